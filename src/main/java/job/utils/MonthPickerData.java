package job.utils;

import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The year/month lists of the resume's month pickers: years from the range's start to its end,
 * each with its months ("01".."12", cut at both ends of the range), and, when asked for, one last
 * row that stands for "至今" (until now) or "应届生" (fresh graduate). A range call starts a new
 * set of options.
 */
public class MonthPickerData {

    private static int startYear;
    private static int startMonth;
    private static int endYear;
    private static int endMonth;
    private static boolean latest;
    private static boolean freshGraduate;
    private static boolean english;
    private static boolean cyclic;
    private static int mode;
    private static final List<String> years = new ArrayList<>();
    private static final List<List<String>> months = new ArrayList<>();

    public static void setRange(int beginYear, int beginMonth, int lastYear, int lastMonth) {
        startYear = beginYear;
        startMonth = beginMonth;
        endYear = lastYear;
        endMonth = lastMonth;
        freshGraduate = false;
        english = false;
        cyclic = false;
    }

    public static void setDateRange(int beginYear, int beginMonth, int lastYear, int lastMonth) {
        setRange(beginYear, beginMonth, lastYear, lastMonth);
    }

    public static void setEnglish(boolean isEnglish) {
        english = isEnglish;
    }

    public static void setCyclic(boolean isCyclic) {
        cyclic = isCyclic;
    }

    /** The end-time picker of a work history: its last row is "至今". */
    public static void setPickerType(int type) {
        mode = type;
        latest = true;
    }

    public static void setMode(int type) {
        mode = type;
    }

    public static void setType(int type) {
        mode = type;
    }

    public static void setLatestOptionEnabled(boolean enabled) {
        latest = enabled;
    }

    public static boolean isLatestOptionEnabled() {
        return latest || freshGraduate;
    }

    public static void setIncludeFreshGraduate(boolean include) {
        freshGraduate = include;
    }

    public static void initData() {
        years.clear();
        months.clear();
        for (int year = startYear; year <= endYear; year++) {
            List<String> list = new ArrayList<>();
            int from = year == startYear ? startMonth : 1;
            int to = year == endYear ? endMonth : 12;
            for (int month = Math.max(from, 1); month <= Math.min(to, 12); month++) {
                list.add(String.format("%02d", month));
            }
            years.add(String.valueOf(year));
            months.add(list);
        }
        if (isLatestOptionEnabled()) {
            years.add(freshGraduate ? (english ? "Fresh Graduate" : "应届生") : (english ? "To Now" : "至今"));
            List<String> none = new ArrayList<>();
            none.add("");
            months.add(none);
        }
    }

    public static void buildOptions() {
        initData();
    }

    public static List<String> getYears() {
        return years;
    }

    public static List<List<String>> getMonths() {
        return months;
    }

    /** The row of the year; the "至今"/"应届生" row (or the last year) for -1 or a year not offered. */
    public static int getYearIndex(int year) {
        int index = years.indexOf(String.valueOf(year));
        return index >= 0 ? index : Math.max(years.size() - 1, 0);
    }

    public static int indexOfYear(int year) {
        return getYearIndex(year);
    }

    public static int getMonthIndex(int yearIndex, int month) {
        if (yearIndex < 0 || yearIndex >= months.size()) {
            return 0;
        }
        return Math.max(months.get(yearIndex).indexOf(String.format("%02d", month)), 0);
    }

    public static int indexOfMonth(int yearIndex, int month) {
        return getMonthIndex(yearIndex, month);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void bindPicker(OptionsPickerView picker) {
        picker.cyclic = cyclic;
        picker.setPicker(years, months);
    }

    public static void setPicker(OptionsPickerView picker) {
        bindPicker(picker);
    }

    public static void setPickerView(OptionsPickerView picker) {
        bindPicker(picker);
    }
}
