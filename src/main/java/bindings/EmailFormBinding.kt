package bindings

import android.view.View

/**
 * One binding class shared by several screens whose layouts have a root and ten or eleven views,
 * kept in the order each screen passes them; the named members read them back per screen.
 */
class EmailFormBinding(
    val root: View,
    val first: View,
    val second: View,
    val third: View,
    val fourth: View,
    val fifth: View,
    val sixth: View,
    val seventh: View,
    val eighth: View,
    val ninth: View,
    val tenth: View,
    val eleventh: View? = null,
) {
    // The student overview (R.layout.student_overview_fragment)
    val clAllData: View get() = first
    val clNoData: View get() = second
    val cvRedeemableRewards: View get() = third
    val divider: View get() = fourth
    val ivAvatar: View get() = fifth
    val rvRewards: View get() = sixth
    val swipeRefresh: View get() = seventh
    val studentName: View get() = eighth
    val studentTotalPoints: View get() = ninth
    val wlpLoadingOverview: View get() = tenth

    // The e-signature email validation (R.layout.esignature_email_validation): the code step,
    // back button, resend button, cancel button, address step, address field, lock icon, code
    // entry, send/confirm button and toolbar. The callbacks read some of them under other names.
    val authCodeLayout: View get() = first
    val backButton: View get() = second
    val resendButton: View get() = third
    val cancelButton: View get() = fourth
    val emailValidationLayout: View get() = fifth
    val answerEditText: View get() = sixth
    val lockIcon: View get() = seventh
    val otpView: View get() = eighth
    val sendCodeButton: View get() = ninth
    val toolbar: View get() = tenth
    val innerLayout: View get() = first
    val nextStepContainer: View get() = first
    val emailLayout: View get() = fifth
    val container: View get() = fifth
    val emailInput: View get() = sixth
    val otpIcon: View get() = seventh
    val iconView: View get() = seventh
    val actionView: View get() = ninth
    val actionButton: com.google.android.material.button.MaterialButton
        get() = ninth as com.google.android.material.button.MaterialButton
    val submitButton: View get() = ninth

    // A form's multiple-choice drop-down: its header is [container], then the options list and
    // the "n selected" count.
    val rvDropdownMultipleChoiceOptions: View get() = first
    val tvSelectedOptionsCount: View get() = second

    // The chat thread info (R.layout.fragment_thread_info): its attachments, members, translation
    // switch and "see all" link; the toolbar is the tenth view.
    val rvAttachments: androidx.recyclerview.widget.RecyclerView get() = first as androidx.recyclerview.widget.RecyclerView
    val rvMembers: androidx.recyclerview.widget.RecyclerView get() = second as androidx.recyclerview.widget.RecyclerView
    val switchTranslateMessages: android.widget.CompoundButton get() = third as android.widget.CompoundButton
    val tvSeeAllAttachments: View get() = fourth

    companion object {
        /** The thread info binding; the slots that screen has no view for hold its root. */
        fun bind(view: View) = EmailFormBinding(
            view,
            view.findViewById(com.branelor.bereaind.R.id.rv_attachments),
            view.findViewById(com.branelor.bereaind.R.id.rv_members),
            view.findViewById(com.branelor.bereaind.R.id.switch_translate_messages),
            view.findViewById(com.branelor.bereaind.R.id.tv_see_all_attachments),
            view, view, view, view, view,
            view.findViewById(com.branelor.bereaind.R.id.toolbar),
        )
    }
}
