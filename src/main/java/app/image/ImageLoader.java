package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.dalvavia.baselib.App;

import e.b.a.c_2;
import e.b.a.i_2;
import e.b.a.m.m.k;
import e.b.a.q.e_2;

public class ImageLoader {
    /**
     * volatile is what lets the double-checked locking below hand out a fully built instance.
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

    /**
     * Uses the caller's Context. loadWithPlaceholder always uses the application Context instead.
     */
    public void load(Context context, String imageUrl, ImageView imageView){
        c_2.f(context).k(new i_2.b(imageView));
        c_2.f(context).l(imageUrl).a(new e_2().d(k.a_3)).u(imageView);
    }

    public void loadWithPlaceholder(ImageView imageView, String imageUrl, int placeDrawableId){
        c_2.f(App.getContext()).k(new i_2.b(imageView));
        // The same placeholderDrawableId goes to both i and e.
        c_2.f(App.getContext()).l(imageUrl).a(new e_2().d(k.d).i(placeDrawableId).e(placeDrawableId)).u(imageView);
    }
}
