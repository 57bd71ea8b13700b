/*
 * Binds a carousel card. For each child item it inflates a child view into llBanner, wraps it in a
 * CardChildViewHolder and hands it one shared BannerCycler sized to the child count. The holder
 * listens to llBanner's attach state: it resumes every child's banner when the view enters the
 * window and pauses them when it leaves.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import card.CardChildViewHolder

import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.custom.banner.BannerCycler
import cn.daltefen.solbevia.databinding.ItemCard38Binding
import cn.daltefen.solbevia.databinding.ItemCardChild38Binding

/**
 * @desc 轮播banner
 */
class Card38Holder(
    private val binding: ItemCard38Binding
) : RecyclerView.ViewHolder(binding.root), View.OnAttachStateChangeListener {
    private var mBanner: BannerCycler? = null
    private val mViewHolders: ArrayList<CardChildViewHolder> = arrayListOf()

    fun bindData(data: ListContObject) {
        // The listener is removed first and added again at the end, so rebinding never registers
        // this holder twice on the same view.
        binding.llBanner.removeOnAttachStateChangeListener(this)

        // The old cycler's listeners are cleared before it is replaced. A null or empty child list
        // leaves no cycler at all.
        mBanner?.clearListeners()
        mBanner = if (!data.childList.isNullOrEmpty()) {
            BannerCycler(data.childList.size)
        } else {
            null
        }

        mViewHolders.clear()

        binding.llBanner.removeAllViews()
        data.childList?.forEachIndexed { index, objectItem ->
            val cardChildBinding = ItemCardChild38Binding.inflate(
                LayoutInflater.from(itemView.context),
                binding.llBanner,
                true
            )
            val viewHolder = CardChildViewHolder(cardChildBinding)
            // The positions passed are 1-based: with three children they get 1, 2 and 3.
            viewHolder.bindData(mBanner, objectItem, index + 1)

            mViewHolders.add(viewHolder)
        }

        binding.llBanner.addOnAttachStateChangeListener(this)
    }

    fun resumeChildren() {
        mViewHolders.forEach {
            it.resumeBanner()
        }
    }

    fun pauseChildren() {
        mViewHolders.forEach {
            it.pauseBanner()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        resumeChildren()
    }

    override fun onViewDetachedFromWindow(v: View) {
        pauseChildren()
    }
}
