/*
 * Shows details for a single message: its text, or the name of its first attachment, two recipient
 * lists ("seen" and "sent") that can each be expanded with an arrow, and an attachment indicator.
 * The message comes from the navigation arguments and is handed to the view model, which exposes
 * recipients, toggle states and attachments as flows. Each flow is collected in the view's
 * lifecycle scope and updates views through the binding. Taps on the arrows only call the view
 * model, and the resulting visibility and arrow icon changes come back through the toggle state
 * collectors.
 */
package com.branelor.chat.ui.messageinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.chat.messages.SeenSentAdapter
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.collectIn
import formbinding.EmailFormBinding
import kotlinx.coroutines.launch
import messagedetails.MessagesThreadDetailsFragmentArgs
import messagedetails.MessagesThreadDetailsViewModel

@AndroidEntryPoint
class MessagesThreadDetailsFragment : Hilt_MessagesThreadDetailsFragment() {

    private var binding: EmailFormBinding? = null
    private lateinit var adapter: SeenSentAdapter
    private lateinit var adapter2: SeenSentAdapter
    private val viewModel by viewModels<MessagesThreadDetailsViewModel>()
    private val navArgs by navArgs<MessagesThreadDetailsFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val binding = EmailFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view's binding. The binding?.let block in onViewCreated then runs
        // only for a live view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each message state is handed back to the view model's updateStatusFor for as long as the
        // view lives.
        collectIn(viewModel.messageState, viewLifecycleOwner) {
            viewModel.updateStatusFor(it)
        }

        binding?.let { binding ->
            with(binding) {
                val message = navArgs.messageEmailUI
                // Requested on every view creation, so returning from the back stack requests the
                // users again.
                viewModel.getThreadUsersBy(message)
                // Attachments take priority over the text. When there are several, only the first
                // file name is shown.
                tvMessage.text = if (message.messageAttachments.isEmpty()) {
                    message.content
                } else {
                    message.messageAttachments.first().fileName
                }

                root.announceForAccessibility(getString(R.string.title_messages_list_fragment))

                toolbar.setNavigationOnClickListener {
                    findNavController().navigateUp()
                }

                // The two adapters share the view model and differ only in the boolean flag.
                adapter = SeenSentAdapter(viewModel, true)
                adapter2 = SeenSentAdapter(viewModel, false)
                rvSeen.adapter = adapter
                rvSent.adapter = adapter2

                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.seen.collect { recipientsUi ->
                        adapter.submitList(recipientsUi)
                        // Both conditions are read at each emission. canExpandSeenUI is not
                        // observed, so its value at that moment applies.
                        rvSeen.isVisible = viewModel.canExpandSeenUI && viewModel.isShowingSeen.state.value
                        ivDropdownArrow.isVisible = viewModel.canExpandSeenUI

                        // Sets the arrow for the current toggle state on every list update, in
                        // addition to the isShowingSeen collector below.
                        val drawable = if (viewModel.isShowingSeen.state.value) {
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_dropdown_black_expanded)
                        } else {
                            ContextCompat.getDrawable(requireContext(), R.drawable.ic_dropdown_arrow_black)
                        }
                        ivDropdownArrow.background = drawable
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.sent.collect { recipientsUi ->
                        adapter2.submitList(recipientsUi)
                        // Unlike the seen list, the sent list's visibility depends on the toggle
                        // alone.
                        rvSent.isVisible = viewModel.isExpandedSent.state.value
                    }
                }

                ivDropdownArrow.setOnClickListener {
                    // Only flips state in the view model. The change shows up through the
                    // isShowingSeen collector.
                    viewModel.showSeen()
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.isShowingSeen.state.collect {
                        // When the seen list cannot expand, its visibility is left as it is, but
                        // the arrow still follows the toggle.
                        if (viewModel.canExpandSeenUI) {
                            rvSeen.isVisible = it
                        }
                        ivDropdownArrow.background = ContextCompat.getDrawable(
                            requireContext(),
                            if (it) {
                                R.drawable.ic_dropdown_black_expanded
                            } else {
                                R.drawable.ic_dropdown_arrow_black
                            },
                        )
                    }
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.isExpandedSent.state.collect {
                        rvSent.isVisible = it
                        ivDropDownArrowSent.background = ContextCompat.getDrawable(
                            requireContext(),
                            if (it) {
                                R.drawable.ic_dropdown_black_expanded
                            } else {
                                R.drawable.ic_dropdown_arrow_black
                            },
                        )
                    }
                }

                // Sets the sent arrow directly from the current toggle value, before any collector
                // has run.
                val drawable = ContextCompat.getDrawable(requireContext(),
                    if (viewModel.isExpandedSent.state.value) {
                        R.drawable.ic_dropdown_black_expanded
                    } else {
                        R.drawable.ic_dropdown_arrow_black
                    },
                )

                ivDropDownArrowSent.background = drawable

                ivDropDownArrowSent.setOnClickListener {
                    viewModel.showExpandedSent()
                }

                viewLifecycleOwner.lifecycleScope.launch {
                    viewModel.attachments.collect {
                        // An empty list hides the indicator so it takes no layout space. Any
                        // attachment shows it again.
                        if (it.isEmpty()) {
                            ivAttachmentSize.isGone = true
                        } else {
                            ivAttachmentSize.isVisible = true
                        }
                    }
                }
            }
        }
    }
}
