/*
 * Screen listing the read-later items: the values of ReadStatusManager's statuses, copied and
 * reversed, are shown in a RecyclerView whose rows can be swiped through SwipeCallback.
 * updateDisclaimer chooses which disclaimer views are visible from a stored preference and the
 * adapter's item count, and builds the empty-list text with inline icons. The close button and
 * back both finish the screen. Live updates are accepted through onLiveChanged but ignored.
 */
package it.obvara.tg5.activity;

import app.feed.ReadLaterAdapter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import it.obvara.tg5.application.App;
import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.regex.Pattern;

import app.readlater.ReadLaterListener;
import app.readlater.SwipeCallback;

import readstatus.ReadStatusManager;

import ui.DisclaimerClickListener;
import app.reactive.NetworkAwareActivity;

public class VediDopActivity extends NetworkAwareActivity implements ReadLaterListener {

    public RelativeLayout rootContainer;
    public RecyclerView recyclerView;
    public LinearLayout hideContainer;
    public RelativeLayout disclaimerContainer;
    public CustomFontTextView disclaimerTitle;
    public CustomFontTextView noArticleText;
    public CustomFontTextView disclaimerText;
    public CustomFontTextView disclaimerText2;
    public ImageView closeButton;
    public ReadLaterAdapter adapter;

    @Override
    public final boolean requiresLive() {
        return true;
    }

    @Override
    public final void onLiveChanged(LiveItem liveItem) {
    }

    /**
     * With the preference VediDopActivity.disclaimer set and at least one item, the whole
     * disclaimer container is hidden. With no items, the full disclaimer and the empty-list text
     * are shown and hideContainer becomes invisible while still taking its space. With items but
     * no preference, only the second text and hideContainer are shown, and a click on
     * hideContainer runs DisclaimerClickListener.
     */
    @Override
    public final void updateDisclaimer() {
        SharedPreferences preferences = App.preferences;
        // A null App.preferences counts the same as an unset key.
        if ((preferences != null ? preferences.getString("VediDopActivity.disclaimer", null) : null) != null && adapter.getItemCount() > 0) {
            SharedPreferences currentPreferences = App.preferences;
            if ((currentPreferences != null ? currentPreferences.getString("VediDopActivity.disclaimer", null) : null) != null) {
                disclaimerContainer.setVisibility(View.GONE);
            } else {
                hideContainer.setVisibility(View.VISIBLE);
                disclaimerText2.setVisibility(View.VISIBLE);
                hideContainer.setOnClickListener(new DisclaimerClickListener(this));
                disclaimerTitle.setVisibility(View.GONE);
                noArticleText.setVisibility(View.GONE);
                disclaimerText.setVisibility(View.GONE);
            }
        } else {
            disclaimerContainer.setVisibility(View.VISIBLE);
            disclaimerTitle.setVisibility(View.VISIBLE);
            noArticleText.setVisibility(View.VISIBLE);
            disclaimerText.setVisibility(View.VISIBLE);
            disclaimerText2.setVisibility(View.GONE);
            if (adapter.getItemCount() <= 0) {
                hideContainer.setVisibility(View.INVISIBLE);
                TextView textNoArticle = (TextView) findViewById(R.id.textDisclaimerNoArticle);
                textNoArticle.setVisibility(View.VISIBLE);
                String string = getString(R.string.read_later_disclaimer_no_article);
                // Drawable resource ids for the first and second $icon markers, in order.
                int[] imgPositon = {2131231535, 2131230982};
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                if (!string.isEmpty()) {
                    // The trailing space keeps a final marker: split drops trailing empty strings,
                    // so "A $icon B $icon" would give two parts and one icon, while "A $icon B
                    // $icon " gives three parts and two icons.
                    String concat = string.concat(" ");
                    // Pattern.quote is needed because $ is a regex anchor and would not match
                    // literally.
                    String[] split = concat.split(Pattern.quote("$icon"));
                    for (int i = 0; i < split.length; i++) {
                        ssb.append(split[i]);
                        // An icon follows every part except the last and only the first two
                        // markers; a third marker's text is removed with no icon in its place.
                        if (i > imgPositon.length - 1 || i >= split.length - 1) {
                            continue;
                        }
                        ssb.append(" ");
                        // The span covers the single space just appended, so the image replaces
                        // that character.
                        ssb.setSpan(new ImageSpan(this, imgPositon[i]), ssb.length() - 1, ssb.length(), 0);
                    }
                }
                textNoArticle.setText(ssb);
            } else {
                hideContainer.setVisibility(View.VISIBLE);
                disclaimerText2.setVisibility(View.VISIBLE);
                hideContainer.setOnClickListener(new DisclaimerClickListener(this));
                disclaimerTitle.setVisibility(View.GONE);
                noArticleText.setVisibility(View.GONE);
                disclaimerText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Views are bound and the adapter attached before updateDisclaimer, which reads
     * adapter.getItemCount().
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(1280);
        getWindow().setStatusBarColor(0);
        setContentView(R.layout.activity_vedi_dop);
        closeButton = findViewById(R.id.close);
        rootContainer = findViewById(R.id.rl_root_container);
        recyclerView = findViewById(R.id.rl_recycler);
        hideContainer = findViewById(R.id.container_nascondi);
        disclaimerContainer = findViewById(R.id.disclaimer);
        disclaimerTitle = findViewById(R.id.titelDisclaimer);
        noArticleText = findViewById(R.id.textDisclaimerNoArticle);
        disclaimerText = findViewById(R.id.textDisclaimer);
        disclaimerText2 = findViewById(R.id.textDisclaimer2);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        ReadStatusManager statusManager = ReadStatusManager.getInstance();
        Collection values = statusManager.statuses.values();
        // The adapter gets its own list, so reversing it does not change ReadStatusManager's map.
        ArrayList arrayList = new ArrayList(values);
        Collections.reverse(arrayList);
        adapter = new ReadLaterAdapter(arrayList, this);
        recyclerView.setAdapter(adapter);
        SwipeCallback swipeCallback = new SwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallback);
        // Attaching the ItemTouchHelper hands swipe gestures on the rows to SwipeCallback.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        updateDisclaimer();
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                VediDopActivity.this.onBackPressed();
            }

        });
    }
}
