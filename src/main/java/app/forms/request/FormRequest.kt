package app.forms.request

import formsv2.FormsApi
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import result.Failure
import result.Result
import result.Success
import retrofit2.HttpException

/**
 * A form's answers sent to [url] as the JSON [body]. [requestFlow] sends them when collected and
 * emits one result: success with the platform's answer, or the error when it could not be sent.
 * [kind] only tells the places that build one apart.
 */
class FormRequest(
    private val api: FormsApi,
    private val url: String,
    private val body: Map<String, Any>,
    val kind: Int,
) {
    val requestFlow: Flow<Result<Unit>> = flow {
        emit(
            try {
                api.submitSection(url, body)
                Success(Unit)
            } catch (e: IOException) {
                Failure(e)
            } catch (e: HttpException) {
                Failure(e)
            }
        )
    }
}
