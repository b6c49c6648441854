/*
 * Shows one news article in a bottom sheet that opens fully expanded: cover image, author, avatar,
 * time, title and the article body in a WebView. The article and its gallery image list come from
 * navigation arguments in onCreate, before onCreateDialog reads them to fill the views. The body
 * HTML gets an inline stylesheet with the theme's primary color for links, and matching anchors
 * and ftp URLs are rewritten to open in a new target. The result is base64-encoded and loaded into
 * the WebView. Touches on the WebView stop the sheet from taking over the gesture while it lasts,
 * and tapping the cover opens the gallery.
 */
package com.branelor.media.news.ui

import android.app.Dialog
import android.os.Bundle
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding.NewsDetailDialogFragmentBinding
import app.news.ActionNewsDetailsToGallery
import app.news.NewsDetailsDialogFragmentArgs
import app.news.NewsDetailsWebViewClient
import app.sheet.SheetCallback
import app.ui.helpers.AvatarLoader
import app.ui.helpers.ClickListener
import app.util.AppUtils
import com.branelor.bereaind.R
import com.branelor.media.news.ui.model.NewsUI
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.google.android.gms.internal.measurement.L_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsDetailsDialogFragment : BottomSheetDialogFragment() {

    /**
     * Created in onCreateDialog and cleared in onDestroyView; the WebView touch listener
     * dereferences it with !!.
     */
    var binding: NewsDetailDialogFragmentBinding? = null

    private val args: NewsDetailsDialogFragmentArgs by navArgs()

    lateinit var newsArticle: NewsUI

    private lateinit var galleryImages: Array<String>

    /** Shares the article (title as subject, link as text) through the system's share sheet. */
    val shareTextManager by lazy { sharing.ShareHelper(requireContext()) }

    var floatingActionButton: FloatingActionButton? = null

    private lateinit var bottomSheetCallback: SheetCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateDialog, which reads newsArticle and galleryImages for every
        // view.
        newsArticle = args.newsArticle
        galleryImages = newsArticle.galleryImages.toTypedArray()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Keeps this article among the saved drafts (its id in the "news_drafts" preferences) and says so. */
    fun saveArticleToDrafts() {
        val drafts = requireContext().getSharedPreferences("news_drafts", android.content.Context.MODE_PRIVATE)
        // Adds the id to the stored set; a second save of the same article leaves the set
        // unchanged, e.g. {"7"} plus "7" stays {"7"}.
        drafts.edit().putStringSet("ids", drafts.getStringSet("ids", emptySet())!! + newsArticle.id).apply()
        android.widget.Toast.makeText(requireContext(), R.string.saved_to_drafts, android.widget.Toast.LENGTH_SHORT).show()
    }

    override fun getTheme(): Int {
        // Gives the sheet the transparent-background overlay, so the layout's own backgrounds and
        // rounded cover show.
        return R.style.ThemeOverlay_Branelor_BottomSheetDialog_TransparentBg
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val bottomSheetDialog: BottomSheetDialog

        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).let { dialog ->

            bottomSheetDialog = dialog

            // The layout is inflated here and set as the dialog's content, not returned from
            // onCreateView.
            val binding = NewsDetailDialogFragmentBinding.inflate(layoutInflater)
            this.binding = binding
            dialog.setContentView(binding.root)

            BottomSheetBehavior.from(binding.root.parent as View)

            with(dialog) {
                setOnShowListener {
                    // Opening fully expanded shows the article at full height instead of the
                    // peeking state.
                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    // The "save to drafts" button, the article's room for it and a full-screen article's sizing.
                    app.chat.thread.BottomSheetShowListener(dialog, this@NewsDetailsDialogFragment, 4).onShow(it)
                }
            }

            with(binding.ivNewsListItemCover) {
                // The cover opens the post's images in the gallery, at the first one.
                setOnClickListener(ClickListener {
                    // With no gallery images, tapping the cover does nothing.
                    if (galleryImages.isNotEmpty()) findNavController().navigate(ActionNewsDetailsToGallery(galleryImages, 0))
                })
            }

            with(binding.tvNewsListItemAuthor) { text = newsArticle.author }

            with(binding.tvNewsListItemTimeAgo) { text = newsArticle.timeAgo }

            with(binding.tvNewsListItemTitle) { text = newsArticle.title }

            // An article without parsed content shows no WebView at all.
            if (newsArticle.parsedContent.isEmpty()) {
                binding.wvNewsDialogFragment.visibility = View.GONE
            }
            else {
                with(binding.wvNewsDialogFragment) {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true

                    webViewClient = NewsDetailsWebViewClient(this@NewsDetailsDialogFragment)

                    val context = requireContext()
                    // Cuts the alpha byte after "#", leaving "#" and the six RGB hex digits
                    val linkValue = ("#" + Integer.toHexString(
                        AppUtils.resolveThemeColor(
                            context, R.attr.colorPrimary
                        )
                    )).replaceRange(1, 3, "")

                    // Links take the theme color and break long words, iframes and images are held
                    // to the page width, and tables use a fixed layout with bordered cells.
                    val style =
                        "<style> a { color: ${linkValue} !important; overflow-wrap: break-word;} iframe {display: inline; width: 100%; } body { display: block; margin: 0px; } img{max-width:100%; height:auto !important; width:auto !important;} table { \n" + "  width: 95%; \n" + "  height: fit-content; \n" + "  table-layout: fixed; \n" + "  overflow-y: scroll; \n" + "  border-collapse: collapse; \n" + "  border: 1px solid #000; \n" + "  word-wrap: break-word;\n" + "} \n" + "tr, td, th { \n" + "  border: 1px solid #000;\n" + "  padding: 15px 20px; \n" + "  vertical-align: top; \n" + "} </style>"

                    val parsedContent =
                        newsArticle.parsedContent.replace("(?i)<a\\s+[^>]*>[^<]*</a>|(ftp)://(?:-\\.)?([^\\s/?.#-]+\\.?)+(/\\S*)?".toRegex()) {
                            """<a target='_blank'>${it.value}""" + "</a>"
                        }

                    val content = L_2.k(style, parsedContent)

                    // Base64 keeps characters such as '#' and '%' in the HTML from being read as
                    // URL syntax by loadData.
                    val base64Content = Base64.encodeToString(
                        content.toByteArray(), Base64.NO_PADDING
                    )

                    loadData(
                        base64Content, "text/html; charset=utf-8", "base64"
                    )
                    visibility = View.VISIBLE
                }
            }

            with(binding.wvNewsDialogFragment) {
                setOnTouchListener { v, event ->
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            this@NewsDetailsDialogFragment.binding!!.root.requestDisallowInterceptTouchEvent(false)
                        }
                        // While a touch is down, parents must not intercept, so scrolling inside
                        // the WebView does not drag or dismiss the sheet.
                        MotionEvent.ACTION_DOWN -> {
                            this@NewsDetailsDialogFragment.binding!!.root.requestDisallowInterceptTouchEvent(true)
                        }
                    }
                    // The WebView still gets the event itself; the listener returns what
                    // onTouchEvent returns.
                    v?.onTouchEvent(event) ?: true
                }
            }

            // The author's name is passed along with the avatar URL.
            AvatarLoader.load(binding.ivNewsListItemAuthorAvatar, newsArticle.authorAvatar, newsArticle.author)

            // A blank cover URL takes the else branch, with no image load.
            if (!newsArticle.coverImage.isBlank()) {
                // Both top radii are 14 dp in pixels. For example, density 2.0 gives 28.
                Glide.with(binding.root.context).load(newsArticle.coverImage).transform(
                        CenterCrop(), GranularRoundedCorners(
                            binding.root.resources.displayMetrics.density * 14,
                            binding.root.resources.displayMetrics.density * 14,
                            0f,
                            0f
                        )
                    ).into(binding.ivNewsListItemCover)
            }
            else {
                // Without a cover, the layout gets the detail background and the image view is
                // removed from layout.
                binding.layout.setBackgroundResource(R.drawable.news_detail_background)
                binding.ivNewsListItemCover.visibility = View.GONE
            }
        }

        // The dialog was assigned inside let, so it is always initialized here.
        return bottomSheetDialog
    }
}
