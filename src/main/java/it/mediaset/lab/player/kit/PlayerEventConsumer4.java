/*
 * Handles one of two player events, chosen by the kind given at construction. Kind 0 receives a
 * Boolean ad flag and switches between a spinner-and-overlay display and the normal controls. Any
 * other kind receives a Pair, adds 1000 to its second value and publishes the result on the
 * player's live offset subject.
 */
package it.mediaset.lab.player.kit;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.functions.Consumer;

/**
 * Consumer of player events; the handled event depends on the kind.
 */
public final class PlayerEventConsumer4 implements Consumer {

    public final int kind;
    public final PlayerView player;

    /**
     * Create a new instance of the consumer.
     *
     * @param player player view object.
     * @param kind   kind of event handled.
     */
    public PlayerEventConsumer4(PlayerView player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void accept(Object element) {
        // The element type depends on kind: kind 0 needs a Boolean, and any other kind needs a
        // Pair whose second value is a Long; other types throw ClassCastException.
        switch (kind) {
            case 0:
                if (player.spinner != null) {
                    // Unboxing throws NullPointerException if the subject holds no value.
                    int viewMode = player.viewModeSubject.getValue();

                    // In view modes 12 and 15 the spinner is hidden and the controls are left
                    // untouched.
                    if (viewMode == 12 || viewMode == 15) {
                        player.spinner.setVisibility(View.GONE);
                        return;
                    }

                    // A view can have only one parent, and Android's addView throws
                    // IllegalStateException otherwise, so the spinner is detached from any old
                    // parent before it is added to the player.
                    if (!player.spinner.isAttachedToWindow()) {
                        if (player.spinner.getParent() != null) {
                            ((ViewGroup) player.spinner.getParent()).removeView(player.spinner);
                        }
                        player.addView(player.spinner);
                    }
                    final boolean isOnAd = (boolean) element;
                    final PlayerController controller = player.controlsBundle;
                    if (isOnAd) {
                        // Hide video controllers and show overlay
                        if (player.overlayContainer.getVisibility() != View.VISIBLE) {
                            player.overlayContainer.setVisibility(View.VISIBLE);
                        }
                        controller.setControlsVisible(false);
                        // Visibility is set only when it differs, which avoids redundant view
                        // updates.
                        if (player.spinner.getVisibility() != View.VISIBLE) {
                            player.spinner.setVisibility(View.VISIBLE);
                        }
                    } else {
                        controller.setControlsVisible(true);
                        player.spinner.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                // Example: a second value of 5000 publishes 6000.
                final long offset = (long) ((Pair<?, ?>) element).second + 1000L;
                player.liveOffsetSubject.onNext(offset);
        }

    }
}
