package com.lorvelin.cat110;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class AppUpgradeService extends Service {
	
	private static final String TAG = "AppUpgradeService";
	
	public static final int APP_VERSION_LATEST = 0;
	public static final int APP_VERSION_OLDER = 1;
	
	private static final int DOWNLOAD_FAIL = -1;
	private static final int DOWNLOAD_SUCCESS = 0;
	
	
	public static final int mNotificationId=100;
	/**
	 * 远程Service接口实现
	 */
	public class AppUpgradeServiceImpl extends IAppUpgradeService.Stub {

	}

	/**
	 * 如果不提供绑定，返回Null
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private String mDownloadUrl = null;
	private String mDownloadTitle = null;
	
	private String mFilename = null;

	private NotificationManager mNotificationManager = null;
	private PendingIntent mPendingIntent = null;
	private Thread mDownloadThread = null;
	private HttpClient mHttpClient = null;
	
	private File destDir = null;
	private File destFile = null;
	private NotificationCompat.Builder mNotificationCompatBuilder = null;
	private String lang_app_upgrade_download_sucess;
	private String lang_app_upgrade_download_fail;
	private String lang_app_upgrade_download_already;
	private String lang_app_upgrade_download_start;
	private String lang_app_upgrade_download_downloading;
	private String lang_app_upgrade_download_complete;
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case DOWNLOAD_FAIL:
				Toast.makeText(getApplicationContext() ,lang_app_upgrade_download_fail, Toast.LENGTH_LONG).show();
				break;
			case DOWNLOAD_SUCCESS:
				Toast.makeText(getApplicationContext() ,lang_app_upgrade_download_sucess, Toast.LENGTH_LONG).show();
				install(destFile);
				AppUpgradeService.this.stopSelf();
				break;
			default:
				break;
			}
		}
	};
	private DownloadUtils.DownloadListener downloadListener=new DownloadUtils.DownloadListener() {
		
		@Override
		public void downloading(int progress) {
			mNotificationCompatBuilder.setContentText(String.format(lang_app_upgrade_download_downloading,progress)).setProgress(100, progress, false);
			mNotificationManager.notify(mNotificationId, mNotificationCompatBuilder.build());
		}
		
		@Override
		public void downloaded() {
			mNotificationCompatBuilder.setContentText(lang_app_upgrade_download_complete).setProgress(0,0,false);
			mNotificationManager.notify(mNotificationId, mNotificationCompatBuilder.build());
			if(destFile.exists()&&destFile.isFile()&&checkApkFile(destFile.getPath())){
				mNotificationManager.cancel(mNotificationId);
				Message msg=mHandler.obtainMessage();
				msg.what=DOWNLOAD_SUCCESS;
				mHandler.sendMessage(msg);
			}else{
				mNotificationCompatBuilder.setContentText(lang_app_upgrade_download_fail);
				mNotificationManager.notify(mNotificationId, mNotificationCompatBuilder.build());
				Message msg=mHandler.obtainMessage();
				msg.what=DOWNLOAD_FAIL;
				mHandler.sendMessage(msg);
			}
		}
	};
	
	class AppUpgradeThread extends Thread{
		public void run() {
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				// 获取SD卡根目录
				if(destDir==null){
					destDir = new File(Environment.getExternalStorageDirectory().getPath() + "/"
							+ getString(getResources().getIdentifier("app_id", "string", getPackageName())) + "/download");
				}
				boolean mkd=true;
				if(!destDir.exists()){
					mkd=destDir.mkdirs();
				}
				if(destDir.exists()||mkd){
					destFile = new File(destDir.getPath()+"/"+mFilename);
					Log.i(TAG, "AppUpgradeService enter DownloadUtils.download");
					try {
						DownloadUtils.download(mHttpClient, mDownloadUrl, destFile, false,downloadListener);
					} catch (Exception e) {
						mNotificationCompatBuilder.setContentText(lang_app_upgrade_download_fail).setProgress(0, 0, false);
						mNotificationManager.notify(mNotificationId, mNotificationCompatBuilder.build());
						Message msg=mHandler.obtainMessage();
						msg.what=DOWNLOAD_FAIL;
						mHandler.sendMessage(msg);
						e.printStackTrace();
					}
					Log.i(TAG, "AppUpgradeService leave DownloadUtils.download");
				}
			}
		}
	}

	private void stopLastDownload(){
		if (mDownloadThread != null) {
			if(mHttpClient!=null){
				//停止上次下载，
				mHttpClient.getConnectionManager().shutdown();
			}
			//停止下载线程
			try {
				mDownloadThread.interrupt();
				mDownloadThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mDownloadThread = null;
		}
		mHttpClient=null;
	}
	
	private void prepareCancel(){
		if(mNotificationCompatBuilder!=null){
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.setClass(getApplication().getApplicationContext(), AppUpgradeService.class);
			intent.putExtra("cancel", "true");
			mPendingIntent = PendingIntent.getService(AppUpgradeService.this,
					getResources().getIdentifier("app_name", "string", getPackageName()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotificationCompatBuilder.setContentIntent(mPendingIntent);
		}
	}
	@SuppressLint("ShowToast")
	@Override
	public void onStart(Intent intent, int startId) {
		
		String downloadTitle = intent.getStringExtra("downloadTitle");
		String downloadUrl = intent.getStringExtra("downloadUrl");
		if (null == intent.getStringExtra("cancel")) { // the cancel intent carries no texts: the download's stay
			lang_app_upgrade_download_sucess=intent.getStringExtra("lang_app_upgrade_download_sucess");
			lang_app_upgrade_download_fail=intent.getStringExtra("lang_app_upgrade_download_fail");
			lang_app_upgrade_download_already=intent.getStringExtra("lang_app_upgrade_download_already");
			lang_app_upgrade_download_start=intent.getStringExtra("lang_app_upgrade_download_start");
			lang_app_upgrade_download_downloading=intent.getStringExtra("lang_app_upgrade_download_downloading");
			lang_app_upgrade_download_complete=intent.getStringExtra("lang_app_upgrade_download_complete");
		}
		
		
		
		if(downloadTitle!=null&&mDownloadTitle!=null&&downloadTitle.equals(mDownloadTitle)&&
				downloadUrl!=null&&mDownloadUrl!=null&&downloadUrl.equals(mDownloadUrl)){
			prepareCancel();
			if(mNotificationManager!=null){
				mNotificationManager.notify(mNotificationId, mNotificationCompatBuilder.build());
			}
			Toast.makeText(getApplicationContext() ,lang_app_upgrade_download_already, Toast.LENGTH_LONG).show();
			super.onStart(intent, startId);
			return ;
		}else{
			stopLastDownload();
		}
		
		String cancelDownload = intent.getStringExtra("cancel");
		Log.i(TAG, "AppUpgradeService onStart cancel:"+cancelDownload+" true==cancel:"+("true"==cancelDownload)+" mDownloadTitle:"+mDownloadTitle+" mDownloadUrl:"+mDownloadUrl);
		if(cancelDownload!=null){
			if(cancelDownload.equals("true")){
				mNotificationManager.cancel(mNotificationId);
				AppUpgradeService.this.stopSelf();
				super.onStart(intent, startId);
				return;
			}
		}
		
		mDownloadTitle = downloadTitle;
		mDownloadUrl = downloadUrl;
		
		
		if(mHttpClient==null){
			mHttpClient = new DefaultHttpClient();
			//处理多个线程同时请求网络
			ClientConnectionManager cm = mHttpClient.getConnectionManager();
			HttpParams params = mHttpClient.getParams();
			mHttpClient = new DefaultHttpClient(  
		            new ThreadSafeClientConnManager(params, cm.getSchemeRegistry()), params);  
		}
		Log.i(TAG, "AppUpgradeService MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM mHttpClient:"+mHttpClient);
		
		
		
		
		
		try{
			mFilename = mDownloadUrl.substring(mDownloadUrl.lastIndexOf('/') + 1, mDownloadUrl.length());	
		}catch(Throwable t){
			
		}
		
		if (mFilename == null || mFilename.length() == 0) {
			mFilename = URLEncoder.encode(mDownloadUrl);
		}
		
		
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			// 获取SD卡根目录
			 destDir = new File(Environment.getExternalStorageDirectory().getPath() + "/"
					+ getString(getResources().getIdentifier("app_id", "string", getPackageName())) + "/download");
			if(destDir.exists()){
				File destFile = new File(destDir.getPath()+"/"+mFilename);
				if(destFile.exists()&&destFile.isFile()&&checkApkFile(destFile.getPath())){
					install(destFile);
					AppUpgradeService.this.stopSelf();
					super.onStart(intent, startId);
					return;
				}
			}
		}else{
			super.onStart(intent, startId);
			return ;
		}
		
		
		if(mNotificationManager==null){
			this.mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		}
		
		if(mNotificationCompatBuilder==null){
			this.mNotificationCompatBuilder = new NotificationCompat.Builder(this);
		}
		mNotificationCompatBuilder
				.setContentTitle(mDownloadTitle)
				.setContentText(lang_app_upgrade_download_start)
				.setSmallIcon(
						getResources().getIdentifier("icon", "drawable",
								getPackageName()))
				.setOngoing(true)
				.setProgress(100, 0, false);
		
		prepareCancel();
		
		mNotificationManager.notify(mNotificationId, mNotificationCompatBuilder.build());

		if (mDownloadThread == null) {
			mDownloadThread=new AppUpgradeThread();
			mDownloadThread.start();
		}
		super.onStart(intent, startId);
	}

	/**
	 * 检测APK安装包文件是否是有效的安装包
	 * 
	 * @param apkFilePath
	 */
	public boolean checkApkFile(String apkFilePath) {

		boolean result = false;

		try {
			PackageManager pManager = getPackageManager();
			PackageInfo pInfo = pManager.getPackageArchiveInfo(apkFilePath,
					PackageManager.GET_ACTIVITIES);

			if (pInfo != null) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public void install(File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		startActivity(intent);
	}

}
