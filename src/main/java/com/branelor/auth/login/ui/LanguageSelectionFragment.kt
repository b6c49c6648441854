package com.branelor.auth.login.ui

import androidx.fragment.app.Fragment

/** The sign-in flow's language choice; closing it navigates up (DispatchThunk kind 18). */
class LanguageSelectionFragment : Fragment()
