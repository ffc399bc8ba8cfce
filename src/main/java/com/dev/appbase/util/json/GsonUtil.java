/*
 * Turns JSON arrays, from either org.json or Gson, into raw lists of objects, using one lazily
 * created Gson and a TypeToken that names the element type. It can also parse a single JSON string
 * into an object the caller must cast.
 */
package com.dev.appbase.util.json;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * gson 辅助类
 */
public class GsonUtil {
	
	private static Gson gson = null;
	
	public static Gson getGson(){
		if(gson == null){
			gson = new GsonBuilder().create();
		}
		return gson;
	}
	
	/**
	 * A null array gives an empty list. Any element that is not a JSON object makes optJSONObject
	 * return null, so toString throws and nothing is returned.
	 */
	public static List parsJsonToList(JSONArray jsonArray, TypeToken typeToken) {
		List list = new ArrayList();
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				list.add(getGson().fromJson(jsonArray.optJSONObject(i).toString(), typeToken.getType()));
			}
		}
		return list;
	}
	
	/**
	 * Malformed input is logged and gives an empty list; an element that is not a JSON object
	 * throws.
	 */
	public static List parsJsonToList(String jsonStr, TypeToken typeToken) {
		List list = new ArrayList();
		try {
			JSONArray jsonArray = new JSONArray(jsonStr);
			if (jsonArray != null) {
				for (int i = 0; i < jsonArray.length(); i++) {
					list.add(getGson().fromJson(jsonArray.optJSONObject(i).toString(), typeToken.getType()));
				}
			}
		} catch (JSONException e) {
			Log.e("GsonUtil", e.toString());
		}
		return list;
	}
	
	/**
	 * Each element is passed to Gson directly. A JsonSyntaxException is logged and ends the loop,
	 * so the returned list holds only the elements parsed before the bad one.
	 */
	public static List parsJsonToList(JsonArray jsonArray, TypeToken typeToken) {
		List list = new ArrayList();
		if (jsonArray != null) {
			try {
				for (int i = 0; i < jsonArray.size(); i++) {
					list.add(getGson().fromJson(jsonArray.get(i), typeToken.getType()));
				}
			} catch (JsonSyntaxException e) {
				Log.e("GsonUtil", e.toString());
			}
		}
		return list;
	}

	/**
	 * Nothing is caught here, so Gson parse errors reach the caller.
	 */
	public static Object parsJsonToObject(String jsonStr, TypeToken typeToken) {
		return getGson().fromJson(jsonStr, typeToken.getType());
	}
}
