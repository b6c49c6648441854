package notes.data

import models.StudentNoteItem
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The platform's calls behind the student notes tab. */
interface StudentNotesApi {
    /** One page (from 1) of the teachers' notes about the student, newest first. */
    @GET("behavior/students/{studentId}/notes")
    suspend fun getNotes(@Path("studentId") studentId: String, @Query("page") page: Int, @Query("size") size: Int): NotesPage

    @POST("behavior/notes/{noteId}/replies")
    suspend fun reply(@Path("noteId") noteId: String, @Body reply: NoteReply)
}

data class NotesPage(val notes: List<StudentNoteItem>, val hasMore: Boolean)

data class NoteReply(val text: String)
