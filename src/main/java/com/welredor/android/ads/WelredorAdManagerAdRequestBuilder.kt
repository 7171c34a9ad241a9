package com.welredor.android.ads

import android.location.Location
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.kr
import eb.a_2
import jb.f1_2
import jc.n_2
import sdk.PermutiveSdk

/**
 * Builder for ad requests that adds targeting when the request is built.
 */
@Keep
class WelredorAdManagerAdRequestBuilder {

    private val builder: a_2.a_3
    private val welredor: PermutiveSdk

    /**
     * Creates a builder that uses the given SDK instance for targeting.
     */
    constructor(welredor: PermutiveSdk) {
        // Each builder owns its own a_2.a_3; nothing is shared between instances.
        builder = a_2.a_3()
        this.welredor = welredor
    }

    /**
     * @param categoryExclusion A category to be excluded in ad requests.
     */
    fun addCategoryExclusion(categoryExclusion: String): WelredorAdManagerAdRequestBuilder {
        builder.a.f.add(categoryExclusion)
        return this
    }

    fun addCustomEventExtrasBundle(
        adapterClass: Class<out nb.a_2>,
        customEventExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder {
        val b: Bundle = builder.a.b
        // The custom event bundle is created on first use so later calls add to the same bundle
        // instead of replacing it.
        if (b.getBundle("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter") == null) {
            b.putBundle(
                "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter",
                Bundle()
            )
        }
        // Each adapter class gets one entry keyed by its class name; a second call for the same
        // class replaces the earlier extras.
        n_2.i(
            b.getBundle("com.google.android.gms.ads.mediation.customevent.CustomEventAdapter")
        )
            .putBundle(adapterClass.name, customEventExtras)
        return this
    }

    /**
     * Specifies custom targeting information for an ad.
     */
    fun addCustomTargeting(
        key: String,
        value: String
    ): WelredorAdManagerAdRequestBuilder {
        builder.a.e.putString(key, value)
        return this
    }

    /**
     * Adds a keyword for targeting purposes.
     */
    fun addKeyword(keyword: String): WelredorAdManagerAdRequestBuilder {
        builder.a.a.add(keyword)
        return this
    }

    fun addNetworkExtras(networkExtras: lb.n_2): WelredorAdManagerAdRequestBuilder {
        val params: kr = builder.a
        // An mb.a_2 is stored under the AdMob adapter name with a null bundle rather than in the
        // class-keyed map.
        if (networkExtras is mb.a_2) {
            params.b.putBundle(
                AdMobAdapter::class.java.name,
                null
            )
        } else {
            // Extras are keyed by runtime class, so a second extras object of the same class
            // replaces the first.
            params.c.put(networkExtras.javaClass, networkExtras)
        }
        return this
    }

    fun addNetworkExtrasBundle(
        adapterClass: Class<Any>,
        networkExtras: Bundle
    ): WelredorAdManagerAdRequestBuilder {
        builder.a(adapterClass, networkExtras)
        return this
    }

    /**
     * Builds the request with the targeting added.
     */
    fun build(): a_2 = builder.buildWithWelredorTargeting(welredor)

    /**
     * @param contentUrl The URL of the content. The string must be
     * non-empty, and no longer than 512 characters.
     */
    fun setContentUrl(contentUrl: String): WelredorAdManagerAdRequestBuilder {
        // Empty URLs are rejected before the length check, so an accepted URL is 1 to 512
        // characters long.
        n_2.f("Content URL must be non-empty.", contentUrl)
        val length = contentUrl.length
        val formatArgs = arrayOf(512, contentUrl.length)
        // A URL of 513 characters throws; one of exactly 512 is accepted.
        if (length > 512) {
            throw IllegalArgumentException(
                String.format(
                    "Content URL must not exceed %d in length.  Provided length was %d.",
                    *formatArgs
                )
            )
        }
        builder.a.h = contentUrl
        return this
    }

    fun setHttpTimeoutMillis(timeoutMillis: Int): WelredorAdManagerAdRequestBuilder {
        builder.a.p = timeoutMillis
        return this
    }

    /**
     * @param location The [android.location.Location] to set on the request.
     */
    fun setLocation(location: Location): WelredorAdManagerAdRequestBuilder {
        builder.a.k = location
        return this
    }

    /**
     * Sets the list of *URLs* for neighboring content.
     *
     * @param neighboringContentUrls a list of neighboring *URLs*.
     */
    fun setNeighboringContentUrls(
        neighboringContentUrls: List<String>
    ): WelredorAdManagerAdRequestBuilder {
        val list: MutableList<String> = builder.a.i
        // The list is cleared first, so each call replaces the earlier URLs instead of adding to
        // them.
        list.clear()
        for (url in neighboringContentUrls) {
            // Empty entries are skipped with a log call and do not stop the rest; ["a", "", "b"]
            // keeps "a" and "b".
            if (TextUtils.isEmpty(url as CharSequence)) {
                f1_2.g("neighboring content URL should not be null or empty")
            } else {
                list.add(url)
            }
        }
        return this
    }

    /**
     * Sets the publisher provided ID.
     *
     * @param publisherProviderId Publisher provider ID to be associated with the request.
     */
    fun setPublisherProvidedId(
        publisherProviderId: String
    ): WelredorAdManagerAdRequestBuilder {
        builder.a.l = publisherProviderId
        return this
    }

    fun setRequestAgent(
        requestAgent: String
    ): WelredorAdManagerAdRequestBuilder {
        builder.a.m = requestAgent
        return this
    }

    fun addCustomTargeting(
        key: String,
        values: List<String>
    ): WelredorAdManagerAdRequestBuilder {
        // The values are stored as one comma-joined string, so ["x", "y"] becomes "x,y"; a later
        // call with the same key replaces it.
        builder.a.e.putString(key, TextUtils.join(",", values))
        return this
    }
}
