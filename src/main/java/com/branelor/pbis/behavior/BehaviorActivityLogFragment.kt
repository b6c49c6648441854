package com.branelor.pbis.behavior

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import behavior.ui.ActivityLogAdapter
import behavior.ActivityLogFlowCollector
import behavior.ActivityLogResumeCollector
import behavior.ActivityLogStateCollector
import behavior.ui.ActivityLogViewModel
import app.ui.forms.ActivityLogBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.WaitListProgress
import dagger.hilt.android.AndroidEntryPoint
import app.flow.collectWithLifecycle
import kotlinx.coroutines.launch
import actions.RefreshListenerAction
import views.ViewFinder as ViewLookup

@AndroidEntryPoint
class BehaviorActivityLogFragment : Hilt_BehaviorActivityLogFragment() {

    /**
     * viewModels() scopes this ActivityLogViewModel to this fragment instance, so each
     * BehaviorActivityLogFragment gets its own, kept across configuration changes but cleared with
     * the fragment.
     */
    private val viewModel: ActivityLogViewModel by viewModels()
    lateinit var binding: ActivityLogBinding
    override fun I(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.behavior_activity_log_fragment, container, false)
        // The id last looked up names the missing view in the exception below.
        var id = R.id.clData
        val clData = ViewLookup.findChildViewById(R.id.clData, view) as ConstraintLayout?
        if (clData != null) {
            id = R.id.rvActivityLog
            val rvActivityLog = ViewLookup.findChildViewById(R.id.rvActivityLog, view) as RecyclerView?
            if (rvActivityLog != null) {
                // The layout root itself is cast to SwipeRefreshLayout; a root of another type
                // throws ClassCastException here instead of the missing-view exception.
                val swipeRefreshLayout = view as SwipeRefreshLayout
                id = R.id.tvEmptyActivityLog
                val tvEmptyActivityLog =
                    ViewLookup.findChildViewById(R.id.tvEmptyActivityLog, view) as AppCompatTextView?
                if (tvEmptyActivityLog != null) {
                    id = R.id.tvNoMoreActivitiesToShow
                    // This text view is required by the layout but is only checked for presence
                    // and not kept in the binding.
                    if ((ViewLookup.findChildViewById(R.id.tvNoMoreActivitiesToShow, view) as AppCompatTextView?) != null) {
                        id = R.id.wlpProgressList
                        val wlpProgressList =
                            ViewLookup.findChildViewById(R.id.wlpProgressList, view) as WaitListProgress?
                        if (wlpProgressList != null) {
                            // The root slot and the swipe-refresh slot both receive the same
                            // SwipeRefreshLayout object.
                            binding = ActivityLogBinding(
                                swipeRefreshLayout,
                                clData,
                                rvActivityLog,
                                swipeRefreshLayout,
                                tvEmptyActivityLog,
                                wlpProgressList
                            )
                            return swipeRefreshLayout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    lateinit var adapter: ActivityLogAdapter
    override fun T(view: View) {
        // A new adapter is created each time T runs, and it is stored before the collectors start,
        // so any code that reaches it through this fragment finds the lateinit field set.
        adapter = ActivityLogAdapter(ActivityLogAdapter.DIFF_CALLBACK)
        (binding.rvActivityLog as RecyclerView).adapter = adapter
        (binding.rvActivityLog as RecyclerView).itemAnimator = DefaultItemAnimator()
        (binding.swipeRefreshLayout as SwipeRefreshLayout).setOnRefreshListener(RefreshListenerAction(13, this))
        // This one is launched straight into the view lifecycle scope, while the next goes through
        // collectWithLifecycle with the same owner.
        viewLifecycleOwner.lifecycleScope.launch(block = ActivityLogStateCollector(this, null))
        collectWithLifecycle(viewModel.activityLogState, viewLifecycleOwner, ActivityLogFlowCollector(this, null))
    }

    override fun P() {
        super.P()
        // Each call launches another coroutine without cancelling earlier ones; they all end only
        // when the view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch(block = ActivityLogResumeCollector(this, null))
    }
}
