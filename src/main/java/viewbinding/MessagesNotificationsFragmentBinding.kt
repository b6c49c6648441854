/*
 * Inflates the message notification settings layout through inflate and resolves its toolbar and
 * e-mail switch once, while the binding is built.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial

/** The views of the message notification settings (res/layout/messages_notifications_fragment.xml). */
class MessagesNotificationsFragmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val switchemailmsgnot: SwitchMaterial = root.findViewById(R.id.switchemailmsgnot)

    companion object {
        // With attachToParent true, inflate returns the parent, so root is the parent and the
        // lookups search from there.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            MessagesNotificationsFragmentBinding(
                inflater.inflate(R.layout.messages_notifications_fragment, parent, attachToParent)
            )
    }
}
