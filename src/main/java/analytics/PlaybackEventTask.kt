/*
 * Turns one player or ad event into a media tracking request and dispatches it through the shared
 * tracking SDK instance. run first maps the event name to a media action and updates the tracker's
 * shared state (lastState, lastAliveTime). It then builds a MediaEvent whose media state, numbered
 * categories and page parameters follow the configured version: "V2", or the V1 layout for
 * anything else. The result is flattened into an ordered parameter map, and position updates are
 * throttled through the SDK holder's lastPositionTime. The request is launched on the IO
 * dispatcher unless the user is opted out, and when consent is set the SDK queue is flushed at the
 * end of every run.
 */
package analytics

import android.os.Build
import android.text.TextUtils
import app.analytics2.AnalyticsAdEvent
import app.analytics2.AnalyticsAdTrackingEvent
import app.analytics2.AnalyticsEvent
import analytics.AnalyticsUtils as ResultMapper
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Objects
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import webtrekk.android.sdk.Analytics
import webtrekk.android.sdk.AnalyticsParams
import webtrekk.android.sdk.AppContext
import webtrekk.android.sdk.AppInfo
import webtrekk.android.sdk.DeviceUtils
import webtrekk.android.sdk.MediaEvent
import webtrekk.android.sdk.MediaState
import webtrekk.android.sdk.ParamUtils
import webtrekk.android.sdk.TrackAnalyticsUseCase
import webtrekk.android.sdk.UserAgentUtils

/**
 * Runnable carrying one event plus the settings it needs. The tracker passed in is both read
 * (version, config, consent) and written (lastState, lastAliveTime), so runs for one tracker have
 * to happen in event order for the restart check to see the right previous state.
 */
class PlaybackEventTask(val tracker: SdkAnalyticsTracker,
                        val event: AnalyticsEvent, val analyticsVersion: String, val section: String, val appId: String):Runnable{
    override fun run() {
        // a restart that directly follows "init" is sent without a position
        var sended = false
        // A null event name becomes an empty string, which matches no branch below. That empty
        // action, like any name other than the four listed, is stored and sent unchanged.
        var vType = event.eventName ?: ""
        when(vType){
            "playing" ->{
                vType = "play"
            }
            "loadedMetadata" ->{
                // Loaded metadata is reported as "init" and clears the alive timestamp that
                // "alive" events set.
                tracker.lastAliveTime = null
                vType = "init"
            }
            "play"->{
                // lastState still holds the previous event's action at this point, because it is
                // only overwritten further down. A play whose kind is "restart" (compared ignoring
                // case) right after an "init" therefore sets sended, and the position is later
                // forced to 0.
                if ("restart".equals(ResultMapper.kind(event.content), ignoreCase = true)) {
                    if ("init" == tracker.lastState) {
                        sended = true
                    }
                }
            }
            "alive"->{
                // Alive heartbeats are sent as position updates ("pos"), so they are subject to
                // the 3-second throttle further down.
                tracker.lastAliveTime = System.currentTimeMillis()
                vType = "pos"
            }
        }
        // The mapped action is stored, not the raw name, so the restart check sees "init" after a
        // loadedMetadata event.
        tracker.lastState = vType
        // Shared SDK instance; its lastPositionTime throttle, logger, session store, opt-out flag
        // and dispatchers are all used below.
        val trackers = Analytics.AnalyticsHolder.getInstance()
        val version = tracker.version
        val or = tracker.config
        // ---- build data
        val taskData = when (event){
            is AnalyticsAdEvent -> {
                val e=event as AnalyticsAdEvent
                e.adSlot
                val type = ResultMapper.kind(null)
                e.adSlot
                val info = HashMap<Int,String>()
                val id = if(!TextUtils.isEmpty(or.brand)){
                    info[8] = or.brand.toLowerCase()
                    if(!TextUtils.isEmpty("")){
                        or.brand + "-audio-"
                    }else{
                        ""
                    }
                }else{
                    ""
                }
                // Ad events are reported with position and duration both 0.
                val ad  = MediaState(id,vType,0,0)
                val volume = e.volume
                if(volume != null){
                    ad.volume=volume.toInt()
                }
                // Category 5 is "full episode" only for a live kind and an empty string otherwise.
                // Category 4 holds the lowercased kind when there is one.
                info[5] = (if ("live" != type) "" else "Full Episode").toLowerCase()
                if(!type.isNullOrEmpty()){
                    info[4] = type.toLowerCase()
                }
                ad.categories = info
                // Ad page parameters come from ResultMapper.pageParams with an empty content id.
                val context3 = ResultMapper.pageParams(e,or,analyticsVersion, section,appId,"")
                MediaEvent(ad).apply { pageParams = context3 }
            }
            else -> {
                val e=event as AnalyticsAdTrackingEvent
                val playerState = e.contentData
                // The kind decides which field identifies the content: vod uses its guid, any
                // other kind uses its id, and missing content gives an empty id.
                val type = ResultMapper.kind(playerState)
                val id = if("vod" == type) {
                    playerState?.guid ?: ""
                }else{
                    playerState?.id ?: ""
                }

                val content = e.contentData
                // Position becomes 0 both for a restart directly after init and when there is no
                // content data.
                val playerInfo = if(sended || content == null){
                    null
                }else{
                    content.position
                }
                val position  = playerInfo ?: 0
                val duration = content?.duration ?: 0

                // The media name is empty when either brand or id is missing. With brand "Foo" and
                // id "123", V2 and kind vod give "foo-video-vod-123". The V1 layout gives
                // "foo-video-123-restart" for kind restart and "foo-video-123" otherwise. Only the
                // brand is lowercased, not the kind or the id.
                val data  =
                    if(TextUtils.isEmpty(or.brand) || TextUtils.isEmpty(id)){
                        ""
                    }else {
                        val prefix = or.brand.toLowerCase() + "-video-"
                        if("V2".equals(version, ignoreCase = true)){
                            prefix + type + "-" + id
                        }else{
                            if("restart" == type){
                                prefix + id + "-restart"
                            }else{
                                prefix + id
                            }
                        }
                    }
                val media  = MediaState(data,vType, position, duration)
                // set volume
                val volume = e.volume
                if(volume != null){
                    media.volume=volume.toInt()
                }
                // Bandwidth is copied only when the content reports it, so "bw" is otherwise left
                // out of the request.
                val networkLatency = content?.bandwidth
                if (networkLatency != null){
                    media.bandwidth=(networkLatency)
                }
                val info = HashMap<Int,String>()
                // V2 categories: 1 is always "video", and 12 is the duration as text ("0" without
                // content). The vod-only block adds owner, series label, status, producer,
                // segment, production company, season and app name. segmentLabel is the one value
                // kept in its original case.
                if("V2".equals(version, ignoreCase = true)){
                    info[1] = "video"

                    if(!type.isNullOrEmpty()){
                        info[2] = type.toLowerCase()
                    }
                    if(!TextUtils.isEmpty(id)){
                        info[3] = id
                    }
                    info[12] = "$duration"
                    val seriesName = content?.seriesName
                    if(!seriesName.isNullOrEmpty()){
                        info[4] = seriesName.toLowerCase()
                    }
                    if("vod"== type) {
                        // A duration of 599 is "short"; 600 or more is "long".
                        val durationType = if(duration < 600) "short" else "long"
                        info[13] = durationType
                        content?.let {
                            val owner = it.owner
                            if(!owner.isNullOrEmpty()){
                                info[8] = owner.toLowerCase()
                            }
                            // The series label is derived by ResultMapper for the V2 layout from
                            // the content and its owner.
                            val seriesLabel = ResultMapper.seriesLabel("V2",it,owner)
                            if (!seriesLabel.isNullOrEmpty()){
                                info[5] = seriesLabel.toLowerCase()
                            }
                            val status = it.status
                            if (!status.isNullOrEmpty()){
                                info[6] = status.toLowerCase()
                            }
                            val producerName = it.producerName
                            if (!producerName.isNullOrEmpty()){
                                info[7] = producerName.toLowerCase()
                            }
                            val segmentLabel = it.segmentLabel
                            if (!segmentLabel.isNullOrEmpty()){
                                info[9] = segmentLabel
                            }
                            val productionCompany = it.productionCompany
                            if (!productionCompany.isNullOrEmpty()){
                                info[14] = productionCompany.toLowerCase()
                            }
                            val seasonNumber = it.seasonNumber
                            if (seasonNumber != null){
                                info[15] = seasonNumber.toString()
                            }
                            val appName = it.appName
                            if (!appName.isNullOrEmpty()){
                                info[16] = appName.toLowerCase()
                            }
                        }
                    }
                }else{
                    // V1 categories: the owner goes in 5 as the genre, falling back to "Full
                    // Episode" (then lowercased) for live content without an owner. The kind goes
                    // in 4 and the configured brand in 8.
                    var genre = content?.owner ?: ""
                    if (TextUtils.isEmpty(genre) && "live" == type) {
                        genre = "Full Episode"
                    }
                    info[5] = genre.toLowerCase()
                    if(!type.isNullOrEmpty()){
                        info[4] = type.toLowerCase()
                    }
                    if (!TextUtils.isEmpty(or.brand)){
                        info[8] = or.brand.toLowerCase()
                    }
                    content?.let {
                        // Category 1 is the series label for vod content and the title for any
                        // other kind.
                        val sTag = if("vod"== type){
                            ResultMapper.seriesLabel("V1",it,genre)
                        }else{
                            it.title
                        }
                        if (!sTag.isNullOrEmpty()){
                            info[1] = sTag.toLowerCase()
                        }
                        if ("vod"== type) {
                            val episodeTitle = it.episodeTitle
                            if (!episodeTitle.isNullOrEmpty()){
                                info[2] = episodeTitle.toLowerCase()
                            }
                        }
                        val seriesName = it.seriesName
                        if (!seriesName.isNullOrEmpty()){
                            info[6] = seriesName.toLowerCase()
                        }
                        val status = it.status
                        if (!status.isNullOrEmpty()){
                            info[3] = status.toLowerCase()
                        }
                        val segmentLabel = it.segmentLabel
                        if(!segmentLabel.isNullOrEmpty()){
                            info[12] = segmentLabel.toLowerCase()
                        }
                        val seasonNumber = it.seasonNumber
                        if(seasonNumber != null){
                            info[13] = seasonNumber.toString()
                        }
                        val episodeNumber = it.episodeNumber
                        if(episodeNumber != null){
                            info[16] = episodeNumber.toString()
                        }
                    }

                }
                media.categories = info
                // V2 builds the page parameters directly from the event and the config. Other
                // versions delegate to ResultMapper.pageParams, passing the content id.
                val ph = if("V2".equals(version, ignoreCase = true)){
                    val area = HashMap<Int,String>()
                    val pageId = e.pageId
                    if(!pageId.isNullOrEmpty()){
                        area[1] = pageId
                    }
                    if(!TextUtils.isEmpty(or.siteSection)){
                        area[2] = or.siteSection
                    }
                    if(!TextUtils.isEmpty(or.platform)){
                        area[3] = or.platform
                    }

                    // vod is reported as "ondemand", other kinds pass through, and a null or empty
                    // kind leaves 4 unset.
                    val kind = if("vod"==type){
                        "ondemand"
                    }else{
                        type
                    }
                    if(!kind.isNullOrEmpty()){
                        area[4] = kind
                    }
                    if(!TextUtils.isEmpty(or.environment)){
                        area[12] = or.environment
                    }
                    // Page parameter 13 is set to "android" for every V2 request.
                    area[13] = "android"
                    if(!TextUtils.isEmpty(appId)){
                        area[14] = appId
                    }
                    val playerInfo = e.contentData
                    if (playerInfo != null){
                        val playerName = playerInfo.playerName
                        if(!playerName.isNullOrEmpty()){
                            area[15] = playerName
                        }
                    }
                    val appVersion = e.appVersion
                    if(!appVersion.isNullOrEmpty()){
                        area[16] = appVersion
                    }
                    val moduleName = e.moduleName
                    if(!moduleName.isNullOrEmpty()){
                        area[17] = moduleName.toLowerCase()
                    }
                    val pageName = e.pageName
                    if(!pageName.isNullOrEmpty()){
                        area[18] = pageName.toLowerCase()
                    }
                    val playerPos = e.playerPosition
                    // The player position's name goes in 20 only when both the position and its
                    // info are present.
                    playerPos?.let {
                        val positionInfo = it.info
                        if (positionInfo != null) {
                            val videoPosition = positionInfo.name
                            if(!videoPosition.isNullOrEmpty()) {
                                area[20] = videoPosition
                            }
                        }
                    }
                    AnalyticsParams(area)
                }else{
                    ResultMapper.pageParams(e, or, analyticsVersion, section, appId,id)
                }
                MediaEvent(media).apply { pageParams = ph }
            }
        }
        val media = taskData.media
        val mediaName = media.name
        // Parameters are merged in a fixed order: tracking params, then media params, then page
        // params. LinkedHashMap keeps that order, and a later key overwrites an earlier one with
        // the same name.
        val payload = LinkedHashMap<String,Any?>()
        payload.putAll(taskData.trackingParams)
        val trackData = LinkedHashMap<String,Any?>()
        if(media.categories.isNotEmpty()){
            media.categories.forEach {
                // Each category becomes an mg-prefixed key; for example, category 8 becomes "mg8".
                ParamUtils.putParam("mg${it.key}",it.value,trackData)
            }
        }
        ParamUtils.putParam("mk",media.action, trackData)
        // mt1 carries the position and mt2 the duration, both converted by
        // ParamUtils.toParamString.
        ParamUtils.putParam("mt1",ParamUtils.toParamString(media.position),trackData)
        ParamUtils.putParam("mt2",ParamUtils.toParamString(media.duration),trackData)

        if(media.volume!=null){
            ParamUtils.putParam("vol",ParamUtils.toParamString(media.volume!!),trackData)
        }

        if(media.bandwidth!=null){
            ParamUtils.putParam("bw",ParamUtils.toParamString(media.bandwidth!!),trackData)
        }
        payload.putAll(trackData)

        taskData.pageParams?.let {
            payload.putAll(it.toMap())
        }
        val pageName = taskData.pageName
        val canSend = run {
            // Position updates are limited to one per 3000 ms across all tasks sharing the SDK
            // holder. With lastPositionTime 10000, a pos event at 12500 is dropped (13000 >
            // 12500), while one at 13000 is sent. The timestamp only moves when a pos event
            // passes, so dropped events do not extend the wait.
            if(Objects.equals(payload["mk"],"pos")){
                if(trackers.lastPositionTime+3000>System.currentTimeMillis()) {
                    trackers.logger().warn("The limit for the position parameter is one request every 3 seconds")
                    return@run false
                }
                trackers.lastPositionTime=System.currentTimeMillis()
            }
            // A request is built only when both the position and duration keys are present in the
            // merged map.
            payload.containsKey("mt2") && payload.containsKey("mt1")
        }

        if(canSend){
            AppContext.getInstance()
            val enable = DeviceUtils.getDeviceInfo(true)
            val map  = payload.toMutableMap()
            if(map.containsKey("mt2")){
                // An empty value, or the text "null" in any case, is replaced by "0", and a
                // missing key is added as "0". mt1 gets the same treatment below.
                if((map["mt2"] as CharSequence?).isNullOrEmpty() || "null".equals(map["mt2"] as String?,ignoreCase = true)){
                    map["mt2"]= "0"
                }
            }else{
                map["mt2"]="0"
            }


            if(map.containsKey("mt1")){
                if((map["mt1"] as CharSequence?).isNullOrEmpty() || "null".equals(map["mt1"] as String?,ignoreCase = true)){
                    map["mt1"]= "0"
                }
            }else{
                map["mt1"]="0"
            }
            // The request sender supplies the logger, the coroutine scope and the execute call
            // used to dispatch the request.
            val clientId = trackers.requestSender.value
            val dashrUAID = UserAgentUtils.userAgent(AppContext.getContext())
            val abTest = Analytics.AnalyticsHolder.getInstance().sessionStore().sessionId()

            // appVersion
            val appVersion = AppContext.getContext().let {
                it.packageManager
                    .getPackageInfo(it.packageName, 0).versionName
            }
            // appCode
            val appCode = AppContext.getContext().let {
                // longVersionCode exists from API 28 (P); older devices fall back to the int
                // versionCode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.packageManager
                        .getPackageInfo(it.packageName, 0).longVersionCode.toString()
                } else {
                    it.packageManager
                        .getPackageInfo(it.packageName, 0).versionCode.toString()
                }
            }
            val consentProfile = trackers.sessionStore().userId()
            // AppInfo gathers the page name, user agent, session id, device info, app version name
            // and code, and the session store's user id.
            val appInfo = AppInfo(pageName,dashrUAID, abTest,enable,appVersion,appCode,consentProfile)
            val authState = trackers.isOptedOut()
            val context2 = AppContext.getContext()
            val request = TrackAnalyticsUseCase.UserInfoRequest(context2,mediaName,map,appInfo, authState)
            val client = trackers.coroutineDispatchers()
            // Opted-out users get no request. Failures inside the launched execute are only logged
            // through the handler and never reach this task.
            if(!authState){
                val handler = CoroutineExceptionHandler { _, error ->
                    clientId.logger.value.error("Media request failed", error)
                }
                val dispatcher = client.io
                clientId.scope.launch(dispatcher + handler) {
                    clientId.execute(request)
                }
            }
        }
        // The flush runs whenever consent is set, even when the event was throttled or not sent.
        if(tracker.consent){
            Analytics.AnalyticsHolder.getInstance().flush()
        }
    }
}
