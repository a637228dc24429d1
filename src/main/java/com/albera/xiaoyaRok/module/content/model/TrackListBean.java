/*
 * Holds one page of a track listing together with fields named for the album that owns it, as
 * plain mutable data that extends XimalayaResponse without using any of its members. The outer
 * class carries album-level values, paging counters and the items list of Track objects. Each
 * Track nests an AlbumBean, an AnnouncerBeanX, an ImageBeanX and a PlayInfoBean, whose four
 * variants each pair a size with a url. LastUptrackBean, with its own ImageBean, and AnnouncerBean
 * hang off the outer class. Every method reads or assigns exactly one field and computes nothing,
 * so an instance holds only what was set on it: unset references stay null, and unset numbers and
 * flags stay zero or false.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

/**
 * The outer bean keeps no rule tying its fields to each other. For example, nothing stops
 * total_page from being smaller than current_page, or the items size from differing from
 * include_track_count, and the class never checks or adjusts such pairs.
 */
@NotProguard
public class TrackListBean extends XimalayaResponse {

    /**
     * Typed as Object, so this field accepts any value and hands it back unchanged. Code reading
     * it has to test the runtime type before casting, or it risks a ClassCastException.
     */
    private Object album_intro;
    /**
     * A separate String field from album_intro above. The two are not kept in step, so either can
     * be set while the other stays null.
     */
    private String album_rich_intro;
    private int category_id;
    private String cover_url_middle;
    private String cover_url_small;
    private long created_at;
    /**
     * current_page and total_page are independent ints that both default to 0. A bean that has
     * never been filled therefore reports page 0 of 0, which code testing "current_page <
     * total_page" to decide whether more pages exist will read as no more pages.
     */
    private int current_page;
    private int total_page;
    /**
     * A count stored apart from total_count and from the size of items. None of the three is
     * derived from another here, so they can disagree without anything failing.
     */
    private int include_track_count;
    private int id;
    /**
     * An int flag, unlike the boolean flags beside it. Any int can be stored in it, so a reader
     * has to pick its own rule for which values count as finished; the default is 0.
     */
    private int is_finished;
    private int favorite_count;
    private boolean is_paid;
    /**
     * Stored as a free String with no check of its value. Setting it does not reorder items.
     */
    private String sort;
    /**
     * A plain flag. Nothing in the class looks at it or changes the order of items based on it.
     */
    private boolean tracks_natural_ordered;
    private String kind;
    private int total_count;
    private String cover_url_large;
    private long updated_at;
    /**
     * play_count is a long while the other counters here are ints, so only this one can hold
     * values above 2147483647 without wrapping.
     */
    private long play_count;
    private boolean is_authorized;

    /**
     * Stays null until setItems is called. When it is set, the list keeps exactly the order and
     * contents it was given, duplicates included.
     */
    private List<Track> items;

    /**
     * Typed as AnnouncerBean, a separate class from the AnnouncerBeanX used inside Track even
     * though the two declare the same fields. An instance of one cannot be assigned where the
     * other is expected.
     */
    private AnnouncerBean announcer;
    private int subscribe_count;
    private boolean can_download;
    /**
     * Typed as LastUptrackBean here, while the field with the same name inside Track is a plain
     * Object. Code moving a value between the two levels cannot rely on a shared type.
     */
    private LastUptrackBean last_uptrack;
    private boolean is_subscribe;
    private int share_count;
    private String album_tags;
    private String album_title;

    /**
     * One entry of items. All of its nested references, such as image, announcer, album and
     * play_info, are null until set, so a reader has to guard each step before dereferencing.
     */
    @NotProguard
    public static class Track {

        private int comment_count;

        /**
         * Nested ImageBeanX holding a width, a url and a height. It is null when never set.
         */
        private ImageBeanX image;

        /**
         * Uses AnnouncerBeanX, not the outer AnnouncerBean.
         */
        private AnnouncerBeanX announcer;

        /**
         * 是否免费
         */
        private boolean is_free;

        /**
         * Declared as Object, unlike the typed last_uptrack on the outer class. It returns
         * whatever was stored without conversion.
         */
        private Object last_uptrack;

        /**
         * track 类型
         */
        private String kind;
        /**
         * 音频所属专辑
         */
        private AlbumBean album;
        /**
         * A plain String. Nothing in the class forbids it from being empty or null.
         */
        private String track_title;

        /**
         * Stored as a raw long. The class attaches no unit or time zone and does no conversion.
         */
        private long created_at;

        /**
         * 音频来源
         */
        private int source;
        /**
         * 音频地址
         */
        private PlayInfoBean play_info;
        /**
         * 播放数
         */
        private long play_count;

        private String track_tags;
        /**
         * A plain int with no unit stated in this class, and nothing rejects negative values.
         */
        private int duration;
        /**
         * Object-typed, like album_intro. Callers must check the actual type before using it as
         * text.
         */
        private Object track_intro;
        /**
         * 最近更新时间
         */
        private long updated_at;
        /**
         * 收藏数
         */
        private int favorite_count;
        /**
         * The track's own identifier here is called id, while LastUptrackBean calls its equivalent
         * field track_id. Code that matches the two has to map one name to the other.
         */
        private int id;
        /**
         * Stored next to order_num but independent of it. Neither value is derived from the other,
         * and neither decides the position within items.
         */
        private int track_index;

        /**
         * track序号
         */
        private int order_num;
        /**
         * 是否付费
         */
        private boolean is_paid;
        /**
         * 是否可下载
         */
        private boolean can_download;
        /**
         * Defaults to false. It is stored apart from is_paid and is_free, and nothing keeps the
         * three flags consistent; all three can be true at once.
         */
        private boolean is_authorized;

        /**
         * Each accessor in Track reads or assigns its field directly, with no validation or
         * copying. Boolean getters add an is prefix in front of the field name, which produces
         * names such as isIs_free and isIs_paid.
         */
        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public ImageBeanX getImage() {
            return image;
        }

        public void setImage(ImageBeanX image) {
            this.image = image;
        }

        public AnnouncerBeanX getAnnouncer() {
            return announcer;
        }

        public void setAnnouncer(AnnouncerBeanX announcer) {
            this.announcer = announcer;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        /**
         * Returns the nested AlbumBean reference itself, so changes made through it are seen by
         * every holder of this Track.
         */
        public AlbumBean getAlbum() {
            return album;
        }

        public void setAlbum(AlbumBean album) {
            this.album = album;
        }

        public boolean isIs_authorized() {
            return is_authorized;
        }

        public void setIs_authorized(boolean is_authorized) {
            this.is_authorized = is_authorized;
        }

        public String getTrack_title() {
            return track_title;
        }

        public void setTrack_title(String track_title) {
            this.track_title = track_title;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        /**
         * Returns null until setPlay_info is called. A chain such as
         * getPlay_info().getPlay_64_m4a().getUrl() needs a null check at each of its two nested
         * levels.
         */
        public PlayInfoBean getPlay_info() {
            return play_info;
        }

        public void setPlay_info(PlayInfoBean play_info) {
            this.play_info = play_info;
        }

        public long getPlay_count() {
            return play_count;
        }

        public void setPlay_count(long play_count) {
            this.play_count = play_count;
        }

        public String getTrack_tags() {
            return track_tags;
        }

        public void setTrack_tags(String track_tags) {
            this.track_tags = track_tags;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        /**
         * The return type is Object because the field is Object. There is no String conversion
         * here.
         */
        public Object getTrack_intro() {
            return track_intro;
        }

        public void setTrack_intro(Object track_intro) {
            this.track_intro = track_intro;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        public int getFavorite_count() {
            return favorite_count;
        }

        public void setFavorite_count(int favorite_count) {
            this.favorite_count = favorite_count;
        }

        /**
         * Returns the int id, which defaults to 0 when it was never set. An id of 0 therefore
         * cannot be told apart from a missing one.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTrack_index() {
            return track_index;
        }

        public void setTrack_index(int track_index) {
            this.track_index = track_index;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public boolean isIs_paid() {
            return is_paid;
        }

        public void setIs_paid(boolean is_paid) {
            this.is_paid = is_paid;
        }

        public boolean isCan_download() {
            return can_download;
        }

        public void setCan_download(boolean can_download) {
            this.can_download = can_download;
        }

        /**
         * Returns the stored Object unchanged. It is not a LastUptrackBean unless one was
         * explicitly set.
         */
        public Object getLast_uptrack() {
            return last_uptrack;
        }

        public void setLast_uptrack(Object last_uptrack) {
            this.last_uptrack = last_uptrack;
        }

        public boolean isIs_free() {
            return is_free;
        }

        public void setIs_free(boolean is_free) {
            this.is_free = is_free;
        }

        /**
         * Same seven fields and accessors as the outer AnnouncerBean, but a distinct type.
         * Converting between them means copying each field.
         */
        @NotProguard
        public static class AnnouncerBeanX {

            /**
             * A String URL for the avatar, unlike url below, which is declared as Object.
             */
            private String avatar_url;
            private int popularity;
            private String nickname;
            private int announcer_id;
            private boolean is_verified;
            /**
             * url and announcer_tags are typed as Object, so they can hold values of any type.
             * Readers must check the type before casting.
             */
            private Object url;
            private Object announcer_tags;

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public int getPopularity() {
                return popularity;
            }

            public void setPopularity(int popularity) {
                this.popularity = popularity;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getAnnouncer_id() {
                return announcer_id;
            }

            public void setAnnouncer_id(int announcer_id) {
                this.announcer_id = announcer_id;
            }

            public boolean isIs_verified() {
                return is_verified;
            }

            public void setIs_verified(boolean is_verified) {
                this.is_verified = is_verified;
            }

            public Object getUrl() {
                return url;
            }

            public void setUrl(Object url) {
                this.url = url;
            }

            public Object getAnnouncer_tags() {
                return announcer_tags;
            }

            public void setAnnouncer_tags(Object announcer_tags) {
                this.announcer_tags = announcer_tags;
            }
        }

        /**
         * Has the same three fields as LastUptrackBean.ImageBean but is a separate class. width
         * and height are plain ints with no range check, so 0 means either unset or zero.
         */
        @NotProguard
        public static class ImageBeanX {
            private int width;
            private String url;
            private int height;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }

        /**
         * The album as seen from inside a Track. Its identifier is album_id rather than id, and
         * announcer and last_update_track are untyped Objects here, while the outer class types
         * its announcer and last_uptrack fields.
         */
        @NotProguard
        public static class AlbumBean {
            /**
             * Defaults to 0 when never set, so 0 cannot be told apart from a missing value.
             */
            private int album_id;
            private Object album_intro;
            private long created_at;
            private int favorite_count;
            private String cover_url_large;
            private long play_count;
            private String cover_url_small;
            private boolean tracks_natural_ordered;
            private boolean is_authorized;
            private boolean is_paid;
            private int category_id;
            private String cover_url_middle;
            private String kind;
            private long updated_at;
            private int include_track_count;
            /**
             * An int flag, matching the outer is_finished.
             */
            private int is_finished;
            private String album_tags;
            private boolean is_subscribe;
            private int subscribe_count;
            private int share_count;
            private boolean can_download;
            /**
             * Named last_update_track, not last_uptrack as in Track and in the outer class, and
             * typed as Object.
             */
            private Object last_update_track;
            /**
             * Object-typed, unlike Track.announcer. Callers must check the actual type before
             * using it.
             */
            private Object announcer;
            private String album_title;

            /**
             * Each accessor in AlbumBean reads or assigns one field directly. None of them copies
             * values or checks them.
             */
            public Object getAlbum_intro() {
                return album_intro;
            }

            public void setAlbum_intro(Object album_intro) {
                this.album_intro = album_intro;
            }

            public Object getAnnouncer() {
                return announcer;
            }

            public void setAnnouncer(Object announcer) {
                this.announcer = announcer;
            }

            public String getCover_url_small() {
                return cover_url_small;
            }

            public void setCover_url_small(String cover_url_small) {
                this.cover_url_small = cover_url_small;
            }

            public long getCreated_at() {
                return created_at;
            }

            public void setCreated_at(long created_at) {
                this.created_at = created_at;
            }

            public String getCover_url_middle() {
                return cover_url_middle;
            }

            public void setCover_url_middle(String cover_url_middle) {
                this.cover_url_middle = cover_url_middle;
            }

            public Object getLast_update_track() {
                return last_update_track;
            }

            public void setLast_update_track(Object last_update_track) {
                this.last_update_track = last_update_track;
            }

            public int getCategory_id() {
                return category_id;
            }

            public void setCategory_id(int category_id) {
                this.category_id = category_id;
            }

            public long getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(long updated_at) {
                this.updated_at = updated_at;
            }

            public int getFavorite_count() {
                return favorite_count;
            }

            public void setFavorite_count(int favorite_count) {
                this.favorite_count = favorite_count;
            }

            public boolean isIs_paid() {
                return is_paid;
            }

            public void setIs_paid(boolean is_paid) {
                this.is_paid = is_paid;
            }

            public String getCover_url_large() {
                return cover_url_large;
            }

            public void setCover_url_large(String cover_url_large) {
                this.cover_url_large = cover_url_large;
            }

            public String getKind() {
                return kind;
            }

            public void setKind(String kind) {
                this.kind = kind;
            }

            public boolean isIs_authorized() {
                return is_authorized;
            }

            public void setIs_authorized(boolean is_authorized) {
                this.is_authorized = is_authorized;
            }

            public long getPlay_count() {
                return play_count;
            }

            public void setPlay_count(long play_count) {
                this.play_count = play_count;
            }

            public int getInclude_track_count() {
                return include_track_count;
            }

            public void setInclude_track_count(int include_track_count) {
                this.include_track_count = include_track_count;
            }

            public int getIs_finished() {
                return is_finished;
            }

            public void setIs_finished(int is_finished) {
                this.is_finished = is_finished;
            }

            public int getShare_count() {
                return share_count;
            }

            public void setShare_count(int share_count) {
                this.share_count = share_count;
            }

            public String getAlbum_tags() {
                return album_tags;
            }

            public void setAlbum_tags(String album_tags) {
                this.album_tags = album_tags;
            }

            public int getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(int album_id) {
                this.album_id = album_id;
            }

            public boolean isTracks_natural_ordered() {
                return tracks_natural_ordered;
            }

            public void setTracks_natural_ordered(boolean tracks_natural_ordered) {
                this.tracks_natural_ordered = tracks_natural_ordered;
            }

            public int getSubscribe_count() {
                return subscribe_count;
            }

            public void setSubscribe_count(int subscribe_count) {
                this.subscribe_count = subscribe_count;
            }

            public boolean isIs_subscribe() {
                return is_subscribe;
            }

            public void setIs_subscribe(boolean is_subscribe) {
                this.is_subscribe = is_subscribe;
            }

            public boolean isCan_download() {
                return can_download;
            }

            public void setCan_download(boolean can_download) {
                this.can_download = can_download;
            }

            public String getAlbum_title() {
                return album_title;
            }

            public void setAlbum_title(String album_title) {
                this.album_title = album_title;
            }
        }

        /**
         * Groups four url and size pairs. Each pair is null until set, so a reader choosing one
         * has to check each candidate in turn; when all four are null, there is nothing to play or
         * download.
         */
        @NotProguard
        public static class PlayInfoBean {
            /**
             * download_url and the three play_ fields are independent. Setting one does not fill
             * in or replace the others.
             */
            private DownloadUrlBean download_url;
            private Play24M4aBean play_24_m4a;
            private Play64M4aBean play_64_m4a;
            private PlayAmrBean play_amr;

            /**
             * Returns the stored Play64M4aBean, or null when none was set.
             */
            public Play64M4aBean getPlay_64_m4a() {
                return play_64_m4a;
            }

            public void setPlay_64_m4a(Play64M4aBean play_64_m4a) {
                this.play_64_m4a = play_64_m4a;
            }

            public DownloadUrlBean getDownload_url() {
                return download_url;
            }

            public void setDownload_url(DownloadUrlBean download_url) {
                this.download_url = download_url;
            }

            public Play24M4aBean getPlay_24_m4a() {
                return play_24_m4a;
            }

            public void setPlay_24_m4a(Play24M4aBean play_24_m4a) {
                this.play_24_m4a = play_24_m4a;
            }

            public PlayAmrBean getPlay_amr() {
                return play_amr;
            }

            public void setPlay_amr(PlayAmrBean play_amr) {
                this.play_amr = play_amr;
            }

            /**
             * Like the other three variant beans, it holds an int size and a String url. Because
             * size is an int, it can hold values up to 2147483647; anything larger cannot be
             * represented.
             */
            @NotProguard
            public static class PlayAmrBean {
                private int size;
                private String url;

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Identical in shape to PlayAmrBean but a distinct type. A value of one cannot be
             * passed where another is expected.
             */
            @NotProguard
            public static class Play24M4aBean {
                private int size;
                private String url;

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Same size and url pair as the play variants. The class does not check that url is
             * non-null or that size is positive.
             */
            @NotProguard
            public static class DownloadUrlBean {
                private int size;
                private String url;

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            /**
             * Same shape as Play24M4aBean. A size of 0 means either unset or actually zero.
             */
            @NotProguard
            public static class Play64M4aBean {
                private int size;
                private String url;

                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }

    /**
     * The outer accessors below each read or assign one field directly. None of them checks the
     * value or copies it.
     */
    public Object getAlbum_intro() {
        return album_intro;
    }

    public void setAlbum_intro(Object album_intro) {
        this.album_intro = album_intro;
    }

    public String getAlbum_rich_intro() {
        return album_rich_intro;
    }

    public void setAlbum_rich_intro(String album_rich_intro) {
        this.album_rich_intro = album_rich_intro;
    }

    /**
     * Returns the AnnouncerBean reference itself. It is null when never set.
     */
    public AnnouncerBean getAnnouncer() {
        return announcer;
    }

    public void setAnnouncer(AnnouncerBean announcer) {
        this.announcer = announcer;
    }

    public String getCover_url_small() {
        return cover_url_small;
    }

    public void setCover_url_small(String cover_url_small) {
        this.cover_url_small = cover_url_small;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getCover_url_middle() {
        return cover_url_middle;
    }

    public void setCover_url_middle(String cover_url_middle) {
        this.cover_url_middle = cover_url_middle;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * The page fields are read back exactly as stored. This class does no paging arithmetic on
     * them.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIs_paid() {
        return is_paid;
    }

    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    /**
     * Returns 0 on a bean that was never filled. The class does not say whether pages count from 0
     * or from 1.
     */
    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public String getCover_url_large() {
        return cover_url_large;
    }

    public void setCover_url_large(String cover_url_large) {
        this.cover_url_large = cover_url_large;
    }

    /**
     * A stored count, not derived from items. For example, it can read 100 while items holds 20
     * entries, or while items is null.
     */
    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isIs_authorized() {
        return is_authorized;
    }

    public void setIs_authorized(boolean is_authorized) {
        this.is_authorized = is_authorized;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public long getPlay_count() {
        return play_count;
    }

    public void setPlay_count(long play_count) {
        this.play_count = play_count;
    }

    public int getInclude_track_count() {
        return include_track_count;
    }

    public void setInclude_track_count(int include_track_count) {
        this.include_track_count = include_track_count;
    }

    /**
     * Returns the raw int. Callers decide which values they treat as finished.
     */
    public int getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(int is_finished) {
        this.is_finished = is_finished;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public String getAlbum_tags() {
        return album_tags;
    }

    public void setAlbum_tags(String album_tags) {
        this.album_tags = album_tags;
    }

    public boolean isTracks_natural_ordered() {
        return tracks_natural_ordered;
    }

    public void setTracks_natural_ordered(boolean tracks_natural_ordered) {
        this.tracks_natural_ordered = tracks_natural_ordered;
    }

    public int getSubscribe_count() {
        return subscribe_count;
    }

    public void setSubscribe_count(int subscribe_count) {
        this.subscribe_count = subscribe_count;
    }

    public boolean isIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public boolean isCan_download() {
        return can_download;
    }

    public void setCan_download(boolean can_download) {
        this.can_download = can_download;
    }

    /**
     * Returns the typed LastUptrackBean, unlike Track.getLast_uptrack, which returns Object.
     */
    public LastUptrackBean getLast_uptrack() {
        return last_uptrack;
    }

    public void setLast_uptrack(LastUptrackBean last_uptrack) {
        this.last_uptrack = last_uptrack;
    }

    public String getAlbum_title() {
        return album_title;
    }

    public void setAlbum_title(String album_title) {
        this.album_title = album_title;
    }

    /**
     * Returns the stored list itself, not a copy. Adding to or removing from the result changes
     * this bean's items, and the result is null before setItems.
     */
    public List<Track> getItems() {
        return items;
    }

    /**
     * Keeps a reference to the caller's list. Later changes the caller makes to that list show up
     * through getItems. Passing null puts the bean back to having no items.
     */
    public void setItems(List<Track> items) {
        this.items = items;
    }

    /**
     * The announcer shape used on the outer class. Its fields match AnnouncerBeanX, and all of
     * them default to null, 0 or false.
     */
    @NotProguard
    public static class AnnouncerBean {
        private String avatar_url;
        private int popularity;
        private String nickname;
        private int announcer_id;
        private boolean is_verified;
        /**
         * Object-typed like announcer_tags. Test the type before casting.
         */
        private Object url;
        private Object announcer_tags;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getAnnouncer_id() {
            return announcer_id;
        }

        public void setAnnouncer_id(int announcer_id) {
            this.announcer_id = announcer_id;
        }

        public boolean isIs_verified() {
            return is_verified;
        }

        public void setIs_verified(boolean is_verified) {
            this.is_verified = is_verified;
        }

        public Object getUrl() {
            return url;
        }

        public void setUrl(Object url) {
            this.url = url;
        }

        public Object getAnnouncer_tags() {
            return announcer_tags;
        }

        public void setAnnouncer_tags(Object announcer_tags) {
            this.announcer_tags = announcer_tags;
        }
    }

    /**
     * A track-like record on the outer class. Compared with Track, it uses track_id instead of id,
     * has no is_paid, is_free or play_info, and types announcer and album as plain Objects.
     */
    @NotProguard
    public static class LastUptrackBean {
        private int comment_count;

        /**
         * Uses the nested ImageBean declared inside this class, not Track.ImageBeanX.
         */
        private ImageBean image;

        /**
         * announcer and album are Object-typed here. Reading them as AnnouncerBean or AlbumBean
         * requires a type check before casting.
         */
        private Object announcer;
        private String kind;
        private Object album;
        /**
         * track 标题
         */
        private String track_title;
        /**
         * 上传时间
         * 时间戳
         */
        private long created_at;
        private int source;
        /**
         * A long counter, like the other play_count fields in this file. The other counters in
         * this class are ints.
         */
        private long play_count;
        private String track_tags;
        private int duration;
        private Object track_intro;
        private long updated_at;
        private int favorite_count;
        /**
         * Identifies the track under the name track_id, where Track uses id. It defaults to 0 when
         * never set.
         */
        private int track_id;
        private int order_num;
        private boolean can_download;

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        /**
         * Returns the nested ImageBean, or null when none was set.
         */
        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public Object getAnnouncer() {
            return announcer;
        }

        public void setAnnouncer(Object announcer) {
            this.announcer = announcer;
        }

        public String getKind() {
            return kind;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public Object getAlbum() {
            return album;
        }

        public void setAlbum(Object album) {
            this.album = album;
        }

        public String getTrack_title() {
            return track_title;
        }

        public void setTrack_title(String track_title) {
            this.track_title = track_title;
        }

        public long getCreated_at() {
            return created_at;
        }

        public void setCreated_at(long created_at) {
            this.created_at = created_at;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public long getPlay_count() {
            return play_count;
        }

        public void setPlay_count(long play_count) {
            this.play_count = play_count;
        }

        public String getTrack_tags() {
            return track_tags;
        }

        public void setTrack_tags(String track_tags) {
            this.track_tags = track_tags;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public Object getTrack_intro() {
            return track_intro;
        }

        public void setTrack_intro(Object track_intro) {
            this.track_intro = track_intro;
        }

        public long getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(long updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Returns the int id as stored. A value of 0 means it was never set or was set to 0.
         */
        public int getTrack_id() {
            return track_id;
        }

        public void setTrack_id(int track_id) {
            this.track_id = track_id;
        }

        public int getFavorite_count() {
            return favorite_count;
        }

        public void setFavorite_count(int favorite_count) {
            this.favorite_count = favorite_count;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public boolean isCan_download() {
            return can_download;
        }

        public void setCan_download(boolean can_download) {
            this.can_download = can_download;
        }

        /**
         * Same three fields as Track.ImageBeanX but a separate class. width and height are not
         * checked against url or against each other.
         */
        @NotProguard
        public static class ImageBean {
            private int width;
            private String url;
            private int height;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Returns the stored String. It can be null even when width and height are non-zero.
             */
            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }

    }


}
