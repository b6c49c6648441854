package ul

// Kotlin's function types under the shrunk names the lambdas implement and cast to.
typealias a<R> = () -> R
typealias k_2<P1, R> = (P1) -> R
typealias o_2<P1, P2, P3, R> = (P1, P2, P3) -> R
typealias p_2<P1, P2, P3, P4, R> = (P1, P2, P3, P4) -> R
