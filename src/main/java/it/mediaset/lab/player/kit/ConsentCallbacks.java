/*
 * The id chosen at construction picks the test applied to every input.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Predicate;

/**
 * The player's filters from the R8-merged consent.ConsentCallbacks (left out of the build): ids 5
 * and 6 pass only VOD media items.
 */
public final class ConsentCallbacks implements Predicate<Object> {
    public final int id;

    public ConsentCallbacks(int id) {
        this.id = id;
    }

    @Override
    public boolean test(Object o) {
        switch (id) {
            case 5:
            case 6:
                // The input must be a MediaItem2, or the cast throws. A null type never equals
                // VOD, so such items are filtered out.
                return MediaType.VOD == ((MediaItem2) o).type;
            default:
                // Ids 0 to 2 and any unknown id expect an Integer and pass only for zero.
                return (Integer) o == 0;
        }
    }
}
