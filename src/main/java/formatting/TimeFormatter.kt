package formatting

/** Formats message times; [hourCycle] is the clock the times are shown in (12 or 24 hours). */
class TimeFormatter(val hourCycle: Int)
