package app.navigation

import android.app.Application
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionGlobalChangeRoomsClassFragmentTest {
    @Test
    fun carriesTheSourceUnderItsActionId() {
        val action = ActionGlobalChangeRoomsClassFragment("streams")
        assertEquals(R.id.action_global_changeRoomsClassFragment, action.actionId)
        assertEquals("streams", action.arguments.getString("source"))
    }
}
