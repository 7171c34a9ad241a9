/*
 * Connects the SDK to an API gateway, a paged JSON feed service, a bookmark service and on-device
 * storage for watch positions and location. initialize must run before setup: it builds the HTTP
 * client, the Gson converter and the storages, then loads the stored location. setup validates the
 * feed addresses, builds the Retrofit services and registers this instance in every handler slot
 * of the internal bridge. Gateway calls take a token from the app state, check the response, and
 * retry once after invalidating the token on an authorization failure. Feed requests are rewritten
 * to a fixed query form and their pages can be reordered and counted. Successful list edits are
 * announced on userListEventSubject.
 */
package it.mediaset.lab.ovp.kit

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.util.Pair
import annotations.AuthenticatedKit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.reflect.TypeToken
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import it.mediaset.lab.ovp.kit.internal.LocalContinueWatchStorage
import it.mediaset.lab.ovp.kit.internal.apigw.AliveService
import it.mediaset.lab.ovp.kit.internal.apigw.GenericAPIGWResponse
import it.mediaset.lab.ovp.kit.internal.apigw.commerce.CommerceService
import it.mediaset.lab.ovp.kit.internal.apigw.login.AnonymousLoginRequest
import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginRequest
import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginResponse
import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginResult
import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginService
import it.mediaset.lab.ovp.kit.internal.apigw.login.PersonaResponse
import it.mediaset.lab.ovp.kit.internal.apigw.login.PreferredLanguagesRequest
import it.mediaset.lab.ovp.kit.internal.apigw.login.SelectLoginRequest
import it.mediaset.lab.ovp.kit.internal.apigw.playback.PlaybackCheckRequest
import it.mediaset.lab.ovp.kit.internal.apigw.playback.PlaybackService
import it.mediaset.lab.ovp.kit.internal.apigw.playback.StorageInfoRequest
import it.mediaset.lab.ovp.kit.internal.apigw.userlist.BookmarkProgressContent
import it.mediaset.lab.ovp.kit.internal.apigw.userlist.UserListBodyAddService
import it.mediaset.lab.ovp.kit.internal.apigw.userlist.UserListService
import it.mediaset.lab.ovp.kit.internal.apigw.usersettings.DownloadSyncRequest
import it.mediaset.lab.ovp.kit.internal.apigw.usersettings.UserSettingsService
import it.mediaset.lab.ovp.kit.internal.smil.SmilParser
import it.mediaset.lab.sdk.AnalyticsTracker
import it.mediaset.lab.sdk.AuthException
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.AuthTokenProvider
import it.mediaset.lab.sdk.BaseKit
import it.mediaset.lab.sdk.ContinueWatchRepository
import it.mediaset.lab.sdk.FeedRepository
import it.mediaset.lab.sdk.LanguagePreferences
import it.mediaset.lab.sdk.NowNextProvider
import it.mediaset.lab.sdk.PlaybackService2
import it.mediaset.lab.sdk.RtiLabSdk
import it.mediaset.lab.sdk.SdkCapability
import it.mediaset.lab.sdk.SdkComponents
import it.mediaset.lab.sdk.SdkConstants
import it.mediaset.lab.sdk.SdkException
import it.mediaset.lab.sdk.SdkStateHolder
import it.mediaset.lab.sdk.UserProfile
import it.mediaset.lab.sdk.WatchlistRepository
import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory
import it.mediaset.lab.sdk.internal.Content
import it.mediaset.lab.sdk.internal.AutoValue_LocalContinueWatchData
import it.mediaset.lab.sdk.internal.LocalContinueWatchData
import it.mediaset.lab.sdk.internal.Location
import it.mediaset.lab.sdk.internal.NetworkMetricsListener
import it.mediaset.lab.sdk.internal.Personas
import it.mediaset.lab.sdk.internal.RequestFailureInterceptor
import it.mediaset.lab.sdk.internal.SyntheticUserInfo
import it.mediaset.lab.sdk.internal.UserAgentInterceptor
import it.mediaset.lab.sdk.internal.ListChange
import it.mediaset.lab.sdk.internal.UserListChangeEvent
import it.mediaset.lab.sdk.internal.UserListChangeInfo
import it.mediaset.lab.sdk.internal.UserListType
import it.mediaset.lab.sdk.internal.auth.TokenData
import it.mediaset.lab.sdk.internal.auth.TokenState
import it.mediaset.lab.sdk.internal.feed.ProgramInfo
import it.mediaset.lab.sdk.internal.feed.Station
import it.mediaset.lab.sdk.internal.smil.SmilElement
import it.mediaset.lab.sdk.model.RTILabPlaybackInfo
import it.mediaset.lab.sdk.model.StorageInfo
import it.mediaset.tg5.android.R
import okhttp3.Cache
import okhttp3.Credentials
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url
import java.io.File
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import util.EventPair

/**
 * One instance fills every handler slot of the internal bridge during setup: token provider,
 * synthetic user, now/next, continue watch, languages, watchlist, feed, playback and capability.
 * Setting up a second instance against the same bridge throws IllegalStateException.
 */
@AuthenticatedKit
open class RTILabOVPKit(
    context: Context,
    components: SdkComponents,
    kitMedia: AnalyticsTracker
) : BaseKit<OvpKitConfig>(context, components, kitMedia), NowNextProvider, AuthTokenProvider, ContinueWatchRepository,
    LanguagePreferences, WatchlistRepository, FeedRepository, PlaybackService2,
    SdkCapability {
    /**
     * Built once in init and never replaced; it backs the Retrofit converter, both local storages
     * and every direct fromJson or toJson call in the kit.
     */
    private val gson: Gson
    /**
     * Set and checked by initFeeds during setup. Feed lookups dereference these with !!, so
     * calling them before setup completes throws NullPointerException.
     */
    private var programsFeedUrl: HttpUrl? = null
    private var seasonsFeedUrl: HttpUrl? = null
    private var seriesFeedUrl: HttpUrl? = null
    private var stationsFeedUrl: HttpUrl? = null
    /**
     * Created in initializeInternal; readStorage and observeLocationInternal cast this field
     * without a null check, so initialize must come first.
     */
    private var ovpKitStorage: OvpKitStorage? = null
    private var localContinueWatchStorage: LocalContinueWatchStorage? = null
    /**
     * The kit's own client, built in initializeInternal from the bridge client plus logging,
     * user-agent and failure interceptors. Both Retrofit builders derive their clients from it, so
     * setup depends on initialize having run.
     */
    private var okHttpClient: OkHttpClient? = null
    private var converterFactory: Converter.Factory? = null
    private var callAdapterFactory: CallAdapter.Factory? = null
    /**
     * Retrofit services created by buildApiGatewayServicesInternal against the gateway base URL;
     * they stay null until setup is subscribed, and every use dereferences them with !!.
     */
    private var userListService: UserListService? = null
    private var aliveService: AliveService? = null
    private var feedService: FeedService? = null
    private var playbackService: PlaybackService? = null
    private var commerceService: CommerceService? = null
    private var loginService: LoginService? = null
    private var userSettingsService: UserSettingsService? = null
    /**
     * Copied from the config by setup. apiVersion is set in initializeInternal and sent with both
     * kinds of login.
     */
    private var baseUserListUrl: String? = null
    private var apiVersion: String? = null
    private var nowNextEndpoint: String? = null
    private var nowNextByCallSignEndpoint: String? = null
    /**
     * Milliseconds added to the current time in getSyntheticUserInfo to give the expiry of the
     * fetched info; setup takes it from the config, or SYNTHETIC_USER_INFO_TTL when the config has
     * none.
     */
    private var syntheticUserInfoTtl: Long = 0
    /**
     * Source of userListChanges. The add, remove and progress methods emit on it only after their
     * server call completes. As a PublishSubject it replays nothing, so a subscriber sees only
     * changes made after it subscribed.
     */
    private val userListEventSubject: PublishSubject<UserListChangeEvent>

    init {
        val builder = GsonBuilder()
        // The factory is registered before create because a built Gson instance cannot take new
        // adapters.
        builder.registerTypeAdapterFactory(AutoValueAdapterFactory())
        gson = builder.create()
        userListEventSubject = PublishSubject.create<UserListChangeEvent>()
    }

    /**
     * Builds a token that has no user. The client id and the Android id are fetched together and
     * sent as an anonymous login for apiVersion, and the country header of the reply is published
     * as the location. The token data is read with no credential and wrapped with the client id
     * and a null user UID. loginService is called directly, so there is no Bearer handling and no
     * retry, and setup must already have built the service.
     */
    override fun getAnonymousToken(): Single<TokenState> {
        return Single.zip(
            RtiLabSdk.getClientId(context),
            RtiLabSdk.fetchAndroidIdData(context),
            BiFunction { clientId: String, deviceId: String -> Pair(clientId, deviceId) }
        ).flatMap { pair: Pair<String, String> ->
            val clientId = pair.first
            val request = AnonymousLoginRequest.create(clientId, pair.second)
            loginService!!.anonymousLogin(apiVersion, request)
                .doOnSuccess { response -> extractLocation(response) }
                .map { response -> LoginParser.extractTokenData(null, response) }
                .map { data: TokenData -> TokenState.create(clientId, null, data) }
        }
    }

    /**
     * Rebuilds the state with "Bearer " in front of the backend token, keeping the client id and
     * user UID; for example, abc becomes Bearer abc. tokenData applies this only to non-empty
     * tokens, and removeBearerPrefix undoes it.
     */
    private fun addBearerPrefix(state: TokenState): TokenState {
        val clientId = state.clientId()
        val userUID = state.userUID()
        val builder = state.tokenData().toBuilder()
        builder.beToken("Bearer " + state.tokenData().beToken())
        return TokenState.create(clientId, userUID, builder.build())
    }

    fun addFavouritesSeries(s: String): Completable {
        return addEntryInternal(
            UserListType.FAVOURITES_SERIES, UserListBodyAddService.create(
                s
            )
        )
    }

    fun addRating(s: String, s1: String): Completable {
        return addEntryInternal(
            UserListType.RATINGS,
            UserListBodyAddService.create(s, s1)
        )
    }

    override fun addWatchlistEntry(s: String): Completable {
        return addEntryInternal(UserListType.WATCHLIST, UserListBodyAddService.create(s))
    }

    /**
     * Shared by the three add methods. Only the watchlist uses the AG-WL- error prefix; the other
     * lists use an empty one. The list name sent is the enum name, lowercased in the default
     * locale and camel-cased by SdkConstants. Going through doUserRequest means a user must be
     * logged in, the body must report ok, and one retry follows an authorization failure.
     */
    private fun addEntryInternal(type: UserListType, userListBodyAddService: UserListBodyAddService): Completable {
        var errorPrefix: String? = ""
        if (type === UserListType.WATCHLIST) {
            errorPrefix = "AG-WL-"
        }
        return doUserRequest(
            Function { tokenState: TokenState ->
                val beToken = tokenState.tokenData().beToken()
                val feedType = SdkConstants.toCamelCase(type.toString().lowercase(Locale.getDefault()))
                val sid = tokenState.tokenData().sid()
                userListService!!.addEntry(
                    beToken, feedType, sid,
                    userListBodyAddService
                )
            }, errorPrefix!!
        ).ignoreElement().doOnComplete {
            val changeInfo = UserListChangeInfo(
                userListBodyAddService.contentId(),
                AuthResponse.of(userListBodyAddService.rating())
            )
            userListEventSubject.onNext(
                UserListChangeEvent(
                    type, ListChange.ChangeType.ADDED, changeInfo
                )
            )
        }
    }

    private fun buildApiGatewayServices(): Completable {
        // fromCallable runs the builder when subscribed and completes once it returns. The
        // Completable the builder returns is never subscribed, so only exceptions thrown inside
        // reach the subscriber.
        return Completable.fromCallable { this.buildApiGatewayServicesInternal() }!!
    }

    private fun buildApiGatewayServicesInternal(): Completable {
        val builder = Retrofit.Builder()
        val retrofit = builder.client(okHttpClient!!.newBuilder().build())
            .baseUrl(if (baseUserListUrl!!.endsWith("/")) baseUserListUrl!! else "$baseUserListUrl/")
            .addConverterFactory(converterFactory!!)
            .addCallAdapterFactory(callAdapterFactory!!)
            .build()
        userListService = retrofit.create(UserListService::class.java)
        aliveService = retrofit.create(AliveService::class.java)
        playbackService = retrofit.create(PlaybackService::class.java)
        commerceService = retrofit.create(CommerceService::class.java)
        loginService = retrofit.create(LoginService::class.java)
        userSettingsService = retrofit.create(UserSettingsService::class.java)
        // Each slot must still be empty. The first occupied one throws IllegalStateException, and
        // any slots assigned before it keep pointing at this kit.
        val handlers = getInternalBridge().services
        if (handlers.tokenProvider != null) {
            throw IllegalStateException("Must initialize once the token refresher")
        }
        handlers.tokenProvider = this
        // The synthetic-user refresher re-runs getSyntheticUserInfo on each call and turns its
        // (info, expiry) pair into an EventPair.
        val syntheticUserRefresher = UserProfile {
            getSyntheticUserInfo<SyntheticUserInfo>(SyntheticUserInfo::class.java)
                .map { pair -> EventPair(pair.first, pair.second) }
        }
        if (handlers.syntheticUserProvider != null) {
            throw IllegalStateException("Must initialize once the synthetic user refresher")
        }
        handlers.syntheticUserProvider = syntheticUserRefresher
        if (handlers.nowNextProvider != null) {
            throw IllegalStateException("Must initialize once the NowNext handler")
        }
        handlers.nowNextProvider = this
        if (handlers.continueWatchRepository != null) {
            throw IllegalStateException("Must initialize once the continueWatch handler")
        }
        handlers.continueWatchRepository = this
        if (handlers.languagePreferences != null) {
            throw IllegalStateException("Must initialize once the preferences handler")
        }
        handlers.languagePreferences = this
        if (handlers.watchlistRepository != null) {
            throw IllegalStateException("Must initialize once the userList handler")
        }
        handlers.watchlistRepository = this
        if (handlers.feedRepository != null) {
            throw IllegalStateException("Must initialize once the feed handler")
        }
        handlers.feedRepository = this
        if (handlers.playbackService != null) {
            throw IllegalStateException("Must initialize once the mediaSource handler")
        }
        handlers.playbackService = this
        if (handlers.sdkCapability != null) {
            throw IllegalStateException("Must initialize once the userSettings handler")
        }
        handlers.sdkCapability = this
        return Completable.complete()
    }

    private fun buildFeedService(): Completable {
        return Completable.fromCallable { this.buildFeedServiceInternal() }!!
    }

    private fun buildFeedServiceInternal(): Completable {
        val builder = Retrofit.Builder()
        val clientBuilder = okHttpClient!!.newBuilder()
        // Only the feed client gets this disk cache, FEED_CACHE_SIZE bytes in a dedicated folder
        // of the app cache directory.
        clientBuilder.cache(Cache(File(context.cacheDir, FEED_CACHE_DIR), FEED_CACHE_SIZE))
        // FeedService takes each full request address through @Url, so the addresses built by
        // getFeed decide where requests go.
        feedService = builder.client(clientBuilder.build()).baseUrl("http://www.google.it/")
            .addConverterFactory(converterFactory!!).addCallAdapterFactory(callAdapterFactory!!).build()
            .create(FeedService::class.java)
        return Completable.complete()
    }

    /**
     * Clears every stored entry through clearLocalContinueWatchItem. flatMapCompletable runs the
     * per-entry steps concurrently. Any error, including a failed read of the storage, ends the
     * whole operation as a normal completion.
     */
    fun clearLocalContinueWatch(): Completable {
        return localContinueWatchStorage!!.getAll()
            .flattenAsObservable<LocalContinueWatchData> { list -> list }
            .flatMapCompletable { localContinueWatchData: LocalContinueWatchData ->
                clearLocalContinueWatchItem(localContinueWatchData)
            }
            .onErrorComplete()
    }

    private fun clearLocalContinueWatchItem(continueWatchData: LocalContinueWatchData): Completable {
        // A synced entry is removed outright. An unsynced one is rewritten with toBeDelete set, so
        // storage still keeps a record of it.
        if (continueWatchData.isSync()) {
            return deleteLocalContinueWatch(continueWatchData)
        }
        // The cast to the AutoValue builder gives access to the toBeDelete field. It throws
        // ClassCastException if toBuilder returns any other builder type.
        val builder = continueWatchData.toBuilder() as AutoValue_LocalContinueWatchData.Builder
        builder.toBeDelete = true
        return setLocalContinueWatch(builder.build())
    }

    // Retries once, after invalidating the token, when the failure is an authorization error
    private fun checkDoRetry(code: Int?, e: Throwable): Boolean {
        // RxJava's retry predicate counts failures from 1, so only the first failure can lead to a
        // retry. Later failures propagate, and so do errors that are not AuthenticatedResult, such
        // as the SdkException thrown by tokenData.
        if (code == 1 && e is AuthenticatedResult) {
            val errorCode = e.errorCode
            val httpStatus = e.httpStatus
            // An authorization failure is an HTTP 401 or 403, or one of the error codes AG006,
            // MX401 or MX403 whatever the status. The failing token state is handed to
            // invalidateTokenState before the chain resubscribes.
            if (httpStatus != null && (httpStatus == 401 || httpStatus == 403) || "AG006" == errorCode || "MX401" == errorCode || "MX403" == errorCode) {
                invalidateTokenState(e.tokenState)
                return true
            }
        }
        return false
    }

    override fun deleteLocalContinueWatch(continueWatchData: LocalContinueWatchData): Completable {
        // Deletes by guid whatever the entry's sync flag; the marking for deletion happens only in
        // the pid-based and clear paths.
        return localContinueWatchStorage!!.delete(continueWatchData.guid())
    }

    /**
     * Publishes the location on the location subject of the SDK state owner. The bridge listener
     * must be a SdkStateHolder.PersonasListener, or the cast throws ClassCastException.
     */
    private fun dispatchLocation(location: Location) {
        (getInternalBridge().listener as SdkStateHolder.PersonasListener).owner.locationSubject.onNext(
            AuthResponse.of(
                location
            )
        )
    }

    /**
     * The core of the gateway requests. tokenData supplies a state whose backend token carries the
     * Bearer prefix, the function builds the call from it, and each response is checked before the
     * pair of bare token state and response is emitted. Converting to a Flowable and back lets
     * retry resubscribe the whole chain, so the retried attempt asks for a valid token again after
     * the invalidation.
     */
    private fun doGenericRequest(
        checkBody: Boolean,
        requireUser: Boolean,
        function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>,
        errorPrefix: String
    ): Single<Pair<TokenState, Response<GenericAPIGWResponse>>> {
        val tokens = tokenData(requireUser)
        return tokens.flatMap { tokenState: TokenState ->
            val singleToken = function.apply(tokenState)
            singleToken.map { response: Response<GenericAPIGWResponse> ->
                extractLocation(response)
                // The country header is read even from failing responses. A non-2xx status always
                // fails. With checkBody, a missing body or one that is not isOk also fails. The
                // thrown result carries the bare token and errorPrefix, for example AG-PC- for
                // playbackCheck.
                if (!response.isSuccessful || checkBody && response.body() == null || checkBody && !response.body()!!.isOk()) {
                    throw ApiResponseParser.getInstance()
                        .buildResult(response, null, removeBearerPrefix(tokenState), errorPrefix)
                }
                Pair(
                    removeBearerPrefix(
                        tokenState
                    ), response
                )
            }
        }.toFlowable()
            .retry(BiPredicate { count: Int, e: Throwable -> checkDoRetry(count, e) })
            .singleOrError()
    }

    // Calls the bookmark service with basic credentials built from the API gateway token
    private fun <T> doMpxAuthRequest(function: Function<Pair<String, String>, Single<Response<T>>>): Single<Response<T>> {
        // Always requires a logged-in user. The function receives a pair of credentials and
        // service address and returns the raw response. Only a non-2xx status fails, the body is
        // not inspected, and the same single authorization retry as doGenericRequest applies.
        return tokenData(true).flatMap { tokenState: TokenState ->
            val signToken = tokenState.tokenData().beToken().replace("Bearer", "")
                .trim { it <= ' ' }
            // Builds Basic credentials with an empty user name and the bare backend token as the
            // password, encoded in ISO-8859-1. The Bearer prefix added by tokenData is stripped
            // first.
            val credentials = Credentials.basic("", signToken, StandardCharsets.ISO_8859_1)
            val singleMpx = function.apply(Pair(credentials, "https://bookmark.theplatform.eu/bookmark"))
            singleMpx.map { response: Response<T> ->
                if (!response.isSuccessful) {
                    throw ApiResponseParser.getInstance()
                        .buildResult(response, null, removeBearerPrefix(tokenState), "")
                }
                Pair(removeBearerPrefix(tokenState), response)
            }
        }.toFlowable()
            .retry(BiPredicate { count: Int, e: Throwable -> checkDoRetry(count, e) })
            .singleOrError()
            .map { pair -> pair.second }
    }

    private fun doRequest(
        checkBody: Boolean,
        function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>,
        errorPrefix: String
    ): Single<Response<GenericAPIGWResponse>> {
        return doRequest(true, checkBody, function, errorPrefix)
    }

    /**
     * Reduces the pair to the response alone. Both callers here pass requireUser true, so only
     * playbackCheck, which calls doGenericRequest directly, accepts anonymous token states.
     */
    private fun doRequest(
        checkBody: Boolean,
        requireUser: Boolean,
        function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>,
        errorPrefix: String
    ): Single<Response<GenericAPIGWResponse>> {
        return doGenericRequest(checkBody, requireUser, function, errorPrefix)
            .map { pair -> pair.second }
    }

    /**
     * The overload chain fills in defaults: a missing prefix becomes the empty string, a missing
     * checkBody becomes true, and every doUserRequest requires a logged-in user, which tokenData
     * enforces.
     */
    private fun doUserRequest(function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>): Single<Response<GenericAPIGWResponse>> {
        return doUserRequest(function, "")
    }

    private fun doUserRequest(
        function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>,
        errorPrefix: String
    ): Single<Response<GenericAPIGWResponse>> {
        return doUserRequest(true, function, errorPrefix)
    }

    private fun doUserRequest(
        checkBody: Boolean,
        function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>
    ): Single<Response<GenericAPIGWResponse>> {
        return doUserRequest(checkBody, function, "")
    }

    private fun doUserRequest(
        checkBody: Boolean,
        function: Function<TokenState, Single<Response<GenericAPIGWResponse>>>,
        errorPrefix: String
    ): Single<Response<GenericAPIGWResponse>> {
        return doRequest(checkBody, true, function, errorPrefix)
    }

    /**
     * Sends the contents as a download-sync body with the user's backend token and sid. The
     * response body is discarded, so the caller sees only success or failure.
     */
    fun downloadSync(list: List<Content>): Completable {
        return doUserRequest(Function { tokenState: TokenState ->
            userSettingsService!!.downloadSync(
                tokenState.tokenData().beToken(),
                tokenState.tokenData().sid(),
                DownloadSyncRequest.create(list)
            )
        }).ignoreElement()
    }

    /**
     * Publishes the country from the viewer-country response header. When the header is missing or
     * empty nothing is published, so the last known location stays in place.
     */
    private fun extractLocation(response: Response<*>) {
        val country = response.headers().get("CloudFront-Viewer-Country")
        if (!TextUtils.isEmpty(country)) {
            dispatchLocation(
                Location.create(country)
            )
        }
    }

    /**
     * Returns the remote bookmark position in seconds, and 0 in every other case. For example,
     * time 95000 and duration 600000 give 95. A body without both keys empties the Maybe and
     * toSingle fails with NoSuchElementException. A time equal to the duration is filtered out the
     * same way. onErrorReturnItem then turns these failures, network errors and non-numeric values
     * into 0.
     */
    private fun getBookmarkByFeedId(feedId: String): Single<Int> {
        return doMpxAuthRequest<JsonObject>(Function { a: Pair<String, String> ->
            userListService!!.getBookmarkMpxByFeedId(
                a.second,
                a.first, feedId
            )
        })
            .map { response -> response.body()!! }
            .filter { jsonObject: JsonObject ->
                jsonObject.has("time") && jsonObject.has(
                    "duration"
                )
            }
            .toSingle()
            .map { jsonObject: JsonObject -> Pair(jsonObject.get("time").asInt, jsonObject.get("duration").asInt) }
            .filter { pair -> pair.first != pair.second }
            .toSingle()
            .map { pair -> pair.first }
            .map { position -> TimeUnit.MILLISECONDS.toSeconds(position.toLong()) }
            .map { position -> position.toInt() }
            .onErrorReturnItem(0)
    }

    /**
     * Asks a feed for one field of the entry matching key=value. For example,
     * getSeriesFieldByGuid("g1", "title") requests byGuid=g1 with fields=title. The request goes
     * through the registered kit instance from getInstance rather than through this.
     */
    private fun getFieldBy(
        url: String,
        key: String,
        value: String,
        field: String
    ): Single<String> {
        val filters = HashMap<String, List<String>>()
        filters[key] = Collections.singletonList<String>(value)
        val fields = Collections.singletonList<String>(field)
        val builder = DefaultFeedRequest.Builder()
        builder.url(url)
        builder.filters = filters
        builder.fields = fields
        return getInstance().getFeed<List<Map<String, String>>>(
            builder.build(),
            object : TypeToken<List<Map<String, String>>>() {}.type
        ).map { p: FeedPageImpl<List<Map<String, String>>> -> getFieldByValue(field, value, p) }
    }

    private fun getFieldByValue(
        field: String,
        value: String,
        p: FeedPageImpl<List<Map<String, String>>>
    ): String {
        // Fails when the page has no data or its first entry lacks the field. Only the first entry
        // is read, so any further matches are ignored.
        if (p.data() == null || p.data().isEmpty() || !p.data()[0].containsKey(field)) {
            throw Exception("cannot find $field for $value")
        }
        return p.data()[0][field]!!
    }

    @java.lang.Deprecated
    fun getLocalContinueWatch(PID: String): Single<Int> {
        return localContinueWatchStorage!!.get(PID)
            .map { w -> localContinueWatchPosition(w) }
    }

    /**
     * Uses only the first loggedIn value. When it is true, the local stored position is converted
     * from milliseconds to seconds; for example, 125000 gives 125. When it is false, the filter
     * empties, toSingle fails with NoSuchElementException, and onRequestError switches to the
     * remote bookmark for feedId. Other errors, including storage failures, become 0.
     */
    fun getLocalContinueWatch(PID: String, feedId: String): Single<Int> {
        return getInternalBridge().services.loggedIn.firstOrError()
            .filter { enabled: Boolean -> localContinueWatchFlag(enabled) }
            .toSingle()
            .flatMap { _ ->
                localContinueWatchStorage!!.get(PID).map { w -> localContinueWatchPosition(w) }
            }
            .map { position -> TimeUnit.MILLISECONDS.toSeconds(position.toLong()) }
            .map { position -> position.toInt() }
            .onErrorResumeNext(Function { e: Throwable -> onRequestError(this, feedId, e) })
            .onErrorReturnItem(0)
    }

    override fun getLoggedInToken(
        userUID: String,
        credential: String?
    ): Single<TokenState> {
        // Waits for all four sources: login token, client id, Android id and device name. They are
        // passed in that order to LoginRequest.create, together with the credential and a fixed
        // string. The token data is parsed with the credential and wrapped with the user UID and
        // no client id. This login goes straight to loginService, without the retry of
        // doGenericRequest.
        return Single.zip(
            RtiLabSdk.getAppState().getLoginToken(true),
            RtiLabSdk.getClientId(context),
            RtiLabSdk.fetchAndroidIdData(context),
            Single.fromCallable<String> { getDeviceName() },
            Function4 { s4: String, s5: String, s6: String, s7: String ->
                LoginRequest.create(s4, s5, s6, s7, credential, "adminBeToken, personas")
            })
            .flatMap { request: LoginRequest -> loginWithRequest(this, request) }
            .doOnSuccess { response -> extractLocation(response) }
            .map { response -> parseTokenResponse(credential, response) }
            .map { data: TokenData -> mapTokenData(userUID, data) }
    }

    private fun getDeviceName(): String? {
        val context = context
        // Tries the sources in order: the global device name, the system Bluetooth name, the
        // secure Bluetooth name, and finally the device model. The first non-null value wins, even
        // if it is empty.
        var name = Settings.Global.getString(context.contentResolver, "device_name")
        if (name == null) {
            name = Settings.System.getString(context.contentResolver, "bluetooth_name")
            if (name == null) {
                val secureName = Settings.Secure.getString(context.contentResolver, "bluetooth_name")
                name = secureName ?: SdkConstants.getDeviceModel()
            }
        }
        return name
    }

    /**
     * Fetches a persona with the user's token, then publishes it through updatePersonaInternal
     * before the caller receives it, so the bridge listener sees every persona read.
     */
    fun getPersona(id: String): Single<Personas> {
        return doUserRequest(Function { tokenState: TokenState ->
            loginService!!.getPersona(tokenState.tokenData().beToken(), tokenState.tokenData().sid(), id)
        })
            .map { response -> getPersonaFromResponse(response) }
            .doOnSuccess { persona -> updatePersonaInternal(persona) }
    }

    /**
     * Checks which guids still exist in a feed. It filters byGuid with the guids joined by |, for
     * example [a,b,c] gives a|b|c, and asks only for the guid field. Every value returned is
     * removed from the caller's list, which is changed in place. The result holds the guids the
     * feed did not return; for example, a feed answer of a and c leaves [b].
     */
    private fun getRemovedFeedItem(list: MutableList<String>, feed: String): Single<List<String>> {
        val filters = HashMap<String, List<String>>()
        filters.put("byGuid", Collections.singletonList(TextUtils.join("|", list)))
        val required: List<String> = Collections.singletonList<String>("guid")
        val builder = DefaultFeedRequest.Builder()
        // SERIES is matched without regard to case; any other feed name, PROGRAM included, uses
        // the programs feed.
        builder.url(if (SERIES.equals(feed, ignoreCase = true)) seriesFeedUrl!!.toString() else programsFeedUrl!!.toString())
        builder.filters = filters
        builder.fields = required
        return getInstance().getFeed<List<Map<String, String>>>(
            builder.build(),
            object : TypeToken<List<Map<String, String>>>() {}.type
        )
            .map { p -> p.data() }
            .flattenAsObservable<Map<String, String>> { entries -> entries }
            .flatMapIterable<String> { entry -> entry.values }
            .toList()
            .map { found -> list.removeAll(found) || list.isNotEmpty() }
            .filter { removed -> removed }
            .map<List<String>> { _ -> list }
            .switchIfEmpty(Single.just(Collections.emptyList<String>()))
    }

    private fun initFeeds(a1: OvpKitConfig): Completable {
        // defer reads the config only when subscribed. The check stops at the first invalid URL,
        // and the feed fields set before it keep their new values.
        return Completable.defer {
            stationsFeedUrl = a1.feeds().stations().toHttpUrlOrNull()
            if (stationsFeedUrl == null) {
                return@defer Completable.error(Exception("invalid stations feed url"))
            }
            programsFeedUrl = a1.feeds().programs().toHttpUrlOrNull()
            if (programsFeedUrl == null) {
                return@defer Completable.error(Exception("invalid programs feed url"))
            }
            seriesFeedUrl = a1.feeds().series().toHttpUrlOrNull()
            if (seriesFeedUrl == null) {
                return@defer Completable.error(Exception("invalid series feed url"))
            }
            seasonsFeedUrl = a1.feeds().seasons().toHttpUrlOrNull()
            if (seasonsFeedUrl == null) {
                return@defer Completable.error(Exception("invalid seasons feed url"))
            }
            Completable.complete()
        }
    }

    override fun initialize(): Completable {
        // Runs initializeInternal on the subscribing thread when subscribed; exceptions thrown
        // there become the Completable's error.
        return Completable.fromAction(Action { this.initializeInternal() })!!
    }

    private fun initializeInternal() {
        val context = context
        // The storages and apiVersion are set before the client is built. readStorage, started at
        // the end, casts ovpKitStorage, and both kinds of login read apiVersion.
        localContinueWatchStorage = LocalContinueWatchStorage(context, gson)
        ovpKitStorage = OvpKitStorage(context, gson)
        apiVersion = "v2.0"

        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
        // Starting from newBuilder of the bridge client keeps its configuration. Interceptors are
        // added in this order: logging at BASIC level, user agent, request failure. A
        // NetworkMetricsListener observes each call.
        val builder = getInternalBridge().httpClient.newBuilder()
        builder.addInterceptor(httpLoggingInterceptor)
        // The user agent takes the form Label/1.2 (Linux;Android 13; Model Build/ID) followed by
        // the SDK tail. The model part and the build part are added only when non-empty.
        val userAgent = StringBuilder().append(SdkConstants.getAppLabel(context) + "/" + SdkConstants.getVersionName(context))
        val buffer = StringBuilder(" (Linux;Android ")
        buffer.append(Build.VERSION.RELEASE)
        val model = SdkConstants.getDeviceModel()
        if (!TextUtils.isEmpty(model)) {
            buffer.append("; ").append(model)
        }
        if (!TextUtils.isEmpty(Build.ID)) {
            buffer.append(" Build/").append(Build.ID)
        }
        // Screen size buckets LARGE and above are reported as tablet-app, smaller ones as
        // smartphone-app. The tail is left-justified by %-20s and padded with spaces to at least
        // 20 characters.
        val size = context.resources.configuration.screenLayout and
                Configuration.SCREENLAYOUT_SIZE_MASK
        userAgent.append(buffer.append(") ").toString())
            .append(String.format("%-20s", "RTILabSDK/2.10.14;" + (if (size >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet-app" else "smartphone-app") + ";" + context.packageName + ";" + SdkConstants.getVersionCode(
                context
            ) + ";" + SdkConstants.getVersionName(
                context
            )))
        builder.addInterceptor(UserAgentInterceptor(userAgent.toString()))
        builder.addInterceptor(RequestFailureInterceptor())
        builder.eventListener(NetworkMetricsListener())
        okHttpClient = builder.build()
        converterFactory = GsonConverterFactory.create(gson)
        callAdapterFactory = RxJava2CallAdapterFactory.createAsync()
        // Loads the stored location off the calling thread. Errors are dropped, and when the read
        // ends, observeLocation starts persisting later locations.
        readStorage().subscribeOn(Schedulers.io())
            .subscribe(Action { }, Consumer { })
    }

    private fun invalidateTokenState(state: TokenState) {
        // Passes the failed state to getValidTokenState and ignores both the result and any error;
        // the call is subscribed with no thread switch.
        RtiLabSdk.getAppState().getValidTokenState(state)
            .subscribe(Consumer { }, Consumer { })
    }

    override fun isInWatchlist(guid: String): Single<Boolean> {
        // Reads the watchlist with verify left null and the AG-WL- prefix. The explicit body
        // checks repeat those of doUserRequest, and this result carries no token state.
        return userListAuthenticatedRaw("watchlist", null, "AG-WL-").map { r: Response<GenericAPIGWResponse> ->
            val body = r.body()
            if (body == null || body.response() == null || !body.isOk()) {
                throw ApiResponseParser.getInstance().buildResult(r, null, null, "AG-WL-")
            }
            val entries = body.response()["entries"]
            if (entries == null || !(entries is JsonArray)) {
                throw Exception("invalid 'entries' element")
            }
            // Compares guids case-sensitively and skips entries that are not objects or lack a
            // guid. For example, entries [{guid:"a"},{guid:"b"}] give true for "b" and false for
            // "B".
            entries.asJsonArray.any { it is JsonObject && it.asJsonObject.has("guid") && it.asJsonObject["guid"].asString == guid }
        }
    }

    private fun localContinueWatchPosition(w: AuthResponse<LocalContinueWatchData>): Int {
        return if (w.isPresent) w.get().position() else 0
    }

    /**
     * Rewrites a feed request into the canonical query form. Runs when subscribed, and any
     * exception, including an unparsable URL, is emitted as the error.
     */
    private fun normalizeFeedRequest(request: FeedRequest): Single<NormalizedFeedRequest> {
        return Single.create<NormalizedFeedRequest> { emitter ->
            try {
                val url = request.url().toHttpUrlOrNull()
                    ?: throw IllegalArgumentException("invalid url: " + request.url())
                val segments = url.encodedPathSegments.toMutableList()
                val urlBuilder = url.newBuilder()
                // Feed URLs must contain the "feed" segment in fourth position
                if (segments.size == 3) {
                    urlBuilder.addEncodedPathSegment("feed")
                } else if (segments.size > 3 && !"feed".equals(segments[3], ignoreCase = true)) {
                    // Inserts the feed segment before the old fourth segment. For example,
                    // /a/b/c/d becomes /a/b/c/feed/d, while /a/b/c/feed stays the same.
                    segments.add(3, "feed")
                    // encodedPath("/") clears the path, so the segments can be re-added in their
                    // new order.
                    urlBuilder.encodedPath("/")
                    for (segment in segments) {
                        urlBuilder.addEncodedPathSegment(segment)
                    }
                }
                if (request.filters() != null) {
                    for (entry in request.filters().entries) {
                        // Each filter replaces any parameter of the same name already in the URL;
                        // a filter with an empty value list simply removes it.
                        urlBuilder.removeAllQueryParameters(entry.key)
                        for (value in entry.value) {
                            urlBuilder.addQueryParameter(entry.key, value)
                        }
                    }
                }
                // These three parameters are always forced. gzip, entries, count and pretty are
                // stripped, and entries and count come back only on the separate count request in
                // parseFeedResponse.
                urlBuilder.setQueryParameter("form", "cJson")
                urlBuilder.setQueryParameter("httpError", "true")
                urlBuilder.setQueryParameter("validFeed", "true")
                urlBuilder.removeAllQueryParameters("gzip")
                urlBuilder.removeAllQueryParameters("entries")
                urlBuilder.removeAllQueryParameters("count")
                urlBuilder.removeAllQueryParameters("pretty")
                if (request.fields() != null) {
                    // Fields are joined with commas; for example, [guid, title] gives
                    // fields=guid,title.
                    urlBuilder.setQueryParameter("fields", TextUtils.join(",", request.fields()))
                }
                // An explicit range on the request overrides the URL's own range. A null result
                // removes the parameter.
                val range = normalizeRange(if (request.range() != null) request.range() else url.queryParameter("range"))
                if (range == null) {
                    urlBuilder.removeAllQueryParameters("range")
                } else {
                    urlBuilder.setQueryParameter("range", range)
                }
                if (!emitter.isDisposed) {
                    val count: Boolean
                    // Without an explicit count, the original URL's count parameter is read,
                    // before it was stripped; only true or 1 enable counting.
                    if (request.count() != null) {
                        count = request.count()
                    } else {
                        val countParameter = url.queryParameter("count")
                        count = "true" == countParameter || "1" == countParameter
                    }
                    // The builder itself is kept, not a built URL, so parseFeedResponse can reuse
                    // it for the count request.
                    emitter.onSuccess(NormalizedFeedRequest(urlBuilder, count))
                }
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }
    }

    // Limits the requested range to at most 100 items
    private fun normalizeRange(range: String?): String? {
        if (TextUtils.isEmpty(range)) {
            return range
        }
        // The range splits on the dash; for example, "20-50" gives [20, 50] and "-30" gives ["",
        // 30]. Forms with one part, such as "20-" or "abc", have size 1 and are returned
        // unchanged.
        val splits: Array<String?> = range!!.split("-").dropLastWhile { it.isEmpty() }.toTypedArray<String?>()
        if (splits.size == 2) {
            if (TextUtils.isEmpty(splits.get(0))) {
                if ("*" == splits.get(1)) {
                    // An open end from the start, "-*", becomes "-100".
                    return "-100"
                }
                var tokenEnd: Int? = null
                try {
                    tokenEnd = splits.get(1)!!.toInt()
                } catch (ignored: NumberFormatException) {
                }
                // return as-is if the end token is not parsable
                if (tokenEnd == null) {
                    return range
                }
                // A leading range longer than 100 is capped; for example, "-250" becomes "-100",
                // while "-50" stays the same.
                if (tokenEnd > 100) {
                    return "-100"
                }
            } else {
                var tokenStart: Int? = null
                try {
                    tokenStart = splits.get(0)!!.toInt()
                } catch (ignored: NumberFormatException) {
                }
                if (tokenStart == null) {
                    // return as-is if the start token is not parsable
                    return range
                }
                if ("*" == splits.get(1)) {
                    // An open end after a start gets 100 items; for example, "20-*" becomes
                    // "20-119".
                    return tokenStart.toString() + "-" + (tokenStart + 100 - 1)
                }
                var tokenEnd: Int? = null
                try {
                    tokenEnd = splits.get(1)!!.toInt()
                } catch (ignored: NumberFormatException) {
                }
                // return as-is if the end token is not parsable
                if (tokenEnd == null) {
                    return range
                }
                val rangeSize = tokenEnd - tokenStart + 1
                // For example, "20-300" spans 281 items and becomes "20-119"; "1-100" spans
                // exactly 100 and is kept.
                if (rangeSize > 100) {
                    return tokenStart.toString() + "-" + (tokenStart + 100 - 1)
                }
            }
        }
        return range
    }

    private fun observeLocation() {
        // Persists each new location. distinctUntilChanged drops repeats of the same value, absent
        // values are skipped, and storing happens on the io scheduler. Errors are swallowed, so a
        // failing store does not stop later updates.
        RtiLabSdk.getAppState().locationSubject
            .distinctUntilChanged()
            .observeOn(Schedulers.io())
            .filter { location -> location.isPresent }
            .map { location -> location.get() }
            .flatMapCompletable { location: Location -> observeLocationInternal(location) }
            .subscribe(Action { }, Consumer { })
    }

    private fun observeLocationInternal(location: Location): Completable {
        // Storage failures complete quietly, so one failed write does not end the observation in
        // observeLocation.
        val storage = ovpKitStorage as OvpKitStorage
        return Completable.fromAction(Action { storage.storeLocation(location) })
            .onErrorComplete()
    }

    override fun playbackCheck(
        assetId: String?,
        feed: String?,
        deliveryProtocols: String?,
        deliveryTypes: String?,
        tracking: String?,
        userLocation: String?,
        concurrency: Boolean?
    ): Single<RTILabPlaybackInfo> {
        // requireUser false lets playback checks run with an anonymous token. checkBody true
        // guarantees the body that pair.second.body()!! reads below. Failures are prefixed AG-PC-.
        return doGenericRequest(true,
            false,
            Function { tokenState: TokenState ->
                val beToken = tokenState.tokenData().beToken()
                val sid = tokenState.tokenData().sid()
                playbackService!!.playbackCheck(
                    beToken,
                    sid,
                    PlaybackCheckRequest.create(
                        assetId,
                        feed,
                        deliveryTypes,
                        tracking,
                        deliveryProtocols,
                        userLocation,
                        concurrency
                    )
                )
            },
            "AG-PC-"
        ).map { pair: Pair<TokenState, Response<GenericAPIGWResponse>> ->
            val playbackInfo = gson.fromJson(
                pair.second.body()!!.response(),
                RTILabPlaybackInfo::class.java
            )
            // A missing media selector fails the check even when the gateway reported success.
            if (playbackInfo == null || playbackInfo.mediaSelector() == null) {
                throw Exception("unable to extract media selector data from playbackCheck response")
            }
            // A reload flag from the server invalidates the bare token state used for this call;
            // the playback info is still returned.
            if (playbackInfo.needsReload() != null && playbackInfo.needsReload()) {
                invalidateTokenState(pair.first)
            }
            playbackInfo
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun readStorage(): Completable {
        // Reading is done inside fromCallable, so a storage failure turns into an empty location
        // instead of an error.
        val storage = ovpKitStorage as OvpKitStorage
        return Single.fromCallable { storage.readLocation() }
            .onErrorReturnItem(AuthResponse.EMPTY as AuthResponse<Location>)
            .doOnSuccess { locationAuthResponse ->
                if (locationAuthResponse.isPresent) {
                    dispatchLocation(locationAuthResponse.get())
                }
            }
            .ignoreElement()
            .doAfterTerminate { this.observeLocation() }
    }

    private fun removeBearerPrefix(state: TokenState): TokenState {
        val id = state.clientId()
        val userUID = state.userUID()
        val builder = state.tokenData().toBuilder()
        // Removes every occurrence of "Bearer" and trims the whitespace; for example, "Bearer abc"
        // gives "abc".
        builder.beToken(
            state.tokenData().beToken().replace("Bearer", "").trim { it <= ' ' }
        )
        return TokenState.create(id, userUID, builder.build())
    }

    /**
     * Mirrors addEntryInternal. The same list name and error prefix rules apply, and a REMOVED
     * event carrying the entry id and an empty rating is emitted only after success.
     */
    private fun removeEntryInternal(type: UserListType, entryId: String): Completable {
        var errorPrefix: String? = ""
        if (type === UserListType.WATCHLIST) {
            errorPrefix = "AG-WL-"
        }
        return doUserRequest(Function { tokenState: TokenState ->
            val beToken = tokenState.tokenData().beToken()
            val feedType = SdkConstants.toCamelCase(
                type.toString().lowercase(Locale.getDefault())
            )
            val sid = tokenState.tokenData().sid()
            userListService!!.removeEntry(beToken, feedType, sid, entryId)
        }, errorPrefix!!)
            .ignoreElement()
            .doOnComplete {
                userListEventSubject.onNext(
                    UserListChangeEvent(
                        type, ListChange.ChangeType.REMOVED, UserListChangeInfo(entryId, AuthResponse.EMPTY as AuthResponse<String>)
                    )
                )
            }
    }

    fun removeFavouritesSeries(s: String): Completable {
        return removeEntryInternal(UserListType.FAVOURITES_SERIES, s)
    }

    fun removeRating(s: String): Completable {
        return removeEntryInternal(UserListType.RATINGS, s)
    }

    override fun removeWatchlistEntry(s: String): Completable {
        return removeEntryInternal(UserListType.WATCHLIST, s)
    }

    override fun selectPersona(
        userUID: String,
        token: TokenData
    ): Single<TokenState> {
        // Exchanges the CA token and persona id for a new backend token using the sid.
        // loginService is called directly, so there is no Bearer prefix, no location read and no
        // retry. The result keeps every other field of the given token data.
        return loginService!!.loginSelect(
            token.sid(), SelectLoginRequest.create(
                token.caToken(),
                token.personaId()
            )
        )
            .map { response -> handleTokenResponse(token, response) }
            .map { data: TokenData -> TokenState.create(null, userUID, data) }
    }

    override fun setContinueWatchProgress(
        contentId: String,
        appId: String,
        spot: Int?,
        len: Int?
    ): Completable {
        // Writes the position through the bookmark service with Basic credentials. spot and len
        // are sent as strings made by toString.
        return doMpxAuthRequest(Function { a: Pair<String, String> ->
            val posDur = BookmarkProgressContent.create(
                contentId,
                appId,
                spot.toString(),
                len.toString()
            )
            userListService!!.setBookmarkMpx(a.second, a.first, posDur)
        }).ignoreElement()
            .doOnComplete {
                // After success, a BOOKMARKS ADDED event is keyed by appId. Its body is JSON with
                // position and duration, for example {"position":30,"duration":600}, and a missing
                // value is added as JsonNull.
                val map =
                    JsonObject()
                map.add("position", if (spot != null) JsonPrimitive(spot) else JsonNull.INSTANCE)
                map.add("duration", if (len != null) JsonPrimitive(len) else JsonNull.INSTANCE)
                val body = gson.toJson(map)
                val changeInfo =
                    UserListChangeInfo(appId, AuthResponse.of(body))
                userListEventSubject.onNext(
                    UserListChangeEvent(
                        UserListType.BOOKMARKS,
                        ListChange.ChangeType.ADDED,
                        changeInfo
                    )
                )
            }
    }

    fun setLanguagesPreference(
        preferredAudioLanguage: String?,
        preferredSubtitleLanguage: String?
    ): Completable {
        // With both languages empty nothing is sent, and the Completable just completes.
        if (TextUtils.isEmpty(preferredAudioLanguage) && TextUtils.isEmpty(
                preferredSubtitleLanguage
            )
        ) {
            return Completable.complete()
        }
        // The persona id comes from the first token state in the app state, so this needs an
        // existing token state.
        val personaId = RtiLabSdk.getAppState().tokenStates().firstOrError()
            .map { tokenState: TokenState -> tokenState.tokenData().personaId() }
        // Only a subtitle change reads the persona first: it must merge the value into the
        // existing persona settings, which getPersona also publishes.
        if (!TextUtils.isEmpty(preferredSubtitleLanguage)) {
            return personaId.flatMap { id: String -> getPersona(id) }
                .flatMapCompletable { personaData: Personas ->
                    val personaSettings = personaData.personaSettings() ?: JsonObject()
                    // The localized no_subtitles label, matched without regard to case, clears the
                    // preference by storing JSON null; any other value is stored as given.
                    personaSettings.addProperty(
                        "preferredSubLanguage",
                        if (context.resources.getString(R.string.no_subtitles)
                                .equals(
                                    preferredSubtitleLanguage,
                                    ignoreCase = true
                                )
                        ) null else preferredSubtitleLanguage
                    )
                    updatePersona(
                        PreferredLanguagesRequest.create(
                            personaData.id(),
                            preferredAudioLanguage,
                            personaSettings
                        )
                    )
                }
        }
        // An audio-only change sends just the persona id and the audio language, without touching
        // the persona settings.
        return personaId.flatMapCompletable { id: String ->
            updatePersona(
                PreferredLanguagesRequest.create(
                    id,
                    preferredAudioLanguage
                )
            )
        }
    }

    override fun setLocalContinueWatch(continueWatchData: LocalContinueWatchData): Completable {
        return localContinueWatchStorage!!.set(continueWatchData)
    }

    override fun setPreferredLanguage(lang: String?): Completable {
        return setLanguagesPreference(lang, null)
    }

    override fun setPreferredSubLanguage(subLang: String?): Completable {
        return setLanguagesPreference(null, subLang)
    }

    override fun userListChanges(): Observable<ListChange> {
        // The cast works because every UserListChangeEvent emitted here is offered as a
        // ListChange.
        return userListEventSubject.cast(ListChange::class.java)
    }

    override fun setup(config: OvpKitConfig): Completable {
        return Completable.defer {
            nowNextEndpoint = config.nowNextEndpoint()
            nowNextByCallSignEndpoint = config.nowNextByCallSignEndpoint()
            baseUserListUrl = config.apiGatewayBaseUrl()
            // A null TTL in the config falls back to the four hours of SYNTHETIC_USER_INFO_TTL.
            if (config.syntheticStatusTtlExpiration() != null) {
                syntheticUserInfoTtl = config.syntheticStatusTtlExpiration()
            } else {
                syntheticUserInfoTtl = SYNTHETIC_USER_INFO_TTL
            }
            // The three steps are merged, and the first failure fails setup. Each step throws on
            // the nulls left when initialize has not run, and only the gateway step registers the
            // bridge handlers.
            Completable.mergeArray(initFeeds(config), buildFeedService(), buildApiGatewayServices())
        }
    }

    private fun tokenData(requireUser: Boolean): Single<TokenState> {
        // Passing null asks the app state for its current valid token state.
        return RtiLabSdk.getAppState().getValidTokenState(null)
            .map { state: TokenState ->
                if (requireUser && state.userUID() == null) {
                    throw AuthException()
                }
                // Only a non-empty backend token gets the Bearer prefix, so an empty token is sent
                // as it is.
                if (!TextUtils.isEmpty(state.tokenData().beToken())) addBearerPrefix(state) else state
            }
            .onErrorResumeNext(Function { e: Throwable -> Single.error<TokenState>(SdkException(e)) })
    }

    fun <T> getFavouritesSeries(type: Type): Single<List<T>> {
        return getFavouritesSeries(type, false)
    }

    /**
     * The list name is lowercased before it is sent, so the case of the literals here does not
     * matter. Only the exact literal WATCHLIST gets the AG-WL- prefix.
     */
    fun <T> getFavouritesSeries(type: Type, d: Boolean): Single<List<T>> {
        return userListParsed("FAVOURITES_SERIES", type, d)
    }

    override fun <T> getNowNext(a1: String?, type: Type): Single<T> {
        return getNowNext<T>(false, a1, type)
    }

    fun <T> getNowNext(type: Type): Single<T> {
        return getNowNext<T>(true, null, type)
    }

    private fun <T> getNowNext(ignoreCallSign: Boolean, pid: String?, type: Type): Single<T> {
        val endpoint = nowNextEndpoint
        // The call-sign endpoint is used only when allowed, when it is non-empty and contains
        // #callSign#, and when pid is non-empty; otherwise nowNextEndpoint is used. For example,
        // /nownext/#callSign# with pid C5 becomes /nownext/C5.
        val useEndpoint =
            if (!ignoreCallSign && !TextUtils.isEmpty(nowNextByCallSignEndpoint) && nowNextByCallSignEndpoint!!.contains(
                    "#callSign#"
                ) && !TextUtils.isEmpty(pid)
            ) nowNextByCallSignEndpoint!!.replace("#callSign#", pid!!) else endpoint
        // No token is involved, so this works before login and has no retry. Failures carry the
        // AG-NN- prefix.
        return aliveService!!.nowNext(useEndpoint)
            .map<T> { response: Response<GenericAPIGWResponse> ->
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.response() != null && body.isOk()) {
                        val json = body.response().asJsonObject
                        // The body's time is copied into the response object before deserializing,
                        // so the target type can read it as a time property.
                        json.addProperty("time", body.time())
                        return@map gson.fromJson<T>(json, type)
                    }
                }
                throw ApiResponseParser.getInstance().buildResult(response, null, null, "AG-NN-")
            }
    }

    fun <T> getRatings(type: Type): Single<List<T>> {
        return userListParsed("ratings", type, false)
    }

    fun <T> getRatings(type: Type, d: Boolean): Single<List<T>> {
        return userListParsed("ratings", type, d)
    }

    fun <T> getWatchlist(type: Type): Single<List<T>> {
        return getWatchlist<T>(type, false)
    }

    fun <T> getWatchlist(type: Type, verify: Boolean): Single<List<T>> {
        return userListParsed("WATCHLIST", type, verify)
    }

    /**
     * Reads the configured stations feed through the registered instance's getFeed, so the URL
     * normalization applies, and returns only the page data.
     */
    override fun getAllStations(): Single<List<Station>> {
        val sub = DefaultFeedRequest.Builder()
        sub.url(stationsFeedUrl!!.toString())
        val request = sub.build()
        return getInstance().getFeed<List<Station>>(
            request, object : TypeToken<List<Station>>() {}.type
        )
            .map { fp: FeedPageImpl<List<Station>> -> fp.data() }
    }

    override fun getAllLocalContinueWatch(): Single<List<LocalContinueWatchData>> {
        return localContinueWatchStorage!!.getAll()
    }

    private fun <T> userListParsed(type: String, valueType: Type, verify: Boolean): Single<List<T>> {
        var errorPrefix: String? = ""
        // The watchlist check matches the exact uppercase literal, so getWatchlist gets the AG-WL-
        // prefix and the other lists get none.
        if (type == "WATCHLIST") {
            errorPrefix = "AG-WL-"
        }
        return userListAuthenticatedRaw(type, verify, errorPrefix!!)
            .map { r: Response<GenericAPIGWResponse> -> parseEntries<T>(r, valueType) }
    }

    private fun userListAuthenticatedRaw(
        userListType: String,
        verify: Boolean?
    ): Single<Response<GenericAPIGWResponse>> {
        return userListAuthenticatedRaw(userListType, verify, "")
    }

    private fun userListAuthenticatedRaw(
        userListType: String,
        verify: Boolean?,
        errorPrefix: String
    ): Single<Response<GenericAPIGWResponse>> {
        return doUserRequest(Function { tokenState: TokenState ->
            val beToken = tokenState.tokenData().beToken()
            val feedType = SdkConstants.toCamelCase(userListType.lowercase(Locale.getDefault()))
            val sid = tokenState.tokenData().sid()
            // verify is passed through as given; the no-verify overloads send false, while
            // getBookmarks, getBookmarksNext and getPreferences send null.
            userListService!!.userList(beToken, feedType, sid, verify)
        }, errorPrefix)
    }

    private fun <T> parseEntries(
        response: Response<GenericAPIGWResponse>,
        type: Type
    ): List<T> {
        // The body is dereferenced with !!; the callers reach this through doUserRequest with
        // checkBody true, which already rejected a missing body.
        val r = response.body()
        if (r!!.response() != null) {
            val entries = r.response()["entries"]
            if (entries != null) {
                // Entries are read into an ArrayList of the element type. A missing response
                // object or entries member fails with JsonParseException.
                return gson.fromJson(
                    entries,
                    TypeToken.getParameterized(ArrayList::class.java, type).type
                )
            }
        }
        throw JsonParseException("entries not found")
    }

    fun <T> getBookmarks(type: Type): Single<List<T>> {
        return userListAuthenticatedRaw("BOOKMARKS", null)
            .map { r: Response<GenericAPIGWResponse> -> parseEntries<T>(r, type) }
    }

    fun <T> getBookmarksNext(type: Type): Single<T> {
        // The path BOOKMARKS/next goes through the same lowercasing and camel-casing as the other
        // list names. The whole response object is deserialized, and it must be non-null.
        return userListAuthenticatedRaw("BOOKMARKS/next", null)
            .map<T> { r: Response<GenericAPIGWResponse> ->
                if (r.body()!!.response() == null) {
                    throw JsonParseException("bookmarkNext not found")
                }
                gson.fromJson<T>(r.body()!!.response(), type)
            }
    }

    fun deleteLocalContinueWatch(pid: String): Completable {
        // Absent entries complete without action. Any storage error also completes, so the caller
        // cannot tell whether something was deleted.
        return localContinueWatchStorage!!.get(pid)
            .filter { it.isPresent }
            .map { it.get() }
            .flatMapCompletable { continueWatchData -> deleteLocalContinueWatchInternal(continueWatchData) }
            .onErrorComplete()
    }

    private fun deleteLocalContinueWatchInternal(continueWatchData: LocalContinueWatchData): Completable {
        if (continueWatchData.isSync()) {
            return deleteLocalContinueWatch(continueWatchData)
        }
        // Same branch as clearLocalContinueWatchItem: synced entries are deleted, unsynced ones
        // are rewritten with toBeDelete set.
        val builder = continueWatchData.toBuilder() as AutoValue_LocalContinueWatchData.Builder
        builder.toBeDelete = true
        return setLocalContinueWatch(builder.build())
    }

    fun getPreferences(): Single<Map<String, String>> {
        return userListAuthenticatedRaw("preferences", null)
            .map<Map<String, String>> { response: Response<GenericAPIGWResponse> ->
                if (!response.isSuccessful) {
                    throw ApiResponseParser.getInstance().buildResult(response, null, null, "")
                }
                val preferences = HashMap<String, String>()
                val body = response.body()
                if (body == null || body.response() == null || !body.isOk()) {
                    throw ApiResponseParser.getInstance().buildResult(response, null, null, "")
                }
                for (entry in body.response().entrySet()) {
                    val value = entry.value
                    // Only primitive values are kept. For example, {"a":"x","b":1,"c":{}} gives
                    // a=x and b=1, while objects, arrays and nulls are dropped.
                    if (value is JsonPrimitive) {
                        preferences[entry.key] = value.asString
                    }
                }
                preferences
            }
    }

    override fun getProgramByGuid(guid: String): Single<ProgramInfo> {
        val urlBuilder: HttpUrl.Builder = programsFeedUrl!!.newBuilder()
        // addPathSegments with a trailing slash, followed by addPathSegment, makes the path end in
        // guid/-/ and the guid; the result then goes through getFeed's normalization.
        urlBuilder.addPathSegments("guid/-/")
        urlBuilder.addPathSegment(guid)
        val request = DefaultFeedRequest.Builder()
        request.url(urlBuilder.toString())
        return getInstance().getFeed<List<ProgramInfo>>(
            request.build(),
            object : TypeToken<List<ProgramInfo>>() {}.type
        ).flatMap { p: FeedPageImpl<List<ProgramInfo>> ->
            if (p.data() != null && p.data().size > 0) {
                // Only the first program is returned. An empty page fails with PRGNOTFOUND under
                // the CTS-FEED- prefix.
                Single.just(p.data()[0])
            } else {
                Single.error<ProgramInfo>(
                    ApiResponseParser.getInstance().buildResult(p.response(), "PRGNOTFOUND", null, "CTS-FEED-")
                )
            }
        }
    }

    fun getRemovedProgramGuids(list: MutableList<String>): Single<List<String>> {
        return getRemovedFeedItem(list, PROGRAM)
    }

    fun getRemovedSeriesGuids(list: MutableList<String>): Single<List<String>> {
        return getRemovedFeedItem(list, SERIES)
    }

    override fun getSeasonFieldById(
        id: String,
        field: String
    ): Single<String> {
        return getFieldBy(seasonsFeedUrl!!.toString(), "byId", id, field)
    }

    override fun getSeriesFieldByGuid(
        guid: String,
        field: String
    ): Single<String> {
        return getFieldBy(seriesFeedUrl!!.toString(), "byGuid", guid, field)
    }

    override fun getSmil(a: Request): Single<SmilElement> {
        // Uses the bridge's client directly, without the kit's user agent, logging or feed cache.
        return SdkConstants.newCallSingle(
            getInternalBridge().httpClient,
            a
        )
            .map { response: okhttp3.Response ->
                try {
                    SmilParser.parse(response)
                } finally {
                    // The response is closed even when parsing throws.
                    response.close()
                }
            }
    }

    fun getStorageInfo(drmTag: String): Single<StorageInfo> {
        // checkBody is true by default, so r.body()!! below is guaranteed; failures carry the
        // AG-SI- prefix.
        return doUserRequest(Function { tokenState: TokenState ->
            playbackService!!.getStorageInfo(tokenState.tokenData().beToken(), StorageInfoRequest.create(drmTag))
        }, "AG-SI-")
            .map { r: Response<GenericAPIGWResponse> ->
                gson.fromJson(
                    r.body()!!.response(),
                    StorageInfo::class.java
                )
            }
    }

    fun <T> getSyntheticUserInfo(responseType: Type): Single<Pair<T, Long>> {
        return doUserRequest(Function { tokenState: TokenState ->
            val beToken = tokenState.tokenData().beToken()
            val sid = tokenState.tokenData().sid()
            commerceService!!.getSyntheticUserInfo(beToken, sid)
        }).map { r: Response<GenericAPIGWResponse> ->
            val info: T = gson.fromJson<T>(
                r.body()!!.response(),
                TypeToken.getParameterized(responseType).type
            )
            // The second value is an absolute expiry in milliseconds; for example, with the
            // default TTL a fetch at time T expires at T + 14400000.
            Pair(info, System.currentTimeMillis() + syntheticUserInfoTtl)
        }
    }

    fun <T> getFeed(request: FeedRequest?, type: Type): Single<FeedPageImpl<T>> {
        if (request == null) {
            // A null request throws synchronously from the call instead of being delivered as an
            // error of the Single.
            throw NullPointerException("request == null")
        }
        return normalizeFeedRequest(request).flatMap { normalized: NormalizedFeedRequest ->
            val url = normalized.urlBuilder.build()
            feedService!!.feed<Any>(url.toString()).flatMap { response: Response<FeedPage> ->
                parseFeedResponse<T>(url, type, normalized, request, response)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> parseFeedResponse(
        url: HttpUrl,
        type: Type,
        normalized: NormalizedFeedRequest,
        request: FeedRequest,
        response: Response<FeedPage>
    ): Single<FeedPageImpl<T>> {
        val successful = response.isSuccessful
        var field: String? = null
        // A non-2xx status or a missing body fails with the CTS-FEED- prefix.
        if (!successful || response.body() == null) {
            throw ApiResponseParser.getInstance().buildResult(response, null, null, "CTS-FEED-")
        }
        val feedResponse = response.body()!!
        val pageInfo = FeedPageInfo.Builder()
        pageInfo.itemsPerPage = 0
        pageInfo.entryCount = 0
        pageInfo.startIndex = 0
        pageInfo.title = feedResponse.title
        pageInfo.description = feedResponse.description
        pageInfo.startIndex = feedResponse.startIndex
        pageInfo.entryCount = feedResponse.entryCount
        pageInfo.itemsPerPage = feedResponse.itemsPerPage
        var entries: JsonArray? = feedResponse.entries
        // Without an explicit sort, entries are reordered to follow the order of the requested values
        if (feedResponse.entryCount < feedResponse.itemsPerPage && entries != null && TextUtils.isEmpty(url.queryParameter("sort"))) {
            val byGuid = url.queryParameter("byGuid")
            var values: Array<String>?
            if (!TextUtils.isEmpty(byGuid)) {
                // byGuid values split on |; for example, b|a gives [b, a] with guid as the matched
                // field.
                values = Pattern.compile("\\|").split(byGuid)
                field = "guid"
            } else {
                values = null
            }
            if (url.queryParameterNames.contains("byCustomValue")) {
                val customValue = url.queryParameter("byCustomValue")
                // byCustomValue takes its field from the first {…} group and its values from the
                // second. For example, {brand}{x|y} gives field brand and values [x, y]. It
                // overrides byGuid when both are present.
                val matcher = Pattern.compile("\\{(.*?)\\}", Pattern.MULTILINE).matcher(customValue)
                var index = 0
                while (matcher.find()) {
                    if (matcher.groupCount() > 0) {
                        if (index == 0) {
                            field = matcher.group(1)
                        }
                        if (index == 1) {
                            values = Pattern.compile("\\|").split(matcher.group(1))
                            break
                        }
                    }
                    index++
                }
            }
            // Reordering needs more than one value; a single value keeps the server order.
            if (field != null && values != null && values.size > 1) {
                entries = JsonArray(values.size)
                for (value in values) {
                    for (element in feedResponse.entries) {
                        // Entries are matched case-insensitively in the order of the values; for
                        // example, values [b, a] over server entries a, b, c give b, a, c.
                        if (element.asJsonObject.get(field) != null && element.asJsonObject.get(field).asString.equals(value, ignoreCase = true)) {
                            entries.add(element)
                        }
                    }
                }
                for (element in entries) {
                    // Matched elements are removed from the server array, which is changed in
                    // place, and the rest are appended after the ordered ones.
                    feedResponse.entries.remove(element)
                }
                if (feedResponse.entries.size() > 0) {
                    entries.addAll(feedResponse.entries)
                }
            }
        }
        // The reordered array, or the original one, is deserialized into the requested type.
        val data: Any? = gson.fromJson<Any?>(entries, type)
        if (normalized.count) {
            val entryCount = feedResponse.entryCount
            // A full page may have more results, so a second request with entries=false and
            // count=true fetches the total. A short page's entry count is the total.
            if (entryCount >= feedResponse.itemsPerPage) {
                val urlBuilder = normalized.urlBuilder
                urlBuilder.setQueryParameter("entries", "false")
                urlBuilder.setQueryParameter("count", "true")
                // normalized.urlBuilder is changed only after url was built, so the page address
                // stays the same.
                return feedService!!.feed<Any>(urlBuilder.toString()).map { countResponse: Response<FeedPage> ->
                    withTotalResults<T>(response, request, url, pageInfo, data, countResponse)
                }
            }
            pageInfo.totalResults = entryCount
        }
        val urlString = url.toString()
        return Single.just<FeedPageImpl<T>>(FeedPageImpl<T>(request, response, urlString, pageInfo.build(), data as T))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> withTotalResults(
        response: Response<FeedPage>,
        request: FeedRequest,
        url: HttpUrl,
        pageInfo: FeedPageInfo.Builder,
        data: Any?,
        countResponse: Response<FeedPage>
    ): FeedPageImpl<T> {
        // A failed count request fails with an error built from the page response. The returned
        // page carries the count response, while the data and the address come from the page
        // request.
        if (!countResponse.isSuccessful || countResponse.body() == null) {
            throw ApiResponseParser.getInstance().buildResult(response, null, null, "CTS-FEED-")
        }
        val feedResponse = countResponse.body()!!
        val urlString = url.toString()
        pageInfo.totalResults = feedResponse.totalResults
        return FeedPageImpl<T>(request, countResponse, urlString, pageInfo.build(), data as T)
    }

    private fun getPersonaFromResponse(response: Response<GenericAPIGWResponse>): Personas {
        // Both persona readers deserialize the response object as PersonaResponse and return its
        // persona; the caller's checkBody guarantees the body.
        return gson.fromJson(
            response.body()!!.response(),
            PersonaResponse::class.java
        )
            .persona()
    }

    private fun updatePersonaFromResponse(response: Response<GenericAPIGWResponse>): Personas {
        return gson.fromJson(
            response.body()!!.response(),
            PersonaResponse::class.java
        )
            .persona()
    }

    private fun updatePersonaInternal(persona: Personas) {
        (getInternalBridge().listener as SdkStateHolder.PersonasListener).onPersonasChanged(persona)
    }

    private fun updatePersona(request: PreferredLanguagesRequest): Completable {
        // Sends the language request with the user's token, publishes the updated persona the
        // server returns, and then completes.
        return doUserRequest(
            Function { tokenState: TokenState -> updatePreferredLanguages(this, request, tokenState) }
        )
            .map { response: Response<GenericAPIGWResponse> -> updatePersonaFromResponse(response) }
            .doOnSuccess { persona: Personas -> updatePersonaInternal(persona) }
            .ignoreElement()
    }

    /**
     * Holds the rewritten builder, not a built URL, so parseFeedResponse can derive the count
     * request from it; count says whether a total is wanted.
     */
    class NormalizedFeedRequest(
        @JvmField val urlBuilder: HttpUrl.Builder,
        @JvmField val count: Boolean
    )

    interface FeedService {
        @GET
        fun <T> feed(@Url url: String): Single<Response<FeedPage>>
    }

    companion object {
        private const val DEFAULT_MPX_MAX_ITEMS_PER_REQUEST = 100
        private const val FEED_CACHE_DIR = "rti.lab.ovp.feed"
        /**
         * 1048576 bytes, that is 1 MiB, for the feed cache.
         */
        private const val FEED_CACHE_SIZE = 1048576L
        internal const val PROGRAM = "program"
        internal const val SERIES = "series"
        /**
         * 14400000 milliseconds, that is four hours.
         */
        private const val SYNTHETIC_USER_INFO_TTL = 14400000L

        /** The feed service step of buildFeedService, under the name analytics kit's AnalyticsCallable calls. */
        @JvmStatic
        fun buildFeedServiceInternal(kit: RTILabOVPKit): Completable = kit.buildFeedServiceInternal()

        @JvmStatic
        fun getInstance(): RTILabOVPKit {
            // Returns the kit registered in RtiLabSdk. The feed lookups here call getFeed through
            // it instead of through this.
            return RtiLabSdk.getKit(RTILabOVPKit::class.java)
        }

        /**
         * The local continue-watch step of [getLocalContinueWatch] runs only while the flag holds.
         */
        @JvmStatic
        fun localContinueWatchFlag(enabled: Boolean): Boolean = enabled

        /**
         * The value step after an `isPresent` filter ([observeLocation], [deleteLocalContinueWatch]): `map { it.get() }`.
         */
        @JvmStatic
        fun fromOptional(value: AuthResponse<*>): Any? = value.get()

        /** The value step after [deleteLocalContinueWatch]'s `isPresent` filter: `map { it.get() }`. */
        @JvmStatic
        fun extractValue(value: AuthResponse<*>): Any? = value.get()

        /** The answer step of the authenticated requests (`map { pair -> pair.second }`): the response of the pair. */
        @JvmStatic
        fun fromPair(pair: EventPair<*, *>): Any? = pair.second

        /** The flag filter of getRemovedFeedItem (`filter { removed -> removed }`): passes only a true flag. */
        @JvmStatic
        fun hasConsents(flag: Boolean): Boolean = flag

        /** The request step of [downloadSync]: the download sync of [list] with the token's beToken and sid. */
        @JvmStatic
        fun applyTokenState(kit: RTILabOVPKit, list: List<Content>, tokenState: TokenState): Single<Response<GenericAPIGWResponse>> =
            kit.userSettingsService!!.downloadSync(
                tokenState.tokenData().beToken(),
                tokenState.tokenData().sid(),
                DownloadSyncRequest.create(list)
            )

        /** The first step of [clearLocalContinueWatch] (`flattenAsObservable { list -> list }`): the stored entries one by one. */
        @JvmStatic
        fun fromList(list: List<*>): Iterable<*> = list

        /** The parse step of userListParsed: the entries of the response as [type]. */
        @JvmStatic
        fun userListParsed2(kit: RTILabOVPKit, type: Type, response: Response<GenericAPIGWResponse>): Any? =
            kit.parseEntries<Any>(response, type)

        /** The last step of getRemovedFeedItem: once entries were removed, the (shortened) list itself. */
        @JvmStatic
        fun onFlagResult(list: List<*>, removed: Boolean): List<*> = list

        /** The request step of [getPersona]: the persona request for [id] with the token's beToken and sid. */
        @JvmStatic
        fun onTokenState(kit: RTILabOVPKit, id: String, tokenState: TokenState): Single<Response<GenericAPIGWResponse>> =
            kit.loginService!!.getPersona(tokenState.tokenData().beToken(), tokenState.tokenData().sid(), id)

        /** The answer step of playbackCheck ([onPairResult]), under the name analytics kit's ResultMapper kind 2 calls. */
        @JvmStatic
        fun mapOvpResult(kit: RTILabOVPKit, pair: EventPair<TokenState, Response<GenericAPIGWResponse>>): RTILabPlaybackInfo = onPairResult(kit, pair)

        /** The answer step of playbackCheck: the playback info in the (token state, response) pair. */
        @JvmStatic
        fun onPairResult(kit: RTILabOVPKit, pair: EventPair<TokenState, Response<GenericAPIGWResponse>>): RTILabPlaybackInfo {
            // Same steps as the playbackCheck mapping: a missing selector fails, and a reload flag
            // invalidates the token state.
            val playbackInfo = kit.gson.fromJson(pair.second.body()!!.response(), RTILabPlaybackInfo::class.java)
            if (playbackInfo == null || playbackInfo.mediaSelector() == null) {
                throw Exception("unable to extract media selector data from playbackCheck response")
            }
            if (playbackInfo.needsReload() != null && playbackInfo.needsReload()) {
                kit.invalidateTokenState(pair.first)
            }
            return playbackInfo
        }

        /**
         * The persona step of the persona answers ([getPersonaFromResponse]): the persona in the
         * response; the two ids the caller keeps are not read (a GUESS: the kit has no step of that shape).
         */
        @JvmStatic
        fun lookupPersona(personaId: String?, sid: String?, response: PersonaResponse): Personas = response.persona()

        /** The parse step of [getBookmarks] / the user lists: the entries of the response as [type]. */
        @JvmStatic
        fun parseTypedResponse(kit: RTILabOVPKit, type: Type, response: Response<GenericAPIGWResponse>): Any? =
            kit.parseEntries<Any>(response, type)

        /** The answer step of a login for one credential: the token data in the response ([parseTokenResponse]). */
        @JvmStatic
        fun parseResponse(credential: String?, response: Response<*>): TokenData = parseTokenResponse(credential, response)

        /** The deferred step of the kit's setup: `Completable.fromCallable { buildApiGatewayServicesInternal() }`. */
        @JvmStatic
        fun onDeferredCall(kit: RTILabOVPKit): Completable = kit.buildApiGatewayServicesInternal()

        /** The feed step of the kit's setup ([initFeeds]), under the name app.net.DispatchTask's BuildOvpConfig kind calls. */
        @JvmStatic
        fun buildOvpConfig(kit: RTILabOVPKit, config: OvpKitConfig): Completable = kit.initFeeds(config)

        /**
         * The response step of doMpxAuthRequest: a failed answer fails with the parsed API error,
         * else the (token state without "Bearer", response) pair.
         */
        @JvmStatic
        fun onRefreshResponse(kit: RTILabOVPKit, tokenState: TokenState, response: Response<*>): Pair<TokenState, Response<*>> {
            if (!response.isSuccessful) {
                // Errors carry the bare token and an empty prefix; the emitted pair also holds the
                // bare token state.
                throw ApiResponseParser.getInstance().buildResult(response, null, kit.removeBearerPrefix(tokenState), "")
            }
            return Pair(kit.removeBearerPrefix(tokenState), response)
        }

        /**
         * The response step of [selectPersona]: the token data with the new backend token and
         * its absolute expiry.
         */
        @JvmStatic
        fun handleTokenResponse(token: TokenData, response: Response<*>): TokenData {
            @Suppress("UNCHECKED_CAST")
            val result: LoginResult = LoginParser.extractLoginResult(response as Response<LoginResponse>)
            val builder = token.toBuilder()
            builder.beToken(result.beToken())
            // The duration is added to the current time in milliseconds, giving an absolute
            // expiry; for example, 3600000 at time T gives T + 3600000.
            builder.beTokenDuration(result.duration() + System.currentTimeMillis())
            return builder.build()
        }

        /**
         * The login step of [getLoggedInToken].
         */
        @JvmStatic
        fun loginWithRequest(kit: RTILabOVPKit, request: LoginRequest): Single<Response<LoginResponse>> =
            kit.loginService!!.login(kit.apiVersion, request)

        /**
         * The parse step of [getLoggedInToken]: the token data of the login response.
         */
        @JvmStatic
        fun parseTokenResponse(credential: String?, response: Response<*>): TokenData =
            LoginParser.extractTokenData(credential, response)

        /**
         * The last step of [getLoggedInToken]: the user's token state.
         */
        @JvmStatic
        fun mapTokenData(userUID: String?, data: TokenData): TokenState = TokenState.create(null, userUID, data)

        /**
         * The request step of [updatePersona].
         */
        @JvmStatic
        fun updatePreferredLanguages(
            kit: RTILabOVPKit,
            request: PreferredLanguagesRequest,
            tokenState: TokenState
        ): Single<Response<GenericAPIGWResponse>> =
            kit.loginService!!.updatePersona(
                tokenState.tokenData().beToken(), tokenState.tokenData().sid(), request
            )

        /**
         * The error step of [getLocalContinueWatch]: with continue-watch disabled (an empty
         * filter), the remote bookmark of the feed is read instead.
         */
        @JvmStatic
        fun onRequestError(kit: RTILabOVPKit, feedId: String, e: Throwable): Single<Int> =
            if (e is NoSuchElementException) kit.getBookmarkByFeedId(feedId) else Single.error<Int>(e)

        /**
         * The error consumer of the kit's own subscriptions: the error is logged, not thrown.
         */
        @JvmStatic
        fun onRequestError(kit: RTILabOVPKit, e: Throwable) =
            it.mediaset.lab.sdk.internal.RxErrorHandler.INSTANCE.accept(e)

        /**
         * The error consumer of the continue-watch sync, as [onRequestError].
         */
        @JvmStatic
        fun handleSyncError(kit: RTILabOVPKit, e: Throwable) = onRequestError(kit, e)

        /**
         * The error consumer of a fire-and-forget kit request, as [onRequestError].
         */
        @JvmStatic
        fun handleRequestError(kit: RTILabOVPKit, e: Throwable) = onRequestError(kit, e)

        /**
         * The flattening step of [clearLocalContinueWatch]: the stored list itself.
         */
        @JvmStatic
        fun iterableOf(list: List<*>): Iterable<*> = list

        /**
         * The retry predicate of the token requests ([checkDoRetry]); no error means no retry.
         */
        @JvmStatic
        fun shouldRetry(kit: RTILabOVPKit, code: Int?, e: Throwable?): Boolean =
            e != null && kit.checkDoRetry(code, e)

        /**
         * The anonymous login step: the token data of a client with no user.
         */
        @JvmStatic
        fun applyToken(clientId: String?, data: TokenData): TokenState = TokenState.create(clientId, null, data)

        /**
         * The bookmark step of [getBookmarkByFeedId]: the bookmark's time and the content's duration.
         */
        @JvmStatic
        fun bookmarkPairFromJson(jsonObject: JsonObject): Pair<Int, Int> =
            Pair(jsonObject.get("time").asInt, jsonObject.get("duration").asInt)

        /**
         * The result step of the program lookup by guid: the first program of the page, or a
         * PRGNOTFOUND error when the page has none.
         */
        @JvmStatic
        fun getProgramByGuidResult(page: FeedPageImpl<List<ProgramInfo>>): Single<ProgramInfo> =
            if (page.data() != null && page.data().size > 0) {
                // Same check as getProgramByGuid: the first program, or a PRGNOTFOUND error with
                // the CTS-FEED- prefix.
                Single.just(page.data()[0])
            } else {
                Single.error<ProgramInfo>(
                    ApiResponseParser.getInstance().buildResult(page.response(), "PRGNOTFOUND", null, "CTS-FEED-")
                )
            }

        /**
         * The success step of the login and token requests: the viewer's country in the response
         * headers, if any, becomes the current location.
         */
        @JvmStatic
        fun handleResponse(kit: RTILabOVPKit, response: Response<*>) = kit.extractLocation(response)

        /**
         * The success step of a login answer for one credential: the viewer's country in the
         * headers becomes the current location, then the token data is read from the response
         * (as [getLoggedInToken] does in two steps).
         */
        @JvmStatic
        fun handleResponse(kit: RTILabOVPKit, credential: String?, response: Response<*>): TokenData {
            // The location is published before parsing, so it is dispatched even when the token
            // data cannot be read.
            kit.extractLocation(response)
            return parseTokenResponse(credential, response)
        }

        /**
         * The body step of [getBookmarkByFeedId]: the response's JSON body.
         */
        @JvmStatic
        fun unwrapResponse(response: Response<*>): Any = response.body()!!

        /**
         * The device-name step of the user login request.
         */
        @JvmStatic
        fun loggerDeviceName(kit: RTILabOVPKit): String? = kit.getDeviceName()

        /**
         * [shouldRetry] under the name the request dispatcher's retry predicate uses.
         */
        @JvmStatic
        fun shouldRetryRequest(kit: RTILabOVPKit, code: Int?, e: Throwable?): Boolean = shouldRetry(kit, code, e)

        /**
         * The item step of [clearLocalContinueWatch]: a synced entry is deleted, an unsynced one is
         * kept marked for deletion.
         */
        @JvmStatic
        fun handleContinueWatch(kit: RTILabOVPKit, data: LocalContinueWatchData): Completable =
            kit.clearLocalContinueWatchItem(data)

        /**
         * The item step of [deleteLocalContinueWatch] by pid: a synced entry is deleted, an unsynced
         * one is kept marked for deletion until the next sync.
         */
        @JvmStatic
        fun syncContinueWatch(kit: RTILabOVPKit, data: LocalContinueWatchData): Completable =
            kit.deleteLocalContinueWatchInternal(data)

        /**
         * The audio-only step of [setLanguagesPreference]: the persona gets the audio language.
         */
        @JvmStatic
        fun setLanguagesPreferenceRequest(kit: RTILabOVPKit, preferredAudioLanguage: String?, personaId: String): Completable =
            kit.updatePersona(PreferredLanguagesRequest.create(personaId, preferredAudioLanguage))

        /**
         * The response step of [getBookmarks]: the entries of the user list, read as [type].
         */
        @JvmStatic
        fun <T> userListParsed2(kit: RTILabOVPKit, type: Type, response: Response<*>): List<T> {
            @Suppress("UNCHECKED_CAST")
            return kit.parseEntries<T>(response as Response<GenericAPIGWResponse>, type)
        }

        /**
         * The request step of [getSyntheticUserInfo]: the user's synthetic info, with the token's
         * backend token and session id.
         */
        @JvmStatic
        fun requestUserInfo(kit: RTILabOVPKit, tokenState: TokenState): Single<Response<GenericAPIGWResponse>> =
            kit.commerceService!!.getSyntheticUserInfo(tokenState.tokenData().beToken(), tokenState.tokenData().sid())

        /**
         * The location step of [observeLocation].
         */
        @JvmStatic
        fun handleLocation(kit: RTILabOVPKit, location: Location): Completable =
            kit.observeLocationInternal(location)

        /**
         * The persona step of [getPersona] and [updatePersona]: publishes the persona.
         */
        @JvmStatic
        fun onPersonasReceived(kit: RTILabOVPKit, persona: Personas) = kit.updatePersonaInternal(persona)

        /**
         * The response step of [getPersona]: the persona in the response.
         */
        @JvmStatic
        fun mapResponse(kit: RTILabOVPKit, response: Response<*>): Personas {
            @Suppress("UNCHECKED_CAST")
            return kit.getPersonaFromResponse(response as Response<GenericAPIGWResponse>)
        }

        /**
         * The response step of [updatePersona]: the updated persona in the response.
         */
        @JvmStatic
        fun mapFeedResponse(kit: RTILabOVPKit, response: Response<*>): Personas {
            @Suppress("UNCHECKED_CAST")
            return kit.updatePersonaFromResponse(response as Response<GenericAPIGWResponse>)
        }
    }
}
