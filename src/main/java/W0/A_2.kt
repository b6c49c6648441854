package W0

/** Two values handed on together. */
class A_2(val first: Any?, val second: Any?)
