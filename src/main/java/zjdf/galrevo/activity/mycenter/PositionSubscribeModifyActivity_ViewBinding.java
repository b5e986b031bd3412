/*
 * Connects PositionSubscribeModifyActivity's view fields to its layout and sends clicks on its
 * numbered item rows and its show-all button to the activity's onViewClicked. The constructor
 * follows a fixed pattern for each numbered item. It binds the value TextView, then binds the
 * surrounding RelativeLayout, keeps that layout as a click source and attaches a debouncing
 * listener that forwards to onViewClicked. The title bar and llHideLayout are bound without
 * listeners. unbind nulls all the bound fields, detaches the ten listeners, and throws if it is
 * called a second time.
 */
package zjdf.galrevo.activity.mycenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.galrevo.R;
import zjdf.galrevo.widget.TitleBar;

public class PositionSubscribeModifyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private PositionSubscribeModifyActivity target;

    /**
     * The ten clickable views, kept only so that unbind can remove their listeners.
     */
    private View viewPosition;
    private View viewArea;
    private View viewSalary;
    private View viewIndustry;
    private View viewYear;
    private View viewEducation;
    private View viewRoom;
    private View viewUpdateTime;
    private View viewShowAll;
    private View viewPush;

    @UiThread
    public PositionSubscribeModifyActivity_ViewBinding(PositionSubscribeModifyActivity target) {
        // Roots the lookup at the window's decor view, so the layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PositionSubscribeModifyActivity_ViewBinding(final PositionSubscribeModifyActivity target, View source) {
        this.target = target;

        View view;
        // The title bar is bound as a field but gets no click listener here.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // The value text of item 1 is only displayed; clicks go to the row around it.
        target.textItemPosition1 = Utils.findRequiredViewAsType(source, R.id.text_item_position_1, "field 'textItemPosition1'", TextView.class);
        // The row is fetched as a plain View so that one reference can serve the cast field, the
        // kept view and the listener.
        view = Utils.findRequiredView(source, R.id.relative_item_position_1, "field 'relativeItemPosition1' and method 'onViewClicked'");
        target.relativeItemPosition1 = Utils.castView(view, R.id.relative_item_position_1, "field 'relativeItemPosition1'", RelativeLayout.class);
        viewPosition = view;
        // Every listener forwards the clicked view itself, so onViewClicked has to tell the ten
        // sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Items 2 to 9 repeat the same text-then-row pattern, each with its own ids.
        target.textItemArea2 = Utils.findRequiredViewAsType(source, R.id.text_item_area_2, "field 'textItemArea2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_area_2, "field 'relativeItemArea2' and method 'onViewClicked'");
        target.relativeItemArea2 = Utils.castView(view, R.id.relative_item_area_2, "field 'relativeItemArea2'", RelativeLayout.class);
        viewArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The salary row follows the same pattern. Its kept view, viewSalary, is the third of the
        // ten that unbind detaches.
        target.textItemSalary3 = Utils.findRequiredViewAsType(source, R.id.text_item_salary_3, "field 'textItemSalary3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_salary_3, "field 'relativeItemSalary3' and method 'onViewClicked'");
        target.relativeItemSalary3 = Utils.castView(view, R.id.relative_item_salary_3, "field 'relativeItemSalary3'", RelativeLayout.class);
        viewSalary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textItemIndustry4 = Utils.findRequiredViewAsType(source, R.id.text_item_industry_4, "field 'textItemIndustry4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_industry_4, "field 'relativeItemIndustry4' and method 'onViewClicked'");
        target.relativeItemIndustry4 = Utils.castView(view, R.id.relative_item_industry_4, "field 'relativeItemIndustry4'", RelativeLayout.class);
        viewIndustry = view;
        // A missing id for any row stops the binding at that lookup with the quoted field
        // description, so the fields after it stay unset.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textItemYear5 = Utils.findRequiredViewAsType(source, R.id.text_item_year_5, "field 'textItemYear5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_year_5, "field 'relativeItemYear5' and method 'onViewClicked'");
        target.relativeItemYear5 = Utils.castView(view, R.id.relative_item_year_5, "field 'relativeItemYear5'", RelativeLayout.class);
        viewYear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The education row is the sixth click source. Like the others, it keeps its text field
        // separate from the clickable layout.
        target.textItemEducation6 = Utils.findRequiredViewAsType(source, R.id.text_item_education_6, "field 'textItemEducation6'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_education_6, "field 'relativeItemEducation6' and method 'onViewClicked'");
        target.relativeItemEducation6 = Utils.castView(view, R.id.relative_item_education_6, "field 'relativeItemEducation6'", RelativeLayout.class);
        viewEducation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textItemRoom7 = Utils.findRequiredViewAsType(source, R.id.text_item_room_7, "field 'textItemRoom7'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_room_7, "field 'relativeItemRoom7' and method 'onViewClicked'");
        target.relativeItemRoom7 = Utils.castView(view, R.id.relative_item_room_7, "field 'relativeItemRoom7'", RelativeLayout.class);
        viewRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Item 8's row is the last numbered row bound before the hidden layout and the show-all
        // button.
        target.textItemUpdateTime8 = Utils.findRequiredViewAsType(source, R.id.text_item_update_time_8, "field 'textItemUpdateTime8'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_update_time_8, "field 'relativeItemUpdateTime8' and method 'onViewClicked'");
        target.relativeItemUpdateTime8 = Utils.castView(view, R.id.relative_item_update_time_8, "field 'relativeItemUpdateTime8'", RelativeLayout.class);
        viewUpdateTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llHideLayout is bound for the activity to use but takes no clicks itself.
        target.llHideLayout = Utils.findRequiredViewAsType(source, R.id.ll_hide_layout, "field 'llHideLayout'", LinearLayout.class);
        // Show-all is the only click source that is a TextView rather than a row layout, and it
        // carries no item number.
        view = Utils.findRequiredView(source, R.id.text_btn_show_all, "field 'textBtnShowAll' and method 'onViewClicked'");
        target.textBtnShowAll = Utils.castView(view, R.id.text_btn_show_all, "field 'textBtnShowAll'", TextView.class);
        viewShowAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Item 9 is bound after llHideLayout and the show-all button, while items 1 to 8 come
        // before them.
        target.textItemPush9 = Utils.findRequiredViewAsType(source, R.id.text_item_push_9, "field 'textItemPush9'", TextView.class);
        view = Utils.findRequiredView(source, R.id.relative_item_push_9, "field 'relativeItemPush9' and method 'onViewClicked'");
        target.relativeItemPush9 = Utils.castView(view, R.id.relative_item_push_9, "field 'relativeItemPush9'", RelativeLayout.class);
        viewPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PositionSubscribeModifyActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All 21 view fields of the activity are cleared, including the display-only texts,
        // titleBar and llHideLayout, which have no listener.
        target.titleBar = null;
        target.textItemPosition1 = null;
        target.relativeItemPosition1 = null;
        target.textItemArea2 = null;
        target.relativeItemArea2 = null;
        target.textItemSalary3 = null;
        target.relativeItemSalary3 = null;
        target.textItemIndustry4 = null;
        target.relativeItemIndustry4 = null;
        target.textItemYear5 = null;
        target.relativeItemYear5 = null;
        target.textItemEducation6 = null;
        target.relativeItemEducation6 = null;
        target.textItemRoom7 = null;
        target.relativeItemRoom7 = null;
        target.textItemUpdateTime8 = null;
        target.relativeItemUpdateTime8 = null;
        target.llHideLayout = null;
        target.textBtnShowAll = null;
        target.textItemPush9 = null;
        target.relativeItemPush9 = null;

        // Each of the ten kept views loses its listener before its reference is dropped, so no
        // later click reaches the activity.
        viewPosition.setOnClickListener(null);
        viewPosition = null;
        viewArea.setOnClickListener(null);
        viewArea = null;
        viewSalary.setOnClickListener(null);
        viewSalary = null;
        viewIndustry.setOnClickListener(null);
        viewIndustry = null;
        viewYear.setOnClickListener(null);
        viewYear = null;
        viewEducation.setOnClickListener(null);
        viewEducation = null;
        viewRoom.setOnClickListener(null);
        viewRoom = null;
        viewUpdateTime.setOnClickListener(null);
        viewUpdateTime = null;
        viewShowAll.setOnClickListener(null);
        viewShowAll = null;
        // viewPush is the last listener removed. After this the instance holds no views, and
        // target is null, so any further unbind throws.
        viewPush.setOnClickListener(null);
        viewPush = null;
    }
}
