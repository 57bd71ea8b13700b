package app.util

import android.content.Context

object DensityUtils2 {
    /**
     * 根据设备的密度，将dp值转换为px值。
     *
     * @param context 上下文
     * @param dpValue dp值
     * @return 对应的px值
     */
    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 rounds to nearest for non-negative input: 10dp at density 2.75 gives 27.5 +
        // 0.5 = 28px.
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 返回给定值与设备密度的乘积（不取整）。
     *
     * @param context 上下文
     * @param pxValue 需要换算的值
     * @return 乘以设备密度后的值
     */
    @JvmStatic
    fun pxToDp(context: Context, pxValue: Float): Float {
        return pxValue * context.resources.displayMetrics.density
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }


    /**
     * 根据设备的密度，将sp值转换为px值。
     *
     * @param context 上下文
     * @param sp sp值
     * @return 对应的px值
     */
    @JvmStatic
    fun spToPx(context: Context, sp: Float): Int {
        // scaledDensity includes the user's font scale, so the result follows the text size
        // setting.
        val scale: Float = context.resources.displayMetrics.scaledDensity
        return (sp * scale + 0.5f).toInt()
    }
}
