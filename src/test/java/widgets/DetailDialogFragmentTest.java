/*
 * Drives the app in Robolectric from activity setup to the share sheet. It waits for the home
 * fragment's list, then walks its rows until a slider row is bound. It clicks the dots of that
 * slider's first card, checks the dialog that opens, picks its second entry and reads the chooser
 * intent the activity records. The main looper is idled after each scroll and after the dots
 * click, so layout and posted work finish before the next lookup.
 */
package widgets;

import static app.sections.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import holders.SliderHolder;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.activity.MainActivity;
import it.obvara.tg5.application.StartApp;

/**
 * An item's detail and share: the dots of a home card open the detail dialog
 * (BoxViewHolder.showDetailDialog), and its share entry opens the share sheet with the item's
 * web address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class DetailDialogFragmentTest {
    @Test
    public void cardDotsOpenTheDetailAndShareSendsTheItemsAddress() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = waitForHome(main);
        SliderHolder slider = null;
        // Stops at the first row whose bound holder is a SliderHolder. Each row is scrolled to and
        // the looper idled first, because findViewHolderForAdapterPosition gives null for a row
        // that is not laid out. If there is no slider row, slider stays null and the assertion
        // below fails.
        for (int i = 0; slider == null && i < home.getAdapter().getItemCount(); i++) {
            home.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = home.findViewHolderForAdapterPosition(i);
            slider = holder instanceof SliderHolder ? (SliderHolder) holder : null;
        }
        assertNotNull(slider);
        RecyclerView cards = slider.itemView.findViewById(R.id.recyclerBoxes);
        // Only the first card on screen is clicked, so the expected title and address below belong
        // to that card.
        cards.getChildAt(0).findViewById(R.id.dots_box).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Prima notizia", title.getText().toString());
        assertEquals("Condividi", dialog.getListView().getAdapter().getItem(1).toString());
        // Clicks entry 1, the one just checked to read Condividi; the view argument is null and
        // the id passed is 1.
        dialog.getListView().performItemClick(null, 1, 1);

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Both sides use StartApp.server, so the check holds for whatever base address that server
        // has in this run.
        assertEquals(StartApp.server.url("articoli/notizia-1"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static RecyclerView waitForHome(MainActivity main) {
        // homeFragment is checked for null before its list is read, because it may not be set yet;
        // the list is returned once at least one child is laid out.
        waitFor("the home list", () -> main.homeFragment != null
                && main.homeFragment.recyclerView.getChildCount() > 0);
        return main.homeFragment.recyclerView;
    }
}
