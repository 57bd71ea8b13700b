/*
 * Shows and removes a top banner that explains why a permission is requested. show inflates the
 * banner into the activity's content view, fills its title and text from a type key "1" to "6",
 * and slides it in. dismiss looks up the view with the parent_permission id inside the content
 * view, plays the exit animation, and removes the view when that animation ends.
 */
package permission

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.collection.ArrayMap
import app.util.DensityUtils2
import cn.daltefen.solbevia.R
import cn.daltefen.solbevia.databinding.DialogPermissionBinding
import com.gyf.barlibrary.ImmersionBar

object PermissionDialog {

    /**
     * Keyed by the same type strings as titleOf; an unknown type yields null, which leaves the
     * description empty.
     */
    private val messages = ArrayMap<String, String>().apply {
        put("1", "用于推荐本地新闻、展示本地天气、发表信息时展示位置信息等场景")
        put("2", "用于拍照、拍摄视频等场景")
        put("4", "用于拍摄视频时录制声音等场景")
        put("3", "用于保存图片、上传图片或视频等场景")
        put("5", "用于为您推送新闻或互动新息、确保服务运行的稳定性等")
        put("6", "用于拍照、拍摄视频等场景,保存图片、上传图片或视频等场景")
    }

    private fun titleOf(type: String): String {
        when (type) {
            "1" -> {
                return "位置权限使用说明"
            }
            "2" -> {
                return "相机权限使用说明"
            }
            "4" -> {
                return "麦克风权限使用说明"
            }
            "3" -> {
                return "存储空间使用说明"
            }
            "5" -> {
                return "手机状态使用说明"
            }
            "6" -> {
                return "相机、存储权限使用说明"
            }
        }
        // Any type outside "1" to "6" falls through to an empty title.
        return ""
    }

    @JvmStatic
    fun show(activity: Activity?, type: String) {
        activity?.let { act ->
            val contentView = act.findViewById<ViewGroup>(android.R.id.content) ?: return
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The top margin keeps the banner below the status bar instead of under it.
                topMargin = ImmersionBar.getStatusBarHeight(act)
                leftMargin = DensityUtils2.dpToPx(act, 15F)
                rightMargin = DensityUtils2.dpToPx(act, 15F)
            }

            val binding =
                DialogPermissionBinding.inflate(LayoutInflater.from(act), contentView, false)
            with(binding) {
                root.layoutParams = layoutParams
                permissionDesc.text = messages[type]
                permissionTitle.text = titleOf(type)
            }
            contentView.addView(binding.root)

            val enterAnimation = AnimationUtils.loadAnimation(act, R.anim.dialog_top_enter)
            binding.root.startAnimation(enterAnimation)
        }
    }

    @JvmStatic
    fun dismiss(activity: Activity?) {
        activity?.let { act ->
            val contentView = act.findViewById<ViewGroup?>(android.R.id.content) ?: return
            val viewGroup = contentView.findViewById<ViewGroup?>(R.id.parent_permission) ?: return
            val exitAnimation = AnimationUtils.loadAnimation(act, R.anim.dialog_top_exit)
            viewGroup.startAnimation(exitAnimation)
            // The view stays in the content view while it slides out and is removed only in
            // onAnimationEnd.
            exitAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    contentView.removeView(viewGroup)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        }
    }

}
