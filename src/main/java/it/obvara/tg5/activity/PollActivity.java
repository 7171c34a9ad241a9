/*
 * Hosts a PollFragment on a detail screen with the bottom navigation hidden, handing over the
 * launch extras unchanged as the fragment's arguments. The extras supply the uppercased subtitle
 * from "TITLE" and choose the toolbar and top bar gradient: orange by default, blue when
 * "poll_color" is "blue", and then overridden by a "SECTION" extra. Back and the up arrow both
 * finish the activity.
 */
package it.obvara.tg5.activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.detail.PollFragment;
import it.obvara.tg5.custom.CustomFontTextView;
import it.mediaset.tg5.android.R;

public class PollActivity extends DetailBaseActivity
{
	public Toolbar toolbar2;
	public String pollColor;
	public CustomFontTextView subtitleView2;

	@Override
	public final void onBackPressed()
	{
		this.finish();
	}

	@Override
	public final void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);
		this.bottomNavigation.setVisibility(View.GONE);
		this.toolbar2 = findViewById(R.id.toolbar);
		// Orange is the default; the extras checks below may replace it.
		this.toolbar2.setBackgroundDrawable(this.getBaseContext().getResources()
				.getDrawable(R.drawable.orange_background_gradient));
		this.subtitleView2 = findViewById(R.id.toolbar_right_subtitle);
		Bundle bun = getIntent().getExtras();

		if (bun != null)
		{
			String str = bun.getString("TITLE");
			// A null or empty title becomes an empty subtitle.
			if (!TextUtils.isEmpty(str))
			{
				str = str.toUpperCase();
			} else {
				str = "";
			}
			this.subtitleView2.setText(str);
			String link = bun.getString("POLL_URL");
			pollColor = bun.getString("poll_color");

			if (!TextUtils.isEmpty(pollColor) && (pollColor.equals("blue")))
			{
				toolbar2.setBackgroundDrawable(getBaseContext().getResources()
						.getDrawable(R.drawable.blue_services_gradient));
				topBar.setBackgroundDrawable(getBaseContext().getResources()
						.getDrawable(R.drawable.blue_services_gradient));
			}
		}

		// Applied after the poll_color check, so a SECTION value wins; for example, poll_color
		// "blue" together with "SECTION_DAY" ends up orange.
		String textFlag = getIntent().getExtras().getString("SECTION");
		if (textFlag != null)
		{
			if (textFlag.equals("SECTION_OTHER_SERVICES"))
			{
				topBar.setBackgroundDrawable(getBaseContext().getResources()
						.getDrawable(R.drawable.blue_services_gradient));

				toolbar2.setBackgroundDrawable(getBaseContext().getDrawable(R.drawable.blue_services_gradient));

			} else if (textFlag.equals("SECTION_DAY"))
			{
				topBar.setBackgroundDrawable(getBaseContext().getResources()
						.getDrawable(R.drawable.orange_background_gradient));
				toolbar2.setBackgroundDrawable(getBaseContext().getDrawable(R.drawable.orange_background_gradient));
			}
		}

		try
		{
			this.setSupportActionBar(this.toolbar2);
			// The back arrow is tinted white before it becomes the up indicator; a
			// NullPointerException from a missing action bar is swallowed.
			Drawable backIcon = getResources().getDrawable(2131231543);
			backIcon.setColorFilter(
					getResources().getColor(R.color.dilatua_white), PorterDuff.Mode.SRC_ATOP);

			this.getSupportActionBar().setHomeAsUpIndicator(backIcon);
			this.getSupportActionBar().setHomeButtonEnabled(true);
			this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		catch (NoClassDefFoundError e)
		{
			e.getMessage();
		}
		catch (NullPointerException e)
		{
			e.getMessage();
		}

		Fragment fragment = new PollFragment();

		// The fragment receives the whole extras bundle, including "POLL_URL" and "TITLE", and
		// that bundle may be null.
		fragment.setArguments(bun);
		this.addFragment(fragment);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// The up button acts like back, which here just finishes.
		if(item.getItemId() == android.R.id.home){
			this.onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
}
