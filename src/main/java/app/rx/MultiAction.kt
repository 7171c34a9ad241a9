/*
 * Bundles unrelated Rx callbacks in one class. The one-argument apply, the two-argument apply and
 * accept each branch on kind, so the same kind number picks a different job in each interface.
 * Every branch casts payload and the incoming items to the types it needs, so a kind paired with
 * the wrong payload or item type fails with a ClassCastException when called. The instance holds
 * no state besides kind and payload, and no branch depends on another having run first.
 */
package app.rx

import android.util.Pair
import android.view.View
import analytics.AnalyticsContext
import app.analytics2.AnalyticsEventData
import app.cast.CastPlayerController
import app.player.PlayerEvent
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import it.obvara.tg5.activity.StreamingActivtiy
import it.mediaset.lab.analytics.kit.RTILabAnalyticsKit
import it.mediaset.lab.login.kit.RTILabLoginKit
import it.mediaset.lab.player.kit.ContentManager
import it.mediaset.lab.player.kit.MediaItem2
import it.mediaset.lab.player.kit.PlaybackError
import it.mediaset.lab.player.kit.PlayerController
import it.mediaset.lab.player.kit.PlayerSyncState
import it.mediaset.lab.player.kit.PlaybackSessionState
import it.mediaset.lab.player.kit.SyncState
import it.mediaset.lab.sdk.ActivationsUpdate
import it.mediaset.lab.sdk.AuthResponse
import io.reactivex.internal.functions.Functions
import it.mediaset.lab.sdk.internal.RxErrorHandler
import it.mediaset.lab.sdk.model.SdkResult

/** Groups several Rx callbacks in one class; [kind] selects the one that runs. */
class MultiAction (val kind: Int, val payload: Any) :
    BiFunction<Any, Any, Any>, Consumer<Any>, Function<Any, Any> {

    /**
     * Kind 0 hands a foreground auth result to the login kit. Kind 1 extracts ad activations from
     * an auth response. Any other kind handles a playback error for a content manager, so the
     * returned type differs by kind.
     */
    override fun apply(t: Any): Any {
        when (kind) {
            0 -> return RTILabLoginKit.handleForegroundResult(
                payload as RTILabLoginKit,
                t as AuthResponse<String>
            )
            1 -> {
                val response = t as AuthResponse<*>
                // An absent response, null activations or a missing freewheel entry all fall
                // through to a new empty list, so this branch always returns a list.
                if (response.isPresent()) {
                    // Ad targeting is read only from a present response; its data is cast to
                    // the activations by vendor.
                    val map: Map<String, List<String>>? = (response.get() as ActivationsUpdate).activations
                    if (map != null && map["freewheel"] != null) {
                        return map["freewheel"] as List<String>
                    }
                }
                return ArrayList<String>()
            }
            else -> {
                val manager = payload as ContentManager
                val error = t as PlaybackError
                val result: io.reactivex.Observable<*>
                // Only a SmilTokenException triggers a refetch. The content is fetched again for
                // the same play request id with the manager's current params, and its started flag
                // is passed as the reload flag. The fetch runs on its own subscription, and its
                // elements are discarded.
                if (error.error() != null && error.error() is ContentManager.SmilTokenException) {
                    val headers: Map<String, String> = manager.params
                    val forceReload = manager.started
                    val reload = manager.fetchContent(error.playRequestId(), headers, forceReload)
                    val completable: io.reactivex.Completable = reload.ignoreElement()
                    val onError = RxErrorHandler.INSTANCE
                    // Reload failures go to the shared error consumer, so they are not re-emitted
                    // downstream.
                    // The first commit's completion step `LambdaAction(5, manager)` is in no file; what it did is unknown.
                    completable.subscribe(Functions.EMPTY_ACTION, onError)
                    // For a token error, the empty Observable emits nothing downstream. Any other
                    // error is re-emitted once through just, so a network error, for example,
                    // passes on unchanged.
                    result = io.reactivex.Observable.empty<Any>()
                } else {
                    result = io.reactivex.Observable.just(error)
                }
                return result
            }
        }
    }

    /**
     * Kind 0 calls a two-argument function and requires a Pair result. Kind 1 always throws. Other
     * kinds compare the previous and current media items for a player controller.
     */
    override fun apply(t1: Any, t2: Any): Any {
        when (kind) {
            0 -> {
                val function = payload as (Any?, Any?) -> Any?
                return function.invoke(t1, t2) as kotlin.Pair<*, *>
            }
            // Was rxdogtag's own subscriber-wrapping hook over its package-private configuration.
            1 -> throw UnsupportedOperationException()
            else -> {
                val controller = payload as PlayerController
                val previous = t1 as MediaItem2
                val current = t2 as MediaItem2
                // Ids are compared ignoring case, so "ABC" followed by "abc" counts as the same
                // item and leaves the time bar alone. The previous item's id must be non-null
                // because of the !!. When the ids differ, position and duration are reset to 0,
                // and the current item is always returned.
                if (!previous.mediaId!!.equals(current.mediaId, ignoreCase = true)) {
                    val timeBar = controller.mControls
                    if (timeBar != null) {
                        timeBar.setPosition(0L)
                        controller.mControls.setDuration(0L)
                    }
                }
                return current
            }
        }
    }

    /**
     * Kind 0 updates the streaming screen from player events, 1 tracks a page view, 2 forwards an
     * SDK result to the login kit, 3 pushes a sync state and 5 applies cast track choices. Kind 4
     * and every other kind do nothing.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                val activity = payload as StreamingActivtiy
                val event = t as PlayerEvent
                val code = event.state.getCode()
                // State codes 2 and 3 both hide the play button and the placeholder image. Every
                // other code leaves their visibility unchanged, and no branch here shows them
                // again.
                if (code != 2) {
                    if (code == 3) {
                        activity.playButton.visibility = View.GONE
                        activity.placeholderImage.visibility = View.GONE
                    }
                } else {
                    activity.playButton.visibility = View.GONE
                    activity.placeholderImage.visibility = View.GONE
                }
            }
            1 -> {
                val context = payload as AnalyticsContext
                val property = t as String
                var viewId = context.getViewId()
                // A page id is built only when the context has none. The template's {property},
                // {content_type} and {content_id} are filled in that order, so property "news",
                // type "video" and id "42" give an id ending in "news-video-42".
                if (viewId == null) {
                    val contentType = context.getContentType()
                    val contentId = context.getContentId()
                    viewId = "acmetv-{property}-{content_type}-{content_id}".replace("{property}", property)
                        .replace("{content_type}", contentType).replace("{content_id}", contentId)
                }
                val contentId = context.getContentId()
                val contentType = context.getContentType()
                val title = context.getTitle()
                val section = context.getSection()
                val pageType = context.getPageType()
                val subSection = context.getSubSection()
                val category = context.getCategory()
                val subCategory = context.getSubCategory()
                val channel = context.getChannel()
                val brand = context.getBrand()
                val builder = AnalyticsEventData.Builder()
                // The page's values go under the event data's field names as its trackers read
                // them: name is the page id, category the title, trackId the content type,
                // interaction the page type, value the section, dataType the subsection, position
                // the content id, duration the brand, label the channel, customData the category
                // and extraData the subcategory.
                builder.name = viewId
                builder.category = title
                builder.trackId = contentType
                builder.interaction = pageType
                // The optional fields are set only when they are non-null and non-empty. An empty
                // section, channel or category leaves the builder's own value for that field
                // untouched.
                if (section != null && !section.isEmpty()) {
                    builder.value = section
                }
                if (subSection != null && !subSection.isEmpty()) {
                    builder.dataType = subSection
                }
                if (contentId != null && !contentId.isEmpty()) {
                    builder.position = contentId
                }
                if (brand != null && !brand.isEmpty()) {
                    builder.duration = brand
                }
                if (channel != null && !channel.isEmpty()) {
                    builder.label = channel
                }
                if (category != null && !category.isEmpty()) {
                    builder.customData = category
                }
                if (subCategory != null && !subCategory.isEmpty()) {
                    builder.extraData = subCategory
                }
                // The view is sent at once through the analytics kit's shared instance, once for
                // each accepted property.
                RTILabAnalyticsKit.getInstance().trackView(AnalyticsEventData(builder))
            }
            2 -> RTILabLoginKit.handleSdkResult(payload as RTILabLoginKit, t as SdkResult)
            3 -> {
                val indicator = payload as PlaybackSessionState
                // The subject must already hold a state, because its current value is read with !!
                // below and a missing value throws.
                val subject: io.reactivex.subjects.BehaviorSubject<SyncState> = indicator.stateSubject
                // The new event keeps the ads state of the subject's current state and marks the
                // player idle after the smil load.
                val id = subject.value!!.adsState
                subject.onNext(PlayerSyncState("smilLoaded", id, "idle"))
            }
            4 -> {
                // Errors are ignored.
            }
            5 -> {
                val controller = payload as CastPlayerController
                val pair = t as Pair<*, *>
                val first = pair.first as Long?
                val second = pair.second as Long?
                if (controller.lastState == 1) {
                    val list = ArrayList<Long>()
                    // A null or -1 entry is left out. A pair of (3, -1) activates only track 3,
                    // and (-1, -1) sends an empty array.
                    if (first != null && first != -1L) {
                        list.add(first)
                    }
                    if (second != null && second != -1L) {
                        list.add(second)
                    }
                    val holder = controller.currentSession
                    // The list is copied into a primitive array, the form the remote media client
                    // takes, keeping the order first, then second.
                    val trackIds = LongArray(list.size)
                    for (i in 0 until list.size) {
                        trackIds[i] = list[i]
                    }
                    val client = holder.getRemoteMediaClient()
                    client.setActiveMediaTracks(trackIds)
                }
            }
            else -> {
                // Errors are ignored.
            }
        }
    }
}
