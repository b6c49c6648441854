/*
 * Lists the messages of one chat thread and connects the list to a fragment-scoped
 * ChatListViewModel and to a ThreadDetailsViewModel shared across the activity. onCreate starts
 * the fetch once per fragment instance and observes scroll requests. onCreateView validates and
 * binds the layout. onViewCreated wires the toolbar, the adapter, the create button, the result
 * listener, and the collectors that push chat, event and message updates into the view or on to
 * the shared model. The view-scoped binding exists only between onCreateView and onDestroyView,
 * and every use outside that window goes through a null-safe call.
 */
package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.messages.ChatMessagesAdapter
import app.chat.thread.ChatListViewModel
import app.ui.helpers.ThreadDetailsViewModel
import collecting.launchAndCollectIn
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.branelor.core.ui.customviews.WaitListProgress
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import layoutbindings.LayoutBinding
import observing.observeWhenStarted
import viewlookup.ViewLookup

@AndroidEntryPoint
class MessagesListFragment : Hilt_MessagesListFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; callers outside the view lifecycle must
     * tolerate null.
     */
    private var binding: LayoutBinding? = null

    /**
     * Created in onViewCreated, so it is replaced each time the view is recreated.
     */
    private lateinit var adapter: ChatMessagesAdapter

    /**
     * Whether the list has already been scrolled after the first load.
     */
    private var hasScrolledToBottom = false

    /**
     * Scoped to this fragment, so its state survives view recreation but not removal of the
     * fragment.
     */
    private val messagesViewModel: ChatListViewModel by viewModels()

    /**
     * Scoped to the activity so that other screens of the thread see the same chat and events.
     */
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate rather than onViewCreated, so returning from the back stack with a
        // new view does not fetch again.
        messagesViewModel.rFetch()
        // Once per fragment, on its lifecycle: a returned result's scroll is sent at the
        // fragment's start, before its view's, and reaches the current list.
        observeWhenStarted(messagesViewModel.scrollToMessage, this) {
            // The null-safe access makes a scroll request that arrives while there is no view a
            // no-op.
            binding?.rvMessages?.scrollToPosition(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.messages_list_fragment, container, false)
        // missingId names the view being checked, so the exception below reports the first absent
        // view in lookup order.
        var missingId = R.id.appBarLayout
        if (ViewLookup.findChildViewById(R.id.appBarLayout, view) as AppBarLayout? != null) {
            missingId = R.id.btn_create_chat
            val btnCreateChat = ViewLookup.findChildViewById(R.id.btn_create_chat, view) as ImageButton?
            if (btnCreateChat != null) {
                missingId = R.id.rv_messages
                val rvMessages = ViewLookup.findChildViewById(R.id.rv_messages, view) as RecyclerView?
                if (rvMessages != null) {
                    missingId = R.id.toolbar
                    val toolbar = ViewLookup.findChildViewById(R.id.toolbar, view) as SectionMaterialToolbar?
                    if (toolbar != null) {
                        missingId = R.id.tv_create_message
                        val tvCreateMessage =
                            ViewLookup.findChildViewById(R.id.tv_create_message, view) as MaterialTextView?
                        if (tvCreateMessage != null) {
                            missingId = R.id.tv_no_messages
                            val tvNoMessages =
                                ViewLookup.findChildViewById(R.id.tv_no_messages, view) as MaterialTextView?
                            if (tvNoMessages != null) {
                                missingId = R.id.wlp_progress_list
                                val wlpProgressList =
                                    ViewLookup.findChildViewById(R.id.wlp_progress_list, view) as WaitListProgress?
                                if (wlpProgressList != null) {
                                    // The cast fails if the layout root is not a
                                    // CoordinatorLayout.
                                    val root = view as CoordinatorLayout
                                    binding = LayoutBinding(
                                        root,
                                        btnCreateChat,
                                        rvMessages,
                                        toolbar,
                                        tvCreateMessage,
                                        tvNoMessages,
                                        wlpProgressList
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required views was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses viewLifecycleOwner, so collection stops with the view and restarts with the next
        // one.
        launchAndCollectIn(messagesViewModel.chat, viewLifecycleOwner) {
            sharedViewModel.setChat(it)
        }
        binding?.apply {
            root.announceForAccessibility(getString(R.string.title_messages_list_fragment))
            observeWhenStarted(messagesViewModel.threadTitle, viewLifecycleOwner) {
                toolbar.title = it
            }
            toolbar.setNavigationOnClickListener {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            // The adapter receives the view model itself, and item interactions go through it.
            adapter = ChatMessagesAdapter(messagesViewModel)
            // Any insertion, including the first submitted list, scrolls to position 0.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    rvMessages.scrollToPosition(0)
                }
            })
            // Kept in a local so the one-time scroll below can use the same layout manager.
            val manager = LinearLayoutManager(context)
            rvMessages.layoutManager = manager
            rvMessages.addItemDecoration(
                DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                    // If the drawable cannot be loaded, the decoration keeps its default divider.
                    ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let {
                        DrawableCompat.setTint(
                            it,
                            ResourcesCompat.getColor(resources, R.color.purple30, null)
                        )
                        setDrawable(it)
                    }
                }
            )
            rvMessages.adapter = adapter

            btnCreateChat.setOnClickListener {
                messagesViewModel.onCreateChatClicked()
            }

            // Events are forwarded to the shared model, so the activity-level handler reacts to
            // them and this fragment does not.
            observeWhenStarted(messagesViewModel.event, viewLifecycleOwner) {
                sharedViewModel.onEvent(it)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                // Each emission replaces the adapter's list; an empty list shows the placeholder
                // text.
                messagesViewModel.messages.collect { messages ->
                    adapter.submitList(messages)
                    tvNoMessages.isVisible = messages.isEmpty()
                }
            }
            viewLifecycleOwner.lifecycleScope.launch {
                // A second, separate collector of the same flow; it acts only on the first
                // non-empty list. For example, an emission of 5 messages scrolls to index 4 and
                // sets the flag, and later emissions are ignored.
                messagesViewModel.messages.collect { messages ->
                    if (!hasScrolledToBottom && messages.isNotEmpty()) {
                        manager.scrollToPosition(messages.lastIndex)
                        // The flag is a fragment field that onDestroyView does not reset, so a
                        // recreated view does not scroll again.
                        hasScrolledToBottom = true
                    }
                }
            }
            // The key must match the one used by the fragment that sets the result; the bundle is
            // passed on unchanged.
            setFragmentResultListener("messages_list_fragment_key") { _, result ->
                messagesViewModel.onFragmentResult(result)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared after super, and the scroll observer from onCreate uses binding?.
        // so it does nothing afterwards.
        binding = null
    }
}
