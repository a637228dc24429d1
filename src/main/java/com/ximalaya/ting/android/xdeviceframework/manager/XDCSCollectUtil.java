/*
 * Collects analytics events and attaches trace data to views so that later handlers can recover
 * it. Events queued through produceEvent are numbered, kept in memory and mirrored as JSON in
 * shared preferences. statOfflineEvent later uploads and clears them in one batch on a background
 * pool. statIting and statErrorToXDCS send single records straight away instead of queuing them.
 * Every upload goes through a request class that is looked up by name and invoked by reflection.
 * The in-memory list, the sequence counter and the static context are shared by all of these
 * paths, so getInstanse(Context) and init must run before any method that touches preferences.
 */
package com.ximalaya.ting.android.xdeviceframework.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.util.BaseSharedPreferencesUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.player.Logger;
import com.ximalaya.ting.android.xdeviceframework.BaseApplication;
import com.ximalaya.ting.android.xdeviceframework.R;
import com.ximalaya.ting.android.xdeviceframework.model.CommonEvent;
import com.ximalaya.ting.android.xdeviceframework.model.ErrorEvent;
import com.ximalaya.ting.android.xdeviceframework.util.SerialInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class XDCSCollectUtil {

    /**
     * Lazily created by getInstanse and reset to null by destory, so the next getInstanse after a
     * destory builds a fresh instance with a fresh pool.
     */
    private static XDCSCollectUtil singleton;
    /**
     * A value of 0 means the counter has not yet been loaded from preferences in this instance;
     * produceEvent loads it on first use.
     */
    private int seqId = 0;
    /**
     * Pending events that have not been uploaded. produceEvent and saveEvents change it under this
     * instance's monitor, and readEventsFromPrefs may replace it with a list decoded from
     * preferences.
     */
    private List<CommonEvent> events = new ArrayList<>();
    /**
     * Runs statIting and statOfflineEvent off the caller's thread; after destory it no longer
     * accepts tasks.
     */
    private ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Static, so it stays set across destory; only getInstanse(Context) assigns it, and the
     * preference methods fail without it.
     */
    private static Context mContext;

    /**
     * Restores any events persisted by an earlier run; the context must already be set through
     * getInstanse(Context).
     */
    public void init() {
        readEventsFromPrefs();
    }

    /**
     * Persists pending events before shutdownNow interrupts running tasks and the singleton is
     * dropped; reversing the order would lose whatever was only in memory.
     */
    public void destory() {
        saveEvents();
        pool.shutdownNow();
        singleton = null;
    }

    private XDCSCollectUtil() {
    }

    /**
     * Double-checked creation; this overload leaves mContext unchanged, so it relies on an earlier
     * call to the Context overload.
     */
    public static XDCSCollectUtil getInstanse() {
        if (singleton == null) {
            synchronized (XDCSCollectUtil.class) {
                if (singleton == null) {
                    singleton = new XDCSCollectUtil();
                }
            }
        }

        return singleton;
    }

    /**
     * The context is overwritten on every call, even when the instance already exists.
     */
    public static XDCSCollectUtil getInstanse(Context context) {
        mContext = context;
        if (singleton == null) {
            synchronized (XDCSCollectUtil.class) {
                if (singleton == null) {
                    singleton = new XDCSCollectUtil();
                }
            }
        }
        return singleton;
    }

    /**
     * Decodes the trace JSON into a header model, or starts an empty one when the string is null
     * or empty. It stamps the view's own id as viewId and stores the re-encoded JSON as the view
     * tag under R.id.xdcs_id. For example, a view with id 5 gets viewId "5".
     */
    public static void bindXDCSDataToView(String xDCSData, View targetView) {
        Gson gson = new Gson();
        if (targetView != null) {
            HttpHeaderModel model = new HttpHeaderModel();
            if (!TextUtils.isEmpty(xDCSData)) {
                model = gson.fromJson(xDCSData, HttpHeaderModel.class);
            }

            model.setViewId(targetView.getId() + "");
            targetView.setTag(R.id.xdcs_id, gson.toJson(model));
        }
    }

    /**
     * Header names are matched exactly against x-tId, x-sId and x-pId. Only the first value of
     * each matching header is read, so those lists must be non-empty. Other headers are ignored.
     */
    public static void bindXDCSDataToView(Map<String, List<String>> headers, View targetView) {
        Gson gson = new Gson();
        if (targetView != null) {
            HttpHeaderModel model = new HttpHeaderModel();
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    if (XDCS_TID.equals(entry.getKey())) {
                        model.setTraceId(entry.getValue().get(0));
                    } else if (XDCS_SID.equals(entry.getKey())){
                        model.setSpanId(entry.getValue().get(0));
                    } else if (XDCS_PID.equals(entry.getKey())){
                        model.setParentId(entry.getValue().get(0));
                    }
                }
            }

            model.setViewId(targetView.getId() + "");
            targetView.setTag(R.id.xdcs_id, gson.toJson(model));
        }
    }

    /**
     * Walks from the given view up through its ViewGroup ancestors until one carries a non-empty
     * trace tag. It returns that tag with viewId set to the id of the view where it was found, not
     * the starting view. It returns null when the chain ends without a tag, or when the tag is not
     * a String or not valid JSON, since every exception is swallowed.
     */
    public static String getXDCSDataFromView(View targetView) {
        Gson gson = new Gson();
        try {
            while (targetView != null) {
                String xdcsData = (String) targetView.getTag(R.id.xdcs_id);
                if (!TextUtils.isEmpty(xdcsData)) {
                    HttpHeaderModel model = gson.fromJson(xdcsData, HttpHeaderModel.class);
                    model.setViewId(targetView.getId() + "");
                    return gson.toJson(model);
                } else {
                    // A parent that is not a ViewGroup, such as the window root, ends the search.
                    ViewParent parent = targetView.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        targetView = (ViewGroup) parent;
                        continue;
                    } else {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Uses the same upward search as getXDCSDataFromView but decodes the tag as a flat string map.
     * Gson writes the header model under its field names, so params receive keys such as traceId
     * and spanId plus viewId, and putAll overwrites any existing entries with those keys. A null
     * params map or a bad tag is swallowed silently.
     */
    public static void addXDCSParams(View targetView, Map<String, String> params) {
        try {
            while (targetView != null) {
                String xdcsData = (String) targetView.getTag(R.id.xdcs_id);
                if (!TextUtils.isEmpty(xdcsData)) {
                    Gson gson = new GsonBuilder().create();
                    Map<String, String> map = gson.fromJson(xdcsData, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // A tag whose JSON is the literal null decodes to a null map, so the search
                    // continues with the parent instead of stopping.
                    if (map != null) {
                        map.put("viewId", targetView.getId() + "");
                        params.putAll(map);
                        return;
                    }
                }
                ViewParent parent = targetView.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    targetView = (ViewGroup) parent;
                    continue;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Synchronized so that numbering, appending and persisting happen as one step relative to
     * saveEvents and the serialization in statOfflineEvent. With 41 stored in preferences and
     * seqId still 0, the first event gets 42, and 42 is written back by saveEvents.
     */
    public synchronized void produceEvent(CommonEvent event) {
        if (seqId <= 0) {
            seqId = SharedPreferencesUtil.getInstance(mContext).getInt("xdcs_seqid", 0);
        }
        ++seqId;
        event.setSeqId(seqId);
        events.add(event);
        saveEvents();
    }

    /**
     * Builds and posts a single event at once, without adding it to the offline queue or to
     * preferences. The request parameters are copied after appName and serviceId, so a parameter
     * with either key replaces that value, and parameters with empty values are dropped.
     */
    public void statIting(final String appName, final String serviceId, final Map<String, String> requestParams) {
        pool.submit(new Runnable() {
            @Override
            public void run() {
                CommonEvent event = new CommonEvent();
                if (!TextUtils.isEmpty(appName)) {
                    event.getProps().put("appName", appName);
                }

                if (!TextUtils.isEmpty(serviceId)) {
                    event.getProps().put("serviceId", serviceId);
                }
                if (requestParams != null) {
                    Set<Map.Entry<String, String>> set = requestParams.entrySet();
                    for (Map.Entry<String, String> entry : set) {
                        if (!TextUtils.isEmpty(entry.getValue())) {
                            event.getProps().put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                event.setTs(System.currentTimeMillis());
                // Wrapped in an EventRecord so the body has the same {"events":[...]} shape as the
                // offline batch.
                List<CommonEvent> events = new ArrayList<>();
                events.add(event);
                EventRecord record = new EventRecord();
                record.events = events;
                String AdCollectData = new Gson().toJson(record);
                Logger.e("", "Iting stat body =" + AdCollectData);

                try {
                    // Looks up the request singleton through its getInstanse method and passes the
                    // JSON to postIting; any failure is only printed.
                    Class<?> clazz = Class.forName("com.ximalaya.ting.android.data.request.CommonRequestM");
                    Object instance = clazz.getMethod("getInstanse").invoke(null);
                    clazz.getMethod("postIting", String.class).invoke(instance, AdCollectData);
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reloads from preferences only when memory is empty, then returns without starting a task if
     * there is still nothing to send.
     */
    public void statOfflineEvent() {
        if (events == null || events.size() == 0) {
            readEventsFromPrefs();
        }

        if (events == null || events.size() == 0) {
            return;
        }

        pool.submit(new Runnable() {
            @Override
            public void run() {
                EventRecord record = new EventRecord();
                record.events = events;
                try {
                    String AdCollectData;
                    // Encoding, clearing and persisting happen under the same monitor as
                    // produceEvent, so no event can arrive between encoding and clearing. After
                    // this block the batch exists only in AdCollectData, because saveEvents then
                    // removes the stored record. It is not restored if the post below fails.
                    synchronized (XDCSCollectUtil.this) {
                        AdCollectData = new Gson().toJson(record);
                        Logger.d("AdCollectData", "AdCollectData=" + AdCollectData);
                        events.clear();
                        saveEvents();
                    }
                    Class<?> clazz = Class.forName("com.ximalaya.ting.android.data.request.CommonRequestM");
                    Object instance = clazz.getMethod("getInstanse").invoke(null);
                    clazz.getMethod("postOfflineData", String.class).invoke(instance, AdCollectData);
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                } catch (NoSuchMethodException e1) {
                    e1.printStackTrace();
                } catch (IllegalAccessException e1) {
                    e1.printStackTrace();
                } catch (IllegalArgumentException e1) {
                    e1.printStackTrace();
                } catch (InvocationTargetException e1) {
                    e1.printStackTrace();
                } catch (Exception e) {
                    Logger.d("exception", "exception=" + e.getMessage());
                }
            }
        });

    }

    /**
     * Writes the whole pending list as one JSON string under xdcs_event_record in the offline_data
     * preferences file. When the list is empty or null it removes that key instead, and then it
     * persists the sequence counter. Any exception, for example a missing context, is swallowed.
     */
    public synchronized void saveEvents() {
        try {
            SharedPreferences preferences = mContext.getSharedPreferences("offline_data", BaseSharedPreferencesUtil.SHARE_MODEL);
            if (events == null || events.size() == 0) {
                apply(preferences.edit().remove("xdcs_event_record"));
            } else {
                EventRecord record = new EventRecord();
                record.events = events;
                String event_record = new Gson().toJson(record);
                Logger.d("saveEvents", "saveEvents=" + event_record);
                apply(preferences.edit().putString("xdcs_event_record", event_record));
            }
            saveSequenceId();
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    private void apply(SharedPreferences.Editor editot) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editot.apply();
        } else {
            editot.commit();
        }
    }

    private void saveSequenceId() {
        // A counter of 0 or less is never written, so a value already stored is not overwritten
        // before produceEvent has loaded it.
        if (seqId > 0) {
            SharedPreferencesUtil.getInstance(mContext).saveInt("xdcs_seqid", seqId);
        }
    }

    /**
     * Returns true only when events were actually loaded. It refuses to overwrite a non-empty
     * in-memory list, and it treats a blank stored string, a decoded null or a parse error as
     * nothing to load. A stored record without an events field leaves the list null, which the
     * callers check for.
     */
    public boolean readEventsFromPrefs() {
        if (events != null && events.size() > 0) {
            return false;
        }
        SharedPreferences preferences = mContext.getSharedPreferences("offline_data", BaseSharedPreferencesUtil.SHARE_MODEL);
        String xdcsRecord = preferences.getString("xdcs_event_record", "");
        Logger.d("XDCSCollectUtil", "eventsRecord=" + xdcsRecord);
        if (TextUtils.isEmpty(xdcsRecord.trim())) {
            return false;
        }
        try {
            Gson gson = new Gson();
            EventRecord record = gson.fromJson(xdcsRecord, EventRecord.class);
            if (record == null) {
                return false;
            }
            events = record.events;
            return true;
        } catch (Exception e) {
            Logger.d("XDCSCollectUtil", "exception=" + e.getMessage());
        }
        return false;
    }

    //Gzip压缩字节
    private byte[] compress(byte[] data) throws Exception {
        // The inner compress closes the gzip stream, which writes the gzip trailer, before
        // toByteArray runs, so the returned bytes form a complete gzip stream.
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(data);
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        try {
            compress(byteInputStream, byteOutputStream);
            return byteOutputStream.toByteArray();
        } finally {
            byteOutputStream.close();
        }
    }

    /**
     * Copies the input in 2048-byte chunks until read returns -1. The gzip stream is closed in
     * finally, and that also closes the output stream passed in.
     */
    private void compress(InputStream is, OutputStream os) throws Exception {
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(os);
        byte[] data = new byte[2048];
        int count = -1;
        try {
            while ((count = is.read(data, 0, 2048)) != -1) {
                gzipOutputStream.write(data, 0, count);
            }
        } finally {
            gzipOutputStream.close();
        }
    }

    /**
     * Static and independent of the singleton and its queue. It builds one ERROR event and hands
     * it at once to a static statErrorToXDCS(ErrorEvent) method on the request class, invoked with
     * a null receiver. Class.forName runs first, so nothing is built when that class is absent.
     */
    public static void statErrorToXDCS(String module, String exceptionReason) {
        try {
            Class<?> clazz = Class.forName("com.ximalaya.ting.android.data.request.CommonRequestM");
            ErrorEvent event = new ErrorEvent();
            Map<String, String> map = new HashMap<>();
            map.put("module", module);
            map.put("ts", System.currentTimeMillis() + "");
            map.put("type", "ERROR");
            if (BaseApplication.getMyApplicationContext() != null) {
                // The version name is joined to the reason without a separator. For example,
                // version 6.3 and reason "oom" give "VersionName=6.3oom".
                map.put("exceptionReason", "VersionName=" + SerialInfo.getVersionName(BaseApplication.getMyApplicationContext()) + exceptionReason);
            } else {
                map.put("exceptionReason", exceptionReason);
            }
            event.props = map;
            clazz.getDeclaredMethod("statErrorToXDCS", ErrorEvent.class).invoke(null, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives stored and uploaded batches the single top-level key events when Gson encodes it.
     */
    static class EventRecord {
        public List<CommonEvent> events;

        @Override
        public String toString() {
            return "EventRecord [events=" + events + "]";
        }
    }

    /**
     * The form a view's trace tag takes when encoded by Gson. Fields left null are omitted from
     * the JSON, and viewId is always set before encoding.
     */
    static class HttpHeaderModel {
        private String viewId;
        private String traceId;//x-tId
        private String parentId;//x-pId
        private String spanId;//x-sId

        public String getViewId() {
            return viewId;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

        public String getTraceId() {
            return traceId;
        }

        public void setTraceId(String traceId) {
            this.traceId = traceId;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getSpanId() {
            return spanId;
        }

        public void setSpanId(String spanId) {
            this.spanId = spanId;
        }
    }

    /**
     * Tag strings for callers to pass as event properties; of all these constants, the code shown
     * here reads only XDCS_TID, XDCS_SID and XDCS_PID itself.
     */
    public static final String APP_NAME_DASHANG = "shang";
    public static final String APP_NAME_ANCHOR = "anchor";
    public static final String APP_NAME_ITING = "iting";
    public static final String APP_NAME_EVENT = "event";
    public static final String APP_NAME_FREETRAFFIC = "freetraffic";
    public static final String APP_NAME_MAIN_TAB = "maintab";
    public static final String APP_NAME_H5_JUMP = "h5_jump";
    public static final String APP_NAME_ALBUM = "album";
    public static final String APP_NAME_DOWNLOAD = "download";
    public static final String APP_NAME_DISCOVERY = "discovery";
    public static final String APP_NAME_SUBSCRIBE = "subscribe";
    public static final String APP_NAME_HEADCONTENT = "head_content";
    public static final String APP_NAME_PAY_PLAY= "pay_play";

    public static final String SERVICE_CLICK = "click";
    public static final String SERVICE_TRACK = "track";
    public static final String SERVICE_COMMENT = "comment";
    public static final String SERVICE_FOCUS = "focus";
    public static final String SERVICE_HISTORY = "history";
    public static final String SERVICE_IMPRESS = "impress";
    public static final String SERVICE_LETTER = "letter";
    public static final String SERVICE_MY = "my";
    public static final String SERVICE_SHARE = "share";
    public static final String SERVICE_RELAY = "relay";
    public static final String SERVICE_SHOP = "shop";
    public static final String SERVICE_NEWS = "news";
    public static final String SERVICE_ALBUM = "album";
    public static final String SERVICE_SUBSCRIBE = "subscribe";
    public static final String SERVICE_COLLECT = "subscribe";
    public static final String SERVICE_UNCOLLECT = "unsubscribe";
    public static final String SERVICE_CATEGORY = "category";
    public static final String SERVICE_DISCOVERY = "discovery";
    public static final String SERVICE_LIKE = "like";
    public static final String SERVICE_UNLIKE = "unlike";
    public static final String SERVICE_GAMECENTER = "gamecenter";
    public static final String SERVICE_REWARD = "startreward";
    public static final String SERVICE_REWARD_SHOW = "rewardShow";
    public static final String SERVICE_ITING = "iting";
    public static final String SERVICE_CHEZAI = "chezai";
    public static final String SERVICE_FOLLOW = "follow";
    public static final String SERVICE_UNFOLLOW = "unfollow";
    public static final String SERVICE_FOLLOWING = "following";
    public static final String SERVICE_FOLLOWER = "follower";
    public static final String SERVICE_USERLIST = "userlist";
    public static final String SERVICE_CHAT = "chat";
    public static final String SERVICE_STARTCHAT = "startChat";
    public static final String SERVICE_STARTRECHARGE = "startRecharge";
    public static final String SERVICE_STARTCHECKOUT = "startCheckout";
    public static final String SERVICE_COMPLETERECHARGE = "completeRecharge";
    public static final String SERVICE_COMPLETECHECKOUTMEMBER = "startCheckOutMember";
    public static final String SERVICE_STARTPURCHASE = "startPurchase";
    public static final String SERVICE_STARTPURCHASEMEMBER = "startPurchaseMember";
    public static final String SERVICE_COMPLETEPURCHASE = "completePurchase";
    public static final String SERVICE_COMPLETEPURCHASEMEMBER = "completePurchaseMember";
    public static final String SERVICE_RECORD = "record";
    public static final String SERVICE_PAIED_TRACKS = "paied_tracks";
    public static final String SERVICE_CHAT_ALBUMCOMMENT = "chatAlbumComment";
    public static final String SERVICE_REPLY_ALBUMCOMMENT = "replyAlbumComment";
    public static final String SERVICE_TOP_ALBUMCOMMENT = "topAlbumComment";
    public static final String SERVICE_ASK_ANCHOR = "askAnchor";
    public static final String SERVICE_RADIOLIST = "radiolist";
    public static final String SERVICE_SHOW_SHARE_PLATFORM = "selectSharePlatform";
    public static final String SERVICE_SHARE_NOW = "shareNow";
    public static final String SERVICE_FILTER_ALBUM_COMMENT = "filterAlbumComment";
    public static final String SERVICE_ORDER_ALBUM_COMMENT = "orderAlbumComment";
    public static final String SERVICE_MONEY = "money";
    public static final String SERVICE_REC = "rec";
    public static final String SERVICE_RECHARGE = "recharge";
    public static final String SERVICE_RECHARGE_CONFIRM = "recharge_confirm";
    public static final String SERVICE_RECHARGE_NOW = "recharge_now";
    public static final String SERVICE_COOL_RING = "cool_ring";
    public static final String SERVICE_FIND_FRIENDS = "find_friends";
    public static final String SERVICE_PAY_TRACK = "pay_track";
    public static final String SERVICE_PAY_ALBUM = "pay_album";
    public static final String SERVICE_PAY_BATCH = "pay_batch";
    public static final String SERVICE_PAY_NOW = "pay_now";
    public static final String SERVICE_PAY_GUIDE_POPUP = "guide_pay_popup";
    public static final String SERVICE_PAY_SELECTED = "pay_selected";
    public static final String SERVICE_PAY_NEXT_TRACK_POPUP = "pay_next_track_popup";
    public static final String SERVICE_PAY_COMMENT_ALBUM_POPUP = "guide_comment_album_popup";
    public static final String SERVICE_PAY_COMMENT_ALBUM = "guide_comment_album";
    public static final String SERVICE_PAY_FREE_END_POPUP = "pay_free_end_popup";
    public static final String SERVICE_FREE_TRAFFIC = "free_traffic";
    public static final String SERVICE_POPUP_FREETRAFFIC = "popup_freetraffic";
    public static final String SERVICE_VIEW_ITEM = "viewItem";
    public static final String SERVICE_CAR_MEDIA_CONNECT = "carMediaConnect";
    public static final String SERVICE_MY_TRACKS = "my_tracks";
    public static final String SERVICE_MY_ALBUMS = "my_albums";
    public static final String SERVICE_DOWNLOAD_BATCH = "batchDownload";
    public static final String SERVICE_SHOW_MORE = "selectTrackOption";
    public static final String SERVICE_SHOW_INTRO = "showTrackEntireIntro";
    public static final String SERVICE_PAUSE = "pause";
    public static final String SERVICE_OPEN_PLAYLIST = "openPlayList";
    public static final String SERVICE_RECORD_UPLOAD = "recordUpload";
    public static final String SERVICE_SHOW_SHARE_TOAST = "showShareToast";
    public static final String SERVICE_DASHANG_SHOW = "show_dashang";
    public static final String SERVICE_DASHANG_CLICK = "click_dashang";
    public static final String SERVICE_ANCHOR_BACKEND = "content_management";
    public static final String SERVICE_FORWARD = "fastForward";
    public static final String SERVICE_BACKWARD = "fastReverse";
    public static final String SERVICE_EDIT_PROFILE = "editProfile";
    public static final String SERVICE_NEXTWRITE = "nextWrite";
    public static final String SERVICE_COPYWRITE = "copyWrite";
    public static final String SERVICE_VIEW_INTRO = "viewTrackEntireIntro";
    public static final String SERVICE_START_RECORD = "startRecord";
    public static final String SERVICE_SWITCH_PLAYMODE = "switchPlayMode";
    public static final String SERVICE_START_READ = "startRead";
    public static final String SERVICE_PURCHASED_HELP = "purchasedHelp";
    public static final String SERVICE_HARDWARE = "hardware";
    public static final String SERVICE_BIND_ACCOUNT = "bind_account";
    public static final String SERVICE_OPENPUSH = "openPush";
    public static final String SERVICE_NEW_LIFE_SHOP = "new_life_shop";
    public static final String SERVICE_HEADCONTENT = "head_content";
    public static final String SERVICE_OPEN_ANCHOR_ACTION = "openAnchorOption";
    public static final String SERVICE_DOWNLOAD_NOW = "download_now";
    public static final String SERVICE_DOWNLOAD_LATER = "download_later";
    public static final String SERVICE_DOWNLOAD_AUTO = "download_auto";
    public static final String SERVICE_DOWNLOADING = "downloading";
    public static final String SERVICE_START_DOWNLOAD = "startDownload";
    public static final String SERVICE_SET_CLOCK = "setClock";
    public static final String SERVICE_START_COMPLIANT = "startComplaint";
    public static final String SERVICE_SET_RINGCALL = "setBell";
    public static final String SERVICE_MY_COUPON = "my_coupon";
    public static final String SERVICE_MY_ORDER = "my_order";
    public static final String SERVICE_FIND_MORE_PAY = "find_more_pay";
    public static final String SERVICE_SET = "set";
    public static final String SERVICE_DOWNLOAD = "download";
    public static final String SERVICE_DOWNLOAD_PAIED_TRACK = "download_paied_track";
    public static final String SERVICE_MY_LIKE = "my_like";
    public static final String SERVICE_MY_SCORES = "my_scores";
    public static final String SERVICE_CLOSE_DANMU = "closeBullet";
    public static final String SERVICE_OPEN_DANMU = "openBullet";
    public static final String SERVICE_MY_MOVES = "myMoves";
    public static final String SERVICE_UPDATE_MY_MOVES = "updateMyMoves";
    public static final String SERVICE_GIFT_LISTEN_POP = "popupShareFreeTrack";
    public static final String SERVICE_INVITE_LISTEN = "inviteAudition";
    public static final String SERVICE_RECHARGE_POPUP = "recharge_popup";
    public static final String SERVICE_POPUP_SECRETARY = "popupSecretary";
    public static final String SERVICE_RECOMMEND = "recommend";
    public static final String SERVICE_TIME_CLOSE = "setTimeClose";
    public static final String SERVICE_POPUP_SHARE = "popup_share";
    public static final String SERVICE_MY_ADVISE = "my_advise";
    public static final String SERVICE_ALBUMCOMMENT_MORE = "showAlbumCommentMore";

    public static final String XDCS_SEARCHPAGE = "searchpage";
    public static final String XDCS_ID = "focus_id";
    public static final String XDCS_TITLE = "title";
    public static final String XDCS_POSITION = "position";
    public static final String SEARVICE_SEARCH = "search";
    public static final String SERVICE_RANKLIST = "ranklist";
    public static final String XDCS_FOCUSFROM = "focusfrom";
    public static final String SERVICE_SCREEN_VIEW = "srceenview";

    public static final String SERVICE_UPLOAD_RECORD = "uploadRecord";
    public static final String SERVICE_SELECTMEMBERPAYCATEGORY = "selectMemberPayCategory";
    public static final String SERVICE_SELECTSINGLEPAYCATEGORY = "selectSinglePayCategory";
    public static final String SERVICE_SELECTSINGLEPAYCONTENT = "selectSinglePayContent";
    public static final String SERVICE_RECHARGEPAY = "rechargePay";
    public static final String SERVICE_PAGE_VIEW = "pageview";

    /**
     * Compared with exact, case-sensitive equality against response header names in
     * bindXDCSDataToView.
     */
    public static final String XDCS_TID = "x-tId";
    public static final String XDCS_SID = "x-sId";
    public static final String XDCS_PID = "x-pId";
    public static final String XDCS_VIEWID = "x-viewId";
    public static final String XDCS_DATA_BUNDLE = "xdcs_data_bundle";

    public static final String CAR_LINK_USB = "usb";
    public static final String CAR_LINK_BLUETOOTH = "bluetooth";
    public static final String CAR_LINK_CAR_LIFE = "carLife";
    public static final String CAR_LINK_MY_SPIN = "mySpin";
}
