/*
 * Wraps an optional payload of type T with a result code and message.
 */
package cn.daltefen.solbevia.bean

data class ICCResultBody<T>(
    val data: T?,
    val resultCode: String?,
    val resultMsg: String?,
)
