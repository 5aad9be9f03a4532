/*
 * Loads every image path from the MediaStore into paths, newest first, shows them in a grid, and
 * keeps chosen paths in selected. Grid taps toggle a path in selected within the max limit, and
 * each change redraws the grid so chosen cells fade. The done button, or a single tap in one-image
 * mode, turns selected into PhotoModel objects returned to the caller; the back button finishes
 * without a result.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.callario.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从手机图库选图片。传入 "key_max"（最多几张）、"selected_imgs"（已选的路径），
 * 结果以 "photos"（ArrayList<PhotoModel>）返回；只能选一张时点一下就返回
 */
public class PhotoSelectorActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final List<String> paths = new ArrayList<String>();
    /**
     * Paths in the order chosen; preset paths come first and are returned even if the gallery
     * query did not list them.
     */
    private final ArrayList<String> selected = new ArrayList<String>();
    private int max;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoselector_main);
        // Falls back to 9 when the caller passes no limit.
        max = getIntent().getIntExtra("key_max", 9);
        ArrayList<String> preset = getIntent().getStringArrayListExtra("selected_imgs");
        if (preset != null) {
            selected.addAll(preset);
        }
        // Only the DATA column, the file path, is read; sorting by DATE_ADDED DESC puts the newest
        // images first.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        // Each cell is a square one third of the screen width, e.g. a 1080 px wide screen gives
        // 360 px cells.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public String getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid passes one in; otherwise creates and
                // sizes a new ImageView.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(PhotoSelectorActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                ImageLoader.getInstance().displayImage("file://" + getItem(position), image);
                // Alpha is set on every bind because a recycled view still carries the previous
                // cell's alpha.
                image.setAlpha(selected.contains(getItem(position)) ? 0.4f : 1f);
                return image;
            }
        };
        GridView grid = (GridView) findViewById(R.id.photoselector_grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        findViewById(R.id.photoselector_back).setOnClickListener(this);
        findViewById(R.id.photoselector_done).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        // With max 1 a tap replaces any preset choice and returns at once.
        if (max == 1) {
            selected.clear();
            selected.add(path);
            finishWithResult();
        } else if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < max) {
            selected.add(path);
        } else {
            Toast.makeText(this, getString(R.string.photoselector_max, max), Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.photoselector_done) {
            finishWithResult();
        } else {
            // Any other clicked view, here the back button, finishes with the default canceled
            // result.
            finish();
        }
    }

    private void finishWithResult() {
        ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();
        for (String path : selected) {
            photos.add(new PhotoModel(path));
        }
        // PhotoModel is Serializable, so the ArrayList travels as a serializable extra under
        // "photos".
        setResult(RESULT_OK, new Intent().putExtra("photos", photos));
        finish();
    }
}
