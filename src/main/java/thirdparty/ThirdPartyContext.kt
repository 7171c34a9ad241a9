package thirdparty

import app.errors.ErrorReporter
import app.logging.Logger2
import app.usage.BaseUsageDao
import config.ConfigProvider
import io.reactivex.subjects.BehaviorSubject
import query.engine.StateMap
import java.util.Date

/**
 * What recording third-party data usage needs: the user's query states, the configuration (its
 * usage cache size limit), the tpd_usage table and the clock that stamps each stored usage.
 */
class ThirdPartyContext(
    val stateSubject: BehaviorSubject<Pair<String, StateMap>>,
    val configProvider: ConfigProvider,
    val errorReporter: ErrorReporter,
    val dao: BaseUsageDao,
    val logger: Logger2,
    val timestampProvider: () -> Date,
)
