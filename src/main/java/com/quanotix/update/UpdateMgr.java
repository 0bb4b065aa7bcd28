/*
 * Checks a server endpoint for a newer app version, offers to download it, and installs the apk
 * once the download finishes. checkUpdateAuto limits automatic checks to one every eight hours,
 * while checkUpdate runs at once and reports when the app is already up to date. The JSON reply is
 * parsed in CheckResponse and compared with versionCode, which is read once when the class loads.
 * Confirming the dialog calls startDownload. That method registers a one-shot receiver, and the
 * receiver installs the file only if its package name and signatures match the installed app.
 */
package com.quanotix.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.quanotix.BaseApplication;
import com.quanotix.dialog.ShoveDialog;
import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.L;
import com.quanotix.manager.ToastManager;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 升级管理
 */
public class UpdateMgr {

	/**
	 * Minimum time between automatic checks.
	 */
	private static final long CHECK_INTERVAL = TimeUnit.HOURS.toMillis(8); //8小时
	private static final String PREFER_NAME = "download_info";
	private static final String KEY_CHECK_TIME = "checkTime";

	

	public static void checkUpdateAuto(Activity atv) {
		RequestQueue queue = Volley.newRequestQueue(atv);
		SharedPreferences sp = atv.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		// The default of -1 lets the very first call through. A check made five hours ago gives 5h
		// < 8h, so the call returns.
		long lastCheckTime = sp.getLong(KEY_CHECK_TIME, -1);
		if (now - lastCheckTime < CHECK_INTERVAL)
			return;
		// The time is stored before the request is sent, so a failed or unanswered request still
		// blocks the next automatic check for eight hours.
		sp.edit().putLong(KEY_CHECK_TIME, now).apply();
		checkUpdate(atv, queue, false);
	}
	
	public static void checkUpdate(Activity atv, RequestQueue queue) {
		checkUpdate(atv, queue, true);
	}

	/** 检查更新
	 * @param tip true 提示“已经是最新版本”
	 */
	private static void checkUpdate(Activity atv, RequestQueue queue, boolean tip) {
		Map<String, String> paraMap =  DataHandler.getNewParameters("127");
		paraMap.put("deviceType", "1");
		// No error listener is passed, so a network or server failure shows nothing, even for a
		// manual check.
		queue.add(new JsonObjectRequest(DataHandler.getBuildUrl(paraMap), null, 
				new CheckResponse(atv, tip),null));
	}
	
	
	static void startDownload(String path, String version) {
		L.d("startDownload: "+path);
		// The application context is used so the receiver below is not tied to the calling
		// activity.
		Context ctx = BaseApplication.getInstance().getApplicationContext();
		/* 准备下载 */
		DownloadManager.Request req = new DownloadManager.Request(Uri.parse(path));
		req.setTitle(ctx.getString(R.string.app_name)+" "+version);
		req.setMimeType("application/vnd.android.package-archive");
		/* 开始下载 */
		final DownloadManager dm = (DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE);
		final long downloadId = dm.enqueue(req);
		
		/* 注册下载完安装 */
		IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);// android.intent.action.DOWNLOAD_COMPLETE
		// The receiver lives until the completion broadcast for this download arrives.
		ctx.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Completion broadcasts for other downloads are ignored and leave the receiver
				// registered.
				if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId)
					return;
				DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
				Cursor c = dm.query(query);
				if(c != null) {
				    if(c.moveToFirst()) {
				        // The local path of the finished file is the input to the signature check
				        // and the install.
				        String fileName = c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_FILENAME));
				        if (matchesInstalledSignature(context, fileName)) {
				            install(context, fileName);
				        }
				    }
				    c.close();
				}
				// Runs after its own download's broadcast whether or not the install was started,
				// so the receiver fires once.
				context.unregisterReceiver(this);
			}
        }, filter);
		
	}
	
	
	
	/**
	 * 检查下载的apk与当前应用的包名和签名是否一致
	 */
	private static boolean matchesInstalledSignature(Context context, String filename) {
		if (TextUtils.isEmpty(filename)) {
			return false;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(filename, PackageManager.GET_SIGNATURES);
		// Rejects an archive the package manager cannot parse, an unsigned one, or one whose
		// package name differs from this app's.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (own.signatures == null || own.signatures.length == 0) {
				return false;
			}
			// Signatures are compared as sets, so order does not matter. Each signer of the
			// installed app must sign the archive, and the archive may have no extra signers.
			return new HashSet<Signature>(Arrays.asList(own.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 安装app
	 */
	public static void install(Context context,String filename) {
		if(!TextUtils.isEmpty(filename)) {
			File file = new File(filename);
			if (file == null || !file.exists()) {
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(filename)), "application/vnd.android.package-archive");
			// Needed because the context here can be a non-activity context, such as the one
			// passed to the receiver.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
	
	
	/**
	 * Read once when the class loads. It stays 0 if the lookup fails, so any positive server code
	 * then counts as newer.
	 */
	static int versionCode = 0;
	static {
		try {
			String packName = BaseApplication.getInstance().getPackageName();
			versionCode = BaseApplication.getInstance().getPackageManager().getPackageInfo(packName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * fastjson fills these fields by matching their names to keys in the reply.
	 */
	static class CheckEntity {
		public int code;
		public String path;
		public String msg;
		public int error;
		public String version;
	}
	static class CheckResponse implements Response.Listener {
		Activity atv;
		boolean tip;
		public CheckResponse(Activity atv, boolean tip) {
			this.atv = atv;
			this.tip = tip;
		}
		@Override
		public void onResponse(Object response) {
			final CheckEntity ent = JSON.parseObject(response.toString(), CheckEntity.class);
			// Only replies with error equal to -1 are handled. Any other value shows nothing, not
			// even the up-to-date toast.
			if (ent.error == -1) {
				if (ent.code > versionCode) {
					String msg = atv.getString(R.string.txt_update_msg);
					String strOk = atv.getString(R.string.txt_update_ok);
					String strCancel = atv.getString(R.string.txt_update_cancel);
					ShoveDialog.showConfirmDialog(atv, msg, strOk, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							String path = ent.path;
							if (!TextUtils.isEmpty(path)) {
								// A relative path is made absolute. For example, "/apk/a.apk"
								// becomes DataHandler.DOMAIN + "/apk/a.apk", while a path starting
								// with "http" is used as given.
								if (!path.startsWith("http"))
									path = DataHandler.DOMAIN + path;
								startDownload(path, ent.version);
							}
						}
					}, strCancel, null);
				} else {
					// The toast appears only for manual checks, so automatic checks stay silent
					// when there is nothing new.
					if (tip)
						ToastManager.showShort(atv, "已经是最新版本");
				}
			}
		}
	}
}
