/*
 * Shows a form section's status message, an intro and an optional action button, and replaces it
 * with the form once the form opens. setupViews observes FormsViewModel. The message fills the
 * texts and picks the button, button properties restyle that button, and the trigger state runs
 * animateOverlay. Opening the form hides the message container and binds the form through
 * ScreenStateBinder. A submit result animates the submit button's tint toward a success or error
 * colour. animateOverlay fades the button's alpha while changing the container's background
 * between transparent and a translucent theme colour, then shows or hides the button at the start
 * or end.
 */
package com.branelor.media.forms.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import formbindings.AttachmentItemBinding
import forms.FormsViewModel
import kotlinx.coroutines.launch
import app.util.AppUtils
import app.documents.ScreenStateBinder
import app.ui.animation.ValueUpdateListener
import com.branelor.bereaind.R
import result.Result
import result.Success

@AndroidEntryPoint
class FormsFragment : Hilt_FormsFragment() {

    val formsViewModel: FormsViewModel by viewModels()

    /**
     * Set in createView; every later use reaches it through ?.
     */
    private var binding: AttachmentItemBinding? = null

    /**
     * Non-null only while the current status message has action text, so the button-properties
     * observer restyles nothing otherwise.
     */
    private var statusMessageButton: MaterialButton? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = AttachmentItemBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun setupViews(view: View) {
        binding?.apply {

            // A null value is ignored and leaves the button's current look in place.
            formsViewModel.retrieveStatusMessageButtonProperties.observe(viewLifecycleOwner) { retrieveStatusMessageButtonProperties ->
                if (retrieveStatusMessageButtonProperties != null) {
                    statusMessageButton?.apply {
                        text = formsViewModel.getStatusMessageButtonText(context, retrieveStatusMessageButtonProperties.isFormActive)
                        backgroundTintList = formsViewModel.getStatusMessageButtonBackground(context)
                    }
                }
            }

            formsViewModel.retrieveStatusMessageButtonTriggerStateAction.observe(viewLifecycleOwner) {
                animateOverlay(it)
            }

            viewLifecycleOwner.lifecycleScope.launch {
                formsViewModel.formsStateUpdates.collect { formsState ->
                    clFormsFragmentContainer.visibility = if (formsState != null) View.VISIBLE else View.GONE
                }
            }

            formsViewModel.statusMessage.observe(viewLifecycleOwner) { statusMessageModel ->
                statusMessageModel?.let {

                    tvSectionName.visibility = View.VISIBLE
                    tvSectionName.text = it.sectionName

                    tvFormsFragmentIntroTitle.visibility = View.VISIBLE
                    tvFormsFragmentIntroTitle.text = it.statusTitle

                    tvFormsFragmentIntroDescription.visibility = View.VISIBLE
                    // The body is parsed as HTML in compact mode, so markup in it is rendered
                    // rather than shown as text.
                    tvFormsFragmentIntroDescription.text = HtmlCompat.fromHtml(it.statusBody, HtmlCompat.FROM_HTML_MODE_COMPACT)

                    // The let yields the button when action text exists and null when it doesn't,
                    // which is what statusMessageButton records.
                    statusMessageButton = it.actionButtonText?.let { actionButtonText ->
                        bFormsStatusMessage.text = actionButtonText
                        bFormsStatusMessage
                    }
                }
            }

            // The message's button opens its form, which takes the message's place.
            bFormsStatusMessage.setOnClickListener { formsViewModel.openForm() }
            formsViewModel.form.observe(viewLifecycleOwner) { opened ->
                clFormsFragmentContainer.visibility = View.GONE
                form.root.visibility = View.VISIBLE
                // The opened value is bound into the included form layout through
                // ScreenStateBinder, built with 3 and this fragment.
                ScreenStateBinder(3, this@FormsFragment, form).invoke(opened)
            }
            // A sent form's result shows on its submit button, whose tint turns to the result's colour.
            formsViewModel.submitEvent.observe(viewLifecycleOwner) { event ->
                val result = event.getContentIfNotHandled() as? Result<*> ?: return@observe
                val button = submitButton ?: return@observe
                val color = requireContext().getColor(if (result is Success<*>) R.color.colorSuccess else R.color.colorError)
                // The animation starts from the button's current default tint, or transparent when
                // it has no tint list, and ends at the chosen colour.
                ValueAnimator.ofArgb(button.backgroundTintList?.defaultColor ?: Color.TRANSPARENT, color).apply {
                    // Each animation frame goes to a ValueUpdateListener built with 2, this
                    // fragment and the result.
                    addUpdateListener(ValueUpdateListener(2, this@FormsFragment, result))
                    start()
                }
            }
        }
    }

    /**
     * With true, the button fades in and the overlay darkens over 300 ms. With false, both reverse
     * over 250 ms.
     */
    fun animateOverlay(isFormActive: Boolean) {
        AnimatorSet().apply {
            // The set's duration applies to each child animator it plays.
            duration = if (isFormActive) 300L else 250L
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (isFormActive) {
                        // The button becomes visible before its alpha rises, so the fade-in can be
                        // seen.
                        binding?.bFormsStatusMessage?.visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (!isFormActive) {
                        // The button is removed only after the fade-out ends, so it stops taking
                        // space and taps only once it is invisible.
                        binding?.bFormsStatusMessage?.visibility = View.GONE
                    }
                }
            })

            val context = requireContext()
            val themeBackgroundColor = AppUtils.resolveThemeColor(context, android.R.attr.colorBackground)
            // Theme background at ~90% opacity, used as the overlay color
            val overlayColor = Color.argb(
                230,
                Color.red(themeBackgroundColor),
                Color.green(themeBackgroundColor),
                Color.blue(themeBackgroundColor)
            )

            val overlayColorAnimator = ValueAnimator().apply {
                // 0 is fully transparent, so the overlay moves between nothing and the translucent
                // theme colour in whichever direction isFormActive picks.
                setIntValues(
                    if (isFormActive) 0 else overlayColor,
                    if (isFormActive) overlayColor else 0
                )
                // Without ArgbEvaluator the packed colour ints would be interpolated as plain
                // numbers, giving unrelated colours along the way.
                setEvaluator(ArgbEvaluator())
                addUpdateListener { animator ->
                    binding?.apply {
                        clFormsFragmentContainer.setBackgroundColor(animator.animatedValue as Int)
                    }
                }
            }

            val fadeAnimator = AnimatorSet().apply {
                play(
                    ObjectAnimator.ofFloat(
                        binding?.bFormsStatusMessage,
                        View.ALPHA,
                        if (isFormActive) 0f else 1f,
                        if (isFormActive) 1f else 0f
                    )
                )
            }

            // Colour and fade run at the same time, sharing the duration set above.
            playTogether(overlayColorAnimator, fadeAnimator)
            start()
        }
    }
}
