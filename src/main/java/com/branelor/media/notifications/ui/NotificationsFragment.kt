/*
 * Shows a notifications list that can be filled from two paged sources, surveys and posts.
 * onCreateView requires six views and builds a FragmentBinding from them, and it throws naming the
 * first view that is missing. onViewCreated creates a new adapter, launches collectors on
 * CourseRequestHolder in the view's scope, and adds a swipe-to-refresh listener. It also observes
 * refreshEvent and reloadEvent. Each event replaces the matching LiveData with a new one, observes
 * it into the shared adapter and calls refresh, so both sources submit into one adapter.
 */
package com.branelor.media.notifications.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.forms.FragmentBinding
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import app.notifications.CourseRequestHolder
import app.notifications.NotificationsAdapter
import app.ui.helpers.ThreadDetailsViewModel

class NotificationsFragment : Hilt_NotificationsFragment() {

    /**
     * Fragment-scoped, so it survives view recreation, unlike the adapter built in onViewCreated.
     */
    val notificationsViewModel: CourseRequestHolder by viewModels()

    val notificationsSharedViewModel by activityViewModels<ThreadDetailsViewModel>()

    /**
     * Rebuilt in every onViewCreated, so a recreated view starts empty until a source submits
     * data.
     */
    lateinit var notificationsAdapter: NotificationsAdapter
    private var notificationsBinding: FragmentBinding? = null
    /**
     * The surveys source observed now, kept so the next refreshEvent can remove its observers
     * before observing a new one.
     */
    private var surveysData: LiveData<*>? = null
    /**
     * The posts source observed now, kept so the next reloadEvent can remove its observers in the
     * same way.
     */
    private var postsData: LiveData<*>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.notifications_fragment, container, false)

        val clParentContainerLayout: ConstraintLayout? = rootView.findViewById(R.id.cl_notifications_container)
        val googleAttribution = rootView.findViewById<ImageView>(R.id.ivGoogleAttribution)
        val rvNotifications = rootView.findViewById<RecyclerView>(R.id.rv_notifications)
        val srlPagFragment = rootView.findViewById<SwipeRefreshLayout>(R.id.srl_pagination_fragment)
        val toolbar = rootView.findViewById<SectionMaterialToolbar>(R.id.toolbar)
        val tvEmptyResults = rootView.findViewById<MaterialTextView>(R.id.tv_empty_results)
        // The binding is built only when all six lookups found their view; otherwise the else
        // branch reports the first one missing.
        if (clParentContainerLayout != null && googleAttribution != null && rvNotifications != null && srlPagFragment != null && toolbar != null && tvEmptyResults != null) {
            // The cast requires the layout root to be a CoordinatorLayout; any other root throws
            // ClassCastException.
            notificationsBinding = FragmentBinding(
                rootView as CoordinatorLayout,
                googleAttribution,
                rvNotifications,
                srlPagFragment,
                toolbar,
                tvEmptyResults,
                1
            )

            return rootView
        } else {
            // Reports the first required view that is missing from the layout
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        if (clParentContainerLayout == null) R.id.cl_notifications_container
                        else if (googleAttribution == null) R.id.ivGoogleAttribution
                        else if (rvNotifications == null) R.id.rv_notifications
                        else if (srlPagFragment == null) R.id.srl_pagination_fragment
                        else if (toolbar == null) R.id.toolbar
                        else if (tvEmptyResults == null) R.id.tv_empty_results
                        else R.id.cl_notifications_container
                    )
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        notificationsAdapter = NotificationsAdapter(NotificationsAdapter.DIFF_CALLBACK)
        // Because of the safe calls, nothing is attached when the binding was not created.
        notificationsBinding?.recyclerView?.apply { adapter = notificationsAdapter }

        viewLifecycleOwner.lifecycleScope.launch { notificationsViewModel.collectNotifications() }
        viewLifecycleOwner.lifecycleScope.launch { notificationsViewModel.collectNotificationsState() }
        // Here binding is the SwipeRefreshLayout itself, not the FragmentBinding.
        notificationsBinding?.swipeRefreshLayout?.let { binding ->

            binding.setOnRefreshListener {
                // A swipe reloads the list and hides the refresh indicator.
                notificationsAdapter.refresh()
                // The indicator is hidden right after refresh is requested, not when loading
                // finishes.
                binding.isRefreshing = false
            }
        }
        // This uses the view's lifecycleScope, so it stops when the view is destroyed and starts
        // again with the next view.
        viewLifecycleOwner.lifecycleScope.launch { notificationsViewModel.collectRefresh() }
        // Each refreshEvent removes the previous surveys observers first, so only the newest
        // surveys LiveData keeps submitting to the adapter.
        notificationsViewModel.refreshEvent.observe(viewLifecycleOwner) {
            surveysData?.removeObservers(viewLifecycleOwner)
            surveysData = notificationsViewModel.getSurveys().apply {
                observe(viewLifecycleOwner) {
                    notificationsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
                }
            }

            notificationsAdapter.refresh()
        }
        // Works like refreshEvent but for posts; both observers submit into the same adapter.
        notificationsViewModel.reloadEvent.observe(viewLifecycleOwner) {
            postsData?.removeObservers(viewLifecycleOwner)
            postsData = notificationsViewModel.getPosts().apply {
                observe(viewLifecycleOwner) {
                    notificationsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
                }
            }

            notificationsAdapter.refresh()
        }

        // Up navigation goes back to the main fragment through the navigation graph action.
        notificationsBinding?.toolbar?.setNavigationOnClickListener {
            findNavController().navigate(R.id.action_notifications_fragment_to_main_fragment)
        }
    }

    override fun onDestroyView() {
        // Clears the binding so the destroyed views are not held until the next onCreateView.
        super.onDestroyView()
        notificationsBinding = null
    }
}
