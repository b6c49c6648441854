package modules

/**
 * The app's shared Dagger module, merged with small holders: an instance is made either with a
 * [kind] number or around a [value] it keeps (the feature-flag client keeps its persistence here).
 */
class SharedModule private constructor(val kind: Int, val value: Any?) {
    constructor(kind: Int) : this(kind, null)

    constructor(value: Any) : this(-1, value)
}
