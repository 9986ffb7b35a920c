/*
 * Base list adapter that owns the backing list, context, layout inflater and square thumbnail size
 * shared by the album and image grid adapters; subclasses only supply getView.
 */
package com.peltebex.peltebex.selectmultipleimages.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class CustomGenericAdapter<T> extends BaseAdapter {
    /**
     * Width and height in pixels applied to each thumbnail; 0 until setImageSize is called.
     */
    protected int imageSize;
    protected ArrayList<T> items;
    protected Context context;
    protected LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context Context
     * @param items   ArrayList
     */
    public CustomGenericAdapter(Context context, ArrayList<T> items) {

        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Release resources
     */
    public void release() {

        items = null;
        context = null;
    }

    /**
     * Set image size
     *
     * @param size size
     */
    public void setImageSize(int size) {

        this.imageSize = size;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }
}
