package zjdf.galrevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns its pages while they scroll. The adapter registers the object of each
 * page (a Fragment or a View) with setObjectForPosition, so the pager can find the two views that
 * are on screen during a scroll. CubeOut turns them like the outer faces of a cube.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Standard, CubeOut
    }

    private TransitionEffect effect = TransitionEffect.Standard;
    private final SparseArray<Object> objects = new SparseArray<>();

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setObjectForPosition(Object object, int position) {
        objects.put(position, object);
    }

    private View findViewFromObject(int position) {
        Object object = objects.get(position);
        if (object instanceof Fragment) {
            return ((Fragment) object).getView();
        }
        return object instanceof View ? (View) object : null;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (effect != TransitionEffect.CubeOut) {
            return;
        }
        View left = findViewFromObject(position);
        View right = findViewFromObject(position + 1);
        boolean resting = offset == 0f;
        if (left != null) {
            left.setPivotX(left.getMeasuredWidth());
            left.setPivotY(left.getMeasuredHeight() * 0.5f);
            left.setRotationY(resting ? 0f : 90f * offset);
        }
        if (right != null) {
            right.setPivotX(0);
            right.setPivotY(right.getMeasuredHeight() * 0.5f);
            right.setRotationY(resting ? 0f : -90f * (1 - offset));
        }
    }
}
