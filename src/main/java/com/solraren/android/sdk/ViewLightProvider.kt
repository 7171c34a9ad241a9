package com.solraren.android.sdk

import com.solraren.android.common.sessionreplay.ViewLight

internal class ViewLightProvider(
    private val mutationDetector: ViewTreeDiffer,
) : MutationsProvider,
    Stoppable {

    override fun collectMutations(viewLight: ViewLight, timestamp: Long): ArrayList<SrEvent> {
        return mutationDetector.diffTree(viewLight, timestamp)
    }

    override fun stop() {
        // Locks on the detector so recycling cannot overlap another thread using previousTree;
        // clearing it prevents a recycled tree from being reused.
        synchronized(mutationDetector) {
            mutationDetector.previousTree?.let { ViewLight.recycleRecursive(it) }
            mutationDetector.previousTree = null
        }
    }

}
