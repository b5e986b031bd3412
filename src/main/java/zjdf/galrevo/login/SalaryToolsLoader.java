/*
 * Loads per-city salary-tool settings and a city list from bundled JSON assets and looks settings
 * up by city code or city name. loadCityOptions and loadSalaryTools must run first; until then, or
 * when an asset is missing or unparsable, lookups fall back to built-in defaults.
 */
package zjdf.galrevo.login;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zjdf.galrevo.entity.OptionCodeValue;
import zjdf.galrevo.entity.SalaryToolsEntity;
import job.utils.FileUtils;
import job.utils.StringUtils;

public class SalaryToolsLoader {
    private Context context;
    /**
     * Maps a city code to its settings; null until loadSalaryTools runs.
     */
    private Map<String, SalaryToolsEntity> salaryTools;
    /**
     * Groups of code/value options; values are matched against city names.
     */
    private Map<String, List<OptionCodeValue>> cityOptions;
    
    public SalaryToolsLoader(Context context) {
        this.context = context;
    }

    /**
     * A known code returns the loaded entity; otherwise a new entity with defaults 12, 8, 2 and
     * 0.5 for accumulation, endowment, medical and unemployment is returned.
     */
    public SalaryToolsEntity getSalaryTool(String code) {
        if(salaryTools != null && salaryTools.containsKey(code)) return salaryTools.get(code);
        SalaryToolsEntity entity = new SalaryToolsEntity();
        entity.setAccumulation_default(12);
        entity.setEndowment_default(8);
        entity.setMedical_default(2);
        entity.setUnemployment_default(0.5f);
        return entity;
    }
    
    /**
     * Scans every group in cityOptions for an option whose value equals cityCn and uses that
     * option's code; the first match wins, and with no match or no loaded options the lookup runs
     * with an empty code.
     */
    public SalaryToolsEntity getSalaryToolByCity(String cityCn) {
        if(cityOptions != null) {
            Iterator<String> keys = cityOptions.keySet().iterator();
            while(keys.hasNext()) {
                String key = keys.next();
                for(int i=0;i<cityOptions.get(key).size();i++) {
                    if(cityCn.equals(cityOptions.get(key).get(i).getValue())) {
                        return getSalaryTool(cityOptions.get(key).get(i).getCode());
                    }
                }
            }
        }
        return getSalaryTool("");
    }
    
    public Map<String, List<OptionCodeValue>> loadCityOptions(){
        String jsonString = FileUtils.readAsset(context, "ztjbylballsalarytoolcitylist.json");
        // An empty asset and any parse exception both leave an empty map, so callers get a
        // non-null map in these cases.
        if(StringUtils.isEmpty(jsonString)){
            cityOptions = new HashMap<>();
        }else {
            try {
                cityOptions = new Gson().fromJson(jsonString,new TypeToken<Map<String,List<OptionCodeValue>>>(){}.getType());
            }catch (NullPointerException ne){
                ne.printStackTrace();
                cityOptions = new HashMap<>();
            }catch (Exception e){
                e.printStackTrace();
                cityOptions = new HashMap<>();
            }
        }
        return cityOptions;
    }

    /**
     * Unlike loadCityOptions this returns nothing; results are read through getSalaryTool.
     */
    public void loadSalaryTools() {
        String jsonString = FileUtils.readAsset(context, "ztjbylballsalarytools.json");
        if(StringUtils.isEmpty(jsonString)){
            salaryTools = new HashMap<>();
        }else {
            try {
                salaryTools = new Gson().fromJson(jsonString,new TypeToken<Map<String,SalaryToolsEntity>>(){}.getType());
            }catch (NullPointerException ne){
                ne.printStackTrace();
                salaryTools = new HashMap<>();
            }catch (Exception e){
                e.printStackTrace();
                salaryTools = new HashMap<>();
            }
        }
    }

}
