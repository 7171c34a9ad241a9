/*
 * Names the preference keys as a sealed set of singleton objects, each carrying its key string. A
 * key builds its store by pairing that string with either a plain string backend or a Moshi JSON
 * backend for a given type, both drawn from one StoreContext.
 */
package app.rx

import com.squareup.moshi.Types
import java.lang.reflect.Type

internal sealed class StorageKey(val storageKey: String) {

  object CachedActivationsKey : StorageKey("cachedActivations")
  object CachedCohortsKey : StorageKey("cachedCohorts")
  object CachedReactionsKey : StorageKey("cachedReactions")
  object CachedSegmentsKey : StorageKey("cachedSegments")
  object ConfigurationKey : StorageKey("configuration")
  object DeviceIdKey : StorageKey("deviceId")
  object ExternalQueryStatesKey : StorageKey("externalQueryStates")
  object InternalQueryStatesKey : StorageKey("internalQueryStates")
  object LastActivityTimestampKey : StorageKey("lastActivityTimestamp")
  object LastSentStateKey : StorageKey("lastSentState")
  object LookalikeDataKey : StorageKey("lookalikeData")
  object MigratedLegacyQueryStatesKey : StorageKey("migratedLegacyQueryStates")
  object QueryStatesKey : StorageKey("queryStates")
  object SessionIdKey : StorageKey("sessionId")
  object StateSyncScriptKey : StorageKey("stateSyncScript")
  object ThirdPartyDataKey : StorageKey("thirdPartyData")
  object UserIdKey : StorageKey("userId")
  object UserIdToMetricChanceKey : StorageKey("userIdToMetricChance") {

    fun createUserIdToMetricChanceStore(
      factory: StoreContext
    ): KeyedDataStore<Pair<String, Int>> {
      // Int is passed as its boxed class because a generic type argument cannot be the primitive
      // int.
      val type = Types.newParameterizedType(Pair::class.java, String::class.java, Int::class.javaObjectType)

      return createTypedStore(factory, type)
    }
  }

  /**
   * Values are stored and read back as plain strings, with no JSON encoding.
   */
  fun createStringStore(factory: StoreContext): KeyedStore<String?> =
    KeyedStore(storageKey, RepositoryKeyValueStore(factory))

  /**
   * T is not checked against type, so the caller must pass a type that matches T.
   */
  fun <T> createTypedStore(factory: StoreContext, type: Type): KeyedStore<T> {
    val store =
      JsonValueStore<T>(factory.repository, type, factory.moshi, factory.errorReporter)

    return KeyedStore(storageKey, store)
  }
}
