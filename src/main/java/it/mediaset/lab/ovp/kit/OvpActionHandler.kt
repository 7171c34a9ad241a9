package it.mediaset.lab.ovp.kit

import android.content.Context
import android.content.SharedPreferences

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import it.obvara.tg5.application.App

import listeners.ActionFunction

import scheduling.FollowScheduler

import prefs.Preferences2

import refresh.RefreshManager

import app.config2.ScheduleEntry

/**
 * Shared RxJava callback: [selector] picks the action that runs against [target].
 */
class OvpActionHandler(
    val selector: Int,
    val target: Any,
) : Function<Any, Any>,
    Consumer<Any> {
    override fun apply(value: Any): Any = when (selector) {
        0 -> {
            @Suppress("UNCHECKED_CAST")
            val items = target as MutableList<Any?>
            @Suppress("UNCHECKED_CAST")
            items.removeAll(value as List<Any?>)
        }
        // Callers build only kind 2 as a Function (TaggedCallback); the event filter of kind 1
        // and the TokenManager of the last kind are in no file.
        1 -> throw UnsupportedOperationException("EventPredicate")
        2 -> {
            val manager = target as RefreshManager
            val single = manager.refresh()
            val function = ActionFunction(1, manager)
            single.doOnSuccess(function)
        }
        else -> throw UnsupportedOperationException("TokenManager.refreshToken")
    }

    override fun accept(value: Any) {
        when (selector) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as (Any?) -> Any?
                action(value)
            }
            1 -> {
                val context: Context = target as App
                val list = value as List<*>
                val applicationContext = context.applicationContext
                // Without an application context, nothing runs: the version is not stored and
                // subscriptions are left as they are.
                if (applicationContext != null) {
                    val editor: SharedPreferences.Editor =
                        Preferences2.getInstance(applicationContext).preferences.edit()
                    editor.putInt("updateVersion", 113)
                    // commit writes synchronously, so the version is saved before the
                    // resubscription loop starts.
                    editor.commit()
                    // Every topic is unsubscribed first, then resubscribed only if it is followed.
                    // Afterwards subscriptions match the saved follow flags.
                    for (element in list) {
                        val topic = element as ScheduleEntry
                        FollowScheduler.cancel(applicationContext, topic)
                        if (Preferences2.getInstance(applicationContext).readFlag(topic.id)) {
                            FollowScheduler.schedule(applicationContext, topic, false)
                        }
                    }
                }
            }
            2 -> {
                val error = value as Throwable
                error.message
            }
            // No caller builds kinds 3, 4, 6 or above as a Consumer (App passes 1,
            // PlaybackToggleConsumer 5); the OVP kit's request-error step, the player's
            // FreewheelAdController, restart session update and error step, and the SDK's
            // AuthStateManager are in no file.
            3 -> throw UnsupportedOperationException("RTILabOVPKit.onRequestError")
            4 -> throw UnsupportedOperationException("FreewheelAdController.cuePoints")
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val subject = target as io.reactivex.subjects.BehaviorSubject<Long>
                subject.onNext(value as Long)
            }
            6 -> throw UnsupportedOperationException("PlayerView.restartEndTime")
            7 -> throw UnsupportedOperationException("RTILabPlayerKit.onPlayerError")
            else -> throw UnsupportedOperationException("AuthStateManager.sessionReadySubject")
        }
    }
}
