package it.mediaset.lab.analytics.kit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * The restart signal of the continue-watch ticker (the OVP kit's repeatWhen): its steps are
 * {@link PlayerSubtitleFunction}'s, the same kind with the same manager and watch data. Kind 1
 * restarts the ticker once the player has been playing the content for minWatchSeconds.
 */
public final class RepeatTrigger implements Function<Observable<Object>, ObservableSource<?>> {
    public final PlayerSubtitleFunction steps;

    public RepeatTrigger(int kind, Object manager, Object watchData) {
        this.steps = new PlayerSubtitleFunction(kind, manager, watchData);
    }

    @Override
    public final ObservableSource<?> apply(Observable<Object> completions) {
        return (ObservableSource<?>) steps.apply(completions);
    }
}
