package it.mediaset.lab.login.kit

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import follow.FollowFragment
import follow.FollowToggleListener

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import it.obvara.tg5.activity.StreamingActivtiy
import it.obvara.tg5.custom.CustomFontTextView
import it.mediaset.tg5.android.R

import java.util.Locale

import app.reactive.PauseClickListener

import prefs.Preferences2

import app.config2.ScheduleEntry

/**
 * Shared RxJava callback: [selector] picks the action that runs against [target].
 */
class SwitchingHandler(
    val selector: Int,
    val target: Any,
) : Function<Any, Any>, Consumer<Any> {
    /**
     * Each selector expects its own target and value types, and a mismatch fails with
     * ClassCastException.
     */
    override fun accept(value: Any) {
        when (selector) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Any?) -> Any?
                action(value)
            }
            1 -> {
                val activity = target as StreamingActivtiy
                val enabled = value as Boolean
                activity.pauseButton.setOnClickListener(PauseClickListener(activity, enabled))
            }
            2 -> {
                val fragment = target as FollowFragment
                val list = value as List<*>
                // The separator check uses the list index, not the count of rows added. If the
                // first topic is not followable, no added row shows the top separator.
                for (i in list.indices) {
                    val topic = list[i] as ScheduleEntry
                    if (topic.followable) {
                        // Uppercasing follows the device locale. In a Turkish locale, for example,
                        // "i" becomes "İ".
                        val title = topic.title.uppercase(Locale.getDefault())
                        val view = LayoutInflater.from(fragment.hostContext)
                            .inflate(R.layout.follow_element, null)
                        val titleView: TextView = view.findViewById<View>(R.id.followTitle) as CustomFontTextView
                        val switchButton = view.findViewById<View>(R.id.switchButton) as SwitchCompat
                        val topicId = topic.id
                        switchButton.tag = topicId
                        // The saved state is applied before the listener is attached, so restoring
                        // it does not trigger FollowSwitchListener.
                        switchButton.isChecked = Preferences2.getInstance(fragment.context).readFlag(topicId)
                        switchButton.setOnCheckedChangeListener(FollowToggleListener(fragment, topic))
                        val rowTop: View = view.findViewById<View>(R.id.rowTop) as RelativeLayout
                        // Only the first row shows the top separator
                        if (i == 0) {
                            rowTop.visibility = View.VISIBLE
                        } else {
                            rowTop.visibility = View.GONE
                        }
                        titleView.text = title
                        fragment.followContainer.addView(view)
                    }
                }
            }
            // No caller builds a kind above 2 (FollowFragment passes 2, StreamingActivtiy 1); their
            // targets (the OVP kit's persona step, the player's StateHolder, AdOverlayController,
            // AdvertTracker and the SDK's AuthStateManager) are in no file.
            3 -> throw UnsupportedOperationException("RTILabOVPKit.onPersonasReceived")
            4 -> throw UnsupportedOperationException("StateHolder.current")
            5 -> throw UnsupportedOperationException("AdOverlayController.adView")
            6 -> throw UnsupportedOperationException("AdvertTracker.advertError")
            else -> throw UnsupportedOperationException("AuthStateManager.stateSubject")
        }
    }

    override fun apply(value: Any): Any = when (selector) {
        // No caller uses this class as a Function; the login kit's id-token step, the OVP kit's
        // response mapping and the player's station fallback run inline in those kits.
        0 -> throw UnsupportedOperationException("RTILabLoginKit.onIdTokenReceived")
        1 -> throw UnsupportedOperationException("RTILabOVPKit.mapResponse")
        else -> throw UnsupportedOperationException("PlayerView.stations")
    }
}
