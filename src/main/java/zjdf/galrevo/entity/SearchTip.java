/*
 * Holds search suggestions, namely a company count plus lists of company and job names, parsed
 * from JSON by Gson.
 */
package zjdf.galrevo.entity;

import com.google.gson.Gson;

import java.util.List;

public class SearchTip {

    public Totals totals;
    public List<String> company;
    public List<String> job;

    public static SearchTip objectFromData(String str) {

        // Creates a new Gson on each call; malformed JSON throws JsonSyntaxException.
        return new Gson().fromJson(str, SearchTip.class);
    }

    public class Totals {

        public int company_num;
    }
}
