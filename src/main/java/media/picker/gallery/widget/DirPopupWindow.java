/*
 * Wraps a PopupWindow holding a vertical folder list that drops down below an anchor view. Tapping
 * the anchor toggles the list once the MediaLoader reports ready. The showing flag and the
 * anchor's activated state are kept in step by toggle() and the dismiss listener. Folder updates
 * from the loader are posted through the anchor to refresh the list. Picking a folder closes the
 * popup before passing the folder to mediaLoader.selectFolder.
 */
package media.picker.gallery.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import boge.ylbztj.selector_media.bean.MediaFolder;
import boge.ylbztj.selector_media.utils.MediaLoader;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import media.picker.gallery.R;

/**
 * 目录列表的popup
 */

public class DirPopupWindow {
    private PopupWindow popupWindow;
    private View anchorView;
    private DirGridAdapter dirAdapter;
    private Activity activity;
    /**
     * Mirrors whether the popup is open. toggle() sets it from popupWindow.isShowing(), and
     * onDismiss clears it.
     */
    private boolean showing;

    public DirPopupWindow(Context context, View anchorView, final ThumbnailGenerator thumbnailGenerator, final MediaLoader mediaLoader) {
        this.anchorView = anchorView;
        // The context must be an Activity, or this cast throws ClassCastException; toggle() needs
        // it for the isDestroyed check.
        this.activity = (Activity) context;

        RecyclerView recyclerView = (RecyclerView) View.inflate(context, R.layout.alivc_meida_ppw_container_gallery_dir, null);

        dirAdapter = new DirGridAdapter(thumbnailGenerator);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(dirAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        dirAdapter.setDirList(mediaLoader.getFolders());


        popupWindow = new PopupWindow(recyclerView, RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.media_common_white)));
        popupWindow.setOutsideTouchable(true);
        // Focusable, so a touch outside only closes the popup and a tap on the anchor does not
        // reopen it right after the dismiss listener has cleared the flag.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
                DirPopupWindow.this.anchorView.setActivated(false);
            }
        });
        anchorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaLoader.isReady()) {
                    toggle();
                }
            }
        });

        mediaLoader.setOnFolderUpdateListener(new MediaLoader.OnFolderUpdateListener() {
            @Override
            public void onFolderUpdated(MediaFolder mediaFolder) {
                // Posting through the anchor runs the refresh on the UI thread, whichever thread
                // the loader calls back on.
                DirPopupWindow.this.anchorView.post(new Runnable() {
                    @Override
                    public void run() {
                        dirAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        dirAdapter.setListener(new DirGridAdapter.OnDirItemClickListener() {
            @Override
            public boolean onItemClick(DirGridAdapter adapter, int index) {
                MediaFolder item = adapter.getItem(index);
                // The list can only be tapped while the popup shows, so toggle() here dismisses it
                // and the dismiss listener clears the flag. Returning false only makes
                // DirGridAdapter write its second log line.
                toggle();
                mediaLoader.selectFolder(item);
                return false;
            }
        });

    }

    public void setAllMediaCount(int videoListSize) {
        dirAdapter.setAllMediaCount(videoListSize);
    }
    @TargetApi(17)
    public void toggle() {
        // A destroyed Activity can no longer host a popup window, so toggling then does nothing.
        if (activity.isDestroyed()) return;
        if (showing)
            popupWindow.dismiss();
        else {
            // Below Android 7.0 the popup keeps the WRAP_CONTENT height set at construction.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(anchorView);
            } else {
                // 7.0及以上手动设置高度为anchorView下方的剩余屏幕高度
                Rect visibleFrame = new Rect();
                anchorView.getGlobalVisibleRect(visibleFrame);
                int screenHeight = anchorView.getResources().getDisplayMetrics().heightPixels;
                // The height fills the screen below the anchor's visible bottom edge. With a
                // 1920-pixel display height and an anchor ending at 300, the popup is 1620 pixels
                // tall.
                int height = screenHeight - visibleFrame.bottom;
                this.popupWindow.setHeight(height);
                popupWindow.showAsDropDown(anchorView, 0, 0);
            }
        }
        // Read back from the popup, so the flag follows its real open state.
        showing = popupWindow.isShowing();
        anchorView.setActivated(showing);
    }

    public boolean isShowing() {
        return showing;
    }

}
