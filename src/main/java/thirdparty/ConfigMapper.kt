/*
 * Flattens a nested pair of string, query states and SDK configuration into one Triple, keeping
 * their order.
 */
package thirdparty

import com.welredor.android.config.api.model.SdkConfiguration
import query.engine.QueryStates

internal class ConfigMapper {
    operator fun invoke(f: Pair<Pair<String, QueryStates>, SdkConfiguration>) =
        f.run { Triple(first.first, first.second, second) }
}
