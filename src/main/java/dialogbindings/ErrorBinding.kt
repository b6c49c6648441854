/*
 * Binds the notification center's error dialog layout and its OK button, which is looked up once
 * by id when inflate builds the binding.
 */
package dialogbindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.branelor.bereaind.R

/** The views of the notification center's error dialog (res/layout/notification_center_error_dialog.xml). */
class ErrorBinding private constructor(val root: View) {
    /**
     * Callers attach the button's click handling; the binding adds none.
     */
    val btnOk: Button = root.findViewById(R.id.btnOk)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ErrorBinding(inflater.inflate(R.layout.notification_center_error_dialog, parent, attachToParent))
    }
}
