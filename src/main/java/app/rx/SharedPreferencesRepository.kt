/*
 * Stores strings in a SharedPreferences file per organisation and, on construction, migrates that
 * file to version 54. The init block reads the stored version once. A version of 0 or above 54
 * wipes the file but keeps userId. Versions 1 to 24 drop configuration, 27 unquotes several
 * strings and rebuilds userId, and other versions below 54 only bump the number. Version 54 is
 * left untouched, and every other path ends by writing 54.
 */
package app.rx

import android.content.Context
import android.content.SharedPreferences
import arrow.core.Option
import com.squareup.moshi.Moshi

internal class SharedPreferencesRepository(
  organisationId: String,
  context: Context,
  moshi: Moshi
) : Repository {

  /**
   * This is opened lazily, and the init block below is its first use, so the file opens during
   * construction. It must stay declared above init, or the delegate would not yet exist when init
   * runs.
   */
  internal val sharedPreferences by lazy {
    val key = "welredor-$organisationId"
    context.getSharedPreferences(key, Context.MODE_PRIVATE)
  }

  init {
    // A missing version reads as 0 and takes the reset path.
    val version = sharedPreferences.getInt("version", 0)

    when {
      version < 54 -> {
        when {
          version == 0 -> {
            // No stored version: reset, keeping the user id
            resetPreservingUserId()
          }
          // Only versions 1 to 24 reach this branch, because 0 is matched first.
          version <= 24 -> {
            // Drop the stored configuration
            val editor = sharedPreferences.edit().remove("configuration")
            editor.setVersion().apply()
          }
          version == 27 -> {
            // Strip surrounding quotes from stored strings and move the user id to its own key
            val editor = sharedPreferences.edit()

            // Each key's committed value is read and rewritten without its surrounding quotes. For
            // example, "abc" in quotes becomes abc.
            listOf(
              StorageKey.SessionIdKey,
              StorageKey.LastActivityTimestampKey,
              StorageKey.ConfigurationKey,
              StorageKey.DeviceIdKey
            ).forEach { editor.putStringUnquoted(it.storageKey) }

            editor.remove("script")

            // The store is built on this repository while it is still initializing, with a no-op
            // reporter, so a decode failure just yields no pair.
            val userIdToMetricChance =
              StorageKey.UserIdToMetricChanceKey.createUserIdToMetricChanceStore(
                StoreContext(this, moshi, NoOpErrorReporter())
              )

            // When a pair is stored, its first element becomes userId; otherwise the existing
            // userId is only unquoted.
            Option.fromNullable((userIdToMetricChance as KeyedStore<Pair<String, Int>>).get())
              .map { it.first }
              .fold(
                { editor.putStringUnquoted("userId") },
                { editor.putString("userId", it) }
              )

            editor.setVersion().apply()
          }
          else -> {
            // Any other older version only needs the version bumped
            sharedPreferences.edit().setVersion().apply()
          }
        }
      }
      version > 54 -> {
        // Stored version is newer than this one: reset, keeping the user id
        resetPreservingUserId()
      }
    }
  }

  /**
   * The user id is read before clearing; the second edit restores it along with version 54.
   */
  private fun resetPreservingUserId() {
    val userId = getString2("userId")
    sharedPreferences.edit().clear().apply()
    sharedPreferences.edit().putString("userId", userId).setVersion().apply()
  }

  override fun getString2(key: String): String? = sharedPreferences.getString(key, null)

  override fun putString2(key: String, value: String?) =
    sharedPreferences.edit().putString(key, value).apply()

  private fun SharedPreferences.Editor.setVersion() = putInt("version", 54)

  /**
   * Reads the committed value from sharedPreferences, not from this editor, so it sees none of the
   * editor's pending changes.
   */
  private fun SharedPreferences.Editor.putStringUnquoted(key: String) {
    fun trim(input: String?): String? {
      return if (
        input != null
          && input.startsWith('"')
          && input.endsWith('"')
      ) {
        // Drops only the first and last characters, so a lone quote character becomes an empty
        // string.
        input.slice(1..input.length - 2)
      } else input
    }

    val value = sharedPreferences.getString(key, null)
    val trimmedValue = trim(value)

    // An absent key gives null here, and putString with null removes the key, so it stays absent.
    putString(key, trimmedValue)
  }
}
