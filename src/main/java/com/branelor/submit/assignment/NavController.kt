package com.branelor.submit.assignment

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** The navigation controller of the graph that holds this fragment. */
val Fragment.navController: NavController
    get() = findNavController()
