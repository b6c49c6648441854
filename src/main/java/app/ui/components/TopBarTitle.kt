package app.ui.components

import androidx.compose.runtime.Composer
import app.ui.compose.ClassroomRecord
import app.ui.compose.ComposeSlotLambda

/** A screen's top bar title: the classroom [record]'s title. */
fun TopBarTitle(record: ClassroomRecord, composer: Composer, changed: Int) {
    ComposeSlotLambda(0, record).invoke(composer, 0)
}
