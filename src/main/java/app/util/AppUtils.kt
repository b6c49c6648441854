/*
 * Gathers unrelated static helpers in the companion of an abstract class, whose five abstract
 * operations on a FutureBase's waiter nodes, listener nodes and value are left to subclasses. The
 * largest group turns timestamp strings into display text: parseDateWithFormats or parseIsoDate
 * reads the string in a source zone, a Calendar is moved to the device zone, and a pattern chosen
 * by localePatterns from the locale's country formats it. Compose functions here manage composer
 * groups, per-parameter dirty bits and remembered values by hand, so their start and end calls
 * must stay paired. Selection helpers read longs that pack two 32-bit offsets. The only mutable
 * shared state is loadingPopUp, which showLoadingPopUp and hideLoadingPopUp replace and clear.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.util

import actions.EmptyAction
import activity.HostActivity
import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import flows.observeWhenStarted as collectWhenStarted
import android.app.DownloadManager
import android.app.NotificationChannelGroup
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.SpannableStringBuilder
import android.util.Patterns
import android.util.TypedValue
import android.view.KeyEvent
import androidx.compose.ui.platform.LocalContext
import attachments.Attachment
import app.ui.callbacks.MultiActionFunction as ContextRecordCallback
import checks.Conditions
import collect.AnalyticsTracker
import collect.RegularSet
import com.branelor.bereaind.R
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import common.CommonComposables
import app.ui.compose2.FragmentViewModelHelper
import compat.StateCollectors
import composition.KeyHashes
import concurrency.FutureBase
import concurrency.ListenerNode
import concurrency.WaiterNode
import coroutines.CancellableTaskContinuation
import coroutines.CoroutineBuildersKt
import database.LocalDatabase
import dates.DatePatterns
import di.SingletonComponentImpl
import dialogs.DialogBuilder
import app.ui.compose.ClassroomRecord
import documents.DocumentAttachment
import documents.DocumentRestart
import document.DocumentViewModel
import documents.LaunchDocumentAction
import documents.PreviewRestart
import documents.RecordScreenRestart
import drawables.DrawableTint
import entrypoints.FragmentContextEntryPoint
import extensions.CollectOnLifecycle
import extensions.DialogActionListener
import extras.ExtrasBundles
import flows.DataFlow
import font.FontStyle
import font.FontWeight
import fragment.FragmentParent
import fragment.IntentLauncher
import fragment.ResultContract
import geometry.Scale
import helpers.CommonExtensions
import html.HtmlDocument
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.Normalizer
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import lambdas.ComposableLambdas
import layout.BoxLayout
import lifecycle.DefaultsProvider
import lifecycle.LifeState
import lifecycle.LifecycleHost
import lifecycle.LifecycleScopes
import localization.DefaultDatePatterns
import localization.LocaleConfig
import localization.MxDatePatterns
import localization.UkDatePatterns
import logging.Logs
import matching.ExtractPatterns
import material.AppTypography
import material.ScaffoldComponent
import material.TextComponent
import material.TypographyLocals
import navigation.NavGraphNode
import navigation.NavNode
import navigation.NextDestinationStep
import notifications.AccessibilityManagerCompat
import notifications.NotificationApi24
import notifications.NotificationApi28
import notifications.NotificationManagerWrapper
import org.jsoup.Jsoup
import resources.StringResources
import rum.Application
import rum.Display
import rum.FlutterBuildTime
import rum.Position
import androidx.compose.runtime.Composer as ComposerImpl
import W.d_2 as NodeUpdater
import app.chat.thread.MainScreenLambda
import screens.ScreenRestart
import screens.TopBarContent
import selection.BoundaryFunction
import selection.CurrentLineLambda
import selection.SelectableInfo
import selection.SelectionAnchor
import selection.SelectionRange
import selection.SnappedAnchorLambda
import sqlite.SqlQuery
import sqlitedb.SqlDatabase
import style.TextAlignment
import taskbridge.ContinuationListener
import taskbridge.DirectExecutor
import tasks.PendingTask
import textselection.SelectionLayoutInfo
import textutil.StringBuilders
import traversal.FirstMatchFinder
import ui.Alignments
import ui.Modifiers
import androidx.compose.ui.Modifier as UiModifier
import viewmodels.LocalOwners
import work.BackoffPolicy

abstract class AppUtils {

    abstract fun linkNext(waiter: WaiterNode?, next: WaiterNode?)

    abstract fun setThread(waiter: WaiterNode?, thread: Thread?)

    abstract fun swapListeners(future: FutureBase?, expected: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun swapValue(future: FutureBase?, expected: Any?, update: Any?): Boolean

    abstract fun swapWaiters(future: FutureBase?, expected: WaiterNode?, update: WaiterNode?): Boolean

    companion object {
        @JvmStatic
        fun showConfirmDialog(context: Context, titleId: Int, messageId: Int, acceptAction: () -> Unit) {
            // The "no" button gets this listener and index 0, and acceptAction gets index 1, so
            // only "yes" runs the caller's code.
            val declineAction = EmptyAction(0)
            val builder = DialogBuilder(context).setTitle(context.resources.getString(titleId))
            // The title, message and both buttons are written into the builder's params before
            // create(), so the shown dialog carries all of them.
            val messageParams = builder.params
            // getText on the params' context keeps any styling in the string resource, which
            // getString would drop.
            messageParams.message = messageParams.context.getText(messageId)
            val noText = context.resources.getString(R.string.no)
            val noListener = DialogActionListener(declineAction, 0)
            val buttonParams = builder.params
            buttonParams.negativeText = noText
            buttonParams.negativeListener = noListener
            val yesText = context.resources.getString(R.string.yes)
            val yesListener = DialogActionListener(acceptAction, 1)
            buttonParams.positiveText = yesText
            buttonParams.positiveListener = yesListener
            builder.create().show()
        }

        @JvmStatic
        fun findActivity(context: Context): HostActivity? {
            // Walks down the chain of ContextWrapper base contexts, since views and Compose often
            // hold a wrapped context rather than the activity itself.
            var currentContext = context
            while (currentContext !is HostActivity) {
                // The chain ended at a context that wraps nothing without meeting a HostActivity,
                // for example an application context.
                if (currentContext !is ContextWrapper) {
                    return null
                }
                currentContext = currentContext.baseContext
            }
            return currentContext
        }

        // 3 = bold italic, 1 = bold, 2 = italic, 0 = normal
        @JvmStatic
        fun getTypefaceStyle(fontWeight: FontWeight, fontStyle: Int): Int {
            // Any weight that compares at or above Bold counts as bold, so weights heavier than
            // Bold also give 1 or 3.
            val isBold = fontWeight.compareTo(FontWeight.Bold) >= 0
            val isItalic = FontStyle.matches(fontStyle, 1)
            // Italic plus bold gives 3, bold alone 1, italic alone 2, and neither leaves 0.
            var style = 0
            if (isItalic && isBold) {
                style = 3
            } else if (isBold) {
                style = 1
            } else if (isItalic) {
                style = 2
            }
            return style
        }

        @JvmStatic
        fun parseDateToCalendar(date: String): Calendar {
            // Starts at the current time, so text that fails to parse leaves the calendar on the
            // moment of the call, after the error is logged.
            val calendar = Calendar.getInstance()
            try {
                calendar.time = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date)
            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
            }
            return calendar
        }

        @JvmStatic
        fun getPicturesPath(fragment: FragmentParent): String {
            val path = fragment.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return path.toString()
        }

        @JvmStatic
        fun getPictureFile(context: Context, fileName: String): File {
            // The directory is the app-specific pictures folder on external storage, which needs
            // no storage permission.
            val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            if (storageDir != null && !storageDir.exists()) {
                // A failed mkdirs is only logged; the File is still returned and writing to it
                // later will fail.
                if (!storageDir.mkdirs()) {
                    Logs.root.log("Main", "failed to create directory")
                }
            }
            return File("${storageDir?.path}${File.separator}${fileName}")
        }

        @JvmStatic
        fun formatDateString(dateString: String?): String {
            val displayDate: String
            try {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // A null input becomes the empty string, which fails to parse and so ends in
                // "Unknown".
                val date: Date? = sdf.parse(dateString ?: "")
                val calendar = Calendar.getInstance()

                if (date != null) {
                    calendar.time = date
                }
                // The stored date is read as "yyyy-MM-dd" and shown with the locale's datePattern,
                // so only the day is displayed.
                displayDate = SimpleDateFormat(localePatterns().datePattern(), Locale.getDefault()).format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                return "Unknown"
            }
            return displayDate
        }

        @JvmStatic
        fun formatCalendarLong(calendar: Calendar):String{
            val displayDate = SimpleDateFormat(localePatterns().longDatePattern(), Locale.getDefault()).format(calendar.time)
            return displayDate
        }

        @JvmStatic
        fun formatDate(calendar: Calendar):String{
            val displayDate = SimpleDateFormat(localePatterns().datePattern(), Locale.getDefault()).format(calendar.time)
            return displayDate
        }

        @JvmStatic
        fun formatTimestamp(timestamp: String, outputIs24hrsFormat: Boolean, readAsUtc: Boolean): String {
            val displayTimestamp: String
            try {
                // With readAsUtc the text is read as UTC; otherwise it is read in the device zone.
                val tz = if (readAsUtc) (TimeZone.getTimeZone("UTC")) else null
                val sourceTimeZone = tz ?: TimeZone.getDefault()

                // parseDateWithFormats swallows its own parse errors and returns null, so
                // unmatched text reaches the next lines as null.
                val date = parseDateWithFormats(timestamp, sourceTimeZone)
                val calendar = Calendar.getInstance(if (readAsUtc) (TimeZone.getTimeZone("UTC")) else (TimeZone.getDefault()))

                // With no parsed date the calendar keeps its creation time, so the current moment
                // is formatted instead of failing.
                if (date != null) {
                    calendar.time = date
                }
                // Moving the calendar to the device zone makes the formatted fields show local
                // time; the instant itself is unchanged.
                calendar.timeZone = TimeZone.getDefault()
                val patterns = localePatterns()
                // The caller picks 24-hour or 12-hour output; both patterns come from the same
                // locale set.
                val pattern = if(outputIs24hrsFormat) patterns.dateTime24Pattern() else patterns.dateTimePattern()
                displayTimestamp = SimpleDateFormat(pattern.toString(), Locale.getDefault()).format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                return ""
            }
            return displayTimestamp
        }

        // Bit 1 of defaults makes the 24-hour flag fall back to false
        @JvmStatic
        fun formatTimestampOptional(
            timestamp: String,
            defaults: Int,
            outputIs24hrsFormat: Boolean
        ): String {
            // Always reads the timestamp as UTC; for example defaults 1 with outputIs24hrsFormat
            // true still gives 12-hour output.
            return formatTimestamp(timestamp, if ((defaults and 1) != 0) false else outputIs24hrsFormat, true)
        }

        @JvmStatic
        fun formatWithPattern(timestamp: String, pattern: String): String{
            val displayTimestamp: String
            try {
                val sourceTimeZone = TimeZone.getDefault()

                // Reads and shows the time in the device zone, using the caller's pattern in place
                // of a locale pattern.
                val date = parseDateWithFormats(timestamp, sourceTimeZone)
                val calendar = Calendar.getInstance(TimeZone.getDefault())

                if (date != null) {
                    calendar.time = date
                }
                calendar.timeZone = TimeZone.getDefault()
                localePatterns()
                displayTimestamp = SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                return ""
            }
            return displayTimestamp
        }

        @JvmStatic
        fun formatUtcDate(timestamp: String): String{
            val displayTimestamp: String
            try {
                val sourceTimeZone = TimeZone.getTimeZone("UTC") ?: TimeZone.getDefault()

                // Tries the plain "yyyy-MM-dd'T'HH:mm:ss" pattern first in UTC, then the longer
                // format list.
                val date = parseIsoDate(timestamp, sourceTimeZone)
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

                // Unlike the other formatters, unparsable text does not fall back to the current
                // time: the thrown ParseException makes the method return the empty string.
                calendar.time = date ?: throw ParseException(timestamp, 0)
                calendar.timeZone = TimeZone.getDefault()
                // The result uses the locale's long date pattern in the device zone.
                displayTimestamp = SimpleDateFormat(localePatterns().longDatePattern(), Locale.getDefault()).format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                return ""
            }
            return displayTimestamp
        }

        @JvmStatic
        fun fetchPageTitle(url: String?): String? {
            var title = ""
            try {
                // Jsoup.connect(...).get() fetches the page over the network and blocks, so
                // callers must run this off the main thread.
                val document = Jsoup.connect(url ?: "").get()
                val metaTags = document.select("meta[property=og:title]")
                // An og:title meta tag takes priority; when such tags exist but none has a content
                // attribute, the title stays empty and the <title> element is not consulted.
                if (!metaTags.isEmpty()) {
                    for (element in metaTags) {
                        if (element.hasAttr("content")) {
                            title = element.attr("content")
                            break
                        }
                    }
                } else {
                    val head = document.head()
                    // Finds the first title element under the head and collapses its whitespace
                    // runs before trimming.
                    val titleElement = FirstMatchFinder(HtmlDocument.TITLE_EVALUATOR).find(head, head)
                    if (titleElement != null) {
                        val text = titleElement.text()
                        val builder = StringBuilders.borrowBuilder()
                        StringBuilders.appendNormalisedWhitespace(text, builder, false)
                        title = StringBuilders.releaseBuilder(builder).trim()
                    }
                }
                // Success returns the title found, which may be empty; only an exception falls
                // through to return the url itself.
                return title
            } catch (e: Exception) {
                Logs.root.error(e.message ?: title)
            }
            return url
        }

        @JvmStatic
        fun formatDateOrUnknown(timestamp: String, outputIs24hrsFormat: Boolean): String {
            // Blank or empty input returns "Unknown" without parsing.
            return if (!CommonExtensions.hasText(timestamp)) {
                "Unknown"
            } else {
                try {
                    // Input is read as UTC and shown in the device zone, with the 24-hour or
                    // 12-hour pattern the caller picks.
                    val date = parseUtcDate(timestamp)
                    val calendar = Calendar.getInstance()

                    // Unmatched text leaves the calendar at the current time, so the current
                    // moment is shown rather than "Unknown".
                    if (date != null) {
                        calendar.time = date
                    }

                    calendar.timeZone = TimeZone.getDefault()

                    val dateFormat = SimpleDateFormat(
                        if (outputIs24hrsFormat) localePatterns().dateTime24Pattern().toString() else localePatterns().dateTimePattern().toString(),
                        Locale.getDefault()
                    )

                    dateFormat.format(calendar.time)

                } catch (e: ParseException) {
                    Logs.root.error(e.message ?: "")
                    "Unknown"
                }
            }
        }

        @JvmStatic
        fun formatDateTimeOrUnknown(timestamp: String): String {
            return if (!CommonExtensions.hasText(timestamp)) {
                "Unknown"
            } else {
                try {
                    // Same path as formatDateOrUnknown, but formats with the date-only pattern.
                    val date = parseUtcDate(timestamp)
                    val calendar = Calendar.getInstance()

                    if (date != null) {
                        calendar.time = date
                    }

                    calendar.timeZone = TimeZone.getDefault()

                    val dateFormat = SimpleDateFormat(localePatterns().datePattern().toString(), Locale.getDefault())
                    dateFormat.format(calendar.time)

                } catch (e: ParseException) {
                    Logs.root.error(e.message ?: "")
                    "Unknown"
                }
            }
        }

        @JvmStatic
        fun formatLocalDate(timestamp: String): String{
            val displayTimestamp: String
            try {
                // Reads as UTC and shows the long date in the device zone; unmatched text shows
                // the current date.
                val date = parseUtcDate(timestamp)
                val calendar = Calendar.getInstance()

                if (date != null) {
                    calendar.time = date
                }

                calendar.timeZone = TimeZone.getDefault()


                val dateFormat = SimpleDateFormat(localePatterns().longDatePattern(), Locale.getDefault())
                displayTimestamp = dateFormat.format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                return ""
            }
            return displayTimestamp
        }

        @JvmStatic
        fun formatLocalDateOrEmpty(timestamp: String): String {
            var displayTimestamp = ""
            // Blank input and parse failures both leave the empty string.
            if (CommonExtensions.hasText(timestamp)) {
                try {
                    val date = parseUtcDate(timestamp)
                    val calendar = Calendar.getInstance()

                    if (date != null) {
                        calendar.time = date
                    }

                    calendar.timeZone = TimeZone.getDefault()

                    displayTimestamp = SimpleDateFormat(localePatterns().longDatePattern(), Locale.getDefault()).format(calendar.time)
                } catch (e: ParseException) {
                    Logs.root.error(e.message ?: "")
                }
            }
            return displayTimestamp
        }

        @JvmStatic
        fun KeyEvent.toMetaState(): Long{
            // Only the key code is passed on; the event's action and meta flags play no part.
            return android.support.v4.media.session.b_2.h(this.keyCode)
        }

        @JvmStatic
        fun resolveLinkTitle(url: String): String? {
            var result: String? = url
            // Only links starting with the Drive or Docs https prefixes fetch a page title, over
            // the network; any other url comes back unchanged.
            if (isGoogleDriveLink(url)) {
                result = fetchPageTitle(url)
            } else if (url.startsWith("https://docs.google.com")) {
                result = fetchPageTitle(url)
            }
            return result
        }

        @JvmStatic
        fun localePatterns(): DatePatterns {
            // Chosen on each call from the default locale's country code, so a locale change takes
            // effect at once; "GB" and "MX" have their own sets and every other country uses the
            // default set.
            val country = Locale.getDefault().country
            return when (country) {
                "GB" -> UkDatePatterns()
                "MX" -> MxDatePatterns()
                else -> DefaultDatePatterns()
            }
        }

        @JvmStatic
        fun getLocaleConfig(): LocaleConfig {
            val locale = Locale.getDefault()
            // Only "GB" gives true; "MX" and every other country give false.
            return when (locale.country) {
                "GB" -> LocaleConfig(true)
                "MX" -> LocaleConfig(false)
                else -> LocaleConfig(false)
            }
        }

        @JvmStatic
        fun formatDateAtTime(timestamp: String): String{
            localePatterns()
            val displayTimestamp: String
            try {
                val sourceTimeZone = TimeZone.getDefault()
                // Reads the timestamp in the device zone for the day part, while formatUtcDate
                // below reads the same text as UTC for the date part.
                val date = parseIsoDate(timestamp, sourceTimeZone)
                val calendar = Calendar.getInstance(TimeZone.getDefault())

                if (date != null) {
                    calendar.time = date
                }
                calendar.timeZone = TimeZone.getDefault()
                val pattern = localePatterns().dayPattern()
                displayTimestamp = SimpleDateFormat(pattern.toString(), Locale.getDefault()).format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                // A failed day parse still returns the date part, leaving the text empty before "
                // at ".
                return "${""} at ${formatUtcDate(timestamp)}"
            }
            localePatterns()
            // Joins the day-pattern text and the long date with the English word "at", whatever
            // the locale.
            return "${displayTimestamp} at ${formatUtcDate(timestamp)}"
        }

        @JvmStatic
        fun extractLastMatch(input: String?): String {
            val pattern = ExtractPatterns.PATTERN
            val matcher = pattern.matcher(input ?: "")

            var lastMatch: String? = ""
            // find() steps through every match in order, so after the loop lastMatch holds the
            // final one.
            while (matcher.find()) {
                lastMatch = matcher.group()
            }
            // The last match must also match the whole pattern on its own; an input with no match
            // leaves "" and returns "".
            return if (lastMatch.isNullOrEmpty() || !ExtractPatterns.PATTERN.matcher(lastMatch).matches()) {
                ""
            } else {
                lastMatch
            }
        }

        @JvmStatic
        fun Context.getPrimaryColor(attrId: Int): Int {
            val typedValue = TypedValue()
            // resolveRefs true follows references, so an attribute that points at a color resource
            // yields the final color value.
            theme.resolveAttribute(attrId, typedValue, true)
            return typedValue.data
        }

        @JvmStatic
        fun identityScale(): Scale {
            // A factor of 1 on both axes leaves sizes unchanged.
            return Scale(1.0f, 1.0f)
        }

        @JvmStatic
        fun KeyEvent.getKeyActionType(): Int{
            return when (this.action) {
                // Key down maps to 2, key up to 1, and any other action, such as a repeated
                // multiple event, to 0.
                KeyEvent.ACTION_DOWN -> 2
                KeyEvent.ACTION_UP -> 1
                else -> 0
            }
        }

        @JvmStatic
        fun showPreviewIfSupported(
            record: ClassroomRecord,
            composer: ComposerImpl,
            changed: Int
        ) {
            // The group key must match endRestartGroup below on every path, or the composer's
            // group structure breaks.
            composer.startRestartGroup(-885832302)
            // Bits 1 and 2 of changed carry the caller's knowledge of record; when both are clear,
            // the composer compares record itself and stores 4 for changed or 2 for same.
            val dirty = if ((changed and 6) == 0) {
                (if (composer.changed(record)) 4 else 2) or changed
            } else {
                changed
            }
            // Work is skipped only when the record is marked unchanged (2), bit 0 is clear, and
            // the composer allows skipping.
            if ((dirty and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else if (record.attachment is DocumentAttachment) {
                val context = composer.consume(LocalContext) as Context
                val contract = ResultContract(4)
                composer.startReplaceGroup(-147096620)
                val contextChanged = composer.changedInstance(context)
                val recordBits = dirty and 0xe
                // The remembered result callback is rebuilt when the context instance changes or
                // record is marked changed (bits 1 to 3 equal 4).
                val resultInvalid = contextChanged or (recordBits == 4)
                var onResult = composer.rememberedValue()
                val empty = ComposerImpl.Empty
                // Empty marks a slot that has never been written, the first composition.
                if (resultInvalid || onResult === empty) {
                    onResult = ContextRecordCallback(8, context, record)
                    composer.updateRememberedValue(onResult)
                }
                @Suppress("UNCHECKED_CAST")
                val resultCallback = onResult as (Any?) -> Unit
                composer.endReplaceGroup()
                // The launcher is remembered by the helper, and its identity feeds the click
                // action's invalidation check below.
                val launcher = FragmentViewModelHelper.rememberLauncher(contract, resultCallback, composer, 0)
                composer.startReplaceGroup(-147085789)
                // The click action also depends on the launcher, so a new launcher gives a new
                // action.
                val clickInvalid = composer.changedInstance(context) or (recordBits == 4) or composer.changedInstance(launcher)
                var onClick = composer.rememberedValue()
                if (clickInvalid || onClick === empty) {
                    onClick = LaunchDocumentAction(context, record, launcher, 0)
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickAction = onClick as () -> Unit
                composer.endReplaceGroup()
                CommonComposables.ActionButton(clickAction, null, false, null, composer, 0)
            }
            // The restart scope re-runs this function with the same record and changed flags when
            // its state is invalidated.
            composer.endRestartGroup()?.updateScope(PreviewRestart(record, changed, 0))
        }

        @JvmStatic
        fun extractBits(value: Int, shift: Int): Int {
            // Takes five bits starting at shift; for value 864 and shift 5, 864 shr 5 = 27, and 27
            // and 31 = 27.
            return (value shr shift) and 0x1f
        }

        @JvmStatic
        fun showDocumentPreview(
            attachment: Attachment,
            modifier: UiModifier,
            onAction: (Any?) -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(-734607724)
            // Group position to unwind to when returning early
            val groupIndex = composer.currentMarker
            // Each parameter owns three bits of dirty: attachment bits 1 to 3 (6), modifier bits 4
            // to 6 (0x30) and onAction bits 7 to 9 (0x180), each filled with a changed or same
            // value when the caller left them clear.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(attachment)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(onAction)) 256 else 128)
            }
            // 0x93 selects bit 0 plus the low bit pair of each parameter; 146 means all three are
            // marked same with bit 0 clear.
            if ((dirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Builds a layout node by hand: the measure policy, composition locals, modifier
                // and key hash are written only when new or different.
                val measurePolicy = BoxLayout.measurePolicy(Alignments.CONTENT_ALIGNMENT, false)
                val keyHash = composer.compoundKeyHash
                val locals = composer.currentCompositionLocalMap
                val materialized = Modifiers.materialize(composer, modifier)
                val factory = G0.j_2.b
                composer.startReusableNode()
                // While inserting, a fresh node comes from the factory; on recomposition the
                // existing node is reused.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.N(composer, measurePolicy, G0.j_2.e)
                NodeUpdater.N(composer, locals, G0.j_2.d)
                val setKeyHash = G0.j_2.f
                // The key hash is written again only for a new node or when the remembered one
                // differs.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    KeyHashes.apply(keyHash, composer, keyHash, setKeyHash)
                }
                NodeUpdater.N(composer, materialized, G0.j_2.c)
                composer.startReplaceGroup(567642841)
                composer.startReplaceGroup(-1367162352)
                // A document that cannot be previewed shows a centred message in place of the
                // viewer.
                if (attachment is DocumentAttachment && !attachment.isPreviewable) {
                    val message = StringResources.get(R.string.unsupported_document_preview, composer)
                    val bodyStyle = (composer.consume(TypographyLocals.LOCAL) as AppTypography).body
                    TextComponent.Text(
                        message,
                        androidx.compose.foundation.layout.c_2.k(
                            androidx.compose.foundation.layout.c_2.c,
                            Alignments.MESSAGE_ALIGNMENT
                        ),
                        0L, 0L, null, null, null, 0L, null, TextAlignment(3), 0L, 0, false, 0, 0, null, bodyStyle,
                        composer, 48, 0, 65020
                    )
                    // Close every group opened since the start of this function
                    composer.endToMarker(groupIndex)
                    // This early return needs its own restart scope registration, since the one at
                    // the end is never reached.
                    composer.endRestartGroup()?.updateScope(DocumentRestart(attachment, modifier, onAction, changed, 0))
                    return
                }
                composer.endReplaceGroup()
                // Passes attachment's bits (0xe), fixed bits 0x30 for the modifier slot and
                // onAction's bits (0x380) to the viewer.
                DatePatterns.showDocument(
                    attachment,
                    androidx.compose.foundation.layout.c_2.c,
                    onAction,
                    composer,
                    (dirty and 0xe) or 0x30 or (dirty and 0x380)
                )
                // Closes the outer replace group opened before the node content, then the node
                // itself.
                composer.endReplaceGroup()
                composer.endNode()
            }
            composer.endRestartGroup()?.updateScope(DocumentRestart(attachment, modifier, onAction, changed, 1))
        }

        @JvmStatic
        fun isFragmentGetContextFixEnabled(context: Context): Boolean {
            // Fails when the application does not provide the entry point
            FragmentViewModelHelper.getEntryPoint(
                CommonComposables.unwrapApplication(context.applicationContext),
                FragmentContextEntryPoint::class.java
            ) as SingletonComponentImpl
            // A count above one fails checkState with the message; zero entries means the fix is
            // on.
            val flags = RegularSet.EMPTY
            Conditions.checkState(flags.count <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
            if (flags.isEmpty()) {
                return true
            }
            // With exactly one entry, that entry's Boolean value decides.
            return (flags.setIterator() as AnalyticsTracker).next() as Boolean
        }

        @JvmStatic
        fun showRecordScreen(
            record: ClassroomRecord,
            onAction: (Any?) -> Unit,
            onBack: () -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            composer.startRestartGroup(944764360)
            // Dirty slots: record in bits 1 to 3, onAction in bits 4 to 6, onBack in bits 7 to 9,
            // each filled from the composer when the caller left them clear.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(record)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onAction)) 32 else 16)
            }
            val checkedDirty = if ((changed and 0x180) == 0) {
                dirty or (if (composer.changedInstance(onBack)) 256 else 128)
            } else {
                dirty
            }
            if ((checkedDirty and 0x93) == 146 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // A record whose attachment has an empty file url draws nothing; the restart group
                // is still closed and given a scope before returning.
                if (record.attachment.fileUrl().length == 0) {
                    composer.endRestartGroup()?.updateScope(RecordScreenRestart(record, onAction, onBack, changed, 0))
                    return
                }
                // The top bar lambda gets record and onBack, and the content lambda gets record
                // and onAction; each is remembered under its own key.
                ScaffoldComponent.Scaffold(
                    null,
                    ScaffoldComponent.rememberState(null, composer, 3),
                    ComposableLambdas.remember(798415907, TopBarContent(1, record, onBack), composer),
                    null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L,
                    ComposableLambdas.remember(925756362, MainScreenLambda(1, record, onAction), composer),
                    composer, 384, 12582912, 131065
                )
            }
            composer.endRestartGroup()?.updateScope(RecordScreenRestart(record, onAction, onBack, changed, 1))
        }

        @JvmStatic
        fun isGoogleDriveLink(url: String): Boolean {
            // Case-sensitive prefix test on https only; isDriveUrl is the looser regex check.
            return url.startsWith("https://drive.google.com")
        }

        @JvmStatic
        fun showRecordRoute(
            viewModel: DocumentViewModel?,
            onBack: () -> Unit,
            composer: ComposerImpl,
            changed: Int
        ) {
            var model = viewModel
            composer.startRestartGroup(1190713582)
            // The viewModel slot is never compared: when the caller left it clear it is marked 2,
            // so only onBack's bits can make the call skippable.
            var dirty = if ((changed and 6) == 0) changed or 2 else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onBack)) 32 else 16)
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                // Bit 0 of changed with valid defaults means the caller's arguments stand, so the
                // defaults group is skipped.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(1729797275)
                    // Without a ViewModelStoreOwner in composition this throws instead of building
                    // a model.
                    val owner = LocalOwners.current(composer)
                        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                    // Owners that supply default creation extras pass them to the model factory;
                    // others pass an empty set.
                    val extras = if (owner is DefaultsProvider) owner.defaultViewModelCreationExtras else ExtrasBundles.EMPTY
                    val created = com.launchdarkly.sdk.android.D_2.L(DocumentViewModel::class, owner, extras, composer)
                    composer.endReplaceGroup()
                    model = created as DocumentViewModel
                }
                // Clears the model's bits, since the model may have been replaced above and its
                // earlier change state no longer applies.
                val dirtyWithoutModel = dirty and 0xe.inv()
                composer.endDefaults()
                // Collecting the model's state as Compose state makes each new record recompose
                // this screen; the value must be a ClassroomRecord or the cast throws.
                val value = StateCollectors.collectAsState(model!!.state, composer).value as ClassroomRecord
                composer.startReplaceGroup(1481097648)
                val modelChanged = composer.changed(model)
                var addAction = composer.rememberedValue()
                // The model::add reference is remembered so the screen receives the same function
                // object until the model changes.
                if (modelChanged || addAction === ComposerImpl.Empty) {
                    val reference = model::add
                    composer.updateRememberedValue(reference)
                    addAction = reference
                }
                @Suppress("UNCHECKED_CAST")
                val onAction = addAction as (Any?) -> Unit
                composer.endReplaceGroup()
                // onBack's bits move from 0x30 into showRecordScreen's third slot (shl 3 gives
                // 0x180 and 0x200 within 0x380); record and onAction are passed with clear bits,
                // so the callee compares them itself.
                showRecordScreen(value, onAction, onBack, composer, (dirtyWithoutModel shl 3) and 0x380)
            }
            // The restart scope carries the resolved model, so a re-run reuses it.
            composer.endRestartGroup()?.updateScope(ScreenRestart(changed, 1, model, onBack))
        }

        @JvmStatic
        fun isNotValidEmail(email: String): Boolean {
            // The whole string must match the platform email pattern; a valid address with
            // trailing text counts as invalid.
            return !Patterns.EMAIL_ADDRESS.matcher(email).matches()
        }

        @JvmStatic
        fun buildSelectionRange(layout: SelectionLayoutInfo, boundary: BoundaryFunction): SelectionRange {
            // A cross status of 1 marks the selection as crossed; both anchors and the range take
            // that flag.
            val crossed = layout.crossStatus() == 1
            val info = layout.info as SelectableInfo
            return SelectionRange(
                anchorFromBoundary(info, crossed, true, boundary),
                anchorFromBoundary(info, crossed, false, boundary),
                crossed
            )
        }

        @JvmStatic
        fun isNotValidPhone(phone: String): Boolean {
            val matches = Patterns.PHONE.matcher(phone).matches()
            // Valid only when the platform phone pattern matches and the text is exactly ten
            // characters; "0123456789" passes, while "555-1234" fails on length.
            return !(phone.length == 10 && matches)
        }

        @JvmStatic
        fun updateSelectionAnchor(
            layout: SelectionLayoutInfo,
            info: SelectableInfo,
            previousAnchor: SelectionAnchor
        ): SelectionAnchor {
            val isStartHandle = layout.isStartHandle
            val rawEnd = info.rawEndOffset
            val rawStart = info.rawStartOffset
            val currentOffset = if (isStartHandle) rawStart else rawEnd
            // The line and the snapped anchor are lazy, so the layout work runs only on the
            // branches that read them; NONE skips locking as they stay on one thread.
            val currentLine = lazy(LazyThreadSafetyMode.NONE, CurrentLineLambda(info, currentOffset))
            val otherOffset = if (isStartHandle) rawEnd else rawStart
            val snappedAnchor = lazy(
                LazyThreadSafetyMode.NONE,
                SnappedAnchorLambda(info, currentOffset, otherOffset, layout, currentLine)
            )
            var result = previousAnchor
            // An anchor whose selectable id is not 1 is replaced by the snapped anchor at once.
            if (1L != previousAnchor.selectableId) {
                result = snappedAnchor.value as SelectionAnchor
            } else {
                val previousRaw = info.rawPreviousOffset
                // When the handle has not moved, the previous anchor is returned unchanged.
                if (currentOffset != previousRaw) {
                    val layoutResult = info.layoutResult
                    val previousLine = layoutResult.lineForOffset(previousRaw)
                    // Moving to another line always snaps.
                    if ((currentLine.value as Number).toInt() != previousLine) {
                        result = snappedAnchor.value as SelectionAnchor
                    } else {
                        val previousOffset = previousAnchor.offset
                        val wordBoundary = layoutResult.wordBoundary(previousOffset)
                        // Tells whether the handle moved in the direction that grows the
                        // selection: for the start handle of an uncrossed selection, toward lower
                        // offsets; a reversed pair (rawStart > rawEnd) flips the direction through
                        // the xor.
                        val movedForward = if (isStartHandle xor (rawStart >= rawEnd && rawStart > rawEnd)) {
                            currentOffset < previousRaw
                        } else {
                            currentOffset > previousRaw
                        }
                        // A previous offset of -1, or growing movement, may snap; shrinking
                        // movement always gives the plain character anchor.
                        if (previousRaw == -1 || currentOffset != previousRaw && movedForward) {
                            // Snap only while the previous anchor sat on a word edge
                            if (previousOffset != (wordBoundary shr 32).toInt() &&
                                previousOffset != (0xffffffffL and wordBoundary).toInt()
                            ) {
                                result = info.anchorForOffset(currentOffset)
                            } else {
                                result = snappedAnchor.value as SelectionAnchor
                            }
                        } else {
                            result = info.anchorForOffset(currentOffset)
                        }
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun isListNullOrEmpty(list: List<*>?): Boolean {
            return if (CommonExtensions.isNull(list)) {
                true
            } else {
                // A non-null list's isEmpty result is turned into the returned Boolean by the
                // helper.
                android.support.v4.media.session.b_2.F(list?.isEmpty())
            }
        }

        // Drops an identical span on the same range before setting the new one
        @JvmStatic
        fun replaceSpan(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
            for (existing in builder.getSpans(start, end, span.javaClass)) {
                // Only spans of the same class with the same range and the flag 33
                // (SPAN_EXCLUSIVE_EXCLUSIVE) are removed; spans with other ranges or flags stay.
                if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end &&
                    builder.getSpanFlags(existing) == 33
                ) {
                    builder.removeSpan(existing)
                }
            }
            // The span is always set with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge
            // is not taken into it.
            builder.setSpan(span, start, end, 33)
        }

        @JvmStatic
        fun formatTimeLabel(timestamp: String?): String {
            val displayTimestamp: String
            try {
                // The input carries no year, so the parsed date gets SimpleDateFormat's default
                // year; only the time fields matter for the label pattern.
                val inputFormat = SimpleDateFormat("MMM dd | hh:mm aa", Locale.getDefault())

                val dateTime = inputFormat.parse(timestamp)
                val calendar = Calendar.getInstance()

                calendar.time = dateTime

                val outputFormat = SimpleDateFormat(localePatterns().timeLabelPattern(), Locale.getDefault())
                displayTimestamp = outputFormat.format(calendar.time)

            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
                e.printStackTrace()
                return ""
            }
            return displayTimestamp
        }

        @JvmStatic
        fun anchorFromBoundary(
            info: SelectableInfo,
            crossed: Boolean,
            isStart: Boolean,
            boundary: BoundaryFunction
        ): SelectionAnchor {
            // Asks the boundary function for the range around the start or end raw offset.
            val range = boundary.boundaryOf(info, if (isStart) info.rawStartOffset else info.rawEndOffset)
            // Pick one of the two offsets packed into the range
            val offset = if (crossed xor isStart) range shr 32 else 0xffffffffL and range
            return info.anchorForOffset(offset.toInt())
        }

        @JvmStatic
        fun formatNumberWithUnit(value: String): String {
            return try {
                // Splits at the first space: "1234.5 kg" gives number "1234.5" and unit "kg",
                // formatted as "1,234.5 kg" under a US locale.
                val unit = value.substringAfter(" ", "")
                val numberString = value.substringBefore(" ")
                val number = numberString.toDouble()
                val formattedNumber = NumberFormat.getInstance().format(number)
                // With no space the unit is empty and only the formatted number is returned.
                if (unit.isEmpty()) formattedNumber else "$formattedNumber $unit"
            } catch (e: NumberFormatException) {
                Logs.root.error(e.message ?: "")
                e.printStackTrace()
                // Text whose first part is not a number comes back unchanged.
                value
            }
        }

        @JvmStatic
        fun NotificationManagerWrapper.areAllChannelsEnabled(): Boolean {
            val manager = this.manager
            // With app notifications switched off, no channel is checked.
            if (!NotificationApi24.areEnabled(manager)) {
                return false
            }
            val channels = AccessibilityManagerCompat.getChannels(manager)
            // Checks every channel, even after one is found disabled, and then requires all to be
            // enabled; an app with no channels yields true.
            val channelStates = channels.map { channel ->
                var enabled = true
                // Importance 0 is IMPORTANCE_NONE, a channel the user has turned off.
                if (channel.importance != 0) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        val groupId = channel.group
                        var blocked: Boolean? = null
                        val channelGroup: NotificationChannelGroup? = if (sdkInt < 28) {
                            AccessibilityManagerCompat.getChannelGroups(manager)
                                .firstOrNull { AccessibilityManagerCompat.getGroupId(it) == groupId }
                        } else {
                            // On API 28 and later a channel also counts as disabled when its group
                            // is blocked; a channel with no group found keeps blocked as null.
                            NotificationApi28.getChannelGroup(manager, groupId)
                        }
                        if (channelGroup != null) {
                            blocked = channelGroup.isBlocked
                        }
                        if (android.support.v4.media.session.b_2.E(blocked)) {
                            enabled = false
                        }
                    }
                } else {
                    enabled = false
                }
                enabled
            }
            return channelStates.all { it }
        }

        // Bit 2 of defaults selects STARTED, bit 3 sets the flag passed to the collector
        @JvmStatic
        fun collectWithLifecycle(
            flow: DataFlow,
            lifecycleOwner: LifecycleHost,
            state: LifeState,
            observer: suspend (Any?) -> Unit,
            defaults: Int
        ) {
            // Bit 2 of defaults forces STARTED and overrides the state given.
            val activeState = if ((defaults and 2) != 0) LifeState.STARTED else state
            val flag = (defaults and 4) != 0
            // Launches in the owner's lifecycle scope and returns at once; the collection itself
            // runs inside the launched block.
            CoroutineBuildersKt.launch(
                LifecycleScopes.scopeOf(lifecycleOwner),
                null,
                null,
                CollectOnLifecycle(lifecycleOwner, activeState, flag, flow, observer, null),
                3
            )
        }

        @JvmStatic
        suspend fun awaitTask(task: PendingTask): Any? {
            // An already finished task is answered without suspending: its exception wins over
            // cancellation, and cancellation throws CancellationException.
            if (task.isComplete()) {
                val exception = task.getException()
                if (exception != null) {
                    throw exception
                }
                if (task.canceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                return task.getResult()
            }
            return suspendCoroutineUninterceptedOrReturn { continuation ->
                val cancellable = CancellableTaskContinuation(1, continuation.intercepted())
                // Cancellability must be set up before the listener is added, so a cancel during
                // registration is seen.
                cancellable.initCancellability()
                task.addOnCompleteListener(DirectExecutor.INSTANCE, ContinuationListener(cancellable, 0))
                // Returns the suspension marker unless the listener already resumed the
                // continuation, in which case the value comes back at once.
                cancellable.getResult()
            }
        }

        @JvmStatic
        fun calculateNextRunTime(
            backedOff: Boolean,
            attemptCount: Int,
            backoffPolicy: BackoffPolicy,
            backoffDelay: Long,
            lastEnqueueTime: Long,
            periodCount: Int,
            periodic: Boolean,
            initialDelay: Long,
            flexDuration: Long,
            interval: Long,
            scheduleOverride: Long
        ): Long {
            var nextRunTime = Long.MAX_VALUE
            // An override time wins for periodic work; after the first period it is held at least
            // 900000 ms after the last enqueue, so override 500000 with last enqueue 1000 gives
            // 901000.
            if (scheduleOverride != Long.MAX_VALUE && periodic) {
                if (periodCount != 0) {
                    val minimum = 900000L + lastEnqueueTime
                    if (scheduleOverride < minimum) {
                        return minimum
                    }
                }
                return scheduleOverride
            }
            if (backedOff) {
                // Linear backoff grows as attemptCount × delay, exponential as delay ×
                // 2^(attemptCount − 1): delay 30000 at attempt 3 gives 90000 or 120000.
                val delay = if (backoffPolicy == BackoffPolicy.LINEAR) {
                    attemptCount * backoffDelay
                } else {
                    Math.scalb(backoffDelay.toFloat(), attemptCount - 1).toLong()
                }
                // The delay is capped at 18000000 ms before it is added to the last enqueue time.
                nextRunTime = (if (delay > 18000000L) 18000000L else delay) + lastEnqueueTime
            } else if (periodic) {
                // The first period waits the initial delay; later periods wait one interval after
                // the last enqueue.
                val base = if (periodCount == 0) lastEnqueueTime + initialDelay else lastEnqueueTime + interval
                // A flex window in the first period moves the run earlier: interval 3600000 with
                // flex 900000 and base 0 gives 2700000.
                nextRunTime = if (flexDuration != interval && periodCount == 0) interval - flexDuration + base else base
            } else if (lastEnqueueTime != -1L) {
                nextRunTime = lastEnqueueTime + initialDelay
            }
            return nextRunTime
        }

        /** The ARGB colour [context]'s theme gives the attribute [attr] (e.g. R.attr.colorPrimary). */
        @JvmStatic
        fun resolveThemeColor(context: Context, attr: Int): Int {
            val value = TypedValue()
            context.theme.resolveAttribute(attr, value, true)
            return value.data
        }

        @JvmStatic
        fun isPackageEnabled(context: Context, packageName: String): Boolean {
            if (!CommonExtensions.hasText(packageName)) {
                return false
            }
            try {
                // A package that is not installed throws NameNotFoundException, which gives false.
                context.packageManager.getPackageInfo(packageName, 0)
            } catch (ignored: PackageManager.NameNotFoundException) {
                return false
            }
            // An installed package counts only if its application is enabled; disabled system apps
            // return false.
            return context.packageManager.getApplicationInfo(packageName, 0).enabled
        }

        @JvmStatic
        fun queryDatabase(db: LocalDatabase, sqLiteQuery: SqlQuery, maybeCopy: Boolean): Cursor {
            val cursor = db.query(sqLiteQuery, null)
            // Copying happens only when the caller asks and the cursor is backed by a cursor
            // window.
            if (maybeCopy && cursor is AbstractWindowedCursor) {
                val rowsInCursor = cursor.count
                // count runs the query to its end, so rowsInCursor is the full row count, while
                // the window may hold fewer rows.
                val rowsInWindow = if (cursor.hasWindow()) cursor.window.numRows else rowsInCursor
                // The window holds only part of the rows, so copy them all into memory
                if (rowsInWindow < rowsInCursor) {
                    // use closes the windowed source once the rows are copied, and the in-memory
                    // copy is returned in its place.
                    return cursor.use { source ->
                        val copy = MatrixCursor(source.columnNames, source.count)
                        while (source.moveToNext()) {
                            val row = arrayOfNulls<Any>(source.columnCount)
                            val columnCount = source.columnCount
                            for (index in 0 until columnCount) {
                                // Type codes follow Cursor's FIELD_TYPE constants: 0 null, 1
                                // integer, 2 float, 3 string, 4 blob.
                                row[index] = when (source.getType(index)) {
                                    0 -> null
                                    1 -> source.getLong(index)
                                    2 -> source.getDouble(index)
                                    3 -> source.getString(index)
                                    4 -> source.getBlob(index)
                                    else -> throw IllegalStateException()
                                }
                            }
                            copy.addRow(row)
                        }
                        copy
                    }
                }
            }
            return cursor
        }

        @JvmStatic
        fun sanitizeFileName(fileName: String): String {
            // Each character the class matches is replaced with one underscore, so the length is
            // unchanged; "a?b" becomes "a_b".
            return Regex("[|?*<\\\":>+\\\\[\\\\]/']").replace(fileName, "_")
        }

        @JvmStatic
        fun tintWithAttr(drawable: Drawable?, context: Context, attrId: Int) {
            if (drawable != null) {
                // A null drawable is ignored; otherwise it is tinted with the theme color the
                // attribute resolves to.
                DrawableTint.setTint(drawable, context.getPrimaryColor(attrId))
            }
        }

        @JvmStatic
        fun anchorAt(anchor: SelectionAnchor, info: SelectableInfo, offset: Int): SelectionAnchor {
            // Takes the text direction at the new offset and keeps the old anchor's selectable id.
            val direction = info.layoutResult.directionAt(offset)
            val selectableId = anchor.selectableId
            return SelectionAnchor(direction, offset, selectableId)
        }

        // Helper function to try parsing the date in different formats
        @JvmStatic
        fun parseDateWithFormats(dateString: String?, tz: TimeZone): Date? {
            // Null input returns null without trying any pattern.
            if (dateString == null) return null
            // Order matters: DateFormat.parse reads from the start and may ignore trailing text,
            // so a string that begins like the first pattern is read by it, and later patterns
            // catch only strings it rejects, such as "yyyy-MM-dd HH:mm:ss".
            val formats = listOf(
                "yyyy-MM-dd'T'HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.S'Z'",
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd'T'HH:mm:ssZ",
                "yyyy-MM-dd'T'HH:mm:ss.SSSSZ",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
            )

            var date: Date?
            for (format in formats) {
                try {
                    val dateFormat = SimpleDateFormat(format, Locale.getDefault())

                    // Patterns without an offset field are read in tz; patterns ending in Z, with
                    // an offset, use the zone given in the text.
                    dateFormat.timeZone = tz // Set the timezone

                    date = dateFormat.parse(dateString) // Try parsing the string
                    if (date != null) return date // Return the first successfully parsed date
                } catch (ignored: ParseException) {
                    // Try the next format if this one fails
                }
            }

            return null // Return null if no format is successful
        }

        // Compares by the low 32-bit flag first, then by the float in the high 32 bits
        @JvmStatic
        fun comparePackedValues(first: Long, second: Long): Int {
            // A nonzero low half sorts first, so a flagged value comes before an unflagged one
            // whatever its float.
            val firstFlag = (first and 0xffffffffL).toInt() != 0
            val secondFlag = (0xffffffffL and second).toInt() != 0
            if (firstFlag != secondFlag) {
                return if (firstFlag) -1 else 1
            }
            // With equal flags, high-half floats 2.5 and 1.0 give signum(1.5) = 1; a NaN
            // difference gives 0.
            return Math.signum(Float.fromBits((first shr 32).toInt()) - Float.fromBits((second shr 32).toInt())).toInt()
        }

        @JvmStatic
        fun parseUtcDate(dateString: String?): Date? {
            // Timestamps without an offset are taken as UTC.
            return parseDateWithFormats(dateString, TimeZone.getTimeZone("UTC"))
        }

        @JvmStatic
        fun IntentLauncher.launchCreateDocument(title: String, mimeType: String) {
            // Opens the system document picker so the user chooses where to create a file of the
            // given MIME type, with title as the suggested name.
            val intent = Intent("android.intent.action.CREATE_DOCUMENT")
            intent.addCategory("android.intent.category.OPENABLE")
            intent.type = mimeType
            intent.putExtra("android.intent.extra.TITLE", title)
            launch(intent)
        }

        @JvmStatic
        fun parseIsoDate(dateString: String?, tz: TimeZone): Date? {
            return try {
                // The plain pattern is tried first; a ParseException falls back to the full format
                // list in the same zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

                dateFormat.timeZone = tz // Set the timezone

                dateFormat.parse(dateString)
            } catch (e: ParseException) {
                parseDateWithFormats(dateString, tz)
            }
        }

        @JvmStatic
        fun downloadFile(context: Context, url: String?, fileName: String?) {
            val request = DownloadManager.Request(Uri.parse(url))
            // Visibility 1 is VISIBILITY_VISIBLE_NOTIFY_COMPLETED: the notification shows during
            // the download and stays after it finishes.
            request.setNotificationVisibility(1)
            // The file goes to the public Downloads folder under fileName.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val downloadManager = context.getSystemService("download") as DownloadManager
            // enqueue hands the transfer to the system download service and returns at once.
            downloadManager.enqueue(request)
        }

        @JvmStatic
        fun saveBitmapAsJpeg(bitmap: Bitmap, fileNameToSave: String, externalFilesDir: String): File? {
            var file: File? = null
            try {
                file = File(externalFilesDir + File.separator + fileNameToSave)
                // createNewFile returns false for an existing file, which the FileOutputStream
                // below then overwrites.
                file.createNewFile()

                //Convert bitmap to byte array
                val bitmapData = ByteArrayOutputStream().run {
                    // Quality 100 is the highest JPEG quality; the whole image is held in memory
                    // before it is written.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    toByteArray()
                }

                //write the bytes in file
                FileOutputStream(file).use {
                    it.write(bitmapData)
                    it.flush()
                }
            } catch (e: Exception) {
                // Any exception returns null.
                return null
            }
            return file
        }

        @JvmStatic
        fun dropFtsSyncTriggers(db: SqlDatabase) {
            // All trigger names are read first and the cursor closed before any DROP runs, so the
            // schema is not changed while it is being read.
            val triggerNames = buildList<String> {
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
            for (triggerName in triggerNames) {
                // Only triggers whose names start with Room's FTS content-sync prefix are dropped;
                // others stay.
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                }
            }
        }

        @JvmStatic
        fun toUtcCalendar(timestamp: String): Calendar {
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault())
            format.timeZone = TimeZone.getTimeZone("UTC")
            val calendar = Calendar.getInstance()
            try {
                val date = format.parse(timestamp)
                val now = Date()
                // Parse failures are logged and leave the current time.
                calendar.time = date ?: now
            } catch (e: Exception) {
                Logs.root.error(e.message ?: "")
            }
            // The calendar ends in the device zone, so its fields read in local time.
            calendar.timeZone = TimeZone.getDefault()
            return calendar
        }

        @JvmStatic
        fun valuesEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        @JvmStatic
        fun CharSequence.removeDiacritics(): String {
            // NFD splits accented letters into a base letter and combining marks, which the regex
            // then strips: "café" becomes "cafe".
            val normalized = Normalizer.normalize(this, Normalizer.Form.NFD)
            return Regex("\\p{InCombiningDiacriticalMarks}+").replace(normalized, "")
        }

        @JvmStatic
        fun NavGraphNode.lastDestination(): NavNode {
            // The sequence starts at this node and applies NextDestinationStep until it yields
            // null; last() returns the final node.
            return generateSequence<NavNode>(this, NextDestinationStep.INSTANCE).last()
        }

        @JvmStatic
        fun KClass<out Enum<*>>.enumValueOrDefault(name: String, default: Enum<*>): Enum<*> {
            // A class with no enum constants returns default; names match exactly, including case.
            val enumConstants = this.java.enumConstants ?: return default
            return enumConstants.firstOrNull { it.name == name } ?: default
        }

        @JvmStatic
        fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

        @JvmStatic
        fun parseBuildTime(jsonObject: JsonObject): FlutterBuildTime {
            try {
                // A missing required key makes get return null, and the call on it throws
                // NullPointerException, which is rethrown as JsonParseException.
                val min = jsonObject.get("min").asNumber
                val max = jsonObject.get("max").asNumber
                val average = jsonObject.get("average").asNumber
                // metric_max is optional: when the key is absent it stays null.
                val metricMax = jsonObject.get("metric_max")?.asNumber
                return FlutterBuildTime(
                    min, max, average, metricMax
                )
            } catch(e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
            } catch(e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
            } catch(e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type FlutterBuildTime", e)
            }
        }

        @JvmStatic
        fun parsePosition(jsonObject: JsonObject): Position {
            try {
                // Both coordinates are required and read as longs.
                val x = jsonObject.get("x").asLong
                val y = jsonObject.get("y").asLong
                return Position(
                    x, y
                )
            } catch(e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Position", e)
            } catch(e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Position", e)
            } catch(e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Position", e)
            }
        }

        @JvmStatic
        fun parseApplication(jsonObject: JsonObject): Application {
            try {
                val id = jsonObject.get("id").asString
                return Application(id)
            } catch(e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch(e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            } catch(e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Application", e)
            }
        }

        @JvmStatic
        fun parseDisplay(jsonObject: JsonObject): Display {
            try {
                // viewport is optional; when present it must be a JSON object.
                val viewport = jsonObject.get("viewport")?.let { CommonExtensions.parseViewport(it.asJsonObject) }
                return Display(viewport)
            } catch(e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            } catch(e: NumberFormatException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            } catch(e: NullPointerException) {
                throw JsonParseException("Unable to parse json into type Display", e)
            }
        }

        /** The dialog [showLoadingPopUp] put up; null while none is shown. */
        private var loadingPopUp: Dialog? = null

        /**
         * Puts a spinner over [activity] that the user cannot dismiss; [hideLoadingPopUp] takes it
         * down. A popup still up is replaced, so at most one is shown.
         */
        @JvmStatic
        fun showLoadingPopUp(activity: Activity) {
            // Closes any popup still up first, so the field never loses track of a showing dialog.
            hideLoadingPopUp()
            loadingPopUp = Dialog(activity).apply {
                setContentView(ProgressBar(activity))
                setCancelable(false)
                // A transparent window background leaves only the spinner visible over the
                // activity.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                show()
            }
        }

        @JvmStatic
        fun hideLoadingPopUp() {
            // Can be called with no popup shown; it then only clears the field.
            loadingPopUp?.dismiss()
            loadingPopUp = null
        }

        /** The same colour as [resolveThemeColor]; the toolbars' filter icons are tinted with it. */
        @JvmStatic
        fun resolveColorAttr(context: Context, attr: Int): Int = resolveThemeColor(context, attr)

        /** Whether the user lets the app post notifications at all (the app-wide switch). */
        @JvmStatic
        fun areNotificationsEnabled(manager: NotificationManagerCompat): Boolean =
            manager.areNotificationsEnabled()

        /** The same check as [areNotificationsEnabled], under the name the summary rows use. */
        @JvmStatic
        fun hasNotificationsEnabled(manager: NotificationManagerCompat): Boolean =
            areNotificationsEnabled(manager)

        /** Whether [url] is a Google Drive or Google Docs link (the only links the Drive sheet takes). */
        @JvmStatic
        fun isDriveUrl(url: String): Boolean =
            Regex("^(https?://)?(drive|docs)\\.google\\.com/.+", RegexOption.IGNORE_CASE).matches(url.trim())

        /**
         * Opens [url] in the app that handles it (the browser or the meeting app); [title] names
         * the link in the chooser. Nothing happens when no app can open it.
         */
        @JvmStatic
        fun openLink(context: Context, title: String?, url: String?) {
            // Null or blank urls return without starting anything.
            if (url.isNullOrBlank()) return
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                // The chooser lets the user pick the handling app; without one, the
                // ActivityNotFoundException is only logged.
                context.startActivity(Intent.createChooser(intent, title))
            } catch (e: android.content.ActivityNotFoundException) {
                Logs.root.error(e.message ?: "")
            }
        }

        /**
         * A "yyyy-MM-dd" answer as a calendar at midnight UTC, the zone the date pickers' selection
         * milliseconds use; text that cannot be parsed leaves the current time.
         */
        @JvmStatic
        fun parseCalendarDate(date: String?): Calendar {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            try {
                val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                // The format and calendar share UTC, so the result is midnight UTC on the given
                // day.
                format.timeZone = TimeZone.getTimeZone("UTC")
                // A null date becomes "" and fails with ParseException, leaving the current time.
                calendar.time = format.parse(date ?: "") ?: return calendar
            } catch (e: ParseException) {
                Logs.root.error(e.message ?: "")
            }
            return calendar
        }

        /** The clock the app shows times with: 24-hour in the UK, 12-hour elsewhere. */
        @JvmStatic
        fun currentTimeFormat(): LocaleConfig = getLocaleConfig()

        /** Collects [flow] into [action] while [owner] is at least started. */
        @JvmStatic
        fun <T> observeWhenStarted(flow: Flow<T>, owner: LifecycleOwner, action: suspend (T) -> Unit) =
            flow.collectWhenStarted(owner, action)

        /**
         * Collects [flow] into [block] while [owner] is at least in [state] (started when null or
         * when bit 4 of [defaults] says the default is used); collection stops below that state and
         * starts again on the way back.
         */
        @JvmStatic
        fun <T> launchCollector(
            flow: Flow<T>,
            owner: LifecycleOwner,
            state: Lifecycle.State?,
            block: suspend (T) -> Unit,
            defaults: Int,
        ) {
            // A null state or bit value 4 in defaults chooses STARTED.
            val minState = if ((defaults and 4) != 0 || state == null) Lifecycle.State.STARTED else state
            owner.lifecycleScope.launch {
                // repeatOnLifecycle cancels the collection when the owner drops below minState and
                // starts a new one on return; launch returns at once.
                owner.repeatOnLifecycle(minState) {
                    // collect waits for block to finish on each value before taking the next.
                    flow.collect { block(it) }
                }
            }
        }

        /**
         * Like [launchCollector], but a new value cancels the [block] still running for the
         * previous one (collectLatest).
         */
        @JvmStatic
        fun <T> collectLatestLifecycleFlow(
            flow: Flow<T>,
            owner: LifecycleOwner,
            state: Lifecycle.State?,
            block: suspend (T) -> Unit,
            defaults: Int,
        ) {
            val minState = if ((defaults and 4) != 0 || state == null) Lifecycle.State.STARTED else state
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(minState) {
                    // collectLatest cancels a block still running when a newer value arrives.
                    flow.collectLatest { block(it) }
                }
            }
        }
    }
}
