package com.solraren.android.common.features.preferences

import android.content.Context
import android.content.SharedPreferences

/**
 * The SDK's own preferences file. Reads return the given default while a key was never written.
 */
class PreferencesStore(context: Context) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    fun getInt(key: PreferencesKey, default: Int): Int = preferences.getInt(key.storageName, default)

    fun putInt(key: PreferencesKey, value: Int) {
        preferences.edit().putInt(key.storageName, value).apply()
    }

    fun getLong(key: PreferencesKey, default: Long): Long = preferences.getLong(key.storageName, default)

    fun putLong(key: PreferencesKey, value: Long) {
        preferences.edit().putLong(key.storageName, value).apply()
    }

    fun getBoolean(key: PreferencesKey, default: Boolean): Boolean =
        preferences.getBoolean(key.storageName, default)

    fun putBoolean(key: PreferencesKey, value: Boolean) {
        preferences.edit().putBoolean(key.storageName, value).apply()
    }

    fun getString(key: PreferencesKey, default: String?): String? =
        preferences.getString(key.storageName, default)

    fun putString(key: PreferencesKey, value: String?) {
        preferences.edit().putString(key.storageName, value).apply()
    }

    companion object {
        const val FILE_NAME = "solraren_preferences"
    }
}
