package qf

import results.LoadResult

/** LoadResult helpers under the shrunk name the code uses. */
object V_2 {
    /** The data of a successful [result]; null for a failed one. */
    @JvmStatic
    fun T(result: LoadResult): Any? = (result as? LoadResult.Success)?.data
}
