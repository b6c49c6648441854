package com.branelor.notification.center.ui.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.chat.ui.MessagesListFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The notification center's messages: the chat threads list in a full-height sheet (its show
 * listener stretches the sheet and these views to the screen's height).
 */
class NotificationCenterMessagesBottomSheet : BottomSheetDialogFragment() {
    var binding: NotificationCenterMessagesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = NotificationCenterMessagesBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.coordinatorLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding!!.frameLayout.id, MessagesListFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
