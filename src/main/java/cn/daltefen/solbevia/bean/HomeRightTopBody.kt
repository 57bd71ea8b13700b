/*
 * Carries link, pictures, forwarding flag and type, each defaulting to empty.
 */
package cn.daltefen.solbevia.bean

import androidx.annotation.Keep

@Keep
data class HomeRightTopBody(
    var link: String? = "",
    var pic: String? = "",
    var isOutForword: String? = "",
    var sharePic: String? = "",
    var type: String = "",
)
