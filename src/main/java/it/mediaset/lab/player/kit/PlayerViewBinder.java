/*
 * Holds the streams a debug overlay shows (player state events, player commands and ad load
 * results) with the overlay's views, subscription and accumulated text. The info, stats and state
 * fields are the same stream objects under second names.
 */
package it.mediaset.lab.player.kit;

import android.content.Context;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import it.mediaset.lab.player.kit.internal.PlayerStateEvent;

public final class PlayerViewBinder {

    public final Observable<PlayerStateEvent> stateEvents;
    public final Observable<PlayerCommand> commands;
    public final Observable<LoadResult> adEvents;
    /** The debug overlay's names (LayoutWidthListener): the commands, the ad events and the player states. */
    public final Observable<PlayerCommand> infoStream;
    public final Observable<LoadResult> statsStream;
    public final Observable<PlayerStateEvent> stateStream;
    public NestedScrollView scrollView;
    public TextView textView;
    public Disposable subscription;
    public String text = "";
    public static final int DEFAULT_VALUE = 0;

    /**
     * The state and ad streams arrive as BehaviorSubjects, so a subscriber gets the latest value
     * at once; commands can be any Observable.
     */
    public PlayerViewBinder(Context context, BehaviorSubject subject, Observable r_2, BehaviorSubject r_22) {
        this.stateEvents = subject;
        this.commands = r_2;
        this.adEvents = r_22;
        this.infoStream = this.commands;
        this.statsStream = this.adEvents;
        this.stateStream = this.stateEvents;
    }

}
