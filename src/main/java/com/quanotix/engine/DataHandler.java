package com.quanotix.engine;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Constant;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.view.XListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Talks to the backend: every operation is a request to DOMAIN + "/app/services" with its code under "OPT", and
 * every reply is a JSON object whose "error" is -1 on success and -2 when the login expired.
 */
public class DataHandler {

	/** The 24-byte DESede key the backend decrypts passwords with. */
	public static final String DES_KEY = "quanotix-hzlj-3des-key24";

	/** The server root, without a trailing slash; BaseApplication sets it from ServerConfig at start. */
	public static String DOMAIN;

	/** Only its last segment is used, as the file name of the downloaded update. */
	public static final String URL_DOWNURL = "/upload/hzlj.apk";

	/** PayManager sets it when a payment page opens. */
	public static boolean accountChanged;

	public static Map<String, String> getParameters(String opt) {
		// LinkedHashMap keeps insertion order, so OPT leads the query, e.g. "OPT=302&id=5".
		Map<String, String> mp = new LinkedHashMap<String, String>();
		mp.put("OPT", opt);
		return mp;
	}

	public static Map<String, String> getNewParameters(String opt) {
		return getParameters(opt);
	}

	public static String getBuildUrl(Map<String, String> params) {
		// DOMAIN must be set before the first request.
		return DOMAIN + "/app/services?" + getQuery(params);
	}

	public static String getBuildUrl2(Map<String, String> params) {
		return getBuildUrl(params);
	}

	/** k=v pairs joined by "&", every value URL-encoded as UTF-8. */
	private static String getQuery(Map<String, String> params) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// "&" goes before every pair but the first. Keys are written as they are, and only
			// values are encoded.
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
		}
		return sb.toString();
	}

	/** DESede/ECB/PKCS5Padding with DES_KEY, as Base64 on one line. */
	public static String encrypt3DES(String plain) {
		try {
			// ECB pads to 8-byte blocks, so 10 bytes of UTF-8 become 16, which Base64 gives as 24
			// characters. NO_WRAP keeps Android's line breaks out of the value.
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			// DESede needs the key to be 24 bytes in UTF-8.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes("UTF-8"), "DESede"));
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure reaches the caller as an unchecked exception.
			throw new RuntimeException(e);
		}
	}

	public static boolean isNetworkConnected(Context ctx) {
		// getActiveNetworkInfo is null when there is no default network.
		NetworkInfo info = ((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static Response.ErrorListener getErrorListener(final Context ctx) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				errorHandler(ctx, error);
			}
		};
	}

	/** Also stops the list, whose screens stop it only when a reply arrives. */
	public static Response.ErrorListener getErrorListener(final Context ctx, final XListView list) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				list.stopRefresh();
				list.stopLoadMore();
				errorHandler(ctx, error);
			}
		};
	}

	public static String getErrorMsg(VolleyError error) {
		if (error instanceof NoConnectionError) {
			return "无法连接到网络";
		} else if (error instanceof TimeoutError) {
			return "网络连接超时";
		}
		// Every other VolleyError, server errors and bad replies included, gets this message.
		return "服务器繁忙，请稍后再试";
	}

	public static void errorHandler(Context ctx, VolleyError error) {
		ToastManager.show(ctx, getErrorMsg(error));
	}

	/** The handler gets the reply as obj only when error is -1. */
	public static void sendTrueRequest(RequestQueue queue, Map<String, String> params, Context ctx,
			Handler handler, boolean showLoading) {
		sendRequestSpecial(queue, params, ctx, handler, showLoading, true, true);
	}

	/**
	 * As sendTrueRequest; showError toasts the msg of a failed reply, showLogin shows the login dialog on -2.
	 */
	public static void sendRequestSpecial(RequestQueue queue, Map<String, String> params, final Context ctx,
			final Handler handler, boolean showLoading, final boolean showError, final boolean showLogin) {
		// The dialog is made even when it is not shown, so both listeners can dismiss it.
		final Dialog dg = getLoading(ctx, showLoading);
		queue.add(new JsonObjectRequest(getBuildUrl(params), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jo) {
				dg.dismiss();
				int error = JSONManager.getError(jo);
				// The handler hears nothing in three cases: -2 with showLogin off, any other
				// failure, and a network error.
				if (error == -1) {
					handler.obtainMessage(0, jo).sendToTarget();
				} else if (error == -2) {
					if (showLogin)
						UIManager.getLoginDialog(ctx, R.string.please_login_expired);
				} else if (showError) {
					ToastManager.show(ctx, JSONManager.getMsg(jo));
				}
			}
		}, getErrorListener(ctx, dg)));
	}

	/**
	 * what 200 with the reply as obj on success; on failure the handler still runs, with what
	 * Constant.FAIL_CODE_ERROR (a failed reply, as obj), FAIL_NO_NET or FAIL_SERVER_ERROR.
	 */
	public static void sendListRequest(RequestQueue queue, Map<String, String> params, final Context ctx,
			final Handler handler) {
		queue.add(new JsonObjectRequest(getBuildUrl(params), null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jo) {
				int error = JSONManager.getError(jo);
				// No loading dialog here. Each request posts exactly one message, reply or
				// failure, so a list screen can always stop refreshing.
				if (error == -2)
					UIManager.getLoginDialog(ctx, R.string.please_login_expired);
				// -2 shows the login dialog and is still delivered as FAIL_CODE_ERROR.
				handler.obtainMessage(error == -1 ? 200 : Constant.FAIL_CODE_ERROR, jo).sendToTarget();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A TimeoutError is not a NoConnectionError, so it counts as FAIL_SERVER_ERROR.
				handler.sendEmptyMessage(error instanceof NoConnectionError ? Constant.FAIL_NO_NET
						: Constant.FAIL_SERVER_ERROR);
			}
		}));
	}

	/**
	 * POSTs the parameters form-encoded. The handler gets every reply, with what = its error and obj = the reply;
	 * -2 also shows the login dialog, and showError toasts the msg of other failures.
	 */
	public static void sendPostRequest(RequestQueue queue, Map<String, String> params, final Context ctx,
			final Handler handler, boolean showLoading, final boolean showError) {
		final Dialog dg = getLoading(ctx, showLoading);
		queue.add(getPostRequest(params,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jo) {
						dg.dismiss();
						int error = JSONManager.getError(jo);
						if (error == -2)
							UIManager.getLoginDialog(ctx, R.string.please_login_expired);
						else if (error != -1 && showError)
							ToastManager.show(ctx, JSONManager.getMsg(jo));
						// what is the error code itself, so success arrives as -1, not as 200 the
						// way sendListRequest sends it.
						handler.obtainMessage(error, jo).sendToTarget();
					}
				}, getErrorListener(ctx, dg)));
	}

	/** A POST of the parameters form-encoded to DOMAIN + "/app/services", so that none of them goes in the URL. */
	public static JsonObjectRequest getPostRequest(Map<String, String> params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		return new JsonObjectRequest(Request.Method.POST, DOMAIN + "/app/services", getQuery(params), listener,
				errorListener) {
			// Overridden because JsonObjectRequest declares a JSON body by default, while this
			// body is a form query.
			@Override
			public String getBodyContentType() {
				return "application/x-www-form-urlencoded; charset=UTF-8";
			}
		};
	}

	/**
	 * url is used as given. There is no loading dialog, and the error field is not checked.
	 */
	public static void sendRequest(RequestQueue queue, String url, Response.Listener<JSONObject> listener,
			Context ctx) {
		queue.add(new JsonObjectRequest(url, null, listener, getErrorListener(ctx)));
	}

	/**
	 * Uploads the image at path as multipart fields type, userId and file to DOMAIN + "/app/uploadHead"; on success
	 * the handler gets what 200 and the new server path as Bundle "filename".
	 */
	public static void sendUploadheadRequest(final Context ctx, boolean showLoading, final Handler handler,
			String path, String type, String userId) {
		// The time makes the boundary unlikely to occur inside the image bytes.
		final String boundary = "----hzlj" + System.currentTimeMillis();
		final ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			// The parts go in order type, userId, file, each line ended by CRLF. type and userId
			// go in unescaped.
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"type\"\r\n\r\n" + type
					+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"userId\"\r\n\r\n" + userId
					+ "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
					+ new File(path).getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
			// The whole body, image included, is built in memory before sending.
			body.write(head.getBytes("UTF-8"));
			FileInputStream in = new FileInputStream(path);
			byte[] buf = new byte[8192];
			// read returns -1 at the end, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;)
				body.write(buf, 0, n);
			in.close();
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
		} catch (IOException e) {
			// A read failure toasts and returns before any dialog exists, and the handler gets
			// nothing.
			ToastManager.show(ctx, "读取图片失败");
			return;
		}
		final Dialog dg = getLoading(ctx, showLoading);
		Volley.newRequestQueue(ctx).add(new JsonObjectRequest(Request.Method.POST, DOMAIN + "/app/uploadHead",
				(String) null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jo) {
						dg.dismiss();
						if (JSONManager.getError(jo) == -1) {
							Message msg = handler.obtainMessage(200);
							Bundle data = new Bundle();
							data.putString("filename", jo.optString("filename"));
							msg.setData(data);
							msg.sendToTarget();
						} else {
							// A failed upload only toasts, and the handler is never called.
							ToastManager.show(ctx, JSONManager.getMsg(jo));
						}
					}
				}, getErrorListener(ctx, dg)) {
			@Override
			public String getBodyContentType() {
				return "multipart/form-data; boundary=" + boundary;
			}

			@Override
			public byte[] getBody() {
				return body.toByteArray();
			}
		});
	}

	/** The loading dialog, shown only when asked; dismissing one that never showed does nothing. */
	private static Dialog getLoading(Context ctx, boolean show) {
		// Created every time, shown only when asked.
		Dialog dg = UIManager.getLoadingDialog(ctx, "加载中...");
		if (show)
			dg.show();
		return dg;
	}

	private static Response.ErrorListener getErrorListener(final Context ctx, final Dialog dg) {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dg.dismiss();
				errorHandler(ctx, error);
			}
		};
	}
}
