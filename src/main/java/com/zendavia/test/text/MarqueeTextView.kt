/*
 * Declares a text view subclass that adds no behaviour to AppCompatTextView.
 */
package com.zendavia.test.text

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(context: Context, set: AttributeSet? = null) : AppCompatTextView(context, set) {
}
