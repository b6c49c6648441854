package Nl

/** A coroutine scope under the shrunk name the download code launches in. */
typealias c_2 = kotlinx.coroutines.CoroutineScope
