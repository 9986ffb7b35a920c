/*
 * Shows one media item of a post in a pager: an image loaded with Glide, or a video played by an
 * inline ExoPlayer that can be opened in a fullscreen popup. bindData picks the branch. For
 * videos, bindVideo builds the player if none exists and wires the gestures, then setPlayer
 * attaches a listener that stops the freshly prepared video once and hands both players to the
 * caller. The fields player, fullscreenPlayer, pendingStop and imgVideoFullscreen are shared by
 * these methods, and setFullscreenImage must run before any video binding or fullscreen-button
 * animation. bindNavigation wires next/previous buttons that wrap around the pager and skip a
 * leading video page.
 */
package com.peltebex.peltebex.view_holders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.PopupWindow
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.peltebex.peltebex.R
import com.peltebex.peltebex.databinding.ViewHolderBannerCompareItemListBinding
import com.peltebex.peltebex.model.CustomMediaItem
import com.peltebex.peltebex.model.kotlin.Post
import com.peltebex.peltebex.ui.ItemCompareActivity
import com.peltebex.peltebex.ui.SliderImageActivity
import com.peltebex.peltebex.util.Utils

class ItemCompareBannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ViewHolderBannerCompareItemListBinding =
        ViewHolderBannerCompareItemListBinding.bind(itemView)
    /**
     * Inline player. Null means no video is bound; bindData with resetProgress releases and nulls
     * it so bindVideo builds a new one.
     */
    private var player: ExoPlayer? = null
    /**
     * Player for the popup. setPlayer builds one only while this is null, and
     * showPopupFullViewVideo replaces it on every opening and releases it on dismiss.
     */
    private var fullscreenPlayer: ExoPlayer? = null
    /**
     * Set only through setFullscreenImage; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imgVideoFullscreen: AppCompatImageView
    /**
     * Taps counted inside a 500 ms window to detect a double tap on the inline video.
     */
    private var clickCount = 0
    /**
     * While true, the next size or playing event stops the inline player once. It starts true,
     * bindData resets it to true on resetProgress, and bindOldVideoView clears it so a reused
     * player keeps playing.
     */
    private var pendingStop = true
    /**
     * Kept so setPlayer can remove the previous listener before adding a new one, so repeated
     * binds don't stack callbacks.
     */
    private var playerListener: Player.Listener? = null

    /**
     * Driven by PlayerView controller visibility. Hiding slides the view down by its height in 1
     * ms, then sets it GONE. Showing happens only on page 0: the view is made visible and slides
     * up over 300 ms. Every other combination does nothing, e.g. a hidden view with position 2.
     */
    private fun animateViewVisibility(view: View, targetVisibility: Int, position: Int) {
        val isCurrentlyVisible = view.visibility == View.VISIBLE
            if (isCurrentlyVisible && targetVisibility == View.GONE) {
                val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat())
                animator.duration = 1
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        view.visibility = View.GONE
                    }
                })
                animator.start()
            }else if(!isCurrentlyVisible && targetVisibility == View.VISIBLE && position == 0){
                view.visibility = View.VISIBLE
                val animator = ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)
                animator.duration = 300
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.start()
            }
    }

    /**
     * The list is copied into an ArrayList so it can travel as an intent extra, and the pager's
     * current page tells the slider where to start.
     */
    private fun openSliderImages(viewPager: ViewPager2, mPostPhotoList: List<String>){
        val sliderImgUrl = ArrayList(mPostPhotoList)
        val intent = Intent(itemView.context, SliderImageActivity::class.java)
        intent.putExtra("sliderImgUrl", sliderImgUrl)
        intent.putExtra("currentPos",viewPager.currentItem)
        itemView.context.startActivity(intent)
    }

    /**
     * Needs the inline player: without it a dialog is shown and nothing opens. A fresh fullscreen
     * player takes over the inline media and position, the orientation is unlocked, and the inline
     * player is stopped while the popup is up.
     */
    private fun showPopupFullViewVideo(anchor: View, position: Int) {
        if (player == null) {
            // No video player to show
            Utils.showMessageDialog(
                itemView.context,
                itemView.context.getString(R.string.no_video_found_to_play)
            )
            return
        }

        val inflater =
            itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                    as LayoutInflater
        val popupView: View = inflater.inflate(R.layout.fullscreen_video_layout, null)
        val playerView: PlayerView = popupView.findViewById(R.id.fs_player_view)
        val closeButton: AppCompatImageView = popupView.findViewById(R.id.btn_exit_fullscreen)
        val exitButton:  AppCompatImageView = popupView.findViewById(R.id.img_video_fullscreen)
        // Create a popup window with the popupView
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )

        // A new player on each opening, with 5-second seek steps like the inline one.
        fullscreenPlayer = ExoPlayer.Builder(itemView.context)
            .setSeekBackIncrementMs(
                5000
            )
            .setSeekForwardIncrementMs(5000)
            .build()
        this.player?.currentMediaItem
            ?.let { fullscreenPlayer?.setMediaItem(it) }
        this.player?.currentMediaItem
            ?.let { fullscreenPlayer?.setMediaItem(it) }

        (itemView.context as ItemCompareActivity).requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        playerView.player = fullscreenPlayer

        // The popup's exit button follows the controller's visibility, with the same page-0 rule
        // as the inline button.
        playerView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                animateViewVisibility(exitButton, visibility, position)
            })
        exitButton.setOnClickListener{
            popupWindow.dismiss()
        }
        closeButton.setOnClickListener{
            popupWindow.dismiss()
        }

        // Handle popup dismiss event
        popupWindow.setOnDismissListener {
            // On dismiss the inline player takes the fullscreen position, resumes only if
            // fullscreen was playing, and the popup player is released. Portrait is restored; the
            // cast means this holder must live in ItemCompareActivity, or it throws
            // ClassCastException.
            this.player?.seekTo(fullscreenPlayer!!.currentPosition)
            if (fullscreenPlayer!!.isPlaying) {
                player?.setPlayWhenReady(true)
                player?.prepare()
                player?.play()
            }
            fullscreenPlayer?.release() // Release the fullscreen player
            (itemView.context as ItemCompareActivity).requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Carries the inline playback position into the popup.
        fullscreenPlayer?.seekTo(player!!.currentPosition)

        // The inline player's isPlaying doesn't change between this check and the next, so exactly
        // one of the two branches runs.
        if (player!!.isPlaying) {
            fullscreenPlayer?.setPlayWhenReady(true)
            fullscreenPlayer?.prepare()
            fullscreenPlayer?.play()
        } // Start playing the fullscreen player
        // A paused video plays in the popup only until the first size event. The local flag makes
        // later size changes leave playback alone.
        if (!player!!.isPlaying) {
            var firstVideoSize = true
            fullscreenPlayer?.prepare()
            fullscreenPlayer?.play()
            fullscreenPlayer?.addListener(object : Player.Listener {
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    if (firstVideoSize) {
                        // Play the video for a short period to load the video size
                        fullscreenPlayer?.stop()
                    }
                    firstVideoSize = false
                }
            })
        }
        // Stops inline playback so only the popup plays; the dismiss listener prepares it again if
        // needed.
        player?.stop()

        // Show the popup window
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }

    /**
     * Replaces the listener on the inline player and builds a fullscreen player if none exists. It
     * then passes both players to exoPlayerCallBack, which throws if player is null; callers set
     * it first.
     */
    private fun setPlayer(listener: (Boolean) -> Unit, exoPlayerCallBack : (exoPlayer : ExoPlayer, fullscreenPlayer: ExoPlayer) -> Unit) {
        // Stop the first prepared video once it is loaded and report playback changes
        playerListener?.let { player?.removeListener(it) }
        playerListener = object : Player.Listener {
            // While pendingStop is set, a newly prepared video is stopped as soon as it reports a
            // size, so it waits for the user instead of autoplaying.
            override fun onVideoSizeChanged(videoSize: VideoSize) {
                //first video preparing
                if (pendingStop) {
                    // Play the video for a short period to load the video size
                    player?.stop()
                    pendingStop = false
                }
            }
            // Whichever event comes first consumes pendingStop. Example: playback starts, the flag
            // is true, the player is stopped, the flag clears and the callback still gets true;
            // the stop then reports false through this method.
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (pendingStop) {
                    player?.stop()
                    pendingStop = false
                }
                listener.invoke(isPlaying)
            }
        }
        playerListener?.let { player?.addListener(it) }

        // Built only once per holder here, seeded with the inline player's current item.
        if (fullscreenPlayer == null) {
            fullscreenPlayer = ExoPlayer.Builder(itemView.context)
                .setSeekBackIncrementMs(
                    5000
                )
                .setSeekForwardIncrementMs(5000)
                .build()
            this.player?.currentMediaItem?.let { fullscreenPlayer?.setMediaItem(it) }
        }

        exoPlayerCallBack.invoke(player!!,fullscreenPlayer!!)
    }

    /**
     * The player is built with item.url only when none exists; a player handed in by
     * bindOldVideoView keeps its own media. Gestures are wired on every call, then setPlayer runs.
     */
    private fun bindVideo(item: CustomMediaItem, post: Post, onPlaybackEvent: (Boolean) -> Unit, exoPlayerCallBack : (exoPlayer : ExoPlayer, fullscreenPlayer: ExoPlayer) -> Unit, position: Int) {
        this.binding.pvVideo.visibility = View.VISIBLE
        this.binding.imageView.visibility = View.GONE
        if (this.player == null){
            this.player = ExoPlayer.Builder(itemView.context)
                .setSeekBackIncrementMs(
                    5000
                )
                .setSeekForwardIncrementMs(5000)
                .build()
            binding.pvVideo.player = this.player
            val mediaItem: MediaItem = MediaItem.fromUri(item.url)
            player!!.setMediaItems(listOf( mediaItem))
            player!!.prepare()
            player!!.play()
        }
        binding.pvVideo.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                animateViewVisibility(imgVideoFullscreen, visibility, position)
            })

        // Double tap opens the fullscreen video
        binding.pvVideo.setOnClickListener {
            // Each tap posts its own reset after 500 ms. Taps at 0 and 300 ms reach 2 and open
            // fullscreen; taps at 0 and 600 ms give 1 both times, because the reset ran in
            // between.
            clickCount++
            Handler(Looper.getMainLooper()).postDelayed({
                clickCount = 0
            }, 500)
            if (clickCount == 2) {
                clickCount = 0
                showPopupFullViewVideo(binding.pvVideo, position)
            }
        }
        // Returning true consumes the long press, so the click listener doesn't also count it.
        this.binding.pvVideo.setOnLongClickListener {
            showPopupFullViewVideo(binding.pvVideo, position)
            true
        }
        imgVideoFullscreen.setOnClickListener {
            showPopupFullViewVideo(binding.pvVideo, position)
        }
        // setOnContextClickListener exists only from API 23. Returning false leaves context clicks
        // unhandled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.binding.pvVideo.setOnContextClickListener {
                false
            }
        }
        setPlayer(onPlaybackEvent, exoPlayerCallBack)
    }


    /**
     * Returns early for a destroyed activity, where Glide rejects loads. For videos, a player is
     * bound only when none exists, so rebinding the same holder leaves a running player alone. The
     * caption is 1-based: position 0 of count 3 passes 1 and 3 to image_number.
     */
    @OptIn(UnstableApi::class)
    @SuppressLint("SetTextI18n")
    fun bindData(customMediaItem: CustomMediaItem, count: Int, post: Post, onPlaybackEvent: (Boolean) -> Unit, postViewPager: ViewPager2, exoPlayerCallBack : (exoPlayer : ExoPlayer, fullscreenPlayer: ExoPlayer) -> Unit, resetProgress : Boolean, position: Int) {
        if (itemView.context == null)
            return

        // Contexts that aren't an AppCompatActivity skip the destroyed check.
        val activity = itemView.context as? AppCompatActivity
        if (activity != null && activity.isDestroyed) {
            return
        }
        if(customMediaItem.isVideo){
            if(resetProgress){
                // Reset drops the old player and re-arms pendingStop, so the next bindVideo builds
                // a fresh, initially stopped player.
                player?.release()
                player = null
                pendingStop = true
            }
            if (this.player == null)
                bindVideo(customMediaItem, post, onPlaybackEvent, exoPlayerCallBack, position)
        }else{
            this.binding.pvVideo.visibility = View.GONE
            this.binding.imageView.visibility = View.VISIBLE
            Glide.with(itemView.context).load(customMediaItem.url).placeholder(R.drawable.image_placeholder)
                .error(R.drawable.ic_no_image)
                .into(binding.imageView)


        }
        binding.textView.text =
            itemView.context.getString(R.string.image_number, position + 1, count)
    }

    /**
     * Only replaces the image; view visibility is left unchanged.
     */
    fun loadPlaceholder(){
        Glide.with(itemView.context).load(R.drawable.ic_no_image).into(binding.imageView)
    }
    
    /**
     * Reuses a player supplied by the caller. pendingStop is cleared so the listener doesn't stop
     * it, and bindVideo skips building because player is already set.
     */
    @OptIn(UnstableApi::class)
    @SuppressLint("SetTextI18n")
    fun bindOldVideoView(exoPlayerPara: ExoPlayer, customMediaItem: CustomMediaItem, count: Int, post: Post, onPlaybackEvent: (Boolean) -> Unit, exoPlayerCallBack : (exoPlayer : ExoPlayer, fullscreenPlayer: ExoPlayer) -> Unit, position: Int) {
        pendingStop = false
        this.player = exoPlayerPara
        this.binding.pvVideo.visibility = View.VISIBLE
        this.binding.imageView.visibility = View.GONE
        this.binding.pvVideo.player = player
        bindVideo(customMediaItem, post, onPlaybackEvent, exoPlayerCallBack, position)
        binding.textView.text =
            itemView.context.getString(R.string.image_number, position + 1, count)
    }

    /**
     * Slides the fullscreen button down by its height over 800 ms and then sets it GONE, whatever
     * its current visibility.
     */
    fun animateFullscreenHide(){
        val animator = ObjectAnimator.ofFloat(imgVideoFullscreen, "translationY", 0f, imgVideoFullscreen.height.toFloat())
        animator.duration = 800
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                imgVideoFullscreen.visibility = View.GONE
            }
        })
        animator.start()
    }

    fun setPhotoClickListener(viewPager: ViewPager2, post: Post, customMediaItem: CustomMediaItem, mPostPhotoList: List<String>){
        // Open the photos in the slider screen
        binding.imageView.setOnClickListener{openSliderImages(viewPager, mPostPhotoList)}
    }

    /**
     * The short-circuit order keeps index from being read on an empty list. The buttons show only
     * with two or more items and a non-video current item.
     */
    fun bindNavigation(viewPager: ViewPager2, customMediaItemList: List<CustomMediaItem>, index: Int){
        // Set up button click listeners
        if (customMediaItemList.isEmpty() || customMediaItemList.size == 1 || customMediaItemList[index].isVideo) {
            binding.secondButton.visibility = View.GONE
            binding.firstButton.visibility = View.GONE
        }else{
            binding.secondButton.visibility = View.VISIBLE
            binding.firstButton.visibility = View.VISIBLE
        }

        // Past the last page it wraps to page 0, or to page 1 when page 0 is a video. Example: 4
        // items with a leading video and currentItem 3 give nextPos 4 >= 4, so the pager moves to
        // page 1. The adapter must be set, or the !! throws.
        binding.secondButton.setOnClickListener {
            val nextPos = viewPager.currentItem + 1
            if (nextPos >= viewPager.adapter?.itemCount!!){
                if (customMediaItemList[0].isVideo) {
                    viewPager.setCurrentItem(1)
                    viewPager.setCurrentItem(1, true)
                }else{
                    viewPager.setCurrentItem(0)
                    viewPager.setCurrentItem(0, true)
                }
            }
            else{
                viewPager.setCurrentItem(viewPager.currentItem + 1)
                viewPager.setCurrentItem(viewPager.currentItem)
            }
            // Landing on the first page after a leading video hides this holder's fullscreen
            // button.
            if (viewPager.currentItem == 1 && customMediaItemList[0].isVideo) {
                animateFullscreenHide()
            }
        }
        binding.firstButton.setOnClickListener {
            // && binds tighter than ||, so this wraps from page 0, or from page 1 when page 0 is a
            // video. Example: 4 items with a leading video at page 1 go to page 3.
            if (viewPager.currentItem == 0 || viewPager.currentItem == 1 && customMediaItemList[0].isVideo){
                viewPager.setCurrentItem(viewPager.adapter?.itemCount!! - 1)
                viewPager.setCurrentItem(viewPager.adapter?.itemCount!! -1, true)
            } else{
                viewPager.setCurrentItem(viewPager.currentItem - 1)
                viewPager.setCurrentItem(viewPager.currentItem)
            }
            if (viewPager.currentItem == 1 && customMediaItemList[0].isVideo) {
                animateFullscreenHide()
            }
        }
    }

    /**
     * Shows or hides the video's fullscreen button. Hidden, it comes back with the player's
     * controls on the first page.
     */
    fun setVideoVisibility(visible: Boolean) {
        imgVideoFullscreen.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setFullscreenImage(imgVideoFullscreen: AppCompatImageView) {
        this.imgVideoFullscreen = imgVideoFullscreen
    }

}
