package actions

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

/** A toolbar's menu clicks; kind 20 hands them to the fragment [target]'s options menu handling. */
class RefreshListenerAction(
    val kind: Int,
    val target: Any,
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        20 -> (target as Fragment).onOptionsItemSelected(item)
        else -> false
    }
}
