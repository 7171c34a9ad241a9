package app.sdk

import com.squareup.moshi.Types
import app.rx.RepositoryKey

internal class MapListAdapterProvider(
    private val component: SdkComponents,
) : () -> Any {

  override fun invoke(): Any {
    // Cached reactions are maps to boxed Integer lists, so the adapter sees Integer, not int.
    return RepositoryKey.CachedReactionsKey.repository(
        component.configFactory,
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
        ),
    )
  }
}
