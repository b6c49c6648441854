package schools

/** A school offered for choosing; two options are the same school when their ids match. */
class SchoolOption(val id: Long)
