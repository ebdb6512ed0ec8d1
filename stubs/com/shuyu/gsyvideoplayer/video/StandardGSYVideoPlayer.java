// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): a frame that plays one url
// through android.media.MediaPlayer onto a SurfaceView, with a thumbnail shown until it plays.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    private final ImageView backButton;
    private View thumb;
    private MediaPlayer player;
    private SurfaceHolder display;
    private VideoAllCallBack callBack;
    private String url;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface);
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** cache and title are not used by this stand-in. */
    public boolean setUp(String url, boolean cache, String title) {
        this.url = url;
        return true;
    }

    public void setThumbImageView(View view) {
        removeView(thumb);
        thumb = view;
        addView(view, 1);
    }

    /** This stand-in has no touch gestures, so there is nothing to switch. */
    public void setIsTouchWiget(boolean touch) {
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void startPlayLogic() {
        release();
        GSYVideoManager.current = this;
        // Callbacks here get only the url, with no extra values. GSYVideoPlayer's own player
        // passes its title and itself as the extra values.
        if (callBack != null) callBack.onStartPrepared(url);
        MediaPlayer mp = player = new MediaPlayer();
        try {
            mp.setDataSource(url);
            if (display != null) mp.setDisplay(display);
            mp.setOnPreparedListener(p -> {
                if (thumb != null) thumb.setVisibility(GONE);
                p.start();
                if (callBack != null) callBack.onPrepared(url);
            });
            mp.setOnCompletionListener(p -> {
                if (callBack != null) callBack.onAutoComplete(url);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                playError();
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            // Unreadable file or source: reported like a failed playback.
            playError();
        }
    }

    private void playError() {
        release();
        if (callBack != null) callBack.onPlayError(url);
    }

    public void onVideoPause() {
        if (player != null && player.isPlaying()) player.pause();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (thumb != null) thumb.setVisibility(VISIBLE);
        if (GSYVideoManager.current == this) GSYVideoManager.current = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        display = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        display = null;
        if (player != null) player.setDisplay(null);
    }
}
