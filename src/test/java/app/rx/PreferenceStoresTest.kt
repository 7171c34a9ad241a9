/*
 * Exercises SharedPreferencesRepository and the stores built from StorageKey: values written
 * through a store read back through it, and the raw preferences file is inspected directly to
 * check how they are stored. Creating a repository alone runs the upgrade of stored data, so the
 * tests seed the file first and then construct one. Decoding errors go to the ErrorReporter in the
 * StoreContext, which RecordingReporter records.
 */
package app.rx

import android.content.Context
import app.errors.ErrorReporter
import app.json3.PairAdapterFactory
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoresTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = Moshi.Builder().add(PairAdapterFactory).build()
    /**
     * The same file the repository built with org uses, opened directly to read and seed raw
     * values.
     */
    private val prefs = context.getSharedPreferences("welredor-org", Context.MODE_PRIVATE)

    private class RecordingReporter : ErrorReporter {
        val messages = mutableListOf<String>()
        override fun report(message: String, error: Throwable?) {
            messages.add(message)
        }
    }

    @Test
    fun storedValuesRoundTripThroughTheirKeys() {
        val repository = SharedPreferencesRepository("org", context, moshi)
        val storeContext = StoreContext(repository, moshi, RecordingReporter())

        val deviceId = StorageKey.DeviceIdKey.createStringStore(storeContext)
        deviceId.set("device-1")
        val chance = StorageKey.UserIdToMetricChanceKey.createUserIdToMetricChanceStore(storeContext)
        chance.set("u1" to 7)

        assertEquals("device-1", deviceId.get())
        assertEquals("u1" to 7, chance.get())
        // With PairAdapterFactory the pair is kept as a two-element JSON array, key first.
        assertEquals("[\"u1\",7]", prefs.getString("userIdToMetricChance", null))
        // Every repository built in these tests leaves the version key at 54.
        assertEquals(54, prefs.getInt("version", 0))
    }

    @Test
    fun unversionedDataIsClearedExceptTheUserId() {
        // No version key is written here, so this data counts as unversioned.
        prefs.edit().putString("userId", "u1").putString("configuration", "{}").commit()

        SharedPreferencesRepository("org", context, moshi)

        assertEquals("u1", prefs.getString("userId", null))
        assertFalse(prefs.contains("configuration"))
        assertEquals(54, prefs.getInt("version", 0))
    }

    @Test
    fun version27IsUnquotedAndTakesTheUserIdFromThePair() {
        // Version 27 data: quoted strings lose their JSON quotes, script is dropped, and userId is
        // taken from the pair's first element, u9 here.
        prefs.edit()
            .putInt("version", 27)
            .putString("sessionId", "\"s1\"")
            .putString("deviceId", "\"d1\"")
            .putString("script", "x")
            .putString("userIdToMetricChance", "[\"u9\",3]")
            .commit()

        SharedPreferencesRepository("org", context, moshi)

        assertEquals("s1", prefs.getString("sessionId", null))
        assertEquals("d1", prefs.getString("deviceId", null))
        assertFalse(prefs.contains("script"))
        assertEquals("u9", prefs.getString("userId", null))
        assertEquals(54, prefs.getInt("version", 0))
    }

    @Test
    fun undecodableJsonIsReportedAndReadsAsNull() {
        val repository = SharedPreferencesRepository("org", context, moshi)
        val reporter = RecordingReporter()
        val store = StorageKey.UserIdToMetricChanceKey.createUserIdToMetricChanceStore(
            StoreContext(repository, moshi, reporter)
        )
        // A truncated array cannot be decoded, so get gives null and reports the error exactly
        // once.
        repository.putString2("userIdToMetricChance", "[\"u1\"")

        assertNull(store.get())
        assertEquals(listOf("Error decoding json string"), reporter.messages)
    }
}
