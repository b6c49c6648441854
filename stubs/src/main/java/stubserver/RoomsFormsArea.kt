// Part of the platform stand-in (see PlatformServer): the forms of the classes (rooms) each user
// is asked to fill, as the rooms forms lists load them.
package stubserver

class RoomsFormsArea(private val server: PlatformServer) {
    class Attributes(val name: String, val description: String, val closeDate: String?)

    /** A form of the class [classId] as the platform sends it; [responseStatus] is "pending" until it is answered. */
    class Form(val id: String, val classId: String, val attributes: Attributes, var seenAt: String, var responseStatus: String)

    /** Username to the forms of that user's classes. */
    val forms = mutableMapOf<String, MutableList<Form>>()

    /** A question of a form; [type] is "text" or "esignature". */
    class Question(val id: String, val title: String, val required: Boolean, val type: String)

    class Answer(val questionId: String, val answer: String)

    class Response(val answers: List<Answer>)

    /** Form id to its questions. */
    val questions = mutableMapOf<String, List<Question>>()

    /** "username/formId" to the answers that user sent. */
    val responses = mutableMapOf<String, List<Answer>>()

    init {
        server.route("GET", "rooms/forms") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            Reply.ok(forms[user].orEmpty().filter { it.classId == call.query["classId"] })
        }
        server.route("GET", "rooms/forms/{formId}/questions") { call ->
            call.user ?: return@route Reply.unauthorized
            Reply.ok(questions[call.params["formId"]] ?: return@route Reply.notFound)
        }
        server.route("POST", "rooms/forms/{formId}/responses") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val form = forms[user].orEmpty().firstOrNull { it.id == call.params["formId"] } ?: return@route Reply.notFound
            val answers = call.body(Response::class.java).answers
            val missing = questions[form.id].orEmpty().any { q -> q.required && answers.none { it.questionId == q.id && it.answer.isNotBlank() } }
            if (missing) return@route Reply(400, mapOf("error" to "required question unanswered"))
            responses["$user/${form.id}"] = answers
            form.responseStatus = "completed"
            Reply.ok(null)
        }
    }

    /** Gives [username] a form to fill. */
    fun addForm(username: String, form: Form) {
        forms.getOrPut(username) { mutableListOf() } += form
    }
}
