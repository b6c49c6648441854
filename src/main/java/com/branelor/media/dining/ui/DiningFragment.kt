/*
 * Shows dining menus in a fragment whose layout has a date list, breakfast, lunch and dinner texts
 * with their labels, a disclaimer button, a details area, a scroll view, an empty-state text and
 * swipe-to-refresh. onCreateView inflates the layout and binds those views into an
 * AssignmentItemBinding, and fails on the first absent one. onViewCreated starts seven coroutines
 * in the view's lifecycle scope, plus a menu-items collector and a navigation collector tied to
 * the view's lifecycle owner. It also attaches the adapter and the toolbar and refresh listeners.
 * DiningViewModel is shared by the adapter and all of this work, and the binding lives from
 * onCreateView to onDestroyView.
 */
package com.branelor.media.dining.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.imageeditor.ui.ActionClickListener
import collectors.FlowCollectHelper
import com.branelor.bereaind.R
import com.branelor.core.ui.customviews.SectionMaterialToolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textview.MaterialTextView
import app.ui.helpers.ThreadDetailsViewModel
import coroutines.CoroutineBuildersKt
import dagger.hilt.android.AndroidEntryPoint
import dining.DiningCoursesCoroutine
import dining.DiningDateAdapter
import dining.DiningDatesCoroutine
import dining.DiningErrorCoroutine
import dining.DiningMenuCoroutine
import dining.DiningNavigationCoroutine
import dining.DiningPlaceholderCoroutine
import dining.DiningRefreshCoroutine
import dining.DiningStateCoroutine
import dining.DiningViewModel
import dining.MenuItemsCollector
import layouts.AssignmentItemBinding
import app.dispatch.LifecycleScopeHelper
import menus.MenuItemClickAction
import tabs.TabConfigurator
import app.util.AppUtils
import views.ViewFinder

@AndroidEntryPoint
class DiningFragment : Hilt_DiningFragment() {
    /**
     * Assigned in onCreate, so it must not be read before then. One instance per fragment is
     * attached to the RecyclerView of each new view.
     */
    lateinit var diningAdapter: DiningDateAdapter
    /**
     * Set by onCreateView after all sixteen required views are found, and cleared in onDestroyView.
     * Otherwise an exception is thrown, so onViewCreated always sees it non-null.
     */
    var binding: AssignmentItemBinding? = null
    /**
     * Fragment-scoped through viewModels, so it survives configuration changes and is shared by
     * the adapter, the coroutines and both collectors.
     */
    val diningViewModel: DiningViewModel by viewModels()
    /**
     * activityViewModels returns the instance owned by the host activity, shared with any other
     * fragment of that activity that requests it.
     */
    val sharedViewModel: ThreadDetailsViewModel by activityViewModels()

    /**
     * Runs once per fragment instance, before any view exists, so the adapter is ready when
     * onViewCreated attaches it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        diningAdapter = DiningDateAdapter(diningViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates through the fragment's layoutInflater property rather than the inflater
        // parameter. attachToRoot is false because the fragment manager attaches the returned
        // view.
        val view = layoutInflater.inflate(R.layout.dining_fragment, container, false)
        // Binds the layout's views; throws with the id of the first one that is missing.
        var missingId = R.id.appBarLayout
        // The app bar is only checked for presence; it is not passed to the binding.
        if ((ViewFinder.findChildViewById(R.id.appBarLayout, view) as AppBarLayout?) != null) {
            missingId = R.id.b_dining_disclaimer
            val disclaimerButton = ViewFinder.findChildViewById(R.id.b_dining_disclaimer, view) as AppCompatButton?
            if (disclaimerButton != null) {
                // Each cast is nullable only for the null case. A view of another type under this
                // id throws ClassCastException before the null check is reached.
                missingId = R.id.cl_dining_fragment_details
                val detailsLayout =
                    ViewFinder.findChildViewById(R.id.cl_dining_fragment_details, view) as ConstraintLayout?
                if (detailsLayout != null) {
                    missingId = R.id.ivGoogleAttribution
                    val googleAttribution = ViewFinder.findChildViewById(R.id.ivGoogleAttribution, view) as ImageView?
                    if (googleAttribution != null) {
                        missingId = R.id.nsv_dining
                        val scrollView = ViewFinder.findChildViewById(R.id.nsv_dining, view) as NestedScrollView?
                        if (scrollView != null) {
                            missingId = R.id.rv_dining_fragment
                            // Every step sets missingId before its lookup, so when the chain falls
                            // through, missingId holds the first id whose lookup returned null.
                            val diningList = ViewFinder.findChildViewById(R.id.rv_dining_fragment, view) as RecyclerView?
                            if (diningList != null) {
                                missingId = R.id.srl_dining_fragment
                                val refreshLayout =
                                    ViewFinder.findChildViewById(R.id.srl_dining_fragment, view) as SwipeRefreshLayout?
                                if (refreshLayout != null) {
                                    missingId = R.id.toolbar
                                    val toolbar =
                                        ViewFinder.findChildViewById(R.id.toolbar, view) as SectionMaterialToolbar?
                                    if (toolbar != null) {
                                        // The meal texts are looked up as value then label, for
                                        // breakfast, then dinner, then lunch. Example: if only the
                                        // lunch label is missing, missingId is left at
                                        // R.id.tv_dining_fragment_lunch_label and the exception
                                        // names it.
                                        missingId = R.id.tv_dining_fragment_breakfast
                                        val breakfast =
                                            ViewFinder.findChildViewById(R.id.tv_dining_fragment_breakfast, view) as TextView?
                                        if (breakfast != null) {
                                            missingId = R.id.tv_dining_fragment_breakfast_label
                                            val breakfastLabel = ViewFinder.findChildViewById(
                                                R.id.tv_dining_fragment_breakfast_label,
                                                view,
                                            ) as TextView?
                                            if (breakfastLabel != null) {
                                                missingId = R.id.tv_dining_fragment_dinner
                                                val dinner = ViewFinder.findChildViewById(
                                                    R.id.tv_dining_fragment_dinner,
                                                    view,
                                                ) as TextView?
                                                if (dinner != null) {
                                                    missingId = R.id.tv_dining_fragment_dinner_label
                                                    val dinnerLabel = ViewFinder.findChildViewById(
                                                        R.id.tv_dining_fragment_dinner_label,
                                                        view,
                                                    ) as TextView?
                                                    if (dinnerLabel != null) {
                                                        missingId = R.id.tv_dining_fragment_lunch
                                                        val lunch = ViewFinder.findChildViewById(
                                                            R.id.tv_dining_fragment_lunch,
                                                            view,
                                                        ) as TextView?
                                                        if (lunch != null) {
                                                            missingId = R.id.tv_dining_fragment_lunch_label
                                                            val lunchLabel = ViewFinder.findChildViewById(
                                                                R.id.tv_dining_fragment_lunch_label,
                                                                view,
                                                            ) as TextView?
                                                            if (lunchLabel != null) {
                                                                // tv_dining_fragment_no_posts is the only
                                                                // MaterialTextView among the text views; the six
                                                                // meal views need only to be TextView.
                                                                missingId = R.id.tv_dining_fragment_no_posts
                                                                val noPosts = ViewFinder.findChildViewById(
                                                                    R.id.tv_dining_fragment_no_posts,
                                                                    view,
                                                                ) as MaterialTextView?
                                                                if (noPosts != null) {
                                                                    // Cast only to View, so any view type is accepted
                                                                    // under this id.
                                                                    missingId = R.id.vertical_separator
                                                                    val verticalSeparator = ViewFinder.findChildViewById(
                                                                        R.id.vertical_separator,
                                                                        view,
                                                                    ) as View?
                                                                    if (verticalSeparator != null) {
                                                                        // If the layout's root is not a CoordinatorLayout,
                                                                        // this cast throws ClassCastException instead of the
                                                                        // NullPointerException below.
                                                                        val root = view as CoordinatorLayout
                                                                        // The views are passed by position, so this order
                                                                        // has to match AssignmentItemBinding's parameters,
                                                                        // or views are bound to the wrong slots.
                                                                        binding = AssignmentItemBinding(
                                                                            root,
                                                                            disclaimerButton,
                                                                            detailsLayout,
                                                                            googleAttribution,
                                                                            scrollView,
                                                                            diningList,
                                                                            refreshLayout,
                                                                            toolbar,
                                                                            breakfast,
                                                                            breakfastLabel,
                                                                            dinner,
                                                                            dinnerLabel,
                                                                            lunch,
                                                                            lunchLabel,
                                                                            noPosts,
                                                                            verticalSeparator,
                                                                        )
                                                                        return root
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
            }
        }
        // Reached only when one of the sixteen lookups returned null. getResourceName yields the
        // package:type/entry form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Runs after onCreateView returned the bound root, so binding is set here. Every launch below
     * uses the scope of viewLifecycleOwner rather than the fragment's own scope, so the work ends
     * with this view and starts again for the next one.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding?.let { binding ->
            // 3 keeps the default context and start mode.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningDatesCoroutine(binding, this, null),
                3,
            )
            // None of these launches waits for another; each is started with the binding and this
            // fragment.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningErrorCoroutine(binding, this, null),
                3,
            )
            // Unlike its neighbours, this coroutine receives no binding, only this fragment.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningPlaceholderCoroutine(this, null),
                3,
            )
            // The binding passed here is the same instance the other coroutines hold, so they all
            // work on one set of views.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningMenuCoroutine(binding, this, null),
                3,
            )
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningStateCoroutine(binding, this, null),
                3,
            )

            // menuItems goes through AppUtils.launchCollector with viewLifecycleOwner instead of a
            // direct launch. The collector gets the binding and this fragment, and the trailing 6
            // is passed unchanged.
            AppUtils.launchCollector(
                diningViewModel.menuItems,
                viewLifecycleOwner,
                null,
                MenuItemsCollector(binding, this, null),
                6,
            )

            // Launched after the menu-items collector is set up, though as a separate coroutine it
            // does not wait for it.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningCoursesCoroutine(binding, this, null),
                3,
            )

            (binding.recyclerView as RecyclerView).adapter = diningAdapter

            (binding.toolbar as SectionMaterialToolbar).setOnMenuItemClickListener(MenuItemClickAction(2, this))

            // TabConfigurator receives the refresh layout as well as the fragment.
            val refresher = binding.swipeRefreshLayout as SwipeRefreshLayout
            refresher.setOnRefreshListener(TabConfigurator(20, refresher, this))

            // Runs in the view's lifecycle scope, like the coroutines above.
            CoroutineBuildersKt.launch(
                LifecycleScopeHelper.lifecycleScope(viewLifecycleOwner),
                null,
                null,
                DiningRefreshCoroutine(binding, this, null),
                3,
            )
        }

        // binding cannot change between this block and the previous one, so either both run or
        // neither does.
        binding?.let { binding ->
            (binding.toolbar as SectionMaterialToolbar).setNavigationOnClickListener(ActionClickListener(2, this))
        }

        // Navigation events are handed over with viewLifecycleOwner and a
        // DiningNavigationCoroutine that holds only this fragment.
        FlowCollectHelper.collectOnLifecycle(
            diningViewModel.navigationEvents,
            viewLifecycleOwner,
            DiningNavigationCoroutine(this, null),
        )
    }

    /**
     * The fragment can outlive its view, for example on the back stack. Clearing binding drops the
     * references to the destroyed views until the next onCreateView binds new ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
