/*
 * Turns a value from the SDK configuration, read as a count of seconds, into milliseconds.
 */
package app.jitter

import com.welredor.android.config.api.model.SdkConfiguration
import java.util.concurrent.TimeUnit

object ConfigToMillis : Function1<SdkConfiguration, Long> {
    override fun invoke(config: SdkConfiguration): Long {
        val seconds = config.G
        // For example, 30 gives 30000. Values too large to convert end at Long.MAX_VALUE.
        return TimeUnit.MILLISECONDS.convert(seconds, TimeUnit.SECONDS)
    }
}
