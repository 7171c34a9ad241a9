/*
 * Builds a Retrofit from the SDK's builder called with 1, adding a Moshi converter backed by the
 * SDK's Moshi instance.
 */
package app.sdk

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal class RetrofitFactory(private val owner: Sdk) : Function0<Retrofit> {
    override fun invoke(): Retrofit {
        val sdk = owner
        return sdk.retrofitBuilder(1)
            .addConverterFactory(MoshiConverterFactory.create(sdk.moshi))
            .build()
    }
}
