/*
 * Binds a video card whose player view also takes part in auto-play through StartupCallback.
 * prepare resets the player, isReady tells whether this card may start, and release starts or
 * resumes playback. Taps on the root, the thumbnail and the video container all run the
 * container's handler, which resets the player, then opens the item and marks it read.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder

import android.graphics.Rect
import android.text.TextUtils

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import bottom.BottomChannelHelper
import app.callback.StartupCallback
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCard41Binding
import cn.daltefen.solbevia.util.RouterUtils
import util.throttle.RepeatCallGuard
import app.util.MarkReadKeywordCache

/**
 * 视频卡片
 */
class Card41Holder(
    private val binding: ItemCard41Binding
) : RecyclerView.ViewHolder(binding.root), StartupCallback {

    private var data: ListContObject? = null

    init {
        binding.playView.videoContainer.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            binding.playView.reset()
            RouterUtils.switchObject2AllPage(data)
            MarkReadKeywordCache.markRead(data?.contId)
            TextViewCompat.setTextAppearance(binding.tvTitle, R.style.SkinTextView_666666)
        }
        binding.rootLayout.setOnClickListener {
            binding.playView.videoContainer.performClick()
        }
        binding.playView.thumb.setOnClickListener {
            binding.playView.videoContainer.performClick()
        }
        binding.includeBottom.tvNodeUser.setOnClickListener {
            data?.run { RouterUtils.switch2NodeOrUserSource(this) }
        }
    }

    fun bind(data: ListContObject) {
        this.data = data
        binding.playView.setData(data)
        binding.tvTitle.text = data.name
        val isMark = MarkReadKeywordCache.isMarkRead(data.contId)
        TextViewCompat.setTextAppearance(
            binding.tvTitle,
            if (isMark) R.style.SkinTextView_666666 else R.style.SkinTextView_222222
        )
        binding.includeBottom.run {
            BottomChannelHelper.bind(this, data)
        }
    }

    override fun prepare() {
        binding.playView.reset()
    }

    override fun isReady(): Boolean {
        // 是否允许自动播放
        if (!TextUtils.equals("1", data?.autoPlay)) return false
        val localVisibleRect = Rect()
        binding.playView.getLocalVisibleRect(localVisibleRect)
        //画面允许范围内
        val isShow = binding.playView.isShown && localVisibleRect.bottom > 0
        // The view must be fully on screen. With a height of 300, a visible rect from 0 to 300
        // passes, while one from 100 to 300 gives 200 and fails.
        val isIn = localVisibleRect.bottom - localVisibleRect.top >= binding.playView.height

        return isShow && isIn
    }

    override fun release() {
        // Does nothing if the player is already started or preparing. A paused player resumes
        // rather than restarting.
        if (binding.playView.isStart || binding.playView.isPrepare) return
        if (binding.playView.isPause) {
            binding.playView.continuePlay()
        } else {
            binding.playView.start()
        }
    }
}
