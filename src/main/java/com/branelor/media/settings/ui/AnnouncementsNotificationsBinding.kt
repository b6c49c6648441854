package com.branelor.media.settings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * The announcement notification settings (res/layout/announcements_notifications_fragment.xml).
 * The listeners of this screen know some views under a second name, kept here as aliases.
 */
class AnnouncementsNotificationsBinding private constructor(val root: ConstraintLayout) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)

    /** Announcements at all (push). */
    val switchView: SwitchMaterial = root.findViewById(R.id.switch_announcements)
    val switchemail: SwitchMaterial = root.findViewById(R.id.switch_email)
    val switchsmsnotifications: SwitchMaterial = root.findViewById(R.id.switch_sms_notifications)

    /** The prompt to set up SMS, shown while no number is verified. */
    val enablesmsnotfn: TextView = root.findViewById(R.id.tv_enable_sms_notifications)
    val smsDescription: TextView = root.findViewById(R.id.tv_sms_description)

    val rootLayout: ConstraintLayout get() = root
    val counterView: SwitchMaterial get() = switchsmsnotifications
    val toggleSwitch: SwitchMaterial get() = switchsmsnotifications
    val contentView: TextView get() = enablesmsnotfn
    val radioView: TextView get() = smsDescription

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AnnouncementsNotificationsBinding {
            val view = inflater.inflate(R.layout.announcements_notifications_fragment, parent, attachToParent)
            return AnnouncementsNotificationsBinding(view as ConstraintLayout)
        }
    }
}
