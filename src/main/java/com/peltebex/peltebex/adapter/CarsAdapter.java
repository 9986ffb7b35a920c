package com.peltebex.peltebex.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.model.Car;
import com.peltebex.peltebex.ui.widget.ZawgyiTextViewWithBold;
import com.peltebex.peltebex.util.TinyDB;
import com.peltebex.peltebex.util.Utils;

import java.util.List;

public class CarsAdapter extends RecyclerView.Adapter<CarsAdapter.ViewHolder> {

    private final int type;
    private final Context context;
    private final List cars;

    /**
     * Built once per adapter and read on every bind, so a language change shows up as rows are
     * rebound.
     */
    TinyDB tinyDb;

    public CarsAdapter(Context context,int type,List cars) {
        this.context = context;
        this.cars = cars;
        this.type = type;
        tinyDb = new TinyDB(context);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgCar)
        AppCompatImageView imgCar;
        @BindView(R.id.tvTitle)
        ZawgyiTextViewWithBold tvTitle;
        @BindView(R.id.tvPrice)
        ZawgyiTextViewWithBold tvPrice;
        @BindView(R.id.cvCarSale)
        MaterialCardView cvCarSale;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // A list element that is not a Car throws ClassCastException here.
        final Car car = (Car) cars.get(position);

        // Assumes each car has at least one image, since an empty image list makes get(0) throw
        // IndexOutOfBoundsException; the sample drawables cover loading and failed loads.
        Glide.with(context)
                .load(car.getImages().get(0).getMedium())
                .placeholder(R.drawable.sample)
                .error(R.drawable.sample_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(viewHolder.imgCar);

        viewHolder.tvTitle.setText(car.getTitle());

        if (Utils.isEnglishCulture(tinyDb)) {
            String price;
            // Only a positive price is shown as a number: 25000 gives the Utils.toInt result, a
            // space and the price label, while 0 or a negative value shows the no-price string
            // instead.
            if (car.getPrice() > 0) {
                price = Utils.toInt(car.getPrice()) + " " + context.getString(R.string.item_price_en);
            } else {
                price = context.getString(R.string.item_no_price_en);
            }
            viewHolder.tvPrice.setText(price);
        } else {
            String price;
            if (car.getPrice() > 0) {
                price = Utils.toInt(car.getPrice()) + " " + context.getString(R.string.item_price_my);
            } else {
                price = context.getString(R.string.item_no_price_my);
            }
            viewHolder.tvPrice.setText(price);
        }



        // Each bind replaces the listener left from the card's previous row, so a tap opens this
        // row's car.
        viewHolder.cvCarSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDetailIntent(car);
            }
        });
    }

    private void startDetailIntent(Car car) {
        // The detail link always carries this fixed label as its type parameter.
        String viewName = "Latest Cars";
        Uri uri = new Uri.Builder()
                .scheme("carsads")
                .authority("itemdetail")
                .appendQueryParameter("slug", car.getSlug())
                .appendQueryParameter("type", viewName)
                .build();
        // ACTION_VIEW on this URI reaches whichever activity declares a filter for scheme carsads
        // with host itemdetail.
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            // No app handles the deep link, so open the store page instead
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.carlistings")));
        }
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, so an id does not follow its car when the list changes order.
        return i;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Passing the parent with attachToRoot false applies the card's layout params and leaves
        // attaching to RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_cars_sale, viewGroup, false);

        return new ViewHolder(v);
    }
}
