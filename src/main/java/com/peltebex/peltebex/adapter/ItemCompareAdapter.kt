/*
 * Feeds a list of Post items to ItemCompareViewHolder rows, each built with the shared delegate
 * and columnCount. setViewPager must be called before any row takes the plain bind path, because
 * that path reads the lateinit viewPager. Three fields shared across binds choose what a rebind
 * does. setPosts clears the one-shot flags so rows get a full bind with the caller's autoPlay.
 * refreshItem and updatePlayState arm a release or pause for the next bind and force autoPlay to
 * false for every bind after it.
 */
package com.peltebex.peltebex.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.peltebex.peltebex.R
import com.peltebex.peltebex.delegate.ItemCompareDelegate
import com.peltebex.peltebex.model.kotlin.Post
import com.peltebex.peltebex.view_holders.ItemCompareViewHolder

class ItemCompareAdapter(private val delegate: ItemCompareDelegate, private val columnCount: Int) :
    RecyclerView.Adapter<ItemCompareViewHolder>() {
    private var posts: List<Post> = emptyList()
    /**
     * Lateinit: a plain bind before setViewPager throws UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager2
    private var pendingPlay = false
    private var pendingReset = false
    private var autoPlay = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemCompareViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_item_compare, parent, false)
        return ItemCompareViewHolder(view, delegate, columnCount)
    }

    override fun onBindViewHolder(holder: ItemCompareViewHolder, position: Int) {
        holder.bindLanguageLabels(posts[position])
        holder.updateVisibility(posts[position])

        // These flags are one-shot. The first item bound after refreshItem or updatePlayState uses
        // them up, and later binds fall through to bind.
        if (pendingReset) {
            holder.releaseBanner()
            pendingReset = false
        } else if (pendingPlay) {
            holder.pauseBanner()
            pendingPlay = false
        } else {
            holder.bind(posts[position], viewPager, position, autoPlay)
        }
    }

    override fun getItemCount(): Int {
        return posts.size
    }

    /**
     * Clearing both flags here makes every row rebound by notifyDataSetChanged go through bind
     * with the new autoPlay value.
     */
    fun setPosts(posts: List<Post>, autoPlay: Boolean) {
        this.posts = posts
        this.pendingPlay = false
        this.pendingReset = false
        this.autoPlay = autoPlay // Set auto-play status for bind()
        notifyDataSetChanged() // Trigger RecyclerView refresh
    }


    fun setViewPager(viewPager: ViewPager2) {
        this.viewPager = viewPager
    }

    /**
     * For example, refreshItem(2) makes the next bind call releaseBanner and skip bind. autoPlay
     * stays false until the next setPosts.
     */
    fun refreshItem(position: Int) {
        pendingReset = true
        pendingPlay = false
        autoPlay = false
        notifyItemChanged(position)
    }

    /**
     * Passing false leaves both flags clear, so the rebind falls through to bind with autoPlay
     * false instead of calling pauseBanner.
     */
    fun updatePlayState(pendingPlay: Boolean, position: Int) {
        this.pendingPlay = pendingPlay
        this.pendingReset = false
        this.autoPlay = false
        notifyItemChanged(position)
    }
}
