/*
 * Fetches device and channel lists from a server by HTTP POST and turns them into lists of display
 * names. The two list methods post form fields to a fixed port and path on the given host, then
 * parse the reply's "data" field as a JSON array. The two name methods call them and map each
 * array element to one string field.
 */
package com.solnerix.connection;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BabyDataSource {
	private static final String TAG = "BabyDataSource";
	
	/**
	 * 从服务器返回一个设备名称列表
	 * @param address
	 * @param username
	 * @return
	 */
	public static List<String> getSeibeiNames(String address, String username){
		// A null array means the request or the parsing failed, and an empty one means the server
		// listed no devices; both cases return null below.
		JSONArray jsonArr = getShebeiList(address, username);
		
		List<String> listNames = new ArrayList<String>();
		JSONObject obj = null;
		if(jsonArr!=null && jsonArr.length()>0){
			try {
				// One try wraps the whole loop, so the first element that is not an object with
				// "devName" ends it, and the names collected up to then are returned.
				for (int i = 0; i < jsonArr.length(); i++) {
					obj = (JSONObject) jsonArr.get(i);
					listNames.add(obj.get("devName")
							.toString());
				}
				return listNames;
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
				e.printStackTrace();
			}
			return listNames;
		}else{
			// Callers must check for null, which stands for no data at all, unlike a partly filled
			// list.
			return null;
		}
	}
	
	/**
	 * 从服务器返回一个通道名称列表
	 * @param address
	 * @param deviceid
	 * @param hostName
	 * @param username
	 * @return
	 */
	public static List<String> getTongdaoNames(String address, String deviceid, String hostName, String username){
		JSONArray jsonArr = getTongdaoList(address, deviceid, hostName, username);
		
		if(jsonArr!=null && jsonArr.length()>0){
			List<String> listNames = new ArrayList<String>();
			
			JSONObject obj = null;
			// Here the try sits inside the loop, so a bad element is skipped and the later
			// channels are still added.
			for (int i = 0; i < jsonArr.length(); i++) {
				try {
					obj = (JSONObject) jsonArr.get(i);
					listNames.add(obj.get("chnName")
							.toString());
				} catch (JSONException e) {
					Log.e(TAG, e.getMessage());
					e.printStackTrace();
				}
			}
			return listNames;
		}else{
			return null;
		}
	}
	
	/**
	 * 返回通道列表
	 * @return
	 */
	public static JSONArray getTongdaoList(String address, String deviceid, String hostName, String username){
		// Only the host comes from the caller; the port and the path are fixed.
		String url = "http://"+address+":8999/babyserver/channel/list.html";
		// 返回一个结果列表
		String result = "";
    	JSONObject jsonAllData = null;
    	JSONArray jsonData = null;
    	try {
			result = CustomerHttpClient.post(url, new BasicNameValuePair("deviceid", deviceid),
					new BasicNameValuePair("hostName", hostName), new BasicNameValuePair("username", username));
			
			jsonAllData = new JSONObject(result);
			// "data" is read as a string and parsed again, so {"data":[{"chnName":"A"}]} yields a
			// one-element array.
			jsonData = new JSONArray(jsonAllData.get("data").toString());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
        
        return jsonData;
	}
	
	/**
	 * 返回设备列表
	 * @return
	 */
	public static JSONArray getShebeiList(String address, String username){
		String url = "http://"+address+":8999/babyserver/video/list.html";
		// 返回一个结果列表
		String result = "";
    	JSONObject jsonAllData = null;
    	JSONArray jsonData = null;
    	try {
			// Only the username is sent; the channel request also sends the device id and the host
			// name.
			result = CustomerHttpClient.post(url, new BasicNameValuePair("username", username));
			
			jsonAllData = new JSONObject(result);
			jsonData = new JSONArray(jsonAllData.get("data").toString());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		}
        
        return jsonData;
	}
}
