// Part of the platform stand-in (see PlatformServer): the forms each school asks its users to fill
// in, listed a page at a time and searched by title.
package stubserver

import kotlin.random.Random

class FormsArea(private val server: PlatformServer) {
    /**
     * A form as the platform lists it; [completed] is whether the user has sent it; [description]
     * and [closeDate] are those of its details.
     */
    class Form(val id: String, val title: String, val dueDate: String?, val completed: Boolean, val description: String? = null, val closeDate: String? = null)

    /** Organisation id to its forms, newest first. */
    val forms = mutableMapOf<String, MutableList<Form>>()

    /**
     * The forms section's message as the platform sends it; [active] is whether the form is open,
     * [form] the form its button opens.
     */
    class Status(val sectionName: String, val title: String, val body: String, val actionButtonText: String?, val active: Boolean, val form: SectionForm?)

    /**
     * A forms section's form; [type] of a field is the app's field type name (TEXT, LABEL,
     * DATE_TIME, DROPDOWN, YES_NO, EMAIL, NUMBER, CHECKBOXES, PARAGRAPH).
     */
    class SectionForm(val title: String, val fields: List<Field>, val header: String = "", val description: String = "") {
        /** Where the app sends the answers; set when the form is put in a section. */
        var submitUrl = ""
    }

    class Field(val id: String, val label: String, val type: String, val required: Boolean = false, val options: List<FieldOption> = emptyList())

    class FieldOption(val label: String, val value: String)

    /** A forms section's sent answers: who sent them, field id to value. */
    class SectionSubmission(val user: String, val properties: Map<String, String>)

    /** Every forms section answer sent, oldest first. */
    val sectionSubmissions = mutableListOf<SectionSubmission>()

    private class SectionBody(val section: Section?)

    private class Section(val properties: Map<String, String>?)

    /** Organisation id to its forms section's message. */
    val statuses = mutableMapOf<String, Status>()

    /** A form v2's question as the platform sends it (see the app's QuestionDto for [type]). */
    class Question(
        val id: String,
        val type: String,
        val title: String,
        val description: String? = null,
        val required: Boolean = false,
        val hidden: Boolean = false,
        val maxLength: Int = 0,
        val options: List<Option>? = null,
        val min: Int = 0,
        val max: Int = 0,
        val minLabel: String? = null,
        val maxLabel: String? = null,
        val declaration: String? = null,
    )

    class Option(val id: String, val text: String)

    /** How a form v2's screen is branded: [color] applies when there is a [backgroundColor]. */
    class Style(val backgroundColor: String?, val color: String, val imageUrl: String? = null, val title: String? = null)

    /** A form v2 with its questions; [emailValidation] asks the signer to prove their address. */
    class Details(
        val id: String,
        val name: String,
        val description: String?,
        val closeDate: String?,
        val style: Style?,
        val oauthUrl: String?,
        val emailValidation: Boolean,
        val questions: List<Question>,
    )

    class Answer(val questionId: String, val value: String)

    class Answers(val answers: List<Answer>, val authToken: String?)

    /** A sent form: who sent it and what they answered. */
    class Submission(val id: String, val formId: String, val user: String, val answers: List<Answer>)

    /** Form id to the form v2 with its questions. */
    val details = mutableMapOf<String, Details>()

    /** Every form sent, oldest first. */
    val submissions = mutableListOf<Submission>()

    /** E-mail address to the last code "mailed" to it for a signature. */
    val mailedCodes = mutableMapOf<String, String>()

    private class CodeRequest(val email: String?, val code: String?)

    init {
        server.route("GET", "forms/status") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            statuses[org]?.let { Reply.ok(it) } ?: Reply.notFound
        }
        server.route("POST", "forms/sections/{org}/submissions") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            statuses[call.params["org"]]?.form ?: return@route Reply.notFound
            val properties = call.body(SectionBody::class.java).section?.properties ?: return@route Reply(400, mapOf("error" to "no answers"))
            sectionSubmissions += SectionSubmission(user, properties)
            Reply.ok(mapOf("id" to "section${sectionSubmissions.size}"))
        }
        server.route("GET", "forms") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val org = server.profile.primaryOrg[user] ?: return@route Reply.notFound
            val search = call.query["search"]
            // A form the user has sent lists as completed.
            val matching = forms[org].orEmpty().filter { search == null || it.title.contains(search, ignoreCase = true) }
                .map { form ->
                    Form(form.id, form.title, form.dueDate, form.completed || submissions.any { it.formId == form.id && it.user == user },
                        details[form.id]?.description, details[form.id]?.closeDate)
                }
            val page = call.query["page"]?.toIntOrNull() ?: 1
            val perPage = call.query["per_page"]?.toIntOrNull() ?: 20
            val from = ((page - 1) * perPage).coerceIn(0, matching.size)
            val to = (from + perPage).coerceAtMost(matching.size)
            Reply.ok(mapOf("forms" to matching.subList(from, to), "hasMore" to (to < matching.size)))
        }
        server.route("GET", "forms/{id}") { call ->
            call.user ?: return@route Reply.unauthorized
            details[call.params["id"]]?.let { Reply.ok(it) } ?: Reply.notFound
        }
        server.route("POST", "forms/{id}/submissions") { call ->
            val user = call.user ?: return@route Reply.unauthorized
            val form = details[call.params["id"]] ?: return@route Reply.notFound
            val sent = call.body(Answers::class.java)
            val answered = sent.answers.map { it.questionId }.toSet()
            // The platform refuses a form whose required questions are not all answered.
            if (form.questions.any { it.required && !it.hidden && it.type != "section" && it.id !in answered }) {
                return@route Reply(422, mapOf("error" to "required questions unanswered"))
            }
            val submission = Submission("submission${submissions.size + 1}", form.id, user, sent.answers)
            submissions += submission
            Reply.ok(mapOf("id" to submission.id))
        }
        server.route("POST", "forms/{id}/esignature/code") { call ->
            call.user ?: return@route Reply.unauthorized
            details[call.params["id"]] ?: return@route Reply.notFound
            val email = call.body(CodeRequest::class.java).email ?: return@route Reply(400, mapOf("error" to "no address"))
            mailedCodes[email] = (100000 + Random.nextInt(900000)).toString()
            Reply.ok(mapOf("valid" to true))
        }
        server.route("POST", "forms/{id}/esignature/verify") { call ->
            call.user ?: return@route Reply.unauthorized
            val request = call.body(CodeRequest::class.java)
            Reply.ok(mapOf("valid" to (request.code != null && mailedCodes[request.email] == request.code)))
        }
    }

    /** Adds a form to [orgId] (newer than every earlier one) and returns its id; [dueDate] is yyyy-MM-dd. */
    fun addForm(orgId: String, title: String, dueDate: String? = null, completed: Boolean = false): String =
        synchronized(server) {
            val list = forms.getOrPut(orgId) { mutableListOf() }
            val id = "form${list.size + 1}"
            list.add(0, Form(id, title, dueDate, completed))
            id
        }

    /** Sets the message of [orgId]'s forms section; [body] is HTML; its button opens [form]. */
    fun setStatus(orgId: String, sectionName: String, title: String, body: String, actionButtonText: String?, active: Boolean, form: SectionForm? = null) {
        form?.submitUrl = "forms/sections/$orgId/submissions"
        synchronized(server) { statuses[orgId] = Status(sectionName, title, body, actionButtonText, active, form) }
    }

    /** Gives form [formId] its questions (and the rest of its v2 details). */
    fun setDetails(
        formId: String,
        name: String,
        questions: List<Question>,
        description: String? = null,
        closeDate: String? = null,
        style: Style? = null,
        oauthUrl: String? = null,
        emailValidation: Boolean = false,
    ) {
        synchronized(server) {
            details[formId] = Details(formId, name, description, closeDate, style, oauthUrl, emailValidation, questions)
        }
    }
}
