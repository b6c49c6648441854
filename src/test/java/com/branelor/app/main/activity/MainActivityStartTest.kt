/*
 * Starts MainActivity with and without a stored session and checks where it lands and what it
 * requests first. It also checks what back does at the root and how an activity result changes the
 * main view model's loading flag.
 */
package com.branelor.app.main.activity

import android.app.Activity
import com.branelor.bereaind.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppRun

@RunWith(RobolectricTestRunner::class)
class MainActivityStartTest {
    @Test
    fun withoutStoredSessionOpensLogin() = AppRun().use { run ->
        run.launch()
        // Login is reached without a session; below, settle returns false when its condition never
        // holds, so assertFalse means no Announcements tab appeared within the allowance it was
        // given.
        assertTrue(run.settle { run.destination == R.id.loginFragment })
        // No bar on login: its tabs need a session.
        assertFalse(run.settle(20) { run.semanticsNodes().any { "Announcements" in AppRun.texts(it) } })
    }

    @Test
    fun withStoredSessionOpensHome() = AppRun().use { run ->
        run.signIn()
        // Requests are checked in order through take(2): the profile must come first, then the
        // membership for org1.
        run.launchHome()
        // The splash step loads the profile and checks the membership before home opens.
        assertEquals(listOf("GET /profile", "GET /organisations/org1/membership"), run.server.requests.take(2))
    }

    @Test
    fun backAtTheRootMovesTheTaskToTheBack() = AppRun().use { run ->
        run.launch()
        run.settle { run.destination == R.id.loginFragment }
        run.activity.onBackPressedDispatcher.onBackPressed()
        run.idle()
        assertTrue(shadowOf(run.activity).isTaskMovedToBack)
        // Back at the root neither pops nor finishes: the task goes to the back and login stays
        // the current destination.
        assertEquals(R.id.loginFragment, run.destination)
    }

    @Test
    fun okResultResetsTheMainState() = AppRun().use { run ->
        run.launch()
        run.settle { run.destination == R.id.loginFragment }
        val viewModel = run.activity.mainViewModel
        val before = viewModel.mutableState.value
        viewModel.mutableState.value = before.copy(isLoading = true)
        shadowOf(run.activity).callOnActivityResult(0, Activity.RESULT_CANCELED, null)
        assertTrue(viewModel.mutableState.value.isLoading)
        // The cancelled result just before left isLoading as set; only RESULT_OK clears it, once
        // run.idle has let the work run.
        shadowOf(run.activity).callOnActivityResult(0, Activity.RESULT_OK, null)
        run.idle()
        assertEquals(false, viewModel.mutableState.value.isLoading)
    }
}
