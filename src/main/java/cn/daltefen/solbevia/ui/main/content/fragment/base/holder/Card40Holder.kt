/*
 * Binds a three-picture card whose pictures come from a nested Card40ChildAdapter laid out in a
 * three-column grid. Taps on the card, on a picture and on vCoverTop all end in the card's click
 * handler, which opens the item, marks it read and greys the title. A tap on the node or user
 * label opens its source instead. bind stores the item those handlers read and feeds the same item
 * to the child adapter.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder

import android.graphics.Rect
import android.view.View

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bottom.BottomChannelHelper
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCard40Binding
import cn.daltefen.solbevia.ui.main.content.fragment.base.holder.child40.Card40ChildAdapter
import cn.daltefen.solbevia.util.RouterUtils
import util.throttle.RepeatCallGuard
import app.util.DensityUtils2
import app.util.MarkReadKeywordCache

/**
 * 三图卡片
 */
class Card40Holder(
    private val binding: ItemCard40Binding
) : RecyclerView.ViewHolder(binding.root) {

    private var data: ListContObject? = null

    /**
     * There is one adapter per holder; it is created once and refilled on each bind through
     * setContObject.
     */
    private val childAdapter = Card40ChildAdapter()

    init {
        binding.linearRoot.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            RouterUtils.switchObject2AllPage(data)
            MarkReadKeywordCache.markRead(data?.contId)
            TextViewCompat.setTextAppearance(binding.tvTitle, R.style.SkinTextView_666666)
        }
        binding.includeBottom.tvNodeUser.setOnClickListener {
            data?.run { RouterUtils.switch2NodeOrUserSource(this) }
        }
        binding.rvItem.layoutManager = GridLayoutManager(binding.rvItem.context, 3)
        binding.rvItem.adapter = childAdapter
        // A tap on a picture opens the card, as a tap on the card does.
        childAdapter.onMoreClick = { binding.linearRoot.performClick() }
        binding.rvItem.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Every cell, including the first in a row, gets a 6dp left gap and no other
                // offset.
                outRect.set(DensityUtils2.dpToPx(binding.rvItem.context, 6f), 0, 0, 0)
            }

        })
        // Forwards the tap to linearRoot, so this overlay opens the card through the same
        // fast-click check.
        binding.vCoverTop.setOnClickListener {
            binding.linearRoot.performClick()
        }
    }

    fun bind(data: ListContObject) {
        this.data = data
        binding.tvTitle.text = data.name
        val isMark = MarkReadKeywordCache.isMarkRead(data.contId)

        TextViewCompat.setTextAppearance(
            binding.tvTitle,
            if (isMark) R.style.SkinTextView_666666 else R.style.SkinTextView_222222
        )
        childAdapter.setContObject(data)
        BottomChannelHelper.bind(binding.includeBottom, data)
    }
}
