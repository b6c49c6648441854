package domain

/** A use case's [result] as it travels through an untyped flow combination. */
class DomainResultHolder(val result: DomainResult<*>)
