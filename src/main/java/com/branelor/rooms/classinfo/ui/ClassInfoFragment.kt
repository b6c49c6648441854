/*
 * Shows one class's teachers, content and status. The view binding is created in onCreateView, and
 * every later read goes through a null-safe call. onViewCreated connects ClassInfoViewModel to the
 * views: the teacher list goes to the adapter, the count to the toolbar subtitle, the loading and
 * translate flags to view visibility, and the class data into a web view as HTML. Errors from this
 * fragment's view model are passed on to the activity-scoped SharedViewModel, and anything
 * collected back from its onError flow reveals the error layout. Every observer is bound to
 * viewLifecycleOwner.
 */
package com.branelor.rooms.classinfo.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import classinfo.ClassInfoViewModel
import app.teachers.TeacherListAdapter as TeacherAdapter
import classinfobinding.ClassInfoFragmentBinding
import com.branelor.bereaind.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lifecycleflow.launchAndCollect
import shared.SharedViewModel

@AndroidEntryPoint
class ClassInfoFragment : Hilt_ClassInfoFragment() {

    /**
     * Assigned in onCreateView; if it is null, each update written as binding?. is simply skipped.
     */
    private var binding: ClassInfoFragmentBinding? = null
    private val viewModel: ClassInfoViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()

    /** The activity's shared view model; the toolbar's click listener reaches it through this delegate. */
    val viewModelLazy = activityViewModels<app.ui.helpers.ThreadDetailsViewModel>()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: TeacherAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val fragmentBinding = ClassInfoFragmentBinding.inflate(inflater, container, false)
        binding = fragmentBinding
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.root?.announceForAccessibility(getString(R.string.title_class_info_fragment))

        adapter = TeacherAdapter(TeacherAdapter.DIFF_CALLBACK)
        binding?.rvTeachers?.adapter = adapter

        viewModel.teachers.launchAndCollect(viewLifecycleOwner) { teacherList ->
            adapter.submitList(teacherList)
        }

        binding?.toolbar?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // For example, a count of 3 becomes the subtitle formatted from R.string.teacher_counter
        // with 3.
        viewModel.teacherCount.observe(viewLifecycleOwner) { updateSizeText(it) }

        handleError()

        // Comparing with true hides the progress view for any value other than true, null
        // included.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding?.wlpProgressList?.isVisible = isLoading == true
        }

        viewModel.translateEnabled.observe(viewLifecycleOwner) { translateEnabled ->
            binding?.ivTranslatedByGoogle?.isVisible = translateEnabled
        }

        // With a null base URL and a null history URL, the string is rendered as standalone HTML
        // in UTF-8.
        viewModel.classData.observe(viewLifecycleOwner) { classData ->
            binding?.wvContent?.loadDataWithBaseURL(null, classData, "text/html", "UTF-8", null)
        }
    }

    private fun updateSizeText(count: Int) {
        binding?.toolbar?.subtitle = requireContext().resources.getString(
            R.string.teacher_counter,
            count
        )
    }

    /**
     * The collector is started before the observer that feeds the flow, so errors emitted later in
     * this view's life reach it.
     */
    private fun handleError() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any emitted value shows the error layout, and nothing in this file hides it again.
            sharedViewModel.onError.collectLatest {
                binding?.llShowError?.isVisible = true
            }
        }
        // tryEmit does not suspend, so it can be called from the observer callback; its Boolean
        // result is not checked.
        viewModel.error.observe(viewLifecycleOwner) { sharedViewModel.onError.tryEmit(it) }
    }

}
