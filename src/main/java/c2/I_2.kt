package c2

import androidx.activity.result.contract.ActivityResultContracts

/**
 * The "save as" request of a downloaded file: the user picks where the file (named by the input)
 * goes and the result is its new Uri, null when cancelled. [kind] is the merged contract's number
 * (5: a chat attachment); any type of file may be saved.
 */
class I_2(@Suppress("UNUSED_PARAMETER") kind: Int) : ActivityResultContracts.CreateDocument("*/*")
