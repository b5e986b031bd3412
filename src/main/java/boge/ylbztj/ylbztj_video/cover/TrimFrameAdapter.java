/*
 * Supplies thumbnail frames to an AdapterView, each held by a soft reference so the system can
 * reclaim the bitmap under memory pressure. Rows are inflated once and reused through a holder
 * kept in the view's tag, and every row is sized to a tenth of the given item width.
 */
package boge.ylbztj.ylbztj_video.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import boge.ylbztj.ylbztj_video.R;
import boge.ylbztj.ylbztj_video.view.SquareFrameLayout;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class TrimFrameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SoftReference<Bitmap>> bitmaps;
    private int width;

    public TrimFrameAdapter(Context context, ArrayList<SoftReference<Bitmap>> bitmaps, int itemWidth) {
        this.context = context;
        this.bitmaps = bitmaps;
        width = itemWidth;
    }

    /**
     * Appends and refreshes the view at once; a null list is created on first use.
     */
    public void addBitmap(SoftReference<Bitmap> bitmap) {
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        bitmaps.add(bitmap);
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return countBitmaps();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bitmap.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new FrameHolder();
            view = LayoutInflater.from(context).inflate(R.layout.ylb_ztj_video_crop_trim_item, parent, false);
            holder.frame = view.findViewById(R.id.aliyun_video_tailor_frame);
            holder.image = view.findViewById(R.id.aliyun_video_tailor_img_item);
            view.setTag(holder);
        } else {
            holder = (FrameHolder) view.getTag();
        }
        ViewGroup.LayoutParams params = holder.frame.getLayoutParams();
        // Each cell takes a tenth of the width passed in; e.g. an item width of 1080 gives
        // 108-pixel cells.
        params.width = width / 10;
        holder.frame.setLayoutParams(params);
        // The soft reference may already be cleared; then the image is left untouched, so a reused
        // row keeps the bitmap it last showed.
        Bitmap bitmap = bitmaps.get(position).get();
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        }
        return view;
    }

    private int countBitmaps() {
        return bitmaps == null ? 0 : bitmaps.size();
    }

    class FrameHolder {
        private SquareFrameLayout frame;
        private ImageView image;
    }
}
