/*
 * Holds a fixed list of URL-prefix and package-name pairs, filled in the constructor; lookups scan
 * it in insertion order, and the first prefix contained in a URL wins.
 */
package app.reactive;

import util.EventPair;

import java.util.ArrayList;

public final class WebAppMappings extends ArrayList<EventPair<String, String>> {
    public WebAppMappings() {
        add(new EventPair<>("https://www.meteo.it", "it.fabbricadigitale.meteoit.page"));
        add(new EventPair<>("https://mediasetinfinity.mediaset.it", "it.fabbricadigitale.android.videomediaset"));
        add(new EventPair<>("https://www.tgcom24.mediaset.it", "it.obvara.tgcom"));
        add(new EventPair<>("https://www.sportmediaset.mediaset.it", "it.froggymedia.sportmediaset"));
    }
}
