package zjdf.galrevo.data;

import java.util.LinkedHashMap;
import java.util.List;

import zjdf.galrevo.entity.Areas;

/**
 * The area tables of the older area pickers: all provinces with their cities, the hot cities,
 * code-to-area maps and the located city. They stay null until area data is put in them; the
 * screens check for that before use.
 */
public class AreaData {

    public static List<Areas> allAreas;
    public static List<Areas> provinceAreas;
    public static List<Areas> provincesCn;
    public static List<Areas> provincesEn;
    public static List<Areas> hotAreas;
    public static List<Areas> hotCitiesCn;
    public static List<Areas> hotCitiesEn;
    public static LinkedHashMap<String, Areas> areaMap;
    public static LinkedHashMap<String, Areas> AREA_MAP;
    /** The city the device is located in. */
    public static Areas locationArea;
    public static Areas localArea;
    public static Areas locatedArea;
    public static Areas currentAreaCn;
    public static Areas currentAreaEn;
}
