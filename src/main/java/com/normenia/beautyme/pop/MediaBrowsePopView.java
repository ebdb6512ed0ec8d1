/*
 * Shows media items in a swipeable pager where the current item can be deleted, marked into the
 * shared AppState selection, or played inline. onCreate binds the pager to an adapter over the
 * items list and re-runs updateControls on each page change, which picks the play icon, stops
 * playback and syncs the indicator and checkbox. Delete goes through a confirm popup to
 * deleteCurrent, which removes files and the item before refreshItems redraws, or dismisses once
 * the list is empty. The play button toggles on isPlaying, and onDismiss releases all players and
 * reports index 1 to the callback.
 */
package com.normenia.beautyme.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.HackyViewPager;
import com.normenia.beautyme.R;
import com.normenia.beautyme.adapter.MediaBrowseAdapter;
import com.normenia.beautyme.model.GridItem;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.state.AppState;
import app.image.ImageLoader;
import app.util.MiscUtils;

import java.io.File;
import java.util.List;

/**
 * 功能: 图片预览列表
 */

public class MediaBrowsePopView extends BasePopupView implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    public Context context;
    public List<GridItem> items;
    /**
     * Index of the item on screen, kept in step with the pager by onPageSelected and used as the
     * index into items by every action.
     */
    public int position;
    /**
     * Notified with index 1 and an empty string when the popup is dismissed; may be null.
     */
    public OnSelectListener callback;

    public StandardGSYVideoPlayer videoPlayer;

    public MediaBrowseAdapter adapter;

    public TextView deleteButton;
    public TextView pageIndicator;
    public CheckBox selectBox;
    public ImageView playIcon;
    public HackyViewPager viewPager;
    public FrameLayout videoContainer;

    public boolean showActions;
    /**
     * True from a play tap until stopPlayback runs, and decides whether the next play tap starts
     * or stops playback.
     */
    public boolean isPlaying = false;

    public Activity activity;

    public MediaBrowsePopView(@NonNull Context context, List<GridItem> items, int position, OnSelectListener callback) {
        super(context);

        this.context = context;
        // The cast throws ClassCastException unless the context is an Activity, which is needed to
        // post refreshItems onto the UI thread after a delete.
        this.activity = (Activity)context;
        this.items = items;
        this.position = position;
        this.callback = callback;
        // showActions is read only in onCreate(), so it has to be changed before that to hide the delete
        // button and page indicator.
        this.showActions = true;
    }

    @Override
    public int getPopupLayoutId() {
        return R.layout.pop_media_browser;
    }

    @Override public void onCreate() {
        deleteButton = findViewById(R.id.btn_delete);
        deleteButton.setVisibility(showActions ? View.VISIBLE : View.GONE);

        selectBox = findViewById(R.id.select_box);
        // The checkbox stays hidden, but updateControls still sets its state, and each change runs
        // onCheckedChanged.
        selectBox.setVisibility(View.GONE);
        viewPager = findViewById(R.id.pager);
        ImageView drawerButton = findViewById(R.id.drawer_btn);
        playIcon = findViewById(R.id.play_btn);
        pageIndicator = findViewById(R.id.current_page);
        if (!showActions) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }
        videoContainer = findViewById(R.id.video_container);
        videoPlayer = findViewById(R.id.video_player);

        adapter = new MediaBrowseAdapter(items);

        viewPager.setAdapter(adapter);
        // A limit equal to items.size() covers the whole list, so the pager keeps every page built
        // instead of recreating pages on swipe.
        viewPager.setOffscreenPageLimit(items.size());
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                updateControls();
            }
        });

        // The checkbox listener is attached before updateControls runs, so the first sync can
        // already trigger onCheckedChanged.
        selectBox.setOnCheckedChangeListener(this);
        drawerButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);

        // updateControls reads items.get(position), so items must be non-empty and position in
        // range before onCreate() runs.
        updateControls();

        // videoListener is a field initializer, so it already exists when the builder attaches it
        // to the player here.
        new GSYVideoOptionBuilder()
                .setVideoAllCallBack(videoListener)
                .build(videoPlayer);

        // Set after updateControls so the plain label replaces any count text that
        // onCheckedChanged wrote during the first sync.
        deleteButton.setText(R.string.delete);

    }

    @Override
    public void onDismiss() {
        // Releasing all players here stops audio or video that is still running when the popup
        // closes.
        GSYVideoManager.releaseAllVideos();
        if (callback != null) {
            callback.onSelect(1, "");
        }
    }

    public void refreshItems() {
        // An empty list leaves nothing to show, so the popup closes instead of pointing the pager
        // at a missing page.
        if (items.size() <= 0) {
            dismiss();
        } else {
            // Assigns the list this view holds, so the adapter and the view keep reading the same
            // list object.
            adapter.items = items;
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(position);
            // The pager fires no page change when the index stays, so the indicator is redrawn here.
            updateControls();
        }
    }

    public void deleteCurrent() {
        GridItem item = items.get(position);
        String path = item.path;
        File old = new File(path);
        old.delete();
        // Entries matching these tests also have a companion file derived by the rewrite below,
        // e.g. /x/videohead/IMG_7.jpg becomes /x/video/7.avi; a path without those parts maps to
        // itself.
        if (path.endsWith("mp4") || path.endsWith("avi") || path.contains("videohead")) {
            path = path.replace("videohead", "video").replace("IMG_", "").replace(".jpg", ".avi");
            File oldVideo = new File(path);
            oldVideo.delete();
        }

        // List.remove(Object) drops the first element equal to item; position is left as is, so
        // the next item takes over the freed index.
        items.remove(item);
        if (null != activity) {
            // runOnUiThread runs the refresh at once when already on the UI thread, or posts it
            // there from any other thread.
            activity.runOnUiThread(() -> refreshItems());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        GridItem item = items.get(position);
        if (isChecked) {
            // A path is added only once; a path already in the selection passes without touching
            // the limit check.
            if (!AppState.items.contains(item.path)) {
                // The limit counts all selected paths: with a limit of 9 and 9 already chosen, a
                // tenth is refused, the box is unchecked and a toast shows the limit.
                if (AppState.limit <= AppState.items.size()) {
                    MiscUtils.showToast(String.format(context.getString(R.string.chose_max_format), AppState.limit));
                    // Unchecking here fires this listener again with false, which finds the path
                    // absent and just rewrites the delete label.
                    selectBox.setChecked(false);
                    return;
                }
                AppState.items.add(item.path);
            }
        } else {
            if (AppState.items.contains(item.path)) {
                AppState.items.remove(item.path);
            }
        }
        selectBox.setChecked(isChecked);

        // The format receives the count label, the selection size and the limit, in that order.
        deleteButton.setText(String.format(context.getString(R.string.delete_count_fmt),
                context.getString(R.string.count_label), AppState.items.size(), AppState.limit));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                PopupInfo config = new PopupInfo();
                // getDimension returns pixels as a float, and the int cast drops the fraction.
                config.maxWidth = (int)context.getResources().getDimension(R.dimen.pop_max_width);
                String title = context.getString(R.string.del_title);
                String content = context.getString(R.string.del_content);
                // Only the confirm action runs deleteCurrent; no cancel listener is set.
                OnConfirmListener confirmListener = this::deleteCurrent;
                ConfirmPopupView confirmView = new ConfirmPopupView(context)
                        .setTitleContent(title, content, null)
                        .setCancelText(null)
                        .setConfirmText(null)
                        .setListener(confirmListener, null);
                confirmView.popupInfo = config;
                confirmView.show();
                break;
            case R.id.drawer_btn:
                dismiss();
                break;
            case R.id.play_btn:

                // A first tap starts the current item; a second tap, or moving to another video or
                // audio page, goes to stopPlayback.
                if (!isPlaying) {
                    isPlaying = true;

                    GridItem current = items.get(position);
                    String path = current.path;
                    if (path.endsWith("mp4") || path.endsWith("avi") || path.contains("videohead")) {
                        videoContainer.setVisibility(View.VISIBLE);
                        // Plays the companion video rather than the listed path:
                        // /x/videohead/IMG_7.jpg becomes /x/video/7.avi with title 7.avi, while
                        // the original path is loaded as the thumbnail.
                        path = path.replace("videohead", "video").replace("IMG_", "").replace(".jpg", ".avi");
                        String videoTitle = path.substring(path.lastIndexOf("/") + 1);

                        videoPlayer.setUp(path,  true,videoTitle);
                        ImageView thumbView = new ImageView(context);
                        thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.getInstance().loadWithPlaceholder(thumbView, current.path, com.dalvavia.baselib.R.mipmap.head);
                        videoPlayer.setThumbImageView(thumbView);
                    } else if (current.path.endsWith("mp3")) {
                        videoContainer.setVisibility(View.GONE);
                        videoPlayer.setUp(current.path, true, current.path.substring(current.path.lastIndexOf("/") + 1));
                    }

                    // Gestures on the player are turned off and its back button hidden, so
                    // playback is driven through the play icon.
                    videoPlayer.setIsTouchWiget(false);
                    videoPlayer.getBackButton().setVisibility(View.GONE);
                    videoPlayer.startPlayLogic();
                } else {
                    stopPlayback();
                }

                break;
        }
    }

    public final void stopPlayback() {
        isPlaying = false;
        videoPlayer.onVideoPause();
        videoPlayer.getCurrentPlayer().release();
        videoContainer.setVisibility(View.GONE);
    }

    public final void updateControls() {
        GridItem current = items.get(position);

        playIcon.setVisibility(View.VISIBLE);
        // Video and audio pages stop any running playback, so playback from the previous page ends
        // when swiping to another video or audio page.
        if (current.path.endsWith("mp4") || current.path.endsWith("avi") || current.path.contains("videohead")) {
            playIcon.setImageResource(R.mipmap.play);
            stopPlayback();
        } else if (current.path.endsWith("mp3")) {
            playIcon.setImageResource(R.mipmap.audio);
            stopPlayback();
        } else {
            playIcon.setVisibility(View.GONE);
        }

        // position + 1 is added as numbers before joining the text, so the first of 5 items shows
        // 1/5.
        pageIndicator.setText(position + 1 + "/" + items.size());

        // setChecked fires onCheckedChanged only when the state changes, which rewrites the delete
        // label with the selection count.
        if (AppState.items.contains(current.path)) {
            selectBox.setChecked(true);
        } else {
            selectBox.setChecked(false);
        }
    }

    /**
     * Only onPrepared and onAutoComplete do anything: onPrepared hides the play icon and
     * onAutoComplete stops playback.
     */
    public VideoAllCallBack videoListener = new VideoAllCallBack() {
        @Override
        public void onStartPrepared(String url, Object... objects) {

        }

        @Override
        public void onClickStartIcon(String url, Object... objects) {

        }

        @Override
        public void onClickStartError(String url, Object... objects) {

        }

        @Override
        public void onPrepared(String url, Object... objects) {
            playIcon.setVisibility(View.GONE);
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            // Reaching the end clears isPlaying, so the next play tap starts again.
            stopPlayback();
        }

        @Override
        public void onClickStop(String url, Object... objects) {

        }

        @Override
        public void onClickStopFullscreen(String url, Object... objects) {

        }

        @Override
        public void onClickResume(String url, Object... objects) {

        }

        @Override
        public void onClickResumeFullscreen(String url, Object... objects) {

        }

        @Override
        public void onClickSeekbar(String url, Object... objects) {

        }

        @Override
        public void onClickSeekbarFullscreen(String url, Object... objects) {

        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {

        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {

        }

        @Override
        public void onQuitSmallWidget(String url, Object... objects) {

        }

        @Override
        public void onEnterSmallWidget(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekVolume(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekPosition(String url, Object... objects) {

        }

        @Override
        public void onTouchScreenSeekLight(String url, Object... objects) {

        }

        @Override
        public void onPlayError(String url, Object... objects) {

        }

        @Override
        public void onClickStartThumb(String url, Object... objects) {

        }

        @Override
        public void onClickBlank(String url, Object... objects) {

        }

        @Override
        public void onClickBlankFullscreen(String url, Object... objects) {

        }
    };
}
