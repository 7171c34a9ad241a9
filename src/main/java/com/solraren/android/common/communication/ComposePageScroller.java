package com.solraren.android.common.communication;

import android.graphics.Rect;

import hn.p_2;

import um.z_2;

import ym.d_2;

public interface ComposePageScroller extends ComposeScroller {
    /**
     * Scroll block takes one Integer per step and runs as a suspending call.
     */
    Object scrollForCapture(
            p_2<? super Integer, ? super d_2<? super z_2>, ?> scrollBlock,
            d_2<? super z_2> continuation
    );

    String getContainerId();

    int getInitialOffset();

    int getNumberOfPages();

    /**
     * The name is misspelled but is part of the interface, so renaming breaks implementers.
     */
    Rect getScrollabeRect();
}
