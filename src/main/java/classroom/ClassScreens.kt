package classroom

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import account.UserRole
import app.chat.thread.MessagesToThreadDirections
import app.di.ViewModelFactory
import assignments.list.FeatureStatusLambda
import classes.SchoolClass
import classes.SectionType
import classes.Student
import com.branelor.bereaind.R
import com.branelor.chat.ui.models.ThreadUI
import com.google.android.material.appbar.MaterialToolbar
import domain.DomainResult
import domain.DomainResultHolder
import kotlinx.coroutines.launch
import profile.ProfileInfo
import session.UserSession
import wrappers.SessionWrapper

/** Adds a row showing [text] to the class screens' list; [onClick] makes it tappable. */
private fun LinearLayout.addRow(text: CharSequence, bold: Boolean = false, onClick: (() -> Unit)? = null) {
    addView(TextView(context).apply {
        this.text = text
        setPadding(48, 32, 48, 32)
        if (bold) setTypeface(typeface, Typeface.BOLD)
        onClick?.let { action -> setOnClickListener { action() } }
    })
}

/** Shows the status message [message] (a string resource, 0 for none) in [status]. */
private fun showStatus(status: TextView, message: Int) {
    status.isVisible = message != 0
    if (message != 0) status.setText(message)
}

/**
 * The Rooms side's class list (the `changeRoomsClassFragment` destination): each student's classes
 * under the student's name, or the user's own classes. A class opens its [ClassDetailFragment].
 */
class ClassListFragment : Fragment(R.layout.class_screen) {
    val viewModel: ClassListViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<MaterialToolbar>(R.id.toolbar).setTitle(R.string.classrooms)
        val rows = view.findViewById<LinearLayout>(R.id.llClassRows)
        val status = view.findViewById<TextView>(R.id.tvClassStatus)
        // A push's destination is carried out once; afterwards the tab shows the list.
        val section = PUSH_SECTIONS[viewModel.classesRepository.destination]
        viewModel.classesRepository.setDestination(ClassroomDestination.LOGIN)
        viewLifecycleOwner.lifecycleScope.launch {
            // The pushed class is the one the push loaded; it opens once the list shows it.
            var pushedId = section?.let { viewModel.classesRepository.loadedClassId }
            viewModel.uiState.collect { state ->
                rows.removeAllViews()
                state.classesByStudent.forEach { (student, classes) ->
                    student?.let { rows.addRow(it.name, bold = true) }
                    classes.forEach { schoolClass -> rows.addRow(schoolClass.name) { open(student, schoolClass) } }
                }
                // "Select a class": on the list no class is open.
                val session = UserSession("", "", "")
                showStatus(status, FeatureStatusLambda(2).invoke(session, state.classesByStudent.values.flatten(), null) as Int)
                val pushed = state.classesByStudent.firstNotNullOfOrNull { (student, classes) ->
                    classes.firstOrNull { it.id == pushedId }?.let { student to it }
                }
                if (pushed != null && section != null) {
                    pushedId = null
                    openPushed(pushed.first, pushed.second, section)
                }
            }
        }
    }

    /**
     * Opens [schoolClass] and its [section] as taps on the class and its row do; a message push
     * then opens its thread ("chatThreadId"), a stream's deep link its announcement ("announcementId").
     */
    private fun openPushed(student: Student?, schoolClass: SchoolClass, section: Int) {
        open(student, schoolClass)
        val args = Bundle(arguments ?: Bundle()).apply { putString("classId", schoolClass.id) }
        findNavController().navigate(section, args)
        args.getString("chatThreadId")?.let {
            val directions = MessagesToThreadDirections(ThreadUI(it, emptyList()), null)
            findNavController().navigate(directions.getActionId(), directions.getArguments())
        }
    }

    private fun open(student: Student?, schoolClass: SchoolClass) {
        viewModel.sendEvent(StudentSelected(student))
        viewModel.sendEvent(ClassSelected(schoolClass))
        viewModel.selectWard()
        val state = viewModel.currentState()
        findNavController().navigate(
            R.id.classDetailFragment,
            bundleOf("classId" to schoolClass.id, "studentId" to state.selectedStudentId, "className" to state.className),
        )
    }

    private companion object {
        /** The class section each push destination opens. */
        val PUSH_SECTIONS = mapOf(
            ClassroomDestination.CLASSWORK to R.id.classworkListFragment,
            ClassroomDestination.MESSAGES to R.id.messagesFragment,
            ClassroomDestination.STREAMS to R.id.streams_fragment,
        )
    }
}

/**
 * A class's sections (those its settings and the device's switches turn on), each with its
 * badge, then the forms; a section opens its screen with the class's id.
 */
class ClassDetailFragment : Fragment(R.layout.class_screen) {
    val viewModel: ClassDetailViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val className = args.getString("className").orEmpty()
        viewModel.load(args.getString("classId").orEmpty(), args.getString("studentId"))
        val toolbar = view.findViewById<MaterialToolbar>(R.id.toolbar)
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        val rows = view.findViewById<LinearLayout>(R.id.llClassRows)
        val status = view.findViewById<TextView>(R.id.tvClassStatus)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                // A parent sees the class as their student's: "student | class".
                val session = UserSession(state.classId, className, className)
                toolbar.title = FeatureStatusLambda(0).invoke(
                    DomainResultHolder(DomainResult.Success(UserRole(state.studentName != null))),
                    DomainResultHolder(DomainResult.Success(ProfileInfo(state.studentName))),
                    SessionWrapper(session),
                ) as String
                showStatus(status, FeatureStatusLambda(2).invoke(session, listOf(className), state.sections) as Int)
                rows.removeAllViews()
                state.sections.forEach { item ->
                    val name = getString(SECTION_TITLES.getValue(item.section.type))
                    val text = if (item.badgeCount > 0) getString(R.string.class_section_badge, name, item.badgeCount) else name
                    rows.addRow(text) { open(item.section) }
                }
                if (state.sections.isNotEmpty()) {
                    rows.addRow(getString(R.string.rooms_forms_section_title)) { navigate(R.id.roomsFormsFragment) }
                }
            }
        }
    }

    private fun open(section: ClassSection) {
        viewModel.sendEvent(SectionSelected(section))
        viewModel.sendEvent(SectionOpened(section))
        // Grades have no screen.
        SECTION_DESTINATIONS[section.type]?.let { navigate(it) }
    }

    private fun navigate(destination: Int) {
        findNavController().navigate(destination, bundleOf("classId" to viewModel.currentState().classId))
    }

    private companion object {
        val SECTION_TITLES = mapOf(
            SectionType.STREAMS to R.string.title_stream_fragment,
            SectionType.CLASSWORK to R.string.classwork_title,
            SectionType.MATERIALS to R.string.materials,
            SectionType.MESSAGES to R.string.messages,
            SectionType.BEHAVIOR to R.string.title_behavior_fragment,
            SectionType.GRADES to R.string.class_section_grades,
            SectionType.INFO to R.string.title_class_info_fragment,
        )

        val SECTION_DESTINATIONS = mapOf(
            SectionType.STREAMS to R.id.streams_fragment,
            SectionType.CLASSWORK to R.id.classworkListFragment,
            SectionType.MATERIALS to R.id.materialsFragment,
            SectionType.MESSAGES to R.id.messagesFragment,
            SectionType.BEHAVIOR to R.id.behaviorFragment,
            SectionType.INFO to R.id.classInfoFragment,
        )
    }
}
