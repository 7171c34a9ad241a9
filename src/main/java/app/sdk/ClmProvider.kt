package app.sdk

import clm.cohorts.ClmActivationsSource
import clm.cohorts.ClmCohortsSource

/**
 * The classification models as the SDK uses them: the service when the configuration enables
 * it, else nothing (NoOpClmProvider).
 */
interface ClmProvider : ClmActivationsSource, ClmCohortsSource
