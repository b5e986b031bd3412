/*
 * Wraps one inflated item view and caches its child views by id, so each child is looked up with
 * findViewById at most once while the lookup finds it. It also offers chainable setters, each of
 * which fetches a child through getView and changes one property. A holder is made either by
 * create, which inflates a fresh view, or by get, which reuses the holder stored in a recycled
 * view's tag and inflates only when no view is passed. Both constructors store the holder as the
 * root view's tag, which is what lets get recover it later. The position field is set by get and
 * updatePosition, and it stays 0 for holders made by create until updatePosition is called.
 */
package zjdf.galrevo.adapterNew;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 万能的ViewHolder
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to its child view and is filled lazily by getView; a null from the map means
     * the id has not been found yet, so the lookup runs again.
     */
    private SparseArray<View> views;
    private Context context;
    private View convertView;
    private int layoutId;
    private int position;

    public CommonViewHolder(Context context, View convertView) {
        super(convertView);
        this.context = context;
        this.convertView = convertView;
        this.views = new SparseArray<View>();
        // get() casts this tag back to CommonViewHolder, so replacing the root view's tag
        // elsewhere would make that cast fail for a recycled view.
        this.convertView.setTag(this);
    }

    public CommonViewHolder(Context context, View convertView, ViewGroup parent, int position) {
        super(convertView);
        this.context = context;
        this.convertView = convertView;
        this.position = position;
        this.views = new SparseArray<View>();
        this.convertView.setTag(this);
    }
    /**
     * Inflates with attachToRoot false so the caller's container can add the view itself while the
     * parent still supplies layout params; the position field keeps its default 0.
     */
    public static CommonViewHolder create(Context context, ViewGroup parent,int layoutId){
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        CommonViewHolder holder=new CommonViewHolder(context, view);
        holder.layoutId = layoutId;
        return holder;
    }

    /**
     * With a null convertView, a new view and holder are made for layoutId; otherwise the holder
     * in convertView's tag is reused and only its position changes, keeping the layoutId it was
     * first inflated with. For example, get(ctx, null, parent, L, 3) inflates L with position 3,
     * and a later call with that view and position 7 returns the same holder at position 7. A
     * non-null convertView must have come from this class, or the cast of its tag fails.
     */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            CommonViewHolder holder = new CommonViewHolder(context, view, parent, position);
            holder.layoutId = layoutId;
            return holder;
        } else {
            CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public View getConvertView() {
        return convertView;
    }


    public int getLayoutId() {
        return layoutId;
    }


    /**
     * getPositionId and getPositionid both return the same position field.
     */
    public int getPositionId() {
        return position;
    }


    public int getPositionid() {
        return position;
    }

    /**
     * The cast to V is unchecked, so asking for the wrong type, such as an ImageView through a
     * TextView's id, surfaces as a ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public CommonViewHolder linkify(int viewId) {
        TextView view = getView(viewId);
        // Linkify.ALL turns web addresses, email addresses, phone numbers and map addresses in the
        // existing text into clickable links.
        Linkify.addLinks(view, Linkify.ALL);
        return this;
    }

    @SuppressLint("NewApi")
    public CommonViewHolder setAlpha(int viewId, float value) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView(viewId).setAlpha(value);

        } else {
            // On versions without View.setAlpha, a zero-duration AlphaAnimation from value to
            // value with fillAfter keeps the view drawn at that alpha after the animation ends.
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            getView(viewId).startAnimation(alpha);
        }
        return this;
    }


    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }


    public CommonViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }


    public CommonViewHolder setChecked(int viewId, boolean checked) {
        Checkable view = (Checkable) getView(viewId);
        view.setChecked(checked);
        return this;
    }


    public CommonViewHolder setClickAble(int viewId, boolean clickable) {
        View view = getView(viewId);
        view.setClickable(clickable);
        // Unlike setClickable, this also sets enabled to the same flag, so a disabled view shows
        // its disabled state as well.
        view.setEnabled(clickable);
        return this;
    }


    public CommonViewHolder setClickable(int viewId, boolean clickable) {
        getView(viewId).setClickable(clickable);
        return this;
    }


    public CommonViewHolder setEnabled(int viewId, boolean enabled) {
        getView(viewId).setEnabled(enabled);
        return this;
    }


    public CommonViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }


    public CommonViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }


    public CommonViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }


    public CommonViewHolder setMax(int viewId, int max) {
        ProgressBar view = getView(viewId);
        view.setMax(max);
        return this;
    }


    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }


    public CommonViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }


    public CommonViewHolder setOnTouchListener(int viewId, View.OnTouchListener listener) {
        View view = getView(viewId);
        view.setOnTouchListener(listener);
        return this;
    }


    public CommonViewHolder setProgress(int viewId, int progress, int max) {
        ProgressBar view = getView(viewId);
        // Max is set first because ProgressBar clamps progress to the current max; with an old max
        // of 100, setting progress 150 before max 200 would leave it at 100.
        view.setMax(max);
        view.setProgress(progress);
        return this;
    }


    public CommonViewHolder setProgress(int viewId, int progress) {
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }


    public CommonViewHolder setRating(int viewId, float rating) {
        RatingBar view = getView(viewId);
        view.setRating(rating);
        return this;
    }


    public CommonViewHolder setRating(int viewId, float rating, int max) {
        RatingBar view = getView(viewId);
        // As with setProgress, max goes before the rating so the new rating is measured against
        // the new max.
        view.setMax(max);
        view.setRating(rating);
        return this;
    }


    public CommonViewHolder setSelect(int viewId, boolean select) {
        getView(viewId).setSelected(select);
        return this;
    }


    public CommonViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }


    public CommonViewHolder setTag(int viewId, int key, Object tag) {
        getView(viewId).setTag(key, tag);
        return this;
    }


    public CommonViewHolder setText(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        view.setText(text);
        return this;
    }


    public CommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }


    public CommonViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // The color resource is resolved through the holder's context, so the resource id must
        // exist in that context's resources.
        view.setTextColor(context.getResources().getColor(colorRes));
        return this;
    }

    /**
     * @param colorStateListResId ColorStateList Resource Id， you should define the selector content, like to set text colors as selector.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public CommonViewHolder setTextColorResStateList(int viewId, int colorStateListResId) {
        TextView view = getView(viewId);
        ColorStateList colorStateList = null;
        // From Android 6.0, the overload that takes a theme is used with a null theme; older
        // versions use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            colorStateList =
                    context.getResources().getColorStateList(colorStateListResId, null);
        } else {
            colorStateList = context.getResources().getColorStateList(colorStateListResId);
        }
        // A null list leaves the current text color unchanged.
        if (null != colorStateList) {
            view.setTextColor(colorStateList);
        }

        return this;
    }


    public CommonViewHolder setTextFromHtml(int viewId, String text) {
        TextView view = (TextView) getView(viewId);
        // Html.fromHtml turns the markup into styled text, so tags such as bold or line breaks are
        // rendered instead of being shown as plain characters.
        view.setText(Html.fromHtml(text));
        return this;
    }


    public CommonViewHolder setTypeface(Typeface typeface, int... viewIds) {
        // Each id given is treated as a TextView; with no ids, nothing changes.
        for (int viewId : viewIds) {
            TextView view = (TextView) getView(viewId);
            view.setTypeface(typeface);
            // OR-ing in the subpixel flag keeps any paint flags already set on the view.
            view.setPaintFlags(view.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
        return this;
    }


    public CommonViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // False maps to GONE, not INVISIBLE, so the hidden view also gives up its space in the
        // layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }


    public CommonViewHolder setVisible(int viewId, int visible) {
        View view = getView(viewId);
        // Takes a raw View visibility constant such as VISIBLE, INVISIBLE or GONE, which lets
        // callers choose INVISIBLE.
        view.setVisibility(visible);
        return this;
    }

    /**
     * Lets holders from create record the row they are bound to, since create leaves the position
     * at 0.
     */
    public void updatePosition(int position) {
        this.position = position;
    }
}
