package app.sdk

import com.welredor.android.config.api.model.SdkConfiguration
import config.ConfigProvider
import io.reactivex.Observable

// Members under the names the SDK's own steps call (the first commit's), kept beside them.

/** [ConfigProvider.configuration] (the stored configuration, then each one fetched that differs). */
internal fun ConfigProvider.configs(): Observable<SdkConfiguration> = configuration

/** The value of a lazily built component ([Lazy.value]): built on the first call. */
internal fun <T> Lazy<T>.get(): T = value
