/*
 * A WebView that offers its vertical touch drags to a nested scrolling parent before scrolling its
 * own content. onTouchEvent starts a nested scroll when a gesture begins, offers each move to the
 * parent, and stops the nested scroll when the gesture ends. The NestedScrollingChild methods all
 * delegate to one NestedScrollingChildHelper, using type 0 where a type is passed. Window shifts
 * caused by the parent are summed in nestedYOffset so touch coordinates stay consistent for the
 * rest of the gesture.
 */
package it.obvara.tg5.module.rtisdkconfig.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    /**
     * Output arrays [x, y] that the helper fills on each move, reused so no array is allocated per
     * event.
     */
    public final int[] mScrollConsumed;
    public final int[] mScrollOffset;
    public int mLastMotionY;
    public NestedScrollingChildHelper mChildHelper;
    /**
     * Running total of window shifts reported during the current gesture; reset to 0 on action 0.
     */
    public int nestedYOffset;

    public NestedScrollWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mScrollOffset = new int[2];
        this.mScrollConsumed = new int[2];
        this.mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        NestedScrollingChildHelper childHelper = this.mChildHelper;
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        NestedScrollingChildHelper childHelper = this.mChildHelper;
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        NestedScrollingChildHelper childHelper = this.mChildHelper;
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        NestedScrollingChildHelper childHelper = this.mChildHelper;
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return this.mChildHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return this.mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The copy is taken before the offset below, so WebView receives move coordinates shifted
        // only by this move's reported offsets.
        MotionEvent eventCopy = MotionEvent.obtain(event);
        int actionMasked = event.getActionMasked();
        switch (actionMasked) {

            case 0:
                this.nestedYOffset = 0;
                break;
        }
        int y = (int) event.getY();
        event.offsetLocation(0.0f, (float) this.nestedYOffset);
        boolean handled;
        switch (actionMasked) {
            case 1:
            case 3:
            case 5:
                stopNestedScroll();
                handled = super.onTouchEvent(event);
                return handled;
            case 0:
                this.mLastMotionY = y;
                // Requests axis bit 2, the bit that both QuickReturn behaviors test in
                // onStartNestedScroll.
                startNestedScroll(2);
                handled = super.onTouchEvent(event);
                return handled;
            case 2:
                break;
            // Any other action is neither passed to WebView nor offered to a parent.
            default:
                return false;
        }

        // Let the nested scrolling parent consume the move first
        int deltaY = this.mLastMotionY - y;
        if (dispatchNestedPreScroll(0, deltaY, this.mScrollConsumed, this.mScrollOffset)) {
            // The parent's share is removed from the delta: a drag of 30 with 12 consumed leaves
            // 18.
            deltaY -= this.mScrollConsumed[1];
            eventCopy.offsetLocation(0.0f, (float) this.mScrollOffset[1]);
            this.nestedYOffset += this.mScrollOffset[1];
        }
        int scrollY = getScrollY();
        // Subtracting the window shift measures the next delta against the view's new position.
        this.mLastMotionY = y - this.mScrollOffset[1];
        // A negative delta drags content down. The part that would push scrollY below 0 is
        // reported as unconsumed: scrollY 10 and deltaY -30 give max 0 and i -20, sent as
        // dyUnconsumed -20 with dyConsumed max - i = 20.
        if (deltaY < 0) {
            int max = Math.max(0, scrollY + deltaY);
            int i = deltaY - (max - scrollY);
            if (dispatchNestedScroll(0, max - i, 0, i, this.mScrollOffset)) {
                this.mLastMotionY -= this.mScrollOffset[1];
                eventCopy.offsetLocation(0.0f, (float) this.mScrollOffset[1]);
                this.nestedYOffset += this.mScrollOffset[1];
            }
        }
        try {
            return super.onTouchEvent(eventCopy);
        } catch (NullPointerException ex) {
            return false;
        } finally {
            eventCopy.recycle();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        NestedScrollingChildHelper childHelper = this.mChildHelper;
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return this.mChildHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        NestedScrollingChildHelper childHelper = this.mChildHelper;
        childHelper.stopNestedScroll(0);
    }
}
