/*
 * Builds chains of views from innermost to outermost and asks click-target finders which view a
 * tap at (5, 5) hits. ClickableViewResolver prefers a clickable view the filter allows and
 * otherwise falls back to the innermost allowed view, marking that result as a fallback.
 * ChainedResolver asks its finders in turn and stops at the first non-null answer.
 */
package com.solraren.android.sdk

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import java.lang.ref.WeakReference
import java.util.function.Predicate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The tap target among the views under a touch: the innermost clickable view the filter allows,
 * else the innermost allowed view as a fallback; chained finders answer in order.
 */
@RunWith(RobolectricTestRunner::class)
class ClickTargetTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * foldRight walks the views from last to first, so each node links to the one built before it
     * and the head holds the innermost view: with (label, card) the chain is label, then card,
     * then null. Views are held through WeakReference, the default filter allows any non-null
     * view, and 5, 5 is the touch point.
     */
    private fun request(vararg innermostFirst: View, filter: Predicate<View?> = Predicate { it != null }) =
        ClickTargetFinder.TargetRequest(
            ViewNodeChain(
                innermostFirst.foldRight(null as ViewNodeChain.Node<View>?) { view, next ->
                    ViewNodeChain.Node(WeakReference(view), next)
                },
                filter,
            ),
            5,
            5,
        )

    @Test
    fun clickableViewWinsOverInnerViewAndFallbackOtherwise() {
        val label = TextView(context)
        // setOnClickListener makes the FrameLayout clickable, which lets it win over the TextView
        // inside it.
        val card = FrameLayout(context).apply { setOnClickListener { } }

        val result = ClickableViewResolver().resolve(request(label, card))!!
        assertSame(card, result.view)
        assertFalse(result.isFallback)

        val plain = FrameLayout(context)
        // Neither view is clickable here, so the innermost view is returned and flagged as a
        // fallback.
        val fallback = ClickableViewResolver().resolve(request(label, plain))!!
        assertSame(label, fallback.view)
        assertTrue(fallback.isFallback)
    }

    @Test
    fun filteredViewsAreNeverTargets() {
        val label = TextView(context)
        val card = FrameLayout(context).apply { setOnClickListener { } }

        // The filter rejects the clickable card, so the label is picked; when the filter allows no
        // view at all, the result is null.
        val result = ClickableViewResolver().resolve(request(label, card, filter = Predicate { it === label }))!!
        assertSame(label, result.view)
        assertNull(ClickableViewResolver().resolve(request(label, filter = Predicate { false })))
    }

    @Test
    fun chainedFindersAnswerInOrder() {
        val label = TextView(context)
        val asked = mutableListOf<String>()
        val declines = object : ClickTargetFinder {
            override fun resolve(request: ClickTargetFinder.TargetRequest): TargetResult? {
                asked += "declines"
                return null
            }
        }
        val never = object : ClickTargetFinder {
            override fun resolve(request: ClickTargetFinder.TargetRequest): TargetResult? {
                asked += "never"
                return null
            }
        }

        // The first finder declines and ClickableViewResolver answers, so the third is never asked
        // and the list holds only the first call.
        val result = ChainedResolver(declines, ClickableViewResolver(), never).resolve(request(label))
        assertSame(label, result!!.view)
        assertEquals(listOf("declines"), asked)
    }
}
