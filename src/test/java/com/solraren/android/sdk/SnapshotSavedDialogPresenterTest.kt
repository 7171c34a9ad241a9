/*
 * Drives SnapshotSavedDialogPresenter with a stub activity provider and dialog manager. States go
 * to a listener registered on the presenter, and counters record dismiss calls and DismissAction
 * runs. The provider's context decides whether the screen-name subtitle is built: with no context
 * the summary is null.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import com.solraren.android.R
import com.solraren.android.common.features.preferences.PreferencesStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The "snapshot saved" dialog: its title, icon and screen name (in bold), the dialog closed after
 * each state, and nothing delivered once reset.
 */
@RunWith(RobolectricTestRunner::class)
class SnapshotSavedDialogPresenterTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private var dismissed = 0
    private var dismissActions = 0
    private val states = mutableListOf<DialogState>()

    /**
     * activity() always gives null and show does nothing; only the context differs between the
     * tests.
     */
    private fun presenter(context: Context?) = SnapshotSavedDialogPresenter(
        object : ILiveActivityProvider {
            override fun activity(): Activity? = null

            override fun getContext(): Context? = context
        },
        object : IDialogManager {
            override fun show(activity: Activity, session: ISessionCallback) = Unit

            override fun dismiss() {
                dismissed++
            }
        },
        PreferencesStore(app),
        DismissAction { dismissActions++ },
    )

    @Test
    fun savedStateNamesTheScreenInBoldAndClosesTheDialog() {
        val presenter = presenter(app)
        presenter.register { states += it }
        presenter.showSaveSuccess(ScreenRecordingStatus.Success("Home"))

        val state = states.single()
        assertEquals(TitleContent.Res(R.string.solraren_snapshot_status_saved), state.titleText)
        assertEquals(UiIcon.DrawableIconResource(R.drawable.solraren_img_snapshot_success), state.progressType)
        // The summary is Spanned text; in "Screen: Home" the single bold StyleSpan covers only
        // Home.
        val subtitle = (state.summaryText as TitleContent.Text).charSequence as Spanned
        assertEquals("Screen: Home", subtitle.toString())
        val bold = subtitle.getSpans(0, subtitle.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("Home", subtitle.subSequence(subtitle.getSpanStart(bold), subtitle.getSpanEnd(bold)).toString())
        // Delivering the saved state also calls the dialog manager's dismiss once.
        assertEquals(1, dismissed)
    }

    @Test
    fun withoutScreenThereIsNoSubtitleAndAfterResetNothingIsDelivered() {
        val presenter = presenter(null)
        presenter.register { states += it }
        presenter.showSaveSuccess(ScreenRecordingStatus.Success("Home"))
        // With a null context the state has no summary.
        assertNull(states.single().summaryText)

        // reset runs the DismissAction once; afterwards showSaveSuccess delivers no new state but
        // still calls dismiss, as the count going to 2 shows.
        presenter.reset()
        assertEquals(1, dismissActions)
        presenter.showSaveSuccess(ScreenRecordingStatus.Success("Home"))
        assertEquals(1, states.size)
        assertEquals(2, dismissed)
        // The one state still recorded is the one from before reset.
        assertTrue(states.single().titleText is TitleContent.Res)
    }
}
