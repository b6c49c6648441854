package coroutines

/** PageChangeDispatcher starts its month loads through this name. */
typealias CoroutineLauncher = CoroutineBuildersKt
