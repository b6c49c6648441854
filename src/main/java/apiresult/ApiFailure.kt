package apiresult

/** Why a platform call failed. */
enum class FailureReason { NOT_FOUND, SERVER, NETWORK }

/** A failed platform call. */
class ApiFailure(val reason: FailureReason)
