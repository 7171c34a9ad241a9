package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

internal class ViewLightProvider(
    private val mutationDetector: MutationDetector,
) : MutationsProvider,
    Stoppable {

    override fun collectMutations(viewLight: ViewLight, timestamp: Long): ArrayList<SrEvent> {
        return mutationDetector.detectMutations(viewLight, timestamp)
    }

    override fun stop() {
        // Locks on the detector so recycling cannot overlap another thread using lastViewLight;
        // clearing it prevents a recycled tree from being reused.
        synchronized(mutationDetector) {
            mutationDetector.lastViewLight?.let { ViewLight.recycleRecursive(it) }
            mutationDetector.lastViewLight = null
        }
    }

}
