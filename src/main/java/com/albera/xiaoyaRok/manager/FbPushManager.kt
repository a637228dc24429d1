/*
 * Turns a push payload, given as a JSON string, into navigation from the main fragment, choosing
 * the target screen by its integer "type". Type 1 opens device management, 2 a web page, 3 an
 * album page after an asynchronous album fetch, and 4 a skill page built directly from the payload
 * fields. Separately, the object keeps a process-wide flag that callers set with markPushHandled
 * and read with getPushHandled; nothing here clears it.
 */
package com.albera.xiaoyaRok.manager

import android.os.Bundle
import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.callback.IFragmentFinish
import com.albera.xiaoyaRok.fragment.MainFragment
import com.albera.xiaoyaRok.fragment.WebViewFragment
import com.albera.xiaoyaRok.module.content.AlbumDetailFragment
import com.albera.xiaoyaRok.module.sideMenu.devicemanager.fragment.DeviceManagerFragment
import com.albera.xiaoyaRok.module.skill.SkillDetailFragment
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean
import com.albera.xiaoyaRok.util.ActivityUtil
import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getLongOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList
import org.json.JSONException
import org.json.JSONObject

object FbPushManager {
    /**
     * Starts false and only ever changes to true; it lives as long as the process.
     */
    private var pushHandled = false

    fun getPushHandled(): Boolean {
        return pushHandled
    }

    fun markPushHandled() {
        pushHandled = true
    }

    fun handlePushExtras(extras: String, mainFragment: MainFragment) {
        var json: JSONObject? = null
        try {
            // Malformed extras are silently ignored: json stays null and no navigation happens.
            json = JSONObject(extras)
        } catch (e: JSONException) {
        }
        if (json != null) {
            // A missing "type" reads as 0, and 0 or any unknown type matches no branch, so nothing
            // opens.
            when (json.getIntOrDefault("type", 0)) {
                1 -> openDeviceManager(mainFragment)
                // If "url" is missing, no web page is opened.
                2 -> json.getStringOrDefault("url", null)?.apply { openWebView(this, mainFragment) }
                3 -> {
                    val albumId = json.getLongOrDefault("id", 0L)
                    // A missing or non-positive id is ignored, so an id of 0 opens nothing.
                    if (albumId > 0) openAlbumDetail(albumId, mainFragment)
                }
                4 -> {
                    // Missing fields are left at null or 0; the page is built only from the
                    // payload, with no server lookup.
                    val bean = DeviceSkillResponseBean.SkillsBean().apply {
                        status = json.getIntOrDefault("status", 0)
                        icon = json.getStringOrDefault("icon", null)
                        skillName = json.getStringOrDefault("skillName", null)
                        accountName = json.getStringOrDefault("accountName", null)
                        description = json.getStringOrDefault("description", null)
                        skillProperty = json.getIntOrDefault("skillProperty", 0)
                        skillId = json.getStringOrDefault("skillId", null)
                        sampleWords = json.getStringOrDefault("sampleWords", null)
                    }
                    openSkillDetail(bean, mainFragment)
                }
            }
        }
    }

    private fun openDeviceManager(fragment: MainFragment) {
        // The MainFragment itself is passed as the finish callback for the device manager page.
        fragment.startFragmentWithCallback(DeviceManagerFragment::class.java,
                null, 0, 0, fragment as IFragmentFinish)
    }

    private fun openWebView(url: String, fragment: MainFragment) {
        val bundle = Bundle().apply {
            putString("url", url)
        }
        fragment.startFragmentWithCallback(WebViewFragment::class.java, bundle, 0, 0, null)
    }

    /** The push names the album by id; the album page reads the whole album, so it is fetched first. */
    private fun openAlbumDetail(id: Long, fragment: MainFragment) {
        XmlySDKManager.getInstance().getBatchAlbums(id.toString(), object : Callback<BatchAlbumList> {
            override fun onSuccess(result: BatchAlbumList) {
                // An empty or null album list opens nothing, and fetch errors are ignored, so a
                // failed push fails silently.
                result.albums?.firstOrNull()?.let {
                    fragment.startFragmentWithCallback(AlbumDetailFragment::class.java, ActivityUtil.createAlbumBundle(it), 0, 0, null)
                }
            }

            override fun onError(msg: String?) {}
        })
    }

    private fun openSkillDetail(skillsBean: DeviceSkillResponseBean.SkillsBean, fragment: MainFragment) {
        fragment.openFragment(SkillDetailFragment.newInstance(skillsBean))
    }
}
