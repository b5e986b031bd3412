package boge.ylbztj.selector_media.ylbztj;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import boge.ylbztj.selector_media.bean.MediaFolder;
import boge.ylbztj.selector_media.bean.MediaInfo;
import boge.ylbztj.selector_media.utils.MediaLoader;
import boge.ylbztj.selector_media.utils.ThumbnailGenerator;
import media.picker.gallery.widget.DirPopupWindow;
import media.picker.gallery.widget.MediaGalleryController;

/**
 * The album picker: a bar with back and the album switch, over a grid of the device's pictures
 * or videos. A tap on an item reports it to the media click listener.
 */
public class MutiMediaView extends LinearLayout {

    public interface OnActionListener {
        void onBack();

        /** id 0: the album holds nothing to pick. */
        default void onAction(int id) {
        }

        default void onAction(boolean outOfSize) {
        }

        default void onSelectedCountChanged(int count) {
        }

        default void onEditModeChanged(boolean isEdit) {
        }
    }

    public interface OnMediaClickListener {
        void onMediaClick(MediaInfo mediaInfo);
    }

    private OnActionListener actionListener;
    private OnMediaClickListener mediaClickListener;
    private MediaGalleryController galleryController;
    private final TextView titleView;
    private final RecyclerView recyclerView;
    private final MediaLoader mediaLoader;

    public MutiMediaView(Context context) {
        this(context, null);
    }

    public MutiMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mediaLoader = new MediaLoader(context) {
            @Override
            public void selectFolder(MediaFolder folder) {
                super.selectFolder(folder);
                titleView.setText(folder.id == -1 ? "全部" : folder.name);
                galleryController.showFolder(folder);
            }

            @Override
            protected void onLoaded(List<MediaInfo> loaded) {
                super.onLoaded(loaded);
                if (loaded.isEmpty() && actionListener != null) {
                    actionListener.onAction(0);
                }
            }

            @Override
            public void selectMedia(MediaInfo media) {
                super.selectMedia(media);
                if (mediaClickListener != null) {
                    mediaClickListener.onMediaClick(media);
                }
            }
        };
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        TextView back = text(context, "返回", padding);
        back.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onBack();
            }
        });
        titleView = text(context, "全部", padding);
        titleView.setGravity(Gravity.CENTER);
        bar.addView(back);
        bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.BLACK);
        view.setTextSize(16);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** {@link MediaLoader#SORT_MODE_VIDEO} or {@link MediaLoader#SORT_MODE_PHOTO}. */
    public void setMediaSortMode(int sortMode) {
        mediaLoader.setSortMode(sortMode);
    }

    /** Only videos from minSeconds seconds up to maxMillis milliseconds long are offered. */
    public void setMediaFilter(int minSeconds, int maxMillis) {
        mediaLoader.setDurationRange(minSeconds * 1000L, maxMillis);
    }

    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    public void setOnMediaClickListener(OnMediaClickListener listener) {
        mediaClickListener = listener;
    }

    public void loadMedia() {
        ThumbnailGenerator thumbnailGenerator = new ThumbnailGenerator(getContext());
        DirPopupWindow dirPopupWindow = new DirPopupWindow(getContext(), titleView, thumbnailGenerator, mediaLoader);
        galleryController = new MediaGalleryController(recyclerView, dirPopupWindow, mediaLoader, thumbnailGenerator);
        mediaLoader.load();
    }
}
