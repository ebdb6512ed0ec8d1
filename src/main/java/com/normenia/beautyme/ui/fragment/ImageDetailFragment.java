/*
 * Shows one image, loaded by Glide from the "url" argument, in an ImageView wrapped by a
 * PhotoViewAttacher for zoom and pan gestures. onCreate reads the argument, and onCreateView
 * inflates the layout, starts the load and attaches the gesture handler.
 */
package com.normenia.beautyme.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.photoview.PhotoViewAttacher;
import com.normenia.beautyme.R;


public class ImageDetailFragment extends Fragment {
    public ImageView imageView;
    public String url;
    public PhotoViewAttacher imageViewAttacher;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an arguments Bundle, url is null and is passed to Glide unchanged.
        if (getArguments() != null) {
            url = getArguments().getString("url");
        } else {
            url = null;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_imagedetail, container, false);
        this.imageView = rootView.findViewById(R.id.image_view);

        Glide.with(getContext()).load(url).into(imageView);
        // The attacher wraps the same ImageView that Glide loads into; it is made fresh on every
        // view creation.
        this.imageViewAttacher = new PhotoViewAttacher(imageView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the reference when the view is destroyed, so a later onCreateView makes a new
        // attacher.
        if (imageViewAttacher != null) {
            imageViewAttacher = null;
        }
    }



}
