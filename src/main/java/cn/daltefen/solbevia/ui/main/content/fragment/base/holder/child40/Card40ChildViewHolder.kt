/*
 * Binds one image of the capped list by loading its url into the cover view through ImageLoader2
 * with the loader's default picture options.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.child40

import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.solbevia.bean.ImageBody
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCardChild40Binding
import image.ImageLoader2

class Card40ChildViewHolder(private val binding: ItemCardChild40Binding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bindImage(contObject: ListContObject?,body: ImageBody) {
        ImageLoader2.getInstance()
            .loadUrlWithOptions(body.url, binding.ivCover, ImageLoader2.defaultPicOptions())
    }
}
