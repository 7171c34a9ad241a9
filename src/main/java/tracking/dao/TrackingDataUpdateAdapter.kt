/*
 * Supplies an update statement for the tracking_data table and binds one AppInfo into its 19
 * placeholders: 18 for the SET list in the SQL's column order, and one for the WHERE id. The row
 * rewritten is the one whose id equals the entity's id, and id itself is set to that same value.
 * The database field is held only for its converter, which turns the request state into the bound
 * text.
 */
package tracking.dao

import rq.AppInfo
import webtrekk.android.sdk.data.WebtrekkDatabase

/**
 * webtrekkDatabase goes straight to the c6.i_2 constructor and is not kept; only the converter is
 * used from database.
 */
class TrackingDataUpdateAdapter(
    val database: TrackingDatabaseImpl,
    webtrekkDatabase: WebtrekkDatabase

) : c6.i_2(webtrekkDatabase) {

    /**
     * OR ABORT stops the statement on a constraint clash and undoes its own changes; unlike the
     * insert SQL, id is bound as given with no nullif, and an id that matches no row changes
     * nothing.
     */
    override fun b(): String =
            "UPDATE OR ABORT `tracking_data` SET `id` = ?,`context_name` = ?,`api_level` = ?,`os_version` = ?,`device_manufacturer` = ?,`device_model` = ?,`country` = ?,`language` = ?,`screen_resolution` = ?,`time_zone` = ?,`time_stamp` = ?,`force_new_session` = ?,`app_first_open` = ?,`webtrekk_version` = ?,`app_version_name` = ?,`app_version_code` = ?,`request_state` = ?,`ever_id` = ? WHERE `id` = ?"

    /**
     * The cast throws ClassCastException for a non-AppInfo entity. Indexes 1 to 18 follow the SET
     * list in order, so adding a column shifts request_state, ever_id and the WHERE index.
     */
    override fun d(statement: h6.f_2, entity: Any?) {
        val value = entity as AppInfo
        // Setting id to its own value keeps the key unchanged; the same value is bound again as
        // the WHERE key after ever_id.
        statement.G(1, value.id.toLong())
        if (value.contextName == null) {
            statement.i0(2)
        } else {
            statement.n(2, value.contextName)
        }
        if (value.apiLevel == null) {
            statement.i0(3)
        } else {
            statement.n(3, value.apiLevel)
        }
        if (value.osVersion == null) {
            statement.i0(4)
        } else {
            statement.n(4, value.osVersion)
        }
        if (value.deviceManufacturer == null) {
            statement.i0(5)
        } else {
            statement.n(5, value.deviceManufacturer)
        }
        if (value.deviceModel == null) {
            statement.i0(6)
        } else {
            statement.n(6, value.deviceModel)
        }
        if (value.country == null) {
            statement.i0(7)
        } else {
            statement.n(7, value.country)
        }
        if (value.language == null) {
            statement.i0(8)
        } else {
            statement.n(8, value.language)
        }
        if (value.screenResolution == null) {
            statement.i0(9)
        } else {
            statement.n(9, value.screenResolution)
        }
        if (value.timeZone == null) {
            statement.i0(10)
        } else {
            statement.n(10, value.timeZone)
        }
        if (value.timeStamp == null) {
            statement.i0(11)
        } else {
            statement.n(11, value.timeStamp)
        }
        if (value.forceNewSession == null) {
            statement.i0(12)
        } else {
            statement.n(12, value.forceNewSession)
        }
        if (value.appFirstOpen == null) {
            statement.i0(13)
        } else {
            statement.n(13, value.appFirstOpen)
        }
        if (value.webtrekkVersion == null) {
            statement.i0(14)
        } else {
            statement.n(14, value.webtrekkVersion)
        }
        if (value.appVersionName == null) {
            statement.i0(15)
        } else {
            statement.n(15, value.appVersionName)
        }
        if (value.appVersionCode == null) {
            statement.i0(16)
        } else {
            statement.n(16, value.appVersionCode)
        }
        // The request state is stored as the enum's string value
        val _tmp = database.converter.fromRequestState(value.requestState)
        // A null from the converter binds like any other missing field, at index 17.
        if (_tmp == null) {
            statement.i0(17)
        } else {
            statement.n(17, _tmp)
        }
        // ever_id at 18 is the last SET placeholder, and the next binding, at 19, must carry the
        // same id as index 1 for the right row to match.
        if (value.everId == null) {
            statement.i0(18)
        } else {
            statement.n(18, value.everId)
        }
        // Binding for the WHERE clause
        statement.G(19, value.id.toLong())
    }
}
