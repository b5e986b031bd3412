/*
 * Shows eight recreation categories as a two-column grid of icon images, and on a tap opens
 * SearchPositionListActivity with that category's search keyword. The adapter takes its item count
 * from iconResIds, and the click handler maps the same positions 0 to 7 to keywords. The icon
 * array and the switch must therefore keep the same order and length. The title bar and grid views
 * come from the layout through the ButterKnife bindings.
 */
package zjdf.galrevo.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import app.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import job.utils.DisplayUtils;
import zjdf.galrevo.widget.TitleBar;

public class RecreationListActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Icon drawables in grid order; index i here must match case i of the keyword switch in
     * onBindViewHolder.
     */
    private  int[] iconResIds = {
            R.drawable.icon_wq_normal,
            R.drawable.icon_gef_normal,
            R.drawable.icon_bar_normal,
            R.drawable.icon_kft_normal,
            R.drawable.icon_ktv_normal,
            R.drawable.icon_hs_normal,
            R.drawable.icon_mr_normal,
            R.drawable.icon_js_normal
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and recyclerView is used right after it
        // returns, so the field must already be bound by then.
        setContentView(R.layout.activity_recreation_list);
        super.onCreate(savedInstanceState);

        // Two columns, so the eight icons fill four rows, with positions 0 and 1 in the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new RecreationAdapter());

    }


    public class RecreationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each item is a bare ImageView built in code rather than inflated from a layout.
            ImageView imageView = new ImageView(RecreationListActivity.this);

            // Height is fixed at 106 dp converted to pixels, with 3 dp margins on the left and
            // right, so neighbouring cells sit 6 dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(RecreationListActivity.this, 106.0F));
            params.setMargins(DisplayUtils.dp2px(RecreationListActivity.this, 3.0F), 0,DisplayUtils.dp2px(RecreationListActivity.this, 3.0F), 0);
            imageView.setLayoutParams(params);
            return new RecreationViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Glide loads the drawable resource id for this position; position stays below
            // iconResIds.length because getItemCount returns that length.
            Glide.with(RecreationListActivity.this).load(Integer.valueOf(iconResIds[position])).into((ImageView) ((RecreationViewHolder) holder).itemView);

            ((RecreationViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Search keyword for the tapped category
                    String key = "";

                    // position is the one passed to this bind, so a recycled view gets a fresh
                    // listener with its new position each time. For example, position 4 picks KTV,
                    // which the intent carries under the extra name key.
                    switch (position){
                        case 0:
                            key = "温泉";
                            break;
                        case 1:
                            key = "高尔夫";
                            break;
                        case 2:
                            key = "酒吧";
                            break;
                        case 3:
                            key = "咖啡厅";
                            break;
                        case 4:
                            key = "KTV";
                            break;
                        case 5:
                            key = "会所";
                            break;
                        case 6:
                            key = "美容/SPA";
                            break;
                        case 7:
                            key = "健身";
                            break;
                    }
                    Intent intent = new Intent();
                    intent.setClass(RecreationListActivity.this, SearchPositionListActivity.class);
                    // A position with no case leaves key empty, and the intent then goes out with
                    // no key extra.
                    if (!TextUtils.isEmpty(key)){
                        intent.putExtra("key",key);
                    }
                    startActivity(intent);
                    // Slides the new screen in from the right while this one leaves to the left.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

        }

        @Override
        public int getItemCount() {
            return iconResIds.length;
        }

        /**
         * Holds only the ImageView passed in; the adapter reaches it through itemView.
         */
        private class RecreationViewHolder extends RecyclerView.ViewHolder {

            public RecreationViewHolder(View itemView) {
                super(itemView);

            }
        }
    }
}
