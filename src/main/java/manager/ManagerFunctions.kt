package manager

import android.content.Context
import android.content.SharedPreferences

/**
 * The school's build identity: its SKU, school client id and parent organization id. Values set
 * through [updateSku] or saved in the "manager_functions" preferences win over the defaults the
 * callers pass; [initialize] loads the saved values and saves the current SKU.
 */
class ManagerFunctions {
    private var sku: String? = null
    private var preferences: SharedPreferences? = null

    fun updateSku(sku: String) {
        this.sku = sku
        preferences?.edit()?.putString(KEY_SKU, sku)?.apply()
    }

    fun getSku(defaultSku: String): String = sku ?: preferences?.getString(KEY_SKU, null) ?: defaultSku

    fun getSchoolClientId(defaultId: Int): Int = preferences?.getInt(KEY_SCHOOL_CLIENT_ID, defaultId) ?: defaultId

    fun getParentOrgId(defaultId: Int): Int = preferences?.getInt(KEY_PARENT_ORG_ID, defaultId) ?: defaultId

    fun initialize(context: Context) {
        val stored = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        preferences = stored
        sku?.let { stored.edit().putString(KEY_SKU, it).apply() }
    }

    companion object {
        const val PREFERENCES_NAME = "manager_functions"
        const val KEY_SKU = "sku"
        const val KEY_SCHOOL_CLIENT_ID = "school_client_id"
        const val KEY_PARENT_ORG_ID = "parent_org_id"
    }
}
