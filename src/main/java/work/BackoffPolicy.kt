/*
 * Exposes WorkManager's backoff policy under the work package's own name.
 */
package work

typealias BackoffPolicy = androidx.work.BackoffPolicy
