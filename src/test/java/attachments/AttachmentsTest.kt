/*
 * These tests exercise the chat thread's attachment flow through the real UI against the stub
 * server. Each test opens a thread from the chats list, opens the attach sheet from the sender
 * box, and feeds files back through the platform picker's result. It then checks the server's
 * uploads and messages, the thread's document and image lists, and the viewer's download request.
 * The companion helpers are reused by other test classes and must run in order: openThread first,
 * then openSheet, then pickFile or attach. openEditor carries a photo through the access dialog
 * and the picker to the photo editor's intent.
 */
package attachments

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.attachments.AttachmentsBottomSheetDialog
import com.branelor.bereaind.R
import com.branelor.imageeditor.ImageEditorActivity
import java.io.File
import java.io.RandomAccessFile
import newsevents.NewsTest.Companion.laidOut
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppRun

/** The chat thread's attach sheet, the message its files go with, and the attachment viewer a file it attached opens in. */
@RunWith(RobolectricTestRunner::class)
class AttachmentsTest {
    @Test
    fun sheetRefusesATooLargeFileAndAnUnsupportedTypeAndSendsAGoodOneIntoTheThread() = AppRun().use { run ->
        val threadId = openThread(run)
        var sheet = openSheet(run)
        // Built with file(), so a file one byte over the limit is made sparse instead of being
        // written out. The sheet must answer with its too-large message.
        pickFile(run, sheet, file(run, "Big.pdf", AttachmentsBottomSheetDialog.MAX_FILE_SIZE + 1))
        assertTrue(run.settle { message(sheet) == run.activity.getString(R.string.file_too_large) })
        // Ten zero bytes named .exe: small enough, so only the type check can refuse it.
        pickFile(run, sheet, file(run, "setup.exe", 10))
        assertTrue(run.settle { message(sheet) == run.activity.getString(R.string.file_type_not_supported) })

        sheet = openSheet(run)
        attach(run, sheet, "Menu.pdf")
        val upload = run.server.files.uploads.values.single()
        // The single upload must carry the opened thread's id, the picked name and the 4-byte
        // content "menu" that attach writes.
        assertEquals(listOf(threadId, "Menu.pdf", "menu"), listOf(upload.conversationId, upload.fileName, upload.content))
    }

    @Test
    fun aSentMessageCarriesTheSenderBoxsFilesLessThoseClearedAndEmptiesIt() = AppRun().use { run ->
        openThread(run)
        // A file the box's clear icon drops does not go with the message.
        attach(run, openSheet(run), "Old.pdf")
        // This is the Material end-icon id of the sender box's text input layout. Clicking it
        // drops Old.pdf, the only document attached so far.
        run.screen.requireView().findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        attach(run, openSheet(run), "Menu.pdf")
        val field = run.screen.requireView().findViewById<EditText>(R.id.messageEditText)
        field.setText("Lunch menu")
        // Sending goes through the keyboard's send action, not a button.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND)
        // singleOrNull keeps the condition false until exactly one message is stored. Its
        // attachments must then name Menu.pdf.
        assertTrue(run.settle { "Menu.pdf" in run.server.chat.messages.values.singleOrNull()?.get("messageAttachments").toString() })
        assertTrue("Old.pdf" !in run.server.chat.messages.values.single().toString())
        // After sending, the sender box's document list must be empty.
        assertTrue(run.settle { documents(run).adapter!!.itemCount == 0 })
        val rows = run.screen.requireView().findViewById<RecyclerView>(R.id.rv_messages)
        // The newest row comes first in the list. Its first two texts are the message text, then
        // the attached file's name.
        assertTrue(run.settle { AppRun.texts(laidOut(rows)).take(2) == listOf("Lunch menu", "Menu.pdf") })
    }

    @Test
    fun anAttachedFileOpensInTheViewerWhichDownloadsIt() = AppRun().use { run ->
        openThread(run)
        attach(run, openSheet(run), "Menu.pdf")
        // Tapping the attached document in the sender box must navigate to the attachment viewer.
        documents(run).getChildAt(0).performClick()
        assertTrue(run.settle { run.destination == R.id.attachmentViewerFragment })
        val toolbar = run.screen.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertTrue(toolbar.menu.findItem(R.id.download).isVisible)
        // The storage permission is granted before the download action, so the action goes to the
        // DownloadManager.
        shadowOf(run.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        toolbar.menu.performIdentifierAction(R.id.download, 0)
        val downloads = shadowOf(run.activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Exactly one download request must be enqueued.
        assertTrue(run.settle { downloads.requestCount == 1 })
        val upload = run.server.files.uploads.keys.single()
        // The download URI is the server's base url followed by files/attachments/ and the
        // upload's key.
        assertEquals("${run.server.url}files/attachments/$upload", shadowOf(downloads.getRequest(0)).uri.toString())
    }

    @Test
    fun pastTenDocumentsTheNextIsLeftOutAndTheThreadSaysWhy() = AppRun().use { run ->
        openThread(run)
        val documents = documents(run)
        // Eleven picks, one fresh sheet each. Every pick, the eleventh included, must reach the
        // server as an upload before the next.
        for (count in 1..11) {
            pickFile(run, openSheet(run), file(run, "Doc$count.pdf", 4, "menu"))
            assertTrue(run.settle { run.server.files.uploads.size == count })
        }
        val limit = run.activity.getString(R.string.chat_max_documents)
        assertTrue(run.settle { limit in AppRun.texts(laidOut(run.screen.requireView())) })
        // Although eleven files were uploaded, the thread's document list holds only ten.
        assertEquals(10, documents.adapter!!.itemCount)
    }

    @Test
    fun aLinkFromTheInsertLinkSheetJoinsTheThreadsDocuments() = AppRun().use { run ->
        openThread(run)
        openSheet(run).requireView().findViewById<View>(R.id.btn_attach_link).performClick()
        lateinit var link: View
        assertTrue(run.settle {
            // The lambda returns true once the lookup by tag succeeds. Its !! is what requires the
            // link sheet to be attached.
            link = run.screen.parentFragmentManager.findFragmentByTag("InsertLinkBottomSheetDialog")!!.requireView()
            true
        })
        link.findViewById<TextView>(R.id.tie_link).text = "https://school.example/trip"
        link.findViewById<View>(R.id.b_add_link).performClick()
        // The added link is listed among the sender box's documents, like a picked file.
        assertTrue(run.settle { "https://school.example/trip" in AppRun.texts(laidOut(documents(run))) })
    }

    @Test
    fun photosGoThroughTheEditorWithTheirDescriptionIntoTheThread() = AppRun().use { run ->
        val edit = openEditor(run)
        // The editor is built from the exact intent the app started. setup() brings it to the
        // resumed state.
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, edit).setup().get()
        val strip = editor.findViewById<RecyclerView>(R.id.rv_thumbnails)
        // The photo, warned of as it has no description yet, then the slot that adds one.
        assertTrue(run.settle { laidOut(strip).childCount == 2 })
        // Child 0 is the photo, child 1 the add slot. Without a description the photo's warning
        // icon must be visible.
        val warning = strip.getChildAt(0).findViewById<View>(R.id.iv_warning)
        assertEquals(View.VISIBLE, warning.visibility)
        editor.findViewById<TextView>(R.id.et_description).text = "Our class trip"
        assertTrue(run.settle { laidOut(strip).getChildAt(0).findViewById<View>(R.id.iv_warning).visibility == View.GONE })
        editor.findViewById<View>(R.id.btn_done).performClick()
        // The editor's result code and intent are handed back to the app's activity as the answer
        // to the edit request. That is what lets the thread attach the photo.
        shadowOf(run.activity).receiveResult(edit, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)

        val images = run.screen.requireView().findViewById<RecyclerView>(R.id.rvImagesAttachments)
        assertTrue(run.settle { images.adapter!!.itemCount == 1 })
        val upload = run.server.files.uploads.values.single()
        // The uploaded photo is sent as JPEG, with the editor's description as its alt text.
        assertEquals(listOf("image/jpeg", "Our class trip"), listOf(upload.mimeType, upload.altText))
    }

    @Test
    fun descriptionsOutliveTheEditorsRecreationEachWithItsPhoto() = AppRun().use { run ->
        val editor = Robolectric.buildActivity(ImageEditorActivity::class.java, openEditor(run)).setup()
        // A second photo from the strip's add slot and the gallery; it is selected, and described.
        val strip = editor.get().findViewById<RecyclerView>(R.id.rv_thumbnails)
        assertTrue(run.settle { laidOut(strip).childCount == 2 })
        // Child 1 is the add slot; tapping it shows the editor's source dialog.
        strip.getChildAt(1).performClick()
        lateinit var gallery: View
        assertTrue(run.settle {
            // The editor's only fragment is that dialog. Its gallery button is taken from the
            // dialog's own view.
            gallery = (editor.get().supportFragmentManager.fragments.single() as DialogFragment).dialog!!.findViewById(R.id.openGallery)
            true
        })
        gallery.performClick()
        val pick = shadowOf(editor.get()).nextStartedActivityForResult
        // The gallery answers with a 4-byte JPEG-named file. The new photo becomes the selected
        // one, and the description typed next belongs to it.
        shadowOf(editor.get()).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file(run, "beach.jpg", 4, "jpeg"))))
        editor.get().findViewById<TextView>(R.id.et_description).text = "The beach"
        // Turning the device makes the editor again.
        editor.recreate()
        editor.get().findViewById<View>(R.id.btn_done).performClick()
        // Descriptions come back in photo order. The first photo was never described, so it gives
        // an empty string; the second keeps "The beach".
        assertEquals(listOf("", "The beach"), shadowOf(editor.get()).resultIntent.getStringArrayListExtra(ImageEditorActivity.DESCRIPTIONS))
    }

    companion object {
        /**
         * Opens a thread and attaches a photo through its sheet (the access dialog, then the
         * picker); returns the intent the app starts the photo editor with.
         */
        fun openEditor(run: AppRun): Intent {
            openThread(run)
            val sheet = openSheet(run)
            sheet.requireView().findViewById<View>(R.id.btn_attach_photo).performClick()
            // The access dialog first; accepting it opens the picker.
            lateinit var accept: TextView
            assertTrue(run.settle {
                // The sheet's only child fragment is the access dialog. The condition holds once
                // its action button shows the accept text.
                accept = sheet.childFragmentManager.fragments.single().requireView().findViewById(R.id.bAction)
                accept.text == run.activity.getString(R.string.accept_dialog)
            })
            accept.performClick()
            // The next activity started for result is the platform picker. Its intent is answered
            // with the trip photo.
            val pick = shadowOf(run.activity).nextStartedActivityForResult
            shadowOf(run.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file(run, "trip.jpg", 4, "jpeg"))))
            lateinit var edit: Intent
            // The following activity started for result is the editor. also captures its intent
            // before the null check ends the wait.
            assertTrue(run.settle { shadowOf(run.activity).nextStartedActivityForResult?.intent?.also { edit = it } != null })
            return edit
        }

        /** Opens a thread of the signed-in user from the chats list; returns its id. */
        fun openThread(run: AppRun): String {
            // Seeds a thread between "parent" and "teacher". The id is returned so tests can match
            // uploads to it.
            val threadId = run.server.chat.addThread("Class of 5B", "parent", "teacher")
            val chats = chat.ChatListTest.openChats(run)
            assertTrue(run.settle { laidOut(chats).childCount == 1 })
            // The chats list must hold exactly the seeded thread before its row is tapped.
            chats.getChildAt(0).performClick()
            assertTrue(run.settle { run.destination == R.id.messagesThreadFragment })
            return threadId
        }

        /** Taps the sender box's "+" and returns the attach sheet it opens. */
        fun openSheet(run: AppRun): AttachmentsBottomSheetDialog {
            val thread = run.screen
            thread.requireView().findViewById<View>(R.id.btnaddAttachment).performClick()
            lateinit var sheet: AttachmentsBottomSheetDialog
            assertTrue(run.settle {
                // The sheet is found by the "chat_threads" tag in the thread's parent fragment
                // manager, and it must have a view.
                sheet = thread.parentFragmentManager.findFragmentByTag("chat_threads") as AttachmentsBottomSheetDialog
                sheet.view != null
            })
            return sheet
        }

        /** A file of [size] bytes (sparse) named [name], where a picker would find it. */
        fun file(run: AppRun, name: String, size: Long, content: String = ""): File =
            File(run.activity.filesDir, name).apply {
                writeText(content)
                // setLength grows the file to the larger of size and the text's length without
                // writing the bytes. For example, size 4 with "menu" stays 4 bytes, and size 10
                // with "" gives 10 zero bytes.
                RandomAccessFile(this, "rw").use { it.setLength(maxOf(size, content.length.toLong())) }
            }

        /** Taps the sheet's "Attach file", and the platform's picker answers with [file]. */
        fun pickFile(run: AppRun, sheet: AttachmentsBottomSheetDialog, file: File) {
            sheet.requireView().findViewById<View>(R.id.btn_attach_file).performClick()
            val request = shadowOf(run.activity).nextStartedActivityForResult
            // The sheet must ask for content with ACTION_GET_CONTENT before the picker's answer is
            // faked.
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(run.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }

        /** Attaches a small PDF named [name] through [sheet]; it shows among the thread's documents. */
        fun attach(run: AppRun, sheet: AttachmentsBottomSheetDialog, name: String) {
            pickFile(run, sheet, file(run, name, 4, "menu"))
            // The attach counts as done only once the file's name shows in the sender box's
            // document list.
            assertTrue(run.settle { name in AppRun.texts(laidOut(documents(run))) })
        }

        /**
         * This is the sender box's document list, not the thread's message list.
         */
        fun documents(run: AppRun): RecyclerView = run.screen.requireView().findViewById(R.id.rvDocumentsAttachments)

        private fun message(sheet: AttachmentsBottomSheetDialog): String =
            sheet.requireView().findViewById<TextView>(R.id.tv_attachments_message).text.toString()
    }
}
