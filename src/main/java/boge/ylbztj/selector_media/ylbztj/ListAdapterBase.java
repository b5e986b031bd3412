package boge.ylbztj.selector_media.ylbztj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import media.picker.gallery.widget.HeaderedMediaAdapter;
import media.picker.gallery.widget.MediaAdapterCallback;

/**
 * The folder list of a file picker for entries of type T: row 0 goes up a folder, a folder row
 * opens it, and a file row ends the picker with the file's uri (RESULT_OK).
 */
public abstract class ListAdapterBase<T> implements MediaAdapterCallback<T>, LoaderManager.LoaderCallbacks<SortedList<T>> {

    protected FragmentActivity activity;
    protected T currentDir;
    protected String startPath;
    protected HeaderedMediaAdapter<T> adapter;
    private TextView pathView;
    private T selected;

    /** Start folder and the picker's options; this picker always ends on the first file tapped. */
    public void initArgs(String path, int mode, boolean allowMultiple, boolean allowCreateDir, boolean allowExistingFile, boolean singleClick) {
        startPath = path;
    }

    public abstract boolean isDir(@NonNull T object);

    /** The items of the folder, in the order they are shown. */
    protected abstract SortedList<T> newSortedList();

    void attach(FragmentActivity activity, RecyclerView recyclerView, TextView pathView) {
        this.activity = activity;
        this.pathView = pathView;
        adapter = new HeaderedMediaAdapter<>(this);
        recyclerView.setAdapter(adapter);
        goTo(findItemByPath(startPath));
    }

    protected void goTo(T dir) {
        currentDir = dir;
        pathView.setText(getPath(dir));
        LoaderManager.getInstance(activity).restartLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<SortedList<T>> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<SortedList<T>> loader, SortedList<T> data) {
        adapter.setDataList(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<SortedList<T>> loader) {
        adapter.setDataList(null);
    }

    private TextView row(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 28, 32, 28);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new HeaderViewHolder(row(parent)) : new ItemViewHolder(row(parent));
    }

    @Override
    public void onBindHeaderViewHolder(@NonNull HeaderViewHolder holder) {
        holder.text.setText("..");
    }

    @Override
    public void onBindItemViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull T object) {
        holder.item = object;
        holder.text.setText(isDir(object) ? getName(object) + "/" : getName(object));
        holder.text.setActivated(isSelected(object));
    }

    @Override
    public int getItemViewType(int position, @NonNull T object) {
        return TYPE_ITEM;
    }

    @Override
    public boolean isSelected(@NonNull T object) {
        return object.equals(selected);
    }

    private void onItemClick(T item) {
        if (isDir(item)) {
            goTo(item);
            return;
        }
        selected = item;
        activity.setResult(Activity.RESULT_OK, new Intent().setData(getUri(item)));
        activity.finish();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        HeaderViewHolder(TextView view) {
            super(view);
            text = view;
            view.setOnClickListener(v -> goTo(getParent(currentDir)));
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        T item;

        ItemViewHolder(TextView view) {
            super(view);
            text = view;
            view.setOnClickListener(v -> onItemClick(item));
        }
    }
}
