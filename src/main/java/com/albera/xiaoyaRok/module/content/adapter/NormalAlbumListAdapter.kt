/*
 * Fills one list row from an Album: divider, title, optional intro, cover image, optional play
 * count, track count and a paid marker. Fields the album has no data for are hidden instead of
 * shown blank.
 */
package com.albera.xiaoyaRok.module.content.adapter

import android.content.Context
import android.view.View
import com.albera.xiaoyaRok.R
import com.albera.xiaoyaRok.adapter.BaseAdapter
import com.albera.xiaoyaRok.adapter.ViewHolder
import com.albera.xiaoyaRok.util.FbHelper
import com.ximalaya.ting.android.opensdk.model.album.Album
import com.ximalaya.ting.android.xdeviceframework.util.StringUtil

class NormalAlbumListAdapter(private val context: Context, list: List<Album>) : BaseAdapter<Album>(context, list, R.layout.item_normal_album_list) {

    override fun bindView(viewHolder: ViewHolder, album: Album, i: Int) {
        // Only the first row (i == 0) has no divider, so dividers appear between rows.
        if (i == 0) {
            viewHolder.setVisible(R.id.divider, false)
        } else {
            viewHolder.setVisible(R.id.divider, true)
        }
        // Runs before coverUrlMiddle is read for the image load below, so anything it changes on
        // the album comes first.
        FbHelper.substituteAlbumCover(album)
        viewHolder.setText(R.id.tv_title, album.albumTitle)
        // A null or empty intro hides the field with GONE, so it takes no space, and also blanks
        // its text.
        if (album.albumIntro.isNullOrEmpty()) {
            viewHolder.setVisibility(R.id.tv_description, View.GONE)
            viewHolder.setText(R.id.tv_description, "")
        } else {
            viewHolder.setVisible(R.id.tv_description, true)
            viewHolder.setText(R.id.tv_description, album.albumIntro)
        }
        viewHolder.loadImage(R.id.iv_pic, album.coverUrlMiddle, R.drawable.iv_album_place_holder)
        // Only a play count of exactly 0 hides the counter. Any other value is formatted by
        // StringUtil.getFriendlyNumStr.
        if (album.playCount == 0L) {
            viewHolder.setVisibility(R.id.tv_played, View.GONE)
            viewHolder.setText(R.id.tv_played, "")
        } else {
            viewHolder.setVisible(R.id.tv_played, true)
            viewHolder.setText(R.id.tv_played, StringUtil.getFriendlyNumStr(album.playCount))
        }
        // The track count is placed inside a fixed label, e.g. includeTrackCount 12 gives 共12集.
        viewHolder.setText(R.id.tv_count, "共${album.includeTrackCount}集")
        // Free albums use INVISIBLE rather than GONE, so the pay icon's space stays reserved in
        // every row.
        viewHolder.setVisibility(R.id.iv_pay, if (album.isPaid) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        })
    }

}
