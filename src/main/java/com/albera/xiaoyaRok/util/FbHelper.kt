/*
 * Caches data fetched through FbHomeNetworkManager in a process-wide object: the contact info, and
 * substitute albums used to patch covers and look albums up by id. Until loadAlbumSubstitutes
 * succeeds, substituteAlbumCover changes nothing and findAlbumById returns null. readRawText loads
 * a raw resource as text.
 */
package com.albera.xiaoyaRok.util

import android.content.Context
import android.support.annotation.RawRes
import android.util.Log
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager
import com.albera.xiaoyaRok.module.sideMenu.contactUs.FbContactInfo
import com.ximalaya.ting.android.opensdk.model.album.Album

object FbHelper {
    var contactInfo: FbContactInfo? = null
    private val albumSubstitutes = mutableListOf<Album>()

    fun fetchFbContact() {
        getFbContact(null)
    }

    fun getFbContact(callback: Callback<FbContactInfo>?) {
        FbHomeNetworkManager.getContactInfo(object : Callback<FbContactInfo> {
            override fun onSuccess(info: FbContactInfo) {
                // The fetched info is stored in contactInfo before the optional callback is told,
                // so readers see it even when no callback is passed.
                contactInfo = info
                callback?.onSuccess(info)
            }

            override fun onError(message: String?) {
                callback?.onError(message)
            }
        })
    }

    fun loadAlbumSubstitutes() {
        FbHomeNetworkManager.getAlbumSubstitutes(object: Callback<List<Album>> {
            override fun onSuccess(list: List<Album>) {
                // The list is replaced, not merged, so a reload drops albums absent from the new
                // response, while a failed load keeps the old list.
                albumSubstitutes.clear()
                albumSubstitutes.addAll(list)
            }

            override fun onError(message: String?) {

            }
        })
    }

    fun substituteAlbumCover(old: Album) {
        albumSubstitutes.forEach {
            if (it.id == old.id) {
                old.coverUrlLarge = it.coverUrlLarge
                old.coverUrlMiddle = it.coverUrlLarge
                Log.d("albumSubstitute", old.albumTitle)
                return
            }
        }
    }

    fun findAlbumById(albumId: Long): Album? {
        albumSubstitutes.forEach {
            if (it.id == albumId) {
                return it
            }
        }
        return null
    }


    fun readRawText(context: Context, @RawRes resId: Int): String {
        val res = context.resources
        return res.openRawResource(resId).bufferedReader().use { it.readText() }
    }

}
