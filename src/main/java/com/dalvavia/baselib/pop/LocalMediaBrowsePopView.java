package com.dalvavia.baselib.pop;

import android.content.Context;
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

import app.state.AppState;

import java.io.File;
import java.io.IOException;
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

    public List<File> files;
    public int position;

    /** Pages over files, starting at position. */
    public LocalMediaBrowsePopView(Context context, List<File> files, int position) {
        super(context);
        this.files = files;
        this.position = position;
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.pop_image_browse;
    }

    @Override
    public void onCreate() {
        leaveText = findViewById(R.id.tvLeave);
        leaveText.setVisibility(View.GONE);
        selectBox = findViewById(R.id.cbSelect);
        selectBox.setVisibility(View.GONE);

        HackyViewPager viewPager = findViewById(R.id.hvpImage);
        ImageView ivBack = findViewById(R.id.ivBack);
        typeIcon = findViewById(R.id.ivType);
        pagerIndicator = findViewById(R.id.tvPagerIndicator);
        pagerIndicator.setVisibility(View.GONE);

        videoTexture = findViewById(R.id.textureVideo);
        // The listener keeps surface in step with the texture and releases the player when the
        // texture goes away.
        videoTexture.setSurfaceTextureListener(new SurfaceListener());

        viewPager.setAdapter(new PhotoBrowseAdapter(files));
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // position is the index the toggle and the selection act on, so it follows the
                // pager; a playing file stops when its page goes.
                position = page;
                if (playing) {
                    releasePlayer();
                }
                updateControls();
            }
        });

        ivBack.setOnClickListener(this);
        leaveText.setOnClickListener(this);
        typeIcon.setOnClickListener(this);
        selectBox.setOnCheckedChangeListener(this);
        updateControls();
    }

    /** Type icon, "n/total" and selection box for the file at position. */
    public final void updateControls() {
        String path = files.get(position).getAbsolutePath();
        typeIcon.setVisibility(View.VISIBLE);
        if (path.endsWith("mp4")) {
            typeIcon.setImageResource(R.mipmap.video_big);
        } else if (path.endsWith("mp3")) {
            typeIcon.setImageResource(R.mipmap.audio_big);
        } else {
            typeIcon.setVisibility(View.GONE);
        }
        // The indicator is 1-based: position 0 of 5 files shows "1/5".
        pagerIndicator.setText(position + 1 + "/" + files.size());
        selectBox.setChecked(AppState.items.contains(path));
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack || id == R.id.tvLeave) {
            dismiss();
        } else if (id == R.id.ivType) {
            // playing works as a toggle. The first tap on ivType shows the texture and starts the
            // player, and the next tap goes through releasePlayer.
            if (!playing) {
                playing = true;
                videoTexture.setVisibility(View.VISIBLE);
                mediaPlayer = new MediaPlayer();
                // surface is SurfaceListener's; before the texture's first draw it is null, and
                // the listener hands it over once it exists.
                mediaPlayer.setSurface(surface);
                mediaPlayer.setOnCompletionListener(mp -> releasePlayer());
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    dropPlayer();
                    return true;
                });
                try {
                    mediaPlayer.setDataSource(files.get(position).getAbsolutePath());
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException | IllegalStateException e) {
                    dropPlayer();
                }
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


    /**
     * A failed player cannot be stopped, so it is released here before releasePlayer does the
     * rest.
     */
    public final void dropPlayer() {
        mediaPlayer.release();
        mediaPlayer = null;
        releasePlayer();
    }

    /**
     * Keeps the shared selection AppState.items in step with the box, capped at AppState.limit:
     * at the cap the box is unchecked again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String path = files.get(position).getAbsolutePath();
        if (!isChecked) {
            AppState.items.remove(path);
        } else if (!AppState.items.contains(path)) {
            if (AppState.items.size() >= AppState.limit) {
                selectBox.setChecked(false);
                return;
            }
            AppState.items.add(path);
        }
    }

    public class SurfaceListener implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            surface = new Surface(surfaceTexture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            releasePlayer();
            surface.release();
            surface = null;
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

}
