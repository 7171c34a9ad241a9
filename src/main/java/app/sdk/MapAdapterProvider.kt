package app.sdk

import com.squareup.moshi.Types
import app.rx.RepositoryKey

internal class MapAdapterProvider(
    private val component: SdkComponents,
) : () -> Any {

  override fun invoke(): Any {
    // Cached activations are stored as a map from string keys to lists of strings.
    return RepositoryKey.CachedActivationsKey.repository(
        component.configFactory,
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(List::class.java, String::class.java),
        ),
    )
  }
}
