package com.quanotix.manager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the common keys of a reply without checked exceptions; a number may also come as numeric text.
 */
public class JSONManager {

	/** 0 when absent, so a reply without "error" never counts as success (-1). */
	public static int getError(JSONObject jo) {
		return jo.optInt("error");
	}

	public static String getMsg(JSONObject jo) {
		// An empty string when the key is absent.
		return jo.optString("msg");
	}

	public static int getInt(JSONObject jo, String key) {
		// 0 when the key is absent or not a number.
		return jo.optInt(key);
	}

	/** One map per object of the array, holding its keys and values. */
	public static List<Map<String, Object>> getlistForJson(JSONArray array) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < array.length(); i++) {
			// Every element must be an object; optJSONObject gives null for anything else.
			JSONObject jo = array.optJSONObject(i);
			Map<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> keys = jo.keys(); keys.hasNext();) {
				String key = keys.next();
				// Values keep their JSON types: nested objects stay JSONObject, arrays JSONArray,
				// and JSON null stays JSONObject.NULL.
				map.put(key, jo.opt(key));
			}
			list.add(map);
		}
		return list;
	}
}
