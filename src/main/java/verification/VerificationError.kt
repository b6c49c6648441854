package verification

/** Why the platform turned down a phone number or a code sent to it. */
sealed class VerificationError

/** The number is already verified by another user. */
object PhoneAlreadyInUse : VerificationError()

/** The code does not match the one sent. */
object AuthenticationCodeFailed : VerificationError()
