/*
 * Turns every row of a prepared query over the tracking_data columns into a
 * TrackingDataWithSessions, pairing the rebuilt AppInfo with the ArrayList held for its id. A
 * first cursor pass collects only the distinct ids, each with a fresh empty list, into one keyed
 * collection. database.fetchSessions is handed that collection before a second pass rebuilds the
 * entities and fetches each id's entry. The work is wrapped by the db's c call and an m call in a
 * finally block, and r runs only after the full list exists.
 */
package tracking.dao

import c6.w_2
import com.google.android.gms.internal.ads.qi0
import rq.AppInfo
import rq.AppInfo.RequestState
import rq.TrackingDataWithSessions
import java.util.concurrent.Callable

/**
 * database provides db, the converter for request_state and fetchSessions, while __statement is
 * the query that call runs and then calls l on as it finishes.
 */
class TrackingDataSessionLoader(
    val database: TrackingDatabaseImpl,
    val __statement: w_2
) : Callable<List<TrackingDataWithSessions>> {

    @Throws(Exception::class)
    override fun call(): List<TrackingDataWithSessions> {
        val __db = database.db
        // Placed ahead of the try, so the m in the outer finally is paired with it on every exit,
        // including a failing query.
        __db.c()
        try {
            // The inner try starts as soon as the cursor exists, so it is closed even if a column
            // lookup or fetchSessions throws.
            val __cursor = e6.b_2.b(__db, __statement, true)
            try {
                // Positions are resolved by column name once, and every read in both passes goes
                // through these indexes, never through fixed numbers.
                val _cursorIndexOfId = e6.a_2.b(__cursor, "id")
                val _cursorIndexOfContextName = e6.a_2.b(__cursor, "context_name")
                val _cursorIndexOfApiLevel = e6.a_2.b(__cursor, "api_level")
                val _cursorIndexOfOsVersion = e6.a_2.b(__cursor, "os_version")
                val _cursorIndexOfDeviceManufacturer = e6.a_2.b(__cursor, "device_manufacturer")
                val _cursorIndexOfDeviceModel = e6.a_2.b(__cursor, "device_model")
                val _cursorIndexOfCountry = e6.a_2.b(__cursor, "country")
                val _cursorIndexOfLanguage = e6.a_2.b(__cursor, "language")
                val _cursorIndexOfScreenResolution = e6.a_2.b(__cursor, "screen_resolution")
                val _cursorIndexOfTimeZone = e6.a_2.b(__cursor, "time_zone")
                val _cursorIndexOfTimeStamp = e6.a_2.b(__cursor, "time_stamp")
                val _cursorIndexOfForceNewSession = e6.a_2.b(__cursor, "force_new_session")
                val _cursorIndexOfAppFirstOpen = e6.a_2.b(__cursor, "app_first_open")
                val _cursorIndexOfWebtrekkVersion = e6.a_2.b(__cursor, "webtrekk_version")
                val _cursorIndexOfAppVersionName = e6.a_2.b(__cursor, "app_version_name")
                val _cursorIndexOfAppVersionCode = e6.a_2.b(__cursor, "app_version_code")
                val _cursorIndexOfRequestState = e6.a_2.b(__cursor, "request_state")
                val _cursorIndexOfEverId = e6.a_2.b(__cursor, "ever_id")
                // The same keyed collection is filled in the first pass, passed to fetchSessions,
                // and then read in the second pass.
                val _collectionArrayTracking = q.e_2<ArrayList<AppInfo>>()
                // Register an empty related list for every id not seen yet
                while (__cursor.moveToNext()) {
                    val key = __cursor.getLong(_cursorIndexOfId)
                    if (_collectionArrayTracking.a) {
                        _collectionArrayTracking.d()
                    }
                    // For ids 7, 2 and 7 this check adds lists only for 7 and 2, leaving two
                    // entries for three rows.
                    if (qi0.c(_collectionArrayTracking.b, _collectionArrayTracking.d, key) < 0) {
                        val _tmpArrayTrackingDataEntities = ArrayList<AppInfo>()
                        _collectionArrayTracking.g(key, _tmpArrayTrackingDataEntities)
                    }
                }
                // Rewinding to -1 makes the following moveToNext land on the first row again; the
                // first loop left the cursor past the last row.
                __cursor.moveToPosition(-1)
                // It runs after all ids are present and before any entity exists; an empty result
                // set still reaches it, with an empty collection, and yields an empty list.
                database.fetchSessions(_collectionArrayTracking)
                // Sized to the row count because each row adds one item below.
                val _result = ArrayList<TrackingDataWithSessions>(__cursor.count)
                while (__cursor.moveToNext()) {
                    val _item: TrackingDataWithSessions
                    val _tmpTracking: AppInfo
                    val _tmpId: Long
                    _tmpId = __cursor.getLong(_cursorIndexOfId)
                    val _tmpContextName: String?
                    if (__cursor.isNull(_cursorIndexOfContextName)) {
                        _tmpContextName = null
                    } else {
                        _tmpContextName = __cursor.getString(_cursorIndexOfContextName)
                    }
                    val _tmpApiLevel: String?
                    if (__cursor.isNull(_cursorIndexOfApiLevel)) {
                        _tmpApiLevel = null
                    } else {
                        _tmpApiLevel = __cursor.getString(_cursorIndexOfApiLevel)
                    }
                    val _tmpOsVersion: String?
                    if (__cursor.isNull(_cursorIndexOfOsVersion)) {
                        _tmpOsVersion = null
                    } else {
                        _tmpOsVersion = __cursor.getString(_cursorIndexOfOsVersion)
                    }
                    val _tmpDeviceManufacturer: String?
                    if (__cursor.isNull(_cursorIndexOfDeviceManufacturer)) {
                        _tmpDeviceManufacturer = null
                    } else {
                        _tmpDeviceManufacturer = __cursor.getString(_cursorIndexOfDeviceManufacturer)
                    }
                    val _tmpDeviceModel: String?
                    if (__cursor.isNull(_cursorIndexOfDeviceModel)) {
                        _tmpDeviceModel = null
                    } else {
                        _tmpDeviceModel = __cursor.getString(_cursorIndexOfDeviceModel)
                    }
                    val _tmpCountry: String?
                    if (__cursor.isNull(_cursorIndexOfCountry)) {
                        _tmpCountry = null
                    } else {
                        _tmpCountry = __cursor.getString(_cursorIndexOfCountry)
                    }
                    val _tmpLanguage: String?
                    if (__cursor.isNull(_cursorIndexOfLanguage)) {
                        _tmpLanguage = null
                    } else {
                        _tmpLanguage = __cursor.getString(_cursorIndexOfLanguage)
                    }
                    val _tmpScreenResolution: String?
                    if (__cursor.isNull(_cursorIndexOfScreenResolution)) {
                        _tmpScreenResolution = null
                    } else {
                        _tmpScreenResolution = __cursor.getString(_cursorIndexOfScreenResolution)
                    }
                    val _tmpTimeZone: String?
                    if (__cursor.isNull(_cursorIndexOfTimeZone)) {
                        _tmpTimeZone = null
                    } else {
                        _tmpTimeZone = __cursor.getString(_cursorIndexOfTimeZone)
                    }
                    val _tmpTimeStamp: String?
                    if (__cursor.isNull(_cursorIndexOfTimeStamp)) {
                        _tmpTimeStamp = null
                    } else {
                        _tmpTimeStamp = __cursor.getString(_cursorIndexOfTimeStamp)
                    }
                    val _tmpForceNewSession: String?
                    if (__cursor.isNull(_cursorIndexOfForceNewSession)) {
                        _tmpForceNewSession = null
                    } else {
                        _tmpForceNewSession = __cursor.getString(_cursorIndexOfForceNewSession)
                    }
                    val _tmpAppFirstOpen: String?
                    if (__cursor.isNull(_cursorIndexOfAppFirstOpen)) {
                        _tmpAppFirstOpen = null
                    } else {
                        _tmpAppFirstOpen = __cursor.getString(_cursorIndexOfAppFirstOpen)
                    }
                    val _tmpWebtrekkVersion: String?
                    if (__cursor.isNull(_cursorIndexOfWebtrekkVersion)) {
                        _tmpWebtrekkVersion = null
                    } else {
                        _tmpWebtrekkVersion = __cursor.getString(_cursorIndexOfWebtrekkVersion)
                    }
                    val _tmpAppVersionName: String?
                    if (__cursor.isNull(_cursorIndexOfAppVersionName)) {
                        _tmpAppVersionName = null
                    } else {
                        _tmpAppVersionName = __cursor.getString(_cursorIndexOfAppVersionName)
                    }
                    val _tmpAppVersionCode: String?
                    if (__cursor.isNull(_cursorIndexOfAppVersionCode)) {
                        _tmpAppVersionCode = null
                    } else {
                        _tmpAppVersionCode = __cursor.getString(_cursorIndexOfAppVersionCode)
                    }
                    val _tmp: String
                    // Unlike the other text columns, request_state has no isNull check before its
                    // string is handed to toRequestState.
                    _tmp = __cursor.getString(_cursorIndexOfRequestState)
                    val _tmpRequestState: RequestState
                    _tmpRequestState = database.converter.toRequestState(_tmp)
                    val _tmpEverId: String?
                    if (__cursor.isNull(_cursorIndexOfEverId)) {
                        _tmpEverId = null
                    } else {
                        _tmpEverId = __cursor.getString(_cursorIndexOfEverId)
                    }
                    // The eighteen arguments follow the column order used by the insert and update
                    // adapters, from id to everId.
                    _tmpTracking = AppInfo(_tmpId, _tmpContextName, _tmpApiLevel, _tmpOsVersion, _tmpDeviceManufacturer,
                            _tmpDeviceModel, _tmpCountry, _tmpLanguage, _tmpScreenResolution, _tmpTimeZone, _tmpTimeStamp,
                            _tmpForceNewSession, _tmpAppFirstOpen, _tmpWebtrekkVersion, _tmpAppVersionName,
                            _tmpAppVersionCode, _tmpRequestState, _tmpEverId)
                    val _tmpKey: Long
                    _tmpKey = __cursor.getLong(_cursorIndexOfId)
                    // Keyed by the id read again just above, so ids 7, 2 and 7 produce three
                    // items, the two for 7 sharing the same entry.
                    val _tmpSessionsCollection = _collectionArrayTracking.e(_tmpKey, null)
                    _item = TrackingDataWithSessions(_tmpTracking, _tmpSessionsCollection)
                    _result.add(_item)
                }
                // Reached only once every row is converted; any exception before this point skips
                // r and unwinds through both finally blocks.
                __db.r()
                return _result
            } finally {
                // Closing the cursor and calling the statement's l happen whether call succeeds or
                // throws, and always before the outer m.
                __cursor.close()
                __statement.l()
            }
        } finally {
            __db.m()
        }
    }
}
