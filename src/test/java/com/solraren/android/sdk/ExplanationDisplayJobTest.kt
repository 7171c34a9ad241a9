/*
 * Runs ExplanationDisplayJob against a SnapshotExplanationLayout whose activity provider and
 * dialog manager are stubs. The stub's show registers a listener that records every DialogState
 * the layout sends, and dismiss counts its calls. The tests can then inspect what would be drawn
 * and when the dialog is closed.
 */
package com.solraren.android.sdk

import android.app.Activity
import com.solraren.android.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The long-snapshot explanation: shown over the activity on screen with its text, icon and
 * button, whose tap closes it; nothing is shown or sent without an activity.
 */
@RunWith(RobolectricTestRunner::class)
class ExplanationDisplayJobTest {

    private val states = mutableListOf<DialogState>()
    private var dismissed = 0

    /**
     * The activity passed in is the one the explanation is shown over; null stands for no activity
     * on screen.
     */
    private fun layout(activity: Activity?) = SnapshotExplanationLayout(
        object : ILiveActivityProvider {
            override fun activity(): Activity? = activity
        },
        object : IDialogManager {
            override fun show(activity: Activity, session: ISessionCallback) {
                session.register { states += it }
            }

            override fun dismiss() {
                dismissed++
            }
        },
    )

    @Test
    fun explanationIsShownAndItsButtonClosesIt() {
        val layout = layout(Robolectric.buildActivity(Activity::class.java).get())
        // run is called inside runBlocking and has finished before the asserts read the recorded
        // states.
        runBlocking { ExplanationDisplayJob(layout).run() }

        val state = states.single()
        assertEquals(TitleContent.Res(R.string.solraren_snapshot_explanation_title), state.titleText)
        assertEquals(TitleContent.Res(R.string.solraren_snapshot_explanation_message), state.summaryText)
        assertEquals(UiIcon.DrawableIconResource(R.drawable.solraren_swipe_up), state.progressType)
        val button = state.primaryButton!!
        assertEquals(R.string.solraren_snapshot_explanation_button, button.titleResId)

        // Tapping the primary button dismisses once and clears the layout's dialogCallback.
        button.callback()
        assertEquals(1, dismissed)
        assertNull(layout.dialogCallback)
    }

    @Test
    fun withoutActivityNothingIsShown() {
        val layout = layout(null)
        runBlocking { ExplanationDisplayJob(layout).run() }
        // Without an activity, no state reaches the recorded list.
        assertTrue(states.isEmpty())
    }
}
