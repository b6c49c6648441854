package models

/** A reward the student can redeem; [selected] when the student's points cover its [value]. */
data class RewardItem(
    val id: String,
    val name: String,
    val value: Int,
    val iconUrl: String,
    val selected: Boolean,
)
