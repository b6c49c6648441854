package messagedetails

import android.os.Bundle
import androidx.navigation.NavArgs
import com.branelor.chat.ui.models.MessageUI

/** The message details screen's argument: the message, under the key "item" (as its action writes it). */
class MessagesThreadDetailsFragmentArgs(val messageEmailUI: MessageUI) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = MessagesThreadDetailsFragmentArgs(bundle.getSerializable("item") as MessageUI)
    }
}
