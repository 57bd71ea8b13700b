/*
 * Binds a cover-image article card and routes taps on it. A tap on the card opens the item and
 * marks it read, and a tap on the node or user label opens that source. The handlers are set once
 * in init and read listData at tap time, so they act on the item from the latest bind.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder

import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import bottom.BottomChannelHelper
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCard39Binding
import cn.daltefen.solbevia.util.RouterUtils
import image.ImageLoader2
import util.throttle.RepeatCallGuard
import app.util.MarkReadKeywordCache

class Card39Holder(
    private val binding: ItemCard39Binding
) : RecyclerView.ViewHolder(binding.root) {
    private var listData: ListContObject? = null

    init {
        binding.rootLayout.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            RouterUtils.switchObject2AllPage(listData)
            MarkReadKeywordCache.markRead(listData?.contId)
            // Greys the title at once, since bind only restyles it on the next rebind.
            TextViewCompat.setTextAppearance(binding.tvTitle, R.style.SkinTextView_666666)
        }

        binding.includeBottom.tvNodeUser.setOnClickListener {
            listData?.run { RouterUtils.switch2NodeOrUserSource(this) }
        }
    }

    fun bind(data: ListContObject) {
        listData = data
        binding.tvTitle.text = data.name

        val isMark = MarkReadKeywordCache.isMarkRead(data.contId)

        // Read items get the 666666 style and unread ones the 222222 style, so a recycled holder
        // never keeps the previous item's colour.
        TextViewCompat.setTextAppearance(
            binding.tvTitle,
            if (isMark) R.style.SkinTextView_666666 else R.style.SkinTextView_222222
        )

        ImageLoader2.getInstance().loadUrlWithOptions(
            data.picNew,
            binding.ivCover,
            ImageLoader2.defaultPicOptions()
        )
        binding.waterMark.setParams(data)
        BottomChannelHelper.bind(binding.includeBottom, data)
    }
}
