/*
 * Builds a new Moshi instance on each call, registering the project's JSON factories and the date,
 * platform, CRDT-state and query-state adapters, with a reflective Kotlin fallback.
 */
package app.sdk

import app.json.DefaultJsonFactory
import app.json.NestedJsonFactory
import app.json.PolymorphicJsonFactory
import app.json.ValueJsonFactory
import com.welredor.android.common.moshi.CRDTStateAdapter
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.moshi.PlatformAdapter
import com.welredor.android.common.moshi.QueryStateAdapter
import com.welredor.android.common.moshi.QueryStatesAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object MoshiFactory : Function0<Moshi> {

    override operator fun invoke(): Moshi {
        // Moshi asks factories in the order they were added, so every adapter above wins over
        // KotlinJsonAdapterFactory, which addLast keeps behind them.
        return Moshi.Builder()
            .add(DefaultJsonFactory)
            .add(NestedJsonFactory)
            .add(PolymorphicJsonFactory)
            .add(ValueJsonFactory)
            .add(DateAdapter)
            .add(PlatformAdapter)
            .add(CRDTStateAdapter)
            .add(QueryStateAdapter)
            .add(QueryStatesAdapter)
            // Kotlin models without a generated adapter are read and written by reflection.
            .addLast(KotlinJsonAdapterFactory())
            .build()
    }
}
