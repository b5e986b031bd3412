package boge.ylbztj.selector_media.ylbztj;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.SortedList;

import java.io.File;

/**
 * The file picker over the device's storage: folders first, then files, each by name; the
 * picked file is handed back through the app's file provider, as "/external_storage_root/..." under
 * the storage root (the name YlbZtjResumeEnclosureSendActivity maps back to a path).
 */
public class FileListAdapter extends ListAdapterBase<File> {

    @Override
    public boolean isDir(@NonNull File object) {
        return object.isDirectory();
    }

    @NonNull
    @Override
    public Uri getUri(@NonNull File object) {
        return FileProvider.getUriForFile(activity, "zjdf.galrevo.fileprovider", object);
    }

    @NonNull
    @Override
    public File findItemByPath(@NonNull String path) {
        return new File(path);
    }

    @NonNull
    @Override
    public String getPath(@NonNull File object) {
        return object.getPath();
    }

    @NonNull
    @Override
    public String getName(@NonNull File object) {
        return object.getName();
    }

    @NonNull
    @Override
    public File getRoot() {
        return new File(startPath);
    }

    /** The parent folder, but never above the start folder. */
    @NonNull
    @Override
    public File getParent(@NonNull File object) {
        File parent = object.getParentFile();
        return parent == null || object.equals(getRoot()) ? getRoot() : parent;
    }

    /** Row 0 of the list is the "up" row, so item i shows in row i + 1. */
    @Override
    protected SortedList<File> newSortedList() {
        return new SortedList<>(File.class, new SortedList.Callback<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }

            @Override
            public boolean areContentsTheSame(File a, File b) {
                return a.equals(b);
            }

            @Override
            public boolean areItemsTheSame(File a, File b) {
                return a.equals(b);
            }

            @Override
            public void onInserted(int position, int count) {
                adapter.notifyItemRangeInserted(position + 1, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                adapter.notifyItemRangeRemoved(position + 1, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                adapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
            }

            @Override
            public void onChanged(int position, int count) {
                adapter.notifyItemRangeChanged(position + 1, count);
            }
        });
    }

    @NonNull
    @Override
    public Loader<SortedList<File>> createLoader() {
        final File dir = currentDir;
        return new AsyncTaskLoader<SortedList<File>>(activity) {
            private File[] children;

            /** Lists the folder here; the list is filled on the main thread once it is shown. */
            @Override
            public SortedList<File> loadInBackground() {
                children = dir.listFiles(file -> !file.isHidden());
                return newSortedList();
            }

            @Override
            public void deliverResult(SortedList<File> data) {
                super.deliverResult(data);
                if (data != null && children != null) {
                    data.addAll(children);
                }
            }

            @Override
            protected void onStartLoading() {
                forceLoad();
            }
        };
    }
}
