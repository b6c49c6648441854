package com.branelor.submit.assignment

/** The Google Classroom preview's clicks, handled by the screen through the view model's events. */
sealed class GoogleClassroomPreviewEvent {
    /** Sign in to Google to open the assignment there. */
    object PreviewPinGoogleLoginEvent : GoogleClassroomPreviewEvent()

    object ResetViewsEvent : GoogleClassroomPreviewEvent()
}

/** An activity with a navigation drawer. */
interface OpenableActivity {
    fun closeDrawerIfOpen()
}
