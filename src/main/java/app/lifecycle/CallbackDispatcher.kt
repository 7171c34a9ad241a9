/*
 * Runs several unrelated Rx, task-continuation, media3 listener and Volley callbacks from one
 * class. Each interface method switches on kind and casts target and the incoming value to the
 * types that branch expects. Kind numbers are read separately by accept, apply and invoke, so the
 * same kind means different work in each. A kind paired with the wrong target or value type fails
 * with a ClassCastException when the callback fires, not at construction. Kind 0 of accept works
 * with ResourceHolder.releaseCloseable: both lock the holder, so its resource is created lazily
 * and released without interleaving.
 */
package app.lifecycle

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.feed.EditionsAdapter
import ik.SpaceItem
import model.EndpointsConfig
import app.config2.ScheduleEntry
import scheduling.FollowScheduler
import app.sections.SectionBinder
import app.sections.SectionScrollListener
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.tasks.Continuation
import od.Task
import od.c
import od.d
import od.i
import od.j
import od.n
import it.obvara.tg5.service.readlater.ReadLaterService
import it.mediaset.lab.analytics.kit.AnalyticsTracker
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.login.kit.internal.SegmentationProvider
import it.mediaset.lab.player.kit.AdTargetingParser
import it.mediaset.lab.player.kit.ChannelConfig
import it.mediaset.lab.player.kit.ContinueWatchInfo
import it.mediaset.lab.player.kit.ContinueWatchManager
import it.mediaset.lab.player.kit.MediaItem2
import it.mediaset.lab.player.kit.PlaybackRequest
import it.mediaset.lab.player.kit.PlayerView
import it.mediaset.lab.player.kit.PlayerViewFunction
import it.mediaset.lab.player.kit.ProgramPlayRequest
import it.mediaset.lab.sdk.SegmentationInfo
import it.mediaset.lab.sdk.internal.ConsentUtils
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo
import prefs.Preferences2
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [kind] selects which of several unrelated callbacks runs.
 */
class CallbackDispatcher(
    val kind: Int,
    val target: Any,
) : io.reactivex.functions.Consumer<Any>,
    io.reactivex.functions.Function<Any, Any>,
    ListenerSet.Event<Any?>,
    Continuation<Any?, Any?>,
    Response.ErrorListener {

    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val holder = target as ResourceHolder
                // Locks the holder, the same monitor releaseCloseable uses, so creation cannot
                // interleave with a release. The factory runs only while nothing is held, so
                // repeated triggers reuse one instance until it is released. The emitted value is
                // ignored.
                synchronized(holder) {
                    if (holder.closeable == null) holder.closeable = holder.factory()
                }
            }
            1 -> {
                val binder = target as SectionBinder
                val entry = value as EndpointsConfig
                val data = SpaceItem()
                data.type = "calendar"
                data.calendarPrimary = entry.calendarEditionsUrl
                data.calendarSecondary = entry.calendarServicesUrl
                val view = binder.view
                // The item goes into the same list the adapter below is built over, so it is shown
                // once that adapter is attached; every call appends one more calendar item.
                view.model.content.items.add(data)
                view.display(view.state, false)
                // Each call installs a fresh vertical, non-reversed manager, stored on the view's
                // field and on its RecyclerView, replacing any earlier manager and adapter.
                val manager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
                view.layoutManager = manager
                view.recyclerView.setLayoutManager(manager)
                val adapter = EditionsAdapter(view.context, view.model.content.items, 5)
                view.recyclerView.setAdapter(adapter)
                view.recyclerView.setOnScrollListener(SectionScrollListener(view))
            }
            2 -> {
                val ctx = target as Context
                val channels = value as List<ScheduleEntry>
                for (channel in channels) {
                    // Only entries whose flag is stored as set under their id are scheduled; an
                    // empty list schedules nothing.
                    if (Preferences2.getInstance(ctx).readFlag(channel.id)) {
                        FollowScheduler.schedule(ctx, channel, false)
                    }
                }
            }
            else -> {
                val tracker = target as AnalyticsTracker<*>
                val error = value as Throwable
                tracker.getTrackerName()
                // The string form is built but not kept; only getTrackerName is read from the tracker.
                error.toString()
            }
        }
    }

    /**
     * Kinds are numbered here independently of accept: 0 login recovery, 1 segmentation, 2
     * continue-watch info, 3 consent string, 4 request rebuild, and any other value player state.
     */
    override fun apply(value: Any): Any? {
        when (kind) {
            0 -> return RTILabLoginKit.recoverVerifyLogin(target as RTILabLoginKit, value as Throwable)
            3 -> {
                val parser = target as AdTargetingParser
                val map = value as Map<Int, Boolean>
                val sb = ArrayList<String>()
                for (id in map.keys) {
                    // Keeps the keys whose value safeBoolean accepts; for example {1=true,
                    // 2=false, 7=true} yields "1,7", in the map's iteration order.
                    if (ConsentUtils.safeBoolean(map[id])) sb.add(id.toString())
                }
                return TextUtils.join(",", sb)
            }
            1 -> return SegmentationProvider.buildSegmentation(target as SegmentationProvider, value as SegmentationInfo)
            4 -> {
                val request = target as PlaybackRequest
                val info = value as RTILabPlaybackInfo
                // The result is built from the original request's builder, with only playbackInfo
                // replaced by the emitted info.
                val builder = request.toBuilder()
                builder.playbackInfo = info
                return builder.build()
            }
            2 -> {
                val manager = target as ContinueWatchManager
                val item = value as MediaItem2
                val request = item.streamInfo
                // Program requests produce info with false as the second argument and program
                // fields. Any other stream info is cast to ChannelConfig and produces info with
                // true, with the cache and tracking arguments fixed to false and null. Stream info
                // of neither type throws at that cast.
                if (request is ProgramPlayRequest) {
                    val sessionId = item.sessionId
                    val channel = item.channel
                    val title = item.programTitle ?: ""
                    val type = request.index
                    val id = request.programInfo.id
                    val durationSec = ConsentUtils.safeBoxedLong(item.duration)
                    val mediaRequest = request.playbackInfo
                    // Index and duration are read as seconds and converted to milliseconds, so a
                    // 90 second duration is passed as 90000.
                    return ContinueWatchInfo(sessionId, false, channel, title,
                                             TimeUnit.SECONDS.toMillis(ConsentUtils.safeLong(type?.toLong())),
                                             id,
                                             TimeUnit.SECONDS.toMillis(durationSec),
                                             mediaRequest.useCache(),
                                             mediaRequest.trackingMediaRequest())
                }
                val channel = request as ChannelConfig
                val sessionId = item.sessionId
                return ContinueWatchInfo(sessionId, true, channel.channelId, channel.title,
                                         TimeUnit.SECONDS.toMillis(ConsentUtils.safeLong(channel.index?.toLong())),
                                         channel.mediaId,
                                         TimeUnit.SECONDS.toMillis(channel.duration),
                                         false,
                                         null)
            }
            else -> {
                val view = target as PlayerView
                val rate = value as Int
                // A rate of 0 returns the play-when-ready subject as it is; any other rate returns
                // the speed subject mapped through PlayerViewFunction with 1.
                return if (rate == 0) {
                    view.playWhenReadySubject
                } else {
                    view.speedSubject.map(PlayerViewFunction(view, 1))
                }
            }
        }
    }

    /**
     * Ignores kind. When the task's n() is true, j() is passed to the emitter's d. Otherwise i()
     * is passed to c only when it is non-null, so a task matching neither case emits nothing. The
     * method always returns null.
     */
    override fun then(task: Task<Any?>): Any? {
        val emitter = target as od.i_2<Any?>
        if (task.n()) {
            emitter.d(task.j())
        } else if (task.i() != null) {
            emitter.c(task.i())
        }
        return null
    }

    override fun invoke(value: Any) {
        when (kind) {
            0 -> (value as Player.Listener).onCues(target as List<Cue>)
            // Only checks that the value is a Cue; the cast throws otherwise, and nothing else
            // happens.
            1 -> value as Cue
            // Kinds 0 and 2 hand the same call different lists: the target itself or one read from
            // the target.
            // Was media3-session's own listener event over its package-private player info.
            2 -> throw UnsupportedOperationException()
            // Was a media3 listener event over a package-private library type.
            else -> throw UnsupportedOperationException()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        (target as ReadLaterService).store
    }
}
