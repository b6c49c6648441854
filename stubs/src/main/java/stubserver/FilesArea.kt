// Part of the platform stand-in (see PlatformServer): the files service, where a chat attachment is
// created and its file is then put at the address the creation gives, and read back at its public one.
package stubserver

import java.util.UUID

class FilesArea(server: PlatformServer) {
    class Upload(val conversationId: String, val fileName: String, val mimeType: String, val altText: String) {
        /** The file's content once it is put, null before. */
        var content: String? = null
    }

    /** Attachment id to the attachment created and what was put for it. */
    val uploads = linkedMapOf<String, Upload>()

    init {
        server.route("POST", "conversations/{conversationId}/attachments") { call ->
            val request = call.body(Map::class.java)
            val id = UUID.randomUUID().toString()
            val upload = Upload(call.params.getValue("conversationId"), request["fileName"] as String, request["mimeType"] as String, request["altText"] as String? ?: "")
            uploads[id] = upload
            Reply.ok(mapOf(
                "id" to id,
                "presignedUrl" to server.url + "uploads/" + id,
                "publicUrl" to server.url + "files/attachments/" + id,
                "fileName" to upload.fileName,
                "mimeType" to upload.mimeType,
            ))
        }
        server.route("PUT", "uploads/{id}") { call ->
            val upload = uploads[call.params["id"]] ?: return@route Reply.notFound
            upload.content = call.body
            Reply(200)
        }
        server.route("GET", "files/attachments/{id}") { call ->
            uploads[call.params["id"]]?.content?.let { Reply.ok(it.toByteArray()) } ?: Reply.notFound
        }
    }
}
