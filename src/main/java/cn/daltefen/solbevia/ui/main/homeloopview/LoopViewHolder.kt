/*
 * Shows one banner entry as an image and opens its link when tapped. bind stores the entry for the
 * click handler. Types "1" and "2" use skin-aware drawables; any other type, or a null skin
 * drawable, falls back to the pic URL. RepeatCallGuard drops clicks repeated too quickly on the
 * same view id.
 */
package cn.daltefen.solbevia.ui.main.homeloopview

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.bean.HomeRightTopBody
import cn.daltefen.solbevia.util.RouterUtils
import com.blankj.utilcode.util.StringUtils
import image.ImageLoader2
import skin.support.content.res.SkinCompatResources
import util.throttle.RepeatCallGuard

class LoopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val image: ImageView
    private var item: HomeRightTopBody? = null

    /**
     * 设置点击事件
     */
    init {
        // The layout must contain united_times; otherwise the !! throws while the holder is being
        // built.
        image = view.findViewById<ImageView>(R.id.united_times)!!
        image.setOnClickListener { handleClick(it) }
    }

    private fun handleClick(v: View) {
        if (RepeatCallGuard.shouldThrottle(v.id)) return
        val link: String? = item?.link
        val outForward: String? = item?.isOutForword
        if (!TextUtils.isEmpty(link)) {
            // An isOutForword of "1" routes to the outside web page; any other value, including
            // null, opens the in-app web view with the entry's type. A null or empty link does
            // nothing.
            if (StringUtils.equals(outForward, "1")) {
                RouterUtils.switchToOutsideWeb(link)
            } else {
                RouterUtils.switchToInsideWeb(link, item?.type)
            }
        }
    }

    fun bind(homeRightTopBody: HomeRightTopBody) {
        item = homeRightTopBody
        val type: String? = homeRightTopBody.type
        var handled: Boolean
        if ("1" == type) {
            handled = true
            // Sets the bundled icon first, so the view still has a picture if the skin lookup
            // below returns null and pic is empty.
            image.setImageResource(R.drawable.icon_united_times)
            val drawable = SkinCompatResources.getDrawableCompat(image.context, R.drawable.lianheshibao)
            if (drawable == null) {
                handled = false
            } else {
                image.setImageDrawable(drawable)
            }
        } else if ("2" == type) {
            handled = true
            val drawable = SkinCompatResources.getDrawableCompat(image.context, R.drawable.pujiangzonghengIcon)
            if (drawable == null) {
                handled = false
            } else {
                image.setImageDrawable(drawable)
            }
        } else {
            handled = false
        }

        if (!handled) {
            val picUrl: String? = homeRightTopBody.pic
            if (!picUrl.isNullOrEmpty()) {
                ImageLoader2.getInstance().loadUrl(homeRightTopBody.pic, image)
            }
        }
    }
}
