/*
 * A non-instantiable outer class whose only use is the nested holder of one media3
 * Timeline.Window.
 */
package d3;

import androidx.media3.common.Timeline;

/**
 * The first commit's short name of media3's {@code Timeline} (d3 = media3 common), for the one use
 * left: app.sdk.ActionConsumer kind 4 builds a window holder ({@code new e1_2.d_2()}), has the
 * timeline fill it from window 0 and reads its start time {@code f}.
 */
public final class e1_2 {
    private e1_2() {
    }

    /** {@code Timeline.Window} under its short name; {@code f} is the window's start time (ms). */
    public static final class d_2 {
        /**
         * Each holder owns its own Window. getF reads the start time live, so it reflects the
         * latest fill.
         */
        public final Timeline.Window window = new Timeline.Window();

        public long getF() {
            return window.windowStartTimeMs;
        }
    }
}
