package com.dalvavia.baselib.pop;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.widget.HackyViewPager;
import com.dalvavia.baselib.R;

import java.io.File;
import java.util.List;

/**
 * Full-screen browser over local files with an in-place video toggle. The leave text, selection
 * box and pager indicator start hidden.
 */
public class LocalMediaBrowsePopView extends BasePopupView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView leaveText;
    public CheckBox selectBox;
    public ImageView typeIcon;
    public TextView pagerIndicator;

    public MediaPlayer mediaPlayer;
    public Surface surface;
    public TextureView videoTexture;
    public boolean playing;

    protected LocalMediaBrowsePopView() {
        super(null);
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.pop_image_browse;
    }

    @Override
    public void i() {
        leaveText = findViewById(R.id.tvLeave);
        leaveText.setVisibility(View.GONE);
        selectBox = findViewById(R.id.cbSelect);
        selectBox.setVisibility(View.GONE);

        HackyViewPager mViewPager = findViewById(R.id.hvpImage);
        ImageView ivBack = findViewById(R.id.ivBack);
        typeIcon = findViewById(R.id.ivType);
        pagerIndicator = findViewById(R.id.tvPagerIndicator);
        pagerIndicator.setVisibility(View.GONE);

        videoTexture = findViewById(R.id.textureVideo);
        // The listener keeps surface in step with the texture and releases the player when the
        // texture goes away.
        videoTexture.setSurfaceTextureListener(new SurfaceListener());

        List<File> fileList = null;

        mViewPager.setAdapter(new PhotoBrowseAdapter(fileList));
        throw null;
    }

    @Override
    public void j() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack || id == R.id.tvLeave) {
            c();
        } else if (id == R.id.ivType) {
            // playing works as a toggle. The first tap on ivType shows the texture and builds a
            // Surface, and the next tap goes through releasePlayer.
            if (!playing) {
                playing = true;
                videoTexture.setVisibility(View.VISIBLE);
                SurfaceTexture st = videoTexture.getSurfaceTexture();
                surface = new Surface(st);
                throw null;
            } else {
                releasePlayer();
            }
        }
    }

    /**
     * Runs from both the toggle and texture teardown, so it can run twice. Nulling mediaPlayer
     * makes the second run skip the player part.
     */
    public final void releasePlayer() {
        playing = false;
        // INVISIBLE, not GONE, keeps the texture view in the layout.
        videoTexture.setVisibility(View.INVISIBLE);
        if (mediaPlayer != null) {
            // Listeners are cleared first, so a completion or error callback cannot reach this
            // view while the player is torn down.
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        throw null;
    }

    public class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
            surface = new Surface(surfaceTexture);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            releasePlayer();
            // Returning false tells TextureView not to release the SurfaceTexture itself.
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

}
