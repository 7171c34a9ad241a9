/*
 * Shows a flat, expandable list of news items in a RecyclerView, taken from a response grouped by
 * day. The constructor flattens the days' items into one list and copies each day's date string
 * into its items' link field, changing those NewsItem objects in place. Binding turns that date
 * into a localized weekday, day and month label and resets the row to collapsed. The view holder
 * then switches between collapsed and expanded with short animations on each tap of the row or its
 * button.
 */
package ui.ultimaora;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.mediaset.tg5.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.news.model.NewsDay;
import app.news.model.NewsResponse;
import app.news.model.NewsItem;

public final class UltimaOraAdapter extends RecyclerView.Adapter<UltimaOraAdapter.UltimaOraViewHolder>
{
    /**
     * The list stays null when the response or its data is null, and getItemCount treats that as
     * zero rows.
     */
    public ArrayList items = null;

    public UltimaOraAdapter(NewsResponse newsResponse) {

        if(newsResponse != null && newsResponse.getData() != null)
        {
            items = new ArrayList();

            for (int i = 0; i < newsResponse.getData().getDays().size(); i++)
            {
                NewsDay day = (NewsDay) newsResponse.getData().getDays().get(i);

                for(int n = 0; n < day.getNews().size(); n ++)
                {
                    // each item carries its day's date for the header row
                    ((NewsItem) day.getNews().get(n)).link = day.getData();
                }

                // Items keep the order of the days, then their order within each day.
                items.addAll(day.getNews());
            }
        }
    }

    @Override
    public int getItemCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(UltimaOraViewHolder viewHolder, int i)
    {
        UltimaOraAdapter.UltimaOraViewHolder holder = viewHolder;
        NewsItem ultimaOraItem = (NewsItem) items.get(i);

        TextView dateTextView = holder.dateText;
        View spaceButton = holder.spaceButton;

        // Holders are recycled, so the arrow angle, the content visibility (8 is View.GONE) and
        // the expanded flag left by a previous item are reset to collapsed here.
        spaceButton.setRotation(0);
        holder.contentContainer.setVisibility(8);
        holder.expanded = false;

        {
            String dateString  = ultimaOraItem.link;

            // The stored date is expected as year/month/day with slashes. Any other shape throws
            // ParseException and hides the date label.
            SimpleDateFormat spf=new SimpleDateFormat("yyyy/MM/dd");
            Date newDate=new Date();
            try
            {
                newDate = spf.parse(dateString);

                // Weekday and month names come from the default locale, and their first letter is
                // uppercased, so the label reads like "<Weekday> <dd> <Month>".
                SimpleDateFormat spf2 = new SimpleDateFormat("EEEE");
                dateString = spf2.format(newDate);

                dateString = dateString.substring(0, 1).toUpperCase() + dateString.substring(1);

                spf=new SimpleDateFormat("dd");
                dateString += " " + spf.format(newDate);

                spf = new SimpleDateFormat("MMMM");
                String monthString = spf.format(newDate);
                monthString = monthString.substring(0, 1).toUpperCase() + monthString.substring(1);



                dateString += " " + monthString;

                dateTextView.setText(dateString);
                dateTextView.setVisibility(View.VISIBLE);
            }
            catch(ParseException ex)
            {
                dateTextView.setVisibility(View.GONE);
            }
        }

        holder.spaceText.setText(ultimaOraItem.getTime());
        holder.titleText.setText(ultimaOraItem.getTitle());
        holder.contentText.setText(ultimaOraItem.getText());
        // The button shares the holder's listener with the whole row, so tapping either one
        // toggles the row the same way.
        spaceButton.setOnClickListener(holder);
    }

    @Override
    public UltimaOraViewHolder onCreateViewHolder(ViewGroup parent, int i)
    {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ultimaora, parent,
                false);
        return new UltimaOraViewHolder(view);
    }

    public static final class UltimaOraViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public final RelativeLayout contentContainer;
        public final TextView contentText;
        public final TextView dateText;
        public final ImageView spaceButton;
        public final TextView spaceText;
        public final TextView titleText;

        /**
         * Tracks whether the content is shown. onClick flips it, and onBindViewHolder sets it back
         * to false.
         */
        public boolean expanded = false;

        public UltimaOraViewHolder(View view) {
            super(view);

            RelativeLayout timeSpaceLayout = (RelativeLayout) view.findViewById(R.id
                    .time_space);
            contentContainer = (RelativeLayout) view.findViewById(R.id.content_container);
            dateText = (TextView) view.findViewById(R.id.date_text);
            titleText = (TextView) view.findViewById(R.id.title_ultimaora);
            contentText = (TextView) view.findViewById(R.id.content_text);
            spaceText = (TextView) view.findViewById(R.id.space_text);
            spaceButton = (ImageView) view.findViewById(R.id.space_btn);

            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // A single-value ofFloat animates from the view's current value, so each branch starts
            // from wherever the last animation left the arrow and the alpha.
            if (!expanded)
            {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator btnRotateAnimation = ObjectAnimator
                        .ofFloat(spaceButton, View.ROTATION, new float[]{180.0F});
                btnRotateAnimation.setDuration(150L);

                ObjectAnimator contentAlphaAnimation = ObjectAnimator
                        .ofFloat(contentContainer, View.ALPHA, new float[]{1.0F});
                contentAlphaAnimation.setDuration(300L);

                animatorSet.playTogether(btnRotateAnimation, contentAlphaAnimation);
                animatorSet.start();

                // The container is made visible at once so the fade to full opacity can be seen.
                // The arrow turns to 180 degrees in 150 ms while the fade takes 300 ms.
                contentContainer.setVisibility(View.VISIBLE);

                // The flag is set before the animation ends, so another tap mid-animation starts
                // the opposite branch straight away.
                expanded = true;
                titleText.getText().toString();
            }
            else
            {
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator btnRotateAnimation = ObjectAnimator
                        .ofFloat(spaceButton, View.ROTATION, new float[]{0.0F});
                btnRotateAnimation.setDuration(250L);

                ObjectAnimator contentAlphaAnimation = ObjectAnimator
                        .ofFloat(contentContainer, View.ALPHA, new float[]{0.0F});
                contentAlphaAnimation.setDuration(300L);

                // GONE is applied only when the set ends, after the 300 ms fade, so the content
                // fades out before it leaves the layout. Android also calls onAnimationEnd after a
                // cancel.
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public final void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public final void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public final void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public final void onAnimationEnd(Animator animator) {
                        contentContainer.setVisibility(View.GONE);
                    }
                });

                animatorSet.playTogether(btnRotateAnimation, contentAlphaAnimation);
                animatorSet.start();

                expanded = false;
                titleText.getText().toString();
            }
        }
    }
}
