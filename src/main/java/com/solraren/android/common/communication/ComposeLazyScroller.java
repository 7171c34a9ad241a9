package com.solraren.android.common.communication;

import android.graphics.Rect;

import hn.r_2;

import java.util.Map;

import um.z_2;

import ym.d_2;

public interface ComposeLazyScroller extends ComposeScroller {
    /**
     * Scroll block takes two Integer values and an index-to-ItemData map, and runs as a suspending
     * call.
     */
    Object scrollForCapture(
            r_2<? super Integer, ? super Integer, ? super Map<Integer, ItemData>, ? super d_2<? super z_2>, ?> scrollBlock,
            d_2<? super z_2> continuation
    );

    Rect getScrollableRect();
}
