/*
 * Turns input events into pointer changes, hit-tests them against the root node, and dispatches
 * the changes along the recorded hit paths. updateSelection runs produce, hit-test, removal of
 * detached nodes, dispatch, then the movement check. cancel clears pointer state and cancels every
 * path. Both share the running flag, so a call made while processing is ignored.
 */
package app.text

import app.geometry.Position
import app.layout.HitResult
import app.layout.PointerNode
import app.layout.UiNode
import com.google.android.gms.internal.cast.h2_2

/**
 * 入力イベントからポインタの変化を作り、ヒットテストの結果へ配る
 */

class SelectionManager(val root: UiNode) {
    val hitTester = ActivityTracker(root.nodes.innerNode)
    val cache : ChangeProducer = ChangeProducer()

    // 処理中の再入を防ぐ
    var running : Boolean = false
    val invalidations : HitResult<PointerNode> = HitResult() // ヒットテスト結果 (使い回す)

    /**
     * Returns bit flags: 1 when dispatch reports a possible change, and 2 when a pointer that
     * moved had its position or down consumed. Example: a change with no consumed movement gives
     * 1, and both together give 3. A reentrant call returns 0.
     */
    fun updateSelection(event : InputEvent, positionCalculator : PositionCalculator, inBounds : Boolean) : Int {
        if (running) return 0

        val h1s = invalidations

        running = true
        try {
            val changeSet = cache.produce(event, positionCalculator)

            val changes = changeSet.changes
            // When no pointer is or was pressed, every change is hit-tested.
            val twoPass = changes.values.any { item -> item.pressed || item.previousPressed }
            val singlePass = !twoPass

            // 押下中のポインタがあれば、新たに押されたポインタだけヒットテストする
            for (change in changes.values) {
                if (singlePass || (!change.previousPressed && change.pressed)) {
                    val isTouch = change.type == 1
                    // hitTest fills the shared list h1s. The list is cleared after its path is
                    // stored, so one pointer's hits never carry into the next pointer's path.
                    root.hitTest(change.position, h1s, isTouch, true)
                    if (!h1s.isEmpty()) {
                        hitTester.addHitPath(change.id, h1s)
                        h1s.clear()
                    }
                }
            }

            // Detached nodes are removed before dispatch, so changes are not delivered to them.
            hitTester.rootNode.removeDetached()

            val mayBeChanged = hitTester.dispatchChanges(changeSet, inBounds)

            // 消費済みの移動があれば 2 のビットを立てる
            var mayBeMoved = false
            for (change in changes.values) {
                val position = change.position
                val x = Position.x(position)
                val previous = change.previousPosition
                // The offset is the x and y difference between the current and previous positions.
                // A zero offset is never counted as movement.
                val offset = h2_2.a(x - Position.x(previous), Position.y(position) - Position.y(previous))
                val zero = Position.ZERO
                if (!Position.same(offset, zero)) {
                    val consumed = change.consumed
                    if (consumed.positionConsumed || consumed.downConsumed) {
                        mayBeMoved = true
                        break
                    }
                }
            }

            return (if(mayBeChanged) 1 else 0) or (if(mayBeMoved) 2 else 0)

        } finally {
            // The flag is reset even if a step throws, so later calls are not blocked.
            running = false
        }
    }

    // 処理中でなければ、全ポインタの状態とヒットパスを破棄する
    fun cancel() {
        if (!running) {
            cache.pointers.clear()
            val rootNode = hitTester.rootNode
            val children = rootNode.children
            val size = children.size
            if (size > 0) {
                val content = children.content
                var i = 0
                // Every child path receives a cancel before the children list is cleared.
                do {
                    (content[i] as PathNode).dispatchCancel()
                } while (++i < size)
            }
            rootNode.children.clear()
        }
    }

}
