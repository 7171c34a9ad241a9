/*
 * A detail screen that hides the bottom navigation and shows FollowFragment as its only content.
 */
package it.obvara.tg5.activity;

import android.os.Bundle;
import android.view.View;

import follow.FollowFragment;

/**
 * The editions the user can follow, each with its reminder switch (FollowFragment).
 */
public class FollowActivity extends DetailBaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Hidden before the fragment is added; with GONE the bar stays in the hierarchy but takes
        // no space.
        bottomNavigation.setVisibility(View.GONE);
        addFragment(new FollowFragment());
    }
}
