/*
 * Drives one post's media banner: it shows that post's CustomMediaItems, or a single placeholder
 * page when there are none. It wires each holder to navigation, the shared fullscreen image and
 * ExoPlayer players, and keeps the players that holders report back so it can pause or release
 * them later. setImgVideoFullscreen, setPostData and setViewPagerAndStart fill lateinit fields
 * that binding and the timer read, so all three must run first. A main-looper Handler ticks every
 * AUTO_SCROLL_DELAY and advances the banner pager while the outer post pager shows this post and
 * auto-scroll is on. Holders switch auto-scroll through callbacks, and the tick ends itself once
 * the activity is finishing, destroyed or back in CREATED.
 */
package com.peltebex.peltebex.adapter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.peltebex.peltebex.R
import com.peltebex.peltebex.model.CustomMediaItem
import com.peltebex.peltebex.model.kotlin.Post
import com.peltebex.peltebex.ui.ItemCompareActivity
import com.peltebex.peltebex.view_holders.ItemCompareBannerViewHolder

class ItemCompareBannerAdapter(private val context: Context) : RecyclerView.Adapter<ItemCompareBannerViewHolder>() {
    private var mediaItems: List<CustomMediaItem> = listOf()
    /**
     * Starts false. enableAutoScroll, resumeAutoPlay and holder callbacks passing false are what
     * turn it on.
     */
    private var autoScrollEnabled = false
    private var handler: Handler? = null
    private lateinit var runnable: Runnable
    private lateinit var viewPager: ViewPager2
    private var postPhotos: List<String> = listOf()
    private lateinit var mPost: Post
    private lateinit var mPostViewPager: ViewPager2

    /**
     * This post's page index in mPostViewPager. The tick advances the banner only while the outer
     * pager is on this index.
     */
    private var postPosition: Int = 0
    private var mainPlayer: ExoPlayer? = null
    private var fullViewPlayer: ExoPlayer? = null

    /**
     * When true, page 0 goes through bindData even if a main player exists. The bindData callback
     * then resets it to false.
     */
    private var fullscreenActive = false

    private lateinit var imgVideoFullscreen: AppCompatImageView

    companion object {
        const val AUTO_SCROLL_DELAY = 5000L // 5 seconds interval
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemCompareBannerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.view_item_compare_banner, parent, false)
        return ItemCompareBannerViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemCompareBannerViewHolder, position: Int) {
        holder.bindNavigation(viewPager, mediaItems, position)
        holder.setFullscreenImage(imgVideoFullscreen)

        val postVideo = mPost.postVideo
        val postHasPhoto = mPost.postHasPhoto

        // An empty media list gets the placeholder. Otherwise a video always takes the media path,
        // and only a post with no video and postHasPhoto exactly 0 gets the placeholder; a null
        // postHasPhoto counts as having photos.
        if (mediaItems.isEmpty()) {
            holder.loadPlaceholder()
            return
        }
        if (!postVideo.isNullOrEmpty()) {
            //It has video
        } else if (postHasPhoto != null && postHasPhoto == 0) {
            //No photo
            holder.loadPlaceholder()
            return
        }

        // A video on page 0 hides the holder's video view, while any other page hides the shared
        // fullscreen image.
        if (position == 0 && mediaItems[position].isVideo) {
            // Hide FullView ImageView
            holder.setVideoVisibility(false)
        } else {
            imgVideoFullscreen.visibility = View.GONE
        }

        val oldVideoView = mainPlayer
        // A remembered main player, a video on page 0 and fullscreen off together make the holder
        // reuse that player through bindOldVideoView. Every other case goes through bindData. In
        // both paths a callback value of true turns auto-scroll off.
        if (position == 0 && mediaItems[position].isVideo && oldVideoView != null && !fullscreenActive) {
            //Update old player to video view
            holder.bindOldVideoView(oldVideoView, mediaItems[position], mediaItems.size, mPost, { enable ->
                autoScrollEnabled = !enable
            }, { mainPlayer1, fullViewPlayer1 ->
                mainPlayer = mainPlayer1
                fullViewPlayer = fullViewPlayer1
            }, position)
        } else {
            holder.bindData(
                mediaItems[position],
                mediaItems.size,
                mPost,
                { enable ->
                    autoScrollEnabled = !enable
                },
                mPostViewPager, { mainExoPlayer, fullViewExoPlayer ->
                    mainPlayer = mainExoPlayer
                    fullViewPlayer = fullViewExoPlayer
                    fullscreenActive = false
                }, fullscreenActive, position
            )
        }
        holder.setPhotoClickListener(
            viewPager, mPost, mediaItems[position], postPhotos
        )

    }

    override fun getItemCount(): Int {
        // An empty media list still yields 1 page, which the placeholder branch of
        // onBindViewHolder renders.
        return if (mediaItems.isEmpty()) 1 else mediaItems.size // Always show at least 1 item (placeholder)
    }

    fun releasePlayers() {
        mainPlayer?.release()
        fullViewPlayer?.release()
    }

    /**
     * Before setViewPagerAndStart, handler is null, so the safe call does nothing and never reads
     * the lateinit runnable.
     */
    fun stopAutoScroll() {
        handler?.removeCallbacks(runnable)
    }

    fun enableAutoScroll() {
        autoScrollEnabled = true
    }

    /**
     * Replaces all per-post state at once and rebinds every page.
     */
    fun setPostData(post: Post, customMediaItemList: List<CustomMediaItem>, postPhotoList: List<String>, postViewPager: ViewPager2, postPosition: Int, fullscreenActive: Boolean) {
        mPost = post
        mediaItems = customMediaItemList
        postPhotos = postPhotoList
        mPostViewPager = postViewPager
        this.postPosition = postPosition
        this.fullscreenActive = fullscreenActive
        notifyDataSetChanged()
    }

    fun setImgVideoFullscreen(imgVideoFullscreen: AppCompatImageView) {
        this.imgVideoFullscreen = imgVideoFullscreen
    }

    fun setViewPagerAndStart(viewPager: ViewPager2) {
        this.viewPager = viewPager
        startAutoScroll()  // Start immediately after setting
    }

    private fun startAutoScroll() {
        handler = Handler(context.mainLooper)
        runnable = object : Runnable {
            override fun run() {
                // These lifecycle checks run only when the context is an ItemCompareActivity. Any
                // other context skips them.
                if (context is ItemCompareActivity) {
                    if (context.isDestroyed || context.isFinishing) {
                        releasePlayers()
                        stopAutoScroll()
                        return
                    }
                    // CREATED means the activity is stopped. The players are paused and the tick
                    // is not reposted until resumeAutoPlay schedules it again.
                    if (context.lifecycle.currentState == Lifecycle.State.CREATED) {
                        pausePlayers()
                        stopAutoScroll()
                        return
                    }
                }

                var fullscreenGalleryIsOpen = false
                // The banner can advance only when the outer pager shows this post. An exception
                // here shows a toast and leaves the flag false.
                try {
                    if (mPostViewPager.currentItem == postPosition) {
                        fullscreenGalleryIsOpen = true
                    } else {
                        stopAutoScroll()
                    }
                } catch (e: Exception) {
                    Toast.makeText(context, "Error: $e", Toast.LENGTH_SHORT).show()
                }

                // Landing on a video at page 0 switches auto-scroll off for later ticks too, until
                // something enables it again.
                if (viewPager.currentItem == 0 && mediaItems.isNotEmpty() && mediaItems[0].isVideo) {
                    // Pause auto-scrolling while the first item is a video
                    autoScrollEnabled = false
                } else {
                    imgVideoFullscreen.visibility = View.GONE
                }

                if (fullscreenGalleryIsOpen && autoScrollEnabled) {
                    // For example, with 4 pages, page 3 wraps to 0 and page 1 goes to 2. If the
                    // post has a video, the wrap from page 3 goes to 1 instead, skipping the video
                    // page.
                    val nextItem = if (viewPager.currentItem == itemCount - 1) 0 else viewPager.currentItem + 1
                    val videoItem = mPost.postVideo
                    val finalNextItem = if (!videoItem.isNullOrEmpty() && viewPager.currentItem == itemCount - 1) 1 else nextItem

                    viewPager.setCurrentItem(finalNextItem)
                    viewPager.setCurrentItem(finalNextItem, true)

                }
                // Each tick that finds the banner on page 1 after a leading video slides the
                // fullscreen image out.
                if (viewPager.currentItem == 1 && mediaItems[0].isVideo) {
                    //When video player currentItem != 0,  remove fullscreen image from UI
                    slideOutFullscreenImage()
                }

                // The tick reposts itself on every run that reaches the end.
                handler?.postDelayed(this, AUTO_SCROLL_DELAY)
            }
        }
        handler?.postDelayed(runnable, AUTO_SCROLL_DELAY)
    }


    /**
     * Removing the pending tick first keeps reposting from queueing a second one on this handler.
     */
    private fun resumeAutoScroll() {
        stopAutoScroll()
        handler?.postDelayed(runnable, AUTO_SCROLL_DELAY)
    }

    fun resumeAutoPlay() {
        enableAutoScroll()
        resumeAutoScroll()
    }

    fun disableAutoScroll() {
        autoScrollEnabled = false
    }

    /**
     * With a view height of 600 px, the image moves 600 px down over 800 ms and is then hidden.
     * translationY is left at that height afterward.
     */
    fun slideOutFullscreenImage() {
        // Slide down the ImageView
        val animator = ObjectAnimator.ofFloat(imgVideoFullscreen, "translationY", 0f, imgVideoFullscreen.height.toFloat())
        animator.duration = 800 // Animation duration in milliseconds

        // Add a listener to hide the ImageView after the animation ends
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                imgVideoFullscreen.visibility = View.GONE
            }
        })

        // Start the animation
        animator.start()
    }

    /**
     * Only stops playback. Both players stay allocated and can be resumed or released later.
     */
    fun pausePlayers() {
        mainPlayer?.playWhenReady = false
        fullViewPlayer?.playWhenReady = false
    }
}
