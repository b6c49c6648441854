package staffdetail

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import com.branelor.media.staff.ui.model.StaffMemberUI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Holds the staff member the detail sheet shows and the phone call it is about to start. */
class StaffDetailViewModel : ViewModel() {
    private val member = MutableStateFlow<StaffMemberUI?>(null)

    val staffMember: StateFlow<StaffMemberUI?> = member

    val callHandler = CallHandler()

    fun loadStaffMember(staffMember: StaffMemberUI) {
        member.value = staffMember
    }

    /** Asks the sheet to call [phone]; the sheet starts it once the phone permission is granted. */
    fun callPhone(phone: String) {
        setCallIntent(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }

    fun setCallIntent(intent: Intent?) {
        callHandler.callIntent.value = intent
    }

    /** The call waiting for the phone permission, null when none is. */
    class CallHandler {
        val callIntent = MutableStateFlow<Intent?>(null)
    }
}
