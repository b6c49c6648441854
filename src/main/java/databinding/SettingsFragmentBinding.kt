/*
 * Inflates the settings screen and finds its views once, as typed fields. This class shares its
 * simple name with connectivity.SettingsFragmentBinding, a network watcher, so the package a
 * caller imports decides which one it gets.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branelor.bereaind.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of the settings screen (res/layout/settings_fragment.xml). */
class SettingsFragmentBinding private constructor(val root: View) {
    val toolbar: MaterialToolbar = root.findViewById(R.id.toolbar)
    val versionNumber: TextView = root.findViewById(R.id.versionNumber)
    val tvRoomsMenuUserName: TextView = root.findViewById(R.id.tvRoomsMenuUserName)
    val tvRoomsMenuUserContactInfo: TextView = root.findViewById(R.id.tvRoomsMenuUserContactInfo)
    val viewSeparator: View = root.findViewById(R.id.viewSeparator)
    val helpContainer: View = root.findViewById(R.id.helpContainer)
    val tvDefaultSchoolName: TextView = root.findViewById(R.id.tvDefaultSchoolName)
    val tvDefaultLanguageName: TextView = root.findViewById(R.id.tvDefaultLanguageName)
    val tvMyOrganizationsCount: TextView = root.findViewById(R.id.tvMyOrganizationsCount)
    /**
     * The cv cards and containers here are typed only as View, so callers can set click listeners
     * or visibility on them but not text.
     */
    val cvNotifications: View = root.findViewById(R.id.cvNotifications)
    val cvDefaultLanguage: View = root.findViewById(R.id.cvDefaultLanguage)
    val cvDefaultSchool: View = root.findViewById(R.id.cvDefaultSchool)
    val cvMyOrganizations: View = root.findViewById(R.id.cvMyOrganizations)
    val cvTermsOfUse: View = root.findViewById(R.id.cvTermsOfUse)
    val privacyPolicyContainer: View = root.findViewById(R.id.privacyPolicyContainer)
    val logoutButton: View = root.findViewById(R.id.logoutButton)

    companion object {
        // attachToParent is passed as is. With true, inflate returns parent, so root becomes the
        // parent and every lookup searches all of its children. Any missing id throws at
        // construction.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SettingsFragmentBinding(inflater.inflate(R.layout.settings_fragment, parent, attachToParent))
    }
}
