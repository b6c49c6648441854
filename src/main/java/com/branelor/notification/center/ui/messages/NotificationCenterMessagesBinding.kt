/*
 * Inflates the messages sheet and finds its card and frame once, at construction, so the sheet can
 * later reach them without further lookups.
 */
package com.branelor.notification.center.ui.messages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.branelor.bereaind.R
import com.google.android.material.card.MaterialCardView

/** The views of the notification center's messages sheet (layout notification_center_messages_sheet). */
class NotificationCenterMessagesBinding private constructor(val coordinatorLayout: CoordinatorLayout) {
    val cardView: MaterialCardView = coordinatorLayout.findViewById(R.id.card_view)
    /**
     * The sheet puts the thread's navigation host here by this view's id on first creation.
     */
    val frameLayout: FrameLayout = coordinatorLayout.findViewById(R.id.frame_layout)

    companion object {
        // With attachToParent true, inflate returns parent rather than the layout root, so the
        // cast then needs parent to be a CoordinatorLayout; the sheet passes false.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            NotificationCenterMessagesBinding(
                inflater.inflate(R.layout.notification_center_messages_sheet, parent, attachToParent) as CoordinatorLayout
            )
    }
}
