/*
 * Extends PPVideoObject with an optional ImageBody and a duration string.
 */
package cn.daltefen.solbevia.bean

import com.bratetia.player.source.PPVideoObject

data class VideoBody(
    val imageObj: ImageBody?,
    val duration: String?,
) : PPVideoObject()
