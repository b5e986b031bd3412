package boge.ylbztj.selector_media.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import boge.ylbztj.selector_media.bean.MediaFolder;
import boge.ylbztj.selector_media.bean.MediaInfo;

/**
 * Reads the device's pictures or videos (newest first) and their albums from the media store on
 * a worker thread, and keeps the album and the item the user picked. The lists it hands out are
 * the same objects throughout, filled when the load ends.
 */
public class MediaLoader {

    public interface OnMediaLoadListener {
        void onMediaLoaded(List<MediaInfo> medias);
    }

    public interface OnFolderUpdateListener {
        void onFolderUpdated(MediaFolder mediaFolder);
    }

    /** Videos only. */
    public static final int SORT_MODE_VIDEO = 0;
    /** Pictures only. */
    public static final int SORT_MODE_PHOTO = 1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MediaInfo> allMedia = new ArrayList<>();
    private final List<MediaFolder> folders = new ArrayList<>();
    private final Map<Integer, List<MediaInfo>> mediaByFolder = new LinkedHashMap<>();
    private final Map<Integer, String> folderName = new LinkedHashMap<>();
    private int sortMode = SORT_MODE_VIDEO;
    private long minDuration;
    private long maxDuration = Long.MAX_VALUE;
    private boolean ready;
    private MediaFolder selectedFolder;
    private MediaInfo selectedMedia;
    private OnMediaLoadListener mediaLoadListener;
    private OnFolderUpdateListener folderUpdateListener;

    public MediaLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    /** Videos shorter or longer than these (milliseconds) are left out. */
    public void setDurationRange(long min, long max) {
        minDuration = min;
        maxDuration = max;
    }

    public void setOnMediaLoadListener(OnMediaLoadListener listener) {
        mediaLoadListener = listener;
    }

    public void setOnFolderUpdateListener(OnFolderUpdateListener listener) {
        folderUpdateListener = listener;
    }

    public void load() {
        new Thread(() -> {
            final List<MediaInfo> loaded = query();
            mainHandler.post(() -> onLoaded(loaded));
        }).start();
    }

    private List<MediaInfo> query() {
        List<MediaInfo> list = new ArrayList<>();
        boolean video = sortMode == SORT_MODE_VIDEO;
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_ADDED,
                "duration", "bucket_id", "bucket_display_name"};
        int mediaType = video ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        try (Cursor cursor = context.getContentResolver().query(uri, projection,
                MediaStore.Files.FileColumns.MEDIA_TYPE + "=?", new String[]{String.valueOf(mediaType)},
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaInfo info = new MediaInfo();
                info.id = cursor.getInt(0);
                info.type = mediaType;
                info.mediaType = mediaType;
                info.filePath = info.path = cursor.getString(1);
                info.fileName = info.name = cursor.getString(2);
                info.mimeType = cursor.getString(3);
                info.size = cursor.getLong(4);
                info.addTime = cursor.getLong(5);
                info.duration = cursor.getInt(6);
                info.bucketId = cursor.getInt(7);
                Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                info.fileUri = info.uri = ContentUris.withAppendedId(base, info.id).toString();
                if (!video || (info.duration >= minDuration && info.duration <= maxDuration)) {
                    list.add(info);
                }
                folderName.put(info.bucketId, cursor.getString(8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    protected void onLoaded(List<MediaInfo> loaded) {
        allMedia.addAll(loaded);
        MediaFolder all = folder(-1, "", loaded.isEmpty() ? null : loaded.get(0));
        all.fileCount = loaded.size();
        folders.add(all);
        for (MediaInfo info : loaded) {
            List<MediaInfo> inFolder = mediaByFolder.get(info.bucketId);
            if (inFolder == null) {
                inFolder = new ArrayList<>();
                mediaByFolder.put(info.bucketId, inFolder);
                folders.add(folder(info.bucketId, folderName.get(info.bucketId), info));
            }
            inFolder.add(info);
        }
        for (MediaFolder folder : folders) {
            if (folder.id != -1) {
                folder.fileCount = mediaByFolder.get(folder.id).size();
            }
        }
        selectedFolder = all;
        ready = true;
        if (mediaLoadListener != null) {
            mediaLoadListener.onMediaLoaded(loaded);
        }
        if (folderUpdateListener != null) {
            folderUpdateListener.onFolderUpdated(all);
        }
    }

    private static MediaFolder folder(int id, String name, MediaInfo first) {
        MediaFolder folder = new MediaFolder();
        folder.id = id;
        folder.name = name;
        if (first != null) {
            folder.type = first.type;
            folder.resId = first.id;
            folder.thumbnailPath = first.thumbnailPath;
        }
        return folder;
    }

    public boolean isReady() {
        return ready;
    }

    public List<MediaInfo> getAllMedia() {
        return allMedia;
    }

    public List<MediaFolder> getFolders() {
        return folders;
    }

    public List<MediaInfo> getMediaByFolder(MediaFolder folder) {
        List<MediaInfo> list = mediaByFolder.get(folder.id);
        return list == null ? new ArrayList<MediaInfo>() : list;
    }

    public void selectFolder(MediaFolder folder) {
        selectedFolder = folder;
    }

    public MediaInfo getSelectedMedia() {
        return selectedMedia;
    }

    public void selectMedia(MediaInfo media) {
        selectedMedia = media;
    }
}
