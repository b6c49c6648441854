package com.branelor.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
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
import app.chat.thread.ActionParticipantClassSelectorFragmentToMessageThreadFragment
import app.chat.thread.ChatThreadViewModel
import app.chat.thread.MaxParticipantsToastSender
import app.di.ViewModelFactory
import com.branelor.bereaind.R
import kotlinx.coroutines.launch

/**
 * The people a new thread is started with: the platform's contacts, each picked or unpicked by a
 * tap, up to the view model's most participants (a snackbar says when that is reached). "Start
 * chat" opens the new thread with those picked, in the class given as "classId" if any.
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
                val limit by viewModel.maxParticipants.collectAsState()
                val picked = remember { mutableStateListOf<String>() }
                val scaffoldState = rememberScaffoldState()
                val scope = rememberCoroutineScope()
                Scaffold(scaffoldState = scaffoldState) { padding ->
                    Column(Modifier.padding(padding)) {
                        for (contact in contacts) {
                            Row(
                                Modifier.fillMaxWidth().clickable {
                                    when {
                                        contact.userId in picked -> picked.remove(contact.userId)
                                        picked.size >= limit -> scope.launch { MaxParticipantsToastSender(scaffoldState, context)() }
                                        else -> picked.add(contact.userId)
                                    }
                                }.padding(16.dp),
                            ) {
                                Checkbox(checked = contact.userId in picked, onCheckedChange = null)
                                Text(contact.fullName.trim(), Modifier.padding(start = 16.dp))
                            }
                        }
                        Button(onClick = { startThread(picked.toTypedArray()) }, Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.start_chat))
                        }
                    }
                }
            }
        }

    private fun startThread(participantIds: Array<String>) {
        val classId = arguments?.getString("classId")
        findNavController().navigate(
            ActionParticipantClassSelectorFragmentToMessageThreadFragment(null, false, null, classId, null, false, null, participantIds)
        )
    }
}
