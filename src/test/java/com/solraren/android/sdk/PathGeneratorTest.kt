/*
 * Builds a screen whose content frame holds a 200 px tall view and a 1080x1700 LinearLayout, and
 * checks the path PathGenerator gives for it. With HomeActivity the name part is Home. The
 * LinearLayout is bigger than its 1080x1600 child and the 200 px view, so its id, or its class
 * when it has none, becomes the next segment. A non-empty title is appended as a query.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The screen path: the activity's name without "Activity", then the id of the biggest view of
 * the screen (or its class when it has none), then the page title.
 */
@RunWith(RobolectricTestRunner::class)
class PathGeneratorTest {

    /**
     * A real Activity subclass, so its class name ends in Activity and yields Home.
     */
    class HomeActivity : Activity()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets the bounds through layout, so sizes exist without a window or a measure pass.
     */
    private fun <V : View> V.sized(width: Int, height: Int): V = apply { layout(0, 0, width, height) }

    private fun screen(bodyId: Int): FrameLayout {
        val body = LinearLayout(app).sized(1080, 1700)
        body.id = bodyId
        body.addView(View(app).sized(1080, 1600))
        return FrameLayout(app).sized(1080, 1920).apply {
            id = android.R.id.content
            addView(View(app).sized(1080, 200))
            addView(body)
        }
    }

    @Test
    fun pathNamesTheBiggestViewByIdOrElseByClass() {
        val generator = PathGenerator(app, ViewUtil())
        val base = "app-and://${app.packageName}/Home"

        assertEquals(
            "$base/list?title=News",
            generator.generatePath(HomeActivity(), screen(android.R.id.list), "News")
        )
        // With NO_ID the segment is id_ followed by the view's simple class name.
        assertEquals(
            "$base/id_LinearLayout",
            generator.generatePath(HomeActivity(), screen(View.NO_ID), "")
        )
        // A null view gives only the activity part, and an empty title adds no query.
        assertEquals(base, generator.generatePath(HomeActivity(), null, ""))
    }
}
