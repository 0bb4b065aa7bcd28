/*
 * Wraps the org.json JSONObject so that getString gives back Java null instead of the four-letter
 * text "null". Every constructor only passes its arguments to the matching parent constructor.
 */
package com.quanotix.trusteeship;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONObjectForNull extends JSONObject {
	
	public JSONObjectForNull() {
		super();
	}
	public JSONObjectForNull(Map copyFrom) {
		super(copyFrom);
	}
	public JSONObjectForNull(JSONTokener readFrom) throws JSONException {
		super(readFrom);
	}
	public JSONObjectForNull(String json) throws JSONException {
		super(json);
	}
	public JSONObjectForNull(JSONObject copyFrom, String[] names) throws JSONException {
		super(copyFrom, names);
	}
	@Override
	public String getString(String name) throws JSONException {
		String result = super.getString(name);
		// A stored string "null" matches, and so does a JSON null, whose text form is "null". A
		// missing key still throws from super.getString.
		if("null".equals(result)){
			result=null;
		}
		return result;
	}
}
