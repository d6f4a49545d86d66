/*
 * Builds the JSON body of an ad search request from device and app details read through XXUtils.
 * createSellerRequset calls createSellerJson, which assembles the media, device, network and
 * client objects plus one ad slot from the helper builders, and returns the text for posting. key1
 * becomes the media id and key2 the ad slot id, while adtype chooses the requested slot size. Each
 * helper creates a fresh object and returns it, so calls share no state.
 */
package com.drarelin.base;

import android.util.Log;

import com.drarelin.base.plugin.XXUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiEncode
{
    private static String TAGNAME = "ApiEncode";

    /**
     * Always builds without the debug flag. Returns the JSON text, or null only when
     * createSellerJson returns null; the log line includes both keys and the full body.
     */
    public static String createSellerRequset(String key1, String key2, int adtype)
    {
        JSONObject jobj = createSellerJson( key1,  key2,  adtype,false);
        String msg = null;
        if( jobj==null)
            Log.d(TAGNAME,"ApiEncode createSellerRequset have error");
        else
        {
            msg = jobj.toString();
            Log.d(TAGNAME,"ApiEncode createSellerRequset key1="+key1+",key2="+key2+" get"+msg);
        }

        return msg;
    }
    /*
    {
        "debug": true,
         "media": {
             "id": "YOUR_MEDIA_ID",
             "type": 1,
             "app": {},
             "browser":{}
         },
         "device": {
              "type": 1,
              "ids": [ {
                    "type": 1,
                    "id": ""
              }],
              "os_type": 1,
              "brand": "huawei",
              "model": "",
              "screen_density": "",
              "os_version": {},
              "screen_size": {}
        },
         "network": {
              "imsi": "",
              "type": 1
        },
          "client": {
              "type": 1,
              "version": {}
        },
          "adslots": [{
               "id": "adslot-1",
               "size": {},
               "styles": [2,3],
               "capacity": 1
        }]

    }
     */
    public static JSONObject createSellerJson(String key1, String key2, int adtype,boolean isTest)
    {
        // If a helper throws JSONException, the error is logged and the object is returned with
        // only the keys added before the failure. Other exceptions, such as NumberFormatException
        // from createJsonVersion, are not caught here and reach the caller.
        JSONObject jobj = new JSONObject();
        if( jobj!=null )
        {
            try
            {
                jobj.putOpt("media",createMedia( key1));
                jobj.putOpt("device",createJsonDevice());
                jobj.putOpt("network",createJsonNetwork());
                jobj.putOpt("client",createJsonClient());
                JSONObject adslot = createJsonAdslot( key2,  adtype);
                JSONArray adslotarray = new JSONArray();
                adslotarray.put(adslot);
                jobj.putOpt("adslots",adslotarray);
                // Only isTest true adds "debug", and createSellerRequset passes false.
                if( isTest)
                    jobj.put("debug",true);
            }
            catch (JSONException e)
            {
                Log.d(TAGNAME,"createSellerRequset error="+e.toString());
            }
        }
        return jobj;
    }

    /*
    {
      "id": "YOUR_MEDIA_ID",
      "type": 1,
      "app": {},
      "browser":{}
      }
     */
    public static JSONObject createMedia(String keyid)throws JSONException
    {
        JSONObject jobj = new JSONObject();
        if( jobj!=null )
        {
            // putOpt skips a null value, so a null keyid leaves "id" out of the object rather than
            // failing.
            jobj.putOpt("id",keyid);
            jobj.put("type",1);
            jobj.putOpt("app",createJsonApp());
            jobj.putOpt("browser",createJsonUserAgent());
        }
        return jobj;
    }

    /*
    {
        "user_agent": ""
        }
     */
    public static JSONObject createJsonUserAgent()throws JSONException
    {
        JSONObject jobj = new JSONObject();
        if( jobj!=null )
        {
            // The user agent string is read from XXUtils on every call; put with a null value
            // leaves the key absent.
            jobj.put("user_agent",XXUtils.getUserAgent());
        }
        return jobj;
    }

    /*
    {
        "package_name":"",
        "version_id":"",
        "versioncode_id":""
        }
     */
    public static JSONObject createJsonApp()throws JSONException
    {
        JSONObject jobj = new JSONObject();
        if( jobj!=null )
        {
            // Package name and version name use putOpt, so a null from XXUtils omits that key.
            jobj.putOpt("package_name", XXUtils.getAppid());
            jobj.putOpt("version_id", XXUtils.getVersionName());
            jobj.put("versioncode_id", XXUtils.getVersionCodeID());
        }
        return jobj;
    }

    /*
    {
              "type": 1,
              "ids": [ //设备唯一标识
                      {
                              "type": 1,//1-IMEI or DeviceID，2-MAC，4-ANDROID_ID
                      "id": ""
                },{
                              "type": 2,//1-IMEI or DeviceID，2-MAC，4-ANDROID_ID
                      "id": ""
                }
            ],
              "os_type": 1,//1-Android
              "brand": "huawei",
              "model": "HUAWEI MT7-TL00",
              "screen_density": "2.5",
              "os_version": {
                "major": 4,
                      "minor": 2,
                      "micro": 2,
                      "build": 1
              },
              "screen_size": {
                      "width": 800,
                      "height": 1200
              }
            }
     */
    public static JSONObject createJsonDevice()throws JSONException
    {
        JSONObject jobj = new JSONObject();
        if( jobj!=null )
        {
            jobj.put("type",1);
            JSONArray jsons = createJsonIDs();
            // The ids array always holds three entries; see createJsonIDs.
            jobj.putOpt("ids", jsons);
            jobj.put("os_type",1);
            jobj.put("brand", XXUtils.getBrand());
            jobj.put("model", XXUtils.getModel());
            jobj.put("screen_density", XXUtils.getDensity());
            // The OS version from XXUtils is split on dots; for example, "4.2.2" gives major 4,
            // minor 2, micro 2 and build 0. A string with fewer than three parts gives an empty
            // os_version object.
            jobj.putOpt("os_version", createJsonVersion(XXUtils.getOsVersion()));
            // Screen dimensions are cast to int, so any fractional part XXUtils returns is
            // dropped, e.g. 1080.7 becomes 1080.
            jobj.putOpt("screen_size", createJsonSize((int)XXUtils.getScreenWidth(), (int)XXUtils.getScreenHeight()));
        }
        return jobj;
    }

    /*
    {
              "width": 800,
              "height": 1200
      }
     */
    public static JSONObject createJsonSize(int width, int height)throws JSONException
    {
        JSONObject jobj = new JSONObject();
        if( jobj!=null )
        {
            jobj.put("width",width);
            jobj.put("height",height);
        }
        return jobj;
    }

    /*
              "ids": [
            {
                              "type": 1,//1-IMEI or DeviceID，2-MAC，4-ANDROID_ID
                "id": ""
            },{
                              "type": 2,//1-IMEI or DeviceID，2-MAC，4-ANDROID_ID
                "id": ""
            }
            ],
     */
    public static JSONArray createJsonIDs()throws JSONException
    {
        // Always returns three entries, in the order type 1, 2, 4. Each entry is added even when
        // its id is null; putOpt then leaves only the type key.
        JSONArray jsonarray = new JSONArray();
        //deviceId
        {
	        JSONObject obj = new JSONObject();
	        if( obj!=null )
	        {
	            obj.put("type", 1);
	            obj.putOpt("id", XXUtils.getDeviceID());
	            jsonarray.put(obj);
	        }
        }
        //mac
        {
	        JSONObject obj = new JSONObject();
	        if( obj!=null )
	        {
	            obj.put("type", 2);
	            obj.putOpt("id", XXUtils.getMacAddress());
	            jsonarray.put(obj);
	        }
        }
        //Android id
        {
	        JSONObject obj = new JSONObject();
	        if( obj!=null )
	        {
	            obj.put("type", 4);
	            obj.putOpt("id", XXUtils.getAndroidID());
	            jsonarray.put(obj);
	        }
        }
        return jsonarray;
    }

    /*
              {
                "major": 4,
                  "minor": 2,
                  "micro": 2,
                  "build": 1
              }
     */
    public static JSONObject createJsonVersion( String strVersion)throws JSONException
    {
    	JSONObject obj = new JSONObject();
    	// The dot is escaped because split takes a regular expression; an unescaped "." would
    	// match every character and leave no parts. A null strVersion throws NullPointerException
    	// here.
    	String[] list = strVersion.split( "\\.");
	
    	// Fewer than three parts returns an empty object, and parts after the fourth are ignored.
    	// Each part goes through Integer.parseInt, so a non-numeric part such as "0a" throws
    	// NumberFormatException, which is not a JSONException and passes through createSellerJson.
    	if( list.length>=3 )
    	{
    		obj.put("major",Integer.parseInt(list[0]));
    		obj.put("minor",Integer.parseInt(list[1]));
    		obj.put("micro",Integer.parseInt(list[2]));
	    	// A missing fourth part becomes build 0; for example, "1.0.0" gives 1, 0, 0, 0.
	    	if( list.length>=4)
	    		obj.put("build",Integer.parseInt(list[3]));
	    	else
	    		obj.put("build",0); 
    	}

    	
    	return obj;
    }


    /*
    {
              "imsi": "",
                    "type": 1//1-WIFI，2-2G，4-4G
            },
     */
    public static JSONObject createJsonNetwork()throws JSONException
    {
        JSONObject obj = new JSONObject();
        if( obj!=null )
        {
            obj.put("imsi", XXUtils.getImsi());
            // Only XXUtils network codes 1 and 2 are mapped explicitly; any other value, e.g. 0,
            // is sent as type 2.
            int network = XXUtils.getNetworkInfo();
            if( network == 1)
            	obj.put("type",1);//1-WIFI
            else if( network == 2)
            	obj.put("type",4);//总之是4G
            else
            	obj.put("type",2);//其他设为2G
        }
        return obj;
    }
    
    /*
    {
              "mac": "",
                    "rssi": -1
            },//wifi信息
     */
    public static JSONObject createJsonWifi()throws JSONException
    {
        JSONObject obj = new JSONObject();
        if( obj!=null )
        {
            // putOpt drops the mac key when XXUtils returns null; rssi is always written.
            obj.putOpt("mac", XXUtils.getWifiMacAddr());
            obj.put("rssi", XXUtils.getWifiRssi());
        }
        return obj;
    }
    
    /*
    {
              "type": 1,
                    "version": {
                "major": 1,
                      "minor": 0,
                      "micro": 0,
                      "build": 0
              }
      }
     */
    public static JSONObject createJsonClient()throws JSONException
    {
        JSONObject obj = new JSONObject();
        if( obj!=null )
        {
            obj.put("type",1);
            obj.putOpt("version", createJsonVersion("1.0.0.0"));
        }
        return obj;
    }
    
    /*
    {
              "type": 1,
                    "longitude": 0,
                    "latitude": 0,
                    "timestamp": 1
            },//地理位置信息
     */
    public static JSONObject createJsonGeo()throws JSONException
    {
        JSONObject obj = new JSONObject();
        if( obj!=null )
        {
            // Every value here is a constant, so this location object carries no device data.
            obj.put("type", 1);
            obj.put("longitude", 0);
            obj.put("latitude", 0);
            obj.put("timestamp", 1);
        }
        return obj;
    }

    /*
    {
      "id": "adslot-1",
      "size": {
        "width": 800,
        "height": 120
      },
      "styles": [ 2, 3],
      "capacity": 1
    }
      */
    public static JSONObject  createJsonAdslot( String key2, int adtype)throws JSONException
    {
        JSONObject obj = new JSONObject();
        if( obj!=null )
        {
            obj.putOpt("id", key2);
            // The size depends on adtype as ApiQueryer uses it: 0 for banner gives 800x120, 1 for
            // full gives 640x500, and 2 for splash gives 720x1280. Any other adtype sends no size
            // key.
            if( adtype==0)
                obj.putOpt("size", createJsonSize(800,120));
            else if( adtype==1)
                obj.putOpt("size", createJsonSize(640,500));
            else if( adtype==2)
                obj.putOpt("size", createJsonSize(720,1280));
            // Styles are always 2 and 3 and capacity is 1, whatever the adtype.
            JSONArray jsonarray = new JSONArray();
            jsonarray.put(2);
            jsonarray.put(3);
            obj.putOpt("styles", jsonarray);
            obj.put("capacity",1);
        }
        return obj;
    }

    /*
    {
      "id": "adslot-1",
      "size": {
        "width": 320,
        "height": 50
      }
    }
      */
    public static JSONObject createJsonCellular(String key) throws JSONException
    {
        JSONObject obj = new JSONObject();
        if( obj!=null )
        {
            // As in createJsonAdslot, a null key omits "id"; the size is always 320 by 50.
            obj.putOpt("id", key);
            obj.putOpt("size", createJsonSize(320, 50));
        }
        return obj;
    }
}
