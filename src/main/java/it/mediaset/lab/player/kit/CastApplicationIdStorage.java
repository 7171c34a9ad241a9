package it.mediaset.lab.player.kit;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Keeps the cast receiver application id between runs.
 */
interface CastApplicationIdStorage {
    /** The stored id, then every id saved later. */
    Observable<String> castApplicationId();

    /** Stores the id and hands it to the castApplicationId observers. */
    Completable save(String castApplicationId);
}
