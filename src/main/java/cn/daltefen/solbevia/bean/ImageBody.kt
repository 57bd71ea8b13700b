/*
 * Image description, name, url, and width and height kept as strings.
 */
package cn.daltefen.solbevia.bean

data class ImageBody(
    val desc: String?,
    val width: String?,
    val height: String?,
    val name: String?,
    val url: String?,
)
