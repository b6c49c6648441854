package notifications

/**
 * What the SMS dialog was last asked to do; the dialog's binding shows the matching step
 * (number entry, or the code sent to the number).
 */
data class SmsState(
    var verifyCode: Boolean = false,
    var editPhone: Boolean = false,
    var saveModifications: Boolean = false,
    var enableSMSNotifications: Boolean = false,
    var resendCode: Boolean = false,
)
