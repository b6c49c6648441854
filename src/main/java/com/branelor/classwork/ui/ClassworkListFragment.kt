/*
 * Shows the user's assignments in a RecyclerView with tabs, swipe-to-refresh and a scroll-to-top
 * pill, all driven by EventsViewModel. The filtered list LiveData feeds both the adapter and a
 * local copy in items. Separately, stateFlow drives the loading spinner, the label and the empty
 * or error text through recyclerViewLogic, which reads that copy. A tab change, a pull-to-refresh
 * and an OK result from the withdraw screen each end in requestAssignmentsRefresh. An item tap
 * records the selection in the view model before opening the withdraw screen, and an attachment
 * tap opens a file viewer.
 */
package com.branelor.classwork.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.branelor.classwork.ui.ClassworkListBinding as FormQuestionBinding
import assignments.list.AssignmentAdapter
import classworklist.EventsViewModel
import com.branelor.bereaind.R
import com.branelor.core.ui.InstructionDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import app.ui.helpers.ThreadDetailsViewModel
import events.ObserverWrapper
import flowcollect.collectWithLifecycle
import flowobserve.observeWhenStarted
import kotlinx.coroutines.launch

class ClassworkListFragment : Hilt_ClassworkListFragment() {

    /**
     * Built once in onCreate and kept, so the same adapter survives view recreation and is
     * reattached in onViewCreated.
     */
    lateinit var adapter: AssignmentAdapter
    private var binding: FormQuestionBinding? = null
    /**
     * Copy of the last list given to the adapter; recyclerViewLogic uses its size to choose
     * between the list, the empty text and the error text.
     */
    private val items = ArrayList<Any>()

    val viewModel: EventsViewModel by viewModels()
    val assignmentViewModel: ThreadDetailsViewModel by activityViewModels()

    /**
     * Registered as a property so it exists before the fragment is created, as the result API
     * requires; only RESULT_OK triggers a refresh, while a cancel or a null result does nothing.
     */
    private val activityLauncher = registerForActivityResult(StartActivityForResult()) {
            it: ActivityResult? ->
        if (it?.resultCode == Activity.RESULT_OK
        ) {
            viewModel.requestAssignmentsRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = AssignmentAdapter(
            viewModel,
            { item: AssignedWrapper -> onAttachmentClick(item) },
            { item: AssignedWrapper -> onItemClick(item) },
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return FormQuestionBinding.inflate(layoutInflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            rvAssignments.adapter = adapter

            // Only stops the pull-to-refresh spinner once loading ends; the label and view
            // visibility come from the stateFlow observer further down.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.stateFlow.collect { state ->
                    if (!state.isLoading) {
                        swipeRefreshLayout.isRefreshing = false
                    }
                }
            }

            badgePill.setOnClickListener {
                rvAssignments.smoothScrollToPosition(0)
            }

            val assTabClickListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewModel.assignmentTab = tab.position
                    viewModel.requestAssignmentsRefresh()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) = Unit

                override fun onTabReselected(tab: TabLayout.Tab) = Unit
            }

            // The saved tab is restored before the listener is attached, so this selection does
            // not itself start a refresh.
            tabLayoutAssignments.getTabAt(viewModel.assignmentTab)?.select()
            tabLayoutAssignments.addOnTabSelectedListener(assTabClickListener)

            swipeRefreshLayout.setOnRefreshListener {
                viewModel.requestAssignmentsRefresh()
            }

            viewModel.currentFilteredList.observe(viewLifecycleOwner) { items ->
                adapter.submitList(items)
                this@ClassworkListFragment.items.run { clear(); addAll(items) }

                // Shown when any Assignment has a non-null, non-empty translatedTitle; a null
                // title gives null == true, which is false.
                ivTranslatedByGoogle.isVisible =
                    items.any { it is Assignment && it.translatedTitle?.isNotEmpty() == true }
                binding?.run {
                    ivTranslatedByGoogle.setOnClickListener {
                        InstructionDialog().apply {
                            title = this@ClassworkListFragment.getString(R.string.translated_by)
                            message = this@ClassworkListFragment.getString(R.string.translated_by)
                        }.show(childFragmentManager, DIALOG_TAG)
                    }
                }
            }

            // The label text is set first so that recyclerViewLogic can overwrite it with the
            // error text or the empty-tab text.
            viewModel.stateFlow.observeWhenStarted(viewLifecycleOwner) { state ->
                mtvAssignmentsNoPosts.text = getString(state.label)
                recyclerViewLogic(isLoading = state.isLoading, isError = state.isError)
            }

            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            viewModel.resetDate.observe(viewLifecycleOwner, ObserverWrapper {
                val intent =
                    Intent(
                        requireActivity(),
                        BounceScheduleSelectActivity::class.java,
                    )
                startActivity(intent)
            })
        }

        viewModel.showMessage.collectWithLifecycle(viewLifecycleOwner) { message ->
            Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Example: not loading, no error and an empty items list shows the no-posts text with the
     * current tab's type string and hides the list; loading with empty items and no swipe refresh
     * shows the progress view and hides the text.
     */
    private fun FormQuestionBinding.recyclerViewLogic(isLoading: Boolean, isError: Boolean) {
        // While the swipe spinner is showing, the progress view keeps whatever visibility it had
        // before.
        if (!swipeRefreshLayout.isRefreshing) {
            wlpProgressList.isVisible = isLoading
        }

        mtvAssignmentsNoPosts.isVisible = (items.isEmpty() || isError) && !isLoading
        // On error the list stays visible even when items is empty.
        rvAssignments.isVisible = items.isNotEmpty() || isError

        // Error text wins over the empty-tab text; with items present and no error, the label set
        // from the state is left as it is.
        when {
            isError -> mtvAssignmentsNoPosts.text = getString(R.string.request_executed_error)
            items.isEmpty() -> mtvAssignmentsNoPosts.text = getString(viewModel.assignmentTypeStringResId)
        }
    }

    private fun onAttachmentClick(assignmentWrapper: AssignedWrapper) {
        val intent = Intent(requireActivity(), AttachedFileViewerActivity::class.java)
        // The attachment is sent under the key attachedFile; whatever reads this extra must use
        // the same key.
        intent.putExtra("attachedFile", assignmentWrapper.assignment.attachment)
        startActivity(intent)
    }

    private fun onItemClick(assignmentWrapper: AssignedWrapper) {
        val item = assignmentWrapper.assignment
        // The selection is stored before launching, and activityLauncher refreshes the list if the
        // withdraw screen returns RESULT_OK.
        viewModel.requestSelectedAssignment(item)
        val withdrawIntent = Intent(requireActivity(), AssignmentWithdrawActivity::class.java)
        activityLauncher.launch(withdrawIntent)
    }

    companion object {
        private const val DIALOG_TAG = "DIALOG"
    }
}
