package com.branelor.pbis.behavior

/** Hand-written stand-in for the class Hilt generates for BehaviorFragment (see [ShortFormFragment]). */
abstract class Hilt_BehaviorFragment : ShortFormFragment()
