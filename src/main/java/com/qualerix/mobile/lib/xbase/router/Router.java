package com.qualerix.mobile.lib.xbase.router;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.app.AppCenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：
 * 应用内页面路由类
 *
 */
public final class Router {

    /**
     * 默认Scheme
     * 配置的Scheme与之不同时,以它开始的Uri会被替换为配置的Scheme
     */
    private static final String DEFAULT_SCHEME = "qualerix";

    /**
     * Static holder only; Builder carries all per-navigation state, so there is nothing to
     * instantiate.
     */
    private Router() {

    }

    /**
     * 功能描述：
     * Router Builder
     */
    public static class Builder {
        /**
         * Context used for resolving, starting and toasts; start() only fails with a toast when it
         * is null, it never throws.
         */
        private Context mContext;
        /**
         * Replaced in each constructor and by setIntent, so this initial instance is never the one
         * used by a constructed builder.
         */
        private Intent mIntent = new Intent();
        private Uri mUri;
        private String mAnim;

        /**
         * The URI is rewritten and parsed before the context is stored, so processUriStr must not
         * touch mContext.
         */
        public Builder(@NonNull Context context, @NonNull String uriStr) {
            processUriStr(uriStr);
            this.mContext = context;
            mIntent = new Intent();
        }

        /**
         * Same as the two-argument form, but the action set here wins over the router default
         * because checkUri only fills an empty action.
         */
        public Builder(@NonNull Context context, @NonNull String uriStr, @NonNull String action) {
            processUriStr(uriStr);
            this.mContext = context;
            mIntent = new Intent();
            mIntent.setAction(action);
        }

        /**
         * Normalizes the input into mUri. A string starting with the configured scheme is used as
         * is; anything else becomes the query parameter "url" on the configured web view URI, so
         * plain web links open in the in-app web page.
         */
        private void processUriStr(@NonNull String uriStr) {
            // Only rewrites when the configured scheme differs from "qualerix"; with the default
            // scheme the string is left untouched.
            if (!Router.DEFAULT_SCHEME.equals(AppCenter.Companion.getRouterInfo().getRouterScheme()) &&
                    uriStr.startsWith(Router.DEFAULT_SCHEME)) {
                uriStr = uriStr.replaceFirst(Router.DEFAULT_SCHEME, AppCenter.Companion.getRouterInfo().getRouterScheme());
            }

            // A plain prefix test, so any string that merely begins with the scheme text counts as
            // an in-app URI.
            if (uriStr.startsWith(AppCenter.Companion.getRouterInfo().getRouterScheme())) {
                Logger.d("This Uri is qualerix uri.");
                mUri = Uri.parse(uriStr);
            } else {
                Logger.d("This Uri not is qualerix url.so append the webView.");
                mUri = Uri.parse(AppCenter.Companion.getRouterInfo().getRouterWebviewUri());
                // appendQueryParameter encodes the whole original string, so its own query and
                // fragment stay inside the "url" value.
                mUri = mUri.buildUpon().
                        appendQueryParameter("url",
                                uriStr).build();
            }
        }

        /**
         * 设置Intent
         *
         * @param intent The Intent
         * @return Builder
         */
        public Builder setIntent(@NonNull Intent intent) {
            // Replaces the intent wholesale; action, flags and extras set earlier on the builder
            // are discarded, so call this first.
            this.mIntent = intent;
            return this;
        }

        /**
         * 得到Intent
         *
         * @return Intent
         */
        public Intent getIntent() {
            // checkUri has side effects: it sets the default action when none is present and
            // attaches mUri as data, so the returned intent is ready to launch.
            checkIntent();
            checkUri();
            return this.mIntent;
        }

        /**
         * 转场动画
         * @param anim 动画
         * @return Builder
         */
        public Builder anim(String anim) {
            // Only the value "present" has an effect, and only when starting from an Activity via
            // start().
            this.mAnim = anim;
            return this;
        }

        /**
         * 设置Action
         *
         * @param action Action
         * @return Builder
         */
        public Builder setAction(@NonNull String action) {
            checkIntent();
            mIntent.setAction(action);
            return this;
        }

        /**
         * 设置Flags
         *
         * @param flags Flags
         * @return Builder
         */
        public Builder setFlags(int flags) {
            // Overwrites all flags; start() may later overwrite them again with NEW_TASK for a
            // non-Activity context.
            checkIntent();
            mIntent.setFlags(flags);
            return this;
        }

        /**
         * 添加Flag
         * @param flags flags
         * @return builder
         */
        public Builder addFlags(int flags) {
            checkIntent();
            mIntent.addFlags(flags);
            return this;
        }
        /**
         * 设置Type
         *
         * @param type Type
         * @return Builder
         */
        public Builder setType(@NonNull String type) {
            checkIntent();
            mIntent.setType(type);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, boolean value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, boolean[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, byte value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, byte[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, char value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, char[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, short value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, short[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, int value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, int[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, long value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, long[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, float value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, float[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, double value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, double[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, String value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, String[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, CharSequence value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, CharSequence[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, Parcelable value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, Parcelable[] value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, Serializable value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putParcelableArrayListExtra(@NonNull String key, ArrayList<? extends Parcelable> value) {
            checkIntent();
            mIntent.putParcelableArrayListExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putIntegerArrayListExtra(@NonNull String key, ArrayList<Integer> value) {
            checkIntent();
            mIntent.putIntegerArrayListExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putStringArrayListExtra(@NonNull String key, ArrayList<String> value) {
            checkIntent();
            mIntent.putStringArrayListExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putCharSequenceArrayListExtra(@NonNull String key, ArrayList<CharSequence> value) {
            checkIntent();
            mIntent.putCharSequenceArrayListExtra(key, value);
            return this;
        }

        /**
         * 设置参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putExtra(@NonNull String key, Bundle value) {
            checkIntent();
            mIntent.putExtra(key, value);
            return this;
        }

        /**
         * 设置扩展参数
         *
         * @param extras Bundle
         * @return Builder
         */
        public Builder putExtras(@NonNull Bundle extras) {
            checkIntent();
            mIntent.putExtras(extras);
            return this;
        }

        /**
         * 设置Uri参数
         *
         * @param key   The key
         * @param value The value
         * @return Builder
         */
        public Builder putUriParameter(@NonNull String key, @NonNull String value) {
            if (mUri == null) {
                throw new RouterException("The uri can't be Null.");
            }

            // Each call appends another parameter; a repeated key is added again rather than
            // replaced.
            mUri = mUri.buildUpon().appendQueryParameter(key, value).build();
            return this;
        }

        /**
         * 开始跳转
         */
        public void start() {
            // Unresolvable URIs and a null context both end in the "page not found" toast instead
            // of an exception.
            if (mContext == null || !checkUri()) {
                // Posted to the UI thread because start() may be called from a background thread,
                // where a Toast cannot be shown directly.
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, "未找到对应页面", Toast.LENGTH_SHORT).show();
                    }
                });
                return;
            }

            // Starting an activity from a non-Activity context requires NEW_TASK. This uses
            // setFlags, so any flags added earlier are replaced.
            if (!(mContext instanceof Activity)) {
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Logger.i(String.format("Start the %1$s Activity.", mUri.toString()));

            mContext.startActivity(mIntent);
            // The transition must be overridden right after startActivity to apply to this launch.
            // Resources are looked up by name, so a missing one yields id 0, meaning no animation.
            if ("present".equals(mAnim) && mContext instanceof Activity) {
                int enter = mContext.getResources().getIdentifier("common_activity_in", "anim",
                        mContext.getPackageName());
                int exit = mContext.getResources().getIdentifier("common_activity_out", "anim",
                        mContext.getPackageName());
                ((Activity) mContext).overridePendingTransition(enter, exit);
            }
        }

        /**
         * 开始跳转,获取结果
         */
        public void startForResult(int requestCode) {
            // A result can only be delivered to an Activity, so other contexts are rejected with
            // the same toast as an unresolved page.
            if (mContext == null || !checkUri() || !(mContext instanceof Activity)) {
                Toast.makeText(mContext, "未找到对应页面", Toast.LENGTH_SHORT).show();
                return;
            }
            Logger.i(String.format("Start the %1$s Activity by requestCode: %2$s.", mUri.toString(),
                    Integer.valueOf(requestCode)));
            ((Activity) mContext).startActivityForResult(mIntent, requestCode);
        }

        /**
         * 校验Intent
         */
        private void checkIntent() {
            // Lazily recreates the intent, guarding against setIntent having been given null
            // despite the annotation.
            if (mIntent == null) {
                mIntent = new Intent();
                Logger.i("Creates a new Intent.");
            }
        }

        /**
         * 检查Intent是否合法
         */
        @SuppressLint("WrongConstant")
        private boolean checkUri() {
            // Returns false, not throws, so callers show the not-found toast.
            if (mIntent == null || mUri == null) {
                Logger.d("The Intent can't be null.");
                return false;
            }

            // The router action is the default only; an explicitly set action is kept.
            if (TextUtils.isEmpty(mIntent.getAction())) {
                mIntent.setAction(AppCenter.Companion.getRouterInfo().getRouterAction());
            }
            mIntent.setData(mUri);
            // Resolves against installed activities; an empty result means nothing handles this
            // action and URI, so starting would fail.
            List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(mIntent, PackageManager.GET_RESOLVED_FILTER);
            if (infos == null || infos.isEmpty()) {
                Logger.i(String.format("Not Found the %1$s activity. so can't start.", mUri.toString()));
                return false;
            } else {
                return true;
            }
        }
    }
}
