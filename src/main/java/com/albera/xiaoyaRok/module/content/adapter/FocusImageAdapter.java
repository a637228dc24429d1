/*
 * Pages banner images in a ViewPager, keeping one cached RoundImageView per banner in imageViews
 * at the same index as its banner. updateImageViews keeps the cache the same length as the banner
 * list; it runs on construction and before each data change notification. With looping on and more
 * than one banner, the pager gets a huge page count and each page position is reduced modulo the
 * cache size, so the same views are reused endlessly. Tapping a banner that has a web page opens
 * it in a WebViewFragment and may record an analytics event.
 */
package com.albera.xiaoyaRok.module.content.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.activity.base.constract.IFragmentManageActivity;
import com.albera.xiaoyaRok.constant.AppConstants;
import com.albera.xiaoyaRok.fragment.MainFragment;
import com.albera.xiaoyaRok.fragment.WebViewFragment;
import com.albera.xiaoyaRok.module.content.model.BannerList;
import com.albera.xiaoyaRok.util.DimenUtils;
import com.albera.xiaoyaRok.util.ImageUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.albera.xiaoyaRok.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class FocusImageAdapter extends PagerAdapter {
    private final String homeFocusName = "主页焦点图";
    private final String focusName = "焦点图";
    private List<BannerList.BannersBean> banners;
    private Context context;
    private ArrayList<RoundImageView> imageViews = new ArrayList<>();
    private MainFragment.MainFragmentListener listener;
    @SuppressWarnings("unused")
    private int lastPosition = -1;

    @SuppressWarnings("FieldCanBeLocal")
    private boolean autoPlay = false;
    private boolean loopEnabled = false;

    /**
     * data must be non-null, since updateImageViews reads its size straight away.
     */
    public FocusImageAdapter(Context context, List<BannerList.BannersBean> data) {
        this.banners = data;
        this.context = context;
        updateImageViews();
    }

    public void setListener(MainFragment.MainFragmentListener listener) {
        this.listener = listener;
    }

    public void setLoopEnabled(boolean enabled) {
        loopEnabled = enabled;
    }

    @Deprecated
    public void setAutoPlay(boolean enabled) {
    }

    public List<BannerList.BannersBean> getBanners() {
        return banners;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (imageViews == null || imageViews.size() == 0) {
            return;
        }

        // In loop mode many page positions share one cached view: with 3 views, position 7 maps to
        // view 1. If the current item 4 also maps to view 1, removing it would detach the page on
        // screen, so the check below returns early.
        int p = loopEnabled ? position % imageViews.size() : position;
        // A cached view that the current page also shows stays attached.
        if (loopEnabled && container instanceof ViewPager
                && ((ViewPager) container).getCurrentItem() % imageViews.size() == p) {
            return;
        }
        ImageView imageView = (ImageView) object;
        // Clearing the drawable callback and the bitmap drops the view's hold on the image before
        // it leaves the container; the view itself stays in imageViews for reuse.
        if (imageView.getDrawable() != null) {
            imageView.getDrawable().setCallback(null);
        }

        //把ImageView从ViewPager中清除
        imageView.setImageBitmap(null);
        imageView.setTag(null);
        container.removeView(imageView);
    }

    @Override
    public int getCount() {
        // A single banner never loops, because one cached view can sit on only one page at a time.
        // With two or more banners and looping on, Integer.MAX_VALUE pages let swiping go on
        // practically without end.
        if (imageViews.size() == 1 || !loopEnabled) {
            return imageViews.size();
        }
        return imageViews.size() != 0 ? Integer.MAX_VALUE : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url;
        // 获取当前要显示的图片
        if (imageViews.size() != 0 && loopEnabled) {
            // Maps the pager position onto a cache index: position 5 with 3 views gives 2.
            position %= imageViews.size();
        }

        final RoundImageView imageView;
        if (position < imageViews.size()) {        // 已经加载过的图片直接在RoundImageList中取出，提高效率
            imageView = imageViews.get(position);
            // A cached view with no banner behind it yet is attached unchanged, with no image or
            // click listener set.
            if (null == banners || banners.size() <= 0 || position >= banners.size()) { //无有效数据,可能刚刚初始化
                container.addView(imageView);
                return imageView;
            }
        } else {                                 // 不在RoundImageView中，说明还没有实例化
            // Views created here fill the container, unlike the screen-width views from
            // updateImageViews, and are appended to the end of the cache.
            imageView = new RoundImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        }
        // A position outside the banner list falls back to the first banner.
        if (position < 0 || position >= banners.size()) {
            position = 0;
        }
        // 从URL获取图片信息
        url = banners.get(position).getPicture_url();
        String webUrl = banners.get(position).getWebpage_url();
        int imageId = banners.get(position).getImageId();
        // A picture URL loads with corner radius 5 and the default banner as placeholder. Without
        // a URL, the default banner is set only when the image id is positive; otherwise the view
        // keeps whatever it held.
        if (!TextUtils.isEmpty(url)) {
            ImageUtil.loadRoundedImageWithPlaceholder(url, 5, imageView, R.drawable.banner_default);
        } else {
            if (imageId > 0) {
                imageView.setImageResource(R.drawable.banner_default);
            }
        }
        // webUrl and imageId are captured here, so a tap acts on the banner this view was last
        // bound to. A tap on a banner with an empty web URL does nothing.
        imageView.setOnClickListener(v -> {
            if (!StringUtil.isEmpty(webUrl)) {
                Bundle bundle = new Bundle();
                bundle.putString("url", webUrl);
                // The fragment listener takes precedence; without one, the page opens only if the
                // context is an IFragmentManageActivity.
                if (listener != null) {
                    listener.openPageClass(WebViewFragment.class,bundle);
                } else {
                    if (context instanceof IFragmentManageActivity) {
                        ((IFragmentManageActivity) context).createAndStartFragment(WebViewFragment.class, bundle, 0, 0, null);
                    }
                }
                // The count event is sent only when AppConstants.enabled is set, and it carries
                // the web URL and the image id as a string.
                if (AppConstants.enabled) {
                    CountEvent event = new CountEvent("XiaobuBanner");
                    event.addKeyValue("bannerUrl", webUrl);
                    event.addKeyValue("bannerId", imageId+"");
                    JAnalyticsInterface.onEvent(context, event);
                }
            }
        });
        // A cached view can still be attached from an earlier page, and a view may have only one
        // parent, so addView would throw IllegalStateException without this detach.
        if (imageView.getParent() != null && imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and rebuild every page after notifyDataSetChanged,
        // so the pages follow the current banner list.
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        // The cache is resized before the pager is told, so getCount and instantiateItem already
        // see the new length.
        updateImageViews();
        super.notifyDataSetChanged();
    }

    public void updateImageViews() {
        // delta is how many views the cache lacks compared with the banner count; a negative delta
        // means it holds that many too many.
        int delta = banners.size() - imageViews.size();
        if (delta>0) {
            for (int i = 0; i<delta; i++) {
                RoundImageView view = new RoundImageView(context);
                int width = DimenUtils.getScreenWidth();
                // Height is width / 2.5, so a 1080 pixel wide screen gives 432 pixel tall banners.
                view.setLayoutParams(new ViewGroup.LayoutParams(width, (int)(width/2.5f)));
                imageViews.add(view);
            }
        } else if (delta <0) {
            for (int i = 0; i <Math.abs(delta);i++) {
                if (imageViews.size()>0) {
                    // Surplus views are taken from the front and detached from any parent; the
                    // loop stops early if the cache runs empty.
                    RoundImageView imageView = imageViews.remove(0);
                    if (imageView.getParent() != null) {
                        ((ViewGroup)imageView.getParent()).removeView(imageView);
                    }
                } else {
                    break;
                }
            }
        }
    }
}
