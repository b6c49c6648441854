/*
 * Inflates the document details screen, checks that every expected child view is present, and
 * wraps a subset of them in a FormItemTextBinding. onCreateView must run first because it fills
 * the nullable binding that onViewCreated reads. Once the view exists, the view model's UI flow is
 * collected for the view's lifetime and each state is handed to collectDocumentState. Document
 * events and toolbar events are collected in separate coroutines in the view lifecycle scope, and
 * the toolbar's navigation icon navigates up.
 */
package com.branelor.materials.documents.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.branelor.bereaind.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import bindings.FormItemTextBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import extensions.collectIn
import views.ViewFinder
import documents.DocumentDetailsFragmentArgs
import documents.DocumentDetailsViewModel

@AndroidEntryPoint
class DocumentDetailsFragment : Hilt_DocumentDetailsFragment() {
    private val args: DocumentDetailsFragmentArgs by navArgs()
    val detailsViewModel: DocumentDetailsViewModel by viewModels()

    private var _binding: FormItemTextBinding? = null
    val binding get() = _binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.document_details_fragment, container, false)

        // Looks up a child view and fails with the view's resource name when it is missing.
        fun <T : View> findRequiredView(id: Int): T {
            // The cast is unchecked, so inside this function only a missing view throws; a view of
            // another type is not detected here.
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findChildViewById(id, v) as T?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        }

        // Lookups whose results are discarded still throw when the layout lacks the view, so a
        // layout missing any of these fails at inflation.
        findRequiredView<AppBarLayout>(R.id.appBarLayout)
        findRequiredView<ConstraintLayout>(R.id.cl_staff_container)
        findRequiredView<MaterialTextView>(R.id.closed_tv)
        val dateAddedTv = findRequiredView<MaterialTextView>(R.id.date_added_tv)
        val avatarIv = findRequiredView<AppCompatImageView>(R.id.iv_avatar)
        val visibilityIv = findRequiredView<AppCompatImageView>(R.id.iv_visibility)
        findRequiredView<MaterialTextView>(R.id.label_closed_tv)
        findRequiredView<MaterialTextView>(R.id.label_date_added_tv)
        findRequiredView<MaterialTextView>(R.id.label_name_tv)
        findRequiredView<MaterialTextView>(R.id.label_scheduled_tv)
        val labelSizeTv = findRequiredView<MaterialTextView>(R.id.label_size_tv)
        val labelUserTv = findRequiredView<MaterialTextView>(R.id.label_user_tv)
        val labelVisibilityTv = findRequiredView<MaterialTextView>(R.id.label_visibility_tv)
        val nameTv = findRequiredView<MaterialTextView>(R.id.name_tv)
        findRequiredView<MaterialTextView>(R.id.scheduled_tv)
        val sizeTv = findRequiredView<MaterialTextView>(R.id.size_tv)
        val toolbar = findRequiredView<MaterialToolbar>(R.id.toolbar)
        val userEmailTv = findRequiredView<MaterialTextView>(R.id.user_email_tv)
        val userNameTv = findRequiredView<MaterialTextView>(R.id.user_name_tv)
        val visibilityTv = findRequiredView<MaterialTextView>(R.id.visibility_tv)

        // The root must be a CoordinatorLayout or this cast throws, and the arguments must follow
        // the constructor's parameter order.
        _binding = FormItemTextBinding(
            v as CoordinatorLayout,
            dateAddedTv,
            avatarIv,
            visibilityIv,
            labelSizeTv,
            labelUserTv,
            labelVisibilityTv,
            nameTv,
            sizeTv,
            toolbar,
            userEmailTv,
            userNameTv,
            visibilityTv
        )
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed, not
        // when the fragment is.
        detailsViewModel.uiFlow.collectIn(viewLifecycleOwner) { it.collectDocumentState() }
        viewLifecycleOwner.lifecycleScope.launch { collectDocumentEvents() }
        // The binding is nullable, so the toolbar setup is skipped entirely if it was never
        // assigned.
        binding?.apply {
            toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
            viewLifecycleOwner.lifecycleScope.launch { collectToolbarEvents() }
        }
    }
}
