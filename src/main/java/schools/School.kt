package schools

data class School(val id: Long, val name: String)
