/*
 * Base class for support-library fragments that inflates the subclass layout from
 * getContainerLayoutId and, when needed, wraps it in a SlideView or a RelativeLayout so that
 * loading, network-error and empty-state overlays can sit above it. onCreateView builds that view
 * tree, and onActivityCreated then runs initUi, initListener and loadData in that order.
 * Subclasses report progress through onPageLoadingCompleted, which swaps the overlays. Hide/show,
 * resume and setUserVisibleHint changes are pushed recursively to child fragments. They also drive
 * a registry of weakly held ImageViews, whose images are cleared on pause and reloaded on resume.
 * The hidden flag is saved in the instance bundle and reapplied in onCreate after recreation.
 */
package com.ximalaya.ting.android.xdeviceframework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ximalaya.ting.android.opensdk.util.Logger;
import com.ximalaya.ting.android.xdeviceframework.BaseApplication;
import com.ximalaya.ting.android.xdeviceframework.R;
import com.ximalaya.ting.android.xdeviceframework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.xdeviceframework.manager.ImageManager;
import com.ximalaya.ting.android.xdeviceframework.manager.StatusBarManager;
import com.ximalaya.ting.android.xdeviceframework.manager.XDCSCollectUtil;
import com.ximalaya.ting.android.xdeviceframework.util.BaseUtil;
import com.ximalaya.ting.android.xdeviceframework.util.CheckHashCodeAndEqualWeakReference;
import com.ximalaya.ting.android.xdeviceframework.util.CustomToast;
import com.ximalaya.ting.android.xdeviceframework.util.ViewUtil;
import com.ximalaya.ting.android.xdeviceframework.view.SlideView;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
	/**
	 * Bundle key written by onSaveInstanceState and read back in onCreate.
	 */
	private static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";
	protected Activity mActivity;
	protected Context mContext;
	public View mContainerView;
	/**
	 * Match-parent params shared by every overlay view; they are created in onCreateView, so
	 * onPageLoadingCompleted must not add overlays before the view exists.
	 */
	private RelativeLayout.LayoutParams mLayoutParams;
	/**
	 * Fixed at construction; when true, onCreateView places the layout inside a SlideView.
	 */
	private boolean mCanSlided;
	/**
	 * Stays 0 unless fitStatusBar enlarged the title bar, in which case it holds the new height in
	 * pixels.
	 */
	private int mTitleHeight;
	/**
	 * 会被onPageLoadingCompleted使用
	 */
	private View mLoadingView;
	/**
	 * 会被onPageLoadingCompleted使用
	 */
	private View mNetworkErrorView;
	/**
	 * 会被onPageLoadingCompleted使用
	 */
	private View mNoContentView;

	/**
	 * States accepted by onPageLoadingCompleted: OK removes all overlays, and each other value
	 * shows its own overlay and removes the other two.
	 */
	public enum LoadCompleteType {
		/** 加载数据成功 */
		OK,
		/** 由网络引起的加载失败 */
		NETWOEKERROR,
		/** 由数据为空引起的加载失败 **/
		NOCONTENT,
		/** 加载中 **/
		LOADING;
	}

	/**
	 * 可滑动关闭的容器，仅在mCanSlided为true时创建
	 */
	private SlideView mSlideView;
	/**
	 * Listeners are kept here so that onActivityCreated can apply to the SlideView a finish
	 * listener passed to the constructor before the view existed.
	 */
	private SlideView.IOnFinishListener mOnFinishListener;
	private SlideView.SlideListener mSlideListener;
	/**
	 * Weak references, so the registry does not keep detached views alive; restoreImageViewBitmap
	 * prunes entries whose view has been collected.
	 */
	private Set<CheckHashCodeAndEqualWeakReference<ImageView>> mImageViewList = new HashSet<>();
	private boolean isHighPriority = false;
	public boolean hasPaused = false;

	/**
	 * True when the subclass layout sits one level below the fragment root (inside SlideView
	 * content or the RelativeLayout wrapper); getContainerView and the XDCS binding pick
	 * grandchild or child accordingly.
	 */
	public boolean isViewContained = false;
	private boolean underThisHasPlayFragment = false;
	/**
	 * Read only in onActivityCreated, so setShallLoadDataInit(false) must be called before then to
	 * skip the first loadData.
	 */
	private boolean mShallLoadDataInit = true;
	private boolean isNetworkErrorViewClickable = true;
	public void setNetworkErrorViewClickable (boolean isNetworkErrorViewClickable) {
		this.isNetworkErrorViewClickable = isNetworkErrorViewClickable;
	}

	protected abstract View getLoadingView();

	protected abstract View getNetworkErrorView();

	protected abstract View getNoContentView();
	/**
	 * Manual added flag; isAddFix treats the fragment as added if either this flag or isAdded() is
	 * true.
	 */
	private boolean isAdd = false;

	/**
	 * Non-sliding fragment; the application context is taken here so mContext is available before
	 * onAttach.
	 */
	public BaseFragment() {
		super();
		this.mCanSlided = false;
		mContext = BaseApplication.getMyApplicationContext();
	}

	/**
	 * A sliding fragment needs canSlided true here; the finish listener is only handed to the
	 * SlideView in onActivityCreated.
	 */
	public BaseFragment(boolean canSlided, SlideView.IOnFinishListener finishListener) {
		super();
		mContext = BaseApplication.getMyApplicationContext();
		this.mCanSlided = canSlided;
		this.mOnFinishListener = finishListener;
	}

	private Unbinder unbinder;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation, reapplies the hidden flag saved by onSaveInstanceState;
		// commitAllowingStateLoss does not throw if the manager has already saved its state.
		if (savedInstanceState != null ) {
			final boolean hide = savedInstanceState.getBoolean(STATE_SAVE_IS_HIDDEN);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			if (hide) {
				transaction.hide(BaseFragment.this);
			} else {
				transaction.show(BaseFragment.this);
			}
			transaction.commitAllowingStateLoss();
		}

		// onActivityCreated registers again only when not yet registered, so a subclass returning
		// true from useEventBus is registered once.
		if (useEventBus()) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Subclasses return true to subscribe; onDestroyView unregisters.
	 */
	protected boolean useEventBus() {
		return false;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 保存隐藏状态，重建时在onCreate中恢复
		outState.putBoolean(STATE_SAVE_IS_HIDDEN, isHidden());
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding or showing through a transaction does not itself call onPause or onResume, so
		// hide is mapped to onPause and show to onMyResume, which reloads images without calling
		// super.onResume a second time.
		if (hidden) {
			onPause();
		} else {
			onMyResume();
		}
		pauseOrResumeChildFragment(this, hidden);
	}

	/**
	 * 递归遍历所有子Fragment，同步暂停或恢复
	 *
	 * @param fragment 父Fragment
	 * @param pause    true表示暂停，false表示恢复
	 */
	private static void pauseOrResumeChildFragment(Fragment fragment, boolean pause) {
		// Depth-first: each added child is paused or resumed, and then its own children are
		// handled in the same way.
		if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager() != null &&
				fragment.getChildFragmentManager().getFragments() != null) {
			for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
				if (childFragment != null && childFragment.isAdded()) {
					pauseOrResume(childFragment, pause);
					pauseOrResumeChildFragment(childFragment, pause);
				}
			}
		}

	}

	/**
	 * 根据pause调用Fragment的onPause或onResume
	 */
	private static void pauseOrResume(Fragment fragment, boolean pause) {
		// Children that are not added are skipped, so no lifecycle callback reaches a detached
		// fragment.
		if (fragment == null || !fragment.isAdded()) return;
		if (pause) {
			fragment.onPause();
		} else {
			fragment.onResume();
		}
	}

	@Override
	public void onResume() {
		// onMyResume runs only when the fragment is not hidden, its visible hint is set, and every
		// ancestor is visible. For example, a page whose visible hint is false keeps its images
		// recycled until setUserVisibleHint(true).
		if (isAdded()) {
			super.onResume();
			if (!isHidden() && getUserVisibleHint()) {
				if (isParentFraVisible()) {
					onMyResume();
				}
			}
		}
	}

	/**
	 * Combines the checks onResume uses with isResumed().
	 */
	public boolean isRealVisable() {
		return !isHidden() && getUserVisibleHint() && isResumed() && isParentFraVisible();
	}

	/**
	 * 获得父fragment是否可见
	 */
	protected boolean isParentFraVisible() {
		// Walks up the parent chain and returns false at the first hidden or hint-invisible
		// ancestor; it returns true when there is no parent.
		boolean visible = true;
		Fragment parentFragment = getParentFragment();
		while (parentFragment != null) {
			visible = !parentFragment.isHidden() && parentFragment.getUserVisibleHint();
			if (!visible)
				return visible;
			parentFragment = parentFragment.getParentFragment();
		}
		return visible;
	}

	/**
	 * Hook for subclasses; overrides should call super so that registered images are reloaded.
	 */
	public void onMyResume() {
		restoreImageViewBitmap();
	}

	@Override
	public void onPause() {
		// Pausing clears every registered image that is not already recycled.
		super.onPause();
		recycleImageViewBitmap();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// Overlay params are created on each view creation, before any layout branch.
		mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
				.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Three layouts. Sliding puts the layout into SlideView content. When no overlay getter
		// returns a view, the inflated layout is returned directly. Otherwise the layout is
		// wrapped in a new RelativeLayout.
		if (mCanSlided) {
			mSlideView = new SlideView(getActivity());
			inflater.inflate(getContainerLayoutId(), mSlideView.getContentView(), true);
			mContainerView = mSlideView;
			// Overlays are added to the view tagged with tag_state_contentDescription when the
			// layout has one, otherwise to mContainerView.
			mStateLayout = mContainerView.findViewWithTag(getString(R.string.tag_state_contentDescription));
			isViewContained = true;
		} else {
			// Getters are probed in order and the probe stops at the first non-null one, because
			// any overlay means a wrapper is needed; the views returned here only choose the
			// layout and are not attached.
			View loadingView = getLoadingView();
			View networkErrorView = null;
			View noContentView = null;
			if (loadingView == null) {
				networkErrorView = getNetworkErrorView();
				if (networkErrorView == null) {
					noContentView = getNoContentView();
				}
			}

			if (loadingView == null && networkErrorView == null && noContentView == null) {
				isViewContained = false;
				// Not attached to container, so the layout keeps its own root params; this early
				// return skips ButterKnife binding and setClickable.
				mContainerView = inflater.inflate(getContainerLayoutId(), container, false);
				mStateLayout = mContainerView.findViewWithTag(getString(R.string.tag_state_contentDescription));
				fitStatusBar();
				return mContainerView;
			}

			RelativeLayout relativeLayout = new RelativeLayout(getActivity());
			// With attachToRoot true, inflate returns the RelativeLayout itself, so mContainerView
			// is the wrapper and the layout root is its child.
			mContainerView = inflater.inflate(getContainerLayoutId(), relativeLayout, true);
			mStateLayout = mContainerView.findViewWithTag(getString(R.string.tag_state_contentDescription));
			isViewContained = true;
		}
		ButterKnife.bind(this, mContainerView);
		mContainerView.setLayoutParams(layoutParams);
		// A clickable root absorbs touches so they do not reach views behind this fragment.
		mContainerView.setClickable(true);
		fitStatusBar();
		return mContainerView;
	}

	private void fitStatusBar() {
		// Applies only when the status bar colour can be changed and the host activity's class
		// name contains "MainActivity".
		if (StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR && getActivity().getClass().getName().contains("MainActivity")) {
			// 标题栏加高状态栏的高度
			View[] childView = new View[1];
			BaseUtil.getTileBarView((ViewGroup) mContainerView, mContext, childView);
			View view = childView[0];
			if (view != null) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (lp != null && lp instanceof ViewGroup.MarginLayoutParams) {
					// Example: a 48px title bar with a 24px status bar becomes 72px with 24px
					// extra top padding, so the title content keeps 48px below the status bar.
					lp.height += BaseUtil.getStatusBarHeight(mContext);
					mTitleHeight = lp.height;
					view.setLayoutParams(lp);
					view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + BaseUtil.getStatusBarHeight(mContext), view.getPaddingRight(), view.getPaddingBottom());
				}
			}
		}
	}

	public int getTitleHeight() {
		return mTitleHeight;
	}

	/**
	 * Ignored when there is no SlideView yet or the listener is null; use removeFinishListener to
	 * clear it.
	 */
	public void setOnFinishListener(SlideView.IOnFinishListener mOnFinishListener) {
		if (mSlideView != null && mOnFinishListener != null) {
			this.mOnFinishListener = mOnFinishListener;
			mSlideView.setOnFinishListener(this.mOnFinishListener);
		}
	}

	public void removeFinishListener() {
		this.mOnFinishListener = null;
		if (mSlideView != null) {
			mSlideView.setOnFinishListener(null);
		}
	}

	public SlideView.IOnFinishListener getFinishListener() {
		return this.mOnFinishListener;
	}

	public void setHighPriority(boolean isHighPriority) {
		this.isHighPriority = isHighPriority;
	}

	public boolean isHighPriority() {
		return isHighPriority;
	}

	/**
	 * 使用此方法，必须设置mCanSlided = true;
	 */
	public void setSlideListener(SlideView.SlideListener finishListener) {
		// Before onCreateView there is no SlideView, so the listener is dropped rather than stored
		// for later.
		if (mSlideView != null) {
			this.mSlideListener = finishListener;
			mSlideView.setOnSlideListener(this.mSlideListener);
		}
	}

	public void removeSlideListener() {
		mSlideListener = null;
		if (mSlideView != null) {
			mSlideView.setOnSlideListener(null);
		}
	}

	/**
	 * Same as the two-argument form with forceUpdate false, so an overlay already shown is reused.
	 */
	public void onPageLoadingCompleted(LoadCompleteType type) {
		onPageLoadingCompleted(type, false);
	}

	/**
	 * For each state the other two overlays are detached and nulled. The target overlay is brought
	 * to front if it already exists; forceUpdate discards it and asks the subclass getter for a
	 * fresh view. Example: LOADING followed by NETWOEKERROR removes the loading view and adds
	 * getNetworkErrorView(); a second NETWOEKERROR only calls bringToFront.
	 */
	public void onPageLoadingCompleted(LoadCompleteType type, boolean forceUpdate) {
		// No-op once the fragment is not added, is being removed or is detached.
		if (!canUpdateUi()) {
			return;
		}
		switch (type) {
		case OK:
			if (mNetworkErrorView != null) {
				ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
				if (parent != null) {
					parent.removeView(mNetworkErrorView);
				}
				mNetworkErrorView = null;
			}
			if (mLoadingView != null) {
				ViewGroup parent = (ViewGroup) mLoadingView.getParent();
				if (parent != null) {
					parent.removeView(mLoadingView);
				}
				mLoadingView = null;
			}
			if (mNoContentView != null) {
				ViewGroup parent = (ViewGroup) mNoContentView.getParent();
				if (parent != null) {
					parent.removeView(mNoContentView);
				}
				mNoContentView = null;
			}
			break;
		case NETWOEKERROR:
			if (mLoadingView != null) {
				ViewGroup parent = (ViewGroup) mLoadingView.getParent();
				if (parent != null) {
					parent.removeView(mLoadingView);
				}
				mLoadingView = null;
			}
			if (mNoContentView != null) {
				ViewGroup parent = (ViewGroup) mNoContentView.getParent();
				if (parent != null) {
					parent.removeView(mNoContentView);
				}
				mNoContentView = null;
			}
			if (forceUpdate && mNetworkErrorView != null) {
				ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
				if (parent != null) {
					parent.removeView(mNetworkErrorView);
				}
				mNetworkErrorView = null;
			}
			if (mNetworkErrorView == null) {
				mNetworkErrorView = getNetworkErrorView();

				if (mNetworkErrorView != null) {
					// The view is added with match-parent params; mContainerView is cast to
					// ViewGroup, which holds for the SlideView and RelativeLayout roots.
					if (mStateLayout != null) {
						((ViewGroup) mStateLayout).addView(mNetworkErrorView, mLayoutParams);
					} else {
						((ViewGroup) mContainerView).addView(mNetworkErrorView, mLayoutParams);
					}
				}
			} else {
				mNetworkErrorView.bringToFront();
			}
			break;
		case NOCONTENT:
			if (mNetworkErrorView != null) {
				ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
				if (parent != null) {
					parent.removeView(mNetworkErrorView);
				}
				mNetworkErrorView = null;
			}
			if (mLoadingView != null) {
				ViewGroup parent = (ViewGroup) mLoadingView.getParent();
				if (parent != null) {
					parent.removeView(mLoadingView);
				}
				mLoadingView = null;
			}
			if (forceUpdate && mNoContentView != null) {
				ViewGroup parent = (ViewGroup) mNoContentView.getParent();
				if (parent != null) {
					parent.removeView(mNoContentView);
				}
				mNoContentView = null;
			}
			if (mNoContentView == null) {
				mNoContentView = getNoContentView();

				if (mNoContentView != null) {
					if (mStateLayout != null) {
						((ViewGroup) mStateLayout).addView(mNoContentView, mLayoutParams);
					} else {
						((ViewGroup) mContainerView).addView(mNoContentView, mLayoutParams);
					}
				}
			} else {
				mNoContentView.bringToFront();
			}
			break;
		case LOADING:
			if (mNetworkErrorView != null) {
				ViewGroup parent = (ViewGroup) mNetworkErrorView.getParent();
				if (parent != null) {
					parent.removeView(mNetworkErrorView);
				}
				mNetworkErrorView = null;
			}
			if (mNoContentView != null) {
				ViewGroup parent = (ViewGroup) mNoContentView.getParent();
				if (parent != null) {
					parent.removeView(mNoContentView);
				}
				mNoContentView = null;
			}
			if (forceUpdate && mLoadingView != null) {
				ViewGroup parent = (ViewGroup) mLoadingView.getParent();
				if (parent != null) {
					parent.removeView(mLoadingView);
				}
				mLoadingView = null;
			}
			if (mLoadingView == null) {
				mLoadingView = getLoadingView();
				if (mLoadingView != null) {
					// The loading view is forced visible in case the subclass returns a hidden
					// instance.
					mLoadingView.setVisibility(View.VISIBLE);
					if (mStateLayout != null) {
						((ViewGroup) mStateLayout).addView(mLoadingView, mLayoutParams);
					} else {
						((ViewGroup) mContainerView).addView(mLoadingView, mLayoutParams);
					}
				}
			} else {
				mLoadingView.bringToFront();
			}
			break;
		default:
			break;
		}
	}

	public boolean getUnderThisHasPlayFragment() {
		return this.underThisHasPlayFragment;
	}

	public void setUnderThisHasPlayFragmetn(boolean underThisHasPlayFragment) {
		this.underThisHasPlayFragment = underThisHasPlayFragment;
	}

	public void setShallLoadDataInit(boolean mShallLoadDataInit) {
		this.mShallLoadDataInit = mShallLoadDataInit;
	}

	/**
	 * Returns the subclass layout root, one level deeper when isViewContained is true.
	 */
	public View getContainerView() {
		if (isViewContained) {
			return ViewUtil.getGrandChildView(getView());
		}
		return ViewUtil.getChildView(getView());
	}

	public abstract int getContainerLayoutId();

	/**
	 * Tagged view inside the layout that hosts overlays; it is null when the layout has no such
	 * tag.
	 */
	private View mStateLayout;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// Overlay references are reset so that a recreated view does not reuse views from the
		// previous tree.
		mLoadingView = null;
		mNetworkErrorView = null;
		mNoContentView = null;
		// The string argument "xdcs_data_bundle" is bound to the subclass layout root, which is
		// the child or grandchild of getView() depending on isViewContained.
		if (getArguments() != null) {
			if (!isViewContained) {
				XDCSCollectUtil.bindXDCSDataToView(getArguments().getString("xdcs_data_bundle"), ViewUtil
						.getChildView(getView()));
			}
		}

		if (getArguments() != null) {
			if (isViewContained) {
				XDCSCollectUtil.bindXDCSDataToView(getArguments().getString("xdcs_data_bundle"), ViewUtil
						.getGrandChildView(getView()));
			}
		}

		// Order matters: views are set up before listeners, and both exist before loadData may
		// call onPageLoadingCompleted.
		initUi(savedInstanceState);
		initListener();
		if (mShallLoadDataInit) {
			loadData();
		}
		// The retry click is attached only if an error overlay already exists at this point, that
		// is, one shown synchronously during the calls above. Clicking shows the loading overlay
		// and calls loadData again.
		if (isNetworkErrorViewClickable && mNetworkErrorView != null ) {
			mNetworkErrorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onPageLoadingCompleted(LoadCompleteType.LOADING);
					loadData();
				}
			});
		}
		// Applies the listeners stored before the SlideView existed, including one passed to the
		// constructor.
		if (mSlideView != null) {
			mSlideView.setOnFinishListener(mOnFinishListener);
			mSlideView.setOnSlideListener(mSlideListener);
		}
	}

	/**
	 * 初始化view
	 */
	protected abstract void initUi(Bundle savedInstanceState);

	/**
	 * 初始化监听器
	 */
	protected abstract void initListener();

	/**
	 * 加载数据
	 */
	protected abstract void loadData();

	/**
	 * Prefers the activity captured in onAttach and falls back to getActivity(); it returns null
	 * when neither is available.
	 */
	public Window getWindow() {
		if (mActivity == null) {
			if (getActivity() != null)
				return getActivity().getWindow();
			else return null;
		} else {
			return mActivity.getWindow();
		}
	}

	/**
	 * 只有通过带参构造函数并传入canSlided为true创建的fragment才有SlideView，
	 * 否则调用此函数无效.
	 *
	 * @param slideAble 是否可以滑动
	 */
	public void setSlideAble(boolean slideAble) {

		// Without a SlideView the call only writes a log line.
		if (mSlideView == null) {
			Logger.log("\u8be5fragment\u4e0d\u652f\u6301\u6ed1\u52a8\uff0c\u8bbe\u7f6e\u65e0\u6548\uff0c\u8bf7\u4f7f\u7528\u53e6\u5916\u4e00\u4e2a\u6784\u9020\u51fd\u6570\u521d\u59cb\u5316fragment!");
		} else {
			mSlideView.setSlide(slideAble);
		}
	}

	/**
	 * URL in tag_first and default drawable id in tag_second are what restoreImageViewBitmap uses
	 * to reload the image.
	 */
	public void addImageViewInRecycleList(ImageView imageView, String imageUrl, int defaultDrawableId) {
		if (imageView != null) {
			mImageViewList.add(new CheckHashCodeAndEqualWeakReference<>(imageView));
			imageView.setTag(R.id.tag_first, imageUrl);
			imageView.setTag(R.id.tag_second, defaultDrawableId);
		}
	}

	/**
	 * Also stores a background resource in tag_third, which is reapplied on restore.
	 */
	public void addImageViewInRecycleList(ImageView imageView, String imageUrl, int defaultDrawableId, int defaultBackgroundId){
		if (imageView != null) {
			mImageViewList.add(new CheckHashCodeAndEqualWeakReference<>(imageView));
			imageView.setTag(R.id.tag_first, imageUrl);
			imageView.setTag(R.id.tag_second, defaultDrawableId);
			imageView.setTag(R.id.tag_third, defaultBackgroundId);
		}
	}

	/**
	 * The tag_isrecycle tag tracks state per view. An explicit false means the image is already
	 * shown and the view is skipped, while null (never recycled) or true reloads it; the view is
	 * then marked false.
	 */
	public void restoreImageViewBitmap() {
		Iterator<CheckHashCodeAndEqualWeakReference<ImageView>> iterator = mImageViewList.iterator();
		while (iterator.hasNext()) {
			ImageView imageView = iterator.next().get();
			if (imageView != null) {
				Object isRecycle = imageView.getTag(R.id.tag_isrecycle);
				if (isRecycle != null && !((boolean) isRecycle)) {
					continue;
				}
				String imageUrl = (String) imageView.getTag(R.id.tag_first);
				// Unboxing cast: a view registered without an int in tag_second would fail here.
				int defaultDrawableId = (int) imageView.getTag(R.id.tag_second);
				ImageManager.from(getActivity()).displayImage(imageView, imageUrl, defaultDrawableId);
				Object tag = imageView.getTag(R.id.tag_third);
				if (tag != null) {
					imageView.setBackgroundResource((int)tag);
				}
				imageView.setTag(R.id.tag_isrecycle, false);
			} else {
				// Entries whose ImageView has been collected are dropped here only;
				// recycleImageViewBitmap leaves them in place.
				iterator.remove();
			}
		}
	}

	/**
	 * 释放内存，清除ImageView的图片和背景.
	 */
	public void recycleImageViewBitmap() {
		// Views already marked recycled are skipped. Resource id 0 clears both the image and the
		// background, and the view is then marked true for the next restore.
		Iterator<CheckHashCodeAndEqualWeakReference<ImageView>> iterator = mImageViewList.iterator();
		while (iterator.hasNext()) {
			ImageView imageView = iterator.next().get();
			if (imageView != null) {
				Object isRecycle = imageView.getTag(R.id.tag_isrecycle);
				if (isRecycle != null && (boolean) isRecycle) {
					continue;
				}
				imageView.setBackgroundResource(0);
				imageView.setImageResource(0);
				imageView.setTag(R.id.tag_isrecycle, true);
			}
		}
	}

	/**
	 * Unchecked cast to the caller's type. It searches the fragment's view, or the activity's
	 * views before onCreateView has run.
	 */
	public <T extends View> T findViewById(int id) {
		if (mContainerView != null) {
			return (T) mContainerView.findViewById(id);
		} else {
			return (T) getActivity().findViewById(id);
		}
	}

	/**
	 * Delegated only when the host is a BaseFragmentActivity; otherwise the request is silently
	 * ignored.
	 */
	public void checkPermission(Map<String, Integer> permissionMap) {
		if (getActivity() == null || !(getActivity() instanceof BaseFragmentActivity)) {
			return;
		}
		((BaseFragmentActivity) getActivity()).checkPermission(permissionMap);
	}

	/**
	 * 快速简单的创建一个启动Activity的Intent, 它会将这个Fragment所在Activity的名字通过"from_activity"加到Intent中
	 */
	protected Intent intent(Class<?> cls) {
		// from_activity carries the host class name, and REORDER_TO_FRONT brings an existing
		// instance of the target forward instead of stacking a new one.
		Intent intent = new Intent(getActivity(), cls);
		String componentStr = getActivity().getComponentName().getClassName();
		intent.putExtra("from_activity", componentStr);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return intent;
	}

	public void startActivityClass(Class<?> cls) {
		startActivity(intent(cls));
	}

	private Toast toast;

	/**
	 * 复用同一个Toast，覆盖上一次的提示
	 */
	public void showToastShortCoverLast(int text) {
		if (canUpdateUi()) {
			showToastShortCoverLast(getString(text));
		}
	}

	/**
	 * 复用同一个Toast，覆盖上一次的提示，只在主线程生效
	 */
	public void showToastShortCoverLast(String text) {
		// Calls from other threads are dropped without showing anything.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			return;
		}
		// The toast is created lazily from the first text once attached, and later calls replace
		// its text so only one message shows at a time.
		if (toast == null && mActivity != null) {
			toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
		} else if (toast != null) {
			toast.setText(text);
		}
		if (toast != null) {
			toast.show();
		}
	}

	/**
	 * 短吐司
	 */
	public void showToastShort(String text) {
		// Null or empty text is ignored, as is any call made before onAttach.
		if (!TextUtils.isEmpty(text) && mActivity != null) {
			CustomToast.showToast(text);
		}
	}

	/**
	 * 长吐司
	 */
	public void showToastLong(String text) {
		if (!TextUtils.isEmpty(text) && mActivity != null) {
			CustomToast.showToast(mActivity, text, Toast.LENGTH_LONG);
		}
	}

	/**
	 * 短吐司
	 */
	public void showToastShort(int resId) {
		// Non-positive resource ids are ignored.
		if (resId > 0 && mActivity != null) {
			CustomToast.showToast(resId);
		}
	}

	/**
	 * 长吐司
	 */
	public void showToastLong(int resId) {
		if (resId > 0 && mActivity != null) {
			CustomToast.showToast(mActivity, resId, Toast.LENGTH_LONG);
		}
	}

	public boolean canUpdateUi() {
		// Guard used before touching views or resources after asynchronous work.
		return isAdded() && !isRemoving() && !isDetached();
	}

	public boolean isAddFix() {
		return isAdd || isAdded();
	}

	public void setIsAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	/**
	 * 后退键处理， 注意此处处理的是子fragment的回退栈
	 *
	 * @return true表示消费了该事件
	 */
	public boolean onBackPressed() {
		// Pops only while more than one child entry exists, so the last entry stays. Example: with
		// 3 entries the top one is popped and true is returned; with 1 entry false is returned and
		// the host handles the key.
		if (getChildFragmentManager().getBackStackEntryCount() > 1) {
			getChildFragmentManager().popBackStack(
					getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			return true;
		}
		return false;
	}

	@Override
	public void onDestroyView() {
		// Detaches overlay and slide listeners, clears registered images and the registry, and
		// unregisters from EventBus.
		super.onDestroyView();
		if (mSlideView != null) {
			mSlideView.setOnFinishListener(null);
		}
		if (mNetworkErrorView != null) {
			mNetworkErrorView.setOnClickListener(null);
		}
		if (mNoContentView != null) {
			mNoContentView.setOnClickListener(null);
		}
		recycleImageViewBitmap();
		mImageViewList.clear();
		if(unbinder != null ){
			unbinder.unbind();
		}
		EventBus.getDefault().unregister(this);
	}

	public SlideView getSlideView() {
		return mSlideView;
	}

	/**
	 * 没有FragmentManager时通过反射直接设置Fragment的可见状态
	 *
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		Logger.log("BaseFragment : setUserVisibleHint = " + isVisibleToUser);
		// With a manager, the normal path is used. Otherwise reflection sets the private
		// mUserVisibleHint and mDeferStart fields on the Fragment class; any failure is printed
		// and ignored.
		if (getFragmentManager() != null) {
			super.setUserVisibleHint(isVisibleToUser);
		} else {
			try {
				Class clazz = getClass();
				// Climbs the class chain until it reaches the support or framework Fragment class,
				// which declares those fields.
				while (clazz != Fragment.class && clazz != android.app.Fragment.class) {
					clazz = clazz.getSuperclass();
				}

				Field mUserVisibleHintF = clazz.getDeclaredField("mUserVisibleHint");
				if (mUserVisibleHintF != null) {
					mUserVisibleHintF.setAccessible(true);
					mUserVisibleHintF.setBoolean(BaseFragment.this, isVisibleToUser);
				}

				Field mDeferStartF = clazz.getDeclaredField("mDeferStart");
				if (mDeferStartF != null) {
					mDeferStartF.setAccessible(true);
					// mDeferStart is set to the opposite of the new visibility.
					mDeferStartF.setBoolean(BaseFragment.this, !isVisibleToUser);
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Becoming visible reloads images; becoming invisible does not recycle them here.
		if (isVisibleToUser) {
			restoreImageViewBitmap();
		}

		// Children that are themselves BaseFragments recurse again in their own override, so
		// grandchildren can receive the same call more than once.
		setUserVisibleHintChildFragment(this, isVisibleToUser);
	}

	private static void setUserVisibleHintChildFragment(Fragment fragment, boolean isVisibleToUser) {
		if (fragment != null && fragment.isAdded() && fragment.getChildFragmentManager() != null &&
				fragment.getChildFragmentManager().getFragments() != null) {
			for (Fragment childFragment : fragment.getChildFragmentManager().getFragments()) {
				if (childFragment != null && childFragment.isAdded()) {
					setUserVisible(childFragment, isVisibleToUser);
					setUserVisibleHintChildFragment(childFragment, isVisibleToUser);
				}
			}
		}

	}

	/**
	 * Only added fragments receive the hint.
	 */
	private static void setUserVisible(Fragment fragment, boolean isVisibleToUser) {
		if (fragment == null || !fragment.isAdded()) return;
		fragment.setUserVisibleHint(isVisibleToUser);
	}
}
