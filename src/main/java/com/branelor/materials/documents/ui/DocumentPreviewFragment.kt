/*
 * Shows a document either in an ExoPlayer-backed video view or in a WebView, choosing by the
 * document's MIME type or extension from the navigation arguments. onCreateView builds the
 * nullable LayoutBinding, and onViewCreated hides the unused surface, picks a WebViewClient, wires
 * the toolbar, and starts loading. The player follows onStart/onStop: it is rebuilt on start and
 * released on stop, and its play-when-ready flag is kept in the view model between the two. The
 * download completion receiver is unregistered and the binding cleared when the view is destroyed.
 */
package com.branelor.materials.documents.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.branelor.core.ui.customviews.WaitProgress
import com.branelor.materials.documents.ui.models.DocumentOptions
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import downloads.DownloadFileManager
import files.FileType
import layouts.LayoutBinding
import app.ui.helpers.AvatarLoader
import app.webview.ContentWebViewClient
import documents.ChatThreadCallback
import app.documents.ClassesViewModel
import documents.DocumentPreviewFragmentArgs
import extensions.collectIn
import views.ViewFinder
import com.branelor.bereaind.R
import chooser.ChooserListener

@AndroidEntryPoint
class DocumentPreviewFragment : Hilt_DocumentPreviewFragment() {
    private val argsLazy: DocumentPreviewFragmentArgs by navArgs()
    val args get() = argsLazy
    val viewModel: ClassesViewModel by viewModels()

    /**
     * Uses safe calls, so a download finishing after the view is gone does nothing.
     */
    val onDownloadComplete: () -> Unit = {
        binding?.progressIndicatorContainer?.visibility = View.GONE
    }

    private var _binding: LayoutBinding? = null
    private val binding get() = _binding

    @Inject
    lateinit var downloadFileManager: DownloadFileManager

    @Inject
    lateinit var options: DocumentOptions

    @Inject
    lateinit var chooserListener: ChooserListener

    lateinit var webViewClient: WebViewClient

    /**
     * Holds the live player only between start and stop; it is null after onStop releases it.
     */
    private var player: ExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.document_preview_fragment, container, false)

        // Looks up a child view and fails with the view's resource name when it is missing.
        fun <T : View> findRequiredView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return ViewFinder.findChildViewById(id, v) as T?
                ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(id))
        }

        // The argument order must match the LayoutBinding constructor; the trailing 10 is passed
        // through unchanged.
        _binding = LayoutBinding(
            v as ConstraintLayout,
            findRequiredView<ProgressBar>(R.id.progressBar),
            findRequiredView<WaitProgress>(R.id.progress_indicator_container),
            findRequiredView<MaterialToolbar>(R.id.toolbar),
            findRequiredView<PlayerView>(R.id.videoView),
            findRequiredView<WebView>(R.id.webView),
            findRequiredView<TextView>(R.id.webview_error),
            10
        )
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering goes through the hosting activity, so it has to happen while the fragment
        // is still attached.
        downloadFileManager.unregisterCompletionReceiver(requireActivity())
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // onStart already builds a player, so this only builds one if none exists, which avoids
        // two players bound to one view.
        if (player == null) {
            initializePlayer()
        }
    }

    override fun onStart() {
        super.onStart()
        initializePlayer()
    }

    override fun onStop() {
        super.onStop()

        // Saving playWhenReady before release lets the next initializePlayer resume in the same
        // playing or paused state.
        player?.apply {
            viewModel.isLoadingRequested = playWhenReady
            release()
        }
        player = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.uiFlow.collectIn(viewLifecycleOwner) { it.collectPreviewState() }
        binding?.apply {
            with(args.documentOptions) {
                // A null MIME type falls back to the UNDEFINED type's string, which the checks
                // below are not expected to match.
                val contentType = mimeType ?: FileType.UNDEFINED.toString()
                // Counts as video if the string matches either as a MIME type or as a file
                // extension.
                val isVideo = FileType.VIDEO.run {
                    matchesMimeType(contentType) || matchesExtension(contentType)
                }

                // For example, a content type of "wav" takes this media branch even if the audio
                // MIME check fails; anything neither video nor audio goes to the web view branch.
                if (isVideo || FileType.AUDIO.matchesMimeType(contentType) || contentType == "wav") {
                    webViewClient = ChatThreadCallback()
                    webView.visibility = View.GONE
                    progressBar.visibility = View.GONE
                } else {
                    videoView.visibility = View.GONE
                    // The non-null assertion cannot fail here, because this runs inside apply on a
                    // binding that was already non-null.
                    webViewClient = ContentWebViewClient(this@DocumentPreviewFragment, binding!!)
                }
                toolbar.title = name
                toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
                toolbar.menu.findItem(R.id.menu_more)
                    .setOnMenuItemClickListener { chooserListener.onMenuItemClick(it) }

                // The raw mimeType, possibly null, is passed here rather than the fallback
                // contentType.
                AvatarLoader.loadContent(
                    webView, mimeType, url, name, webViewClient
                )
            }
            // Each emitted state rebinds this binding against this fragment.
            viewModel.state.observe(viewLifecycleOwner) { state ->
                state.bindTo(this, this@DocumentPreviewFragment)
            }
        }
    }

    private fun initializePlayer() {
        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        val url = args.documentOptions.url
        binding?.videoView?.player = exoPlayer
        exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        // Restores the play state that onStop saved.
        exoPlayer.playWhenReady = viewModel.isLoadingRequested
        exoPlayer.prepare()
        // The button is looked up from the root after the player is attached; when the options are
        // not in full-screen mode, tapping it closes the whole activity.
        binding?.root?.findViewById<ImageButton>(R.id.exo_fullscreen_button)?.setOnClickListener {
            if (!options.isFullScreen) {
                requireActivity().finish()
            }
        }
        player = exoPlayer
    }
}
