/*
 * A filter panel for a job search: loadData asks a DicLoader for the "other_ch" dictionary, and
 * its callback keeps five item lists, adds the unlimited option to each, maps the codes chosen
 * before to list indexes and then builds the view in setPopupContent. Grid clicks and the two-way
 * salary slider write into shared fields: the index and code for each list, and the salary labels
 * with the slider levels, positions and segments. Only the confirm button turns the salary labels
 * into numbers, saves the slider state and passes the salary and every code to the
 * ScreenPopupListener.
 */
package zjdf.galrevo.view.ylbztjcustomview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import app.galrevo.R;
import zjdf.galrevo.adapter.WorkConditionGridAdapter;
import zjdf.galrevo.domain.YlbZtjDicItemEntity;
import zjdf.galrevo.login.DicLoader;
import job.utils.AnalyticsUtils;
import zjdf.galrevo.view.BothwayProgressView;
import zjdf.galrevo.widget.GridViewForScrollView;
import zjdf.galrevo.widget.ylbztjviewcell.YlbZtjCustomTowWayBar;

@Deprecated
public class YlbZtjCustomScreenMorePopupView extends LinearLayout {
	private Context context;
	private View resumeRoot;
	private YlbZtjCustomTowWayBar towWaySalary;
	/**
	 * Numeric salary bounds as strings; the defaults 0 and 100000 are the same range as the labels
	 * 0 and 10万 and are shown as 不限.
	 */
	private String salaryStart = "0", salaryEnd = "100000";
	private String salaryStartLabel = "0", salaryEndLabel = "10万";
	/**
	 * Codes of the current choice in each list; empty or "-1" skips the index lookup when the
	 * dictionary loads.
	 */
	private String dateCode = "",
			companyTypeCode = "", 
			degreeCode = "", 
			roommaterequestCodeCode = "", 
			natureCode = "", 
			codeName = "",
			codeValue = "";
	/**
	 * Index of the selected item in each list, 0 (the first item) by default; the grid click
	 * handlers compare against these to ignore a tap on the item already selected.
	 */
	private int date,  companyType, degree, roommaterequestCode, nature;
	/**
	 * Slider state from the latest onSalaryChanged, not yet confirmed.
	 */
	private int startLevel, endLevel, startPosition, endPosition, startSegment, endSegment;
	private DicLoader loader;
	private List<YlbZtjDicItemEntity> company_type, publishDateData, degreeData, lodgingData, natureData;
	/**
	 * Slider state as of the last confirm; setPopupContent passes it to setSalaryState so the
	 * rebuilt slider shows the confirmed range.
	 */
	private int saveStartLevel, saveEndLevel, saveStartPosition, saveEndPosition, saveStartSegment, saveEndSegment;
	
	public YlbZtjCustomScreenMorePopupView(Context context){
		super(context);
		this.context = context;
	}
	public interface ScreenPopupListener {
		/**
		 * Receives the salary as numeric strings, such as "3000" and "15000", and the selected
		 * code of each list; the company code comes third.
		 */
		void onEnsureClick(String salaryStart, String salaryEnd, String companyType, String dateCode, String degreeCode, String roommaterequestCodeCode, String natureCode);
	}
	private ScreenPopupListener screenPopupListener;
	public void setScreenPopupListener(ScreenPopupListener popupListener){
		screenPopupListener = popupListener; 
	}
	/**
	 * 加载字典数据，加载完成后设置Popup内容
	 */
	private void getJsonData() {
		// The loader and its callback are created once, so later loadData calls reuse them and
		// each one triggers a new load.
		if(loader == null){
			loader = new DicLoader(context);
			loader.setOtherCallback(new DicLoader.OtherCallback() {
				
				@Override
				public void onLoaded(
						String dicType,
						boolean success,
						Map<String, List<YlbZtjDicItemEntity>> otherMap) {
					// The lists are used when the load succeeded, or when the map already holds
					// "degree" despite a failure.
					if(success || otherMap.containsKey("degree")){
						company_type = otherMap.get("company-industry");
						loader.addUnlimitedOption(company_type);
						publishDateData = otherMap.get("search-update-time");
						// The date list is passed to stripCodeDashes before its unlimited option
						// is added, and then both kinds of entry are matched by code below.
						loader.stripCodeDashes(publishDateData);
						loader.addUnlimitedOption(publishDateData);
						degreeData = otherMap.get("degree");
						loader.addUnlimitedOption(degreeData);
						lodgingData = otherMap.get("accommodation");
						loader.addUnlimitedOption(lodgingData);
						natureData = otherMap.get("work-mode");
						loader.addUnlimitedOption(natureData);
						// 根据已选的code找到各列表中的默认选中位置
						if(company_type != null && publishDateData != null && degreeData != null
								&& lodgingData != null && natureData != null){
							if(!TextUtils.isEmpty(companyTypeCode) && !"-1".equals(companyTypeCode))
							for(int i = 0; i < company_type.size(); i++){
								if(company_type.get(i).getCode().equals(companyTypeCode)) companyType = i;
							}
							if(!TextUtils.isEmpty(dateCode) && !"-1".equals(dateCode))
							for(int i = 0; i < publishDateData.size(); i++){
								if(publishDateData.get(i).getCode().equals(dateCode)) date = i;
							}
							if(!TextUtils.isEmpty(degreeCode) && !"-1".equals(degreeCode))
							for(int i = 0; i < degreeData.size(); i++){
								if(degreeData.get(i).getCode().equals(degreeCode)) degree = i;
							}
							if(!TextUtils.isEmpty(roommaterequestCodeCode) && !"-1".equals(roommaterequestCodeCode))
							for(int i = 0; i < lodgingData.size(); i++){
								if(lodgingData.get(i).getCode().equals(roommaterequestCodeCode)) roommaterequestCode = i;
							}
							if(!TextUtils.isEmpty(natureCode) && !"-1".equals(natureCode))
							for(int i = 0; i < natureData.size(); i++){
								if(natureData.get(i).getCode().equals(natureCode)) nature = i;
							}
						}
						// Runs on every accepted load, so each load rebuilds the panel with the
						// restored indexes.
						setPopupContent(); 
					}
				}
			});
		}
		loader.loadDictionary("other_ch");
	}
	/**
	 * 设置Popup数据
	 */
	private void setPopupContent() {
		// Attaches the layout to this view, so resumeRoot is this view. A later load replaces the
		// content built before instead of adding a second copy.
		removeAllViews();
		resumeRoot = LayoutInflater.from(context).inflate(R.layout.pop_position_list_filter_condition_more_layout, this,true);
		towWaySalary = (YlbZtjCustomTowWayBar) resumeRoot.findViewById(R.id.ylb_ztj_tow_way_salary);
		towWaySalary.showBasicTowWayView("2");
		
		GridViewForScrollView gvCompanyType = (GridViewForScrollView) resumeRoot.findViewById(R.id.gv_companytype);
		// The itemType numbers 5, 1, 2, 3 and 4 pick the switch case in setGridAdapter that
		// updates the company, date, degree, lodging or work-mode fields, so each grid's number
		// must match its case.
		setGridAdapter(gvCompanyType, company_type, 5, companyType);
		GridViewForScrollView gvDate = (GridViewForScrollView) resumeRoot.findViewById(R.id.gv_date);
		setGridAdapter(gvDate, publishDateData, 1, date);
		GridViewForScrollView gvEducation = (GridViewForScrollView) resumeRoot.findViewById(R.id.gv_education);
		setGridAdapter(gvEducation, degreeData, 2, degree);
		GridViewForScrollView gvAccommodation = (GridViewForScrollView) resumeRoot.findViewById(R.id.gv_accommodation);
		setGridAdapter(gvAccommodation, lodgingData, 3, roommaterequestCode);
		GridViewForScrollView gvNature = (GridViewForScrollView) resumeRoot.findViewById(R.id.gv_nature);
		setGridAdapter(gvNature, natureData, 4, nature);

		TextView tv_ensure_condition = (TextView) resumeRoot.findViewById(R.id.tv_ensure_condition);

		// Setting a listener makes this view clickable, so taps on it are consumed even though the
		// handler does nothing.
		View emptyView = resumeRoot.findViewById(R.id.view_cancel);
		emptyView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		
		tv_ensure_condition.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The numeric salary is taken from the labels only on confirm. The slider state is
				// copied into the saved fields, so the next setSalaryState shows the last confirmed
				// range.
				salaryStart = String.valueOf(parseSalary(salaryStartLabel));
				// Example: labels "3千" and "1.5万" give salaryStart "3000" and salaryEnd "15000".
				salaryEnd = String.valueOf(parseSalary(salaryEndLabel));
				
				saveStartLevel =startLevel;
				saveEndLevel =endLevel;
				saveStartPosition =startPosition;
				saveEndPosition =endPosition;
				saveStartSegment =startSegment;
				saveEndSegment =endSegment;
				if (screenPopupListener != null)
					screenPopupListener.onEnsureClick(salaryStart, salaryEnd, companyTypeCode,
							dateCode, degreeCode, roommaterequestCodeCode, natureCode);
			}
		});
		
		TextView salaryRange = (TextView) resumeRoot.findViewById(R.id.tv_salary_scope);
    	// The range text is built from the confirmed numeric values. Example: "3000" and "15000"
    	// show "（3千-1.5万）", equal bounds show one value, and 0 with 100000 shows "（不限）".
    	if(salaryStart.equals(salaryEnd))
    		salaryRange.setText("（" + formatSalaryRange(salaryStart) + "）");
    	else if("0".equals(salaryStart) && "100000".equals(salaryEnd))
    		salaryRange.setText("（不限）");
    	else
    		salaryRange.setText("（" + formatSalaryRange(salaryStart) + "-" + formatSalaryRange(salaryEnd) + "）");
    	BothwayProgressView both_selector = (BothwayProgressView) resumeRoot.findViewById(R.id.both_selector);
    	// The slider is restored from the saved copies, so a drag that was never confirmed is
    	// dropped when the panel is rebuilt.
    	both_selector.setSalaryState(salaryStart, salaryEnd, saveStartLevel, saveEndLevel, saveStartPosition, saveEndPosition, saveStartSegment, saveEndSegment);
    	both_selector.setSalaryProgressListener(new BothwayProgressView.SalaryChangeListener() {
			
			@Override
			public void onSalaryChanged(String start, String end, int startLevels, int endLevels, int startPositions, int endPositions,
					int startSegments, int endSegments) {
				salaryStartLabel = start;
				salaryEndLabel = end;
				startLevel = startLevels;
				endLevel = endLevels;
				startPosition = startPositions;
				endPosition = endPositions;
				startSegment = startSegments;
				endSegment = endSegments;
				// The live text works on the labels directly and checks the unlimited range before
				// equal bounds.
				if("0".equals(salaryStartLabel) && "10万".equals(salaryEndLabel))
		    		salaryRange.setText("（不限）");
		    	else if(salaryStartLabel.equals(salaryEndLabel))
		    		salaryRange.setText("（" + salaryStartLabel + "）");
		    	else
		    		salaryRange.setText("（" + salaryStartLabel + "-" + salaryEndLabel + "）");
			}
		});

	}
	/**
	 * 展示GridAdapter
	 * @param gridView 展示容器
	 * @param itemList 数据List
	 * @param itemType 数据类型
	 * @param du 默认点击Index
	 */
	private void setGridAdapter(GridView gridView,
			final List<YlbZtjDicItemEntity> itemList, final int itemType, int du) {
		// An IndexOutOfBoundsException while building or binding the adapter is swallowed and
		// leaves this grid without an adapter or click handler.
		try {
			final WorkConditionGridAdapter adapter = new WorkConditionGridAdapter(itemList, du);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// In each case, a tap on the stored index does nothing. Otherwise the adapter
					// moves its highlight, the index and code fields take the tapped item, and the
					// choice is sent to MobclickAgent and AnalyticsUtils with the item's value.
					switch (itemType) {
					case 1:
						if (date != position) {
							adapter.changeState(position);
							date = position;
							dateCode = publishDateData.get(date).getCode();
							MobclickAgent.onEvent(context, "onWork_MoreSelect_UpdateTime");
							AnalyticsUtils.trackEvent("筛选", AnalyticsUtils.buildJson("类别",	publishDateData.get(date).getValue()));
						}
						break;
					case 2:
						if (degree != position) {
							adapter.changeState(position);
							degree = position;
							degreeCode = degreeData.get(degree).getCode();
							MobclickAgent.onEvent(context, "onWork_MoreSelect_Education");
							AnalyticsUtils.trackEvent("筛选", AnalyticsUtils.buildJson("类别",	degreeData.get(degree).getValue()));
						}
						break;
					case 3:
						if (roommaterequestCode != position) {
							adapter.changeState(position);
							roommaterequestCode = position;
							roommaterequestCodeCode = lodgingData.get(roommaterequestCode).getCode();
							MobclickAgent.onEvent(context, "onWork_MoreSelect_RoomBoard");
							AnalyticsUtils.trackEvent("筛选", AnalyticsUtils.buildJson("类别", lodgingData.get(roommaterequestCode).getValue()));
						}
						break;
					case 4:
						if (nature != position) {
							adapter.changeState(position);
							nature = position;
							natureCode = natureData.get(nature).getCode();
							MobclickAgent.onEvent(context, "onWork_MoreSelect_WorkMode");
							AnalyticsUtils.trackEvent("筛选", AnalyticsUtils.buildJson("类别", natureData.get(nature).getValue()));
						}
						break;
					case 5:
						if (companyType != position) {
							MobclickAgent.onEvent(context, "onWork_MoreSelect_CompanyType");
							adapter.changeState(position);
							companyType = position;
							companyTypeCode = company_type.get(companyType).getCode();
							AnalyticsUtils.trackEvent("筛选", AnalyticsUtils.buildJson("类别", company_type.get(companyType).getValue()));
						}
						break;

					default:
						break;

					}
				}
			});
		} catch (IndexOutOfBoundsException e) {

		}
	}
	/**
	 * Entry point. Set the listener first, because each call reloads the dictionary and rebuilds
	 * the content only after the callback returns.
	 */
	public void loadData() {
		getJsonData();
	}
	/**
	 * Inverse of formatSalaryRange. Example: "3千" drops its last char to 3000, "1.5万" parses as a
	 * float to 15000, "2万" gives 20000, and "0" gives 0. A label whose text before its last
	 * character isn't a number throws NumberFormatException.
	 */
	private int parseSalary(String label) {
		int salary;
		if (label.contains("千"))
			salary = Integer
					.valueOf(label.substring(0, label.length() - 1)) * 1000;
		else if (label.contains("1.5"))
			salary = (int) (Float.valueOf(label.substring(0,
					label.length() - 1)) * 10000);
		else if ("0".equals(label))
			salary = 0;
		else
			salary = Integer
					.valueOf(label.substring(0, label.length() - 1)) * 10000;
		return salary;
	}
	private String formatSalaryRange(String value) {
		String salaryLabel;
		// Integer division into thousands. Example: 3000 gives 3 and "3千", 15000 gives 15 and
		// "1.5万", 100000 gives 100 and "10万", and 25000 gives 25, so 25/10 shows "2万".
		int recobj = Integer.valueOf(value) / 1000;
		if (recobj > 0 && recobj < 10)
			salaryLabel = recobj + "千";
		else if (recobj == 0)
			salaryLabel = "0";
		else if (recobj == 15)
			salaryLabel = "1.5万";
		else
			salaryLabel = recobj / 10 + "万";
		return salaryLabel;
	}
	/**
	 * Constructor used by XML inflation; like the other one it only stores the context, so
	 * loadData is still needed to fill the panel.
	 */
	public YlbZtjCustomScreenMorePopupView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
