package com.peltebex.peltebex.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/**
 * Lays out the compare pager so the next compared item peeks in beside the current one: the
 * pages are inset on both sides, kept apart by a margin, and the neighbours stay bound.
 */
class ItemCompareViewPagerUtils(private val viewPager: ViewPager2) {
    fun setUp() {
        val density = viewPager.resources.displayMetrics.density
        val inset = (24 * density).toInt()
        viewPager.offscreenPageLimit = 1
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        recyclerView.clipToPadding = false
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.setPadding(inset, 0, inset, 0)
        viewPager.setPageTransformer(MarginPageTransformer((8 * density).toInt()))
    }
}
