package notifications

/**
 * What the SMS dialog was asked to do (one flag set); the dialog's binding carries it out
 * (FragmentSmsBinding.setViews).
 */
data class SmsState(
    var verifyCode: Boolean = false,
    var editPhone: Boolean = false,
    var saveModifications: Boolean = false,
    var enableSMSNotifications: Boolean = false,
    var resendCode: Boolean = false,
)
