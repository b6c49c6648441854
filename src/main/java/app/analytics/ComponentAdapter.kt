/*
 * Bundles several unrelated callbacks and helpers in one class: download notices for chat screens,
 * key-to-command mapping, attachment API calls wrapped in result objects, consent bookkeeping in
 * an EnumMap, analytics session start and logging, and opening a JSON POST connection. Each
 * instance carries an integer kind and one target. The secondary constructors pick the kind from
 * the collaborator's type, and each method casts target to the type it needs. A kind 0 instance
 * wraps another adapter, and fetchUserData, the fallback in c and a read that inner adapter's
 * target. handleForeground and checkForegroundSession raise a flag in the store reached through
 * the g1_2 target, and startSession clears it.
 */
package app.analytics

import Ig.B0_2
import Ig.C1_2
import Ig.J_2
import Ig.a0_2
import Ig.g1_2
import Ig.h0_2
import Ig.t0_2
import Ig.u0_2
import Ig.w0_2

import Ih.T_2
import Ih.U_2
import Ih.p_2

import Il.B_2
import Il.K_2

import K.O_2
import K.P_2
import K.d0_2

import Mg.q_2

import Mi.F_2

import P0.E_2

import Tl.L_2

import android.app.ActivityManager
import android.app.Service
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent

import api.AttachmentsApi

import brand.BrandRemoteDataSource

import com.branelor.attachments.provider.domain.models.Attachment
import com.branelor.attachments.provider.repository.remote.api.models.CreateAttachmentRequestDTO
import com.branelor.attachments.provider.repository.remote.api.models.CreateAttachmentResponse
import com.branelor.bereaind.R
import com.branelor.chat.ui.MessagesThreadFragment
import com.branelor.chat.ui.attachments.MessagesThreadAttachmentsFragment

import download.DownloadFileBlock
import download.DownloadListener

import forms.FormsCache

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.EnumMap

import kotlinx.coroutines.CoroutineScope

import result.ErrorResult
import result.GenericError
import result.SuccessResult

import state.LoadError
import state.LoadSuccess

import ui.Snackbars

import util.isSuccess

/**
 * The kind picks the branch only in onDownloaded, onError, c and toString. Every other method
 * relies on the runtime type of target alone, so calling a method on an instance built for another
 * role fails with ClassCastException at the first cast.
 */
class ComponentAdapter(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : C1_2, DownloadListener, He.j_2,
    O_2, Mg.e_2<Void> {

    /**
     * Kind 14. d forwards to indices 0 and 1 of this array, so the array must hold at least two
     * listeners.
     */
    constructor(listeners: Array<He.j_2>) : this(14, listeners)

    /**
     * Kind 0 marks a wrapper whose target is another adapter. Methods that read through it expect
     * that inner adapter to hold their own collaborator.
     */
    constructor(brandRepository: ComponentAdapter) : this(0, brandRepository)

    constructor(formsCache: FormsCache) : this(17, formsCache)

    constructor(remote: BrandRemoteDataSource) : this(13, remote)

    constructor(configuration: s4.h_2) : this(10, configuration)

    /**
     * For example, ComponentAdapter(25) gets a new ComponentAdapter(27) as target, and that one
     * holds a fresh q_2. Any kind other than 23, 25 or 27, including 1, gets an empty EnumMap
     * keyed by t0_2, so the consent methods and toString can use it.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            23 -> B_2.b(B_2.d())
            25 -> ComponentAdapter(27)
            27 -> q_2()
            else -> EnumMap<t0_2, Ig.g_2>(t0_2::class.java)
        }
    )

    /**
     * Copies the entries into a new EnumMap, so later puts never change the caller's map. The cast
     * is unchecked, so values that are not Ig.g_2 only fail when they are read.
     */
    constructor(map: EnumMap<*, *>) : this(
        1,
        EnumMap<t0_2, Ig.g_2>(t0_2::class.java).also {
            it.putAll(map as Map<out t0_2, Ig.g_2>)
        }
    )

    constructor(api: AttachmentsApi) : this(11, api)

    constructor(transportFactoryProvider: Bi.b_2<*>) : this(29, transportFactoryProvider)

    /**
     * Needs target to be an adapter whose own target is an Mg.h_2. The Void result is ignored.
     */
    override fun a(result: Void?) {
        ((target as ComponentAdapter).target as Mg.h_2).a.n()
    }

    /**
     * Kind 12 means target is MessagesThreadFragment. Every other kind is cast to the attachments
     * fragment.
     */
    override fun onDownloaded(url: String) {
        when (kind) {
            12 -> {
                val parent = target as MessagesThreadFragment
                // A null binding means no view to show on, so the snackbar is skipped without
                // error.
                parent.binding?.root?.let {
                    val string = parent.requireContext().getString(R.string.download_successful)
                    Snackbars.showMessage(it, string, false, 14)
                }
            }

            else -> {
                val parent = target as MessagesThreadAttachmentsFragment
                // Only the attachments screen marks a row as done, keyed by the url this callback
                // receives.
                parent.adapter.notifyDownloadCompleted(url)
                parent.binding?.root?.let {
                    val string = parent.requireContext().getString(R.string.download_successful)
                    Snackbars.showMessage(it, string, false, 14)
                }
            }
        }
    }

    /**
     * Returns a command code, where 0 means the key maps to nothing.
     */
    override fun c(event: KeyEvent): Int {
        when (kind) {
            15 -> {
                // For kind 15, target is a predicate applied to the converted event, and it must
                // return a Boolean.
                val isShortcut = target as P_2
                // This block runs unless the predicate holds while Shift is down. That case skips
                // to the last return, where only d0_2.g yields 47.
                if (!(isShortcut.invoke(y0.c_2(event)) as Boolean) || !event.isShiftPressed) {
                    if (isShortcut.invoke(y0.c_2(event)) as Boolean) {
                        // Under the predicate, the key comes from the whole event rather than from
                        // keyCode alone.
                        val key = y0.d_2.S(event)
                        if (y0.b_2.a(key, d0_2.b) || y0.b_2.a(key, d0_2.q)) {
                            return 17
                        }
                        // d0_2.d skips this when and falls through to return 18.
                        if (!y0.b_2.a(key, d0_2.d)) {
                            return when {
                                y0.b_2.a(key, d0_2.f) -> 19
                                y0.b_2.a(key, d0_2.a) -> 26
                                y0.b_2.a(key, d0_2.e) -> 47
                                y0.b_2.a(key, d0_2.g) -> 46
                                else -> 0
                            }
                        }
                    } else {
                        // Ctrl without the predicate returns 0, and kind 15 never delegates.
                        if (event.isCtrlPressed) {
                            return 0
                        }
                        if (event.isShiftPressed) {
                            val key = android.support.v4.media.session.b_2.h(event.keyCode)
                            when {
                                // For example, Shift with d0_2.i gives 27, while the same key
                                // without Shift gives 1.
                                y0.b_2.a(key, d0_2.i) -> return 27
                                y0.b_2.a(key, d0_2.j) -> return 28
                                y0.b_2.a(key, d0_2.k) -> return 29
                                y0.b_2.a(key, d0_2.l) -> return 30
                                y0.b_2.a(key, d0_2.m) -> return 31
                                y0.b_2.a(key, d0_2.n) -> return 32
                                y0.b_2.a(key, d0_2.o) -> return 39
                                y0.b_2.a(key, d0_2.p) -> return 40
                                // Only d0_2.q gets through this when to reach 18. Any other
                                // unmatched key returns 0.
                                !y0.b_2.a(key, d0_2.q) -> return 0
                            }
                        } else {
                            val key = android.support.v4.media.session.b_2.h(event.keyCode)
                            when {
                                y0.b_2.a(key, d0_2.i) -> return 1
                                y0.b_2.a(key, d0_2.j) -> return 2
                                y0.b_2.a(key, d0_2.k) -> return 11
                                y0.b_2.a(key, d0_2.l) -> return 12
                                y0.b_2.a(key, d0_2.m) -> return 13
                                y0.b_2.a(key, d0_2.n) -> return 14
                                y0.b_2.a(key, d0_2.o) -> return 7
                                y0.b_2.a(key, d0_2.p) -> return 8
                                y0.b_2.a(key, d0_2.r) -> return 44
                                y0.b_2.a(key, d0_2.s) -> return 20
                                y0.b_2.a(key, d0_2.t) -> return 21
                                // Only d0_2.u reaches the final 18. Other unmatched plain keys go
                                // through this inner when.
                                !y0.b_2.a(key, d0_2.u) -> return when {
                                    y0.b_2.a(key, d0_2.v) -> 19
                                    y0.b_2.a(key, d0_2.w) -> 17
                                    y0.b_2.a(key, d0_2.x) -> 45
                                    else -> 0
                                }
                            }
                        }
                    }
                    // Reached for d0_2.d under the predicate, for d0_2.q with Shift, and for
                    // d0_2.u with no modifier.
                    return 18
                }
                return if (y0.b_2.a(android.support.v4.media.session.b_2.h(event.keyCode), d0_2.g)) 47 else 0
            }

            else -> {
                // Modifiers are tested in a fixed order: Ctrl+Shift, then Ctrl, then Shift, then
                // Alt. Only the first matching group is tried.
                var command = 0
                // An unmatched Ctrl+Shift chord, such as Ctrl+Shift with d0_2.c, does not try the
                // Ctrl mapping (which would give 20). It stays 0 and goes to the wrapped adapter.
                if (event.isShiftPressed && event.isCtrlPressed) {
                    val key = android.support.v4.media.session.b_2.h(event.keyCode)
                    if (y0.b_2.a(key, d0_2.i)) {
                        command = 35
                    } else if (y0.b_2.a(key, d0_2.j)) {
                        command = 36
                    } else if (y0.b_2.a(key, d0_2.k)) {
                        command = 38
                    } else if (y0.b_2.a(key, d0_2.l)) {
                        command = 37
                    }
                } else if (event.isCtrlPressed) {
                    val key = android.support.v4.media.session.b_2.h(event.keyCode)
                    if (y0.b_2.a(key, d0_2.i)) {
                        command = 4
                    } else if (y0.b_2.a(key, d0_2.j)) {
                        command = 3
                    } else if (y0.b_2.a(key, d0_2.k)) {
                        command = 6
                    } else if (y0.b_2.a(key, d0_2.l)) {
                        command = 5
                    } else if (y0.b_2.a(key, d0_2.c)) {
                        command = 20
                    } else if (y0.b_2.a(key, d0_2.t)) {
                        command = 23
                    } else if (y0.b_2.a(key, d0_2.s)) {
                        command = 22
                    } else if (y0.b_2.a(key, d0_2.h)) {
                        command = 43
                    }
                } else if (event.isShiftPressed) {
                    val key = android.support.v4.media.session.b_2.h(event.keyCode)
                    if (y0.b_2.a(key, d0_2.o)) {
                        command = 41
                    } else if (y0.b_2.a(key, d0_2.p)) {
                        command = 42
                    }
                } else if (event.isAltPressed) {
                    val key = android.support.v4.media.session.b_2.h(event.keyCode)
                    if (y0.b_2.a(key, d0_2.s)) {
                        command = 24
                    } else if (y0.b_2.a(key, d0_2.t)) {
                        command = 25
                    }
                }
                // Unmapped keys fall back to the wrapped mapping.
                return if (command == 0) (target as ComponentAdapter).c(event) else command
            }
        }
    }

    override fun d(
        sessionId: String,
        value: Boolean
    ) {
        // Only entries 0 and 1 are notified. Extra listeners are ignored, and a shorter array
        // throws ArrayIndexOutOfBoundsException.
        val listeners = target as Array<He.j_2>
        for (i in 0 until 2) {
            listeners[i].d(sessionId, value)
        }
    }

    /**
     * The message is ignored. The attachments branch reports failure for parent.downloadUrl, not
     * for any url given here.
     */
    override fun onError(message: String) {
        when (kind) {
            12 -> {
                val parent = target as MessagesThreadFragment
                parent.binding?.root?.let {
                    Snackbars.showMessageRes(it, R.string.error_message, true, 12)
                }
            }

            else -> {
                val parent = target as MessagesThreadAttachmentsFragment
                parent.adapter.notifyDownloadFailed(parent.downloadUrl)
                parent.binding?.root?.let {
                    Snackbars.showMessageRes(it, R.string.error_message, true, 12)
                }
            }
        }
    }

    /**
     * An empty collection from e() is the only case that passes the check. The request then stores
     * it as D, with a new T_2 as F.
     */
    fun buildRequest(): U_2 {
        val params = (target as p_2).e()
        val builder = T_2()
        val request = U_2()
        if (!params.isEmpty()) {
            throw IllegalArgumentException()
        }
        request.D = params
        request.F = builder
        return request
    }

    /**
     * Sends the ids as the list's string form, so listOf("a", "b") goes out as "[a, b]". Null ids
     * throw inside the try, so they become ErrorResult like any API failure.
     */
    suspend fun updateAttachments(id: String?, ids: List<*>?): Any {
        val response = try {
            val api = target as AttachmentsApi
            api.sendAttachmentIds(id, ids!!.toString())
        } catch (e: Exception) {
            return ErrorResult(GenericError)
        }
        if (!response.isSuccessful) {
            return ErrorResult(GenericError)
        }
        return SuccessResult(Unit)
    }

    /**
     * Target must be a CoroutineScope. Starts a DownloadFileBlock that holds the descriptor, the
     * listener, the url and this adapter, and returns without waiting for it.
     */
    fun uploadFile(
        url: String,
        descriptor: ParcelFileDescriptor?,
        listener: DownloadListener
    ) {
        K_2.a
        B_2.u(
            target as CoroutineScope,
            Pl.d_2.C,
            null,
            DownloadFileBlock(
                descriptor,
                listener,
                url,
                this,
                null
            ),
            2
        )
    }

    override fun i(
        eventName: String?,
        sessionId: String?,
        data: Bundle?
    ) {
        // A non-empty name throws. Only an empty or null name records the "_err" event with origin
        // "auto", both flags true and the current wall-clock time.
        val empty = TextUtils.isEmpty(eventName)
        val client = target as B0_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        client.b0(
            "auto",
            "_err",
            data,
            true,
            true,
            System.currentTimeMillis()
        )
    }

    /**
     * Target must be a kind 0 wrapper whose inner adapter holds a BrandRemoteDataSource. Any
     * outcome that is not a success becomes a LoadError with no detail.
     */
    suspend fun fetchUserData(id: String?): Any {
        val outcome = ((target as ComponentAdapter).target as BrandRemoteDataSource).fetch(id)
        if (!outcome.isSuccess()) {
            return LoadError()
        }
        return LoadSuccess((outcome as SuccessResult<*>).data)
    }

    fun publishSessionEvent(sessionEvent: F_2) {
        // The factory is fetched from the provider on every call. The event goes to a fixed
        // transport name with json encoding, and E_2(14) is passed along with the send.
        val transportFactory = (target as Bi.b_2<*>).get() as Uf.f_2
        (transportFactory as Xf.q_2).a(
            "FIREBASE_APPQUALITY_SESSION",
            Uf.c_2("json"),
            B2.U_2(
                15,
                this
            )
        ).P(Uf.a(sessionEvent, Uf.d_2.DEFAULT, null), E_2(14))
    }

    @Throws(IOException::class)
    fun openConnection(): J4.r_2 {
        val configuration = target as s4.h_2
        val serverUrl = configuration.n
        // A non-empty n always wins. Otherwise m picks the EU or default host, and l picks the
        // batch path or the standard path. For example, n null, m EU and l false give the EU host
        // with the /2/httpapi path.
        val url = if (serverUrl != null && serverUrl.length != 0) {
            configuration.n!!
        } else if (configuration.m == E4.d_2.EU) {
            if (configuration.l) {
                "https://api.eu.amplitude.com/batch"
            } else {
                "https://api.eu.amplitude.com/2/httpapi"
            }
        } else {
            if (configuration.l) {
                "https://api2.amplitude.com/batch"
            } else {
                "https://api2.amplitude.com/2/httpapi"
            }
        }

        val endpoint = try {
            URL(url)
        } catch (e: MalformedURLException) {
            // Wrapping means callers only need to catch IOException, and the message carries the
            // bad url.
            throw IOException("Attempted to use malformed url: $url", e)
        }

        val connection = endpoint.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty(
            "Content-Type",
            "application/json; charset=utf-8"
        )
        connection.setRequestProperty("Accept", "application/json")
        connection.doOutput = true
        connection.doInput = true
        // Connect timeout is 15 s and read timeout is 201 s, both in milliseconds.
        connection.connectTimeout = 15000
        connection.readTimeout = 201000
        // Reading outputStream opens the connection, so a network failure throws IOException here,
        // before the wrapper is built.
        return J4.r_2(
            connection,
            connection.outputStream,
            this
        )
    }

    suspend fun uploadAttachment(
        conversationId: String?,
        attachment: Attachment?
    ): Any {
        // A null attachment throws inside the try and becomes ErrorResult.
        val response = try {
            val api = target as AttachmentsApi
            api.createAttachment(
                conversationId,
                CreateAttachmentRequestDTO(
                    attachment!!.fileName,
                    attachment.mimeType,
                    attachment.altText
                )
            )
        } catch (e: Exception) {
            return ErrorResult(GenericError)
        }
        if (!response.isSuccessful) {
            return ErrorResult(GenericError)
        }
        // A missing body is an error. Missing fields inside the body become empty strings, while
        // isFlagged is passed as it is.
        val body = response.body() ?: return ErrorResult(GenericError)
        return SuccessResult(
            Attachment(
                body.id ?: "",
                body.presignedUrl ?: "",
                body.publicUrl ?: "",
                body.fileName ?: "",
                body.mimeType ?: "",
                isFlagged = body.isFlagged
            )
        )
    }

    suspend fun uploadFileWithType(
        key: String?,
        file: File?,
        contentType: String?
    ): Any {
        val response = try {
            // A null contentType leaves the media type null. A null file throws inside the try and
            // becomes ErrorResult.
            val mediaType = if (contentType != null) {
                Tl.D_2.b(contentType)
            } else {
                null
            }
            val body = L_2(mediaType, file!!, 0)
            val api = target as AttachmentsApi
            api.putFile(key, body)
        } catch (e: Exception) {
            return ErrorResult(GenericError)
        }
        if (!response.isSuccessful) {
            return ErrorResult(GenericError)
        }
        return SuccessResult(Unit)
    }

    fun checkForegroundSession() {
        val service = target as g1_2
        service.J()
        val storage = service.H()
        // When O accepts the current time, the flag is raised. The session starts now only if
        // importance is 100, which is IMPORTANCE_FOREGROUND. Otherwise the raised flag lets
        // handleForeground start it later.
        if (storage.O(System.currentTimeMillis())) {
            service.H().M.a(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills the object it is given, so the fields are only read after
            // this call.
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                service.c().N.d("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    fun logAtLevel(
        level: Int,
        message: String?,
        args: List<*>,
        isService: Boolean,
        isLocal: Boolean
    ) {
        // The level goes through the Ig.d0_2.a table, indexed by z.j_2.e(level), to pick an output
        // slot. Any unmapped index uses L.
        val index = Ig.d0_2.a[z.j_2.e(level)]
        val logger = target as a0_2
        val output: Ig.L_2 = when (index) {
            1 -> logger.c().M
            // isService is checked before isLocal, so a service call never reaches the local
            // output.
            2 -> if (isService) {
                logger.c().G
            } else if (!isLocal) {
                logger.c().H
            } else {
                logger.c().F
            }
            3 -> if (isService) {
                logger.c().J
            } else if (!isLocal) {
                logger.c().K
            } else {
                logger.c().I
            }
            4 -> logger.c().N
            else -> logger.c().L
        }
        // The number of args picks the overload. For example, two args call b(args[0], args[1],
        // message), while zero or more than three log only the message and drop the args.
        when (args.size) {
            1 -> output.c(args[0], message)
            2 -> output.b(args[0], args[1], message)
            3 -> output.e(message, args[0], args[1], args[2])
            else -> output.d(message)
        }
    }

    fun setConsentFromCode(
        purpose: t0_2,
        code: Int
    ) {
        // -20 and 0 both map to API. Any other code, such as 10, stores UNSET and overwrites any
        // earlier entry for that purpose.
        val source = when (code) {
            -30 -> Ig.g_2.TCF
            -20 -> Ig.g_2.API
            -10 -> Ig.g_2.MANIFEST
            0 -> Ig.g_2.API
            30 -> Ig.g_2.INITIALIZATION
            else -> Ig.g_2.UNSET
        }
        (target as EnumMap<t0_2, Ig.g_2>).put(purpose, source)
    }

    /**
     * Target must be the EnumMap. An existing entry for the purpose is replaced.
     */
    fun putConsent(purpose: t0_2, source: Ig.g_2) {
        (target as EnumMap<t0_2, Ig.g_2>).put(purpose, source)
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                // Writes "1" followed by the A value of each purpose, in t0_2 declaration order,
                // using UNSET for missing entries. With three purposes the string has four
                // characters.
                val builder = StringBuilder("1")
                for (entry in t0_2.values()) {
                    val setting = (target as EnumMap<t0_2, Ig.g_2>)[entry] ?: Ig.g_2.UNSET
                    builder.append(setting.A)
                }
                return builder.toString()
            }

            else -> return super.toString()
        }
    }

    fun handleForeground(
        isForeground: Boolean,
        timeMillis: Long
    ) {
        val service = target as g1_2
        service.J()
        service.Q()
        // The flag is raised before it is checked below, so an O hit starts a session in this same
        // call. timeMillis is stored in Q either way.
        if (service.H().O(timeMillis)) {
            service.H().M.a(true)
            (service.A as h0_2).o().S()
        }
        service.H().Q.h(timeMillis)
        // A flag left raised by checkForegroundSession also starts a session here.
        if (service.H().M.b()) {
            startSession(timeMillis)
        }
    }

    fun startSession(timeMillis: Long) {
        val service = target as g1_2
        service.J()
        val scope = service.A as h0_2
        // When h() is false, nothing is written and the flag stays as it was.
        if (!scope.h()) {
            return
        }
        service.H().Q.h(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        service.c().N.c(
            elapsedRealtime,
            "Session started, time"
        )
        // Whole seconds, truncated. For example, 5250 ms gives 5.
        val seconds = timeMillis / 1000L
        service.K().R(timeMillis, seconds, "auto", "_sid")
        service.H().R.h(seconds)
        // Clearing the flag stops handleForeground from starting another session until O accepts a
        // time again.
        service.H().M.a(false)
        val bundle = Bundle()
        bundle.putLong("_sid", seconds)
        service.K().Q(timeMillis, bundle, "auto", "_s")
        val referrer = service.H().W.o()
        // "_ssr" is logged only when the stored referrer is non-empty.
        if (!TextUtils.isEmpty(referrer)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", referrer)
            service.K().Q(
                timeMillis,
                bundle2,
                "auto",
                "_ssr"
            )
        }
    }

    fun getAnalytics(): J_2 {
        val log = h0_2.d(target as Service, null, null).I
        h0_2.g(log)
        return log
    }

    companion object {

        @JvmStatic
        fun readResponseStream(connection: HttpURLConnection): InputStream {
            // For HttpURLConnection, getInputStream throws IOException on error status codes, so
            // the error body is read from errorStream instead.
            return try {
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
        }

        @JvmStatic
        fun ofFirstChar(string: String?): ComponentAdapter {
            // Null, "" or any string longer than one character gives UNINITIALIZED. A single
            // character such as "x" gives u0_2.e('x'), wrapped with kind 2.
            val first = if (TextUtils.isEmpty(string) || string!!.length > 1) w0_2.UNINITIALIZED else u0_2.e(
                string[0]
            )

            return ComponentAdapter(
                2,
                first
            )
        }
    }
}
