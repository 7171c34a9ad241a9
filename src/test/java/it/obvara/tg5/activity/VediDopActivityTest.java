package it.obvara.tg5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import com.gigya.android.sdk.Gigya;
import it.mediaset.lab.ovp.kit.OvpKitJobTest;

import app.feed.ReadLaterAdapter;
import app.reactive.DeepLinkActivity;
import io.reactivex.observers.TestObserver;
import it.mediaset.lab.player.kit.DeepLinkHandler;
import it.mediaset.lab.sdk.RtiLabSdk;
import it.mediaset.lab.sdk.model.SdkResult;
import it.mediaset.tg5.android.R;
import it.obvara.tg5.application.StartApp;
import login.LoginFlow;
import model.ContentInfo;
import readstatus.ReadStatusManager;

/**
 * Read later: the "vedidopo" link lists the saved videos, newest first; a swipe deletes
 * one from the list and from the saved ones, and a tap opens the video; for a signed-in user a
 * read item shows its seen mark, and a tap reports an unread one read, which the list keeps; once
 * the user signs out, the list is empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
public class VediDopActivityTest {
    @After
    public void destroyScreens() {
        Gigya.getInstance().logout();
        LoginFlow.getInstance().user = null;
        StartApp.closeScreens();
    }

    private static ContentInfo saved(String id, String text) {
        ContentInfo item = new ContentInfo();
        item.url = id;
        item.subtitle = text;
        item.title = StartApp.server.url("img/" + id + ".jpg");
        return item;
    }

    @Test
    public void savedListDeletesOnSwipeAndOpensTheVideoOnTap() {
        DeepLinkActivity links = StartApp.open(Robolectric.buildActivity(DeepLinkActivity.class)).get();
        // The read-later service's answer for the signed-in user (after the start's signed-out state).
        shadowOf(Looper.getMainLooper()).idle();
        ReadStatusManager.getInstance().onItemsLoaded(Arrays.asList(saved("F1", "Prima"), saved("F2", "Seconda")));
        DeepLinkHandler.openUrl("tg5://app.tg5.it/vedidopo", false);
        Intent intent = shadowOf(links).getNextStartedActivity();

        VediDopActivity activity = StartApp.open(Robolectric.buildActivity(VediDopActivity.class, intent)).get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.recyclerView;
        assertEquals(2, activity.adapter.getItemCount());
        assertEquals("F2", activity.adapter.items.get(0).url);

        // The swipe the screen attached to its list.
        ItemTouchHelper swipe = (ItemTouchHelper) list.getItemDecorationAt(0);
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(swipe, "mCallback");
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.adapter.getItemCount());
        assertFalse(ReadStatusManager.getInstance().statuses.containsKey("F2"));

        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent video = shadowOf(links).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("F1", video.getStringExtra("VIDEO_ID"));
    }

    @Test
    public void readItemShowsContinueAndATapReportsAnUnreadOneRead() throws Exception {
        // A user signs in through the login link (the account is registered while the login screen
        // set is open, which signs it in); the app then loads the user's saved list, with F1 already
        // read, from the read-later service.
        TestObserver<SdkResult> accounts = RtiLabSdk.getAppState().sdkModelSubject.test();
        StartApp.waitFor(() -> accounts.valueCount() > 0);
        DeepLinkActivity links = StartApp.open(Robolectric.buildActivity(DeepLinkActivity.class)).get();
        ReadStatusManager.loaded = false;
        DeepLinkHandler.openUrl("tg5://app.tg5.it/login", false);
        OvpKitJobTest.register("saver@example.org");
        StartApp.waitFor(() -> LoginFlow.getInstance().user != null && ReadStatusManager.loaded);
        DeepLinkHandler.openUrl("tg5://app.tg5.it/vedidopo", false);
        VediDopActivity activity = StartApp.open(Robolectric.buildActivity(VediDopActivity.class,
                shadowOf(links).getNextStartedActivity())).get();
        RecyclerView list = activity.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();

        // The read item's card shows its seen mark and "Continua"; the unread one has no mark.
        ReadLaterAdapter adapter = activity.adapter;
        assertEquals("F1", adapter.items.get(1).url);
        View read = list.findViewHolderForAdapterPosition(1).itemView;
        View unread = list.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((ImageView) read.findViewById(R.id.circle_vedi)).getDrawable());
        assertEquals(activity.getString(R.string.continua), ((TextView) read.findViewById(R.id.continue_to)).getText().toString());
        assertNull(((ImageView) unread.findViewById(R.id.circle_vedi)).getDrawable());
        // Scrolled so that the read card is rebound to the unread item, it drops its mark and label.
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(1), 0);
        assertNull(((ImageView) read.findViewById(R.id.circle_vedi)).getDrawable());
        assertEquals("", ((TextView) read.findViewById(R.id.continue_to)).getText().toString());
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(1), 1);

        // A tap on the unread card reports it read; once the service took it, that card shows the mark.
        StartApp.server.requests.clear();
        unread.performClick();
        StartApp.waitFor(() -> ((ImageView) unread.findViewById(R.id.circle_vedi)).getDrawable() != null);
        assertEquals(activity.getString(R.string.continua), ((TextView) unread.findViewById(R.id.continue_to)).getText().toString());
        assertTrue(StartApp.server.requests.contains("POST /readlater"));

        // Opened again, the list keeps that card read; once the user signs out, it is empty.
        shadowOf(links).getNextStartedActivity();
        StartApp.waitFor(() -> adapter.items.get(0).enabled);
        assertTrue(openList(links).adapter.items.get(0).enabled);
        DeepLinkHandler.openUrl("tg5://app.tg5.it/logout", false);
        StartApp.waitFor(() -> LoginFlow.getInstance().user == null && !ReadStatusManager.loaded);
        assertEquals(0, openList(links).adapter.getItemCount());
    }

    private VediDopActivity openList(DeepLinkActivity links) {
        DeepLinkHandler.openUrl("tg5://app.tg5.it/vedidopo", false);
        return StartApp.open(Robolectric.buildActivity(VediDopActivity.class, shadowOf(links).getNextStartedActivity())).get();
    }
}
