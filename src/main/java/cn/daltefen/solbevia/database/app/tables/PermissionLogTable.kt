package cn.daltefen.solbevia.database.app.tables

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The time default is taken when the object is constructed, not when it is inserted. A null
 * sequenceId lets Room assign the generated key on insert.
 */
@Keep
@Entity(tableName = "table_permission_log")
data class PermissionLogTable(

        @PrimaryKey(autoGenerate = true)
        val sequenceId: Long?,
        val permission: String? = null,
        val time: Long = System.currentTimeMillis()

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // A 0/1 flag comes before the id so that null can be told apart from any real long.
        // createFromParcel must read the fields in this same order.
        if (sequenceId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(sequenceId)
        }

        out.writeString(permission)

        out.writeLong(time)

    }

    companion object CREATOR : Parcelable.Creator<PermissionLogTable> {
        override fun createFromParcel(parcel: Parcel): PermissionLogTable {
            // Kotlin evaluates these arguments left to right, which matches the write order: the
            // flag, then the optional id, then permission, then time.
            return PermissionLogTable(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PermissionLogTable?> {
            return arrayOfNulls(size)
        }
    }

}
