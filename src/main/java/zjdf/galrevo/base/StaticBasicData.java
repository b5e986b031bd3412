/*
 * Converts option tables held in AbilityConstants into cached maps that callers look up by a
 * BASIC_DATA_TYPE value. getOptionMap builds each map on its first request from the matching
 * OptionCodeValue table, keeps the table's order, and returns the same instance on later calls, so
 * all callers share one map per type. A source table that is still null yields null, and the build
 * is tried again on the next call. NATION is keyed the other way round, and the push-frequency map
 * is built from fixed literals.
 */
package zjdf.galrevo.base;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import zjdf.galrevo.constants.AbilityConstants;
import zjdf.galrevo.entity.OptionCodeValue;

public class StaticBasicData {

	public enum BASIC_DATA_TYPE {
		JOB_STATUS, // 求职状态
		MARITAL, // 婚姻状况
		POLICITAL, // 政治面貌
		NATION, // 国籍
		RESUME_OTHER,
		SUBSCRIBE_FOODROOM, // 食堂订阅
		Push_Frequency //职位推送频率
	}

	/*
	 * 缓存数据
	 */
	private static Map<String, String> jobStatusMap = null;
	/**
	 * These caches stay null until their first successful build and are never cleared afterwards.
	 */
	private static Map<String, String> maritalMap = null;
	private static Map<String, String> politicalMap = null;
	private static Map<String, String> nationMap = null;
	private static Map<String, String> resumeOtherMap = null;
	private static Map<String, String> subscribeFoodroomMap = null;
	private static Map<String, String> pushFrequencyMap = null;// 推送频率

	/**
	 * 取基础选择数据
	 */
	public static Map<String, String> getOptionMap(BASIC_DATA_TYPE type) {
		switch (type) {
		case SUBSCRIBE_FOODROOM:
			// Builds only when the cache is empty and the source table exists; with a null source
			// the call returns null and the next call tries again.
			if (subscribeFoodroomMap == null
					&& AbilityConstants.subscribeFoodroomOptions != null) {
				// LinkedHashMap keeps the source table's iteration order, so options come out in
				// the order AbilityConstants holds them.
				subscribeFoodroomMap = new LinkedHashMap<String, String>();
				Iterator<Entry<String, OptionCodeValue>> iterator = AbilityConstants.subscribeFoodroomOptions
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, OptionCodeValue> entry = iterator.next();
					// Keys come from each entry's code, not from the source map's key; if two
					// entries share a code, only the later label is kept.
					subscribeFoodroomMap.put(entry.getValue().code,
							entry.getValue().value);
				}
			}
			return subscribeFoodroomMap;
		case JOB_STATUS:
			if (jobStatusMap == null && AbilityConstants.jobStatusOptions != null) {
				jobStatusMap = new LinkedHashMap<String, String>();
				Iterator<Entry<String, OptionCodeValue>> iterator = AbilityConstants.jobStatusOptions
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, OptionCodeValue> entry = iterator.next();
					jobStatusMap.put(entry.getValue().code,
							entry.getValue().value);
				}
			}
			return jobStatusMap;
		case RESUME_OTHER:
			if (resumeOtherMap == null && AbilityConstants.resumeOtherOptions != null) {
				resumeOtherMap = new LinkedHashMap<String, String>();
				Iterator<Entry<String, OptionCodeValue>> iterator = AbilityConstants.resumeOtherOptions
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, OptionCodeValue> entry = iterator.next();
					resumeOtherMap.put(entry.getValue().code,
							entry.getValue().value);
				}
			}
			return resumeOtherMap;
		case MARITAL:
			if (maritalMap == null && AbilityConstants.maritalOptions != null) {
				maritalMap = new LinkedHashMap<String, String>();
				Iterator<Entry<String, OptionCodeValue>> iterator = AbilityConstants.maritalOptions
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, OptionCodeValue> entry = iterator.next();
					maritalMap.put(entry.getValue().code, entry.getValue().value);
				}
			}
			return maritalMap;
		case POLICITAL:
			if (politicalMap == null && AbilityConstants.politicalOptions != null) {
				politicalMap = new LinkedHashMap<String, String>();
				Iterator<Entry<String, OptionCodeValue>> iterator = AbilityConstants.politicalOptions
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, OptionCodeValue> entry = iterator.next();
					politicalMap.put(entry.getValue().code,
							entry.getValue().value);
				}
			}
			return politicalMap;
		case NATION:
			if (nationMap == null && AbilityConstants.nationOptions != null) {
				nationMap = new LinkedHashMap<String, String>();
				Iterator<Entry<String, OptionCodeValue>> iterator = AbilityConstants.nationOptions
						.entrySet().iterator();
				while (iterator.hasNext()) {
					Entry<String, OptionCodeValue> entry = iterator.next();
					// Unlike the other types, the label is the key and the code the value, so this
					// map goes from display text to code.
					nationMap.put(entry.getValue().value,
							entry.getValue().code);
				}
			}
			return nationMap;
		case Push_Frequency:
			// Filled from fixed literals rather than AbilityConstants, with each key equal to its
			// value, so this type never returns null.
			if (pushFrequencyMap == null) {
				pushFrequencyMap = new LinkedHashMap<String, String>();
				pushFrequencyMap.put("每天","每天");
				pushFrequencyMap.put("每周","每周");
				pushFrequencyMap.put("每两周","每两周");
				pushFrequencyMap.put("每月","每月");
			}
			return pushFrequencyMap;
		default:
			return null;
		}
	}
}
