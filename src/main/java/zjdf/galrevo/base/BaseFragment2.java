/*
 * Base for tab fragments hosted by MainActivity that inflate their layout once and then reuse it.
 * The first onCreateView saves the inflater and container, and initView must then call
 * setContentView to build rootView. Later calls detach the cached view from its old parent before
 * returning it, because a view can have only one parent.
 */
package zjdf.galrevo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import zjdf.galrevo.activity.MainActivity;

/**
 * 首页各标签页的基类：在 onCreateView 中调用 initView，子类在其中用 setContentView 设置布局。
 */
public abstract class BaseFragment2 extends Fragment {

    public MainActivity activity;
    protected View rootView;
    private LayoutInflater inflater;
    private ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast throws unless the host is MainActivity.
        activity = (MainActivity) getActivity();
        this.inflater = inflater;
        this.container = container;
        if (rootView == null) {
            initView(savedInstanceState);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected void setContentView(int layoutId) {
        rootView = inflater.inflate(layoutId, container, false);
    }

    protected abstract void initView(Bundle savedInstanceState);
}
