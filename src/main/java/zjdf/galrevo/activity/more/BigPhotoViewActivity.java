/*
 * Builds a full-screen black photo pager in code: a horizontal RecyclerView that PagerSnapHelper
 * snaps one page at a time, with an "n / total" counter at the bottom. The thumbnail rectangle and
 * the opened index are handed to PhotoDetailAdapter, whose click and transform callbacks hide or
 * show the counter. The counter is refreshed whenever scrolling settles.
 */
package zjdf.galrevo.activity.more;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import zjdf.galrevo.adapterNew.PhotoDetailAdapter;
import zjdf.galrevo.base.BaseActivity;

/**
 * 企业相册大图：extras "images"（图片地址列表）、"position"（点开的那张），以及缩略图在屏幕上的
 * "locationX"/"locationY"/"width"/"height"。点开的那张从缩略图处放大进入，点击时缩回并关闭。
 */
public class BigPhotoViewActivity extends BaseActivity {

    private TextView indexText;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<>();
        }
        total = images.size();
        // Clamps the requested index into the list. For example, position 7 with 5 images gives 4;
        // with no images, total - 1 is -1, so the result is 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), total - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        RecyclerView photoRecycler = new RecyclerView(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        photoRecycler.setLayoutManager(layoutManager);
        root.addView(photoRecycler, new FrameLayout.LayoutParams(-1, -1));
        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        indexText.setPadding(0, 0, 0, 48);
        root.addView(indexText, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        PhotoDetailAdapter adapter = new PhotoDetailAdapter(this);
        adapter.setAnimationInfo(getIntent().getIntExtra("locationX", 0), getIntent().getIntExtra("locationY", 0),
                getIntent().getIntExtra("width", 0), getIntent().getIntExtra("height", 0), position);
        adapter.setItemClickListener(p -> indexText.setVisibility(View.INVISIBLE));
        // Transform mode 1 shows the counter; every other mode hides it.
        adapter.setTransformListener(mode -> indexText.setVisibility(mode == 1 ? View.VISIBLE : View.INVISIBLE));
        adapter.setPhotoUrls(images);
        photoRecycler.setAdapter(adapter);
        new PagerSnapHelper().attachToRecyclerView(photoRecycler);
        photoRecycler.scrollToPosition(position);
        // Sets the counter once for the opening page; the listener below only updates it after a
        // scroll comes to rest.
        showIndex(position);
        photoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a snap the settled page fills the screen, so it is the first
                    // completely visible item. A result of -1, meaning no item is fully visible,
                    // is ignored by showIndex.
                    showIndex(layoutManager.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    private void showIndex(int position) {
        if (position >= 0) {
            indexText.setText((position + 1) + " / " + total);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources turn off the system exit transition for this activity.
        overridePendingTransition(0, 0);
    }
}
