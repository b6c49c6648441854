/*
 * Holds one chat recipient for display and carries it between components as a Parcelable, writing
 * every constructor field except the selection flag and reading them back in the same order.
 */
package com.branelor.chat.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.branelor.bereaind.R

@Keep
data class RecipientUI(
    val userId: String = "",
    val firstName: String = "",
    val lastName: String = "",
    val avatarUrl: String = "",
    val email: String = "",
    val role: Int = R.string.student,
    val wards: String = "",
    var isSelected: Boolean = false,
) : Parcelable {
    /**
     * Computed once at construction from the two name parts joined by one space, so first "A" and
     * last "B" give "A B", and an empty last name leaves a trailing space. It sits outside the
     * primary constructor, so equals and copy ignore it.
     */
    val fullName: String =
        listOf(this.firstName, this.lastName)
            .joinToString(" ")

    val placeHolderBackgroundColor: Int
        get() = R.color.tan10

    val placeHolderFontColor: Int
        get() = R.color.purpleEggplant

    override fun describeContents(): Int = 0

    // The selection state is not written to the parcel.
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) = with(parcel) {
        writeString(this@RecipientUI.userId)
        writeString(this@RecipientUI.firstName)
        writeString(this@RecipientUI.lastName)
        writeString(this@RecipientUI.avatarUrl)
        writeString(this@RecipientUI.email)
        writeInt(this@RecipientUI.role)
        writeString(this@RecipientUI.wards)
    }

    /**
     * Reads must follow the order of writeToParcel exactly, and isSelected falls back to its
     * default of false.
     */
    companion object CREATOR : Parcelable.Creator<RecipientUI> {
        override fun createFromParcel(parcel: Parcel) =
            RecipientUI(
                userId = parcel.readString()!!,
                firstName = parcel.readString()!!,
                lastName = parcel.readString()!!,
                avatarUrl = parcel.readString()!!,
                email = parcel.readString()!!,
                role = parcel.readInt(),
                wards = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<RecipientUI?> = arrayOfNulls(size)
    }
}
