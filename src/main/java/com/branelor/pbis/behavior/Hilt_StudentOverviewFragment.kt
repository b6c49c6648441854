package com.branelor.pbis.behavior

/** Hand-written stand-in for the class Hilt generates for StudentOverviewFragment (see [ShortFormFragment]). */
abstract class Hilt_StudentOverviewFragment : ShortFormFragment()
