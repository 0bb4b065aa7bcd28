/*
 * Checks a server version code against the installed app's version code and, when the server's is
 * higher, asks the user whether to download the new apk. checkUpdate calls isUpdate, then
 * showNoticeDialog. The dialog first looks through DownloadManager for a running download of the
 * same apk and skips the prompt if it finds one. If the user confirms, the download is queued into
 * the public Downloads folder. The DownloadManager obtained in showNoticeDialog is kept in a field
 * so the button listener can enqueue with it later.
 */
package com.quanotix.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.quanotix.engine.DataHandler;
import com.quanotix.hzlj.R;
import com.quanotix.manager.Utils;

public class UpdateManager {
    /**
     * Set in showNoticeDialog to the last path segment of DataHandler.URL_DOWNURL, so a URL ending
     * in "/app.apk" gives "app.apk". It is used both to match a running download and as the saved
     * file name.
     */
    private String loadAppName;//不带拼接的apk名

    private String downPath;//下载地址;
    private Context mContext;
    private DownloadManager dm;
    public static final String ACTION_CLICK = "com.quanotix.click.notification";//点击action
    public static final String ACTION_DOWNLOAD = "com.quanotix.download.complete";//下载完成


    public UpdateManager(Context context,String downPath) {
        this.mContext = context;
        this.downPath = downPath;
    }


    /**
     * 有新版本时显示更新对话框
     * @param serverCode 服务器版本号
     * @return 是否有更新
     */
    public boolean checkUpdate(int serverCode) {
        // Returns true whenever the server code is higher, even when showNoticeDialog returns
        // early because the download is already running.
        if(isUpdate(serverCode)) {
            showNoticeDialog();
            return true;
        } else
            return false;
    }

    /**
     * 检查软件是否有更新版本
     */
    private boolean isUpdate(int serverCode) {
        // 获取当前软件版本
        String packName = mContext.getPackageName();
        // Stays 0 if the package lookup fails, so any positive server code then counts as newer.
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(packName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 版本判断
        if(serverCode>versionCode)
            return true;
        else
            return false;
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        //获取应用名
        loadAppName = DataHandler.URL_DOWNURL.substring(DataHandler.URL_DOWNURL.lastIndexOf("/")+1);
        dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        //先判断下载的apk是否已经在下载队列中
        DownloadManager.Query query = new DownloadManager.Query();
        // Only downloads in STATUS_RUNNING are searched, so a paused or pending download of the
        // same apk does not stop the dialog.
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING);
        Cursor cursor = dm.query(query);
        if (cursor.moveToFirst()) {
            do {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                //若值存在直接返回
                if(uri.contains(loadAppName)){
                    cursor.close();
                    return;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        //在此处记录当前时间
        SharedPreferences sp = mContext.getSharedPreferences("updatetime", Context.MODE_PRIVATE);
        // Saves when the dialog was last shown under "lastAppeared" in the "updatetime"
        // preferences; this class only writes the value.
        sp.edit().putLong("lastAppeared", System.currentTimeMillis())
                .apply();


        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("更新");
        builder.setMessage("检测到新版本，是否进行更新？");
        //更新按钮
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The download URL comes from Utils.getImageUrl(downPath), while the saved
                        // file name comes from URL_DOWNURL, so the two are set independently.
                        DownloadManager.Request dmReq = new DownloadManager.Request(Uri.parse(Utils.getImageUrl(downPath)));
                        dmReq.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,loadAppName);
                        dmReq.setTitle("SPSP7");
                        dmReq.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        dmReq.setDescription(mContext.getResources().getString(
                                R.string.app_name));
                        dmReq.setMimeType("application/vnd.android.package-archive");
                        //加入到下载队列
                        dm.enqueue(dmReq);

                    }
                });
        //取消按钮
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        //创建对话框
        builder.setCancelable(false).create().show();
    }
}
