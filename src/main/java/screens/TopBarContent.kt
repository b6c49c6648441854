package screens

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.painterResource
import app.ui.compose.ClassroomRecord
import com.branelor.bereaind.R

private val topBar: @Composable (String, () -> Unit) -> Unit = { title, onBack ->
    TopAppBar(
        title = { Text(title) },
        navigationIcon = { IconButton(onBack) { Icon(painterResource(R.drawable.ic_back), null) } },
    )
}

/** The record screen's top bar: the record's title and a back button running [onBack]. */
class TopBarContent(
    @JvmField val kind: Int,
    private val record: ClassroomRecord,
    private val onBack: () -> Unit,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        (topBar as ComposableLambda).invoke(record.title, onBack, composer, 0)
    }
}
