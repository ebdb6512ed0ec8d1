/*
 * Shows the snapshot or video-thumbnail files saved for one device in a grid, and lets the user
 * preview, multi-select, share or delete them. initData reads the intent extras, builds the
 * adapter and calls loadMediaFiles, which rebuilds mediaItems from that device's folder under the
 * app media path. In select mode a tap toggles a cell's checkbox and keeps selectedItems and the
 * adapter's checkedStates in step. Outside it, a tap opens a preview popup over mediaItems, which
 * reloads the list when it calls back. Share and delete both work on selectedItems; for videos
 * they map each thumbnail path to its video file by string replacement.
 */
package com.normenia.beautyme.ui.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import support.core.content.file.util.FileUriHelper;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.normenia.beautyme.R;
import com.normenia.beautyme.base.BaseActivity;
import com.normenia.beautyme.model.GridItem;
import com.normenia.beautyme.pop.MediaBrowsePopView;
import com.dalvavia.baselib.App;

import app.toast.ToastUtils;
import app.util.MiscUtils;
import app.cam.core.adapter.MediaGridAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片录像页
 */
public class MediaAct extends BaseActivity {

    public ImageView backButton;
    public GridView gridView;
    public TextView titleView;
    public TextView selectButton;
    public TextView emptyView;
    public TextView deleteButton;
    public LinearLayout bottomBar;

    /**
     * 当前查看的是图片还是视频
     */
    public boolean isVideo = false;

    /**
     * 是否处于多选模式
     */
    public boolean selectMode = false;

    /**
     * Filled from the "deviceID" extra; it names the per-device subfolder under both Snapshot and
     * videohead.
     */
    public String deviceId = "";

    /**
     * 图片或视频列表
     */
    public List<GridItem> mediaItems;

    /**
     * Its checkedStates array is indexed by grid position and written directly from this class, so
     * positions must line up with mediaItems.
     */
    public MediaGridAdapter gridAdapter;
    /**
     * Holds items taken from the adapter by position. deleteSelected removes them from mediaItems
     * with removeAll, and loadMediaFiles clears it on every reload.
     */
    public List<GridItem> selectedItems = new ArrayList<>();

    /**
     * 获取当前布局的资源ID。
     *
     * @return 布局资源ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_sticker;
    }

    @Override
    public void initView() {
        this.backButton = findViewById(R.id.lefticon);
        this.titleView = findViewById(R.id.headertv);
        this.emptyView = findViewById(R.id.tv_no_pic);
        this.gridView = findViewById(R.id.gv_pic);
        this.selectButton = findViewById(R.id.righticon);
        this.selectButton.setVisibility(View.VISIBLE);
        this.bottomBar = findViewById(R.id.ll_bottom);
        this.deleteButton = findViewById(R.id.bottom_delete);

        this.backButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        findViewById(R.id.bottom_share).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        // With no "isVideo" extra the screen shows photos. isVideo is only assigned here, so the
        // mode is fixed for the life of the screen.
        this.isVideo = getIntent().getBooleanExtra("isVideo", false);
        this.deviceId = getIntent().getStringExtra("deviceID");
        this.titleView.setText(this.isVideo ? R.string.album2 : R.string.album1);
        this.emptyView.setText(this.isVideo ? R.string.album2_no_video : R.string.album1_no_photo);

        this.selectButton.setText(R.string.select);
        this.gridAdapter = new MediaGridAdapter(this.isVideo);
        this.gridView.setAdapter(this.gridAdapter);

        // Must run after the adapter exists, because loadMediaFiles ends with gridAdapter.setData.
        loadMediaFiles();
        this.gridView.setOnItemClickListener(this::handleItemClick);
    }

    /**
     * 从相册目录中读取媒体文件列表，并显示到 GridView 中
     */
    public final void loadMediaFiles() {
        String basePath = App.getMediaPath().getAbsolutePath();
        // For deviceId "ABC" in video mode this gives <media>/videohead/ABC/, and in photo mode
        // <media>/Snapshot/ABC/; the trailing slash does not change what File lists.
        String targetPath = this.isVideo
                ? basePath + "/videohead/" + this.deviceId + "/"
                : basePath + "/Snapshot/" + this.deviceId + "/";
        // A fresh list is built on each call, so both deletions and changes made from the preview
        // show up; the new cells have no ticks, so no selection is kept either.
        mediaItems = new ArrayList<>();
        selectedItems.clear();

        File mediaDir = new File(targetPath);

        // Creating the folder on the first visit means the listing below finds nothing, and the
        // empty view is shown.
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }

        File[] files = mediaDir.listFiles();

        // Every entry in the folder becomes one cell, in the order listFiles returns, with its
        // last-modified time shown as yyyy-MM-dd.
        for (File file : files) {
            GridItem item = new GridItem(
                    file.getAbsolutePath(),
                    MiscUtils.formatDate(file.lastModified(), "yyyy-MM-dd")
            );
            mediaItems.add(item);
        }

        // The grid and the empty view are kept mutually exclusive.
        if (mediaItems.size() > 0) {
            gridView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        gridAdapter.setData(mediaItems);
    }

    /**
     * 处理网格项点击事件。
     * 如果当前处于选择模式，则更新选中状态；
     * 如果当前处于预览模式，则打开预览弹窗。
     *
     * @param parent   网格视图父容器
     * @param view     被点击的视图项
     * @param position 被点击项位置
     * @param id       被点击项的 ID
     */
    public void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectMode) {
            // 选择模式下，点击整个条目切换选中状态
            CheckBox checkBox = view.findViewById(R.id.cb_select);
            // The checkbox is flipped first and its new state is then read back to choose between
            // adding and removing, so the list always matches the tick.
            checkBox.setChecked(!checkBox.isChecked());

            if (checkBox.isChecked()) {
                selectedItems.add(gridAdapter.getItem(position));
            } else {
                selectedItems.remove(gridAdapter.getItem(position));
            }

            // The adapter's per-position flag is updated with the same state the checkbox now
            // shows.
            gridAdapter.checkedStates[position] = checkBox.isChecked();
        } else {
            // 非选择模式下，弹出媒体预览弹窗
            PopupInfo popupInfo = new PopupInfo();
            // The preview receives the live mediaItems list and the tapped index. Its callback
            // arguments are ignored; the screen simply rereads the folder, and the UI thread is
            // used because that touches views.
            BasePopupView popupView = new MediaBrowsePopView(
                    this.hostActivity,
                    this.mediaItems,
                    position,
                    (total, currentPosition) -> {
                        runOnUiThread(() -> {
                            loadMediaFiles();
                        });
                    }
            );

            popupView.popupInfo = popupInfo;
            popupView.show();
        }
    }

    /**
     * 分享选中的图片或视频
     * 此方法主要负责获取选中文件的URI，然后通过Android系统的分享机制，
     * 让用户可以选择要分享到的应用程序。
     */
    public void shareSelected() {
        // 获取选中文件的列表; a copy, so taps on the grid while this runs do not change it
        Iterator<GridItem> iterator = new ArrayList<>(selectedItems).iterator();
        ArrayList<Uri> fileUris = new ArrayList<>();

        // 遍历选中的文件，将它们的URI添加到fileUris列表中
        while (iterator.hasNext()) {
            // Each item gets its own try, so a path that cannot be turned into a URI is left out
            // and the rest are still shared.
            try {
                String imagePath = iterator.next().path;
                if (isVideo) {
                    // 对于视频文件，由缩略图路径得到视频文件路径
                    imagePath = imagePath.replace("videohead", "video")
                            .replace("IMG_", "")
                            .replace(".jpg", ".avi");
                }
                // 根据文件路径和上下文获取文件的Uri
                Uri imageUri = FileUriHelper.getUriForFile(this.hostActivity, new File(imagePath));
                fileUris.add(imageUri);
            } catch (Exception e) {
                e.getMessage();
            }
        }

        // 创建分享意图
        Intent shareIntent = new Intent();
        // ACTION_SEND_MULTIPLE takes a list of URIs in EXTRA_STREAM. The grant flags let the
        // receiving app open those content URIs, and NEW_TASK is added alongside.
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        shareIntent.setType(isVideo ? "video/*" : "image/*"); // 根据是否是视频来设置分享类型

        // 启动分享活动
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * 删除选中的文件
     * 此方法将遍历所有选中的GridItem对象，并删除相应的图片和视频文件。
     * 删除操作包括从设备上删除文件，并从列表中移除对应的条目。
     */
    public void deleteSelected() {
        // 遍历所有选中的文件
        for (Iterator<GridItem> iterator = selectedItems.iterator(); iterator.hasNext(); ) {
            // Thumbnail or photo first, then for videos the matching .avi. File.delete results are
            // ignored, and any exception is swallowed per item, so one bad file does not stop the
            // rest.
            try {
                // 获取当前选中文件的路径
                String filePath = (iterator.next()).path;

                // 删除图片文件
                new File(filePath).delete();

                // 如果文件是视频，则进行额外的删除操作
                if (isVideo) {
                    // 删除缩略图对应的视频文件
                    filePath = filePath.replace("videohead", "video").replace("IMG_", "").replace(".jpg", ".avi");
                    new File(filePath).delete();
                }
            } catch (Exception e) {
            }
        }

        // 删除列表中对应的条目
        this.mediaItems.removeAll(selectedItems);
        for (int i = 0; i < this.gridAdapter.checkedStates.length - this.selectedItems.size(); i++) {
            this.gridAdapter.checkedStates[i] = false;
        }
        // The adapter gets the trimmed list. The grid is hidden only when nothing is left;
        // otherwise it stays as it is.
        this.gridAdapter.setData(this.mediaItems);
        if (this.mediaItems.isEmpty()) {
            gridView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        // Cleared last, because removeAll above still needs the selection.
        this.selectedItems.clear();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bottom_share:
                // shareSelected runs on a new thread and returns at once; the click handler does
                // not wait for it.
                new Thread(this::shareSelected).start();
                break;

            case R.id.bottom_delete:
                // The delete confirmation appears only when something is selected. Confirming
                // calls deleteSelected; with nothing selected, only an error toast is shown.
                if (selectedItems.size() > 0) {
                    Context context = this.hostActivity;
                    PopupInfo popupInfo = new PopupInfo();
                    popupInfo.borderRadius = (int) hostActivity.getResources().getDimension(R.dimen.radius_corner);
                    String title = hostActivity.getString(R.string.delete_files_title);
                    String content = hostActivity.getString(R.string.delete_files);
                    ConfirmPopupView popupView = new ConfirmPopupView(context)
                            .setTitleContent(title, content, null)
                            .setCancelText(null)
                            .setConfirmText(null)
                            .setListener(this::deleteSelected, null);
                    popupView.popupInfo = popupInfo;
                    popupView.show();
                } else {
                    ToastUtils.showErrorResource(R.string.delete_files_null).show();
                }
                break;

            case R.id.lefticon:
                finish();
                break;

            case R.id.righticon:
                // Toggling the mode redraws every cell and swaps the bottom bar and the button
                // label. Leaving select mode does not clear selectedItems, so picks made earlier
                // stay in place.
                selectMode = !selectMode;
                this.gridAdapter.selectMode = this.selectMode;
                this.gridAdapter.notifyDataSetChanged();
                this.bottomBar.setVisibility(this.selectMode ? View.VISIBLE : View.GONE);
                this.selectButton.setText(this.selectMode ? R.string.cancel : R.string.select);
                break;
        }
    }
}
