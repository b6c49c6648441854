package com.branelor.media.organization.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.di.ViewModelFactory
import app.schools.menu.SchoolViewModel
import app.schools.menu.SchoolsMenuAdapter
import app.schools.menu.SchoolsMenuBottomSheetClickListener
import app.schools.menu.SchoolsSubscribeAdapter
import app.schools.menu.setSchoolsMenuTitle
import app.schools.menu.subscribeButtonVisibility
import app.ui.callbacks.FieldTextWatcher
import com.branelor.app.main.activity.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch

/**
 * The schools menu: the schools the user follows, by the name searched for (a tap makes that school the current one), and a subscribe mode
 * listing every school with a check box each. The floating button switches to subscribe mode,
 * back leaves it unsaved and done saves it.
 */
class SchoolsMenuBottomSheetDialog : BottomSheetDialogFragment() {
    val viewModel: SchoolViewModel by viewModels()
    lateinit var bottomSheetBinding: SchoolsMenuBottomSheetBinding

    /** An animation running on the sheet's views, stopped before they are swapped. */
    var animator: ValueAnimator? = null

    /** The subscribe button's pulse, made once and restarted after that. */
    var pulseAnimator: ValueAnimator? = null

    private var query = ""
    private lateinit var menuAdapter: SchoolsMenuAdapter

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bottomSheetBinding = SchoolsMenuBottomSheetBinding.inflate(inflater, container)
        return bottomSheetBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.schoolSwitch = (requireActivity() as MainActivity).navigationViewModel
        menuAdapter = SchoolsMenuAdapter(viewModel, this)
        val subscribeAdapter = SchoolsSubscribeAdapter(viewModel)
        with(bottomSheetBinding) {
            schoolElements.adapter = menuAdapter
            subscribeElements.adapter = subscribeAdapter
            subscribeSchoolsButton.setOnClickListener(SchoolsMenuBottomSheetClickListener(this@SchoolsMenuBottomSheetDialog, 0))
            btnSecondary.setOnClickListener(SchoolsMenuBottomSheetClickListener(this@SchoolsMenuBottomSheetDialog, 1))
            btnCancel.setOnClickListener(SchoolsMenuBottomSheetClickListener(this@SchoolsMenuBottomSheetDialog, 2))
            btnDone.setOnClickListener(SchoolsMenuBottomSheetClickListener(this@SchoolsMenuBottomSheetDialog, 3))
            searchInput.addTextChangedListener(FieldTextWatcher(7, this@SchoolsMenuBottomSheetDialog))
        }
        viewModel.schools.observe(viewLifecycleOwner) { schools ->
            showMenuSchools()
            subscribeAdapter.submitList(schools)
        }
        viewModel.selectedSchoolId.observe(viewLifecycleOwner) { menuAdapter.notifyDataSetChanged() }
        showSchoolsList()
    }

    /** The menu lists the followed schools whose name holds [text]. */
    fun search(text: String) {
        query = text
        showMenuSchools()
    }

    /** Leaves subscribe mode (unsaved toggles are dropped) and shows the followed schools. */
    fun showSchoolsList() {
        viewModel.isSubscribing.value = false
        viewModel.selectedSchools.clear()
        with(bottomSheetBinding) {
            schoolElements.visibility = View.VISIBLE
            subscribeElements.visibility = View.GONE
            btnCancel.visibility = View.VISIBLE
            btnSecondary.visibility = View.GONE
            btnDone.visibility = View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch { setSchoolsMenuTitle(viewModel.showSchools.value == true) }
        subscribeButtonVisibility(true, this)
    }

    fun restartPulse() {
        pulseAnimator?.cancel()
        pulseAnimator?.start()
    }

    private fun showMenuSchools() {
        val followed = viewModel.schools.value.orEmpty().filter { it.isSubscribed }
        menuAdapter.submitList(followed.filter { it.name.contains(query, ignoreCase = true) })
    }

    override fun onDestroyView() {
        pulseAnimator?.cancel()
        pulseAnimator = null
        super.onDestroyView()
    }
}
