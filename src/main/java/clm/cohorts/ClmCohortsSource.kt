/*
 * A single-method contract that returns the user's cohort ids as a Flow of lists.
 */
package clm.cohorts

import kotlinx.coroutines.flow.Flow

/** The cohorts the classification models put the user in, as they change. */
interface ClmCohortsSource {
    fun classificationModelCohorts(): Flow<List<String>>
}
