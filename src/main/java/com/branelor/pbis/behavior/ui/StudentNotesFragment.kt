package com.branelor.pbis.behavior.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.di.ViewModelFactory
import behavior.ui.StudentNoteAdapter
import app.ui.binding.ScreenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import notes.data.StudentNotesViewModel
import notes.ui.NoteReplyErrorCollector
import notes.ui.NotesStateCollector

/**
 * The behavior screen's notes tab: the teachers' notes about the student, each open to a reply.
 * The list shows once its first page has loaded; until then the progress does.
 */
class StudentNotesFragment : Fragment() {
    /** The notes layout: its list is [ScreenBinding.second], its first-load progress [ScreenBinding.third]. */
    lateinit var binding: ScreenBinding
    lateinit var adapter: StudentNoteAdapter
    private val viewModel: StudentNotesViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ScreenBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter = StudentNoteAdapter(true) { note, reply -> viewModel.reply(note, reply) }
        (binding.second as RecyclerView).adapter = adapter
        val stateCollector = NotesStateCollector(this)
        val replyErrorCollector = NoteReplyErrorCollector(this)
        viewLifecycleOwner.lifecycleScope.launch {
            launch { viewModel.notes.collectLatest { adapter.submitData(it) } }
            launch { adapter.loadStateFlow.collect { stateCollector(it) } }
            viewModel.replyErrors.collect { replyErrorCollector(it) }
        }
    }
}
