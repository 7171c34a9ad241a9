/*
 * A single-method contract that returns the ad targeting as a Flow of ClmActivation.
 */
package clm.cohorts

import kotlinx.coroutines.flow.Flow

/** The ad targeting of the classification models, as it changes. */
interface ClmActivationsSource {
    fun classificationModelActivations(): Flow<ClmActivation>
}
