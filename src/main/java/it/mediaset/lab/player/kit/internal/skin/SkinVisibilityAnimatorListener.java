package it.mediaset.lab.player.kit.internal.skin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;

/**
 * When the animation ends, applies the skin child visibility and reschedules the controller
 * fade-out, unless the ad skin, the binge view or an always-visible controller prevents it.
 */
class SkinVisibilityAnimatorListener extends AnimatorListenerAdapter {
    /**
     * The listener reads and writes the skin view's handler and flags, so it must run on the
     * thread that owns that handler.
     */
    final RTILabPlayerSkinView skinView;
    /**
     * The visibility passed to the skin view's children when this listener is run.
     */
    final boolean enabled;

    SkinVisibilityAnimatorListener(RTILabPlayerSkinView skinView, boolean enabled) {
        this.skinView = skinView;
        this.enabled = enabled;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    	// While the ad skin shows, pending hide messages are only cancelled and visibility is left
    	// alone.
    	if(!skinView.adSkinVisible) {
            SkinVisibilityAnimatorListener self = this;
            // Only the first binge-visibility value is used. An open binge view leaves visibility
            // and the timer untouched.
            skinView.isBingeVisible().firstOrError().subscribe(sb -> {
                if (!sb) {
                    if (!self.skinView.controllerAlwaysVisible && !self.skinView.endWithNextVisible) {
                        self.skinView.setSkinChildVisibility(enabled);
                        self.skinView.handler.removeMessages(1);
                        self.skinView.handler.removeMessages(3000);
                        // The hide message is rescheduled 3000ms out. Removing what was pending
                        // first ensures only one is queued.
                        self.skinView.handler.sendEmptyMessageDelayed(1, 3000L);
                    }
                }

            }, e -> {
                // If the binge state cannot be read, this acts as if the binge view were hidden.
                if (!self.skinView.controllerAlwaysVisible && !self.skinView.endWithNextVisible) {
                    self.skinView.setSkinChildVisibility(enabled);
                    self.skinView.handler.removeMessages(1);
                    self.skinView.handler.removeMessages(3000);
                    self.skinView.handler.sendEmptyMessageDelayed(1, 3000L);
                }
                Log.e(RTILabPlayerSkinView.TAG, "isBingeVisible onError: ", e);
            });
    	}else{
    		skinView.handler.removeMessages(1);
            skinView.handler.removeMessages(3000);
    	}
        super.onAnimationEnd(animation);
    }
}
