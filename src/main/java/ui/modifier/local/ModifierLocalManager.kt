/*
 * Batches the invalidation of local-observer nodes after providers or observed keys change.
 * Callers record (node, key) pairs in the three lists and then call scheduleInvalidation. The
 * first call posts one task to the owner's next frame, and further calls made before that task
 * runs are absorbed. The task runs collectObservers from each recorded entry, clears every list,
 * and invalidates each collected observer once.
 */
package ui.modifier.local

import androidx.activity.c0_2
import app.support.Modifier
import collection.GrowableArray
import node.LocalObserverNode
import node.Owner
import node.TreeNode

class ModifierLocalManager(val owner: Owner) {
    val nodeLocals = GrowableArray<Pair<LocalObserverNode, LocalKey<*>>>(arrayOfNulls(16))

    val pendingNodes = GrowableArray<Pair<LocalObserverNode, LocalKey<*>>>(arrayOfNulls(16))

    val providerNodes = GrowableArray<Pair<TreeNode, LocalKey<*>>>(arrayOfNulls(16))

    /**
     * True from scheduling until the frame task starts. The task clears it first, so a change
     * recorded during that pass can schedule another frame.
     */
    var invalidated = false

    fun scheduleInvalidation() {
        if (!invalidated) {
            invalidated = true
            owner.onNextFrame {
                invalidated = false
                val invalidationSet = HashSet<LocalObserverNode>()

                // Provider entries start from the tail of their node's chain and need isActive,
                // while both observer lists start at the node itself and need isAttached. Entries
                // that fail these checks are dropped without effect.
                providerNodes.forEach { (node, key) ->
                    if (node.isActive) {
                        collectObservers(
                            node.chain.tail ,
                            key,
                            invalidationSet
                        )
                    }
                }
                providerNodes.clear()

                nodeLocals.forEach { (node, key) ->
                    if (node.isAttached) {
                        collectObservers(
                            node,
                            key,
                            invalidationSet
                        )
                    }
                }
                nodeLocals.clear()

                pendingNodes.forEach { (node, key) ->
                    if (node.isAttached) {
                        collectObservers(node, key, invalidationSet)
                    }
                }
                pendingNodes.clear()

                // Collecting into a set first means an observer reached from several entries is
                // invalidated only once.
                invalidationSet.forEach { it.invalidate() }
            }
        }
    }

    companion object {
        fun collectObservers(
            startNode: Modifier.ModifierNodeBase,
            key: LocalKey<*>,
            invalidationSet: HashSet<LocalObserverNode>
        ) {
            val self = startNode.self
            // The start node must be attached, or check throws IllegalStateException.
            check(self.isAttached)
            val stack = GrowableArray<Modifier.ModifierNodeBase>(arrayOfNulls(16))
            var next: Modifier.ModifierNodeBase? = self.parent
            if (next == null) {
                c0_2.e(stack, self)
            } else {
                stack.add(next)
            }
            while (stack.isNotEmpty()) {
                var canShortCircuit = true

                next = stack.removeAt(stack.size - 1)
                // A node whose aggregate flags lack this bit is skipped without scanning its
                // parent chain.
                if (next.aggregateFlags.and(0x0000020) != 0) {
                    var node: Modifier.ModifierNodeBase? = next
                    while (node != null) {
                        if (node.flags.and(0x0000020) != 0) {
                            if (node is ModifierLocalNode) {
                                if (node is LocalObserverNode) {
                                    if (node.provider is LocalProviderListener && node.observedKeys.contains(key)) {
                                        invalidationSet.add(node)
                                    }
                                }
                                // a node that provides its own value for the key hides it from the nodes below
                                if (node.defaultLocalProvider().encodeBundleCheck(key)) {
                                    // Ends this parent walk with canShortCircuit false, so c0_2.e
                                    // is not called for next.
                                    canShortCircuit = false
                                    break
                                }
                            }
                        }
                        node = node.parent
                    }
                }
                if (canShortCircuit) {
                    c0_2.e(stack, next)
                }
            }
        }
    }
}
