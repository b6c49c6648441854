package com.branelor.notification.center.ui.messages

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import announcementdetail.DismissListener
import app.chat.thread.BottomSheetShowListener
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A message's chat thread in the notification center: a full-height sheet (its show listener
 * stretches the sheet and these views to the screen's height) holding the thread's own navigation
 * graph, which starts at the thread ("chatThreadId") with the notification center's header.
 */
class NotificationCenterMessagesBottomSheet : BottomSheetDialogFragment() {
    var binding: NotificationCenterMessagesBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(this, this@NotificationCenterMessagesBottomSheet, 1))
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NotificationCenterMessagesBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.coordinatorLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            val thread = ThreadUI(requireArguments().getString("chatThreadId").orEmpty(), emptyList())
            childFragmentManager.beginTransaction()
                .replace(
                    binding!!.frameLayout.id,
                    NavHostFragment.create(
                        R.navigation.notification_center_thread,
                        bundleOf("thread" to thread, "showNotificationCenterHeader" to true),
                    ),
                )
                .commit()
        }
    }

    /** The sheet closed: the center below reloads its unread count, as for a closed announcement. */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (parentFragment as? DismissListener)?.onDetailClosed(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /** Shows the thread [chatThreadId] in a sheet over the center. */
        fun show(fragmentManager: FragmentManager, chatThreadId: String) {
            NotificationCenterMessagesBottomSheet()
                .apply { arguments = bundleOf("chatThreadId" to chatThreadId) }
                .show(fragmentManager, NotificationCenterMessagesBottomSheet::class.simpleName)
        }
    }
}
