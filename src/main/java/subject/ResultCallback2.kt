/*
 * Callback that receives a loaded NodeObject, or an error with a flag.
 */
package subject

import cn.daltefen.solbevia.bean.NodeObject

/**
 * 结果返回
 *
 */
interface ResultCallback2 {
    fun onSuccess(nodeObject: NodeObject?)
    fun onError(throwable: Throwable?, flag: Boolean)
}
