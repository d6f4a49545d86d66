/*
 * Turns the ad search response text into a list of ApiADInfo objects. Returns null when the
 * response is not successful, cannot be parsed, or repeats a search id already seen in this
 * process.
 */
package com.drarelin.base;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiDecode {
    private static String TAGNAME = "ApiDecode";
    /**
     * Every search id accepted so far, kept for the life of the process and used only as a set to
     * reject repeated responses.
     */
    private static Map<String, String> m_search_map = new HashMap<String, String>();

    public static ArrayList<ApiADInfo> decode(String jsonStr) {
        ArrayList<ApiADInfo> ad_array = new ArrayList<ApiADInfo>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr); //jsonStr 是要解析的json字符串;

            boolean isSucc = jsonObject.getBoolean("success");
            if (!isSucc) {
                Log.d(TAGNAME, "ApiDecodedecode jsonStr=" + jsonStr + " not succ");
                return null;
            } else {
                String search_id = jsonObject.getString("search_id");
                String searchvalue = m_search_map.get(search_id);
                // An empty search id is never treated as a repeat, because the length check fails
                // for it.
                if (searchvalue != null && search_id.length() > 0) {
                    Log.d(TAGNAME, "ApiDecodedecode jsonStr=" + jsonStr + " have exist search id");
                    return null;
                }
                m_search_map.put(search_id, search_id);

                JSONArray ads = jsonObject.getJSONArray("ads");
                if (ads != null) {
                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject ad = ads.getJSONObject(i);
                        ApiADInfo ainfo = new ApiADInfo();
                        // Ads whose parseJson returns false are skipped, so the list can be
                        // shorter than "ads" and may be empty.
                        if (ainfo.parseJson(ad))
                            ad_array.add(ainfo);
                    }

                    Log.d(TAGNAME, "ApiDecodedecode succ get " + ads.length() + " ad");
                } else
                    Log.d(TAGNAME, " ApiDecodedecode jsonStr can't find any ad");
            }
        } catch (JSONException e) {
            Log.d(TAGNAME, e.toString() + " ApiDecodedecode jsonStr=" + jsonStr + " have error");
            return null;
        }
        return ad_array;
    }
}
