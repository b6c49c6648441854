package login

import retrofit2.http.Body
import retrofit2.http.POST

/** The platform's sign-in calls that the login screen makes. */
interface LoginApi {
    @POST("auth/login")
    suspend fun login(@Body request: LoginRequest): TokenResponse

    /** Asks the platform to text a one-time code to the phone number. */
    @POST("auth/phone/code")
    suspend fun requestPhoneCode(@Body request: PhoneCodeRequest)

    @POST("auth/phone/login")
    suspend fun loginWithCode(@Body request: PhoneLoginRequest): TokenResponse

    /** Asks the platform to e-mail a password reset link. */
    @POST("auth/password/forgot")
    suspend fun forgotPassword(@Body request: ForgotPasswordRequest)
}

data class LoginRequest(val username: String, val password: String)

data class PhoneCodeRequest(val phoneNumber: String)

data class PhoneLoginRequest(val phoneNumber: String, val code: String)

data class ForgotPasswordRequest(val email: String)

data class TokenResponse(val accessToken: String)
