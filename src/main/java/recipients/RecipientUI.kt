package recipients

/** A teacher who can be picked as a recipient; [roleRes] is the string naming their role. */
data class RecipientUI(
    val id: String,
    val name: String,
    val photoUrl: String?,
    val title: String?,
    val roleRes: Int,
)

/** A class in the recipient picker, listed by name with its subject and its teachers. */
data class RecipientClassUI(
    val name: String,
    val id: String,
    val subjectName: String,
    val recipients: List<RecipientUI>,
)
