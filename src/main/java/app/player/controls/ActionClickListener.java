/*
 * Click handler that reports a NextContentView's analytics name to a BingeCallback as the action,
 * so a BingeView sends "bingeClose" and an EndWithNextSkin sends "endClose".
 */
package app.player.controls;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final NextContentView skin;
    public final BingeCallback listener;

    public ActionClickListener(NextContentView skin, BingeCallback listener) {
            this.skin = skin;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            String action = this.skin.getAnalyticsName();
            this.listener.onAction(action);
        }
    }
