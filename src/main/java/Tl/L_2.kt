package Tl

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * A request body that streams [file] with [contentType] (none when null); [kind] is the
 * merged-class index of OkHttp's body kinds, 0 for a file.
 */
class L_2(private val contentType: MediaType?, private val file: File, val kind: Int) : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        file.source().use { sink.writeAll(it) }
    }
}
