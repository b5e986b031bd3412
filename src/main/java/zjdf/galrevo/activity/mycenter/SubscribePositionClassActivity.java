/*
 * Lets the user pick a job category for a subscription from the two-level tree in
 * CommonData.positionClassifyList, and hands the choice back to the caller as result code 4165
 * with extras position_code and position_value. onCreate reads the caller's current code and
 * value, builds the title buttons, prepares the slide animations and fills the main list. Tapping
 * a category with children fills the second list and slides it in; tapping a leaf toggles it and,
 * when it becomes checked, returns it and finishes. The static selectedCode and selectedValue hold
 * the pending choice for every click handler, and back, the title back button and the 不限 button
 * all return whatever they hold.
 */
package zjdf.galrevo.activity.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import zjdf.galrevo.R;
import zjdf.galrevo.animation.AnimationHelper;
import zjdf.galrevo.base.BaseActivity;
import zjdf.galrevo.data.CommonData;
import zjdf.galrevo.entity.PositionClassify;
import zjdf.galrevo.ui.PositionClassItemView;
import zjdf.galrevo.widget.TitleBar;

/**
 * 用途：订阅模块的职位选择
 */
public class SubscribePositionClassActivity extends BaseActivity {
	/**
	 * mainLayout inside mainScroll holds the top-level categories; subLayout inside subScroll
	 * holds the children of the category opened last.
	 */
	private LinearLayout mainLayout;
	private LinearLayout subLayout;
	private ScrollView mainScroll;
	private ScrollView subScroll;

	/**
	 * Layout for the one-pixel divider rows; each list swaps it for different margins at its last
	 * divider, so showSubList rebuilds it before reuse.
	 */
	private LinearLayout.LayoutParams itemLayoutParams;

	/**
	 * subInAnimation shows the child list and sets subShowing when it ends; subOutAnimation hides
	 * it and clears subShowing, so the flag changes only when an animation finishes, not when it
	 * starts.
	 */
	private Animation subInAnimation, subOutAnimation;
	private TitleBar titleBar;

	/** 是否展示子类 */
	private boolean subShowing = false;
	private Context context;

	/** 用来记录点击了哪个 */
	public static String selectedCode = "";
	/**
	 * Both fields are static and so outlive one activity instance; onCreate resets them from the
	 * incoming extras before any click handler can read them.
	 */
	public static String selectedValue = "";

	/** 传进来选中的code */
	private String initialCode;
	/** 传进来选中的value */
	private String initialValue;

	/**
	 * Keys of the result extras; the incoming choice arrives under the different keys posi_code
	 * and posi_value.
	 */
	public static final String EXTRA_POSITION_CODE = "position_code";
	public static final String EXTRA_POSITION_VALUE = "position_value";

	/**
	 * Decides whether the title bar gets the 不限 button; taken from the isShowBX extra, and true
	 * when that extra is absent.
	 */
	private boolean showUnlimited = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_subscribe_position_class);
		context = SubscribePositionClassActivity.this;
		showUnlimited = getIntent().hasExtra("isShowBX") ? getIntent().getBooleanExtra("isShowBX", true) : true;
		initialCode = getIntent().getStringExtra("posi_code");
		initialValue = getIntent().getStringExtra("posi_value");
		// Seeding the selection with the incoming values means leaving without a tap returns the
		// caller's original choice unchanged.
		selectedCode = initialCode;
		selectedValue = initialValue;
		initViews();
		initAnimations();
		populateMainList();
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.titlebar);

		titleBar.initBackButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the child list is visible, back only slides it out; otherwise it returns
				// the current selection and closes with a slide-to-right exit.
				if (subShowing) {
					subScroll.setAnimation(subOutAnimation);
					subScroll.startAnimation(subOutAnimation);
				} else {
					Intent intent = new Intent();
					intent.putExtra(EXTRA_POSITION_CODE, selectedCode);
					intent.putExtra(EXTRA_POSITION_VALUE, selectedValue);
					((Activity) context).setResult(4165, intent);
					SubscribePositionClassActivity.this.finish();
					overridePendingTransition(0, R.anim.slide_out_right);
				}
			}
		});

		if(showUnlimited){
			titleBar.initExecuteButton("不限",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 不限 returns an empty code paired with the label 不限 and finishes at once,
					// whatever was checked.
					selectedCode = "";
					selectedValue = "不限";
					Intent intent = new Intent();
					intent.putExtra(EXTRA_POSITION_CODE,selectedCode);
					intent.putExtra(EXTRA_POSITION_VALUE, selectedValue);
					((Activity) context).setResult(4165, intent);
					finish();
					overridePendingTransition(0, R.anim.slide_out_right);
				}
			});

		}

		mainScroll = (ScrollView) findViewById(R.id.scroll_page_main);
		subScroll = (ScrollView) findViewById(R.id.scroll_page_sub);

		mainLayout = (LinearLayout) findViewById(R.id.linear_main);
		subLayout = (LinearLayout) findViewById(R.id.linear_sub);

		// The main list starts visible and the child list gone; the two animations swap these
		// states.
		mainScroll.setVisibility(View.VISIBLE);
		subScroll.setVisibility(View.GONE);

		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Height 1 makes each inflated layout_line a one-pixel rule, indented 40 px between rows.
		itemLayoutParams.height = 1;
		itemLayoutParams.leftMargin = 40;
	}

	private void initAnimations() {

		subInAnimation = AnimationHelper
				.createAnimation(context, R.anim.address_sub_in,
						new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
								// Made visible at the start so the child list is drawn while it
								// slides in; the main list is hidden only after the slide ends.
								subScroll.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								subShowing = true;
								mainScroll.setVisibility(View.INVISIBLE);
							}
						});

		subOutAnimation = AnimationHelper.createAnimation(
				context, R.anim.address_sub_out,
				new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						mainScroll.setVisibility(View.VISIBLE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// After sliding out, the child list leaves the layout and the main scroll
						// view is made focusable; 80 ms later it takes focus and is raised above
						// the child view.
						subScroll.setVisibility(View.GONE);
						subShowing = false;
						mainScroll.setFocusable(true);
						mainScroll.setFocusableInTouchMode(true);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								mainScroll.requestFocus();
								mainScroll.bringToFront();
							}
						}, 80);
					}
				});
	}

	private void populateMainList() {
		selectedCode = initialCode;
		selectedValue = initialValue;
		// With a null or empty category list no rows are added and only the title bar shows.
		if ((CommonData.positionClassifyList != null && CommonData.positionClassifyList.size() > 0)) {
			int size = CommonData.positionClassifyList.size();
			for (int i = 0; i < size; i++) {
				final PositionClassify classify = CommonData.positionClassifyList.get(i);
				final PositionClassItemView itemView = new PositionClassItemView(context);
				boolean checked;
				// A null initial code checks nothing; otherwise only the row whose code equals it
				// exactly starts checked.
				if (initialCode == null) {
					checked = false;
				} else {
					checked = classify.getCode().equals(initialCode);
				}
				itemView.setPositionClassifyAndChecked(classify, checked);
				//自动勾选上一级
				if (selectedCode != null && !selectedCode.equals("") && (selectedCode.substring(0, 2)+"00").equals(classify.getCode())) {
					itemView.setCheckedStatus(true);
				}

				itemView.setOnItemClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Categories with children open the second list instead of toggling. A
						// leaf toggles: only unchecked-to-checked returns the result and finishes,
						// while unchecking clears the selection and keeps the screen open.
						if (classify.isHasSub()) {
							showSubList(classify);
						} else {
							boolean isChecked = itemView.getCheckedStatus();
							itemView.setCheckedStatus(!isChecked);
							if (!isChecked) {
								selectedCode = classify.getCode();
								selectedValue = classify.getValue();
								putResult();
								finish();
								overridePendingTransition(0, R.anim.slide_out_right);
							} else {
								selectedCode = "";
								selectedValue = "";
							}
						}
					}
				});

				mainLayout.addView(itemView);
				// A divider follows each row; the last one uses fresh params with a 1 px left
				// margin and a 10 px bottom margin, which then stay in itemLayoutParams.
				if (i < size - 1) {
					View lineView = LayoutInflater
							.from(context)
							.inflate(R.layout.layout_line, null);
					mainLayout.addView(lineView, itemLayoutParams);
				} else {
					itemLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					itemLayoutParams.height = 1;
					itemLayoutParams.leftMargin = 1;
					itemLayoutParams.bottomMargin = 10;
					View lineView = LayoutInflater
							.from(context)
							.inflate(R.layout.layout_line,
									null);
					mainLayout.addView(lineView, itemLayoutParams);
				}
			}
		}
	}

	private void showSubList(PositionClassify listParent) {
		// Rebuilt here because populateMainList leaves the last-divider params in
		// itemLayoutParams.
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.height = 1;
		itemLayoutParams.leftMargin = 40;

		// Clears the rows of the previously opened category before filling the list again.
		if (subLayout != null && subLayout.getChildCount()>0) {
			subLayout.removeAllViews();
		}
		if (listParent != null) {
			List<PositionClassify> subLists = listParent.getSubList();
			if (subLists != null && subLists.size() > 0) {
				// Prepends a leaf copy of the parent so the parent itself can be chosen. This
				// edits the parent's own list in place, and the code check stops later openings
				// from adding a second copy.
				if(!subLists.get(0).getCode().equals(listParent.getCode())){
					PositionClassify positionClassify = new PositionClassify();
					positionClassify.setCode(listParent.getCode());
					positionClassify.setPcode(listParent.getPcode());
					positionClassify.setHasSub(false);
					positionClassify.setSubList(null);
					positionClassify.setValue(listParent.getValue());
					subLists.add(0,positionClassify);
				}
				int size = subLists.size();
				for (int i = 0; i < size; i++) {
					final PositionClassify item = subLists.get(i);
					if (item != null) {
						final PositionClassItemView itemView = new PositionClassItemView(context);
						boolean checked;
						if (initialCode == null) {
							checked = false;
						} else {
							checked = item.getCode().equals(initialCode);
						}
						itemView.setPositionClassifyAndChecked(item, checked);
						itemView.setOnItemClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Rows that still have children ignore taps here, so choices stop
								// at two levels; leaves toggle and return exactly as in the main
								// list.
								if (!item.isHasSub()) {
									boolean isChecked = itemView.getCheckedStatus();
									itemView.setCheckedStatus(!isChecked);
									if (!isChecked) {
										selectedCode = item.getCode();
										selectedValue = item.getValue();
										putResult();
										finish();
										overridePendingTransition(0, R.anim.slide_out_right);
									} else {
										selectedCode = "";
										selectedValue = "";
									}
								}
							}
						});
						subLayout.addView(itemView);
						if (i < size - 1) {
							View lineView = LayoutInflater.from(context).inflate(R.layout.layout_line, null);
							subLayout.addView(lineView, itemLayoutParams);
						} else {
							itemLayoutParams = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.MATCH_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							itemLayoutParams.height = 1;
							itemLayoutParams.leftMargin = 1;
							View lineView = LayoutInflater
									.from(context).inflate(R.layout.layout_line, null);
							subLayout.addView(lineView, itemLayoutParams);
						}
					}
				}

				// The slide-in runs only when there were children to show.
				subScroll.setAnimation(subInAnimation);
				subScroll.startAnimation(subInAnimation);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// Back is always consumed: it closes the child list if shown, otherwise it returns the
		// selection like the title back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (subShowing) {
				subScroll.setAnimation(subOutAnimation);
				subScroll.startAnimation(subOutAnimation);
			} else {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_POSITION_CODE, selectedCode);
				intent.putExtra(EXTRA_POSITION_VALUE, selectedValue);
				((Activity) context).setResult(4165, intent);
				finish();
				overridePendingTransition(0, R.anim.slide_out_right);
			}
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * Only sets the result; every caller finishes the activity right after.
	 */
	private void putResult() {
		Intent mIntent = new Intent();
		mIntent.putExtra(EXTRA_POSITION_CODE, selectedCode);
		mIntent.putExtra(EXTRA_POSITION_VALUE, selectedValue);
		setResult(4165,mIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports page start and session resume to the analytics agent, matched by the end and
		// pause calls in onPause.
		MobclickAgent.onPageStart("PositionClassActivityss");
		MobclickAgent.onResume(this);    //统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PositionClassActivityss");
		MobclickAgent.onPause(this);

	}
}
