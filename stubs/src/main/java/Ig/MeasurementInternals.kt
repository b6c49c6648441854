// Stand-in for the Firebase Analytics measurement SDK's internals that the app's merged adapter
// (app.analytics.ComponentAdapter) reaches: the session manager, its stored settings, the event
// logger, the log sinks and the consent types. Nothing is sent anywhere; calls are recorded and the
// stored values live in memory.
package Ig

import android.app.Service
import android.os.Bundle

/** The SDK's error-event callback: [i] reports an error event with its data. */
interface C1_2 {
    fun i(eventName: String?, sessionId: String?, data: Bundle?)
}

/** The client that logs events; [b0] records one (origin, name, parameters, flags, time). */
open class B0_2 {
    val logged = ArrayList<Pair<String, String>>()

    fun b0(origin: String, name: String, params: Bundle?, b1: Boolean, b2: Boolean, timeMillis: Long) {
        logged.add(origin to name)
    }
}

/** A log sink at one level; every form records the message. */
class L_2 {
    val messages = ArrayList<String?>()

    fun c(arg: Any?, message: String?) { messages.add(message) }

    fun b(arg1: Any?, arg2: Any?, message: String?) { messages.add(message) }

    fun e(message: String?, arg1: Any?, arg2: Any?, arg3: Any?) { messages.add(message) }

    fun d(message: String?) { messages.add(message) }
}

/** The SDK's log, one sink per level and origin (service, local, remote). */
class MeasurementLog {
    @JvmField val F = L_2()
    @JvmField val G = L_2()
    @JvmField val H = L_2()
    @JvmField val I = L_2()
    @JvmField val J = L_2()
    @JvmField val K = L_2()
    @JvmField val L = L_2()
    @JvmField val M = L_2()
    @JvmField val N = L_2()
}

/** Something that owns the SDK's log. */
open class a0_2 {
    private val log = MeasurementLog()

    fun c(): MeasurementLog = log
}

/** Which log sink a level goes to: index = the level's ordinal, value = the branch taken. */
object d0_2 {
    @JvmField
    val a = intArrayOf(1, 2, 3, 4, 5)
}

/** A stored flag. */
class BooleanSetting {
    private var value = false

    fun a(newValue: Boolean) { value = newValue }

    fun b(): Boolean = value
}

/** A stored number. */
class LongSetting {
    var value = 0L

    fun h(newValue: Long) { value = newValue }
}

/** A stored text. */
class StringSetting(private val value: String? = null) {
    fun o(): String? = value
}

/**
 * The SDK's stored session settings: [M] asks for a new session, [Q] the last activity time, [R]
 * the session id, [W] the install referrer (none here).
 */
class SessionStorage {
    @JvmField val M = BooleanSetting()
    @JvmField val Q = LongSetting()
    @JvmField val R = LongSetting()
    @JvmField val W = StringSetting()

    /** Whether a session that was last active at [Q] has timed out by [timeMillis] (30 minutes). */
    fun O(timeMillis: Long): Boolean = timeMillis - Q.value > 30 * 60 * 1000L
}

/** Logs the SDK's own events and user properties. */
class EventLogger {
    val events = ArrayList<String>()

    fun R(timeMillis: Long, value: Any?, origin: String, name: String) { events.add(name) }

    fun Q(timeMillis: Long, params: Bundle, origin: String, name: String) { events.add(name) }
}

/** The SDK's scope; measurement is off in this stand-in, so [h] is false. */
class h0_2 {
    @JvmField
    val I = J_2()

    fun h(): Boolean = false

    fun o(): Recorder = Recorder()

    class Recorder {
        fun S() = Unit
    }

    companion object {
        @JvmStatic
        fun d(service: Service, a: Any?, b: Any?): h0_2 = h0_2()

        /** Fails when [log] is missing, as the SDK's check does. */
        @JvmStatic
        fun g(log: Any?) {
            requireNotNull(log) { "Component not created" }
        }
    }
}

/** The SDK's session manager. */
class g1_2 : a0_2() {
    @JvmField
    var A: Any = h0_2()
    private val storage = SessionStorage()
    private val logger = EventLogger()

    /** Checks the call runs where the SDK expects (nothing to check here). */
    fun J() = Unit

    fun Q() = Unit

    fun H(): SessionStorage = storage

    fun K(): EventLogger = logger
}

/** The measurement service's log handle. */
class J_2

/** Consent purposes. */
enum class t0_2 { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

/** Where a consent setting came from; [A] is its one-character code in the stored string. */
enum class g_2(@JvmField val A: Char) {
    UNSET('0'),
    MANIFEST('3'),
    INITIALIZATION('4'),
    API('5'),
    TCF('7'),
}

/** A consent state. */
enum class w0_2 { UNINITIALIZED, POLICY, DENIED, GRANTED }

object u0_2 {
    /** The consent state stored as [code]. */
    @JvmStatic
    fun e(code: Char): w0_2 = when (code) {
        '+' -> w0_2.POLICY
        '0' -> w0_2.DENIED
        '1' -> w0_2.GRANTED
        else -> w0_2.UNINITIALIZED
    }
}
