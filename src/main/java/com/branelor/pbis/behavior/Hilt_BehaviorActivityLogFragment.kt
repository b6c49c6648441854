package com.branelor.pbis.behavior

/** Hand-written stand-in for the class Hilt generates for BehaviorActivityLogFragment (see [ShortFormFragment]). */
abstract class Hilt_BehaviorActivityLogFragment : ShortFormFragment()
