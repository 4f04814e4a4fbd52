/*
 * Hosts a native push engine, loaded from the "cat110" library, inside an Android service. Push
 * conditions (gateway, credentials, app id, network type, proxy, device model, OS and app version)
 * are sent to native code on creation, on every connectivity broadcast, and when a bound client
 * calls pushCondChanged; the last values are kept in fields so they can be resent. Two worker
 * threads run native loops that post messages to mHandler, which shows notifications, saves the
 * gateway, or relays home-event changes to client callbacks. A location manager runs only while
 * push is enabled and a home trigger is set; its scan JSON goes to native code and to clients.
 */
package com.lorvelin.cat110;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.lorvelin.mobile_windows.MobileConst;

import de.quist.app.errorreporter.ExceptionReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class Cat110NotifyService extends Service {
	private static final String TAG = "Cat110NotifyService";

	static {
		// The static block runs when the class is initialized, before onCreate, so every native
		// method below is bound before first use.
		System.loadLibrary("cat110");
	}

	private Object 			mLock = new Object();
	/**
	 * Only the main background thread is kept here so onDestroy can join it; the pulse thread
	 * started beside it is not stored.
	 */
	private Thread 			mThread = null;

	/**
	 * Keeps nativeOnInit and nativeOnQuit paired, once each per create/destroy cycle.
	 */
	private boolean 		mInited = false;
	/**
	 * These fields hold the last push conditions so the connectivity receiver can resend them
	 * without any client calling in.
	 */
	private String  		mGateway = "";
	private String  		mUsername = "";
	private String  		mPassword = "";
	private String  		mAppId = "";
	private int     		mPushEnabled = 0;
	private String  		mHomeTrigger = "";
	/**
	 * Last JSON from the location manager's onInfoChanged; handed out only while that manager
	 * exists.
	 */
	private String  		mScanResults = "";
	private int     		mClientHint = 0;

	private MediaPlayer 	mWavPlayer = null;

	/**
	 * The cell, wifi and location managers are created together and cleared together in
	 * checkCreateOrDestroyLocationManager.
	 */
	private CellInfoManager mCellManager = null;

	private WifiInfoManager mWifiManager = null;

	private CellLocationManager mLocationManager = null;

	// calculate the time after service started
	public long 			mElapsedTimeWhenServiceEnabled = 0;
	/**
	 * Records the start time only on the first call with push enabled; later calls, even with push
	 * off, never reset it. Example: first enabled at elapsedRealtime 5000 ms, the field stays 5000
	 * until the service object is discarded.
	 */
	public void updateServiceEnableTime(int pushEnabled) {
		if (1 == pushEnabled && 0 == mElapsedTimeWhenServiceEnabled) {
			mElapsedTimeWhenServiceEnabled = SystemClock.elapsedRealtime();
		};
	}

	/**
	 * This is a list of callbacks that have been registered with the
	 * service.
	 */
	private RemoteCallbackList<ICat110Activity> mCallbacks
	= new RemoteCallbackList<ICat110Activity>();

	/**
	 * A new instance is returned by each onBind. Calls from other processes arrive on binder
	 * threads, which is why location-manager changes are posted to mHandler rather than done here.
	 */
	public class Cat110NotifyServiceImpl extends ICat110NotifyService.Stub {

		/**
		 * Always returns an empty string and runs no query.
		 */
		public String pushThreadDbQuery(String path, String selection) {
			return "";
		};

		/**
		 * The caller's configReloadMask is passed through to native code, while the receiver and
		 * onCreate always pass 0. The fields must be set before the post below, because the
		 * handler reads mPushEnabled when it runs.
		 */
		public long pushCondChanged(int configReloadMask, int isPushEnabled, 
						String gateway, String username, String password,
						String appId, int clientHint) {
			mGateway = gateway;
			mUsername = username;
			mPassword = password;
			mAppId = appId;
			mClientHint = clientHint;
			mPushEnabled = isPushEnabled;

			// calculate the time that push is enabled
			updateServiceEnableTime(mPushEnabled);

			long res = 
				nativeOnPushCondChanged(Cat110NotifyService.this,
									configReloadMask,
									isPushEnabled,
									(int) getNetworkType(),
									gateway,
									getNetworkProxy(),
									username,
									password,
									appId,
									clientHint,
									Build.MODEL,
									Build.VERSION.RELEASE,
									getVersionName());

			// Posting, rather than calling directly, makes the location-manager check run on the
			// handler's thread after this binder call returns.
			postCreateOrDestroyLocationManager();
			return res;
		}

		/**
		 * An empty trigger makes the posted check stop the location manager.
		 */
		public long pushHomeTriggerChanged(String homeTrigger) {
			mHomeTrigger = homeTrigger;
			long res = nativeOnHomeTriggerChanged(Cat110NotifyService.this, homeTrigger);
			postCreateOrDestroyLocationManager();
			return res;
		}

		/**
		 * Cancels only notification id 1; notifications posted with other ids stay up. The looping
		 * sound is also stopped.
		 */
		public long pushAllRead() {
			NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			int NOTIFY_ID = 1;
			//取消掉NOTIFY_ID的通知
			nm.cancel(NOTIFY_ID);
			mute();
			long res = nativeOnPushAllRead(Cat110NotifyService.this);
			return res;
		}

		public String pushGetHomeEventRecords() {
			return getHomeEventRecords();
		}

		public String pushGetHomeEventTaggeds() {
			return getHomeEventTaggeds();
		}

		public String pushGetHomeEventScanResults() {
			return getHomeEventScanResults();
		}

		public long pushGetHomeEventStatus() {
			return getHomeEventStatus();
		}

		/**
		 * Returns whole seconds since push was first enabled, or 0 if it never was. Example:
		 * enabled at 5000 ms, now 65500 ms gives (65500 - 5000) / 1000 = 60.
		 */
		public long pushGetServiceElapsedSeconds() {
			if (0 >= mElapsedTimeWhenServiceEnabled) return 0;
			return (SystemClock.elapsedRealtime() - mElapsedTimeWhenServiceEnabled) / 1000;
		}

		public void activeMe() {
			try {
				Intent intent = new Intent(Cat110NotifyService.this, Cat110Activity.class);
				// A service has no activity task of its own, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK; any failure is swallowed.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				startActivity(intent);
			} catch (Exception e) { };
		}

		public void mute() {
			stopSound();
		}

		public void unregisterCallback(ICat110Activity cb) {
			if (cb != null) mCallbacks.unregister(cb);
		}

		public void registerCallback(ICat110Activity cb) {
			// Null callbacks are ignored; RemoteCallbackList drops callbacks whose process dies.
			if (cb != null) mCallbacks.register(cb);
		}

	};

	
	
	/**
	 * On each connectivity change, native code gets the current BSSID, then the stored conditions
	 * with mask 0 and a freshly read network type and proxy, then the home trigger, in the same
	 * order as the end of onCreate.
	 */
	BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() { 
		@Override 
		public void onReceive(Context context, Intent intent) { 
			nativeOnConnectedBssidChanged(Cat110NotifyService.this, getConnectedWifiBssid());
			
			updateServiceEnableTime(mPushEnabled);
			nativeOnPushCondChanged(Cat110NotifyService.this,
					0,
					mPushEnabled,
					(int) getNetworkType(),
					mGateway,
					getNetworkProxy(),
					mUsername,
					mPassword,
					mAppId,
					mClientHint,
					Build.MODEL,
					Build.VERSION.RELEASE,
					getVersionName());

			nativeOnHomeTriggerChanged(Cat110NotifyService.this, mHomeTrigger);
		} 
	}; 
	
	/**
	 * Cat110NotifyServiceThread posts these codes, so both sides must use the same values and each
	 * value must stay distinct.
	 */
	static final int SHOW_NOTIFY = 1;
	static final int UPDATE_TRAFFIC_STATS_RESET = 2;
	static final int UPDATE_TRAFFIC_STATS_ITEM = 3;
	static final int UPDATE_GATEWAY = 4;
	static final int CREATE_OR_DESTROY_LOCATION_MANAGER = 5;
	static final int HOME_EVENT_RECORD_CHANGED = 6;
	static final int HOME_EVENT_TAGGED_CHANGED = 7;
	
	
	/**
	 * A Handler built without a Looper uses the looper of the thread that constructs the service,
	 * so every message below is handled on that one thread, one at a time.
	 */
	private Handler mHandler = new Handler() {  
		public void handleMessage(Message msg) {   
			if (SHOW_NOTIFY == msg.what) {   
				// These keys must match the ones written by
				// Cat110NotifyServiceThread.postShowNotify.
				int id = msg.getData().getInt("id");
				String title = msg.getData().getString("title");
				String content = msg.getData().getString("content");
				String sound = msg.getData().getString("sound");
				
				showNotify(id, title, content, sound);
			}
			else if (UPDATE_TRAFFIC_STATS_RESET == msg.what 
				||	UPDATE_TRAFFIC_STATS_ITEM == msg.what) {
			}
			else if (UPDATE_GATEWAY == msg.what) {    
				String gateway = msg.getData().getString("gateway");
				// Writes the gateway under the "gateway" key that LoadConfig reads, so the next
				// service start sees it; mGateway itself is not changed here.
				SharedPreferences mPrefs = getSharedPreferences("settings", MODE_PRIVATE);
				if (null != mPrefs) {
					SharedPreferences.Editor editor = mPrefs.edit();
					if (null != editor) {
						editor.putString("gateway", gateway);
						editor.commit();
					}
				}
			}
			else if (CREATE_OR_DESTROY_LOCATION_MANAGER == msg.what) {
				checkCreateOrDestroyLocationManager();
			}
			else if (HOME_EVENT_RECORD_CHANGED == msg.what) {
				tellActivityHomeEventRecordChanged();
			}
			else if (HOME_EVENT_TAGGED_CHANGED == msg.what) {
				tellActivityHomeEventTaggedChanged();
			}
		}   
	};   
	
	/**
	 * Queues the check on mHandler so it is serialized with the other handler messages.
	 */
	public void postCreateOrDestroyLocationManager() {
		Message msg = mHandler.obtainMessage();
		msg.what = CREATE_OR_DESTROY_LOCATION_MANAGER;
		mHandler.sendMessage(msg);
	}
			
	public native void nativeOnInit(Cat110NotifyService mService);
	public native void nativeOnQuit(Cat110NotifyService mService);

	/**
	 * The long this returns is handed back unchanged to binder callers of pushCondChanged.
	 */
	public native long nativeOnPushCondChanged(Cat110NotifyService mService,
			int maskConfig,
			int isPushEnabled, 
			int netType,
			String gateway, 
			String proxy, 
			String username, 
			String password,
			String appId,
			int clientHint,
			String deviceModel,
			String osVersion,
			String appVersion);
	
	public native long nativeOnPushAllRead(Cat110NotifyService mService);

	public native void nativeOnInitTrafficStats(Cat110NotifyService mService,
			String totalRxBytes, 
			String totalTxBytes,
			String mobileRxBytes,
			String mobileTxBytes);
	
	public native String nativeOnPushGetTrafficStats(Cat110NotifyService mService);
	
	public native long nativeOnPushResetTrafficStats(Cat110NotifyService mService);
	
	public native long nativeOnConnectedBssidChanged(Cat110NotifyService mService,
													  String connectedBssid);
	public native long nativeOnHomeTriggerChanged(Cat110NotifyService mService,
												   String homeTrigger);
	public native long nativeOnScanChanged(Cat110NotifyService mService,
											String scanResults);

	public native String nativeGetHomeEventRecords(Cat110NotifyService mService);
	public native String nativeGetHomeEventTaggeds(Cat110NotifyService mService);
	

	/**
	 * Resets every field, then reads "settings". Push stays enabled only when push_enabled parses
	 * to 1 and gateway, username, password and app id are all non-empty; otherwise those four are
	 * blanked. Example: push_enabled "1" with app_id "" gives mPushEnabled 0 and all four empty.
	 */
	private void LoadConfig() {
		
		SharedPreferences mPrefs = getSharedPreferences("settings", MODE_PRIVATE);

		mGateway = "";
		mUsername = "";
		mPassword = "";
		mAppId = "";
		mPushEnabled = 0;
		mHomeTrigger = "";
		mClientHint = 0;

		if (null != mPrefs) {
			mHomeTrigger = mPrefs.getString("home_trigger", "");

			String push_enabled = mPrefs.getString("push_enabled", "");
			String client_hint = mPrefs.getString("client_hint", "");

			// convert string to integer
			try { mPushEnabled = Integer.parseInt(push_enabled); } catch(Throwable e) {;};
			// A missing or non-numeric value throws and leaves the default 0 set above.
			try { mClientHint = Integer.parseInt(client_hint); } catch(Throwable e) {;};

			if (1 == mPushEnabled) {
				mGateway = mPrefs.getString("gateway", "");
				mUsername = mPrefs.getString("last_login_username", "");
				mPassword = mPrefs.getString("last_login_password", "");
				mAppId = mPrefs.getString("app_id", "");

				if (mGateway.length() == 0 || mUsername.length() == 0
					|| mPassword.length() == 0 || mAppId.length() == 0)
				{
					mPushEnabled = 0;
				}
				
				if (0 == mPushEnabled) {
					mGateway = "";
					mUsername = "";
					mPassword = "";
					mAppId = "";
				}
			}
		}
	}
	
	private void UpdateTrafficStatsItem(String key, String value) {
		// Uses a separate preferences file from "settings"; commit writes synchronously.
		SharedPreferences mPrefs = getSharedPreferences("traffic_stats_push", MODE_PRIVATE);
		if (null != mPrefs) {
			SharedPreferences.Editor editor = mPrefs.edit();
			if (null != editor) {
				editor.putString(key, value);
				editor.commit();
			}
		}
	}
	
	/**
	 * beginBroadcast and finishBroadcast must be paired; a RemoteException ends the loop for this
	 * broadcast, and the outer catch swallows any other failure.
	 */
	public void tellActivityHomeEventRecordChanged() {
		try {
            // Broadcast to all clients the new value.
            final int N = mCallbacks.beginBroadcast();
            for (int i=0; i<N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).homeEventRecordChanged();
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    break;
                };
            }
            mCallbacks.finishBroadcast();
		} catch (Exception e) {};
	}

	/**
	 * Same broadcast pattern as above, calling homeEventTaggedChanged.
	 */
	public void tellActivityHomeEventTaggedChanged() {
		try {
            // Broadcast to all clients the new value.
            final int N = mCallbacks.beginBroadcast();
            for (int i=0; i<N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).homeEventTaggedChanged();
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    break;
                };
            }
            mCallbacks.finishBroadcast();
		} catch (Exception e) {};
	}

	/**
	 * Same broadcast pattern, calling homeEventScanResultChanged; the location manager's
	 * onInfoChanged triggers it.
	 */
	public void tellActivityHomeEventScanResultChanged() {
		try {
            // Broadcast to all clients the new value.
            final int N = mCallbacks.beginBroadcast();
            for (int i=0; i<N; i++) {
                try {
                    mCallbacks.getBroadcastItem(i).homeEventScanResultChanged();
                } catch (RemoteException e) {
                    // The RemoteCallbackList will take care of removing
                    // the dead object for us.
                    break;
                };
            }
            mCallbacks.finishBroadcast();
		} catch (Exception e) {};
	}
	
	/**
	 * 1 means the location manager is running, 0 means it is stopped.
	 */
	public int getHomeEventStatus() {
		if (null != mLocationManager) return 1;
		else return 0;
	}
    
	public String getHomeEventRecords() {
		return nativeGetHomeEventRecords(Cat110NotifyService.this);
	}

	public String getHomeEventTaggeds() {
		return nativeGetHomeEventTaggeds(Cat110NotifyService.this);
	}
	
	public String getHomeEventScanResults() {
		// Returns "" once scanning stops, even if mScanResults still holds older JSON.
		if (null == mLocationManager) return "";
    	return mScanResults;
	}
	
    /**
     * The delete intent goes to NotificationBroadcastReceiver with action
     * "notification_cancelled"; it is attached only to notifications with a custom sound.
     */
    protected PendingIntent getDeleteIntent() {
    	Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
    	intent.setAction("notification_cancelled");
    	return PendingIntent.getBroadcast(this, 0, intent, 0);
    }

	/**
	 * The null check makes repeated calls harmless.
	 */
	public void stopSound(){
		if (null != mWavPlayer) {
			mWavPlayer.stop();
			mWavPlayer = null;
		}
	}
	
	/**
	 * Returns false only when no PendingIntent could be made. A null, empty or "default" sound
	 * name uses the system default sound. Any other name is looked up in res/raw, played looping,
	 * and stopped after 10 seconds or earlier by mute, onStart or the next notification.
	 */
	public boolean showNotify(int id, String title, String content, String soundname)
	{
		Notification notification = new Notification();
		
        Intent intent = new Intent(this, Cat110Activity.class);
        
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);
        
		if (null != pi) {
			notification.contentIntent = pi;
			notification.icon = getResources().getIdentifier("icon", "drawable", getPackageName());
			notification.tickerText = content;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// Stops any earlier player so only one looping sound plays at a time.
			stopSound();
			if(soundname == null || soundname.equals("default")||soundname.equals("")){
				notification.defaults = Notification.DEFAULT_SOUND;
			}else{
				mWavPlayer = new MediaPlayer();
				
				// A sound with no raw resource, or a player that cannot be made, leaves the
				// notification silent.
				int sound = getResources().getIdentifier(soundname,  "raw", getPackageName());
				mWavPlayer = 0 == sound ? null : MediaPlayer.create(this, sound);
				if (null != mWavPlayer) {
					mWavPlayer.setLooping(true);
					mWavPlayer.start();
				}
				
				notification.deleteIntent = getDeleteIntent();
				
				// stop the looping sound after 10 seconds
				mHandler.postDelayed(new Runnable() {  
					public void run() {
						stopSound();
					}   
				}, 10000);
			}

			// Sets the title, the text and the tap target on the notification before posting it.
			notification.setLatestEventInfo(this, title, content, pi);
			
			NotificationManager manager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			manager.notify(id, notification);
			
			return true;
		}

		return false;
	}
	
	public String getCurrentLocale()
	{
		return Locale.getDefault().toString();
	}
	
	public String getDataPath()
	{
		// The trailing slash lets callers append a file name directly.
		return getFilesDir().getAbsolutePath() + "/";
    }
	
	/**
	 * Drops everything from the first dot, so "beep.wav" is looked up as raw resource "beep". An
	 * unknown name gives identifier 0, openRawResource throws NotFoundException, and the method
	 * returns null.
	 */
	public byte[] loadRawResource(String resourceName) {
		int resourceID = -1;
        int pos = resourceName.indexOf('.');
        if (-1 == pos) {
        	resourceID = getResources().getIdentifier(resourceName, 
        			"raw", getPackageName());
        } else {
        	resourceID = getResources().getIdentifier(resourceName.substring(0, pos),
        			"raw", getPackageName());
        }

        try {
            InputStream is = getResources().openRawResource(resourceID);

            try {
            	byte[] buffer = new byte[is.available()];
                is.read(buffer, 0, buffer.length);
                return buffer;
            }
            catch (IOException e) {
                return null;
            } finally {
                try {
                    is.close();
                }
                catch (IOException e) {
                }
            }
        }
        catch (Resources.NotFoundException e) {
            return null;
        }
	}

	/**
	 * A connected WiFi network wins over mobile. Mobile counts only when an active network also
	 * exists. Any exception gives UNKNOWN; callers cast the result to int.
	 */
	public long getNetworkType()
	{
		ConnectivityManager cm = 
			(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		if (null == cm) return MobileConst.MY_NETWORK_TYPE_UNKNOWN;

		try {
			NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobileNet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (null != wifiNet && wifiNet.isConnected()) {
				return MobileConst.MY_NETWORK_TYPE_WIFI;
			}
			else if (null != mobileNet && mobileNet.isConnected())
			{
				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (null == netInfo) return MobileConst.MY_NETWORK_TYPE_UNKNOWN;

				return MobileConst.MY_NETWORK_TYPE_MOBILE;
			}
		} catch (Exception e) {};
	
		return MobileConst.MY_NETWORK_TYPE_UNKNOWN;
	}
	
	/**
	 * Gives "host:port", for example host "h" with port 8080 gives "h:8080", or "" when no default
	 * proxy host is set.
	 */
	public String getNetworkProxy() {
		String proxyHost = Proxy.getDefaultHost();
		int proxyPort = Proxy.getDefaultPort();

		if (null == proxyHost || 0 == proxyHost.length()) return "";
		return proxyHost + ":" + proxyPort; 
	}
	
	public String getVersionName() {
		PackageInfo pInfo = null;
		try {
			// A NameNotFoundException leaves pInfo null, so the method returns "".
			pInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {}
		if (null != pInfo) return pInfo.versionName;

		return "";
	}

	/**
	 * Never returns null: a missing WifiManager, connection info or BSSID each give "".
	 */
	public String getConnectedWifiBssid() {
		WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
		if (null == wm) return "";

		WifiInfo wi = null;
		try {
			wi = wm.getConnectionInfo();
		} catch (Exception e){};

		if (null == wi) return "";
		
		String bssid = wi.getBSSID();
		if (null == bssid) return "";
		
		return bssid;
	}
	
	/**
	 * Idempotent: creates the three managers only when push is enabled, the trigger is non-empty
	 * and none exist yet, and tears all three down otherwise. onInfoChanged stores the JSON,
	 * passes it to native code, then tells clients.
	 */
	private void checkCreateOrDestroyLocationManager() {
		try {
			if (1 == mPushEnabled && !mHomeTrigger.equals("")) {
				if (mLocationManager == null) {
					mCellManager = new CellInfoManager(this);
					mWifiManager = new WifiInfoManager(this);
					mLocationManager = new CellLocationManager(this, mCellManager, mWifiManager) {
						@Override
						public void onInfoChanged(String json) {
							mScanResults = json;
							nativeOnScanChanged(Cat110NotifyService.this, json);
							tellActivityHomeEventScanResultChanged();
						}
						
						@Override
						public void onLocationChanged() {
						}
					};
					mLocationManager.start();
				}
			} else {
				if (null != mLocationManager) {
					mLocationManager.stop();
					mLocationManager = null;
					mCellManager = null;
					mWifiManager = null;
				}
			}
		} catch (Exception e) {};
	}
	
	/**
	 * The exception reporter is registered before anything else can fail. LoadConfig runs before
	 * nativeOnInit and before the location check, so both see the stored settings. The worker
	 * threads start before the first conditions are pushed.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override   
	public void onCreate() {
		
        ExceptionReporter.register(this);
		
		super.onCreate();
		
		// On API levels 5 through 17 the service is moved to the foreground with an empty
		// Notification.
		if(Build.VERSION.SDK_INT >= 5 && Build.VERSION.SDK_INT < 18) {
			startForeground(-1213, new Notification());
		}
		
		if (null != mNetworkStateReceiver) {
			IntentFilter mFilter = new IntentFilter(); 
			mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); 
			registerReceiver(mNetworkStateReceiver, mFilter);   
		}
		
		LoadConfig();
		
		// mInited keeps nativeOnInit to one call until onDestroy clears the flag.
		if (!mInited) {
			nativeOnInit(this);
			mInited = true;
		}
		
		checkCreateOrDestroyLocationManager();
		
		try {
			Runnable pulseService = new Cat110NotifyServicePulseThread(mHandler);
			new Thread(pulseService).start();
			
			Runnable run = new Cat110NotifyServiceThread(mHandler, getFilesDir().getAbsolutePath() + "/");
			mThread = new Thread(run);
			mThread.start();
		} catch (Exception e) {
			
		}
		
		// Sends the initial state in the same order the connectivity receiver uses: BSSID,
		// conditions with mask 0, then home trigger.
		nativeOnConnectedBssidChanged(this, getConnectedWifiBssid());
		
		updateServiceEnableTime(mPushEnabled);
		nativeOnPushCondChanged(Cat110NotifyService.this,
				0,
				mPushEnabled,
				(int) getNetworkType(),
				mGateway,
				getNetworkProxy(),
				mUsername,
				mPassword,
				mAppId,
				mClientHint,
				Build.MODEL,
				Build.VERSION.RELEASE,
				getVersionName());

		nativeOnHomeTriggerChanged(this, mHomeTrigger);
	}
	
	@Override
	public void onDestroy() {
		
		if (null != mNetworkStateReceiver) {
			unregisterReceiver(mNetworkStateReceiver);
			// Nulling the receiver stops a second onDestroy from unregistering it twice.
			mNetworkStateReceiver = null;   
		}
		
		if (mInited) {
			nativeOnQuit(this);
			mInited = false;
		}
		
		if (null != mThread ) {
			try {
				// Runs after nativeOnQuit and blocks until the native background run returns.
				mThread.join();
			} catch (InterruptedException e) {
			}
			
			mThread = null;
		}
		
		super.onDestroy();
	}
	
	/**
	 * Reads push_enabled straight from preferences, so LoadConfig's credential check does not
	 * apply here. When it is 1, an ELAPSED_REALTIME_WAKEUP alarm 120 * 1000 = 120000 ms later
	 * redelivers this same intent, and each delivery schedules the next, repeating every two
	 * minutes.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		stopSound();

		SharedPreferences mPrefs = getSharedPreferences("settings", MODE_PRIVATE);
		String push_enabled = mPrefs.getString("push_enabled", "");
		int pushEnabled = 0;
		try { pushEnabled = Integer.parseInt(push_enabled); } catch(Throwable e) {};

		if (1 == pushEnabled && null != intent) {
			PendingIntent pi = PendingIntent.getService(this, 0, intent, 0);
			if (null != pi) {
				AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE); 
				alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 120 * 1000, pi);
			}
		}
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Each bind gets its own binder object; all of them share this service's state.
		return new Cat110NotifyServiceImpl();
	}
	
}
