/*
 * Shows a detail screen for one news item: it reads the NewsItem from the launching intent's
 * "VIDEO" extra, puts its title in the subtitle, and passes it to an OtherServicesFragment under
 * the same key.
 */
package it.obvara.tg5.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.detail.OtherServicesFragment;

import ik.NewsItem;

public class OtherServicesDetailActivity extends DetailBaseActivity {

    @Override
    public final void onCreate(Bundle bundle){
        super.onCreate(bundle);

        // Expects extras holding a NewsItem under "VIDEO"; without them this line throws.
        NewsItem item = (NewsItem)this.getIntent().getExtras().get("VIDEO");

        Fragment fragment = new OtherServicesFragment();
        Bundle localBundle2 = new Bundle();

        localBundle2.putSerializable("VIDEO", item);

        String title = item.title;
        subtitleView.setText(title);
        fragment.setArguments(localBundle2);
        this.addFragment(fragment);
    }
}
