package work

import androidx.work.WorkManager

/** The WorkManager the dependency component hands out. */
typealias WorkScheduler = WorkManager
