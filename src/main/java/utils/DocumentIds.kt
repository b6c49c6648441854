package utils

import com.branelor.materials.documents.ui.models.DocumentFolder

/** Whether this is the id of a folder that can be opened (the root listing is -1). */
fun Long.isValidId(): Boolean = this > 0L

/** Whether the folder trail has nothing to go back to (the root alone, or nothing). */
fun List<DocumentFolder>.hasNoPreviousFolder(): Boolean = size <= 1
