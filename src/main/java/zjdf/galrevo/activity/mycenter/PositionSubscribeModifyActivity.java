/*
 * Lets the user edit one job subscription. On create it loads dictionary lists and the saved
 * subscription, then fills nine labeled rows; each row can be changed through an options picker or
 * a separate selector screen. Each row keeps a code, which is submitted, and a label, which is
 * shown. The labels are snapshotted after loading and compared with the current labels to decide
 * whether leaving needs a save prompt. Saving checks the position and area labels and sends the
 * codes through the presenter once until a reply arrives; on success it reports analytics, sets
 * RESULT_OK and finishes. Picker choices come back through the static PickerUtils.listener slot,
 * which each handler clears after use and onDestroy clears too.
 */
package zjdf.galrevo.activity.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.galrevo.R;
import zjdf.galrevo.activity.editresume.NewFavoriteIndustryActivity;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.entity.SubscribeEntity;
import zjdf.galrevo.login.DicLoader;
import zjdf.galrevo.attention.contract.SubscribeListener;
import zjdf.galrevo.presenter.account.SubscribePresenter;
import zjdf.galrevo.pager.attention.SubscribeCallback;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicAreaActivity;
import zjdf.galrevo.selectposition.YlbZtjSelectorDicJobActivity;
import job.utils.AnalyticsUtils;
import job.utils.DisplayUtils;
import job.utils.HideAnimator;
import job.utils.PickerUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * 修改职位订阅信息（职位订阅编辑页面）
 */
public class PositionSubscribeModifyActivity extends BaseActivity implements SubscribeCallback {
    public static final int REQUEST_CODE = 0x1045;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.relative_item_position_1)
    RelativeLayout relativeItemPosition1;
    @BindView(R.id.text_item_position_1)
    TextView textItemPosition1;
    @BindView(R.id.relative_item_area_2)
    RelativeLayout relativeItemArea2;
    @BindView(R.id.text_item_area_2)
    TextView textItemArea2;
    @BindView(R.id.relative_item_salary_3)
    RelativeLayout relativeItemSalary3;
    @BindView(R.id.text_item_salary_3)
    TextView textItemSalary3;
    @BindView(R.id.relative_item_industry_4)
    RelativeLayout relativeItemIndustry4;
    @BindView(R.id.text_item_industry_4)
    TextView textItemIndustry4;
    @BindView(R.id.relative_item_year_5)
    RelativeLayout relativeItemYear5;
    @BindView(R.id.text_item_year_5)
    TextView textItemYear5;
    @BindView(R.id.relative_item_education_6)
    RelativeLayout relativeItemEducation6;
    @BindView(R.id.text_item_education_6)
    TextView textItemEducation6;
    @BindView(R.id.relative_item_room_7)
    RelativeLayout relativeItemRoom7;
    @BindView(R.id.text_item_room_7)
    TextView textItemRoom7;
    @BindView(R.id.relative_item_update_time_8)
    RelativeLayout relativeItemUpdateTime8;
    @BindView(R.id.text_item_update_time_8)
    TextView textItemUpdateTime8;
    @BindView(R.id.relative_item_push_9)
    RelativeLayout relativeItemPush9;
    @BindView(R.id.text_item_push_9)
    TextView textItemPush9;
    @BindView(R.id.text_btn_show_all)
    TextView textBtnShowAll;
    @BindView(R.id.ll_hide_layout)
    LinearLayout llHideLayout;
    // 折叠动画
    private HideAnimator hideAnimator;
    //Dialog对话框
    private ConfirmDialog dialog;
    /**
     * Created once in loadDicData and then reused; its callback fills the six dictionary lists
     * that the picker rows read.
     */
    DicLoader dicLoader;
    /**
     * Built in onCreate with this activity, which implements SubscribeCallback; load and save
     * replies arrive in onSubscribeLoaded and onSubscribeSaved.
     */
    private SubscribeListener presenter;
    private com.bigkoo.pickerview.view.OptionsPickerView requestHandle;
    // 薪酬待遇
    private List<YlbZtjDicItemEntity> salaryItems;
    // 是否提供食宿
    private List<YlbZtjDicItemEntity> roomItems;
    // 更新时间
    private List<YlbZtjDicItemEntity> updateTimeItems;
    // 推送频率
    private List<YlbZtjDicItemEntity> pushItems;
    // 工作经验
    private List<YlbZtjDicItemEntity> workYearItems;
    // 学历要求
    private List<YlbZtjDicItemEntity> educationItems;
    // 地点(省市)
    private String areaCode = "";
    // 职位类别
    private String positionCode = "";
    // 行业要求
    private String industryCode = "";
    // 是否提供食宿
    private String roomBoardCode = "";
    // 薪酬待遇
    private String salaryCode = "";
    // 推送频率
    private String pushCode = "";
    // 更新时间
    private String updateTimeCode = "";
    // 工作经验
    private String workYearCode = "";
    // 学历要求
    private String educationCode = "";
    // 初始的数据
    private List<String> originalValues = new ArrayList<>();
    // 当前的数据
    private List<String> currentValues = new ArrayList<>();
    // 是否允许提交订阅数据
    private boolean submitAllowed = true;
    // 是否展开
    private boolean expanded = false;

    @Override
    @SuppressLint("WorldWriteableFiles")
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs. initViews, called right after, uses
        // bound views such as titleBar and textBtnShowAll, so they must already be bound when it
        // is called.
        setContentView(R.layout.activity_position_subscribe_modify);
        super.onCreate(savedInstanceState);
        initViews();
        // The dictionary lists are only needed when a picker row is tapped; until the callback
        // sets them, each picker row returns early on a null or empty list.
        loadDicData();
        presenter = new SubscribePresenter(context, this);
        // The loading indicator shown next is hidden in onSubscribeLoaded, which also fills the
        // page on success.
        presenter.loadSubscribe();
        showLoading();

    }

    //加载字典数据
    private void loadDicData() {
        // The loader and its callback are set up only on the first call. Later calls just request
        // the dictionary again, and the callback overwrites the lists each time it fires with
        // usable data.
        if (dicLoader == null) {
            dicLoader = new DicLoader(context);
            dicLoader.setOtherCallback((json, isSuccess, dicItemEntityHashMap) -> {
                // The lists are read when loading succeeded or, failing that, when the returned
                // map still holds the degree entry. Any key missing from the map leaves its list
                // null, and every picker row checks for that before using it.
                if (isSuccess || dicItemEntityHashMap.containsKey("degree")) {
                    salaryItems = dicItemEntityHashMap.get("salary-scope");
                    dicLoader.addUnlimitedOption(salaryItems);

                    roomItems = dicItemEntityHashMap.get("accommodation");
                    dicLoader.addUnlimitedOption(roomItems);

                    // The push list is the only one not passed to addUnlimitedOption, so its
                    // indexes follow the dictionary as returned; submitSubscribe, onSubscribeSaved
                    // and the push picker all rely on index 1 of it.
                    pushItems = dicItemEntityHashMap.get("subscribe-rate-new");

                    updateTimeItems = dicItemEntityHashMap.get("search-update-time");
                    dicLoader.stripCodeDashes(updateTimeItems);
                    dicLoader.addUnlimitedOption(updateTimeItems);

                    workYearItems = dicItemEntityHashMap.get("work-year");
                    dicLoader.addUnlimitedOption(workYearItems);

                    educationItems = dicItemEntityHashMap.get("degree");
                    dicLoader.addUnlimitedOption(educationItems);
                }
            });
        }

        // Runs on every call, including the first, always after the callback has been attached, so
        // the first reply is not missed.
        dicLoader.loadDictionary("other_ch");
    }

    private void initViews() {
        // One dialog is reused for every leave attempt, whether from the title bar back button or
        // the hardware back key, and it is dismissed again in onDestroy.
        dialog = new ConfirmDialog(context);
        dialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确定").setTitleVisibility(View.GONE);
        // Confirm saves only when the input is valid and leaves the dialog up; a successful save
        // finishes the activity in onSubscribeSaved. Cancel discards the edits and leaves.
        dialog.setOnButtonClickListener(v -> {
            if (v.getId() == R.id.txt_dialog_update_ok) {
                if (isInputValid()) {
                    submitSubscribe();
                }
            } else if (v.getId() == R.id.txt_dialog_update_cancel) {
                if (dialog != null) dialog.dismiss();
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        });

        titleBar.setTextExecuteColor(R.color.orange);
        // Leaving compares the nine labels with the snapshot taken after loading; an unchanged
        // page closes at once with the slide-out animation.
        titleBar.initBackButton(v -> {
            if (isDataChanged()) {
                dialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
        });

        // Only the position and area labels must be filled to save; submitSubscribe ignores repeat
        // taps while a save is still pending.
        titleBar.initExecuteButton("保存", v -> {
            if (isInputValid()) {
                submitSubscribe();
            }
        });

        hideAnimator = new HideAnimator(context);
        // The button label and arrow are swapped only when the animation ends. They follow
        // expanded, which onViewClicked flips before it starts the animation.
        hideAnimator.setAnimationListener(new HideAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                if (!expanded) {
                    textBtnShowAll.setText("展开");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_show);
                    textBtnShowAll.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    textBtnShowAll.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_hide);
                    textBtnShowAll.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            }
        });
    }

    /**
     * 提交数据
     */
    private void submitSubscribe() {

        HashMap<String, String> iMap = new HashMap<>();

        // Each code is sent as an empty string when it is null or empty, so every key is always
        // present in the request. For example, a subscription loaded without a work year sends
        // work_year as an empty string.
        iMap.put("work_year", TextUtils.isEmpty(workYearCode) ? "" : workYearCode);
        iMap.put("position", TextUtils.isEmpty(positionCode) ? "" : positionCode);
        iMap.put("area", TextUtils.isEmpty(areaCode) ? "" : areaCode);
        iMap.put("company_industry", TextUtils.isEmpty(industryCode) ? "" : industryCode);
        iMap.put("room_board", TextUtils.isEmpty(roomBoardCode) ? "" : roomBoardCode);
        iMap.put("salary", TextUtils.isEmpty(salaryCode) ? "" : salaryCode);
        iMap.put("education", TextUtils.isEmpty(educationCode) ? "" : educationCode);
        iMap.put("update_time", !TextUtils.isEmpty(updateTimeCode) ? updateTimeCode : "");

        String push = pushCode;

        // With no frequency chosen, the second push entry is sent instead of an empty value. The
        // push picker opens on the same index 1 by default, and the analytics payload in
        // onSubscribeSaved repeats this fallback so the tracked value matches the submitted one.
        if (TextUtils.isEmpty(push) && pushItems != null && pushItems.size() > 0) {
            push = pushItems.get(1).getCode();
        }
        iMap.put("subscribe_frequency", push);

        // submitAllowed is cleared before the call, so further taps on save or on the dialog's
        // confirm button are ignored. Only a failed save in onSubscribeSaved sets it back, because
        // a successful save finishes the activity.
        if (presenter != null && submitAllowed) {
            submitAllowed = false;
            presenter.saveSubscribe(iMap);
        }
    }

    /**
     * 收集当前页面展示的所有数据
     */
    private void collectDisplayedValues(List<String> storage) {
        // The list is cleared and refilled in a fixed order that differs from the on-screen
        // numbering, with room and push before industry. isDataChanged compares by index, so both
        // snapshots must come from this method.
        storage.clear();
        storage.add(textItemPosition1.getText().toString().trim());
        storage.add(textItemArea2.getText().toString().trim());
        storage.add(textItemSalary3.getText().toString().trim());
        storage.add(textItemRoom7.getText().toString().trim());
        storage.add(textItemPush9.getText().toString().trim());
        storage.add(textItemIndustry4.getText().toString().trim());
        storage.add(textItemYear5.getText().toString().trim());
        storage.add(textItemEducation6.getText().toString().trim());
        storage.add(textItemUpdateTime8.getText().toString().trim());
    }

    private boolean isDataChanged() {
        // Labels, not codes, are compared, so picking another item whose label equals the loaded
        // one counts as unchanged. If the page was never filled, originalValues is empty, the loop
        // does not run and no change is reported, so leaving skips the save prompt.
        collectDisplayedValues(currentValues);
        for (int i = 0; i < originalValues.size(); i++) {
            if (!originalValues.get(i).equals(currentValues.get(i))) {
                return true;
            }
        }
        return false;
    }

    private void updateSummary() {
    }

    private void fillFromEntity(SubscribeEntity entity) {
        // Nothing is filled and no baseline snapshot is taken when the entity is null, has no id,
        // or the views are not bound.
        if (entity == null) return;
        String id = entity.getId();
        if (TextUtils.isEmpty(id)) return;

        if (textBtnShowAll == null) return;

        // Codes and labels are copied as given. A null code here reaches submitSubscribe, which
        // sends it as an empty string, and a null name shows as an empty row that the change check
        // compares as an empty string.
        workYearCode = entity.getWork_year();
        positionCode = entity.getPosition();
        areaCode = entity.getArea();
        industryCode = entity.getCompany_industry();
        roomBoardCode = entity.getRoom_board();
        salaryCode = entity.getSalary();
        educationCode = entity.getEducation();
        updateTimeCode = entity.getUpdate_time();
        pushCode = entity.getSubscribe_frequency();
        textItemPosition1.setText(entity.getPosition_name());
        textItemArea2.setText(entity.getArea_name());
        textItemSalary3.setText(entity.getSalary_name());
        textItemIndustry4.setText(entity.getCompany_industry_name());
        textItemYear5.setText(entity.getWork_year_name());
        textItemEducation6.setText(entity.getEducation_name());
        textItemRoom7.setText(entity.getRoom_board_name());
        textItemUpdateTime8.setText(entity.getUpdate_time_name());
        textItemPush9.setText(entity.getSubscribe_frequency_name());

        // A subscription that has a position code but no position name has its code cleared, so
        // the empty label that isInputValid rejects goes with an empty code rather than a stale
        // one.
        if (TextUtils.isEmpty(entity.getPosition_name())) {
            positionCode = "";
        }
        updateSummary();
        // The baseline is taken after all labels are set, so the freshly loaded page counts as
        // unchanged.
        collectDisplayedValues(originalValues);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that arrive while the views are not bound are dropped without touching any code.
        if (textItemPosition1 == null) return;

        // Each branch needs the result code to equal its request code and the data to be present.
        // Any other result, including a cancel, leaves the codes and labels as they were.
        if (requestCode == 197 && requestCode == resultCode
                && data != null) {
            if (data.hasExtra("ylbztjCodes")) {
                // A missing codes extra clears the position code, and a missing values extra
                // empties the label, so an empty selection shows an empty row that isInputValid
                // rejects.
                positionCode = data.getStringExtra("ylbztjCodes");
            } else {
                positionCode = "";
            }

            String values = "";
            if (data.hasExtra("ylbztjValues")) {
                values = data.getStringExtra("ylbztjValues");
            }
            textItemPosition1.setText(values);
            updateSummary();
            // The analytics event records the chosen labels, not the codes; the area branch below
            // does the same.
            AnalyticsUtils.trackEvent("订阅职位-职位类别", AnalyticsUtils.buildJson("类型", values));

        } else if (requestCode == 196 && requestCode == resultCode
                && data != null) {
            // The area branch handles missing extras the same way as the position branch: the code
            // is cleared and the label emptied.
            if (data.hasExtra("ylbztjAreaCodes")) {
                areaCode = data.getStringExtra("ylbztjAreaCodes");
            } else {
                areaCode = "";
            }

            String values = "";
            if (data.hasExtra("ylbztjAreaValues")) {
                values = data.getStringExtra("ylbztjAreaValues");
            }
            textItemArea2.setText(values);

            updateSummary();
            AnalyticsUtils.trackEvent("订阅职位-工作地点", AnalyticsUtils.buildJson("省市", values));


        } else if (requestCode == 1842 && requestCode == resultCode
                && data != null) {
            // Unlike the position and area branches, a missing codes extra keeps the previous
            // industry code even though the label may be emptied. No analytics event is sent for
            // this branch.
            if (data.hasExtra("ylbztjCodes")) {
                industryCode = data.getStringExtra("ylbztjCodes");
            }

            String values = "";
            if (data.hasExtra("ylbztjValues")) {
                values = data.getStringExtra("ylbztjValues");
            }
            textItemIndustry4.setText(values);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }

        if (requestHandle != null) {
            if (requestHandle.isShowing())
                requestHandle.dismiss();
            requestHandle = null;
        }

        // A picker dismissed without a choice leaves its handler in the static slot.
        PickerUtils.listener = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same check as the title bar back button. It returns without calling super,
        // so the key does not go on to the default handling, and the dialog can keep the activity
        // open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDataChanged()) {
                dialog.show();
            } else {
                finish();
                overridePendingTransition(0, R.anim.slide_out_right);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume, so each page-start call pairs with a page-end
        // call.
        MobclickAgent.onPageEnd("SubscribeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SubscribeActivity");
        MobclickAgent.onResume(this);
    }

    @OnClick({R.id.relative_item_position_1, R.id.relative_item_area_2, R.id.relative_item_salary_3,
            R.id.relative_item_industry_4, R.id.relative_item_year_5, R.id.relative_item_education_6,
            R.id.relative_item_room_7, R.id.relative_item_update_time_8, R.id.text_btn_show_all,
            R.id.relative_item_push_9})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.relative_item_position_1) {//职位类别
            MobclickAgent.onEvent(context, "position_subscriber_sets_classify");
            YlbZtjSelectorDicJobActivity.start(this, positionCode, 5, true, false);
        } else if (view.getId() == R.id.relative_item_area_2) {//工作地点
            MobclickAgent.onEvent(context, "position_subscriber_sets_area");
            YlbZtjSelectorDicAreaActivity.start(this, areaCode, 5, false, false, false, false);
        } else if (view.getId() == R.id.relative_item_salary_3) {//薪酬待遇
            // The salary picker opens on the item whose code matches salaryCode, or on item 0 when
            // none matches; if codes repeat, the last match wins.
            if (salaryItems == null || salaryItems.size() == 0) return;
            ArrayList<String> arrays = new ArrayList<>();
            int showIndex = 0;
            for (int i = 0; i < salaryItems.size(); i++) {
                arrays.add(salaryItems.get(i).getValue());
                if (TextUtils.equals(salaryCode, salaryItems.get(i).getCode())) {
                    showIndex = i;
                }
            }
            // The picker reports the choice through the static PickerUtils.listener slot, so the
            // handler is stored before the picker is shown and cleared once a choice is made.
            PickerUtils.listener = new PickerUtils.OptionsPickerListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3, View v) {
                    if (salaryItems == null || salaryItems.size() == 0) return;
                    if (textItemSalary3 == null) return;
                    String word = "";
                    // The 元 suffix is added to every item except the first and the last. With five
                    // items, choosing index 0 or 4 shows the value alone, while indexes 1 to 3
                    // show the value followed by 元.
                    if (options1 != 0) {
                        if (options1 != (salaryItems.size() - 1)) {
                            word = "元";
                        }
                    }
                    // The code and the label are taken from the same index, so both always
                    // describe one dictionary item.
                    salaryCode = salaryItems.get(options1).getCode();
                    textItemSalary3.setText(salaryItems.get(options1).getValue() + word);
                    updateSummary();
                    PickerUtils.listener = null;
                }
            };
            PickerUtils.showOptionsPicker(this, arrays, showIndex);
        } else if (view.getId() == R.id.relative_item_industry_4) {//行业要求
            // The extras pass the current industry code and a max of 1. The reply comes back in
            // onActivityResult under request code 1842, the code used in startActivityForResult
            // below.
            Intent intent = new Intent(context, NewFavoriteIndustryActivity.class);
            intent.putExtra("ylbztjCodes", industryCode);
            intent.putExtra("max", 1);
            intent.putExtra("isSubscribe", true);
            intent.putExtra("isShowUnlimited", true);
            startActivityForResult(intent, 1842);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else if (view.getId() == R.id.relative_item_year_5) {//工作年限
            // Work year, education, room and update time follow the salary pattern: open on the
            // matching code or index 0, store the code and label of the choice, then clear the
            // shared listener. None of them adds a suffix.
            if (workYearItems == null || workYearItems.size() == 0) return;
            ArrayList<String> arrays = new ArrayList<>();
            int showIndex = 0;
            for (int i = 0; i < workYearItems.size(); i++) {
                arrays.add(workYearItems.get(i).getValue());
                if (TextUtils.equals(workYearCode, workYearItems.get(i).getCode())) {
                    showIndex = i;
                }
            }
            PickerUtils.listener = new PickerUtils.OptionsPickerListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3, View v) {
                    if (workYearItems == null || workYearItems.size() == 0) return;
                    if (textItemYear5 == null) return;
                    workYearCode = workYearItems.get(options1).getCode();
                    textItemYear5.setText(workYearItems.get(options1).getValue());
                    PickerUtils.listener = null;
                }
            };
            PickerUtils.showOptionsPicker(this, arrays, showIndex);
        } else if (view.getId() == R.id.relative_item_education_6) {//学历要求
            if (educationItems == null || educationItems.size() == 0) return;
            // Education also returns early when its label view is unbound, before the list is
            // built.
            if (textItemEducation6 == null) return;
            ArrayList<String> arrays = new ArrayList<>();
            int showIndex = 0;
            for (int i = 0; i < educationItems.size(); i++) {
                arrays.add(educationItems.get(i).getValue());
                if (TextUtils.equals(educationCode, educationItems.get(i).getCode())) {
                    showIndex = i;
                }
            }
            PickerUtils.listener = new PickerUtils.OptionsPickerListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3, View v) {
                    if (educationItems == null || educationItems.size() == 0) return;
                    if (textItemEducation6 == null) return;
                    educationCode = educationItems.get(options1).getCode();
                    textItemEducation6.setText(educationItems.get(options1).getValue());
                    PickerUtils.listener = null;
                }
            };

            PickerUtils.showOptionsPicker(this, arrays, showIndex);
        } else if (view.getId() == R.id.relative_item_room_7) {//是否提供食宿
            if (roomItems == null || roomItems.size() == 0) return;
            ArrayList<String> arrays = new ArrayList<>();
            int showIndex = 0;
            for (int i = 0; i < roomItems.size(); i++) {
                arrays.add(roomItems.get(i).getValue());
                if (TextUtils.equals(roomBoardCode, roomItems.get(i).getCode())) {
                    showIndex = i;
                }
            }
            MobclickAgent.onEvent(context, "position_subscriber_sets_room_board");
            PickerUtils.listener = new PickerUtils.OptionsPickerListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3, View v) {
                    if (roomItems == null || roomItems.size() == 0) return;
                    if (textItemRoom7 == null) return;
                    roomBoardCode = roomItems.get(options1).getCode();
                    textItemRoom7.setText(roomItems.get(options1).getValue());
                    PickerUtils.listener = null;
                }
            };
            PickerUtils.showOptionsPicker(this, arrays, showIndex);
        } else if (view.getId() == R.id.relative_item_update_time_8) {//发布时间
            if (updateTimeItems == null || updateTimeItems.size() == 0) return;
            ArrayList<String> arrays = new ArrayList<>();
            int showIndex = 0;
            for (int i = 0; i < updateTimeItems.size(); i++) {
                arrays.add(updateTimeItems.get(i).getValue());
                if (TextUtils.equals(updateTimeCode, updateTimeItems.get(i).getCode())) {
                    showIndex = i;
                }
            }
            PickerUtils.listener = new PickerUtils.OptionsPickerListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3, View v) {
                    if (updateTimeItems == null || updateTimeItems.size() == 0) return;
                    if (textItemUpdateTime8 == null) return;
                    updateTimeCode = updateTimeItems.get(options1).getCode();
                    textItemUpdateTime8.setText(updateTimeItems.get(options1).getValue());
                    PickerUtils.listener = null;
                }
            };
            PickerUtils.showOptionsPicker(this, arrays, showIndex);
        } else if (view.getId() == R.id.text_btn_show_all) {
            // expanded is flipped before animating. Opening grows the hidden block from 0 to
            // 255dp, converted to pixels, and closing shrinks it back to 0; each takes 300 ms.
            int from = 0;
            int to = 0;
            if (!expanded) {
                expanded = true;
                from = 0;
                to = DisplayUtils.dpToPx(context, 255.0F);
            } else {
                expanded = false;
                from = DisplayUtils.dpToPx(context, 255.0F);
                to = 0;
            }
            hideAnimator.animate(llHideLayout, from, to, 300L);
        } else if (view.getId() == R.id.relative_item_push_9) {//推送频率
            if (pushItems == null || pushItems.size() == 0) return;
            ArrayList<String> arrays = new ArrayList<>();
            // When pushCode matches no item, the push picker starts on index 1 rather than 0. That
            // is the same entry submitSubscribe sends when no frequency has been chosen.
            int showIndex = 1;
            for (int i = 0; i < pushItems.size(); i++) {
                arrays.add(pushItems.get(i).getValue());
                if (TextUtils.equals(pushCode, pushItems.get(i).getCode())) {
                    showIndex = i;
                }
            }
            MobclickAgent.onEvent(context, "position_subscriber_sets_push_frequency");
            PickerUtils.listener = new PickerUtils.OptionsPickerListener() {
                @Override
                public void onOptionsSelected(int options1, int option2, int options3, View v) {
                    if (pushItems == null || pushItems.size() == 0) return;
                    if (textItemPush9 == null) return;
                    pushCode = pushItems.get(options1).getCode();
                    textItemPush9.setText(pushItems.get(options1).getValue());
                    PickerUtils.listener = null;
                }
            };
            PickerUtils.showOptionsPicker(this, arrays, showIndex);
        }
    }

    @Override
    public void onSubscribeLoaded(boolean isSuccess, SubscribeEntity entity, int code, String msg) {
        // The loading indicator is hidden in both outcomes. A failed load shows the message and
        // leaves the rows empty, with no baseline snapshot.
        hideLoading();
        if (isSuccess) {
            fillFromEntity(entity);
        } else {
            T.showCustomToast(context, 0, msg, 0);
        }
    }

    @Override
    public void onSubscribeSaved(boolean isSuccess, int code, String msg) {
        // A failed save re-enables submitting so the user can retry, and the activity stays open
        // with the edits kept.
        if (!isSuccess) {
            submitAllowed = true;
            T.showCustomToast(this, 0, msg, 0);
            return;
        }
        try {
            // The analytics payload records the submitted codes, not the displayed labels, with
            // empty strings for missing codes.
            JSONObject oJson = new JSONObject();
            oJson.put("职位类别", TextUtils.isEmpty(positionCode) ? "" : positionCode);
            oJson.put("工作地点", TextUtils.isEmpty(areaCode) ? "" : areaCode);
            oJson.put("薪资待遇", TextUtils.isEmpty(salaryCode) ? "" : salaryCode);
            oJson.put("行业类别", TextUtils.isEmpty(industryCode) ? "" : industryCode);
            oJson.put("工作年限", TextUtils.isEmpty(workYearCode) ? "" : workYearCode);
            oJson.put("学历要求", TextUtils.isEmpty(educationCode) ? "" : educationCode);
            oJson.put("食宿情况", TextUtils.isEmpty(roomBoardCode) ? "" : roomBoardCode);
            oJson.put("发布时间", !TextUtils.isEmpty(updateTimeCode) ? updateTimeCode : "");
            oJson.put("发送周期", TextUtils.isEmpty(pushCode) && pushItems != null && pushItems.size() > 0
                    ? pushItems.get(1).getCode() : pushCode);

            AnalyticsUtils.trackEvent("职位订阅", oJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        T.showCustomToast(context, 0, "成功订阅职位", 0);
        // RESULT_OK is set before finishing so that it reaches the result of whichever screen
        // started this one.
        setResult(RESULT_OK);
        finish();
    }

    private boolean isInputValid() {
        // Validity is judged from the trimmed labels, not the codes. Only position and area are
        // required, and the first empty one shows its own toast and stops the check.
        if (TextUtils.isEmpty(textItemPosition1.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请选择职位类别", 0);
            return false;
        }
        if (TextUtils.isEmpty(textItemArea2.getText().toString().trim())) {
            T.showCustomToast(this, 0, "请选择工作地点", 0);
            return false;
        }
        return true;
    }

}
