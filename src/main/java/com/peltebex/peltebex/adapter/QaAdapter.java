/*
 * Backs a list of Q&A posts. getView fills a recycled row with question, questioner and answer
 * text converted between Zawgyi and Unicode. It also sets the row's click targets: the card opens
 * QaDetailActivity, the share card opens a text share chooser, and the like card runs
 * onLikeClicked. A like or unlike calls the favorite API, and each response updates the Qa model's
 * favorite flag and re-tints the thumb icon through tintLikeButton. items, favoritesMode,
 * lastFavoriteId and lastToastTime are shared between getView and the asynchronous callbacks.
 */
package com.peltebex.peltebex.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonObject;
import com.google.myanmartools.ZawgyiDetector;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Qa;
import com.peltebex.peltebex.sync.SyncPostService;
import com.peltebex.peltebex.ui.LogInActivity;
import com.peltebex.peltebex.ui.QaDetailActivity;
import com.peltebex.peltebex.ui.widget.ZawgyiTextView;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.util.NetService;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;

public class QaAdapter extends BaseAdapter {

    Activity activity;
    /**
     * One detector is shared by every adapter instance and used for each text field that getView
     * converts.
     */
    private static final ZawgyiDetector zawgyiDetector = new ZawgyiDetector();
    private final LayoutInflater inflater;
    private final TinyDB prefs;
    /**
     * setItems replaces this with the caller's own list, addItems appends to it, and getItems
     * returns the same object, so changes made outside the adapter show after
     * notifyDataSetChanged.
     */
    private List items = new ArrayList<>();
    /**
     * While true, getView marks every shown item as favorited, and a successful unlike removes
     * that item from items.
     */
    private boolean favoritesMode = false;
    /**
     * Post id of the last successful add, with 0 until the first one; together with lastToastTime
     * it suppresses a repeated success toast for the same post.
     */
    private int lastFavoriteId = 0;
    /**
     * Millisecond time of the last favorite toast; the add and remove paths both read it, so a
     * toast from either one mutes the other for 3 seconds.
     */
    private long lastToastTime = 0;

    public QaAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.prefs = new TinyDB(activity);
    }

    /**
     * Passes the post id string under the "post_id" extra.
     */
    private void openDetail(Qa qa, View view) {
        Intent intent=new Intent(activity,QaDetailActivity.class);
        intent.putExtra("post_id",qa.getPostId());
        activity.startActivity(intent);
    }

    /**
     * Shares the post URL as plain text through a chooser titled with the share_using string.
     */
    private void shareQa(Qa qa, View view) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, qa.getPostUrl());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_using)));
    }

    /**
     * Toggles on the current model state. A favorite is removed through a RestAdapter built for
     * this call; otherwise it is added through Utils.addFavorite. Without login the user is sent
     * to LogInActivity with extras 1700 and 8.
     */
    private void onLikeClicked(Qa qa, ViewHolder holder, int position, View view) {
        // The stored "log_in" flag decides whether the favorite API is called at all.
        if (prefs.getBoolean("log_in")) {
            if (qa.getFavoriteStatus()){
                // A new RestAdapter is built on each click; addAuthHeaders adds the user_id and
                // user_api_key headers to every request it sends.
                final SyncPostService zService = new RestAdapter.Builder()
                        .setEndpoint("https://www.listings.example/apistable22596")
                        .setLogLevel(RestAdapter.LogLevel.NONE)
                        .setClient(new OkClient(new OkHttpClient()))
                        .setRequestInterceptor(QaAdapter.this::addAuthHeaders)
                        .build()
                        .create(SyncPostService.class);
                if (NetService.isNetworkAvailable(activity)) {
                    // The post id is parsed with Integer.parseInt, so a non-numeric id throws
                    // before any request is sent.
                    zService.removeFromFavorite(Integer.parseInt(qa.getPostId()), Integer.parseInt("9"), new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            // The response can arrive after the activity has closed; in that case
                            // nothing is updated or shown.
                            if (activity != null && !activity.isFinishing()) {
                                if (jsonObject != null) {
                                    if (jsonObject.get("success").getAsInt() == 1) {
                                        qa.setFavoriteStatus(false);
                                        tintLikeButton(holder, qa);
                                        // In favorites mode an unliked item leaves the list
                                        if (favoritesMode) {
                                            items.remove(qa);
                                            QaAdapter.this.notifyDataSetChanged();
                                            // Show at most one toast every 3 seconds
                                            if (System.currentTimeMillis() - lastToastTime > 3000) {
                                                lastToastTime = System.currentTimeMillis();
                                                ZgToast toast = new ZgToast(activity, Toast.LENGTH_SHORT);
                                                toast.setMessage(String.valueOf(Html.fromHtml(Utils.zawgyiToUnicode(jsonObject.get("success_msg").getAsString()))));
                                                toast.show();
                                            }
                                        }
                                    } else if (jsonObject.get("error").getAsInt() == 1) {
                                        qa.setFavoriteStatus(true);
                                        tintLikeButton(holder, qa);
                                        ZgToast toast = new ZgToast(activity);
                                        toast.setDefaultStyle();
                                        toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(
                                                jsonObject.get("error_msg").getAsString())).toString());
                                        toast.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            if (activity != null && !activity.isFinishing()) {
                                // A transport or HTTP failure leaves the post favorited and hands
                                // the error to Utils.handleRetrofitError under a label naming this
                                // path.
                                qa.setFavoriteStatus(true);
                                tintLikeButton(holder, qa);
                                Utils.handleRetrofitError(activity, retrofitError, "Property List (QaAdapter): Remove Favorite", new JsonObject());
                            }
                        }
                    });
                } else {
                    // Without a network, no request is sent and the favorite flag stays unchanged;
                    // only a toast is shown.
                    ZgToast toast = new ZgToast(activity);
                    toast.setDefaultStyle();
                    toast.setMessage(activity.getString(R.string.no_internet_connection));
                    toast.show();
                }
            } else {
                // Add path: the result arrives through this callback once Utils.addFavorite
                // completes.
                Callback<JsonObject> callback = new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        if (!activity.isFinishing()) {
                            ZgToast toast = new ZgToast(activity, Toast.LENGTH_SHORT);
                            if (jsonObject.get("success").getAsInt() == 1) {
                                // Example: liking post 42 at t=0 shows a toast and records 42.
                                // Liking 42 again at t=5000 shows none because the id matches.
                                // Liking 57 at t=2000 shows none because 2000 is not > 3000.
                                if ((System.currentTimeMillis() - lastToastTime > 3000) && (lastFavoriteId != Integer.parseInt(qa.getPostId()))) {
                                    toast.setMessage(Html.fromHtml(Utils.zawgyiToUnicode(
                                            jsonObject.get("success_msg").getAsString())).toString());
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                }
                                // Both values are recorded on every success, even when the toast
                                // was skipped, so rapid likes keep pushing the quiet window
                                // forward.
                                lastFavoriteId = Integer.parseInt(qa.getPostId());
                                lastToastTime = System.currentTimeMillis();
                                qa.setFavoriteStatus(true);
                                tintLikeButton(holder, qa);
                            } else {
                                // Any success value other than 1 counts as a failed add; error_msg
                                // is shown converted but without HTML parsing.
                                qa.setFavoriteStatus(false);
                                tintLikeButton(holder, qa);
                                toast.setDefaultStyle();
                                toast.setMessage(Utils.zawgyiToUnicode(jsonObject.get("error_msg").getAsString()));
                                toast.show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (activity != null && !activity.isFinishing()) {
                            qa.setFavoriteStatus(false);
                            tintLikeButton(holder, qa);
                            Utils.handleRetrofitError(activity, retrofitError, "Property List (QaAdapter): Add Favorite", new JsonObject());
                        }
                    }
                };
                Utils.addFavorite(activity, "9", "0", qa.getPostId(), callback);
            }
        } else {
            Intent intent = new Intent(activity, LogInActivity.class);
            intent.putExtra("comingFrom", 1700);
            intent.putExtra("tab_position", 8);
            activity.startActivity(intent);
        }
    }

    /**
     * Reuses the button's current left drawable, or loads ic_thumb_up when none is set. mutate()
     * gives this view its own drawable state, so the color filter does not reach other views that
     * share the drawable. The icon is orange_900 when favorited and grey_600 otherwise.
     */
    private void tintLikeButton(ViewHolder viewHolder, Qa qa) {
        Drawable dLeft = viewHolder.mLikeButton.getCompoundDrawables()[0];
        Drawable leftDrawable;
        if (dLeft != null) {
            leftDrawable = dLeft.mutate();
        } else {
            leftDrawable = activity.getResources().getDrawable(R.drawable.ic_thumb_up).mutate();
        }
        if (qa.getFavoriteStatus()) {
            leftDrawable.setColorFilter((activity.getResources().getColor(R.color.orange_900)), PorterDuff.Mode.SRC_IN);
            viewHolder.mLikeButton.setCompoundDrawables(leftDrawable, null, null, null);
        } else {
            leftDrawable.setColorFilter(activity.getResources().getColor(R.color.grey_600), PorterDuff.Mode.SRC_IN);
            viewHolder.mLikeButton.setCompoundDrawables(leftDrawable, null, null, null);
        }
    }

    /**
     * The preferences are read on each request, so a login change takes effect without rebuilding
     * the adapter.
     */
    private void addAuthHeaders(RequestInterceptor.RequestFacade request) {
        request.addHeader("user_id", String.valueOf(prefs.getInt("user_id")));
        request.addHeader("user_api_key", prefs.getString("user_api_key"));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it does not stay with an item when the list changes.
        return i;
    }

    /**
     * A recycled row keeps its ViewHolder in its tag, so inflation and view lookup happen only for
     * new rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.list_item_qa, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Qa qa = (Qa) getItem(position);
        // Every listener is set again on each bind, so a recycled row acts on its current Qa
        // rather than the one it first showed.
        holder.mMainContainer.setOnClickListener(view -> openDetail(qa, view));
        holder.mNewsTitle.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, qa.getPostQuestionDescription())));
        holder.mCompanyAddress.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, qa.getPostShortAnswer())));
        holder.mQuestioner.setText(Html.fromHtml(Utils.zawgyiToUnicodeWithDetector(zawgyiDetector, qa.getPostQuetioner())));
        // When a Unicode font is needed, all three texts are overwritten with their
        // unicodeToZawgyi versions, which replaces the conversions made just above.
        if (Utils.isUnicodeFontNeeded()) {
            holder.mNewsTitle.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, qa.getPostQuestionDescription())));
            holder.mCompanyAddress.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, qa.getPostShortAnswer())));
            holder.mQuestioner.setText(Html.fromHtml(Utils.unicodeToZawgyiWithDetector(zawgyiDetector, qa.getPostQuetioner())));
        }
        holder.cvShare.setOnClickListener(view -> shareQa(qa, view));
        // This writes the favorite flag into the model itself, before the tint reads it.
        if (favoritesMode) {
            qa.setFavoriteStatus(true);
        }
        tintLikeButton(holder, qa);
        holder.cvLike.setOnClickListener(view -> onLikeClicked(qa, holder, position, view));
        return convertView;
    }

    /**
     * Appends to the current list, which may be a list passed in earlier through setItems.
     */
    public void addItems(List list) {
        items.addAll(list);
        QaAdapter.this.notifyDataSetChanged();
    }

    /**
     * The adapter is not refreshed here; the mode applies to rows as getView draws them.
     */
    public void setFavoritesMode(boolean favoritesMode) {
        this.favoritesMode = favoritesMode;
    }

    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
        QaAdapter.this.notifyDataSetChanged();
    }

    /**
     * ButterKnife.bind fills these fields through QaAdapter$ViewHolder_ViewBinding, and a lookup
     * throws if any of the ids is missing from list_item_qa.
     */
    static class ViewHolder {
        @BindView(R.id.tv_qa_question)
        ZawgyiTextViewWithBold mNewsTitle;
        @BindView(R.id.tv_qa_questioner)
        ZawgyiTextView mQuestioner;
        @BindView(R.id.tv_qa_answer)
        ZawgyiTextView mCompanyAddress;
        @BindView(R.id.container_qa)
        CardView mMainContainer;
        @BindView(R.id.tv_like)
        ZawgyiTextView mLikeButton;
        @BindView(R.id.cv_like)
        MaterialCardView cvLike;
        @BindView(R.id.cv_share)
        MaterialCardView cvShare;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
