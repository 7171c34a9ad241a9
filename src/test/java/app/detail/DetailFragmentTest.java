/*
 * Robolectric UI tests that start MainActivity under StartApp, select a tab and wait for its list
 * to load. Each test then finds a holder of a given class, clicks it and takes the started intent.
 * It builds the target activity from that intent and reads the texts its fragment shows. holderOf
 * walks a RecyclerView until a holder of the wanted class is laid out, and waitFor blocks on a
 * named condition until the list has content.
 */
package app.detail;

import static app.sections.Screens.listTexts;
import static app.sections.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import holders.CalendarDateListener;
import holders.CalendarHolder;
import holders.LastEditionHolder;
import holders.OtherDayHolder;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.DayDetailActivity;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;
import it.obvara.tg5.activity.OtherServicesDetailActivity;

/**
 * The detail lists: a day row of the services tab opens that day's page (DayDetailActivity,
 * DetailFragment, its feed from the stand-in), and an edition's "other services" box opens its
 * related videos (OtherServicesDetailActivity, OtherServicesFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class DetailFragmentTest {
    /**
     * Scrolls each position into view and idles the main looper so that the layout pass runs and
     * the holder is bound. A position that is not laid out gives null, which isInstance rejects.
     * If no position has the wanted type, the helper throws an AssertionError naming the class.
     */
    private static <T> T holderOf(RecyclerView list, Class<T> type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (type.isInstance(holder)) {
                return type.cast(holder);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the list");
    }

    @Test
    public void dayRowOpensTheDayPageWithItsServices() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching tab does not build the fragment at once, so the test waits until it exists and
        // its list has children.
        main.navigation.setSelectedItemId(R.id.navigation_services);
        waitFor("the services list", () -> main.servicesFragment != null
                && main.servicesFragment.recyclerView.getChildCount() > 0);

        holderOf(main.servicesFragment.recyclerView, OtherDayHolder.class).itemView.performClick();
        // Robolectric records the intent instead of starting the activity, so the test builds the
        // activity from it below.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DayDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A row of the services tab is expected to mark its origin as HOME.
        assertEquals("HOME", opened.getStringExtra("SECTION_FROM"));

        // Building the activity from the captured intent passes along the extras the click set.
        DayDetailActivity day = Robolectric.buildActivity(DayDetailActivity.class, opened).setup().get();
        assertEquals("domenica 13 dicembre", day.subtitleView.getText().toString());
        DetailFragment detail = (DetailFragment) day.getSupportFragmentManager()
                .findFragmentById(R.id.detail_container);
        // The day's feed loads after setup, so the list is awaited before its texts are read.
        waitFor("the day's list", () -> detail.recyclerView.getChildCount() > 0);
        List<String> shown = listTexts(detail.recyclerView);
        assertTrue(shown.toString(), shown.contains("Servizio del giorno"));
    }

    @Test
    public void otherServicesBoxOpensTheEditionsRelatedVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the home list", () -> main.homeFragment != null
                && main.homeFragment.recyclerView.getChildCount() > 0);

        // The click goes to the other-services box inside the edition holder, not to the holder's
        // root view.
        holderOf(main.homeFragment.recyclerView, LastEditionHolder.class).otherRelatedBox.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OtherServicesDetailActivity.class.getName(), opened.getComponent().getClassName());

        OtherServicesDetailActivity other = Robolectric.buildActivity(OtherServicesDetailActivity.class, opened)
                .setup().get();
        assertEquals("Edizione delle 20:00", other.subtitleView.getText().toString());
        OtherServicesFragment fragment = (OtherServicesFragment) other.getSupportFragmentManager()
                .findFragmentById(R.id.detail_container);
        // No waitFor here: the related list is read right after setup and must already contain the
        // expected row.
        List<String> shown = listTexts(fragment.recyclerView);
        assertTrue(shown.toString(), shown.contains("Il sommario"));
    }

    @Test
    public void calendarGoOpensTheEditionsOfThePickedDay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.navigation.setSelectedItemId(R.id.navigation_editions);
        // Waits until the first tab holds exactly two items; holderOf then searches that list for
        // the calendar holder.
        waitFor("the editions with the calendar", () -> main.editionsFragment != null
                && main.editionsFragment.firstTabFragment != null
                && main.editionsFragment.firstTabFragment.items != null
                && main.editionsFragment.firstTabFragment.items.size() == 2);

        CalendarHolder calendar = holderOf(main.editionsFragment.firstTabFragment.recyclerView, CalendarHolder.class);
        // the day the user picks on the calendar: 10 December 2026
        new CalendarDateListener(calendar).onSelectedDayChange(calendar.calendarView, 2026, 11, 10);
        calendar.itemView.findViewById(R.id.button_vai).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DayDetailActivity.class.getName(), opened.getComponent().getClassName());
        // This time the origin extra is EDITIONS.
        assertEquals("EDITIONS", opened.getStringExtra("SECTION_FROM"));
        // The picked day is formatted as year, month and day into the request path, and the detail
        // level is appended as a query parameter.
        assertEquals(StartApp.server.url("feeds/calendar/editions/20261210.json?detailLevel=4"),
                opened.getStringExtra("URL_REQUEST"));

        DayDetailActivity day = Robolectric.buildActivity(DayDetailActivity.class, opened).setup().get();
        DetailFragment detail = (DetailFragment) day.getSupportFragmentManager()
                .findFragmentById(R.id.detail_container);
        // As for the services day, the editions feed is awaited before its texts are read.
        waitFor("the day's editions", () -> detail.recyclerView.getChildCount() > 0);
        List<String> shown = listTexts(detail.recyclerView);
        assertTrue(shown.toString(), shown.contains("Edizione delle 13:00 del 10 dicembre"));
    }
}
