/*
 * Turns the banner response body into a BannerList. Each entry of data.result becomes a
 * BannersBean, the list is reordered by its order field with an insertion sort, and the sorted
 * list reaches the callback on the main thread. An empty result array still reports success, with
 * an empty list.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.module.content.model.BannerList
import com.albera.xiaoyaRok.util.getIntOrDefault
import com.albera.xiaoyaRok.util.getStringOrDefault
import org.json.JSONObject

/**
 * Success handler for the banner request; it parses the response body and reports a BannerList
 * sorted by order.
 */
class BannerResponseHandler(private val callback: Callback<BannerList>) :
        (String) -> Unit {
    override fun invoke(response: String) = parseBanners(response)

    private fun parseBanners(response: String) {
        // Throws a JSONException if "data" or "result" is missing, so a malformed body never
        // reaches the callback.
        val result = JSONObject(response).getJSONObject("data").getJSONArray("result")
        val bannerBeans = mutableListOf<BannerList.BannersBean>()
        // First, we need to parse the json data and convert it to model.
        for (i in 0 until result.length()) {
            val banner = result.getJSONObject(i)
            val bannersBean = BannerList.BannersBean().apply {
                // Missing keys fall back to null for the text fields and to 0 for id and order, so
                // an entry without "order" sorts as order 0.
                setPicture_url(banner.getStringOrDefault("src", null))
                setWebpage_url(banner.getStringOrDefault("url", null))
                setImageId(banner.getIntOrDefault("id", 0))
                setOrder(banner.getIntOrDefault("order", 0))
            }
            bannerBeans.add(bannersBean)
        }

        // And then, Then insert them into the list in order.
        val bannerBeansFinal = mutableListOf<BannerList.BannersBean>()
        // Each bean goes just before the first placed bean with a larger order. For example,
        // orders 3, 1, 2 give [3], then [1, 3], then [1, 2, 3].
        for (bannerBean in bannerBeans) {
            if (bannerBeansFinal.size == 0) {
                bannerBeansFinal.add(bannerBean)
                continue
            }

            var inserted = false
            for ((index, item) in bannerBeansFinal.withIndex()) {
                // Strict less-than keeps equal orders in arrival order: orders 2, 1, 2 end up as
                // 1, 2, 2 with the two 2s unchanged relative to each other.
                if (bannerBean.order >= item.order) continue
                bannerBeansFinal.add(index, bannerBean)
                inserted = true
                // The break right after add is needed, because the iterator over bannerBeansFinal
                // would throw on its next step once the list has changed.
                break
            }
            // No later item had a larger order, so this one goes at the end.
            if (!inserted) {
                bannerBeansFinal.add(bannerBean)
            }
        }

        runOnMainThread {
            callback.onSuccess(BannerList().apply { setBanners(bannerBeansFinal) })
        }
    }
}
