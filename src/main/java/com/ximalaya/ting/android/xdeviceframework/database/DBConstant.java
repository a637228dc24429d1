/*
 * Defines the SQLite schema constants for stored tracks: table names, column names, the CREATE
 * TABLE statement for the track table, and a map from each column name to a small type code. The
 * statement and the map list the same columns with matching storage classes, except the
 * autoincrement id, which only the statement has. A caller holding only a column name can look up
 * whether it is stored as text, integer or real. The string values, not the constant names, are
 * what reach the database, so changing a value changes the schema.
 */
package com.ximalaya.ting.android.xdeviceframework.database;

import java.util.HashMap;
import java.util.Map;

public class DBConstant {
    // 数据库表名
    public static final String TRACK_TABLE_NAME = "newtrack";
    public static final String RECORD_TABLE_NAME = "recordingmodel";
    public static final String OLD_TRACK_TABLE_NAME = "track";
    public static final String ALBUM_TABLE_NAME = "subordinatedalbum";
    public static final String ANNOUNCER_TABLE_NAME = "announcer";

    /**
     * Each column name from here down appears once in CREATE_TRACK_TABLE and once as a key of
     * COLUMN_NAME_MAP, so adding a column means editing both.
     */
    public static final String DATAID = "dataid";
    public static final String TRACK_TITLE = "tracktitle";
    public static final String TRACK_TAGS = "tracktags";
    public static final String TRACK_INTRO = "trackintro";
    public static final String START_TIME = "starttime";
    public static final String SEQUENCEID = "sequenceid";
    public static final String RADIO_RATE64_TS_URL = "radiorate64tsurl";
    public static final String TRACK_COVER_URL_LARGE = "trackcoverurllarge";
    public static final String TRACK_COVER_URL_MIDDLE = "trackcoverurlmiddle";
    public static final String TRACK_COVER_URL_SMALL = "trackcoverurlsmall";
    public static final String RADIO_RATE64_AAC_URL = "radiorate64aacurl";
    public static final String RADIO_RATE24_TS_URL = "radiorate24tsurl";
    public static final String RADIO_RATE24_AAC_URL = "radiorate24aacurl";
    public static final String RADIO_NAME = "radioname";
    public static final String PLAY_URL_64M4A = "playurl64m4a";
    public static final String PLAY_URL_32 = "playurl32";
    public static final String PLAY_URL_24M4A = "playurl24m4a";
    public static final String PLAY_URL_64 = "playurl64";
    public static final String DOWNLOAD_URL = "downloadurl";
    public static final String DOWNLOADED_SAVE_FILE_PATE = "downloadedsavefilepath";
    public static final String PLAY_SIZE_64M4A = "playsize64m4a";
    public static final String END_TIME = "endtime";
    public static final String PLAY_SIZE_24M4A = "playsize24m4a";
    public static final String PLAY_PATHHQ = "playpathhq";
    public static final String UPDATEDAT = "updatedat";
    public static final String UID = "uid";
    public static final String SCHEDULEID = "scheduleid";
    public static final String CREATEDAT = "createdat";
    public static final String DISCOUNTED_PRICE = "discountedprice";
    public static final String DOWNLOAD_CREATED = "downloadcreated";
    public static final String RADIOID = "radioid";
    public static final String PROGRAMID = "programid";
    public static final String PRICE = "price";
    public static final String DOWNLOADSIZE = "downloadsize";
    public static final String DOWNLOADTIME = "downloadtime";
    public static final String DOWNLOADED_SIZE = "downloadedsize";
    public static final String PLAY_SOURCE = "playsource";
    public static final String DOWNLOAD_STATUS = "downloadstatus";
    public static final String DURATION = "duration";
    public static final String PLAY_SIZE64 = "playsize64";
    public static final String PRICE_TYPE_ENUM = "pricetypeenum";
    public static final String PLAY_SIZE32 = "playsize32";
    public static final String PROTOCOL_VERSION = "protocolversion";
    public static final String FAVORITE_COUNT = "favoritecount";
    public static final String FREE = "free";
    public static final String DOWNLOAD_COUNT = "downloadcount";
    public static final String PLAY_COUNT = "playcount";
    public static final String ORDER_POSITION = "orderpositon";
    public static final String COMMENT_COUNT = "commentcount";
    public static final String ORDERNUM = "ordernum";
    public static final String CHARGE_FILE_SIZE = "chargefilesize";
    public static final String SOURCE = "source";
    public static final String ISPAID = "ispaid";
    public static final String BLOCK_NUM = "blocknum";
    public static final String BLOCK_INDEX = "blockindex";
    public static final String AUTHORIZED = "authorized";
    public static final String ISLIKE = "islike";
    public static final String ISAUTOPAUSED = "isautopaused";
    public static final String LAST_PLAYED_MILLS = "lastplayedmills";
    public static final String AVATARURL = "avatarurl";
    public static final String NICKNAME = "nickname";
    public static final String FOLLOWER_COUNT = "followercount";
    public static final String ANNOUNCERID = "announcerid";
    public static final String VERIFIED = "verified";
    public static final String ALBUM_TITLE = "albumtitle";
    public static final String ALBUM_COVERURL_LARGE = "albumcoverurllarge";
    public static final String ALBUM_COVERURL_MIDDLE = "albumcoverurlmiddle";
    public static final String ALBUM_COVERURL_SMALL = "albumcoverurlsmall";
    public static final String ALBUMID = "albumid";
    public static final String UPTODATE_TIME = "uptodatetime";
    public static final String SERIALIZE_STATUS = "serializestatus";

    /**
     * Concatenated at class-load time into one statement beginning "create table  if not exists
     * newtrack(id integer primary key autoincrement ,tracktitle text, ..."; SQLite accepts the
     * doubled space. Because of "if not exists", running it again on an existing table does
     * nothing, so adding a column here does not change a table that already exists. Columns with a
     * default, such as uid 0, free 1 or price 0, get it when an insert omits them; all others
     * become NULL.
     */
    public static final String CREATE_TRACK_TABLE = "create table " + " if not exists " + TRACK_TABLE_NAME +
            "(" +
            "id integer primary key autoincrement ," +
            TRACK_TITLE + " text, " +
            TRACK_TAGS + " text, " +
            TRACK_INTRO + " text, " +
            START_TIME + " text, " +
            SEQUENCEID + " text, " +
            RADIO_RATE64_TS_URL + " text, " +
            TRACK_COVER_URL_LARGE + " text, " +
            TRACK_COVER_URL_MIDDLE + " text, " +
            TRACK_COVER_URL_SMALL + " text, " +
            RADIO_RATE64_AAC_URL + " text, " +
            RADIO_RATE24_TS_URL + " text, " +
            RADIO_RATE24_AAC_URL + " text, " +
            RADIO_NAME + " text, " +
            PLAY_URL_64M4A + " text, " +
            PLAY_URL_64 + " text, " +
            PLAY_URL_32 + " text, " +
            DOWNLOAD_URL + " text, " +
            DOWNLOADED_SAVE_FILE_PATE + " text, " +
            PLAY_URL_24M4A + " text, " +
            PLAY_SIZE_64M4A + " text, " +
            END_TIME + " text, " +
            PLAY_SIZE_24M4A + " text, " +
            PLAY_PATHHQ + " text, " +
            UPDATEDAT + " integer, " +
            UID + " integer default 0, " +
            SCHEDULEID + " integer, " +
            CREATEDAT + " integer, " +
            DISCOUNTED_PRICE + " real default 0, " +
            DOWNLOAD_CREATED + " integer default 0, " +
            RADIOID + " integer, " +
            PROGRAMID + " integer, " +
            PRICE + " real default 0, " +
            DOWNLOADSIZE + " integer, " +
            DOWNLOADTIME + " integer, " +
            DOWNLOADED_SIZE + " integer, " +
            PLAY_SOURCE + " integer, " +
            DOWNLOAD_STATUS + " integer, " +
            DURATION + " integer, " +
            PLAY_SIZE64 + " integer, " +
            PRICE_TYPE_ENUM + " integer, " +
            PLAY_SIZE32 + " integer, " +
            PROTOCOL_VERSION + " integer default 0, " +
            FAVORITE_COUNT + " integer, " +
            FREE + " integer default 1, " +
            DOWNLOAD_COUNT + " integer, " +
            PLAY_COUNT + " integer, " +
            ORDER_POSITION + " integer, " +
            COMMENT_COUNT + " integer, " +
            ORDERNUM + " integer, " +
            CHARGE_FILE_SIZE + " integer default 0, " +
            SOURCE + " integer, " +
            ISPAID + " integer default 0, " +
            BLOCK_NUM + " integer default 0, " +
            BLOCK_INDEX + " integer default 0, " +
            AUTHORIZED + " integer default 0, " +
            ISLIKE + " integer, " +
            ISAUTOPAUSED + " integer, " +
            LAST_PLAYED_MILLS + " integer, " +
            DATAID + " integer," +
            AVATARURL + " text," +
            NICKNAME + " text, " +
            FOLLOWER_COUNT + " integer, " +
            ANNOUNCERID + " integer, " +
            VERIFIED + " integer, " +
            ALBUM_TITLE + " text, " +
            ALBUM_COVERURL_LARGE + " text, " +
            ALBUM_COVERURL_MIDDLE + " text, " +
            ALBUM_COVERURL_SMALL + " text," +
            ALBUMID + " integer, " +
            UPTODATE_TIME + " integer, " +
            SERIALIZE_STATUS + " integer" +
            ")";

    /**
     * These type codes are not final, so they are not compile-time constants and are read when the
     * map's initializer runs. Static fields initialize in textual order, so moving them below
     * COLUMN_NAME_MAP would make every put store 0.
     */
    public static int TEXT = 0;
    public static int INTEGER = 1;
    /**
     * REAL is used only for the two price columns, matching their real type in the statement.
     */
    public static int REAL = 2;
    //字段和字段类型的map
    public static Map<String,Integer> COLUMN_NAME_MAP = new HashMap<String, Integer>() {
        {
            // An anonymous HashMap subclass runs these puts once in its instance initializer, when
            // the class is first loaded. The field is public, static and not final, and the map
            // accepts later puts.
            put(TRACK_TITLE,TEXT);
            put(TRACK_TAGS,TEXT);
            put(TRACK_INTRO,TEXT);
            put(START_TIME,TEXT);
            put(SEQUENCEID,TEXT);
            put(RADIO_RATE64_TS_URL,TEXT);
            put(TRACK_COVER_URL_LARGE,TEXT);
            put(TRACK_COVER_URL_MIDDLE,TEXT);
            put(TRACK_COVER_URL_SMALL,TEXT);
            put(RADIO_RATE64_AAC_URL,TEXT);
            put(RADIO_RATE24_TS_URL,TEXT);
            put(RADIO_RATE24_AAC_URL,TEXT);
            put(RADIO_NAME,TEXT);
            put(PLAY_URL_64M4A,TEXT);
            put(PLAY_URL_64,TEXT);
            put(PLAY_URL_32,TEXT);
            put(DOWNLOAD_URL,TEXT);
            put(DOWNLOADED_SAVE_FILE_PATE,TEXT);
            put(PLAY_URL_24M4A,TEXT);
            // Both m4a size columns are TEXT here and in the statement, while PLAY_SIZE64 and
            // PLAY_SIZE32 are INTEGER, so a lookup reports the declared type.
            put(PLAY_SIZE_64M4A,TEXT);
            put(END_TIME,TEXT);
            put(PLAY_SIZE_24M4A,TEXT);
            put(PLAY_PATHHQ,TEXT);
            // From here most columns are INTEGER, in the same order as the statement, which lets
            // the two lists be compared line by line.
            put(UPDATEDAT,INTEGER);
            put(UID,INTEGER);
            put(SCHEDULEID,INTEGER);
            put(CREATEDAT,INTEGER);
            put(DISCOUNTED_PRICE,REAL);
            put(DOWNLOAD_CREATED,INTEGER);
            put(RADIOID,INTEGER);
            put(PROGRAMID,INTEGER);
            put(PRICE,REAL);
            put(DOWNLOADSIZE,INTEGER);
            put(DOWNLOADTIME,INTEGER);
            put(DOWNLOADED_SIZE,INTEGER);
            put(PLAY_SOURCE,INTEGER);
            put(DOWNLOAD_STATUS,INTEGER);
            put(DURATION,INTEGER);
            put(PLAY_SIZE64,INTEGER);
            put(PRICE_TYPE_ENUM,INTEGER);
            put(PLAY_SIZE32,INTEGER);
            put(PROTOCOL_VERSION,INTEGER);
            put(FAVORITE_COUNT,INTEGER);
            // FREE's table default is 1, while ISPAID, AUTHORIZED, BLOCK_NUM and BLOCK_INDEX
            // default to 0; the map records only the type, not the default.
            put(FREE,INTEGER);
            put(DOWNLOAD_COUNT,INTEGER);
            put(PLAY_COUNT,INTEGER);
            put(ORDER_POSITION,INTEGER);
            put(COMMENT_COUNT,INTEGER);
            put(ORDERNUM,INTEGER);
            put(CHARGE_FILE_SIZE,INTEGER);
            put(SOURCE,INTEGER);
            put(ISPAID,INTEGER);
            put(BLOCK_NUM,INTEGER);
            put(BLOCK_INDEX,INTEGER);
            put(AUTHORIZED,INTEGER);
            put(ISLIKE,INTEGER);
            put(ISAUTOPAUSED,INTEGER);
            put(LAST_PLAYED_MILLS,INTEGER);
            // DATAID sits between the track and announcer fields, as in the statement. A HashMap
            // keeps no order, so iterating the map will not follow this listing.
            put(DATAID,INTEGER);
            put(AVATARURL,TEXT);
            put(NICKNAME,TEXT);
            put(FOLLOWER_COUNT,INTEGER);
            put(ANNOUNCERID,INTEGER);
            put(VERIFIED,INTEGER);
            put(ALBUM_TITLE,TEXT);
            put(ALBUM_COVERURL_LARGE,TEXT);
            put(ALBUM_COVERURL_MIDDLE,TEXT);
            put(ALBUM_COVERURL_SMALL,TEXT);
            put(ALBUMID,INTEGER);
            put(UPTODATE_TIME,INTEGER);
            // The autoincrement id column has no entry, so looking it up returns null; unboxing
            // that result to int would throw a NullPointerException.
            put(SERIALIZE_STATUS,INTEGER);
        }
    };
}
