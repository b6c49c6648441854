package flows

/** The rooms forms screen names [FlowCollectHelper] so. */
typealias FlowLifecycleHelper = FlowCollectHelper
