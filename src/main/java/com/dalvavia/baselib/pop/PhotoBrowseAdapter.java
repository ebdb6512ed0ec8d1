/*
 * Builds one zoomable PhotoView page per file for a ViewPager. Files whose path ends in mp3 get a
 * fixed audio background, and all others, mp4 included, are loaded by path through ImageLoader.
 * Pages are made on demand by createItemView, and recycleItemView clears the Glide request of a
 * page that is let go.
 */
package com.dalvavia.baselib.pop;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.photoview.PhotoView;
import com.dalvavia.baselib.R;
import com.dalvavia.baselib.adapter.CommonPagerAdapter;

import app.image.ImageLoader;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class PhotoBrowseAdapter extends CommonPagerAdapter {

    public List<File> files;

    public PhotoBrowseAdapter(List<File> files) {
        this.files = files;
    }

    @Override
    public int getCount() {
        // The page count follows the list's current size.
        return files.size();
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        PhotoView imageView = new PhotoView(parent.getContext());
        // The type is read only from the path's ending, not from the file's contents.
        File file = files.get(position);
        if (file.getAbsolutePath().endsWith("mp4")) {
            ImageLoader.getInstance().load(parent.getContext(),
                    file.getAbsolutePath(), imageView);
        } else if (file.getAbsolutePath().endsWith("mp3")) {
            imageView.setImageResource(R.mipmap.audio_bg);
        } else {
            ImageLoader.getInstance().load(parent.getContext(),
                    file.getAbsolutePath(), imageView);
        }
        return imageView;
    }

    @Override
    public void recycleItemView(View view) {
        // Clears Glide's request on the view, so a recycled page no longer loads or shows its old
        // image.
        Glide.with(view).clear(view);
    }
}
