/*
 * Lists the user's subscribed albums, 20 per request, and shows an empty-state view with a button
 * that opens the guessed-recommendations fragment. refreshData loads the first batch and replaces
 * dataList. loadMore appends the next batch by passing the last album's update time in place of
 * the 0 that refresh passes. Both paths end in handleAlbums, which recomputes the page count, the
 * load state and whether the empty-state view is shown. onResume reloads from the first batch
 * every time the fragment resumes, and tapping a row opens AlbumDetailFragment for that album.
 */
package com.albera.xiaoyaRok.module.content;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.albera.xiaoyaRok.R;
import com.albera.xiaoyaRok.adapter.BaseAdapter;
import com.albera.xiaoyaRok.adapter.ViewHolder;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.fragment.base.BaseListFragment;
import com.albera.xiaoyaRok.util.ActivityUtil;
import com.albera.xiaoyaRok.util.FbHelper;
import com.albera.xiaoyaRok.view.LoadMoreListView;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;
import com.ximalaya.ting.android.opensdk.model.album.SubscribeAlbumList;
import com.ximalaya.ting.android.xdeviceframework.util.StringUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅
 *
 */

public class SubscribeFragment extends BaseListFragment<Album> {
  private View noContentView;
  /**
   * Number of 20-album batches currently in dataList: set to 1 by a successful refresh and raised
   * by 1 for each successful loadMore.
   */
  private int currentPage;
  /**
   * Recomputed from the server's total count in every handleAlbums call.
   */
  private int totalPages;

  @Override
  protected void initUi(Bundle arguments) {
    super.initUi(arguments);
    setTitle("我的订阅");

    FrameLayout listContainer = (FrameLayout) findViewById(R.id.list_container);
    // Inflated with a null parent, so the layout params are set by hand.
    noContentView =
        LayoutInflater.from(this.getContext()).inflate(R.layout.skill_clock_list_no_clock_content, null);
    noContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // The empty-state view stays hidden until a load returns no albums.
    noContentView.setVisibility(View.GONE);
    ((TextView) noContentView.findViewById(R.id.hint_text)).setText("您还没有订阅内容，来看看小布的推荐吧");
    Button toEdit = (Button) noContentView.findViewById(R.id.edit_clock);
    toEdit.setText("猜你喜欢");
    // The fragment itself handles this button; onClick matches it by the edit_clock id.
    toEdit.setOnClickListener(this);
    listContainer.addView(noContentView);
  }

  @Override
  protected void initListener() {
  }

  @Override
  protected void fetchData() {
  }

  @Override
  protected void onRefresh(PtrFrameLayout frame) {
    refreshData();
  }

  @Override
  protected void refreshData() {
    // The loading view appears only when nothing is listed yet, so refreshing a list that has rows
    // keeps those rows on screen.
    if (dataList.isEmpty()) {
      showLoading();
    }
    noContentView.setVisibility(View.GONE);
    // The page size of 20 must match the divisor used for totalPages in handleAlbums.
    ContentDataFetcher.getSubscribeAlbums(getActivity().getApplicationContext(), 20, 0L, new Callback<SubscribeAlbumList>() {
      @Override
      public void onSuccess(@NonNull SubscribeAlbumList content) {
        finishRefresh();
        // currentPage is reset before handleAlbums runs, because handleAlbums compares it with the
        // new totalPages.
        currentPage = 1;
        handleAlbums(content, true);
      }

      @Override
      public void onError(String desc) {
        Log.d("SubscribeFragment", "getSubscribeAlbums.onFail: " + desc);
        // On failure, rows already listed stay visible, and the network error view replaces the
        // list only when it is empty.
        if (dataList.isEmpty()) {
          showNetworkError();
        }
        finishRefresh();
        updateLoadState(1);
      }
    });
  }

  /**
   * With cleanList true, dataList is replaced; with false, the new albums are appended. The
   * empty-state view depends on the merged list, not on the batch alone.
   */
  private void handleAlbums(SubscribeAlbumList albumList, boolean cleanList) {
    boolean empty = true;
    showContent();
    // The division is done in float before rounding up. For example, a total of 45 gives 2.25,
    // which becomes 3 pages, and a total of 0 gives 0 pages.
    totalPages = (int) Math.ceil(albumList.getTotalCount() / 20.0F);
    List<Album> list = albumList.getAlbums();
    // A missing album list is treated as an empty batch, so a refresh can still clear old rows and
    // show the empty state.
    if (list == null) {
      list = new ArrayList<>();
    }

    if (cleanList) {
      dataList.clear();
    }
    dataList.addAll(list);
    if (dataList.size() > 0) {
      empty = false;
    }
    // With 45 albums, the first refresh leaves currentPage 1 below 3 and passes 0. After two
    // loadMore calls currentPage reaches 3 and passes 3.
    updateLoadState(currentPage >= totalPages ? 3 : 0);
    if (empty) {
      noContentView.setVisibility(View.VISIBLE);
    } else {
      noContentView.setVisibility(View.GONE);
    }
  }

  @Override
  protected ListAdapter createAdapter() {
    adapter = new SubscribeAlbumAdapter(getActivity().getApplicationContext(), dataList, R.layout
        .item_subscribe_album);
    return adapter;
  }

  @Override
  protected void loadMore() {
    // Once every page is loaded, no request is made; the list's load state is set straight to 0.
    if (currentPage >= totalPages) {
      ((LoadMoreListView) listView).setLoadState(0);
    } else {
      // No request is sent when the list is empty or its last entry is null, so the load-more
      // footer keeps whatever state it had.
      if (!dataList.isEmpty()) {
        Album last = dataList.get(dataList.size() - 1);
        if (last != null) {
          long updatedAt = last.getUpdatedAt();
          ContentDataFetcher.getSubscribeAlbums(getActivity().getApplicationContext(), 20, updatedAt, new Callback<SubscribeAlbumList>() {
            @Override
            public void onSuccess(@NonNull SubscribeAlbumList content) {
              // The page counter advances only on success, so a failed loadMore can be retried for
              // the same batch.
              currentPage++;
              handleAlbums(content, false);
            }

            @Override
            public void onError(String desc) {
              if (dataList.isEmpty()) {
                showNetworkError();
              }
              updateLoadState(1);
            }
          });
        }
      }
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Album album = (Album) adapter.getItem(position);
    Bundle bundle = ActivityUtil.createAlbumBundle(album);
    startFragment(AlbumDetailFragment.class, bundle);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.edit_clock:
        startFragment(GuessYouLikeAlbumsFragment.class, null);
        break;
      default:
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Hidden before refreshData so the empty state from an earlier visit does not show while the
    // reload runs.
    noContentView.setVisibility(View.GONE);
    refreshData();
  }

  private class SubscribeAlbumAdapter extends BaseAdapter<Album> {
    public SubscribeAlbumAdapter(Context context, List<Album> list, int layout) {
      super(context, list, layout);
    }

    @Override
    public void bindView(ViewHolder holder, Album item, int position) {
      // The top row has no divider above it; every other row shows one.
      if (position == 0) {
        holder.setVisible(R.id.divider, false);
      } else {
        holder.setVisible(R.id.divider, true);
      }
      FbHelper.INSTANCE.substituteAlbumCover(item);
      holder.setText(R.id.tv_title, item.getAlbumTitle());
      LastUpTrack lastUpTrack = item.getLastUptrack();
      if (lastUpTrack != null) {
        TextView desc = holder.findView(R.id.tv_description);
        desc.setText(lastUpTrack.getTrackTitle());
        holder.setText(R.id.tv_update, StringUtil.getFriendlyTimeStr(lastUpTrack.getUpdatedAt()));
      } else {
        TextView desc = holder.findView(R.id.tv_description);
        desc.setText("");
        holder.setText(R.id.tv_update, "");
      }
      holder.loadImage(R.id.iv_pic, item.getCoverUrlMiddle(), R.drawable.iv_album_place_holder);
      holder.setText(R.id.tv_announcer, item.getAnnouncer().getNickname());
      int visibility;
      if (item.isPaid()) {
        visibility = View.VISIBLE;
      } else {
        // INVISIBLE rather than GONE keeps the pay icon's space, so rows line up whether the album
        // is paid or not.
        visibility = View.INVISIBLE;
      }
      holder.setVisibility(R.id.iv_pay, visibility);
    }
  }
}
