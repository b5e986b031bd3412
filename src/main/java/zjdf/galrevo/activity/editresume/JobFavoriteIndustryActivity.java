/*
 * Lets the user pick up to five industries from AbilityConstants.industryList and returns them as
 * comma-joined "codes" and "values" strings with result code 1842. onCreate reads the previous
 * selection and the "must" flag from the intent. initSelection parses the selection into the
 * static selectedIndustries map, draws a removable tag for each restored code, and builds one
 * option row per industry whose check callback calls addSelected or removeSelected. Those two
 * methods keep the map and the selectedViews tag map in step. Saving runs saveResult and then
 * exitPage, and leaving with unsaved changes asks for confirmation first.
 */
package zjdf.galrevo.activity.editresume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.R;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.OptionEntity;
import zjdf.galrevo.ui.OptIndustryView2;
import job.utils.DisplayUtils;
import job.utils.LogUtils;
import job.utils.StringUtils;
import zjdf.galrevo.widget.ConfirmDialog;
import zjdf.galrevo.widget.FlowLayout;
import zjdf.galrevo.widget.T;
import zjdf.galrevo.widget.TitleBar;

/**
 * Title:求职意向 意向行业选择页面<p>
 */
public class JobFavoriteIndustryActivity extends BaseActivity {
	/**
	 * Public and static, so it outlives this instance; maps industry code to display value in
	 * insertion order and is replaced with a new map in initSelection.
	 */
	public static LinkedHashMap<String, String> selectedIndustries;
	/**
	 * Within this class, only onDestroy writes it, setting it to 0.
	 */
	public static int activeCount = 0;
	private Context context;
	private LinearLayout optionList;
	/** 返回码 0x0732 */
	public static final int RESULT_CODE = 1842;
	private RelativeLayout selectedBar;
	private LinearLayout.LayoutParams tagLayoutParams;
	private FlowLayout selectedFlowLayout;
	private ScrollView scrollView;
	/**
	 * Tag view for each selected code, shown in selectedFlowLayout; removeSelected uses it to
	 * detach the tag.
	 */
	private LinkedHashMap<String, TextView> selectedViews;
	private CheckBox selectedNumBox;
	private FrameLayout selectedFrame;
	private ConfirmDialog confirmDialog;
	private TitleBar titleBar;
	/**
	 * 行业的类
	 */
	private List<OptIndustryView2> industryViews = new ArrayList<OptIndustryView2>();

	/**
	 * 改变过?
	 */
	private boolean changed = false;
	/**
	 * 代码字符串
	 */
	private String codesText = "";
	/**
	 * 选择的值字符串
	 */
	private String valuesText = "";
	/**
	 * 是否必须选择?
	 */
	private boolean mustSelect = true;

	/** click listener */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		// Handles the two confirm-dialog buttons and the summary bar.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// "OK" in the unsaved-changes dialog applies the same check as the save button; if
				// the check fails, the dialog is already dismissed and the user stays on the page.
				case R.id.txt_dialog_update_ok:
					confirmDialog.dismiss();
					if (mustSelect && (null == selectedIndustries || selectedIndustries.size() < 1)) {
						T.showCustomToast(context, 0, "请至少选择一个意向企业！", 0);
					} else {
						saveResult();
						exitPage();
					}
					break;
				// Cancel leaves without calling setResult here, so this visit sends back no new
				// selection.
				case R.id.txt_dialog_update_cancel:
					confirmDialog.dismiss();
					finish();
					overridePendingTransition(0, R.anim.slide_out_right);
					break;
				case R.id.rela_selected:
					// Toggling the box fires its change listener, which shows or hides the tag
					// frame.
					selectedNumBox.setChecked(selectedNumBox.isChecked() ? false : true);
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_jobfavorite_company_type_selected);
		context = this;
		confirmDialog = new ConfirmDialog(context);
		confirmDialog.setContent("你还有数据未保存，\n是否保存？", "取消", "确定").setTitleVisibility(View.GONE);

		// Each extra overrides its default only when present; "must" defaults to true.
		codesText = getIntent().hasExtra("codes") ? getIntent().getStringExtra("codes") : codesText;
		valuesText = getIntent().hasExtra("values") ? getIntent().getStringExtra("values") : valuesText;
		mustSelect = getIntent().hasExtra("must") ? getIntent().getBooleanExtra("must", true) : mustSelect;
		LogUtils.log(codesText);
		LogUtils.log(valuesText);
		initViews();
		// initViews must run first, since initSelection adds tags and rows to the views it looks
		// up.
		initSelection();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.initBackButton(new View.OnClickListener() { // back button

			@Override
			public void onClick(View view) {
				// changed is set by the option rows' check callback.
				if (changed) {
					confirmDialog.show();
				} else {
					finish();
					overridePendingTransition(0, R.anim.slide_out_right); // 向右滑动退出
				}
			}
		});

		titleBar.initExecuteButton("保存", new View.OnClickListener() { // save button

			@Override
			public void onClick(View view) {
				// With mustSelect, an empty selection blocks saving and shows a toast instead.
				if (mustSelect && (null == selectedIndustries || selectedIndustries.size() < 1)) {
					T.showCustomToast(context, 0, "请至少选择一个意向企业！", 0);
				} else {
					saveResult();
					exitPage();
				}
			}
		});
		selectedNumBox = (CheckBox) findViewById(R.id.cb_selected_num);
		scrollView = (ScrollView) findViewById(R.id.sv);
		selectedFlowLayout = (FlowLayout) findViewById(R.id.linear_selected);
		selectedBar = (RelativeLayout) findViewById(R.id.rela_selected);
		selectedFrame = (FrameLayout) findViewById(R.id.fl);
		optionList = (LinearLayout) findViewById(R.id.ll_list);
		selectedBar.setOnClickListener(clickListener);
		tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10dp bottom and right margins space the tags in the flow layout.
		tagLayoutParams.bottomMargin = DisplayUtils.dip2px(context, 10.0F);
		tagLayoutParams.rightMargin = DisplayUtils.dip2px(context, 10.0F);
		selectedNumBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				selectedFrame.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});
		confirmDialog.setOnButtonClickListener(clickListener);
	}

	/**
	 * 保存结果
	 */
	private void saveResult() {
		// Codes missing from AbilityConstants.industryMap are skipped. The first kept entry starts
		// both strings and later ones are appended after a comma, so {a=A, b=B} yields "a,b" and
		// "A,B". If the map is null, no result is set.
		if (null != selectedIndustries) {
			codesText = "";
			valuesText = "";
			Iterator<Map.Entry<String, String>> iterator = selectedIndustries.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entity = iterator.next();
				if (null == entity || !AbilityConstants.industryMap.containsKey(entity.getKey()))
					continue;
				if (StringUtils.isEmpty(codesText)) {
					codesText = entity.getKey();
					valuesText = entity.getValue();
				} else {
					codesText += "," + entity.getKey();
					valuesText += "," + entity.getValue();
				}
			}
			Intent intent = new Intent();
			intent.putExtra("codes", codesText);
			intent.putExtra("values", valuesText);
			setResult(RESULT_CODE, intent);
		}
	}

	/**
	 * 退出页面（右滑退出动画）
	 */
	private void exitPage() {
		finish();
		overridePendingTransition(0, R.anim.slide_out_right);
	}

	/**
	 * Builds fresh maps, fills them from the incoming strings, draws tags for them, then adds the
	 * option rows.
	 */
	private void initSelection() {
		selectedIndustries = new LinkedHashMap<String, String>();
		selectedViews = new LinkedHashMap<String, TextView>();
		if (!StringUtils.isEmpty(codesText)) {
			String[] codes = codesText.split(",");
			String[] values = valuesText.split(",");
			// Codes and values pair by position; if the counts differ, for example two codes and
			// three values, nothing is restored.
			if (codes.length == values.length && codes.length > 0)
				for (int i = 0; i < codes.length; i++) {
					selectedIndustries.put(codes[i], values[i]);
				}
		}
		for (Map.Entry<String, String> entity : selectedIndustries.entrySet()) {
			LogUtils.log(entity.getKey() + "" + entity.getValue());
		}
		// This step only draws tags; the option rows are created after it.
		restoreSelected();

		if (null != AbilityConstants.industryList && AbilityConstants.industryList.size() > 0) {
			for (int i = 0; i < AbilityConstants.industryList.size(); i++) {
				final OptionEntity option = AbilityConstants.industryList.get(i);
				OptIndustryView2 view = new OptIndustryView2(context);
				view.setOptionEntity(option);
				view.setIChecked(new OptIndustryView2.OnItemCheckedListener() {

					@Override
					public void onItemChecked(boolean checked, OptionEntity option) {
						// Each row check or uncheck goes through the same add and remove path as
						// the tags, and marks the page as changed.
						if (checked) {
							addSelected(option);
						} else {
							removeSelected(option);
						}
						changed = true;
					}
				});
				optionList.addView(view);
				industryViews.add(view);
			}
		}
	}

	/**
	 * 恢复选中的项
	 */
	private void restoreSelected() {
		if (null != selectedIndustries) {
			Iterator<Map.Entry<String, String>> iterator = selectedIndustries.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				if (!StringUtils.isEmpty(entry.getKey()) && AbilityConstants.industryMap.containsKey(entry.getKey())) {
					addSelected(AbilityConstants.industryMap.get(entry.getKey()));
				}
			}
		}
	}

	/**
	 * 添加选中项
	 * 
	 * @param option
	 *            行业类
	 */
	private void addSelected(final OptionEntity option) {
		// An option passes if its code is already selected or fewer than five codes are selected,
		// so at five a new code is ignored without notice. An already-present code still gets a
		// new tag, which is how restoreSelected draws tags for entries it already put in the map.
		if (null != option && null != selectedIndustries
				&& (selectedIndustries.containsKey(option.code) || !isSelectionFull())) {
			final String code = option.code;
			if (!selectedIndustries.containsKey(code)) {
				selectedIndustries.put(code, option.value);
			}
			TextView tag = (TextView) getLayoutInflater().inflate(R.layout.layout_textview, null);
			tag.setText(option.value);
			tag.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing through a tag also unchecks the matching row, so the list and the
					// tags agree.
					removeSelected(option);
					uncheckByCode(code);
				}
			});
			selectedViews.put(code, tag);
			selectedFlowLayout.addView(selectedViews.get(code), tagLayoutParams);
			// The counter shows the count over a grey "/5", so three selections read "3/5".
			selectedNumBox.setText(Html.fromHtml(selectedIndustries.size() + "<font color='#777777'>/5</font>"));
		}
	}

	private boolean isSelectionFull() {
		// This is true at five or more entries, so addSelected adds no new code beyond five.
		if (null != selectedIndustries && selectedIndustries.size() >= 5)
			return true;
		else
			return false;
	}

	/**
	 * make selected button unchecked
	 * 
	 * @param code
	 */
	private void uncheckByCode(String code) {
		// Stops at the first row that reports it unchecked the code.
		Iterator<OptIndustryView2> iterator = industryViews.iterator();
		while (iterator.hasNext()) {
			OptIndustryView2 view = iterator.next();
			if (view.uncheckByCode(code)) {
				break;
			}
		}
	}

	/**
	 * 删除一份选择
	 * 
	 * @param option
	 *            行业类
	 */
	private void removeSelected(OptionEntity option) {
		if (null != option && null != selectedIndustries && null != selectedViews) {
			final String code = option.code;
			selectedIndustries.remove(code);
			// selectedViews.remove returns the tag, which is then detached from the flow layout.
			selectedFlowLayout.removeView(selectedViews.remove(code));
			selectedNumBox.setText(Html.fromHtml(selectedIndustries.size() + "<font color='#777777'>/5</font>"));
			// The tag frame is hidden when the last selection is removed.
			if (selectedIndustries.size() == 0) {
				selectedFrame.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics page tracking; onPause ends the same page name.
		MobclickAgent.onPageStart("OptIndustryActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OptIndustryActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activeCount = 0;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key takes the same path as the title-bar back button and returns false without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (changed) {
				confirmDialog.show();
			} else {
				finish();
				overridePendingTransition(0, R.anim.slide_out_right);
			}
			result = false;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
