/*
 * Global option tables held as plain mutable static fields and shared by reference with every
 * screen that reads them. Nothing here fills or guards them, so any code may replace or change a
 * table at any time. Each table starts as null.
 */
package zjdf.galrevo.constants;

import java.util.LinkedHashMap;
import java.util.List;

import zjdf.galrevo.entity.OptionCodeValue;
import zjdf.galrevo.entity.OptionEntity;
import zjdf.galrevo.entity.OptionKeyValue;

/**
 * The base-data option tables of the older resume, subscribe and search screens: code-to-option
 * maps and ordered label/value lists. They stay null until base data is put in them; the screens
 * check for that before use.
 */
public class AbilityConstants {

    // code -> option
    public static LinkedHashMap<String, OptionCodeValue> LANGUAGES;
    /**
     * Keyed by option code. LinkedHashMap iterates in insertion order, so a picker built from one
     * of these maps lists its options in the order they were put in.
     */
    public static LinkedHashMap<String, OptionCodeValue> ABILITIES;
    public static LinkedHashMap<String, OptionCodeValue> ABILITY_MAP;
    public static LinkedHashMap<String, OptionCodeValue> MASTER_DEGREE_MAP;
    public static LinkedHashMap<String, OptionCodeValue> degreeMap;
    /**
     * The En tables sit beside their counterparts, but nothing here keeps a pair in step.
     */
    public static LinkedHashMap<String, OptionCodeValue> degreeMapEn;
    public static LinkedHashMap<String, OptionCodeValue> currencyMap;
    public static LinkedHashMap<String, OptionCodeValue> salaryModeMap;
    public static LinkedHashMap<String, OptionCodeValue> primaryScopeMap;
    public static LinkedHashMap<String, OptionCodeValue> secondaryScopeMap;
    public static LinkedHashMap<String, OptionCodeValue> genderOptions;
    public static LinkedHashMap<String, OptionCodeValue> educationOptions;
    public static LinkedHashMap<String, OptionCodeValue> jobStatusOptions;
    public static LinkedHashMap<String, OptionCodeValue> maritalOptions;
    public static LinkedHashMap<String, OptionCodeValue> politicalOptions;
    public static LinkedHashMap<String, OptionCodeValue> nationOptions;
    public static LinkedHashMap<String, OptionCodeValue> resumeOtherOptions;
    public static LinkedHashMap<String, OptionCodeValue> subscribeFoodroomOptions;
    /**
     * Unlike the maps above, industryMap holds OptionEntity values rather than OptionCodeValue.
     */
    public static LinkedHashMap<String, OptionEntity> industryMap;

    // label (key) / value lists, in display order
    public static List<OptionKeyValue> degreeList;
    /**
     * The lists hold OptionKeyValue pairs in display order, so finding an entry by its value means
     * a linear scan.
     */
    public static List<OptionKeyValue> degreeListEn;
    public static List<OptionKeyValue> educationList;
    public static List<OptionKeyValue> currencyList;
    public static List<OptionKeyValue> salaryModeList;
    public static List<OptionKeyValue> primaryScopeList;
    public static List<OptionKeyValue> secondaryScopeList;
    public static List<OptionKeyValue> salaryList;
    public static List<OptionKeyValue> workYearList;
    public static List<OptionKeyValue> roomBoardList;
    public static List<OptionKeyValue> updateTimeList;
    public static List<OptionKeyValue> subscribeFrequencyList;
    public static List<OptionKeyValue> updateTimeOptions;
    public static List<OptionKeyValue> roomOptions;
    public static List<OptionKeyValue> workTypeOptions;
    /**
     * industryList shares industryMap's OptionEntity type, yet the two are filled and kept
     * separately.
     */
    public static List<OptionEntity> industryList;
}
