/*
 * Binds a card's child list to a scrolling marquee and opens the item currently shown when the top
 * area is tapped. bindData stores the list that switchToDetail later reads, so a tap before a
 * non-empty bind does nothing. pauseBanner and resumeBanner only forward to the marquee.
 */
package card

import android.view.View
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.custom.banner.BannerCycler
import cn.daltefen.solbevia.databinding.ItemCardChild38Binding
import cn.daltefen.solbevia.util.RouterUtils
import util.throttle.RepeatCallGuard

class CardChildViewHolder(private val binding: ItemCardChild38Binding) {

    private var childList: ArrayList<ListContObject>? = null

    init {
        bindClickListener()
    }

    fun bindData(banner: BannerCycler?, contObject: ListContObject, i: Int) {
        childList = contObject.childList

        if (childList == null || childList!!.isEmpty()) {
            return
        }

        // a single item is doubled so the marquee can scroll
        if (childList!!.size == 1) {
            // This adds to contObject's own list, so binding the same object again finds two items
            // and skips this step.
            childList!!.add(childList!![0])
        }

        with(binding) {
            bannerMarqueeView.setData(childList, banner)
            bannerMarqueeView.startScroll()
        }
    }

    fun bindClickListener() {
        binding.flTop.setOnClickListener(::switchToDetail)
    }

    fun switchToDetail(view: View) {
        if (RepeatCallGuard.shouldThrottle(view.toString())) {
            return
        } else {
            if (childList.isNullOrEmpty()) return
            var currentPosition = binding.bannerMarqueeView.currentData
            // The marquee's index is clamped to the list, e.g. index 3 with 3 items becomes 2, so
            // the lookup stays in range.
            if (currentPosition >= childList!!.size) {
                currentPosition = childList!!.size - 1
            }
            RouterUtils.switchObject2AllPage(childList!![currentPosition])
        }
    }

    fun pauseBanner() {
        binding.bannerMarqueeView.pause()
    }

    fun resumeBanner() {
        binding.bannerMarqueeView.resume()
    }

}
