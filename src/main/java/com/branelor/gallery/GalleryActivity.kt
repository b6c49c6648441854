/*
 * Shows a pager of images from galleryState, opening at its stored position, with a close button
 * that finishes the activity. onCreate inflates the layout and checks each required child view in
 * turn. Only when all are found does it build binding, set the content view and call
 * configureViewPager. If any view is absent it throws rather than showing a partial screen.
 */
package com.branelor.gallery

import adapter.GalleryPagerAdapter
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.GalleryBinding
import com.branelor.bereaind.R
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import lambdas.LazyInitializer
import androidx.navigation.NavArgsLazy
import ui.pager.PageChangeDispatcher
import state.GalleryState
import views.ViewFinder

class GalleryActivity : AppCompatActivity() {
    val galleryState: GalleryState by NavArgsLazy(GalleryState::class, LazyInitializer(9, this))

    lateinit var binding: GalleryBinding

    companion object {
        const val initialPosition = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.gallery_activity, null, false)
        val layout = view as CoordinatorLayout
        // Bind the inflated layout by hand, failing on the first missing view.
        var missingId = R.id.constraintLayout
        // The constraint layout only has to exist; it is not passed into the binding.
        if ((ViewFinder.findChildViewById(R.id.constraintLayout, view) as ConstraintLayout?) != null) {
            missingId = R.id.fab_gallery_activity_close
            val closeButton = ViewFinder.findChildViewById(R.id.fab_gallery_activity_close, view) as FloatingActionButton?
            if (closeButton != null) {
                missingId = R.id.tv_gallery_counter
                val counter = ViewFinder.findChildViewById(R.id.tv_gallery_counter, view) as TextView?
                if (counter != null) {
                    missingId = R.id.vp_gallery_activity
                    val pager = ViewFinder.findChildViewById(R.id.vp_gallery_activity, view) as ViewPager2?
                    if (pager != null) {
                        binding = GalleryBinding(layout, closeButton, counter, pager, 13)
                        setContentView(layout)

                        // configureViewPager reads binding.pager, so it must run after binding is
                        // assigned above, or the lateinit access would throw.
                        configureViewPager()
                        (binding.closeButton as FloatingActionButton).setOnClickListener { finish() }
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    private fun configureViewPager() {
        (binding.pager as ViewPager2).apply {
            // A null image list becomes an empty array, so the pager shows no pages instead of
            // failing.
            adapter = GalleryPagerAdapter(galleryState.listOfImages ?: arrayOf(), Glide.with(this@GalleryActivity))
            registerOnPageChangeCallback(PageChangeDispatcher(2, this@GalleryActivity))
            // Passing false jumps straight to the stored position without a scroll animation.
            setCurrentItem(galleryState.position, false)
        }
    }
}
