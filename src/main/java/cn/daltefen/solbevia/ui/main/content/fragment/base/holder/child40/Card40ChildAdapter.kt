/*
 * Shows up to three images of one content object in a RecyclerView. setContObject replaces the
 * adapter's own image list and refreshes every row. Tapping any row calls the same onMoreClick
 * callback.
 */
package cn.daltefen.solbevia.ui.main.content.fragment.base.holder.child40

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.solbevia.bean.ImageBody
import cn.daltefen.solbevia.bean.ListContObject
import cn.daltefen.solbevia.databinding.ItemCardChild40Binding

class Card40ChildAdapter : RecyclerView.Adapter<Card40ChildViewHolder>() {
    private var contObject: ListContObject? = null
    private val imageList = ArrayList<ImageBody>()
    var onMoreClick: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Card40ChildViewHolder(
        ItemCardChild40Binding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    )

    override fun onBindViewHolder(holder: Card40ChildViewHolder, position: Int) {
        holder.bindImage(contObject,imageList[position])
        holder.itemView.setOnClickListener {
            onMoreClick?.invoke()
        }
    }

    /**
     * Caps the count at three: five images show the first three, two images show two, and a null
     * images list shows none.
     */
    override fun getItemCount() = if (imageList.size <= 3) imageList.size else 3


    @SuppressLint("NotifyDataSetChanged")
    fun setContObject(contObject: ListContObject?) {
        this.contObject = contObject
        val contList = contObject?.images
        imageList.clear()
        contList?.run {
            imageList.addAll(this)
        }
        notifyDataSetChanged()
    }
}
