/*
 * Sets up the shared detail layout and exposes its toolbar, top bar, subtitle and bottom
 * navigation as public fields for subclasses, which must call super.onCreate before using them.
 * Picking a navigation item sends an intent back to MainActivity carrying the item id, then
 * finishes this screen. addFragment swaps the single fragment shown in the detail container.
 */
package it.obvara.tg5.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationBarView;

import app.reactive.NetworkAwareActivity;

import it.obvara.tg5.bean.section.live.LiveItem;
import it.obvara.tg5.custom.BottomNavigationViewEx;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

/**
 * Base of the detail screens: a toolbar with a subtitle on the right, one fragment, and the bottom
 * navigation, where picking a section goes back to that section of MainActivity.
 */
public class DetailBaseActivity extends NetworkAwareActivity {
    /**
     * Null until onCreate has set the content view and looked the views up.
     */
    public Toolbar toolbar;
    public View topBar;
    public CustomFontTextView subtitleView;
    public BottomNavigationViewEx bottomNavigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        this.toolbar = findViewById(R.id.toolbar);
        this.topBar = findViewById(R.id.top_bar);
        this.subtitleView = findViewById(R.id.toolbar_right_subtitle);
        this.bottomNavigation = findViewById(R.id.navigation);
        this.bottomNavigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // MainActivity.onNewIntent shows the section given under "SELECTED".
                Intent intent = new Intent(DetailBaseActivity.this, MainActivity.class);
                intent.setAction("SECTION");
                intent.putExtra("SELECTED", item.getItemId());
                // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and removes
                // the activities above it, instead of stacking a second MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Needed when no MainActivity is in the task: a new one is then started over this
                // screen, and back would otherwise return here.
                finish();
                return true;
            }
        });
    }

    /**
     * Shows the fragment as the screen's content, in place of any earlier one.
     */
    public final void addFragment(Fragment fragment) {
        // Uses commit, not commitNow, so the swap runs later on the main thread; calling it after
        // the state has been saved throws.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_container, fragment)
                .commit();
    }

    /**
     * Detail screens do not follow the live.
     */
    @Override
    public boolean requiresLive() {
        return false;
    }

    @Override
    public void onLiveChanged(LiveItem live) {
    }
}
