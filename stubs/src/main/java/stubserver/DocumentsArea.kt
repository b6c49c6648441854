// Part of the platform stand-in (see PlatformServer): the documents (materials) area, folders of
// files kept in memory.
package stubserver

/**
 * Folders and files, seeded through [addFolder] and [addDocument]. A listing holds a folder's
 * direct sub-folders and files; callers without a session (or asking `public_only`) get the public
 * ones only. Search matches names under a folder and all its sub-folders. The `filter` of a
 * search (the user's groups) is not modelled: the stand-in keeps no groups.
 */
class DocumentsArea(private val server: PlatformServer) {
    class Folder(val id: Long, val name: String, val parentId: Long?, val public: Boolean)

    class Document(
        val id: Long,
        val name: String,
        val mimeType: String,
        val size: Long,
        val folderId: Long?,
        val public: Boolean,
        val ownerName: String?,
        val ownerEmail: String?,
        val groups: String?,
        val createdAt: String,
    )

    val folders = mutableListOf<Folder>()
    val documents = mutableListOf<Document>()
    private var nextId = 1L

    init {
        server.route("GET", "documents") { call ->
            Reply.ok(listing(null, null, publicOnly(call)))
        }
        server.route("GET", "documents/search") { call ->
            val under = call.query["folder_id"]?.toLongOrNull()?.takeIf { it > 0 }
            val query = call.query["q"].orEmpty().lowercase()
            val inScope = subtree(under)
            val hits = listing(under, null, publicOnly(call)).let { base ->
                base + mapOf(
                    "documents" to visible(documents.filter { it.folderId in inScope }, call)
                        .filter { it.name.lowercase().contains(query) }.map(::document),
                    "folders" to folders.filter { it.parentId in inScope && it.name.lowercase().contains(query) }
                        .filter { it.public || !publicOnly(call) }.map(::folder),
                )
            }
            Reply.ok(hits)
        }
        server.route("GET", "documents/folders/{folderId}") { call ->
            val id = call.params["folderId"]?.toLongOrNull()
            val folder = folders.firstOrNull { it.id == id } ?: return@route Reply.notFound
            if (!folder.public && publicOnly(call)) return@route Reply.notFound
            Reply.ok(listing(folder.id, folder, publicOnly(call)))
        }
        server.route("GET", "documents/{documentId}") { call ->
            val id = call.params["documentId"]?.toLongOrNull()
            documents.firstOrNull { it.id == id }?.let { Reply.ok(document(it)) }
                ?: folders.firstOrNull { it.id == id }?.let { Reply.ok(folder(it) + ("isFolder" to true)) }
                ?: Reply.notFound
        }
    }

    fun addFolder(name: String, parentId: Long? = null, public: Boolean = true): Long {
        val id = nextId++
        folders += Folder(id, name, parentId, public)
        return id
    }

    fun addDocument(
        name: String,
        mimeType: String = "application/pdf",
        size: Long = 1024,
        folderId: Long? = null,
        public: Boolean = true,
        ownerName: String? = null,
        ownerEmail: String? = null,
        groups: String? = null,
    ): Long {
        val id = nextId++
        documents += Document(id, name, mimeType, size, folderId, public, ownerName, ownerEmail, groups, "2026-01-01")
        return id
    }

    private fun publicOnly(call: Call) = call.user == null || call.query["public_only"] == "true"

    private fun visible(list: List<Document>, call: Call) = list.filter { it.public || !publicOnly(call) }

    /** The folder [id] (null: the root) and every folder below it. */
    private fun subtree(id: Long?): Set<Long?> {
        val ids = mutableSetOf(id)
        var grew = true
        while (grew) grew = ids.addAll(folders.filter { it.parentId in ids }.map { it.id })
        return ids
    }

    private fun listing(id: Long?, folder: Folder?, publicOnly: Boolean): Map<String, Any?> = mapOf(
        "id" to (id ?: -1L),
        "name" to folder?.name,
        "parentId" to folder?.parentId,
        "webUrl" to folder?.let { server.url + "folders/" + it.id },
        "documents" to documents.filter { it.folderId == id && (it.public || !publicOnly) }.map(::document),
        "folders" to folders.filter { it.parentId == id && (it.public || !publicOnly) }.map(::folder),
    )

    private fun folder(it: Folder) = mapOf(
        "id" to it.id,
        "name" to it.name,
        "itemsCount" to folders.count { f -> f.parentId == it.id } + documents.count { d -> d.folderId == it.id },
    )

    private fun document(it: Document) = mapOf(
        "id" to it.id,
        "name" to it.name,
        "mimeType" to it.mimeType,
        "size" to it.size,
        "url" to server.url + "files/" + it.id,
        "webUrl" to server.url + "files/" + it.id,
        "downloadUrl" to server.url + "files/" + it.id + "/download",
        "createdAt" to it.createdAt,
        "groups" to it.groups,
        "ownerName" to it.ownerName,
        "ownerEmail" to it.ownerEmail,
    )
}
