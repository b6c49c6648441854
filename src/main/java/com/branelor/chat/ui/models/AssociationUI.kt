package com.branelor.chat.ui.models

import java.io.Serializable

/** What a message was sent about: a behaviour note or an assignment (opened from the message). */
sealed class AssociationUI : Serializable {
    data class PbisNoteUI(val id: String = "", val note: String = "") : AssociationUI()

    data class AssignmentUI(val id: String = "", val title: String = "") : AssociationUI()
}
