/*
 * Feeds the loop view's RecyclerView, inflating one banner layout per row and handing each
 * HomeRightTopBody to LoopViewHolder.bind.
 */
package cn.daltefen.solbevia.ui.main.homeloopview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.HomeRightTopBody

/**
 * Keeps the caller's list itself, so the item count and contents follow any later change the owner
 * makes to that list.
 */
class LoopAdapter(private val itemList: ArrayList<HomeRightTopBody>) :
    RecyclerView.Adapter<LoopViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoopViewHolder {
        val root =
            LayoutInflater.from(parent.context).inflate(R.layout.item_united_times_loop_item, parent, false)
        return LoopViewHolder(root)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: LoopViewHolder, position: Int) {
        val body: HomeRightTopBody = itemList[position]
        holder.bind(body)
    }
}
