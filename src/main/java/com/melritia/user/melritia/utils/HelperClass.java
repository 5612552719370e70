/*
 * Wraps the app's private SharedPreferences file, named after the package, with typed store, load
 * and delete helpers. It also removes an entry from a JSONArray and turns UTC timestamps into
 * local date or 12-hour time strings. Writes use apply, which updates memory at once and writes to
 * disk asynchronously.
 */
package com.melritia.user.melritia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelperClass {
    private SharedPreferences ShredRef ;
    public HelperClass(Context context){
       ShredRef = context.getSharedPreferences(context.getPackageName(),Context.MODE_PRIVATE);

    }




    public void storeString(String key, String value){
        SharedPreferences.Editor editor = ShredRef.edit();
        editor.putString(key,value);
        editor.apply();
    }

    public String loadString(String key){
        // A missing key reads as the empty string, so an absent value looks the same as a stored
        // empty one.
        return ShredRef.getString(key,"");

    }

    public void DeleteString(String key){
        SharedPreferences.Editor editor = ShredRef.edit();
        editor.remove(key);
        editor.apply();
        // commit writes synchronously, so the removal is on disk by the time this returns.
        editor.commit();

    }

    public void storeBoolean(String key, Boolean value){
        SharedPreferences.Editor editor = ShredRef.edit();
        editor.putBoolean(key,value);
        editor.apply();
    }

    public boolean loadBoolean(String key){
        return ShredRef.getBoolean(key,false);

    }
    public void storeInt(String key, int value){
        SharedPreferences.Editor editor = ShredRef.edit();
        editor.putInt(key,value);
        editor.apply();
    }

    public int loadInt(String key){
        // A missing key reads as -1.
        return ShredRef.getInt(key,-1);
    }

    public void clearAll(){
        SharedPreferences.Editor editor = ShredRef.edit();
        editor.clear();
        editor.apply();
    }


     /**
      * Rebuilds the array without the element at position. Because asList skips non-object
      * entries, position counts only JSON objects. An out-of-range position throws
      * IndexOutOfBoundsException, and the input array is not modified.
      */
     public JSONArray removeJsonData(int position,  JSONArray jsondata) {
        List<JSONObject> list = asList(jsondata);
        JSONArray jsonArray = new JSONArray();
        list.remove(position);
        for (JSONObject favorite : list) {
            jsonArray.put(favorite);

        }
         return jsonArray;

    }

    private List<JSONObject> asList(JSONArray array)
    {
        final int len = array.length();
        final ArrayList<JSONObject> list = new ArrayList<JSONObject>(len);
        for (int i = 0; i < len; i++)
        {
            // optJSONObject returns null for entries that are not objects, and those entries are
            // dropped.
            final JSONObject obj = array.optJSONObject(i);
            if (obj != null)
            {
                list.add(obj);
            }
        }
        return list;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" as UTC, reformats it in the device zone, keeps the HH:mm part
     * and converts that to 12-hour form. A UTC time of 18:30:00 in a zone five and a half hours
     * ahead becomes "12:00 AM". "None" or unparsable input gives "NaN", and null throws
     * NullPointerException.
     */
    public String formatUTCTime(String Date)
    {
        if(Date.equals("None"))
            return "NaN";
        String date = "NaN";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date myDate = sdf.parse(Date);

            sdf.setTimeZone(TimeZone.getDefault());
            date=sdf.format(myDate);
            // Takes the text from after the space through two characters past the first colon,
            // which is the local HH:mm.
            String Date1=date.substring(date.indexOf(" ")+1,date.indexOf(":")+3);
            date =  normalTime(Date1);

        } catch (ParseException e) {
            e.printStackTrace();
            Log.d("cccc", "FormatUTCTime: "+Date);
        }


        return date;
    }
    /**
     * Performs the same UTC-to-local conversion but returns the full local "yyyy-MM-dd HH:mm:ss"
     * string; input that fails to parse yields "NaN".
     */
    public String formatUTCDate(String Date)
    {
        String date="NaN";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date myDate = sdf.parse(Date);

            sdf.setTimeZone(TimeZone.getDefault());
            date=sdf.format(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    private String normalTime(String time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        try {
            Date dateObj = sdf.parse(time);
            // If parsing fails, the input string is returned unchanged.
            time=new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(dateObj);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

}
