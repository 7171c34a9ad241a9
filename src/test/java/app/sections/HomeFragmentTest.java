/*
 * Runs MainActivity and checks its home tab: the list filled from the home feed, the special row
 * holder, pull to refresh, and rows the adapter cannot classify. Waits and text reads go through
 * Screens, which idles the main looper while feeds load on other threads. Two tests build an
 * EditionsAdapter by hand from SpaceItem values, to check which holder or how many rows it gives
 * without the feed.
 */
package app.sections;

import static app.sections.Screens.listTexts;
import static app.sections.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.feed.EditionsAdapter;
import holders.SpecialHolder;
import ik.BoxItem;
import ik.NewsItem;
import ik.SpaceItem;

import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;

/**
 * The home tab: MainActivity opens on it, and its list shows the boxes of the home feed
 * the stand-in serves (feeds/home.json, the "endpoints" config's endpointUrl).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class HomeFragmentTest {
    @Test
    public void homeTabListsTheFeedBoxes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // homeFragment is null until the tab is attached, so it is tested before its list is read.
        waitFor("the home list", () -> activity.homeFragment != null
                && activity.homeFragment.recyclerView.getChildCount() > 0);
        List<String> shown = listTexts(activity.homeFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Edizione delle 20:00"));
        assertTrue(shown.toString(), shown.contains("Prima notizia"));
        assertTrue(activity.findViewById(R.id.frameHomeLayout).isShown());
    }

    @Test
    public void aSpecialWithoutItsTitleFlagIsListed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A generic space whose only box has space_type speciale_sp and no title flag.
        SpaceItem special = new Gson().fromJson("{\"id\":\"speciale-elezioni\",\"type\":\"generico\","
                + "\"title\":\"Elezioni\",\"boxes\":[{\"box\":{\"title\":\"Lo speciale\",\"space_type\":\"speciale_sp\"}}]}",
                SpaceItem.class);
        EditionsAdapter adapter = new EditionsAdapter(activity, new ArrayList<>(Collections.singletonList(special)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // View type 0 for that space must still create a SpecialHolder.
        assertTrue(adapter.onCreateViewHolder(list, 0) instanceof SpecialHolder);
    }

    @Test
    public void pullToRefreshFetchesTheHomeFeedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home list", () -> activity.homeFragment != null
                && activity.homeFragment.adapter != null);
        HomeFragment home = activity.homeFragment;
        // Refresh replaces the adapter, so a changed identity shows the feed was fetched again.
        Object firstAdapter = home.adapter;

        home.refreshListener.onRefresh();
        waitFor("the home list again", () -> home.adapter != firstAdapter
                && home.recyclerView.getChildCount() > 0);
        assertTrue(listTexts(home.recyclerView).contains("Edizione delle 20:00"));
        // The refresh spinner has to stop once the new list is shown.
        assertTrue(!home.refreshLayout.isRefreshing());

        // An empty answer to a refresh keeps the list that is shown.
        new HomeResponseListener(home).onResponse("");
        assertTrue(listTexts(home.recyclerView).contains("Edizione delle 20:00"));
    }

    @Test
    public void rowsOfAKindTheListDoesNotKnowShowThePlaceholder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home list", () -> activity.homeFragment != null && activity.homeFragment.adapter != null);
        RecyclerView list = activity.homeFragment.recyclerView;

        // A row with no type, and a generic row whose first box is of no known space type.
        list.setAdapter(new EditionsAdapter(activity, new ArrayList<>(List.of(row(null), row("generico")))));
        listTexts(list);

        // Both rows are laid out, one child each, rather than being dropped.
        assertEquals(2, list.getChildCount());
    }

    /**
     * A space holding one box, a NewsItem whose spaceType is news, under the id notizie, with the
     * type given.
     */
    private static SpaceItem row(String type) {
        NewsItem news = new NewsItem();
        news.spaceType = "news";
        BoxItem box = new BoxItem();
        box.box = news;
        SpaceItem row = new SpaceItem();
        row.type = type;
        row.id = "notizie";
        row.boxes = new ArrayList<>(List.of(box));
        return row;
    }
}
