// Stand-in for android-image-picker's ImagePickerActivity (JitPack only): lists the device's MediaStore
// images, lets the user pick one or several (up to the configured limit) and returns them for ImagePicker.INSTANCE.getImages(Intent).
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerActivity extends Activity {
    private final List<Image> images = new ArrayList<>();
    private ImagePickerConfig config;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the mode and limit of the config are read here, so its theme and showCamera have no
        // effect in this stub, while the library's picker applies the theme and offers a camera
        // option.
        config = getIntent().getParcelableExtra(ImagePickerConfig.class.getSimpleName());
        if (config == null) config = new ImagePickerConfig();
        boolean single = config.mode == ImagePickerMode.SINGLE;

        List<String> names = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // MediaStore is queried at once, with no request for storage permission, unlike the
        // library's picker, which asks for that permission first.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                Image image = new Image(cursor.getLong(0), cursor.getString(1), cursor.getString(2));
                images.add(image);
                names.add(image.getName());
            }
        }

        listView = new ListView(this);
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, single
                ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_multiple_choice, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (single) {
                finishWith(images.subList(position, position + 1));
            } else if (listView.getCheckedItemCount() > config.limit) {
                listView.setItemChecked(position, false);
                Toast.makeText(this, "You can select " + config.limit + " photos.", Toast.LENGTH_SHORT).show();
            }
        });

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            List<Image> picked = new ArrayList<>();
            SparseBooleanArray checked = listView.getCheckedItemPositions();
            for (int i = 0; i < images.size(); i++) if (checked.get(i)) picked.add(images.get(i));
            finishWith(picked);
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (!single) root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private void finishWith(List<Image> picked) {
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(ImagePicker.EXTRA_SELECTED_IMAGES, new ArrayList<>(picked)));
        finish();
    }
}
