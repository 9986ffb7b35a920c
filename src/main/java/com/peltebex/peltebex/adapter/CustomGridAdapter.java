/*
 * Shows picked images as cells of a dynamic grid, passing the image list and column count to
 * BaseDynamicGridAdapter. For each cell, getView decodes the image file from its path at reduced
 * size, rotates it to match its EXIF orientation tag, and puts the result in the cell's ImageView.
 * If reading or rotating fails, the user sees a toast and the failure is reported through
 * Utils.reportFailedResponse with the file path. Read-storage permission is also requested when
 * the error says permission was denied.
 */
package com.peltebex.peltebex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.darsh.multipleimageselect.models.Image;
import com.google.gson.JsonObject;
import com.peltebex.peltebex.R;
import com.peltebex.peltebex.ui.widget.ZgToast;
import com.peltebex.peltebex.ui.widget.customgridview.BaseDynamicGridAdapter;
import com.peltebex.peltebex.util.Utils;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseDynamicGridAdapter {

    public CustomGridAdapter(Context context, ArrayList mImages, int columnCount) {
        super(context, mImages, columnCount);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CustomGridAdapter.ViewHolder holder;
        if (convertView == null) {
            // With a null parent, the layout_ attributes on the item's root view are not turned
            // into layout params.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.grid_image_item, null, false);
            holder = new CustomGridAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CustomGridAdapter.ViewHolder) convertView.getTag();
        }

        Bitmap bitmap;
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2: a 3000x4000
        // photo is decoded at about 1500x2000.
        bfo.inSampleSize = 3;
        bfo.inPreferQualityOverSpeed = false;

        // decodeFile returns null when the file cannot be decoded. bitmap.getWidth() below then
        // throws, the catch block runs, and the cell is given a null bitmap.
        bitmap = BitmapFactory.decodeFile(((Image) getItem(position)).path, bfo);

        // Rotate the decoded bitmap according to its EXIF orientation
        try {
            ExifInterface exif = new ExifInterface(((Image) getItem(position)).path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();

            // Only these three orientations change the matrix. Any other value, including mirrored
            // ones, leaves it as identity, and the image is shown unrotated.
            if ((orientation == ExifInterface.ORIENTATION_ROTATE_90)) {
                matrix.postRotate(90);
            } else if ((orientation == ExifInterface.ORIENTATION_ROTATE_180)) {
                matrix.postRotate(180);
            } else if ((orientation == ExifInterface.ORIENTATION_ROTATE_270)) {
                matrix.postRotate(270);
            }
            // For 90 or 270 degrees the result's width and height are swapped relative to the
            // decoded bitmap; filter true smooths the resampled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        } catch (Exception e) {
            ZgToast customToast = new ZgToast(getContext());
            customToast.setDefaultStyle();
            customToast.setMessage("Cannot rotate image");
            customToast.setAccentTextColor();
            customToast.setDuration(Toast.LENGTH_SHORT);
            customToast.setGravity(Gravity.CENTER, 0, 0);
            customToast.show();

            // This fallback text is reported only when the exception carries no localized message.
            String message = "Rotate Image In Phone Before Upload To Server";
            if (e.getLocalizedMessage() != null) {
                message = e.getLocalizedMessage();
            }

            JsonObject json = new JsonObject();
            json.addProperty("imageFile", ((Image) getItem(position)).path);
            Utils.reportFailedResponse(getContext(), "CustomGridAdapter : Photo Rotate", message, false, json, ((Image) getItem(position)).path);
            // Permission is requested only on API 23 and above, only when the message mentions
            // "permission denied", and only while READ_EXTERNAL_STORAGE is not granted. The cast
            // requires the grid's context to be an Activity, whose permission-result callback
            // receives request code 666.
            if (message.toLowerCase().contains("permission denied") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 666);
                }
            }

        }

        holder.img.setImageBitmap(bitmap);

        return convertView;
    }

    /**
     * Stored in each cell's tag so a recycled cell reuses its bound ImageView; ButterKnife fills
     * the field in the constructor.
     */
    public class ViewHolder {
        @BindView(R.id.img_2)
        ImageView img;

        public ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
