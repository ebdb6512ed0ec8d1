/*
 * Lazily created singleton that loads image URLs into ImageViews with Glide, clearing any request
 * already bound to the view before starting the new one.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.dalvavia.baselib.App;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public volatile static ImageLoader instance;
    public static ImageLoader getInstance(){
        if(instance == null){
            synchronized (ImageLoader.class){
                if(instance == null){
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public void load(Context context, String imageUrl, ImageView imageView){
        Glide.with(context).clear(imageView);
        // ALL caches both the source data and the decoded image.
        Glide.with(context).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public void loadWithPlaceholder(ImageView imageView, String imageUrl, int placeDrawableId){
        // Uses the application context, so the request follows the app's lifecycle rather than a
        // screen's; RESOURCE below caches only decoded images.
        Glide.with(App.getContext()).clear(imageView);
        // The same placeholderDrawableId goes to both placeholder and error.
        Glide.with(App.getContext()).load(imageUrl).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeDrawableId).error(placeDrawableId)).into(imageView);
    }
}
