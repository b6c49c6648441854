package com.branelor.pbis.behavior

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import behavior.ui.BehaviorViewModel
import behavior.ui.LoadStudentOverview
import behavior.ui.RedeemableRewardAdapter
import behavior.ui.StudentOverviewCollector
import behavior.ui.StudentOverviewRefreshCollector
import bindings.EmailFormBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.WaitListProgress
import dagger.hilt.android.AndroidEntryPoint
import app.flow.collectWithLifecycle
import kotlinx.coroutines.launch
import actions.RefreshListenerAction
import views.ViewFinder as ViewLookup

@AndroidEntryPoint
class StudentOverviewFragment : Hilt_StudentOverviewFragment() {

    /**
     * viewModels() gives this fragment its own BehaviorViewModel, separate from the one
     * BehaviorFragment holds, so the load launched in T fills this instance.
     */
    val viewModel: BehaviorViewModel by viewModels()
    /**
     * Nullable; every use in this class goes through ?. or let, so while it is null T's view
     * wiring and showContent do nothing.
     */
    var binding: EmailFormBinding? = null
    override fun I(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.student_overview_fragment, container, false)
        // The id last looked up names the missing view in the exception below.
        var id = R.id.clAllData
        val clAllData = ViewLookup.findChildViewById(R.id.clAllData, view) as ConstraintLayout?
        if (clAllData != null) {
            id = R.id.clNoData
            val clNoData = ViewLookup.findChildViewById(R.id.clNoData, view) as ConstraintLayout?
            if (clNoData != null) {
                id = R.id.cvRedeemableRewards
                val cvRedeemableRewards = ViewLookup.findChildViewById(R.id.cvRedeemableRewards, view) as CardView?
                if (cvRedeemableRewards != null) {
                    id = R.id.divider
                    // The divider is kept as a plain View with no cast, so a view of any type with
                    // this id passes.
                    val divider = ViewLookup.findChildViewById(R.id.divider, view)
                    if (divider != null) {
                        id = R.id.ivAvatar
                        val ivAvatar = ViewLookup.findChildViewById(R.id.ivAvatar, view) as ImageView?
                        if (ivAvatar != null) {
                            id = R.id.redeemableRewardsTitle
                            // This title, like studentOverviewCard, totalPointsLabel, tvNoData and
                            // tvTitleNoData below, is only checked for presence and not stored in
                            // the binding.
                            if ((ViewLookup.findChildViewById(R.id.redeemableRewardsTitle, view) as AppCompatTextView?) != null) {
                                id = R.id.rvRewards
                                val rvRewards = ViewLookup.findChildViewById(R.id.rvRewards, view) as RecyclerView?
                                if (rvRewards != null) {
                                    // The root cast comes midway through the lookups, so a root of
                                    // the wrong type throws ClassCastException only after
                                    // rvRewards has been found.
                                    val swipeRefresh = view as SwipeRefreshLayout
                                    id = R.id.studentName
                                    val studentName =
                                        ViewLookup.findChildViewById(R.id.studentName, view) as AppCompatTextView?
                                    if (studentName != null) {
                                        id = R.id.studentOverviewCard
                                        if ((ViewLookup.findChildViewById(R.id.studentOverviewCard, view) as CardView?) != null) {
                                            id = R.id.studentTotalPoints
                                            val studentTotalPoints =
                                                ViewLookup.findChildViewById(R.id.studentTotalPoints, view) as AppCompatTextView?
                                            if (studentTotalPoints != null) {
                                                id = R.id.totalPointsLabel
                                                if ((ViewLookup.findChildViewById(R.id.totalPointsLabel, view) as AppCompatTextView?) != null) {
                                                    id = R.id.tvNoData
                                                    if ((ViewLookup.findChildViewById(R.id.tvNoData, view) as AppCompatTextView?) != null) {
                                                        id = R.id.tvTitleNoData
                                                        if ((ViewLookup.findChildViewById(R.id.tvTitleNoData, view) as AppCompatTextView?) != null) {
                                                            id = R.id.wlpLoadingOverview
                                                            val wlpLoadingOverview =
                                                                ViewLookup.findChildViewById(R.id.wlpLoadingOverview, view) as WaitListProgress?
                                                            if (wlpLoadingOverview != null) {
                                                                // swipeRefresh fills both the root slot and the
                                                                // swipeRefresh slot, so both binding fields refer to
                                                                // the same SwipeRefreshLayout.
                                                                binding = EmailFormBinding(
                                                                    swipeRefresh,
                                                                    clAllData,
                                                                    clNoData,
                                                                    cvRedeemableRewards,
                                                                    divider,
                                                                    ivAvatar,
                                                                    rvRewards,
                                                                    swipeRefresh,
                                                                    studentName,
                                                                    studentTotalPoints,
                                                                    wlpLoadingOverview
                                                                )
                                                                return swipeRefresh
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Assigned only inside T's binding?.let; if the binding is null, reading this field throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: RedeemableRewardAdapter
    override fun T(view: View) {
        // Started before the binding check, so this collector runs even when no binding exists; it
        // follows viewLifecycleOwner's lifecycle.
        collectWithLifecycle(
            viewModel.uiState,
            viewLifecycleOwner,
            StudentOverviewCollector(this, null)
        )

        binding?.let { binding ->
            adapter = RedeemableRewardAdapter(RedeemableRewardAdapter.DIFF_CALLBACK)

            // Launched in the view model's scope, so the load is not cancelled with the view, and
            // a new load starts each time T runs.
            viewModel.viewModelScope.launch(block = LoadStudentOverview(viewModel, null))

            // The collector receives the binding captured here and is cancelled when the view
            // lifecycle ends.
            viewLifecycleOwner.lifecycleScope.launch(
                block = StudentOverviewRefreshCollector(this, binding, null)
            )

            (binding.swipeRefresh as SwipeRefreshLayout).setOnRefreshListener(
                RefreshListenerAction(14, this)
            )
            (binding.rvRewards as RecyclerView).adapter = adapter
        }
    }

    companion object {
        /**
         * Moves the screen from loading to content. With a null binding nothing happens, and
         * clNoData's visibility is left as it was, since this step does not hide it.
         */
        @JvmStatic
        fun showContent(fragment: StudentOverviewFragment) {
            // Each view is reached through ?. on a nullable cast. The refresh spinner stops, the
            // data panel becomes visible, and the progress view is set to GONE, so it takes no
            // space in the layout.
            fragment.binding?.apply {
                (swipeRefresh as SwipeRefreshLayout?)?.isRefreshing = false
                (clAllData as ConstraintLayout?)?.visibility = View.VISIBLE
                (wlpLoadingOverview as WaitListProgress?)?.visibility = View.GONE
            }
        }
    }
}
