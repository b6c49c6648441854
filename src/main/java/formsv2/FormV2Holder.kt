package formsv2

import androidx.navigation.NavController

/** A forms list row's click target: opens the picked form through [navigator]. */
class FormV2Holder(val navigator: NavController)
