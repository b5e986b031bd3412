/*
 * Wires a four-column media grid to a MediaLoader. It fills a MediaGridAdapter with the loader's
 * full media list, reports each loaded batch as rows inserted at the end, and pushes the running
 * total to the folder popup. Grid taps pass the item to mediaLoader.selectMedia. showFolder swaps
 * the adapter's list for the chosen folder's media.
 */
package media.picker.gallery.widget;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.bean.MediaFolder;
import boge.ylbztj.selector_media.bean.MediaInfo;
import boge.ylbztj.selector_media.utils.MediaLoader;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import boge.ylbztj.selector_media.utils.WrapContentGridLayoutManager;

import java.util.List;

/**
 * 处理媒体列表的RecyclerView
 */

public class MediaGalleryController {
    private MediaGridAdapter mediaAdapter;
    private MediaLoader mediaLoader;
    private RecyclerView recyclerView;

    public MediaGalleryController(final RecyclerView recyclerView, final DirPopupWindow dirPopupWindow, final MediaLoader mediaLoader, ThumbnailGenerator thumbnailGenerator) {
        this.recyclerView = recyclerView;
        // The spacing decoration assumes four columns, which matches the span count given to the
        // layout manager below.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration());
        this.mediaLoader = mediaLoader;

        mediaAdapter = new MediaGridAdapter(thumbnailGenerator);


        recyclerView.setLayoutManager(new WrapContentGridLayoutManager(recyclerView.getContext(), 4, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mediaAdapter);
        mediaAdapter.setMediaList(mediaLoader.getAllMedia());

        // 加载完成之后的回调
        mediaLoader.setOnMediaLoadListener(new MediaLoader.OnMediaLoadListener() {
            @Override
            public void onMediaLoaded(List<MediaInfo> medias) {
                int currentSize = MediaGalleryController.this.mediaAdapter.getItemCount();
                int loadSize = medias.size();
                // 从currentSize-loadSize的起点开始有loadSize个大小的item可以录入
                mediaAdapter.notifyItemRangeInserted(currentSize - loadSize, loadSize);

                // appendMedia only runs for a batch of exactly 5, or while the loader holds fewer
                // than 5 items in total.
                if ((medias.size() == 5) || (mediaLoader.getAllMedia().size() < 5)) {
                    appendMedia(medias);
                }
                // The popup's row 0 total is refreshed after every batch.
                dirPopupWindow.setAllMediaCount(mediaLoader.getAllMedia().size());
            }
        });

        mediaAdapter.setListener(new MediaGridAdapter.OnMediaItemClickListener() {
            @Override
            public boolean onItemClick(MediaGridAdapter adapter, int index) {
                // NO_POSITION (-1) passes this check, but getItem returns null for it, so nothing
                // is selected.
                if ((adapter.getItemCount() > index)) {
                    MediaInfo mediaInfo = adapter.getItem(index);
                    if (mediaInfo!=null) {
                        mediaLoader.selectMedia(mediaInfo);
                    }
                }

                // Returning true lets the adapter move its highlight to the tapped cell.
                return true;
            }
        });

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstPosition = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        });

        this.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
    }

    // 跳转到选中位置
    public void scrollToSelected() {
        // findPositionOf also makes the found index the highlighted one. It returns -1 when the
        // selected media is null or not in the list.
        int i = mediaAdapter.findPositionOf(mediaLoader.getSelectedMedia());
        recyclerView.smoothScrollToPosition(i);
    }

    public void setSelectedIndex(int index) {
        // setPendingIndex only stores the value; rebinding row 0 is the only visible effect here.
        mediaAdapter.setPendingIndex(index);
        mediaAdapter.notifyItemChanged(0);
    }

    private void appendMedia(List<MediaInfo> medias) {
        if (medias.size() == 0) return;

        MediaInfo mediaInfo = medias.get(0);
        // Looking up the first item through findPositionOf also highlights it in the adapter.
        int position = mediaAdapter.findPositionOf(mediaInfo);
    }

    public void showFolder(MediaFolder folder) {
        // Folder id -1 stands for all media, taken from getAllMedia instead of a per-folder query.
        // In both branches the first item of the list ends up highlighted.
        if (folder.id == -1) {
            mediaAdapter.setMediaList(mediaLoader.getAllMedia());
            appendMedia(mediaLoader.getAllMedia());
        } else {
            mediaAdapter.setMediaList(mediaLoader.getMediaByFolder(folder));
            appendMedia(mediaLoader.getMediaByFolder(folder));
        }

    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
