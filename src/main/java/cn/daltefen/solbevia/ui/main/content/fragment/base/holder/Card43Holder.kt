/*
 * Binds a card with a cover, a title and up to three child rows taken from the first three entries
 * of childList. A tap on the card opens the item. A tap on a child row first fires the card's own
 * click and, 200ms later, opens that child. Rows, icons and separators are shown only for children
 * that exist.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCard43Binding
import cn.daltefen.solbevia.util.RouterUtils
import image.ImageLoader2
import util.throttle.RepeatCallGuard

/**
 * 1+3图
 */
class Card43Holder(
    private val binding: ItemCard43Binding
) : RecyclerView.ViewHolder(binding.root) {
    private var data: ListContObject? = null

    init {
        binding.llContainer.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            RouterUtils.switchObject2AllPage(data)
        }
        binding.tvContent1.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            // The calls get(0) to get(2) are reached only through rows that bind made visible, and
            // bind shows a row only when that child exists.
            openChild(it, data?.childList?.get(0))
        }
        binding.tvContent2.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            openChild(it, data?.childList?.get(1))
        }
        binding.tvContent3.setOnClickListener {
            if (RepeatCallGuard.isFastClick(it.id)) return@setOnClickListener
            openChild(it, data?.childList?.get(2))
        }
    }

    fun bind(data: ListContObject) {
        this.data = data
        ImageLoader2.getInstance().loadUrlWithOptions(
            data.pic,
            binding.ivCover,
            ImageLoader2.defaultPicOptions()
        )
        binding.tvTitle.text = data.name
        //副
        var childCount = 0
        // childCount ends as the list size; children past the third are counted but not shown.
        data.childList?.forEachIndexed { index, objectItem ->
            childCount++
            if (index == 0) {
                binding.tvContent1.text = objectItem.name
            }
            if (index == 1) {
                binding.tvContent2.text = objectItem.name
            }
            if (index == 2) {
                binding.tvContent3.text = objectItem.name
            }
        }
        binding.tvContent1.visibility = if (childCount > 0) View.VISIBLE else View.GONE
        binding.tvContent2.visibility = if (childCount > 1) View.VISIBLE else View.GONE
        binding.tvContent3.visibility = if (childCount > 2) View.VISIBLE else View.GONE

        binding.ivIcon1.visibility = if (childCount > 0) View.VISIBLE else View.GONE
        binding.ivIcon2.visibility = if (childCount > 1) View.VISIBLE else View.GONE
        binding.ivIcon3.visibility = if (childCount > 2) View.VISIBLE else View.GONE

        // Separators sit between rows: two children show only vLine1, and three show both.
        binding.vLine1.visibility = if (childCount > 1) View.VISIBLE else View.GONE
        binding.vLine2.visibility = if (childCount > 2) View.VISIBLE else View.GONE
    }

    /**
     * 先触发整张卡片的点击,再延迟 200ms 打开子项页面
     */
    private fun openChild(v: View, child: ListContObject?) {
        // callOnClick runs llContainer's listener directly, including its fast-click check, with
        // no click sound or accessibility event.
        binding.llContainer.callOnClick()
        // The child's routing is posted 200ms later, so it runs after the card's own; a null child
        // is still passed to the router.
        v.postDelayed({ openPage(child) }, 200L)
    }

    private fun openPage(child: ListContObject?) {
        RouterUtils.switchObject2AllPage(child)
    }
}
