/*
 * Fills recycled list rows, each showing an agency's name, address, optional profile picture and
 * rank label, and opens AgentDetailActivity when a row's card is tapped. setAgencies replaces the
 * data and addAgencies appends to it; both call notifyDataSetChanged so the list asks getView
 * again. getView takes each row's ViewHolder from the view tag. It converts the name and address
 * between Zawgyi and Unicode with one shared ZawgyiDetector, as Utils.isUnicodeFontNeeded decides.
 */
package com.peltebex.peltebex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Agency;
import com.peltebex.peltebex.ui.AgentDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AgentsAdapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty, so getCount returns 0 before any data arrives.
     */
    private List agencies = new ArrayList();

    static class ViewHolder {

        @BindView(R.id.tvAgencyItem)
        ZawgyiTextViewWithBold mNewsTitle;
        @BindView(R.id.imgAgencyItem)
        ImageView mItemImage;
        @BindView(R.id.tvAgencyAddrItem)
        ZawgyiTextView mCompanyAddress;
        @BindView(R.id.featureAd)
        ImageView mFeatureAd;
        @BindView(R.id.cvAgentItem)
        MaterialCardView mMainContainer;
        @BindView(R.id.cvAgentItemImg)
        CardView cardViewAgentItemImg;
        @BindView(R.id.tvRankStatus)
        ZawgyiTextViewWithBold tvRankStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One detector, made when the class loads, serves every instance and call.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();

    public AgentsAdapter(Context context, int tabPosition) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.tabPosition = tabPosition;
    }

    private void openAgentDetail(Agency agency, View view){

        // Only the tab position and agency id are sent; the View argument is not read.
        Intent intent = new Intent(context, AgentDetailActivity.class);

        intent.putExtra("tab_position", tabPosition);
        // The agency id goes under the "post_id" key, the same key AgentSaleListAdapter uses for
        // post ids.
        intent.putExtra("post_id", agency.getAgencyId());

        context.startActivity(intent);
    }

    public void addAgencies(List agencies){
        // Appends to the current list, which after setAgencies is the caller's own list, so the
        // caller sees the added items too.
        this.agencies.addAll(agencies);
        notifyDataSetChanged();
    }

    public List getAgencies(){
        // Returns the live list, not a copy; changes made through it show only after
        // notifyDataSetChanged.
        return this.agencies;
    }

    public void setAgencies(List agencies){
        // Keeps the caller's list by reference; a null list would make getCount throw
        // NullPointerException.
        this.agencies = agencies;
        notifyDataSetChanged();
    }

    public int getCount() {
        return agencies.size();
    }

    public Object getItem(int pos) {
        return agencies.get(pos);
    }

    public long getItemId(int pos) {
        // The position doubles as the row id.
        return pos;
    }

    private final LayoutInflater inflater;
    private final int tabPosition;

    public View getView(final int position, View v, ViewGroup parent) {

        final ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a row is first inflated.
        if (v != null) {
            holder = (AgentsAdapter.ViewHolder) v.getTag();
        } else {
            v = inflater.inflate(R.layout.agent_item, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        }
        final Agency agency = (Agency) getItem(position);

        // The listener is set on every call, so a reused row opens the agency now at this
        // position.
        holder.mMainContainer.setOnClickListener(v1 -> openAgentDetail(agency, v1));

        if (agency.getAgencyName() == null) {
            holder.mNewsTitle.setVisibility(View.GONE);
        } else {
            holder.mNewsTitle.setVisibility(View.VISIBLE);
            // The name is converted to Unicode and a space is added; that space is the character
            // the blue mark span replaces below.
            holder.mNewsTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, agency.getAgencyName()) + " "));
            if(Utils.isUnicodeFontNeeded()){
                // On phones that need it, the Unicode name is turned back into Zawgyi, overwriting
                // the text set just above; the trailing space is added again.
                holder.mNewsTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, agency.getAgencyName())) + " "));
            }
            if(agency.isHasBlueMark()){
                // Replace the trailing space with the blue mark icon
                Drawable img = context.getResources().getDrawable(R.drawable.ic_bluemark_white_18dp);
                // The left edge at 15 pixels leaves a gap before the icon, and the icon keeps its
                // own width and height.
                img.setBounds(15, 0, 15 + img.getIntrinsicWidth(), img.getIntrinsicHeight());
                ImageSpan imgSpan = new ImageSpan(img, ImageSpan.ALIGN_BASELINE);

                SpannableString spannableString;
                spannableString = new SpannableString(holder.mNewsTitle.getText());
                // The span covers only the last character: for the title "ABC " of length 4 it
                // runs from 3 to 4, so the icon is drawn in place of the space.
                spannableString.setSpan(imgSpan, holder.mNewsTitle.getText().length() - 1, (holder.mNewsTitle.getText().length()), 0);
                holder.mNewsTitle.setText(spannableString);
            }
        }

        // Unlike the name, the address has no null check and its view is never hidden.
        holder.mCompanyAddress.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, agency.getAgencyAddress())));
        if(Utils.isUnicodeFontNeeded()){
            holder.mCompanyAddress.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, agency.getAgencyAddress())));
        }

        // Only a flag of 1 shows the picture; any other value hides the whole image card.
        if (agency.getAgencyHasProfilePic() == 1){
            holder.cardViewAgentItemImg.setVisibility(View.VISIBLE);
            // 100 dp becomes device pixels, for example 300 at density 3.0, and is used for both
            // sides so the image is requested as a square of that size.
            int pxHeight = Utils.dpToPx(context, 100);

            Glide.with(context)
                    .load(agency.getAgencyProfilePicPath()).override(pxHeight,pxHeight)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.mItemImage);
        }else{
            holder.cardViewAgentItemImg.setVisibility(View.GONE);
        }

        // Ranks 1 and 2 pick an icon and colour, and any other value hides the label. Its text is
        // replaced when the rank string is non-empty; otherwise the label text is cleared.
        if(agency.getAgencyRankStatus() == 1){
            holder.tvRankStatus.setVisibility(View.VISIBLE);

            holder.tvRankStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_express_bus_24dp, 0, 0, 0);

            // Rank 1 uses blue text and the bus icon; rank 2 below uses red text and the cup icon.
            holder.tvRankStatus.setTextColor(context.getResources().getColor(R.color.css_blue_600));

            if(agency.getAgencyRankString() != null && !agency.getAgencyRankString().equals("")){
                holder.tvRankStatus.setText(agency.getAgencyRankString());
            }else{
                // Clearing matters on a reused row, which would otherwise keep the previous
                // agency's rank text.
                holder.tvRankStatus.setText("");
            }
        }else if(agency.getAgencyRankStatus() == 2){
            holder.tvRankStatus.setVisibility(View.VISIBLE);

            holder.tvRankStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cup_24dp, 0, 0, 0);
            holder.tvRankStatus.setTextColor(context.getResources().getColor(R.color.css_red_700));

            if(agency.getAgencyRankString() != null && !agency.getAgencyRankString().equals("")){
                holder.tvRankStatus.setText(agency.getAgencyRankString());
            }else{
                holder.tvRankStatus.setText("");
            }
        }else{
            holder.tvRankStatus.setVisibility(View.GONE);
        }

        return v;
    }

}
