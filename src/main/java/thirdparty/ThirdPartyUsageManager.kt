/*
 * Drives third-party data from stored aliases. It combines aliases with the latest configuration,
 * keeps those whose tag is in tpdAliases and turns them into a tag to identity map. Each distinct
 * map starts a new fetch, cancelling the previous one, and every result is relayed to observers.
 * Only API results are also handed to the tracker for storage.
 */
package thirdparty

import app.db.AliasDao
import app.entities.IdentityEntry
import config.ConfigProvider
import app.logging.Logger2
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

private typealias DiffSet = List<IdentityEntry>

private typealias AliasIdMap = Map<String, String>

class ThirdPartyUsageManager(
    private val configProvider: ConfigProvider,
    provider: ThirdPartyDataStore,
    thirdPartyDataTracker: ThirdPartyDataTracker,
    private val dao: AliasDao,
    logger: Logger2
) : UsageRelay {
    private val provider: AliasesFetcher = provider
    private val thirdPartyDataTracker: SegmentsUpdater = thirdPartyDataTracker
    // New observers immediately get the latest relayed map.
    private val thirdPartyDataRelay = BehaviorSubject.create<Map<String, List<String>>>()

    // distinctUntilChanged works on the filtered list, so config changes that keep it equal start
    // no new fetch; with duplicate tags toMap keeps the last, so tag a with identities 1 then 2
    // gives a to 2.
    override fun process(): Completable =
        dao
            .observeAliases()
            .toObservable()
            .let { odbl ->
                Observables.combineLatest(
                    odbl,
                    configProvider.configuration
                ) { activeAliases: DiffSet, config: SdkConfiguration -> activeAliases to config }
                    .map { (activeAliases, config) -> activeAliases.filter { it.tag in config.tpdAliases } }
                    .distinctUntilChanged()
                    .map { activeAliases ->
                        activeAliases.map { aliasInfo: IdentityEntry ->
                            aliasInfo.tag to aliasInfo.identity
                        }.toMap()
                    }
            }
            .switchMap { aliases: AliasIdMap -> provider.fetchAliases(aliases) }
            .doOnNext { (sections, origin) ->
                thirdPartyDataRelay.onNext(sections)
                // Cached results are relayed but not recorded again as segment events.
                if (origin === AliasesFetcher.Origin.API)
                    thirdPartyDataTracker.updateSegments(sections)
            }
            .ignoreElements()

    // hide keeps callers from casting the stream back to the subject and pushing into it.
    override fun observeUsages(): Observable<Map<String, List<String>>> = thirdPartyDataRelay.hide()
}
