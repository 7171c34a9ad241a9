package app.sdk

import com.squareup.moshi.Types
import app.rx.RepositoryKey

internal class ListAdapterProvider(
    private val component: SdkComponents,
) : () -> Any {

  override fun invoke(): Any {
    // Cached cohorts are stored as a plain list of strings.
    return RepositoryKey.CachedCohortsKey.repository(
        component.configFactory,
        Types.newParameterizedType(List::class.java, String::class.java),
    )
  }
}
