/*
 * Supplies what HeaderedMediaAdapter needs beyond its list: view holders, view types, and binding
 * for header and data rows. It also covers per-item lookups of URI, path, name, selection state
 * and parent, and a Loader that produces the SortedList of items.
 */
package media.picker.gallery.widget;

import android.net.Uri;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import boge.ylbztj.selector_media.ylbztj.ListAdapterBase;

public interface MediaAdapterCallback<T> {
    /**
     * View type codes. HeaderedMediaAdapter uses 0 for its header row, matching TYPE_HEADER.
     */
    final int TYPE_HEADER = 0;
    final int TYPE_ITEM = 1;
    final int TYPE_FOOTER = 2;

    @NonNull
    Uri getUri(@NonNull T object);

    @NonNull
    RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    void onBindItemViewHolder(@NonNull ListAdapterBase<T>.ItemViewHolder holder, int position, @NonNull T object);

    void onBindHeaderViewHolder(@NonNull ListAdapterBase<T>.HeaderViewHolder holder);

    int getItemViewType(int position, @NonNull T object);

    @NonNull
    T findItemByPath(@NonNull String path);

    boolean isSelected(@NonNull T object);

    @NonNull
    String getPath(@NonNull T object);

    @NonNull
    String getName(@NonNull T object);

    @NonNull
    androidx.loader.content.Loader<SortedList<T>> createLoader();

    @NonNull
    T getRoot();

    @NonNull
    T getParent(@NonNull T object);
}
