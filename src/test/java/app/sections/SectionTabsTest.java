/*
 * Covers MainActivity's other bottom-navigation tabs: last hour, editions, services and rubric.
 * Each test selects a tab through openTab or a click listener, waits through Screens until that
 * tab's fragment has rows from its feed, then reads the texts the list shows. The editions tests
 * also check the tab pager, the scroll to top when a tab is reselected, and that the first tab
 * lists its editions after the pager leaves and returns to it.
 */
package app.sections;

import static app.sections.Screens.listTexts;
import static app.sections.Screens.texts;
import static app.sections.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import holders.SpecialsClickListener;

import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;

/**
 * The other tabs of MainActivity's bottom navigation, each showing its feed from the stand-in
 * (the "endpoints" config's addresses): last hour, editions, services and rubric.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class SectionTabsTest {
    private MainActivity openTab(int navigationId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting a navigation item swaps in that tab's fragment; its field on the activity
        // stays null until then.
        activity.navigation.setSelectedItemId(navigationId);
        return activity;
    }

    @Test
    public void lastHourTabListsTheNews() {
        MainActivity activity = openTab(R.id.navigation_last_hour);

        waitFor("the last-hour list", () -> activity.lastHourFragment != null
                && activity.lastHourFragment.recyclerView.getChildCount() > 0);
        List<String> shown = listTexts(activity.lastHourFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Prima notizia dell'ultima ora"));
        assertTrue(shown.toString(), shown.contains("Seconda notizia dell'ultima ora"));
        assertTrue(shown.toString(), shown.contains("18:45"));
        assertTrue(activity.findViewById(R.id.frameLastHourLayout).isShown());
        // a row opens on a tap to show its text
        android.view.View row = activity.lastHourFragment.recyclerView.getChildAt(0);
        assertTrue(!texts(row).contains("Il testo della prima notizia"));
        row.performClick();
        assertTrue(texts(row).toString(), texts(row).contains("Il testo della prima notizia"));
    }

    @Test
    public void editionsTabShowsThreeTabsAndTheEditionsWithTheCalendar() {
        MainActivity activity = openTab(R.id.navigation_editions);

        // Two items in the first tab mean both its editions and its calendar row have loaded.
        waitFor("the editions tabs", () -> activity.editionsFragment != null
                && activity.editionsFragment.firstTabFragment != null
                && activity.editionsFragment.firstTabFragment.items != null
                && activity.editionsFragment.firstTabFragment.items.size() == 2);
        EditionsFragment editions = activity.editionsFragment;
        assertEquals(3, editions.tabLayout.getTabCount());
        assertEquals("Edizioni", editions.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Speciali", editions.tabLayout.getTabAt(2).getText().toString());
        List<String> shown = listTexts(editions.firstTabFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Edizione delle 20:00"));
        assertTrue(shown.toString(), shown.contains("GIORNI PRECEDENTI"));
    }

    @Test
    public void editionsOpenedOnTheSpecialsTabScrollThatTabAndListTheEditionsOnTheFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a special box's "see all": the editions section opens on its third tab
        new SpecialsClickListener().onClick(null);
        waitFor("the editions tabs", () -> activity.editionsFragment != null
                && activity.editionsFragment.pagerAdapter != null);
        EditionsFragment editions = activity.editionsFragment;
        // Index 2 is the third tab, the specials.
        assertEquals(2, editions.viewPager.getCurrentItem());
        // tapping the section again scrolls the tab shown back to its top
        waitFor("the specials", () -> editions.thirdTabFragment.recyclerView.getChildCount() > 0);
        editions.thirdTabFragment.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editions.thirdTabFragment.layoutManager.findFirstVisibleItemPosition() > 0);
        // Selecting the tab that is already shown scrolls the visible list back to its top.
        activity.navigation.setSelectedItemId(R.id.navigation_editions);
        // Idling two seconds of clock time lets the delayed scroll finish before the position is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, editions.thirdTabFragment.layoutManager.findFirstVisibleItemPosition());

        // the pager left the first tab before its calendar load ended; back on it, it lists
        editions.tabLayout.getTabAt(0).select();
        waitFor("the first tab's list", () -> editions.firstTabFragment.items != null
                && editions.firstTabFragment.items.size() == 2);
        List<String> shown = listTexts(editions.firstTabFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Edizione delle 20:00"));
        assertTrue(shown.toString(), shown.contains("GIORNI PRECEDENTI"));
    }

    @Test
    public void servicesTabListsTheServicesAndTheDays() {
        MainActivity activity = openTab(R.id.navigation_services);

        waitFor("the services list", () -> activity.servicesFragment != null
                && activity.servicesFragment.recyclerView.getChildCount() > 0);
        List<String> shown = listTexts(activity.servicesFragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Primo servizio"));
        assertTrue(shown.toString(), shown.contains("domenica 13 dicembre"));
    }

    @Test
    public void rubricTabShowsOneCarouselARubric() {
        MainActivity activity = openTab(R.id.navigation_rubric);

        waitFor("the rubric list", () -> activity.rubricFragment != null
                && activity.rubricFragment.listView.getChildCount() > 0);
        List<String> shown = texts(activity.rubricFragment.listView);
        // Each rubric gets its own carousel: the rubric's name and one of its episodes are both
        // shown.
        assertTrue(shown.toString(), shown.contains("Salute"));
        assertTrue(shown.toString(), shown.contains("Puntata di salute"));
    }
}
