package Il

/**
 * Injected into the forms list as its `dispatcher` field; nothing reads it in the compiled code, so
 * it has no members yet.
 */
class s0_2
