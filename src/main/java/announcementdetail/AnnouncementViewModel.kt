package announcementdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The platform's call behind the announcement detail. */
interface AnnouncementApi {
    /** The announcement [id]; [studentId] names the student a parent looks at, if any. */
    @GET("announcements/{id}")
    suspend fun getAnnouncement(@Path("id") id: String, @Query("studentId") studentId: String?): Announcement
}

/**
 * An announcement's texts as HTML: [body] as written, [bodyDefaultLanguage] in the school's
 * language and [translatedBody] in the user's, each null when the platform has none; and its files.
 */
data class Announcement(
    val body: String,
    val bodyDefaultLanguage: String?,
    val translatedBody: String?,
    val attachments: List<com.branelor.attachments.ui.models.AttachmentUI>? = null,
)

/** Loads one announcement for its detail sheet; [source] says which screen opened it. */
class AnnouncementViewModel(private val api: AnnouncementApi) : ViewModel() {
    var source: String = ""

    /** The attachments the announcement being shown carries; null while it has none. */
    val attachmentsListItem = MutableLiveData<posts.AttachmentsListItem?>(null)

    private val body = MutableLiveData<String>()
    val announcementItemDetailBody: LiveData<String> = body

    private val bodyWithDefaultLang = MutableLiveData<String>()
    val announcementBodyWithDefaultLang: LiveData<String> = bodyWithDefaultLang

    private val translatedBody = MutableLiveData<String>()
    val announcementTranslatedBody: LiveData<String> = translatedBody

    /** The user's language's text of the announcement shown, kept for [translate]. */
    @Volatile
    private var translation: String? = null

    /** Runs off the main thread (the sheet loads it on the IO dispatcher), hence postValue. */
    suspend fun loadAnnouncement(id: String, secondaryId: String?) {
        try {
            val announcement = api.getAnnouncement(id, secondaryId)
            body.postValue(announcement.body)
            announcement.bodyDefaultLanguage?.let { bodyWithDefaultLang.postValue(it) }
            translation = announcement.translatedBody
            announcement.attachments?.takeIf { it.isNotEmpty() }?.let { attachmentsListItem.postValue(posts.AttachmentsListItem(it)) }
        } catch (e: Exception) {
            // The sheet stays empty.
        }
    }

    /** Shows the announcement in the user's language (the sheet's Translate), when there is a translation. */
    fun translate() {
        translation?.let { translatedBody.value = it }
    }
}
