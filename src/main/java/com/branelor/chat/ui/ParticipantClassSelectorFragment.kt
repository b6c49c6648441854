package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.chat.ParticipantUI2
import app.chat.thread.ActionParticipantClassSelectorFragmentToMessageThreadFragment
import app.chat.thread.ChatThreadViewModel
import app.chat.thread.EventLambda
import app.chat.thread.MainScreenLambda
import app.chat.thread.MaxParticipantsToastSender
import app.chat.thread.ThreadArgs
import app.di.ViewModelFactory
import com.branelor.chat.ui.models.RecipientUI
import com.branelor.bereaind.R
import kotlinx.coroutines.launch
import notifications.Ward

/**
 * The people a new thread is started with: the platform's contacts, shown by MainScreenLambda
 * kind 0 (in one list for a class's thread, the one given as "classId"; by their wards for a
 * school-wide one), each picked or unpicked by a tap, up to the view model's most participants (a
 * snackbar says when that is reached). "Start chat" opens the new thread with those picked.
 */
class ParticipantClassSelectorFragment : Fragment() {
    private val viewModel: ChatThreadViewModel by viewModels()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory(requireActivity().application)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.loadContacts()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply {
            setContent {
                val contacts by viewModel.contacts.collectAsState()
                val picked = remember { mutableStateListOf<ParticipantUI2>() }
                val scaffoldState = rememberScaffoldState()
                val scope = rememberCoroutineScope()
                val classId = arguments?.getString("classId")
                val person = { it: RecipientUI -> ParticipantUI2(it.userId, it.firstName, it.lastName, it.avatarUrl, it.role) }
                val args = if (classId != null) {
                    ThreadArgs(null, selectedItems = picked.toList(), items = contacts.map(person))
                } else {
                    // A contact's wards (the students they are reached through) head their group.
                    ThreadArgs("global", contacts.groupBy({ Ward(it.wards, it.wards, "", null, null) }, person), picked.toList())
                }
                // The selector's taps: (ward, participant, checked), a class's participant, or the back arrow.
                val onEvent = remember {
                    { event: Any? ->
                        val onLimit = { scope.launch { MaxParticipantsToastSender(scaffoldState, context)() } }
                        when (event) {
                            EventLambda.BackClick -> findNavController().navigateUp()
                            is Triple<*, *, *> -> pick(picked, event.second as ParticipantUI2, event.third as Boolean, onLimit)
                            is ParticipantUI2 -> pick(picked, event, event !in picked, onLimit)
                        }
                        Unit
                    }
                }
                Scaffold(
                    scaffoldState = scaffoldState,
                    bottomBar = {
                        Button(onClick = { startThread(classId, picked.map { it.userId }.toTypedArray()) }, Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.start_chat))
                        }
                    },
                ) { padding -> MainScreenLambda(0, args, onEvent).invoke(padding, currentComposer, 0) }
            }
        }

    /** Picks [person] (unless the most participants are picked: [onLimit]) or, with [checked] false, unpicks them. */
    private fun pick(picked: MutableList<ParticipantUI2>, person: ParticipantUI2, checked: Boolean, onLimit: () -> Any) {
        when {
            !checked -> picked.remove(person)
            person in picked -> Unit
            picked.size >= viewModel.maxParticipants.value -> onLimit()
            else -> picked.add(person)
        }
    }

    private fun startThread(classId: String?, participantIds: Array<String>) {
        findNavController().navigate(
            ActionParticipantClassSelectorFragmentToMessageThreadFragment(null, false, null, classId, null, false, null, participantIds)
        )
    }
}
