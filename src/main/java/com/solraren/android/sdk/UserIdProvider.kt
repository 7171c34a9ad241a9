/*
 * Stores the user id as a JSON object string in preferences and reads back its "uid" field.
 * Reading returns an empty string when nothing is stored, when the stored text is not valid JSON,
 * or when it has no uid.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore
import org.json.JSONException
import org.json.JSONObject

internal class UserIdProvider(
    private val preferencesStore: PreferencesStore
) {
    private val logger = Logger("UserId")
    private val emptyUserId = ""

    fun getUserId(): String {
        var userIdObj: JSONObject? = null

        try {
            val userIdString = preferencesStore.getString(PreferencesKey.USER_ID, emptyUserId)
            if (!userIdString.isNullOrEmpty()) {
                userIdObj = JSONObject(userIdString)
            }
        } catch (e: JSONException) {
            logger.e(e, "Cannot parse the user id.")
        }

        // optString turns a non-string uid into text, so a stored {"uid":42} yields "42".
        return userIdObj?.optString("uid", emptyUserId) ?: emptyUserId
    }

    /**
     * Keeps the user id object, whose "uid" [getUserId] reads.
     */
    fun storeUserId(userId: JSONObject) {
        // Overwrites any earlier value; the whole object is stored, so fields other than uid are
        // kept but never read here.
        preferencesStore.putString(PreferencesKey.USER_ID, userId.toString())
    }
}
