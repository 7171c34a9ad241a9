/*
 * Page-based capture scroller: scrollForCapture suspends while running a block given one int, and
 * the getters give the container id, initial offset, page count and scrollable area.
 */
package com.solraren.android.common.communication;

import android.graphics.Rect;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ComposePageScroller extends ComposeScroller {
    Object scrollForCapture(
            Function2<? super Integer, ? super Continuation<? super Unit>, ?> scrollBlock,
            Continuation<? super Unit> continuation
    );

    String getContainerId();

    int getInitialOffset();

    int getNumberOfPages();

    Rect getScrollabeRect();
}
