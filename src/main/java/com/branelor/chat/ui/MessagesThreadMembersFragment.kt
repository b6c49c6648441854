/*
 * Shows the members of one message thread in a list. onCreate reads the thread id from the
 * navigation arguments and launches ThreadMembersLoader in the view model's scope, so the load
 * belongs to the view model rather than to any view. onCreateView inflates the layout and builds
 * the binding, and throws if a required view is absent. onViewCreated then collects the view
 * model's state, feeds its members into a new MembersAdapter and wires the toolbar's navigation
 * click. The binding exists only from onCreateView to onDestroyView.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.MembersAdapter
import chatbinding.MessagesThreadMembersBinding
import chatui.MessagesThreadMembersFragmentArgs
import chatui.ThreadMembersLoader
import chatui.ThreadMembersStateCollector
import chatui.ThreadMembersViewModel
import com.branelor.bereaind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import coroutines.CoroutineBuildersKt
import dagger.hilt.android.AndroidEntryPoint
import flows.FlowCollectHelper
import listeners.AdapterListCallback
import app.ui.callbacks.ClickRouter
import listeners.FunctionObserver
import views.ViewFinder

@AndroidEntryPoint
class MessagesThreadMembersFragment : Hilt_MessagesThreadMembersFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so code that runs outside that span
     * must handle null.
     */
    var binding: MessagesThreadMembersBinding? = null
    private val navArgs by navArgs<MessagesThreadMembersFragmentArgs>()
    private val viewModel by viewModels<ThreadMembersViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val membersViewModel = viewModel
        val threadId = navArgs.threadId
        CoroutineBuildersKt.launch(
            membersViewModel.viewModelScope,
            null,
            null,
            ThreadMembersLoader(membersViewModel, threadId, null),
            3
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.messages_thread_members_fragment, container, false)
        // Each lookup records its id so a missing view can be reported by name.
        var missingId = R.id.appBarLayout
        // The app bar only has to exist; it is not kept in the binding.
        if ((ViewFinder.findChildViewById(R.id.appBarLayout, view) as AppBarLayout?) != null) {
            missingId = R.id.rv_members
            val rvMembers = ViewFinder.findChildViewById(R.id.rv_members, view) as RecyclerView?
            if (rvMembers != null) {
                missingId = R.id.toolbar
                val toolbar = ViewFinder.findChildViewById(R.id.toolbar, view) as MaterialToolbar?
                if (toolbar != null) {
                    val root = view as CoordinatorLayout
                    binding = MessagesThreadMembersBinding(root, rvMembers, toolbar, 1)
                    return root
                }
            }
        }
        // The lookups stop at the first absent view, so missingId names exactly that one, and
        // getResourceName turns the id into a readable name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        FlowCollectHelper.collectWithLifecycle(
            viewModel.state,
            viewLifecycleOwner,
            ThreadMembersStateCollector(this, null)
        )
        // Each view gets a fresh adapter. The LiveData observer is tied to viewLifecycleOwner, so
        // it detaches when the view is destroyed, and a recreated view registers its own.
        val membersAdapter = MembersAdapter()
        viewModel.members.observe(
            viewLifecycleOwner,
            FunctionObserver(AdapterListCallback(6, membersAdapter))
        )
        binding?.let { it.rvMembers.adapter = membersAdapter }
        binding?.let { it.toolbar.setNavigationOnClickListener(ClickRouter(8, this)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be collected while the fragment
        // itself stays alive, for example on the back stack.
        binding = null
    }
}
