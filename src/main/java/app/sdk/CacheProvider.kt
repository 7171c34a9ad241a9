package app.sdk

import httpcache.DiskCache
import java.io.File

internal class CacheProvider(private val owner: Sdk) : Function0<Any?> {
    override fun invoke(): Any? {
        // On-disk cache under "welredor" in the app cache directory, capped at 1048576 bytes (1
        // MiB).
        return DiskCache(File(owner.context.cacheDir, "welredor"), 1048576L)
    }
}
