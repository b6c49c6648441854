// Stand-in for the Firebase Analytics measurement SDK's server-side flags (phenotype flags): the
// flag suppliers and the flags they guard. Nothing is fetched; every flag gives its "off"/default
// value.
package com.google.android.gms.internal.measurement

/** One measurement flag; [a] reads its value, here always the default it was built with. */
class MeasurementFlag(private val default: Any?) {
    fun a(): Any? = default
}

/** A flag group's supplier; [get] loads the group (nothing to load here) and returns it. */
class FlagSupplier {
    fun get(): Any = this
}

object T2_2 { @JvmField val B = FlagSupplier() }
object V2_2 {
    @JvmField val S = MeasurementFlag(0L)
    @JvmField val N = MeasurementFlag(0L)
    @JvmField val F = MeasurementFlag(0L)
    @JvmField val a0 = MeasurementFlag(0L)
    @JvmField val n = MeasurementFlag(0L)
    @JvmField val i = MeasurementFlag(0L)
    @JvmField val f = MeasurementFlag(null)
}
object a4_2 { @JvmField val B = FlagSupplier() }
object c4_2 { @JvmField val e = MeasurementFlag(false) }
object g4_2 { @JvmField val B = FlagSupplier() }
object i4_2 { @JvmField val a = MeasurementFlag(false) }
object q3_2 { @JvmField val B = FlagSupplier() }
object s3_2 { @JvmField val a = MeasurementFlag(false) }
object C3_2 { @JvmField val B = FlagSupplier() }
object E3_2 { @JvmField val a = MeasurementFlag(false) }
object U3_2 { @JvmField val B = FlagSupplier() }
object W3_2 {
    @JvmField val e = MeasurementFlag(0L)
    @JvmField val c = MeasurementFlag(0.0)
}
object r3_2 { @JvmField val B = FlagSupplier() }
object t3_2 { @JvmField val a = MeasurementFlag(false) }
object l3_2 { @JvmField val B = FlagSupplier() }
object n3_2 { @JvmField val b = MeasurementFlag(false) }
object h4_2 { @JvmField val B = FlagSupplier() }
object j4_2 { @JvmField val c = MeasurementFlag(false) }
object x3_2 { @JvmField val B = FlagSupplier() }
object z3_2 { @JvmField val a = MeasurementFlag(false) }
