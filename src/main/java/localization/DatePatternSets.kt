package localization

import dates.DatePatterns

/** United States and every country without its own set: month first, 12-hour clock. */
class DefaultDatePatterns : DatePatterns() {
    override fun datePattern() = "MM/dd/yyyy"
    override fun longDatePattern() = "MMMM dd, yyyy"
    override fun dateTimePattern() = "MM/dd/yyyy hh:mm a"
    override fun dateTime24Pattern() = "MM/dd/yyyy HH:mm"
    override fun dayPattern() = "EEEE"
    override fun timeLabelPattern() = "MMM dd | hh:mm a"
}

/** United Kingdom: day first. */
class UkDatePatterns : DatePatterns() {
    override fun datePattern() = "dd/MM/yyyy"
    override fun longDatePattern() = "dd MMMM yyyy"
    override fun dateTimePattern() = "dd/MM/yyyy hh:mm a"
    override fun dateTime24Pattern() = "dd/MM/yyyy HH:mm"
    override fun dayPattern() = "EEEE"
    override fun timeLabelPattern() = "dd MMM | hh:mm a"
}

/** Mexico: day first, month names in the Spanish long form. */
class MxDatePatterns : DatePatterns() {
    override fun datePattern() = "dd/MM/yyyy"
    override fun longDatePattern() = "dd 'de' MMMM 'de' yyyy"
    override fun dateTimePattern() = "dd/MM/yyyy hh:mm a"
    override fun dateTime24Pattern() = "dd/MM/yyyy HH:mm"
    override fun dayPattern() = "EEEE"
    override fun timeLabelPattern() = "dd MMM | hh:mm a"
}
