/*
 * Drives the SDK against a local JDK HTTP server on a port the system picks. Each test resets the
 * SDK's singletons, stores a configuration whose static-resource endpoint points at that server,
 * and checks what the SDK sends and how it reads the replies. The server records every request. It
 * answers from the replies map by path, or with 304 when the request's If-None-Match equals the
 * fixed ETag it sends with every reply. Other tests cover configuration download and its caching,
 * screen-view events, screen counting, the stored user id and page-view duration, using
 * Robolectric's application and main looper.
 */
package com.solraren.android.sdk

import com.solraren.android.Solraren
import com.solraren.android.api.model.CustomVar
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore
import com.solraren.android.common.utils.http.HttpConnection
import com.solraren.android.internal.features.initialize.SolrarenModule
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.Collections
import java.util.zip.GZIPOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

/**
 * The SDK is started from its entry, a screen view is sent, and its HTTP client reports
 * static resources to the endpoint the stored configuration names (a local server here).
 */
@RunWith(RobolectricTestRunner::class)
class SolrarenReportTest {

    /**
     * One recorded request; its body is read inside the handler, before the exchange is closed at
     * the handler's end.
     */
    private class Received(val path: String, val headers: Map<String, String?>, val body: ByteArray)

    private lateinit var server: HttpServer
    /**
     * Synchronized because the server handles requests on its own thread while the test thread
     * reads the list.
     */
    private val received = Collections.synchronizedList(mutableListOf<Received>())
    /**
     * Canned answers by request path, as status and body; a path without one gets 404.
     */
    private val replies = mutableMapOf<String, Pair<Int, String>>()

    @Before
    fun startServer() {
        // No configuration download at the SDK's start here: the tests store the configuration.
        System.clearProperty(SdkComponents.CONFIG_URL_PROPERTY)
        // Clears the SDK's singletons so each test's start builds fresh components instead of
        // reusing a previous test's.
        Solraren.components = null
        SolrarenModule.instance = null
        // Port 0 lets the system pick a free port; endpoint() reads the one actually bound.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // The JDK's Headers keep names with only the first letter upper case, which is why
            // lookups here use forms like If-none-match and Content-encoding.
            val headers = exchange.requestHeaders.keys.associateWith { exchange.requestHeaders.getFirst(it) }
            received += Received(path, headers, exchange.requestBody.readBytes())
            // The configuration is version "v1": asked again with that ETag, it is unchanged.
            val (status, body) = if (headers["If-none-match"] == "v1") 304 to "" else replies[path] ?: (404 to "")
            exchange.responseHeaders.add("ETag", "v1")
            val bytes = body.toByteArray()
            // With this server a length of -1 sends no body while 0 would mean a chunked one, so
            // 304 and other empty replies take -1.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    /**
     * The /srm base; the recorded paths show the client adding /exist and /put to it.
     */
    private fun endpoint() = "http://127.0.0.1:${server.address.port}/srm"

    /**
     * Writes the configuration straight into preferences as the raw JSON the SDK reads, with an
     * extra field beside the static resource manager's endpoint.
     */
    private fun storeConfiguration(store: PreferencesStore, endpoint: String) {
        store.putString(
            PreferencesKey.RAW_CONFIGURATION_AS_JSON,
            """{"projectConfigurations":{"projectConfig":{"staticResourceManager":{"endpoint":"$endpoint"},"other":1}}}"""
        )
    }

    private fun gzip(text: String): ByteArray {
        val out = ByteArrayOutputStream()
        GZIPOutputStream(out).use { it.write(text.toByteArray()) }
        return out.toByteArray()
    }

    @Test
    fun startedSdkSendsScreenAndReportsResourcesToItsEndpoint() {
        val sdk = Solraren.start(RuntimeEnvironment.getApplication())
        // Stored after start, yet the client built below still reaches this endpoint through the
        // SDK's configuration.
        storeConfiguration(sdk.preferencesStore, endpoint())

        Solraren.send("home", arrayOf(CustomVar(1, "id", "home")))
        // Sending the first screen raises the stored screen number from its default of 0 to 1.
        assertEquals(1, sdk.preferencesStore.getInt(PreferencesKey.SCREEN_NUMBER, 0))
        assertEquals("home", sdk.stateHolder.currentScreen?.screenName)

        replies["/srm/exist"] = 200 to "[true,false]"
        replies["/srm/put"] = 200 to "{\"ok\":true}"
        val client = SrmHttpClient(sdk.configuration)

        // The reply [true,false] answers each key in order: a1 exists and b2 doesn't. The request
        // body carries the id and keys as JSON.
        assertEquals(listOf(true, false), client.checkResourcesExist(7, arrayListOf("a1", "b2")))
        val payload = gzip("resources")
        assertTrue(client.sendStaticResources(payload))

        assertEquals(listOf("/srm/exist", "/srm/put"), received.map { it.path })
        assertEquals("""{"id":7,"keys":["a1","b2"]}""", String(received[0].body))
        // The put is labelled gzip, and its body equals the payload byte for byte, so the client
        // sends the given bytes without compressing them again.
        assertEquals("gzip", received[1].headers["Content-encoding"])
        assertTrue(payload.contentEquals(received[1].body))
    }

    @Test
    fun downloadedConfigurationIsStoredAndAnUnchangedOneIsNotDownloadedAgain() {
        val app = RuntimeEnvironment.getApplication()
        val store = PreferencesStore(app)
        val configuration = RecordingConfiguration(store)
        val downloader = ConfigurationDownloader(
            ConfigurationRepository(store, configuration), SdkViewHelper(app), HttpConnection(), LocalSettings(app)
        )
        replies["/config"] = 200 to """{"projectConfigurations":{"projectConfig":{"projectId":9,"crashConfig":{"isEnabled":true}}}}"""
        var finished = 0
        // Fetches from /config on the same server; the lambda counts how many times the job
        // reports it has finished.
        val job = ConfigurationDownloadJob(downloader, endpoint().replace("/srm", "/config"), null, app.packageName) { finished++ }
        fun download() {
            // The job runs on its own thread because its finish callback is posted to the main
            // looper, which the test thread keeps idling until the job ends.
            val running = thread { kotlinx.coroutines.runBlocking { job.execute() } }
            // onFinished runs on the main thread.
            while (running.isAlive) ShadowLooper.idleMainLooper().also { running.join(20) }
            // One more idle runs anything posted just before the job's thread stopped.
            ShadowLooper.idleMainLooper()
        }

        download()
        assertEquals(9, configuration.projectConfig?.projectId)
        assertEquals(1, finished)
        // crashConfig.isEnabled in the downloaded JSON ends up in the local settings file as
        // crash_handler.
        assertTrue(app.getSharedPreferences(LocalSettings.FILE_NAME, 0).getBoolean("crash_handler", false))

        download()
        // The second request sends back the ETag from the first reply, so the server answers 304.
        // The unchanged configuration leaves the finish count and the stored project id as they
        // were.
        assertEquals("v1", received.last().headers["If-none-match"])
        assertEquals(1, finished)
        assertEquals(9, configuration.projectConfig?.projectId)
    }

    @Test
    fun endOfScreenFlagSendsTheEndEventBeforeTheNextScreen() {
        val app = RuntimeEnvironment.getApplication()
        val module = SolrarenModule.getInstance(app)
        val events = mutableListOf<ScreenViewEvent.Builder>()
        val tracker = ScreenViewTracker(
            PathGenerator(app, ViewUtil()),
            ScreenViewTracker.EventFactory(),
            ScreenViewTracker.PartnerBehaviour(module.preferencesStore, Callbacks.Callback { events += it as ScreenViewEvent.Builder }),
        )
        val activity = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

        tracker.onActivityScreen(activity, "home")
        assertEquals(listOf(ScreenViewEvent.SCREEN_VIEW), events.map { it.kind })
        // The screen view's timestamp is also stored as the screen's start time.
        assertEquals(events[0].timestamp, module.preferencesStore.getLong(PreferencesKey.SCREEN_TIMESTAMP, 0))

        // The flag is read from the stored configuration, so turning it on between two screens
        // already affects the same tracker.
        module.preferencesStore.putString(
            PreferencesKey.RAW_CONFIGURATION_AS_JSON,
            """{"projectConfigurations":{"projectConfig":{"featureFlags":["endofscreenview_event"]}}}"""
        )
        events.clear()
        tracker.onActivityScreen(activity, "news")
        assertEquals(listOf(ScreenViewEvent.END_OF_SCREEN_VIEW, ScreenViewEvent.SCREEN_VIEW), events.map { it.kind })
        assertEquals("news", events[1].screenPathAlias)

        // With the flag on, a tracker's first screen has no screen before it to end.
        events.clear()
        // A fresh tracker over the same preferences, which still hold the earlier screen's start
        // time.
        ScreenViewTracker(
            PathGenerator(app, ViewUtil()),
            ScreenViewTracker.EventFactory(),
            ScreenViewTracker.PartnerBehaviour(module.preferencesStore, Callbacks.Callback { events += it as ScreenViewEvent.Builder }),
        ).onActivityScreen(activity, "home")
        assertEquals(listOf(ScreenViewEvent.SCREEN_VIEW), events.map { it.kind })
    }

    @Test
    fun serverErrorOrEmptyAnswerIsNoSuccess() {
        val sdk = Solraren.start(RuntimeEnvironment.getApplication())
        storeConfiguration(sdk.preferencesStore, endpoint())
        val client = SrmHttpClient(sdk.configuration)

        replies["/srm/put"] = 500 to "{\"error\":\"down\"}"
        // A 500 reply counts as failure even though it carries a body.
        assertFalse(client.sendStaticResources(gzip("x")))
        // 204 carries no body: a missing answer counts as failure.
        replies["/srm/put"] = 204 to ""
        assertFalse(client.sendStaticResources(gzip("x")))
        replies["/srm/exist"] = 503 to "[true]"
        // A failed exist call gives null rather than a list, even when its body is a parseable
        // array.
        assertNull(client.checkResourcesExist(1, arrayListOf("a")))
    }

    @Test
    fun unparseableExistAnswerGivesNull() {
        val sdk = Solraren.start(RuntimeEnvironment.getApplication())
        storeConfiguration(sdk.preferencesStore, endpoint())
        replies["/srm/exist"] = 200 to "{\"a\":true}"
        // A JSON object where an array is expected gives null too.
        assertNull(SrmHttpClient(sdk.configuration).checkResourcesExist(1, arrayListOf("a")))
    }

    @Test
    fun screenCountReachesThresholdAndResetsOnNewScreen() {
        val store = PreferencesStore(RuntimeEnvironment.getApplication())
        val tracker = ScreenCountTracker(com.solraren.android.common.utils.ScreenViewTracker(store))
        // Nineteen records of screen 25 stay below the threshold; the twentieth reaches it.
        repeat(19) { tracker.recordScreen(25) }
        assertFalse(tracker.hasReachedThreshold(25))
        tracker.recordScreen(25)
        assertTrue(tracker.hasReachedThreshold(25))
        // An untracked screen number is never counted.
        repeat(30) { tracker.recordScreen(7) }
        assertFalse(tracker.hasReachedThreshold(7))
        // A new screen clears the counts.
        store.putInt(PreferencesKey.SCREEN_NUMBER, store.getInt(PreferencesKey.SCREEN_NUMBER, 0) + 1)
        // Raising the stored screen number by one drops screen 25's twenty records.
        assertFalse(tracker.hasReachedThreshold(25))
    }

    @Test
    fun userIdIsReadFromStoredJsonAndEmptyOtherwise() {
        val store = PreferencesStore(RuntimeEnvironment.getApplication())
        val provider = UserIdProvider(store)
        // With no stored user id the result is an empty string, as it is for a value that isn't
        // JSON.
        assertEquals("", provider.getUserId())
        store.putString(PreferencesKey.USER_ID, """{"uid":"u-42"}""")
        assertEquals("u-42", provider.getUserId())
        store.putString(PreferencesKey.USER_ID, "not json")
        assertEquals("", provider.getUserId())
    }

    @Test
    fun pageViewLastsFromTheScreenStartAndIsZeroWithoutOne() {
        val store = PreferencesStore(RuntimeEnvironment.getApplication())
        store.putString(
            PreferencesKey.RAW_CONFIGURATION_AS_JSON,
            """{"projectConfigurations":{"projectConfig":{"projectId":7}}}"""
        )
        store.putString(PreferencesKey.USER_ID, """{"uid":"u-1"}""")
        val factory = PageViewEventFactory(store, RecordingConfiguration(store))

        // With no screen start stored, the duration is 0 rather than a span measured from an unset
        // time.
        val first = factory.buildPageView(endTime = 5_000L)
        assertEquals(0L, first.duration)
        assertEquals(1, first.sessionId)
        assertEquals(7, first.projectId)
        assertEquals("u-1", first.userId)

        store.putInt(PreferencesKey.SCREEN_NUMBER, 3)
        store.putLong(PreferencesKey.SCREEN_TIMESTAMP, 1_000L)
        val page = factory.buildPageView(endTime = 5_000L)
        // Duration is end time minus screen start: 5000 - 1000 = 4000 ms.
        assertEquals(4_000L, page.duration)
        assertEquals(3, page.screenNumber)
    }
}
