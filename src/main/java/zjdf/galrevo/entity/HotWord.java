/*
 * Holds a word and its order string; objectFromData parses JSON into one with Gson.
 */
package zjdf.galrevo.entity;

import com.google.gson.Gson;

public class HotWord{

     public String order;
     public String word;

     public static HotWord objectFromData(String str) {

          return new Gson().fromJson(str, HotWord.class);
     }
}
