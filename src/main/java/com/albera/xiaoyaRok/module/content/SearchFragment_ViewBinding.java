/*
 * Binds the views of a search screen layout, found under the given source view, into fields of the
 * target fragment. It routes clicks on four of those views to the fragment's single onClick
 * method. The binding keeps its own references to those four clicked views so that unbind can
 * detach their listeners after it has cleared the target's fields. Construction and unbind are
 * each meant to happen once, on the UI thread, in that order. A second unbind throws instead of
 * running again.
 */
package com.albera.xiaoyaRok.module.content;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.view.LoadMoreListView;

/**
 * Generic over the fragment type, so the fragment's own field types are written to directly
 * without casts at the call site.
 */
public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it already ran.
   */
  protected T target;

  /**
   * Held separately from target.tvSearch so that unbind can still reach the view to remove its
   * click listener.
   */
  private View tvSearchView;

  private View imgBackView;

  private View tvHistoryClearView;

  private View imgSearchDeleteView;

  /**
   * Each required lookup throws if its id is absent under source; the quoted description text
   * names the field, and the method where there is one, in that error. Fields are written in the
   * order the views are looked up, so an earlier field can already be set when a later lookup
   * fails.
   */
  @UiThread
  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    View view;
    // The local view is reused for each clickable view: it is looked up once, then cast for the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // A debouncing listener drops extra taps that arrive in quick succession, so one tap on the
    // search text calls target.onClick at most once. Every clickable view forwards to the same
    // onClick, which tells them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "field 'tvHistoryClear' and method 'onClick'");
    target.tvHistoryClear = Utils.castView(view, R.id.tv_history_clear, "field 'tvHistoryClear'", TextView.class);
    tvHistoryClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvSearchHistory = Utils.findRequiredViewAsType(source, R.id.lv_search_history, "field 'lvSearchHistory'", ListView.class);
    target.llSearchHistory = Utils.findRequiredViewAsType(source, R.id.ll_search_history, "field 'llSearchHistory'", LinearLayout.class);
    target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
    target.lvSearchResult = Utils.findRequiredViewAsType(source, R.id.lv_search_result, "field 'lvSearchResult'", LoadMoreListView.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.vsNoResult = Utils.findRequiredViewAsType(source, R.id.vs_no_result, "field 'vsNoResult'", ViewStub.class);
    target.lvSearching = Utils.findRequiredViewAsType(source, R.id.lv_searching, "field 'lvSearching'", ListView.class);
    target.tvSearchPrompt = Utils.findRequiredViewAsType(source, R.id.tv_search_prompt, "field 'tvSearchPrompt'", TextView.class);
    // Bound as a plain View with no cast, so any widget type may carry this id in the layout.
    target.searchingLoading = Utils.findRequiredView(source, R.id.view_searching_loading, "field 'searchingLoading'");
    target.resultLoading = Utils.findRequiredView(source, R.id.view_result_loading, "field 'resultLoading'");
    view = Utils.findRequiredView(source, R.id.img_search_delete, "field 'imgSearchDelete' and method 'onClick'");
    target.imgSearchDelete = Utils.castView(view, R.id.img_search_delete, "field 'imgSearchDelete'", ImageView.class);
    imgSearchDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewNetworkError = Utils.findRequiredView(source, R.id.view_network_error, "field 'viewNetworkError'");
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.hotItemsContainer = Utils.findRequiredViewAsType(source, R.id.hot_items_container, "field 'hotItemsContainer'", LinearLayout.class);
    target.itemsContainer = Utils.findRequiredViewAsType(source, R.id.items_container, "field 'itemsContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is used so the null check and every following write act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.tvSearch = null;
    target.imgBack = null;
    target.tvHistoryClear = null;
    target.lvSearchHistory = null;
    target.llSearchHistory = null;
    target.tvSearchResult = null;
    target.lvSearchResult = null;
    target.llSearchResult = null;
    target.vsNoResult = null;
    target.lvSearching = null;
    target.tvSearchPrompt = null;
    target.searchingLoading = null;
    target.resultLoading = null;
    target.imgSearchDelete = null;
    target.viewNetworkError = null;
    target.rlRoot = null;
    target.hotItemsContainer = null;
    target.itemsContainer = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into a fragment whose fields are now null.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvHistoryClearView.setOnClickListener(null);
    tvHistoryClearView = null;
    imgSearchDeleteView.setOnClickListener(null);
    imgSearchDeleteView = null;

    this.target = null;
  }
}
