/*
 * This function object always throws NoSuchElementException when invoked, so it can stand in where
 * a configuration is required but absent.
 */
package app.errorreporting

import com.welredor.android.config.api.model.SdkConfiguration
import java.util.NoSuchElementException

object MissingConfigSupplier : () -> SdkConfiguration {
    override fun invoke(): SdkConfiguration {
        throw NoSuchElementException("Missing SDK configuration")
    }
}
