/*
 * Holds one ad parsed from the ad search response and the actions taken on it. ApiDecode creates
 * one per entry of the "ads" array and calls parseJson, which reads the slot fields and hands the
 * "native_material" object to parsebyMaterial. That method fills the display strings, the image
 * and logo sizes and the two report URL lists. After parsing, getBannerUrl and getFullUrl pick an
 * image to show, and onShowSucc and onClicked send the stored impression and click report URLs on
 * background threads.
 */
package com.drarelin.base;

import android.graphics.Point;
import android.util.Log;

import com.drarelin.base.plugin.XXUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiADInfo
{
    private static String TAGNAME = "ApiADInfo";

    /**
     * Fields start as empty strings or zero, so a reader gets "" rather than null when the
     * response leaves an optional key out.
     */
    public String m_adslot_id = "";
    public int m_type = 0; //// 1:横幅Banner位；2:插屏开屏位；3:插屏全屏位；4:原生信息流位；
    public int m_material_type = 0;
    public String m_html_snippet = "";
    public String m_id = "";
    public int m_native_material_type = 0; //// 1：图文，2：大图，3：信息流
    public int m_interaction_type = 0;    //// 0:外链点击；1：应用下载
    public String m_adicon = ""; //广告icon图片的地址
    public String m_adlogo = ""; //广告logo图片的地址
    public String m_title = ""; //广告标题
    public String m_description = ""; //广告描述
    public String m_image_url = "";
    /**
     * Filled in place by parsebySize; a side missing from the response stays 0.
     */
    public Point m_image_size = new Point(); //图片的宽高
    public String m_logo_url = "";
    public Point m_logo_size = new Point(); //logo图的宽高
    public String m_click_url = "";
    /// 展示成功后，点击曝光服务器
    public ArrayList<String> m_impression_list = new ArrayList<String>();
    /// 点击后，上报点击监控服务器
    public ArrayList<String> m_click_list = new ArrayList<String>();
    public String m_app_name = "";    //// App名称
    public String m_package_name = ""; //// App 包名
    public String m_app_download = "";    // App下载URL
    public String m_app_install = "";    //// App 安装 URL
    public String m_app_active = "";    //// App 激活 URL
    public String m_app_size = "";    // App安装包大小


    public ApiADInfo() {
    }

    /**
     * True only when title, description and logo URL are all non-null and non-empty; the image URL
     * is not checked, so an ad that carries only an image fails.
     */
    public boolean isValidBanner() {
        if (m_title == null || m_title.length() < 1)
            return false;
        if (m_description == null || m_description.length() < 1)
            return false;
        if (m_logo_url == null || m_logo_url.length() < 1)
            return false;
        return true;
    }

    /**
     * Returns the image URL, or "" when it is null or empty; no other field is tried.
     */
    public String getFullUrl() {
        if (m_image_url != null && m_image_url.length() > 0)
            return m_image_url;
        return "";
    }

    /**
     * Returns the first non-empty URL, in an order set by m_native_material_type. Type 2 and any
     * type other than 1 and 3 use image, logo, adlogo, adicon. Type 3 puts logo before image, so
     * an ad with both returns the logo. Type 1 returns the image if present and otherwise falls
     * through to the default chain; for example, type 1 with only m_adicon set returns m_adicon.
     * If every field is empty the result is "".
     */
    public String getBannerUrl() {
        if (m_native_material_type == 1) { //// 1：图文
            if (m_image_url != null && m_image_url.length() > 0)
                return m_image_url;
        }

        if (m_native_material_type == 2) { ////大图
            if (m_image_url != null && m_image_url.length() > 0)
                return m_image_url;
            if (m_logo_url != null && m_logo_url.length() > 0)
                return m_logo_url;
            if (m_adlogo != null && m_adlogo.length() > 0)
                return m_adlogo;
            if (m_adicon != null && m_adicon.length() > 0)
                return m_adicon;
            return "";
        }
        if (m_native_material_type == 3) { ////信息流
            if (m_logo_url != null && m_logo_url.length() > 0)
                return m_logo_url;
            if (m_image_url != null && m_image_url.length() > 0)
                return m_image_url;
            if (m_adlogo != null && m_adlogo.length() > 0)
                return m_adlogo;
            if (m_adicon != null && m_adicon.length() > 0)
                return m_adicon;
            return "";
        }

        if (m_image_url != null && m_image_url.length() > 0)
            return m_image_url;
        if (m_logo_url != null && m_logo_url.length() > 0)
            return m_logo_url;
        if (m_adlogo != null && m_adlogo.length() > 0)
            return m_adlogo;
        if (m_adicon != null && m_adicon.length() > 0)
            return m_adicon;

        return "";
    }

    /**
     * Starts a thread only when there are impression URLs, and returns true at once without
     * waiting for the reports. Each non-empty URL goes to XXUtils.getHttpsResponse in list order.
     * An exception from any one of them ends the loop, so later URLs in the list are not sent.
     */
    public boolean onShowSucc() {
        if (m_impression_list.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int size = m_impression_list.size();
                        for (int i = 0; i < size; i++) {
                            String reportUrl = m_impression_list.get(i);
                            if (reportUrl != null && reportUrl.length() > 0)
                                XXUtils.getHttpsResponse(reportUrl, "");
                        }
                    } catch (Exception e) {
                        Log.e(TAGNAME, "createSellerRequset error=" + e.toString());
                    }
                }
            }).start();
        }

        return true;
    }

    /**
     * Opens m_click_url through XXUtils.openWebView on the caller's thread, then sends the click
     * monitor URLs the same way onShowSucc sends impressions. The report list is sent even when
     * m_click_url is empty, and true is always returned.
     */
    public boolean onClicked() {
        if (m_click_url != null && m_click_url.length() > 0)
            XXUtils.openWebView(m_click_url);
        if (m_click_list.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        int size = m_click_list.size();
                        for (int i = 0; i < size; i++) {
                            String reportUrl = m_click_list.get(i);
                            if (reportUrl != null && reportUrl.length() > 0)
                                XXUtils.getHttpsResponse(reportUrl, "");
                        }
                    } catch (Exception e) {
                        Log.e(TAGNAME, "createSellerRequset error=" + e.toString());
                    }
                }
            }).start();
        }

        return true;
    }

    /**
     * Reads the three required slot fields, then the nested "native_material" object. A missing or
     * mistyped key throws inside the try, is swallowed and yields false, which makes ApiDecode
     * drop the ad; fields set before the failure keep their values. The result is
     * parsebyMaterial's, so an interaction type other than 0 or 1 also gives false.
     */
    public boolean parseJson(JSONObject jobj) throws JSONException {
        boolean bflag = false;
        try {
            //adslot_id
            m_adslot_id = jobj.getString("adslot_id");
            //type
            m_type = jobj.getInt("type");
            //material_type
            m_material_type = jobj.getInt("material_type");
            JSONObject nativeMaterial = jobj.getJSONObject("native_material");
            bflag = parsebyMaterial(nativeMaterial);
        } catch (JSONException e) {
        }
        return bflag;
    }

    /**
     * Reads the required "html_snippet" key; a missing key throws JSONException to the caller
     * instead of returning false.
     */
    public boolean parsebyHtml(JSONObject jobj) throws JSONException {
        m_html_snippet = jobj.getString("html_snippet");
        return true;
    }

    /**
     * The id, native material type and interaction type are required: a missing one throws, and
     * parseJson catches it. Every other key is optional and keeps its default when absent, but a
     * present key of the wrong type still throws.
     */
    public boolean parsebyMaterial(JSONObject jobj) throws JSONException {
        boolean bflag = true;
        m_id = jobj.getString("id");
        m_native_material_type = jobj.getInt("native_material_type"); // 1:图文；2：大图；3：信息流
        m_interaction_type = jobj.getInt("interaction_type");  // 0:外链点击；1：应用下载
        // Only 0 and 1 are accepted; for example, interaction_type 2 returns false before any
        // optional field is read.
        if (m_interaction_type != 0 && m_interaction_type != 1)
            return false;

        //// 1:图文；2：大图；3：信息流
        if (m_native_material_type == 1) {
        }
        if (m_native_material_type == 2) {
        }
        if (m_native_material_type == 3) {
        }

        if (jobj.has("adicon"))
            m_adicon = jobj.getString("adicon");

        if (jobj.has("adlogo"))
            m_adlogo = jobj.getString("adlogo");

        if (jobj.has("title"))
            m_title = jobj.getString("title");

        if (jobj.has("description"))
            m_description = jobj.getString("description");

        if (jobj.has("image_url"))
            m_image_url = jobj.getString("image_url");

        if (jobj.has("image_size")) {
            JSONObject sizeobj = jobj.getJSONObject("image_size");
            parsebySize(sizeobj, m_image_size);
        }

        if (jobj.has("logo_url"))
            m_logo_url = jobj.getString("logo_url");
        if (jobj.has("logo_size")) {
            JSONObject sizeobj = jobj.getJSONObject("logo_size");
            parsebySize(sizeobj, m_logo_size);
        }

        if (jobj.has("click_url"))
            m_click_url = jobj.getString("click_url");

        // A missing report array throws here and is ignored, leaving the list empty. Entries are
        // appended, so parsing into the same object twice doubles the reports.
        try {
            JSONArray arrayobj = jobj.getJSONArray("impression_log_url");
            if (arrayobj != null)
                parsebyStringArray(arrayobj, m_impression_list);
        } catch (JSONException e) {
        }

        try {
            JSONArray arrayobj = jobj.getJSONArray("click_monitor_url");
            if (arrayobj != null)
                parsebyStringArray(arrayobj, m_click_list);
        } catch (JSONException e) {
        }

        return bflag;
    }

    /**
     * Appends the string form of each element to sarray, which is not cleared first; returns true
     * unless getString throws.
     */
    public boolean parsebyStringArray(JSONArray jarray, ArrayList<String> sarray) throws JSONException {
        for (int i = 0; i < jarray.length(); i++) {
            String s = jarray.getString(i);
            if (s != null)
                sarray.add(s);
        }
        return true;
    }

    /**
     * Writes width into x and height into y only for keys that are present, leaving the other side
     * untouched. Returns true when at least one key was found; for example, {"width":320} sets x
     * to 320 and returns true.
     */
    public boolean parsebySize(JSONObject jobj, Point size) throws JSONException {
        boolean bflag = false;
        if (jobj.has("width")) {
            size.x = jobj.getInt("width");
            bflag = true;
        }
        if (jobj.has("height")) {
            size.y = jobj.getInt("height");
            bflag = true;
        }
        return bflag;
    }

}
