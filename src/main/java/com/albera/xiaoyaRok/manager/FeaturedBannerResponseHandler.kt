/*
 * Turns the featured banner response into FeaturedModel objects, one per entry of data.result. It
 * reorders them by order value with a stable insertion sort and passes the sorted list to the
 * callback on the main thread. The callback type allows a null list, but this handler always
 * passes a list.
 */
package com.albera.xiaoyaRok.manager

import com.albera.xiaoyaRok.callback.Callback
import com.albera.xiaoyaRok.module.content.model.FeaturedModel
import org.json.JSONObject

/**
 * Success handler for featured banners; it builds one FeaturedModel per entry in data.result.
 */
class FeaturedBannerResponseHandler(private val callback: Callback<List<FeaturedModel>?>) :
        (String) -> Unit {
    override fun invoke(response: String) = parseFeaturedBanners(response)

    private fun parseFeaturedBanners(response: String) {
        // A missing "data" or "result" throws before any callback runs.
        val banners = JSONObject(response).getJSONObject("data").getJSONArray("result")

        val featuredModels = mutableListOf<FeaturedModel>()

        for (i in 0 until banners.length()) {
            val banner = banners.getJSONObject(i)
            // FeaturedModel parses each entry from its own JSON object, and the sort reads order
            // from the built model.
            val featuredModel = FeaturedModel(banner)
            featuredModels.add(featuredModel)
        }

        // We need to re-sort them in order.
        val featuredModelsFinal = mutableListOf<FeaturedModel>()
        for (featuredModel in featuredModels) {
            if (featuredModelsFinal.size == 0) {
                featuredModelsFinal.add(featuredModel)
                continue
            }

            var inserted = false
            for ((index, item) in featuredModelsFinal.withIndex()) {
                // Strict less-than makes this a stable insertion sort: items with equal order keep
                // their server order, so orders 3, 1, 3 become 1, 3, 3.
                if (featuredModel.order >= item.order) continue
                featuredModelsFinal.add(index, featuredModel)
                inserted = true
                // Breaking right after the add is required, since iterating further over the
                // changed list would throw ConcurrentModificationException.
                break
            }
            // No existing item had a larger order, so it is appended last.
            if (!inserted) {
                featuredModelsFinal.add(featuredModel)
            }
        }
        // An empty result array still succeeds, with an empty list.
        runOnMainThread { callback.onSuccess(featuredModelsFinal) }
    }
}
