/*
 * Supplies a ClmProvider whose two flows each emit a single empty value and then complete: an
 * activation with no activations or tags, and an empty cohort list.
 */
package clm.cohorts

import app.sdk.ClmProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NoOpClmProvider : ClmProvider {

    override fun classificationModelActivations(): Flow<ClmActivation> = flow {
        emit(
            ClmActivation(
                activations = listOf(),
                tags = listOf(),
            ),
        )
    }

    override fun classificationModelCohorts(): Flow<List<String>> = flow {
        emit(listOf<String>())
    }
}
