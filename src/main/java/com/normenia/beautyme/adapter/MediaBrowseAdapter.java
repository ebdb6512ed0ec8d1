/*
 * Pager adapter that builds one zoomable PhotoView per GridItem in items and clears Glide's work
 * on a page when it is recycled. The page count is the list size, so items must not be null.
 */
package com.normenia.beautyme.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.photoview.PhotoView;
import com.normenia.beautyme.R;
import com.normenia.beautyme.model.GridItem;
import com.dalvavia.baselib.adapter.CommonPagerAdapter;

import app.image.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.List;

public class MediaBrowseAdapter extends CommonPagerAdapter {
    public List<GridItem> items;

    public MediaBrowseAdapter(List<GridItem> items) {
        this.items = items;
    }

    @Override
    public void recycleItemView(View pagerItem) {
        Glide.with(pagerItem).clear(pagerItem);
    }

    @Override
    public View createItemView(int position, ViewGroup parent) {
        PhotoView photoView = new PhotoView(parent.getContext());
        GridItem item = items.get(position);
        // The suffix checks are case-sensitive and ignore the dot, so a path ending in "MP3" falls
        // to the last branch and loads like an image. Only paths ending in lowercase mp3 get the
        // fixed audio_bg picture.
        if (item.path.endsWith("mp4") || item.path.endsWith("avi")) {
            ImageLoader.getInstance().load(parent.getContext(), item.path, photoView);
        } else if (item.path.endsWith("mp3")) {
            photoView.setImageResource(R.mipmap.audio_bg);
        } else {
            ImageLoader.getInstance().load(parent.getContext(), item.path, photoView);
        }

        return photoView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

}
