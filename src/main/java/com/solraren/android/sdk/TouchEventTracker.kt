/*
 * Finds the views under a touch and names the gesture target. captureViews must run first: it
 * feeds the motion event to the base class and hit-tests the touch point. applyGestureResult later
 * uses that view chain to fill in the result.
 */
package com.solraren.android.sdk

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.solraren.android.common.communication.ComposeInterface

internal class TouchEventTracker(
    targetApp: Application,
    private val hitTester: HitTester,
    config: GestureConfiguration,
    composeInterface: InstanceProvider<ComposeInterface>,
) : QueryStates(targetApp, config) {
    private var viewList: ViewNodeChain<View>? = null

    /**
     * Resolvers are passed in this order: Compose targets first, then clickable views.
     */
    private val gestureProcessor = ChainedResolver(
        ComposeTargetResolver(composeInterface),
        ClickableViewResolver(),
    )
    private val builder = TouchEventBuilder()

    override fun reset() {
        super.reset()
        viewList?.reset()
    }

    fun captureViews(event: MotionEvent, group: ViewGroup) {
        onMotionEvent(event)
        viewList = hitTester.findViewsAt(group, touchX, touchY)
    }

    override fun applyGestureResult(gestureResult: GestureResult) {
        // Without a prior captureViews the chain is null and the result is left untouched; if no
        // resolver matches, only viewNodes is set.
        viewList?.let { nodes ->
            gestureResult.viewNodes = nodes
            gestureProcessor.resolve(
                TargetRequest(nodes, touchX, touchY)
            )?.let { result ->
                gestureResult.apply {
                    with(builder) { this@apply.target = result.kind.toViewPath(result.view) }
                    this.targetDescription = result.description
                }
            }
        }
    }
}
