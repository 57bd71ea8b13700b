/*
 * Binds a single-picture card from the item's pic and title. A tap on the cover opens the item,
 * with no fast-click check and no read marking.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder

import androidx.recyclerview.widget.RecyclerView

import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCard42Binding
import cn.daltefen.solbevia.util.RouterUtils
import image.ImageLoader2

/**
 * 单图
 */
class Card42Holder(
    private val binding: ItemCard42Binding
) : RecyclerView.ViewHolder(binding.root) {

    private var data: ListContObject? = null

    init {
        binding.ivCover.setOnClickListener {
            RouterUtils.switchObject2AllPage(data)
        }
    }

    fun bind(data: ListContObject) {
        this.data = data
        ImageLoader2.getInstance()
            .loadUrlWithOptions(data.pic, binding.ivCover, ImageLoader2.defaultPicOptions())
        binding.tvTitle.text = data.title
    }
}
