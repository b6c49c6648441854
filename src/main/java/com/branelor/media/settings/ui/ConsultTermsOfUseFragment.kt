/*
 * Shows the terms of use as HTML in a WebView. The view is configured, the view model is asked to
 * load the text, and each termsOfUse value is rendered into the page, while the close button and
 * the system back action both navigate up.
 */
package com.branelor.media.settings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import extensions.observeIn
import kotlinx.coroutines.launch
import settings.ConsultTermsOfUseViewModel
import viewbinding.ConsultTermsOfUseFragmentBinding

@AndroidEntryPoint
class ConsultTermsOfUseFragment : Hilt_ConsultTermsOfUseFragment() {

    private var binding: ConsultTermsOfUseFragmentBinding? = null
    private val consultTermsOfUseViewModel: ConsultTermsOfUseViewModel by viewModels()
    /**
     * Created enabled, so while it is registered, back goes to navigateUp instead of the default
     * handling.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            findNavController().navigateUp()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ConsultTermsOfUseFragmentBinding.inflate(layoutInflater, container, false)
        return requireNotNull(binding).root
    }

    override fun onViewCreated(view: View) {
        binding?.termsofuseweb?.setInitialScale(1)
        // A wide viewport with overview mode starts the page zoomed out to its full width, and
        // zoom stays available by pinch with the on-screen buttons hidden.
        binding?.termsofuseweb?.settings?.run {
            javaScriptEnabled = true
            builtInZoomControls = true
            displayZoomControls = false
            useWideViewPort = true
            loadWithOverviewMode = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        lifecycleScope.launch {
            consultTermsOfUseViewModel.loadTermsOfUse()
        }
        binding?.closebutton?.setOnClickListener {
            findNavController().navigateUp()
        }
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // is not left registered across view recreations.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressedCallback)
        // Each new value replaces the whole page; with a null base URL, relative links in the HTML
        // have no real page to resolve against.
        consultTermsOfUseViewModel.termsOfUse.observeIn(viewLifecycleOwner) { html ->
            binding?.termsofuseweb?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }
}
