package com.branelor.notification.center.ui.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.notifications2.NotificationMessageAdapter
import app.ui.callbacks.DispatchThunk
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.NotificationHolder

/**
 * The notification center's messages list. Its adapter is built by the shared thunk (kind 11)
 * from the messages view model; a tapped row is marked seen through that view model.
 */
class MessagesNotificationsFragment : Hilt_MessagesNotificationsFragment() {
    /** The center's (this page's grandparent), which opens a tapped message's thread. */
    val viewModel: NotificationHolder by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    private val adapter by lazy { DispatchThunk(11, this).invoke() as NotificationMessageAdapter }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as RecyclerView).adapter = adapter
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.messages.collectLatest { adapter.submitData(it) }
        }
    }
}
