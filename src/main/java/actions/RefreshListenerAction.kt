package actions

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import behavior.ui.LoadStudentOverview
import com.branelor.forms.ui.RoomsFormsFragment
import com.branelor.pbis.behavior.BehaviorActivityLogFragment
import com.branelor.pbis.behavior.StudentOverviewFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.launch

/**
 * A toolbar's menu clicks; kind 20 hands them to the fragment [target]'s options menu handling.
 * Also a pull-to-refresh listener: kind 13 reloads the behaviour activity log, kind 14 the student
 * overview; and the rooms forms pager's tab titles (kind 18): each tab's title with its form count.
 */
class RefreshListenerAction(
    val kind: Int,
    val target: Any,
) : Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onRefresh() {
        when (kind) {
            13 -> (target as BehaviorActivityLogFragment).adapter.refresh()
            14 -> (target as StudentOverviewFragment).viewModel.let { viewModel ->
                viewModel.viewModelScope.launch(block = LoadStudentOverview(viewModel, null))
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        if (kind == 18) {
            val fragment = target as RoomsFormsFragment
            fragment.viewModel.formsInBatches.value.getOrNull(position)?.let {
                tab.text = fragment.getString(it.title, it.forms.size)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean = when (kind) {
        20 -> (target as Fragment).onOptionsItemSelected(item)
        else -> false
    }
}
