/*
 * Scroller contract for capture: scrollForCapture is a Kotlin suspend function in
 * continuation-passing form, and its block gets two ints and a map of ItemData keyed by Integer.
 */
package com.solraren.android.common.communication;

import android.graphics.Rect;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

public interface ComposeLazyScroller extends ComposeScroller {
    Object scrollForCapture(
            Function4<? super Integer, ? super Integer, ? super Map<Integer, ItemData>, ? super Continuation<? super Unit>, ?> scrollBlock,
            Continuation<? super Unit> continuation
    );

    Rect getScrollableRect();
}
