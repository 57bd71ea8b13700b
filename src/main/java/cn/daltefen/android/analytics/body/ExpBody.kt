/*
 * Holds a bucket and exp pair and makes it Parcelable. writeToParcel writes bucket and then exp,
 * and the creator reads them back in that same order.
 */
package cn.daltefen.android.analytics.body

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ExpBody(
    var bucket: String?,
    var exp: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(bucket)
        out.writeString(exp)
    }

    class ExpBodyCreator : Parcelable.Creator<ExpBody> {
        override fun createFromParcel(parcel: Parcel): ExpBody {
            // The first string read becomes bucket and the second becomes exp, matching the write
            // order; swapping the reads would mix the two fields.
            return ExpBody(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ExpBody?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpBody> = ExpBodyCreator()
    }
}
