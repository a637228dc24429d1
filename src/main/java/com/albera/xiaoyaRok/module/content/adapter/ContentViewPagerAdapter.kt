/*
 * Pages between exactly two fixed views: position 0 attaches firstView and every other position
 * attaches secondView. The attached view itself is returned as the page key.
 */
package com.albera.xiaoyaRok.module.content.adapter

import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

class ContentViewPagerAdapter(private val firstView: View, private val secondView: View) : PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return if (position == 0) {
            container?.addView(firstView)
            firstView
        } else {
            container?.addView(secondView)
            secondView
        }
    }

    /**
     * Page keys are the views themselves, so a plain equality check matches a page to its view.
     */
    override fun isViewFromObject(view: View, o: Any) = view == o

    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        // Removing by the key detaches whichever of the two views was added for that position.
        container?.removeView(o as View)
    }

    override fun getCount() = 2

}
