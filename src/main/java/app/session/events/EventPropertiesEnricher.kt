/*
 * Turns an event's properties into a plain map, replacing placeholder values with fields taken
 * from a geo/ISP source and a Watson source. createSession builds each source as a deferred,
 * cached Maybe that completes empty on error. enrichProperties then streams the entries,
 * EventPropertiesMapper picks the source and extractor for each placeholder, and MapEntryCollector
 * writes the resulting pairs into a new map. Nested properties reuse the same two cached sources,
 * so each source is requested once however many placeholders read it. The finished map runs on the
 * io scheduler and is completed by ClientInfoPutter with the client context.
 */
package app.session.events

import app.net.ReactiveRetryOps
import com.welredor.android.EventProperties
import com.welredor.android.event.api.model.ClientInfo
import com.welredor.android.event.api.model.GeoIspInformation
import com.welredor.android.event.api.model.WatsonInformation
import config.ConfigProvider
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.logging.Logger2
import app.session.events.GeoIspFieldASelector as IspInfoExtractor
import app.session.events.GeoIspFieldBSelector as GeoInfoExtractor
import app.session.events.GeoIspFieldCSelector as IpAddressHashExtractor
import app.session.events.WatsonLcListMapper as TaxonomyLabelsExtractor
import app.session.events.WatsonTagsExtractor as EntityNamesExtractor

internal class EventPropertiesEnricher(
    val geoInformationProvider: GeoInformationRequestSource,
    val watsonInformationProvider: WatsonInformationSource,
    val configProvider: ConfigProvider,
    val networkErrorHandler: ReactiveRetryOps,
    logger: Logger2
) : EventEnricher {
    /**
     * With null properties no source is built; an empty map goes straight to ClientInfoPutter, so
     * the result still carries the client context.
     */
    override fun createSession(
        properties: EventProperties?,
        context: ClientInfo
    ): Single<Map<String, Any?>> {
        val enriched = if (properties != null) {
            // Deferred, so the geo request starts only on subscription. onErrorComplete turns a
            // failure into an empty source, and cache shares one result among all geo
            // placeholders.
            val geoEnrichmentSource = Maybe.defer(
                TimeoutSingleCallable(this, ConfigUMapper, DaoSnapshotSupplier(this), "GeoIsp")
            ).cast(GeoIspInformation::class.java).onErrorComplete().cache()
            // Without a context url no Watson request is made. Watson placeholders then complete
            // empty, and their keys are left out of the result rather than set to null.
            val watsonEnrichmentSource: Maybe<WatsonInformation> =
                if (context.url == null) {
                    Maybe.empty()
                } else {
                    Maybe.defer(
                        TimeoutSingleCallable(
                            this,
                            ConfigTMapper,
                            ClientInfoSupplier(this, context),
                            "Watson"
                        )
                    ).cast(WatsonInformation::class.java).onErrorComplete().cache()
                }
            this.enrichProperties(properties, geoEnrichmentSource, watsonEnrichmentSource)
        } else {
            Single.just(mutableMapOf<String, Any?>())
        }
        // subscribeOn moves subscription of the whole chain, including the deferred source
        // requests, onto the io scheduler. The unchecked cast hands the collected map to
        // ClientInfoPutter as a non-null-valued map.
        @Suppress("UNCHECKED_CAST")
        return enriched.subscribeOn(Schedulers.io())
            .map<Map<String, Any?>> { ClientInfoPutter(context)(it as MutableMap<String, Any>) }
    }

    /**
     * Each entry of one properties object becomes a Maybe of a key/value pair. Entries whose Maybe
     * completes empty add nothing, so a placeholder whose source failed drops its key. Because a
     * map has unique keys, each key is written once whatever order the Maybes finish in.
     */
    fun enrichProperties(
        eventProperties: EventProperties,
        geoEnrichmentSource: Maybe<GeoIspInformation>,
        watsonEnrichmentSource: Maybe<WatsonInformation>
    ): Single<MutableMap<String, Any?>> {
        return Observable.fromIterable(eventProperties.toMutableMap().entries)
            .flatMapMaybe(
                EventPropertiesMapper(
                    geoEnrichmentSource,
                    watsonEnrichmentSource
                )
            )
            .collectInto<MutableMap<String, Any?>>(
                mutableMapOf(),
                MapEntryCollector
            )
    }

    /**
     * Passes the key and the extractor to ResultToMaybeMapper, with the extractor cast to (Any) ->
     * Any?. The Maybe that ResultToMaybeMapper returns becomes the entry's result. An empty source
     * never calls it and yields no pair.
     */
    private fun <T> Maybe<T>.wrapEnrichment(
        key: String,
        fn: Function1<T, Any?>
    ): Maybe<Pair<String, Any?>> {
        @Suppress("UNCHECKED_CAST")
        return this.flatMap<Pair<String, Any?>>(
            ResultToMaybeMapper(
                key,
                fn as (Any) -> Any?
            )
        )
    }

    /**
     * Replaces each enrichment placeholder value with the matching field of the geo or Watson source,
     * recursing into nested properties and lists.
     */
    private inner class EventPropertiesMapper(
        private val geoEnrichmentSource: Maybe<GeoIspInformation>,
        private val watsonEnrichmentSource: Maybe<WatsonInformation>
    ) : (Map.Entry<String, Any?>) -> Maybe<Pair<String, Any?>> {
        override fun invoke(entry: Map.Entry<String, Any?>): Maybe<Pair<String, Any?>> {
            val (key, value) = entry
            // The branches are tried in order, so the placeholder constants are matched by
            // equality before the type checks. A nested EventProperties value is enriched
            // recursively into a map under the same key. Any other value is kept as it is. For
            // example, {"isp": ISP_INFO, "n": 3} gives the ISP field from geo under "isp" and
            // ("n", 3) unchanged.
            return when (value) {
                // These three placeholders all read the one cached geo source; the placeholders
                // below read the Watson source.
                EventProperties.ISP_INFO -> geoEnrichmentSource.wrapEnrichment(key, IspInfoExtractor)
                EventProperties.GEO_INFO -> geoEnrichmentSource.wrapEnrichment(key, GeoInfoExtractor)
                EventProperties.IP_ADDRESS_HASH -> geoEnrichmentSource.wrapEnrichment(key, IpAddressHashExtractor)
                EventProperties.ALCHEMY_CONCEPTS -> watsonEnrichmentSource.wrapEnrichment(key, ConceptsExtractor)
                EventProperties.ALCHEMY_ENTITIES -> watsonEnrichmentSource.wrapEnrichment(key, EntitiesExtractor)
                EventProperties.ALCHEMY_KEYWORDS -> watsonEnrichmentSource.wrapEnrichment(key, KeywordsExtractor)
                EventProperties.ALCHEMY_TAXONOMY -> watsonEnrichmentSource.wrapEnrichment(key, TaxonomyExtractor)
                EventProperties.ALCHEMY_DOCUMENT_EMOTION ->
                    watsonEnrichmentSource.wrapEnrichment(key, EmotionDocumentExtractor)
                EventProperties.ALCHEMY_DOCUMENT_SENTIMENT ->
                    watsonEnrichmentSource.wrapEnrichment(key, SentimentExtractor)
                EventProperties.ALCHEMY_TAXONOMY_LABELS ->
                    watsonEnrichmentSource.wrapEnrichment(key, TaxonomyLabelsExtractor)
                EventProperties.ALCHEMY_ENTITY_NAMES ->
                    watsonEnrichmentSource.wrapEnrichment(key, EntityNamesExtractor)
                is EventProperties -> enrichProperties(value, geoEnrichmentSource, watsonEnrichmentSource).map<Pair<String, Any?>>(NamedMapEntryMapper(key)).toMaybe()
                is List<*> -> {
                    // Each list item goes through ProcessEventPropertiesFunction with the same two
                    // sources. The results are gathered into one list that is stored under the
                    // entry's key.
                    val enrichedItems = Observable.fromIterable(value as List<Any>)
                        .flatMapSingle(
                            ProcessEventPropertiesFunction(
                                this@EventPropertiesEnricher,
                                geoEnrichmentSource,
                                watsonEnrichmentSource
                            )
                        )
                        .toList()
                    enrichedItems.map<Pair<String, Any?>>(NamedListEntryMapper(key)).toMaybe()
                }
                else -> Maybe.just(Pair(key, value))
            }
        }
    }

    /**
     * Accumulator for collectInto. A later pair with the same key overwrites an earlier one.
     */
    private object MapEntryCollector : (MutableMap<String, Any?>, Pair<String, Any?>) -> Unit {
        override fun invoke(
            map: MutableMap<String, Any?>,
            pair: Pair<String, Any?>
        ) {
            map[pair.first] = pair.second
        }
    }
}

// The Watson fields each placeholder takes, under the extractor names the placeholders use.
private val ConceptsExtractor = WatsonInformation::concepts
private val EntitiesExtractor = WatsonInformation::entities
private val KeywordsExtractor = WatsonInformation::keywords
private val TaxonomyExtractor = WatsonInformation::taxonomy
