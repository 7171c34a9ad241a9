package app.sdk

import okhttp3.Cache
import java.io.File

internal class CacheProvider(private val owner: Sdk) : Function0<Cache> {
    override fun invoke(): Cache {
        // On-disk cache under "welredor" in the app cache directory, capped at 1048576 bytes (1
        // MiB).
        return Cache(File(owner.context.cacheDir, "welredor"), 1048576L)
    }
}
