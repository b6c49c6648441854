package models

/**
 * One entry of a student's behaviour activity log. [type] is the platform's incentive type
 * (INCENTIVE_POSITIVE, INCENTIVE_NEGATIVE, INCENTIVE_REWARD); [points] is signed, negative for a
 * negative incentive or a redeemed reward.
 */
data class ActivityLogItem(
    val timeAgo: String,
    val type: String,
    val points: Int,
    val text: String,
)
