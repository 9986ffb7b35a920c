/*
 * Feeds an AdapterView with upcoming-event posts, each row showing a title, date, place, photo and
 * view and share buttons. getView reuses a row and its ViewHolder through the view tag. It takes
 * the button labels from English or Zawgyi strings depending on the culture saved in TinyDB,
 * converts text to Zawgyi when Utils reports this is needed, and loads the photo with Glide.
 * Tapping the card or the view button goes through openPostUrl, and the share button sends the
 * post URL as plain text. setEvents replaces the list and refreshes the rows.
 */
package com.peltebex.peltebex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.R2;
import com.peltebex.peltebex.model.Post;
import com.peltebex.peltebex.ui.AdWebViewActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UpcomingEventAdapter extends BaseAdapter {
    /**
     * Raw list that starts empty; getItem casts its elements to Post.
     */
    private List events;
    private final Activity activity;
    private final LayoutInflater inflater;
    private final TinyDB tinyDb;
    /**
     * A single ZawgyiDetector is shared by all adapter instances and passed to every conversion
     * call.
     */
    private static final ZawgyiDetector detector = new ZawgyiDetector();

    static class ViewHolder {
        @BindView(R2.id.maincontainer)
        CardView mainContainer;
        @BindView(R2.id.ivEventPhoto)
        AppCompatImageView ivEventPhoto;
        @BindView(R2.id.tv_property_title)
        ZawgyiTextViewWithBold tvEventTitle;
        @BindView(R2.id.tvEventDate)
        ZawgyiTextView tvEventDate;
        @BindView(R2.id.tvEventPlace)
        ZawgyiTextView tvEventPlace;
        @BindView(R2.id.tvViewButton)
        ZawgyiTextView tvViewButton;
        @BindView(R2.id.tvShareButton)
        ZawgyiTextView mShareButton;
        @BindView(R2.id.cvShare)
        MaterialCardView cvShare;
        @BindView(R2.id.cvView)
        MaterialCardView cvView;

        /**
         * This holder is a plain object, not a RecyclerView holder. bind fills its annotated
         * fields from the row view once, when the row is first inflated.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    public UpcomingEventAdapter(Activity activity) {
        this.activity = activity;
        events = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
        tinyDb = new TinyDB(activity);
    }

    /**
     * Swaps in the caller's list without copying it, then notifyDataSetChanged makes the attached
     * view redraw its rows from the new list.
     */
    public void setEvents(List events) {
        this.events = events;
        notifyDataSetChanged();
    }

    @Override
    public Post getItem(int position) {
        return (Post) events.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return events.size();
    }


    /**
     * Opens the URL only when NetService reports a network. On success it finishes the hosting
     * activity right after starting AdWebViewActivity, with back_btn set to true.
     */
    private void openPostUrl(Post post) {
        if (NetService.isNetworkAvailable(activity)) {
            Intent intent = new Intent(activity, AdWebViewActivity.class);

            intent.putExtra("back_btn", true);
            intent.putExtra("url", post.getPostUrl());
            activity.startActivity(intent);
            activity.finish();
        } else {

            // With no network, a toast shows the no-connection message, and the current screen
            // stays open.
            ZgToast zgToast = new ZgToast(activity);
            zgToast.setDefaultStyle();
            zgToast.setMessage(activity.getString(R.string.no_internet_connection));
            zgToast.show();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled row already carries the ViewHolder tagged when it was inflated below, so the
        // views are not looked up again.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_upcoming_event, parent, false);

            holder = new ViewHolder(convertView);

            // Tag the holder to the convertView
            convertView.setTag(holder);
        }

        // The labels are set on every call because a recycled row may still hold text set under
        // another culture.
        if(Utils.isEnglishCulture(tinyDb)){
            holder.mShareButton.setText(activity.getString(R.string.share));
            holder.tvViewButton.setText(activity.getString(R.string.view));
        }else{
            holder.mShareButton.setText(activity.getString(R.string.share_zg));
            holder.tvViewButton.setText(activity.getString(R.string.view_zg));

            // When Utils says the Unicode-font path is needed, the _zg strings are run through the
            // converter, overwriting the labels set just above.
            if(Utils.isUnicodeFontNeeded()) {
                holder.mShareButton.setText(Utils.unicodeToZawgyiWithDetector(detector, activity.getString(R.string.share_zg)));
                holder.tvViewButton.setText(Utils.unicodeToZawgyiWithDetector(detector, activity.getString(R.string.view_zg)));
            }
        }


        final Post post = getItem(position);
        holder.tvEventTitle.setText(post.getPostTitle());
        holder.tvEventDate.setText(post.getEventDate());
        holder.tvEventPlace.setText(post.getEventPlace());
        // Same rule for post text: the plain setText calls above are replaced by the converted
        // title, date and place.
        if(Utils.isUnicodeFontNeeded()) {
            holder.tvEventTitle.setText(Utils.unicodeToZawgyiWithDetector(detector, post.getPostTitle()));
            holder.tvEventDate.setText(Utils.unicodeToZawgyiWithDetector(detector, post.getEventDate()));
            holder.tvEventPlace.setText(Utils.unicodeToZawgyiWithDetector(detector, post.getEventPlace()));
        }

        // Both click listeners are rebound on each call and capture this row's post, so a recycled
        // row never opens an earlier post.
        holder.mainContainer.setOnClickListener(v -> openPostUrl(post));
        holder.cvView.setOnClickListener(v -> openPostUrl(post));

        Glide
                .with(activity)
                .load(getItem(position).getEventPhotoStr())
                .placeholder(R.drawable.ic_house)
                .error(R.drawable.ic_house_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.ivEventPhoto);

        // This listener reads getItem(position) at click time, not at bind time. If setEvents has
        // swapped the list since the bind, it shares whatever post now sits at that position.
        holder.cvShare.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            String url = getItem(position).getPostUrl();
            sendIntent.putExtra(Intent.EXTRA_TEXT, url);
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.share_to)));
        });

        return convertView;
    }


}
