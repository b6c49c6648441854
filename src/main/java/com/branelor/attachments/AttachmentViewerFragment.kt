/*
 * Shows the attachments passed in the fragment arguments in a swipeable pager, with a toolbar
 * title, previous and next buttons, and an optional download menu item. onCreateView reads the
 * list and start position, gives them to the view model, builds the pager and sets the first
 * button visibility. Later page changes go to a page-change listener, and the buttons move the
 * pager one page at a time. onViewCreated shows view-model messages as toasts and sends toolbar
 * navigation and back presses to returnAttachmentsToParent. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.branelor.attachments

import adapters.AttachmentPagerAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import app.ui.binding.ScreenBinding
import com.branelor.attachments.ui.models.AttachmentUI
import com.branelor.bereaind.R
import extensions.collect
import androidx.navigation.fragment.findNavController
import navigation.DialogNavigatorDestination
import numbers.orZero
import extensions.observeWhenStarted
import viewer.AttachmentPageChangeListener
import viewer.AttachmentViewerViewModel

class AttachmentViewerFragment : Hilt_AttachmentViewerFragment() {
    val viewModel: AttachmentViewerViewModel by viewModels()
    var _binding: ScreenBinding? = null
    /**
     * Set from the arguments in onCreateView and applied to the download menu item in
     * onViewCreated.
     */
    var downloadButtonEnabled = false
    /**
     * Null before onCreateView and after onDestroyView.
     */
    private val binding get() = _binding

    /**
     * Created at construction, because a fragment must register for activity results before it is
     * created; the permission result goes to AttachmentViewerCallbacks.
     */
    val attachmentPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(), app.attachments.AttachmentViewerCallbacks(this)
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        downloadButtonEnabled = arguments?.getBoolean("download_button_enabled") ?: false
        _binding = ScreenBinding.inflate(inflater, container, false)
        // _binding was assigned on the line above, so the !! here cannot throw.
        binding!!.run {
            val attachments = getAttachments()
            // With no arguments, orZero turns the null into 0, so the first attachment is
            // selected.
            val selectedIndex = arguments?.getInt("position").orZero()
            viewModel.setAttachments(attachments, selectedIndex)
            viewModel.attachment.observeWhenStarted(viewLifecycleOwner) { item ->
                toolbar.title = item.name
            }
            attachmentViewerPager.adapter =
                AttachmentPagerAdapter(
                    viewModel.attachments
                )
            // The start page is read from the view model after setAttachments has been given the
            // list and index.
            attachmentViewerPager.currentItem = viewModel.selectedPosition.value
            // With three attachments on page 0, previous is hidden and next is shown; on page 2
            // next is hidden; a single attachment or an empty list hides both.
            previousAttachmentButton.isGone = viewModel.attachments
                .isNullOrEmpty() ||
                attachmentViewerPager.currentItem == 0
            nextAttachmentButton.isGone = viewModel.attachments
                .isNullOrEmpty() ||
                attachmentViewerPager.currentItem == viewModel.attachments
                    .lastIndex
            // The listener receives both the fragment and the binding; the visibility set above
            // covers only the opening page.
            attachmentViewerPager.addOnPageChangeListener(
                AttachmentPageChangeListener(this@AttachmentViewerFragment, this)
            )
            nextAttachmentButton.setOnClickListener {
                // There is no bounds check here; ViewPager clamps an out-of-range currentItem to
                // its page range.
                attachmentViewerPager.currentItem = attachmentViewerPager.currentItem + 1
            }
            previousAttachmentButton.setOnClickListener {
                attachmentViewerPager.currentItem = attachmentViewerPager.currentItem - 1
            }
            return root
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each message from uiState is shown as a short toast; collection is tied to the view's
        // lifecycle.
        viewModel.uiState.collect(viewLifecycleOwner) { message: String ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        binding?.run {
            toolbar.setNavigationOnClickListener {
                returnAttachmentsToParent()
            }
            // Only screens that allow it offer the download of the attachment shown.
            toolbar.menu.findItem(R.id.download).isVisible = downloadButtonEnabled
            // Menu clicks go to a new AttachmentViewerCallbacks instance, separate from the one
            // given to the permission launcher.
            toolbar.setOnMenuItemClickListener(app.attachments.AttachmentViewerCallbacks(this@AttachmentViewerFragment))
        }
        requireActivity().let { activity ->
            activity.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                returnAttachmentsToParent()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the destroyed view is not kept alive.
        _binding = null
    }

    /**
     * On API 34 and up the type-checked BundleCompat call is used; a missing key gives an empty
     * list, and elements that are not AttachmentUI are filtered out.
     */
    @Suppress("DEPRECATION")
    fun getAttachments(): List<AttachmentUI> =
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                BundleCompat.getParcelableArray(
                    args,
                    "attachments",
                    AttachmentUI::class.java
                )
            } else {
                args.getParcelableArray("attachments")
            }
        }?.filterIsInstance<AttachmentUI>().orEmpty()

    /**
     * For a stack of list, dialog and viewer, reversing gives viewer, dialog, list; drop(1) skips
     * the viewer, the dialog is skipped, and the list entry receives "attachments_param".
     */
    fun returnAttachmentsToParent() {
        // Hands the attachments to the previous entry that is not a DialogNavigatorDestination, then pops.
        findNavController()
            .currentBackStack.value
            .reversed()
            .drop(1)
            .firstOrNull { navEntry -> navEntry.destination !is DialogNavigatorDestination }
            ?.savedStateHandle
            ?.set("attachments_param", getAttachments())
        // The pop happens even when no entry qualified and nothing was saved.
        findNavController().popBackStack()
    }
}
