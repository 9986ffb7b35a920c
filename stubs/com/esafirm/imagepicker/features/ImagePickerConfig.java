// Stand-in for android-image-picker's ImagePickerConfig (JitPack only): the picker's settings, passed to
// ImagePickerActivity as a Parcelable extra named by this class's simple name.
package com.esafirm.imagepicker.features;

import android.os.Parcel;
import android.os.Parcelable;

public class ImagePickerConfig implements Parcelable {
    int theme;
    ImagePickerMode mode = ImagePickerMode.MULTIPLE;
    int limit = Integer.MAX_VALUE;
    boolean showCamera = true;

    public ImagePickerConfig() {}

    /** Theme resource. */
    public void setTheme(int theme) { this.theme = theme; }

    public void setMode(ImagePickerMode mode) { this.mode = mode; }

    /** Most images that may be picked. */
    public void setLimit(int limit) { this.limit = limit; }

    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(theme);
        dest.writeInt(mode.ordinal());
        dest.writeInt(limit);
        dest.writeInt(showCamera ? 1 : 0);
    }

    @Override
    public int describeContents() { return 0; }

    public static final Creator<ImagePickerConfig> CREATOR = new Creator<ImagePickerConfig>() {
        @Override
        public ImagePickerConfig createFromParcel(Parcel in) {
            ImagePickerConfig config = new ImagePickerConfig();
            config.theme = in.readInt();
            config.mode = ImagePickerMode.values()[in.readInt()];
            config.limit = in.readInt();
            config.showCamera = in.readInt() != 0;
            return config;
        }

        @Override
        public ImagePickerConfig[] newArray(int size) { return new ImagePickerConfig[size]; }
    };
}
