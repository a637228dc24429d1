/*
 * Loads, caches and shows images over HTTP through a single Picasso instance, backed by an OkHttp
 * client with a 50 MB disk cache and a shared LRU memory cache. Callers get the instance from
 * from(), and release() tears it down so that the next from() builds a fresh one. The displayImage
 * overloads all narrow down to one ImageView path and to two RemoteViews paths, while the
 * downloadBitmap overloads fetch bitmaps into callbacks with no view at all. Synchronous offline
 * lookups go through fromCache, and view tags such as the blur, lightness, radius and overlay ids
 * change how a request is built.
 */
package com.ximalaya.ting.android.xdeviceframework.manager;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RemoteViews;

import com.qualerix.mobile.lib.base.http.HostOverride;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.player.MD5;
import com.ximalaya.ting.android.xdeviceframework.BaseApplication;
import com.ximalaya.ting.android.xdeviceframework.R;
import com.ximalaya.ting.android.xdeviceframework.fragment.BaseFragment;
import com.ximalaya.ting.android.xdeviceframework.util.BaseUtil;
import com.ximalaya.ting.android.xdeviceframework.util.BitmapUtils;
import com.ximalaya.ting.android.xdeviceframework.util.Blur;
import com.ximalaya.ting.android.xdeviceframework.util.StorageUtils;
import com.ximalaya.ting.android.xdeviceframework.view.RoundedImageView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Every Picasso request goes through the picasso field, and reSetForProxy can replace that field
 * at runtime, so callers should reach it only through the instance methods.
 */
public class ImageManager {

    private static final String TAG = "ImageManager2";
    /**
     * volatile so that the double-checked locking in from() never hands out a reference to a
     * partly built instance.
     */
    private static volatile ImageManager mImageManager = null;
    /**
     * Set by initContext from StorageUtils and shared statically, so initOkClient (which creates
     * it) and clearSDCardCache (which empties it) work on the same directory.
     */
    public static String DOWNLOAD_CACHE_DIR = "";
    private Picasso picasso;
    private BaseApplication myapp;
    private OkHttp3Downloader mOkHttpDownloader;
    /**
     * Built once in the constructor and handed to every Picasso that reSetForProxy builds, so
     * cached bitmaps and put() entries outlive a proxy change.
     */
    private LruCache mMemoryCache;
    /** Picasso holds targets weakly; pending download targets are kept here until they answer. */
    private final Set<Target> mTargets = new HashSet<>();

    /**
     * Request settings for downloadBitmap: only targetWidth and targetHeight (both must be
     * positive to resize), placeholder and noPlaceholder are read in this class.
     */
    public static class Options {
        public boolean fadeAlways;
        public int errorResId;
        public int placeholder;
        public int targetWidth;
        public int targetHeight;
        public boolean noPlaceholder = false;
    }

    /**
     * Only the context of the first call is used; later calls get the same instance whatever
     * context they pass. A null context falls back to BaseApplication.mAppInstance in initContext.
     */
    public static ImageManager from(Context context) {
        if (mImageManager == null) {
            synchronized (ImageManager.class) {
                if (mImageManager == null) {
                    mImageManager = new ImageManager(context);
                }
            }
        }
        return mImageManager;
    }

    /**
     * static synchronized locks on ImageManager.class, the same lock from() takes, so a release
     * cannot interleave with the creation of an instance.
     */
    public static synchronized void release() {
        if (mImageManager != null) {
            mImageManager.myapp = null;
            if (mImageManager.picasso != null) {
                // The Picasso instance is shut down before the downloader that serves it.
                mImageManager.picasso.shutdown();
                mImageManager.picasso = null;
            }
            if (mImageManager.mOkHttpDownloader != null) {
                mImageManager.mOkHttpDownloader.shutdown();
                mImageManager.mOkHttpDownloader = null;
            }
            mImageManager = null;
        }
    }

    /**
     * Example: a memory class of 256 MB gives 256 / 10 = 25 after integer division, so the result
     * is 25 * 1024 * 1024 = 26214400 bytes.
     */
    static int calculateMemoryCacheSize(Context context) {
        // A null context yields the 4 MB fallback.
        if (context == null)
            return 4 * 1024 * 1024;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Target ~10% of the available heap, 4 MB when the service is unavailable.
        int cacheSize = (am != null ? am.getMemoryClass() / 10 : 4) * 1024 * 1024;
        return cacheSize;
    }

    /**
     * Casts the application context to BaseApplication, so the app's Application class must be
     * that type. DOWNLOAD_CACHE_DIR is refreshed only when an application object is found.
     */
    private void initContext(Context context) {
        if (context != null) {
            myapp = (BaseApplication) context.getApplicationContext();
        } else {
            myapp = BaseApplication.mAppInstance;
        }
        if (myapp != null) {
            DOWNLOAD_CACHE_DIR = StorageUtils.getCurImagePath();
        }
    }

    /**
     * Order matters: initContext refreshes myapp, which initOkClient needs for its cache
     * directory, and the old Picasso is shut down only after the new downloader exists. Passing a
     * null proxy restores OkHttp's default proxy selection.
     */
    public void reSetForProxy(Context context, Proxy proxy) {
        initContext(context);

        OkHttpClient client = initOkClient(proxy);

        mOkHttpDownloader = new OkHttp3Downloader(client);
        picasso.shutdown();
        // The new Picasso reuses mMemoryCache, so images already held in memory stay available
        // after the switch.
        picasso = new Picasso.Builder(myapp).memoryCache(mMemoryCache).downloader(mOkHttpDownloader).build();
    }

    private ImageManager(Context context) {
        initContext(context);
        // Nothing is assigned here before initOkClient runs; myapp, set by initContext, must be
        // non-null by then or getCacheDir fails.
        mOkHttpDownloader = null;

        OkHttpClient client = initOkClient(null);

        mOkHttpDownloader = new OkHttp3Downloader(client);

        // The downloader has to exist before the builder, which receives it together with the
        // memory cache.
        mMemoryCache = new LruCache(calculateMemoryCacheSize(context));
        Picasso.Builder builder = new Picasso.Builder(myapp).memoryCache(mMemoryCache).downloader(mOkHttpDownloader);
        picasso = builder.build();
    }

    /**
     * Builds one log line from the connection's request headers: the Authorization value is
     * written only as "***", the spid value is written as is, and whether the connection used a
     * proxy is appended before the timestamp is prefixed.
     */
    private void logToSD(HttpURLConnection url) {

        Map<String, List<String>> headerMap = url.getRequestProperties();
        String toshow = "ImageManage.class header头 :";
        if (headerMap.containsKey("Authorization")) {
            toshow += "Authorization:***   ";
        }
        if (headerMap.containsKey("spid")) {
            toshow += "spid:" + headerMap.get("spid") + "   ";
        }
        toshow += "是否使用了代理 " + url.usingProxy();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String time = dateFormat.format(curDate);
        toshow = time + "     " + toshow;
        Logger.logToSd(toshow);
        Logger.d(TAG, toshow);
    }

    /**
     * HostOverride.apply gets the builder before the cache and proxy are set, so its settings and
     * these two end up in one client. The HTTP cache sits in "picasso-cache" under the app cache
     * directory, separate from DOWNLOAD_CACHE_DIR.
     */
    private OkHttpClient initOkClient(Proxy proxy) {

        java.io.File cacheDir = new File(myapp.getCacheDir(), "picasso-cache");
        Logger.log("ImageManager : " + proxy);

        OkHttpClient.Builder okBuilder = HostOverride.apply(new OkHttpClient.Builder()).cache(new Cache(cacheDir, 50L * 1024 * 1024));
        okBuilder.proxy(proxy);
        OkHttpClient client = okBuilder.build();

        // The image download directory is created here as a side effect, so it exists once any
        // client has been built.
        if (!new File(DOWNLOAD_CACHE_DIR).exists()) {
            new File(DOWNLOAD_CACHE_DIR).mkdirs();
        }
        return client;
    }

    /**
     * Stores the bitmap under the exact url string; a null url or a null bitmap is ignored without
     * error.
     */
    public void put(String url, final Bitmap bitmap) {
        if (url != null && bitmap != null) {
            mMemoryCache.set(url, bitmap);
        }
    }

    /**
     * Looks up exactly the string given, so it finds what put() stored under that url.
     */
    public Bitmap getFromMemCache(String url) {
        return mMemoryCache.get(url);
    }

    /**
     * Tries the memory cache by raw url first, and only on a miss builds an untransformed offline
     * Picasso request, which can read the disk cache.
     */
    public Bitmap getFromCacheAndDisk(String url) {
        Bitmap bmp = null;
        if (TextUtils.isEmpty(url)) {
            return bmp;
        }
        bmp = getFromMemCache(url);
        if (bmp == null) {
            bmp = fromCache(picasso.load(url));
        }
        return bmp;
    }

    /**
     * Builds the request the same way the ImageView displayImage path does (fade flag, blur or
     * identity transformation with the same key, resize and scale type), so that the lookup key
     * matches what an earlier display stored. The view must be non-null, since its tags and scale
     * type are read.
     */
    public Bitmap getFromCacheAndDisk(ImageView imageView, final String url, int width, int height) {
        Bitmap bmp = null;
        if (TextUtils.isEmpty(url)) {
            return bmp;
        }
        RequestCreator creator = picasso.load(url);
        boolean tran = true;
        if (imageView.getTag(R.id.img_load_istran) != null)
            tran = (Boolean) imageView.getTag(R.id.img_load_istran);
        if (!tran || imageView instanceof RoundedImageView) {
            creator.noFade();
        }

        creator.tag(TAG);

        if(isBlurImageView(imageView)) {
            // A missing blur_lightness tag gives -50; a tag of 0 is also turned into -50 inside
            // the transformation.
            int lightness = imageView.getTag(R.id.blur_lightness) == null ? -50 : (int) imageView.getTag(R.id.blur_lightness);
        // Same "/blur" suffix as the display path, so blurred and plain versions of one url are
        // cached under different keys.
        final String curKey = url + "/blur";
        final int curLightness = lightness;

            creator.transform(new com.squareup.picasso.Transformation() {
                @Override
                public Bitmap transform(Bitmap bitmap) {
                    // Blur radius is fixed at 40 here, while the display path reads it from the
                    // blur_radius tag.
                    Bitmap b = Blur.fastBlur(myapp, bitmap, 40, curLightness != 0 ? curLightness : -50);

                    // When the blur returns a new bitmap the source is recycled and the blurred
                    // one is returned; when it returns the same bitmap or null, the source is
                    // returned untouched.
                    if (b != null && b != bitmap) {
                        bitmap.recycle();
                        bitmap = b;
                    }

                    return bitmap;
                }

                @Override
                public String key() {
                    return curKey;
                }
            });
        } else {
            // Identity transformation keyed by the url, matching the key displayImage uses when no
            // custom Transformation is given.
            creator.transform(new com.squareup.picasso.Transformation() {
        @Override
                public Bitmap transform(Bitmap bitmap) {
                    return bitmap;
                }

                @Override
                public String key() {
            return url;
        }
            });
        }
        //如果有加载大小的设定
        if (width > 0 && height > 0) {
            creator.resize(width, height);
            ScaleType scaleType = imageView.getScaleType();
            if (scaleType == ScaleType.CENTER_CROP) {
                creator.centerCrop();
            } else if (scaleType == ScaleType.CENTER_INSIDE) {
                creator.centerInside();
            }
            creator.onlyScaleDown();
        }

        // The configured request is looked up in the memory cache and, on a miss, in the disk cache.
        return fromCache(creator);
    }

    /**
     * Called with the url and the bitmap on success; several paths call it with a null bitmap when
     * the url is empty or the load fails.
     */
    public interface DisplayCallback {
        public void onCompleteDisplay(String url, Bitmap bmp);
    }

    /**
     * Caller-side transformation that the download and display paths wrap into a Picasso
     * Transformation; key() becomes part of the cache key, so it must differ for every distinct
     * output.
     */
    public interface Transformation {

        public Bitmap transfrom(Bitmap bitmap);

        public String key();
    }


    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downLoadBitmap(String url) {
        // Starts a download with no callback; the chain ends in the Options variant with
        // skipMemoryCache true.
        downloadBitmap(url, null);
    }

    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downloadBitmap(final String url, final DisplayCallback callback) {
        // Passes null Options, which leads to the variant that skips the memory cache.
        downloadBitmap(url, null, callback);
    }

    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downloadBitmap(final String url, final DisplayCallback callback, boolean skipMemoryCache) {
        downloadBitmap(url, null, callback, skipMemoryCache);
    }

    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downloadBitmap(final String url, Options options, final DisplayCallback callback) {
        // Defaults skipMemoryCache to true, so a download through this overload neither reads nor
        // fills the memory cache.
        downloadBitmap(url, options, callback, true);
    }

    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downloadBitmap(final String url, Options options, final DisplayCallback callback, boolean skipMemoryCache) {
        // An empty or null url answers the callback at once, on the calling thread, with a null
        // bitmap.
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onCompleteDisplay(url, null);
            }
            return;
        }
        RequestCreator creator = picasso.load(url);
        if (options != null) {
            if (options.targetHeight > 0 && options.targetWidth > 0) {
                creator.resize(options.targetWidth, options.targetHeight);
            }
            if (options.noPlaceholder && options.placeholder > 0) {
                creator.placeholder(options.placeholder);
            }
        }
        // High priority moves these downloads ahead of normal-priority display requests that are
        // waiting in Picasso's queue.
        creator.priority(Picasso.Priority.HIGH);
        // NO_CACHE skips the memory lookup and NO_STORE keeps the result out of the memory cache;
        // the HTTP disk cache still applies.
        if (skipMemoryCache) creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The target removes itself from mTargets whether the load succeeds or fails, so
                // the set holds only requests still waiting.
                mTargets.remove(this);
                if (callback != null) {
                    callback.onCompleteDisplay(url, bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                mTargets.remove(this);
                if (callback != null) {
                    callback.onCompleteDisplay(url, null);
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before into() so the strong reference exists even if Picasso answers at once from
        // cache.
        mTargets.add(target);
        creator.into(target);
    }

    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downloadBitmap(final String url, Options options, final DisplayCallback callback, final Transformation tran) {
        // Defaults skipMemoryCache to true.
        downloadBitmap(url, options, true, callback, tran);
    }

    /**
     * 下载图片，但不显示到任何控件上
     */
    public void downloadBitmap(final String url, Options options, boolean skipMemoryCache, final DisplayCallback callback, final Transformation tran) {
        // Unlike the variant above, an empty url returns without calling the callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestCreator creator = picasso.load(url);
        if (options != null && options.targetHeight > 0 && options.targetWidth > 0) {
            creator.resize(options.targetWidth, options.targetHeight);
        }
        if (tran != null) {
            // Wraps the caller's Transformation so its transfrom and key drive Picasso's
            // transformation and cache key.
            creator.transform(new com.squareup.picasso.Transformation() {
                @Override
                public Bitmap transform(Bitmap bitmap) {
                    return tran.transfrom(bitmap);
                }

                @Override
                public String key() {
                    return tran.key();
                }
            });
        }
        if (skipMemoryCache) creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                mTargets.remove(this);
                if (callback != null) {
                    callback.onCompleteDisplay(url, bitmap);
                }
            }

            // A failed load only drops the target; the callback is not called, so callers of this
            // overload hear only of success.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                mTargets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        mTargets.add(target);
        creator.into(target);
    }

    public void displayImage(final ImageView imageView,
                             final String resUrl, final int defaultResId) {
        displayImage(imageView, resUrl, defaultResId, false);
    }

    /**
     * Registers the view with the fragment via addImageViewInRecycleList before starting the load.
     */
    public void displayImage(BaseFragment base, final ImageView imageView,
                             final String resUrl, final int defaultResId) {

        if (base != null) {
            base.addImageViewInRecycleList(imageView, resUrl, defaultResId);
        }

        displayImage(imageView, resUrl, defaultResId, false);
    }

    public void displayImage(BaseFragment base, final String description, final ImageView imageView,
                             final String resUrl, final int defaultResId) {

        if (base != null) {
            base.addImageViewInRecycleList(imageView, resUrl, defaultResId);
        }

        // The content description is set before loading so it applies even when no image arrives.
        imageView.setContentDescription(description);
        displayImage(imageView, resUrl, defaultResId, false);
    }


    public void displayImage(final ImageView imageView,
                             final String resUrl, final int defaultResId, DisplayCallback callback) {
        displayImage(imageView, resUrl, defaultResId, false, callback);
    }

    public void displayImage(BaseFragment base, final ImageView imageView,
                             final String resUrl, final int defaultResId, DisplayCallback callback) {

        if (base != null) {
            base.addImageViewInRecycleList(imageView, resUrl, defaultResId);
        }
        displayImage(imageView, resUrl, defaultResId, false, callback);
    }

    /**
     * 将图片显示在指定ImageView当中。
     *
     * @param imageView    待显示的ImageView
     * @param defaultResId 当图片没有的时候，展示出来的图片ResId.
     */
    public void displayImage(final ImageView imageView,
                             final String resUrl, final int defaultResId,
                             boolean skipMemoryCache) {
        displayImage(imageView, resUrl, defaultResId, skipMemoryCache, null);
    }

    /**
     * 将图片显示在指定ImageView当中。
     *
     * @param imageView    待显示的ImageView
     * @param defaultResId 当图片没有的时候，展示出来的图片ResId.
     */
    public void displayImage(BaseFragment base, final ImageView imageView,
                             final String resUrl, final int defaultResId,
                             boolean skipMemoryCache) {

        if (base != null) {
            base.addImageViewInRecycleList(imageView, resUrl, defaultResId);
        }

        displayImage(imageView, resUrl, defaultResId, skipMemoryCache, null);
    }

    /**
     * 将图片显示在指定ImageView当中。
     *
     * @param imageView    待显示的ImageView
     * @param defaultResId 当图片没有的时候，展示出来的图片ResId.
     */
    public void displayImage(final ImageView imageView, final String resUrl, final int defaultResId,
                             boolean skipMemoryCache, DisplayCallback callback) {
        // Width and height come from the view's current size, which is 0 before the view has been
        // laid out; with 0 the final path does not resize.
        if (imageView == null) {
            return;
        }

        int width = imageView.getWidth();
        int height = imageView.getHeight();
        displayImage(imageView, resUrl, defaultResId, width, height, skipMemoryCache, callback);
    }

    public void displayImage(final ImageView imageView, final String resUrl, final int defaultResId, int width, int height) {
        displayImage(imageView, resUrl, defaultResId, width, height, false);
    }

    public void displayImage(final ImageView imageView, final String resUrl, final int defaultResId, int width, int height,
                             DisplayCallback callback, Transformation tran) {
        displayImage(imageView, resUrl, defaultResId, width, height, false, callback, tran);
    }

    /**
     * Loads into the given app widget ids. Without a positive width and height the image is
     * resized to 120 dp square, converted with BaseUtil.dp2px.
     */
    public void displayImage(final RemoteViews views, final int viewId, final String resUrl,
                             final int defaultResId, int width, int height, final int roundCorner, int[] appWidgetIds) {
        if (views == null) {
            return;
        }

        // An empty url shows the default resource, but only when it is not 0; otherwise the view
        // is left as it is.
        if (TextUtils.isEmpty(resUrl)) {
            if (defaultResId != 0) {
                views.setImageViewResource(viewId, defaultResId);
            }
        } else {
            RequestCreator creator = picasso.load(resUrl);
            if (width > 0 && height > 0) {
                creator.resize(width, height);
            } else {
                creator.resize(BaseUtil.dp2px(myapp, 120f), BaseUtil.dp2px(myapp, 120f));
            }
            // Tagged so pause() and resume() also control widget loads.
            creator.tag(TAG);
            if (roundCorner != 0) {
                // Rounded corners are applied only for a non-zero radius; the source is recycled
                // when a new bitmap comes back, in the same pattern as the blur transformation.
                creator.transform(new com.squareup.picasso.Transformation() {
                    @Override
                    public Bitmap transform(Bitmap arg0) {
                        Bitmap b = BitmapUtils.getRoundCornerBitmap(arg0, roundCorner);
                        if (b != null && b != arg0) {
                            arg0.recycle();
                            arg0 = b;
                        }
                        return arg0;
                    }

                    @Override
                    public String key() {
                        // The key is the url alone, so the rounded bitmap and a plain load of the
                        // same url share one cache key.
                        return resUrl == null ? "" : resUrl;
                    }
                });
            }
            creator.into(views, viewId, appWidgetIds);
        }
    }

    /**
     * Notification variant: same empty-url and rounded-corner handling as the widget variant, but
     * with no resize at all.
     */
    public void displayImage(final RemoteViews views, final int viewId, final String resUrl,
                             final int defaultResId, final int roundCorner, final int notificationId,
                             final Notification notification) {
        if (views == null) {
            return;
        }

        if (TextUtils.isEmpty(resUrl)) {
            if (defaultResId != 0) {
                views.setImageViewResource(viewId, defaultResId);
            }
        } else {
            RequestCreator creator = picasso.load(resUrl);
            creator.tag(TAG);
            if (roundCorner != 0) {
                creator.transform(new com.squareup.picasso.Transformation() {
                    @Override
                    public Bitmap transform(Bitmap arg0) {
                        Bitmap b = BitmapUtils.getRoundCornerBitmap(arg0, roundCorner);
                        if (b != null && b != arg0) {
                            arg0.recycle();
                            arg0 = b;
                        }
                        return arg0;
                    }

                    @Override
                    public String key() {
                        return resUrl == null ? "" : resUrl;
                    }
                });
            }
            creator.into(views, viewId, notificationId, notification);
        }
    }

    /**
     * Passes 0 for width, height and radius, so the image is resized to the 120 dp default and no
     * rounding is applied.
     */
    public void displayImage(final RemoteViews views, final int viewId, final String resUrl,
                             final int defaultResId, int[] appWidgetIds) {
        displayImage(views, viewId, resUrl, defaultResId, 0, 0, 0, appWidgetIds);
    }

    /**
     * 将图片显示在指定ImageView当中。
     */
    public void displayImage(final ImageView imageView, final String resUrl, final int defaultResId, int width, int height,
                             boolean skipMemoryCache) {
        displayImage(imageView, resUrl, defaultResId, width, height, skipMemoryCache, null);
    }


    /**
     * Passes a null Transformation, so the identity transformation keyed by the url is used unless
     * the view is tagged for blur.
     */
    public void displayImage(final ImageView imageView, final String resUrl, final int defaultResId, int width, int height,
                             boolean skipMemoryCache, DisplayCallback callback) {

        displayImage(imageView, resUrl, defaultResId, width, height, skipMemoryCache, callback, null);
    }

    /**
     * 将图片显示在指定ImageView当中。
     */
    public void displayImage(final ImageView imageView,
                             final String resUrl, final int defaultResId, int width, int height,
                             boolean skipMemoryCache, DisplayCallback callback, final Transformation tran) {
        // A null view does nothing. For an empty url, -1 marks "no default"; any other
        // defaultResId is drawn through the application's resources.
        if (imageView != null) {
            if (TextUtils.isEmpty(resUrl)) {
                if (defaultResId != -1) {
                    imageView.setImageDrawable(myapp.getResources()
                            .getDrawable(defaultResId));
                }
            } else {
                try {
                    // A resUrl naming an existing local file is decoded directly and shown,
                    // bypassing Picasso; the first decode reads only the bounds so
                    // calculateInSampleSize can pick a sample size for the requested width and
                    // height.
                    File fl = new File(resUrl);
                    if (fl.exists()) {
                        BitmapFactory.Options o = new BitmapFactory.Options();
                        o.inSampleSize = 1;
                        o.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(fl.getAbsolutePath(), o);
                        int byteCount = o.outHeight * o.outWidth * 4;

                        o.inSampleSize = BitmapUtils.calculateInSampleSize(o, width, height);
                        o.inJustDecodeBounds = false;

                        Bitmap b = BitmapFactory.decodeFile(fl.getAbsolutePath(), o);
                        if (b != null) {
                            imageView.setImageBitmap(b);
                        } else {
                            imageView.setImageResource(defaultResId);
                        }
                        // Returns after the local-file path so the same image is not also
                        // requested through Picasso.
                        return;
                    }
                } catch (Exception e) {

                }
                RequestCreator creator = picasso.load(resUrl);
                boolean isTran = true;
                if (imageView.getTag(R.id.img_load_istran) != null)
                    isTran = (Boolean) imageView.getTag(R.id.img_load_istran);
                // Fading is off when the img_load_istran tag is false or the view is a
                // RoundedImageView; a missing tag keeps fading on.
                if (!isTran || imageView instanceof RoundedImageView) {
                    creator.noFade();
                }
                if (defaultResId != -1) {
                    creator.placeholder(defaultResId);
                }

                // The shared tag lets pause() and resume() hold and restart every display request
                // together.
                creator.tag(TAG);

                if (skipMemoryCache) creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);

                if(isBlurImageView(imageView)) {
                    int lightness = imageView.getTag(R.id.blur_lightness) == null ? -50 : (int) imageView.getTag(R.id.blur_lightness);
                    // blur_radius defaults to 40 and blur_lightness to -50 when their tags are
                    // absent.
                    int radius = imageView.getTag(R.id.blur_radius) == null ? 40 : (int) imageView.getTag(R.id.blur_radius);
                    final String curKey = resUrl + "/blur";
                    final int curRadius = radius;
                    final int curLightness = lightness;

                    creator.transform(new com.squareup.picasso.Transformation() {
                        @Override
                        public Bitmap transform(Bitmap bitmap) {
                            // The caller's transformation runs first and the blur works on its
                            // output.
                            if(tran != null) {
                                bitmap = tran.transfrom(bitmap);
                            }
                            Bitmap b = Blur.fastBlur(myapp, bitmap, curRadius, curLightness != 0 ? curLightness : -50);

                            if (b != null && b != bitmap) {
                                bitmap.recycle();
                                bitmap = b;
                            }

                            return bitmap;
                        }

                        @Override
                        public String key() {
                            return curKey;
                        }
                    });
                } else {
                    creator.transform(new com.squareup.picasso.Transformation() {
                        @Override
                        public Bitmap transform(Bitmap bitmap) {
                            return tran != null ? tran.transfrom(bitmap) : bitmap;
                        }

                        @Override
                        public String key() {
                            // With a caller transformation its key alone is used; without one the
                            // url is the key, the same key getFromCacheAndDisk builds.
                            return tran != null ? tran.key() : resUrl;
                        }
                    });
                }

                //如果有加载大小的设定
                if (width > 0 && height > 0) {
                    creator.resize(width, height);
                    ScaleType scaleType = imageView.getScaleType();
                    if (scaleType == ScaleType.CENTER_CROP) {
                        creator.centerCrop();
                    } else if (scaleType == ScaleType.CENTER_INSIDE) {
                        creator.centerInside();
                    }
                    creator.onlyScaleDown();
                }
                // The Picasso callback runs after the image is set on the view, which is why the
                // bitmap is read back from the view's drawable; the callback gets null when that
                // drawable is not a BitmapDrawable.
                creator.into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap bitmap = imageView.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) imageView.getDrawable()).getBitmap() : null;
                        // The overlay is applied to the loaded drawable, after Picasso has
                        // replaced the placeholder.
                        addOverlayIfNeed(imageView);
                        if (callback != null) {
                            callback.onCompleteDisplay(resUrl, bitmap);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
            }
        }
    }

    /**
     * 清除内存缓存
     */
    public void clearMemoryCache() {
        // Clears the shared LRU cache, which also drops entries stored through put().
        mMemoryCache.clear();
    }

    /**
     * 清除本地缓存
     */
    public static void clearSDCardCache() {
        // Deletes only the entries directly inside DOWNLOAD_CACHE_DIR; the OkHttp cache in
        // "picasso-cache" is left alone, and File.delete does not remove a non-empty subdirectory.
        File fl = new File(DOWNLOAD_CACHE_DIR);
        if (fl != null && fl.isDirectory()) {
            File[] cacheFiles = fl.listFiles();
            if (cacheFiles != null) {
                for (File f : cacheFiles) {
                    f.delete();
                }
            }
        }
    }

    /**
     * The blur_image tag must hold a Boolean when present, because it is cast directly; a null
     * view or a missing tag means no blur.
     */
    public static boolean isBlurImageView(ImageView v) {
        boolean blur = false;
        if (v != null) {
            Object o = v.getTag(R.id.blur_image);
            if (o != null) {
                blur = (Boolean) o;
            }
        }
        return blur;
    }

    /**
     * The overlay_radius tag is a darkness percentage clamped to 0..100 and turned into the alpha
     * of a black color filter drawn over the image. Example: 40 gives 0.4 * 255 = 102 as alpha;
     * 150 is clamped to 100 and gives 255, fully black; a non-Integer tag is ignored.
     */
    public static void addOverlayIfNeed(ImageView v) {
        if (v != null) {
            Object tag = v.getTag(R.id.overlay_radius);
            if (tag != null && tag instanceof Integer) {
                // overlay darkness
                int overlayRadius = (int) tag;
                if (overlayRadius < 0) {
                    overlayRadius = 0;
                }
                if (overlayRadius > 100) {
                    overlayRadius = 100;
                }
                Drawable mDrawable = v.getDrawable();
                if (mDrawable != null) {
                    mDrawable.setColorFilter(Color.argb((int) (overlayRadius / 100f * 255f), 0, 0, 0), PorterDuff.Mode.SRC_OVER);
                }
            }
        }
    }

    /**
     * Pauses only requests tagged with TAG, which are the display and widget or notification
     * loads; downloadBitmap requests carry no tag and keep running.
     */
    public void pause() {
        picasso.pauseTag(TAG);
    }

    public void resume() {
        picasso.resumeTag(TAG);
    }

    /**
     * Same offline lookup as fromCache, untransformed and unresized, so it finds only what was
     * stored under the plain url request; null for an empty url or after release().
     */
    public Bitmap loadBitmapFromDownLoadCache(String url) {
        if (!TextUtils.isEmpty(url) && picasso != null)
            return fromCache(picasso.load(url));
        return null;
    }

    /**
     * Picasso's invalidate drops memory-cached images for the url; the HTTP disk cache in
     * "picasso-cache" is not touched here.
     */
    public void deleteBitmapFromDownloadCache(String url) {
        if (picasso != null) {
            picasso.invalidate(url);
        }
    }

    /** The request's image from the memory or disk cache without network; null when absent or on the main thread. */
    private static Bitmap fromCache(RequestCreator creator) {
        try {
            // OFFLINE makes the request read only from the caches, and any exception, including a
            // cache miss, becomes null.
            return creator.networkPolicy(NetworkPolicy.OFFLINE).get();
        } catch (Exception e) {
            return null;
        }
    }

    public String urlToFileName(String url) {
        String out = null;
        int point = url.lastIndexOf('.');

        if (point == -1) {
            return out;
        } else {
            out = MD5.md5(url) + url.substring(point + 1);
        }
        return out;
    }
}
