package app.net.config

/**
 * Map of nullable strings; lookups with keys or values of other types miss.
 */
class StringKeyMap : LinkedHashMap<String?, String?>() {
    /**
     * Each override only forwards to LinkedHashMap; null keys and values are stored and found like
     * any other.
     */
    override fun get(key: String?): String? = super.get(key)

    override fun remove(key: String?): String? =
        super.remove(key)

    override fun getOrDefault(key: String?, defaultValue: String?): String? =
        super.getOrDefault(key, defaultValue)

    override fun remove(key: String?, value: String?): Boolean =
        super.remove(key, value)

    override fun containsKey(key: String?): Boolean =
        super.containsKey(key)

    override fun containsValue(value: String?): Boolean =
        super.containsValue(value)
}
