/*
 * Extends a list-card video player with a mini progress bar, a duration label and voice controls
 * that follow a stored voice preference. setData binds a ListContObject, and start hands the
 * negated preference and the autoPlay flag to the base player. When playback starts with the
 * preference off, a voice-off prompt appears, and a main-thread handler swaps it for a small icon
 * three seconds later. Tapping either control flips the preference, mutes or unmutes the current
 * player, and refreshes both controls.
 */
package cn.daltefen.solbevia.lib.video

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.ListContObject
import com.bratetia.player.video.PPVideoView
import image.ImageLoader2
import prefs.store.AppPrefs

class PlayVideoListView : PPVideoView {

    private var bottomLayout: ViewGroup? = null
    private var progressBar: ProgressBar? = null
    private var timeView: TextView? = null
    private var voiceIcon: ImageView? = null

    /**
     * This is set in setData and is true only when data.autoPlay equals "1".
     */
    private var autoPlay = false

    /**
     * This holds the last value passed to setVoiceVisible, so the delayed task re-applies the
     * current visibility instead of forcing the controls on.
     */
    private var voiceVisible = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * This is true while the larger voice-off prompt may show. onStart sets it when the preference
     * is off, and it is cleared after the delay or when the icon is tapped.
     */
    private var voiceEnabled = false

    private var voiceOffLayout: ViewGroup? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
            context,
            attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr,
    )

    override fun getLayout(): Int {
        return R.layout.item_card_video_view
    }

    override fun needExitFullscreenWhenCompleted(): Boolean {
        return false
    }

    override fun hideAllView() {
        super.hideAllView()
        progressBar?.visibility = GONE
        setVoiceVisible(false)
    }

    override fun initView() {
        super.initView()
        bottomLayout = findViewById(R.id.cl_video_bottom)
        progressBar = findViewById(R.id.pp_progress_mini)
        timeView = findViewById(R.id.tv_video_time)
        // The mini bar uses a range of 0 to 10000. setProgress copies the base progress widget's
        // value into it unchanged.
        progressBar?.max = 10000
        voiceOffLayout = findViewById(R.id.ll_voice_off)
        voiceIcon = findViewById(R.id.iv_only_voice)
        voiceOffLayout?.setOnClickListener {
            onVoiceOffClick(it)
        }
        voiceIcon?.setOnClickListener {
            onVoiceIconClick(it)
        }
    }

    private fun onVoiceOffClick(v: View) {
        toggleVoice()
    }

    /**
     * Clearing voiceEnabled first means the prompt does not come back after the toggle, so only
     * the icon is left showing.
     */
    private fun onVoiceIconClick(v: View) {
        voiceEnabled = false
        toggleVoice()
    }

    private fun toggleVoice() {
        // The preference is flipped before anything else so that setVoiceVisible below reads the
        // new value. mute and unMute act only when this view is the manager's current player.
        val voice = !AppPrefs.isVoiceSwitch()
        AppPrefs.setVoiceSwitch(voice)
        if (voice) {
            unMute()
        } else {
            mute()
        }
        setVoiceVisible(true)
    }

    private fun hideVoiceDelayed() {
        this.voiceEnabled = false
        setVoiceVisible(voiceVisible)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        if (v.id == R.id.layout_replay) {
            clickStart()
        }
    }

    override fun onComplete() {
        super.onComplete()
        bt_start.visibility = GONE
        bottomLayout?.visibility = VISIBLE
    }

    override fun onNormal() {
        super.onNormal()
        bt_start.visibility = GONE
        setVoiceVisible(false)
        bottomLayout?.visibility = VISIBLE
    }

    override fun onStart() {
        super.onStart()
        bottomLayout?.visibility = GONE
        // This is true exactly when the stored preference is off, so a start without voice shows
        // the voice-off prompt.
        this.voiceEnabled = !AppPrefs.isVoiceSwitch()
        setVoiceVisible(true)
        if (voiceEnabled) {
            // Removing any pending task first keeps only one hide scheduled, so a quick restart
            // gets a full three seconds.
            handler.removeCallbacks(hideVoiceTask)
            handler.postDelayed(hideVoiceTask, 3000)
        }
    }

    /**
     * The task only clears voiceEnabled and re-applies the current visibility, so nothing appears
     * if the controls were hidden in the meantime.
     */
    private val hideVoiceTask = Runnable { hideVoiceDelayed() }

    /**
     * The empty body skips the base class's buffering handling.
     */
    override fun onBufferingUpdate(percent: Int) {
    }

    override fun setBottomVisibility(isVisibility: Boolean) {
        super.setBottomVisibility(isVisibility)
        // After the base logic runs, the full bottom controls and the shade are forced hidden and
        // only the mini bar stays, whatever isVisibility was.
        layout_bottom.visibility = GONE
        layout_shade.visibility = GONE
        progressBar?.visibility = VISIBLE

        if (isStart) {
            startTimerTask()
        } else {
            cancelTimerTask()
        }
    }

    private fun setVoiceVisible(visible: Boolean) {
        voiceVisible = visible
        if (visible) {
            val voice = AppPrefs.isVoiceSwitch()
            // With the preference on, only the icon shows, with the voice-on image. With it off
            // and voiceEnabled set, only the prompt shows. With it off after the delay, the icon
            // shows with the voice-off image.
            voiceOffLayout?.visibility = if (voice || !voiceEnabled) {
                GONE
            } else {
                VISIBLE
            }
            voiceIcon?.visibility = if (voice || !voiceEnabled) {
                VISIBLE
            } else {
                GONE
            }
            voiceIcon?.setImageResource(
                    if (voice) {
                        R.drawable.icon_18x18_voice_on_ffffff
                    } else {
                        R.drawable.icon_18x18_voice_off_ffffff
                    }
            )
        } else {
            voiceOffLayout?.visibility = GONE
            voiceIcon?.visibility = GONE
        }
    }

    fun setData(data: ListContObject) {
        // Without videoInfo the call returns at once, so the source, thumbnail, duration and
        // autoPlay keep their earlier values.
        if (data.videoInfo == null) return
        setUp(data.videoInfo)
        ImageLoader2.getInstance().loadUrlWithOptions(data.picNew, thumb, ImageLoader2.defaultPicOptions())
        timeView?.text = data.videoInfo.duration
        autoPlay = TextUtils.equals("1", data.autoPlay)
    }

    override fun setProgress(progress: Long, position: Long) {
        super.setProgress(progress, position)
        // This reads the base widget after super has updated it, then mirrors that value into the
        // mini bar.
        val videoProgress = this.progress.progress
        progressBar?.progress = videoProgress
    }

    private fun unMute() {
        if (mPPVideoManager.isCurrent(this)) {
            mPPVideoManager.unMute(this)
        }
    }

    private fun mute() {
        if (mPPVideoManager.isCurrent(this)) {
            mPPVideoManager.mute(this)
        }
    }

    override fun start() {
        // The call passes the negated voice preference, a zero and the autoPlay flag from setData
        // to the base start.
        start(!AppPrefs.isVoiceSwitch(), 0, autoPlay)
    }

}
