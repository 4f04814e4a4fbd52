/*
 * Wraps a native client library in an Android activity. Public methods check or queue their
 * arguments and pass them to native methods. Results come back through the private java* methods,
 * which no Java code here calls. Each asynchronous operation keeps a busy flag and the caller's
 * listener. A native return of 1 means the request was accepted and its result will arrive through
 * the matching java* callback; any other return is reported at once as RESULT_TIMEOUT_OR_FAILED.
 * Most operations reject overlapping requests, but device commands, message queries, config
 * updates and bind deletions are queued and sent one at a time, oldest first. Lists arrive as
 * begin/append/end callback sequences, and connection and refresh events go to an optional
 * OnEventListener.
 */
package com.lorvelin.cat110appsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorvelin.cat110.Cat110Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The constants below are instance fields, not static, so code outside the class needs an activity
 * instance to read them.
 */
public class Cat110SDKActivity extends Cat110Activity {

	// 连接状态
	public final int CONNECTION_STATUS_LOGIN_SUCCESS   = 1;
	public final int CONNECTION_STATUS_LOGIN_ERRPASS   = 2;
	public final int CONNECTION_STATUS_LOGIN_REFUSE    = 3;
	public final int CONNECTION_STATUS_LOGIN_TIMEOUT   = 4;
	public final int CONNECTION_STATUS_DISCONNECT      = 5;

	// 当连接状态为 CONNECTION_STATUS_LOGIN_REFUSE 的时候的状态
	public final int CONNECTION_STATUS_FLAG_NEED_CAPTCHA = 1; // 需要登录验证码
	public final int CONNECTION_STATUS_FLAG_NO_CAPTCHA   = 2; // 无需登录验证码

	public final int CAPTCHA_PHASE_REQUEST = 1; // 请求验证码
	public final int CAPTCHA_PHASE_EXPIRED = 2; // 验证码不正确或已过期
	public final int CAPTCHA_PHASE_ERROR   = 3; // 输入错误验证码的次数过多

	public final int RESULT_OK               = 0;  //success
	/**
	 * Every failure this class produces itself uses this value: busy rejections and native calls
	 * that return anything but 1 all report -1 to the listener.
	 */
	public final int RESULT_TIMEOUT_OR_FAILED= -1; 
	public final int RESULT_FAILED           = 1;  //failed
	public final int RESULT_NOTFOUND         = 2;  //not found
	public final int RESULT_EXIST            = 3;  //already exist
	public final int RESULT_NOMORE           = 4;  //should not to append
	public final int RESULT_NOSELF           = 5;  //should no send to self
	public final int RESULT_ERRCHECKCODE     = 6;  //error checkcode
	public final int RESULT_UNAUTH           = 7;  //not allow to operate
	public final int RESULT_EXPIRED          = 8;  //checkcode expired
	public final int RESULT_PENDING          = 9;  //accountname not enabled
	public final int RESULT_OFFLINE          = 10; //device offline
	public final int RESULT_TIME_ERROR       = 11;
	
	/**
	 * Holds one entry per (pid, configName) pair. javaAppendConfig creates it the first time a
	 * pair appears; later appends for the same pair only overwrite configValue.
	 */
	public class Config {
		public long pid;
		public String configName;
		public String configValue;
	}

	/**
	 * Filled from the arguments of javaAppendDevice. Its pid and nativeIndex are the same pair of
	 * values that sendCommandToDevice and deleteBind take as arguments.
	 */
	public class Device {
		public long pid;
		public int nativeIndex;
		public int internalHardwareType;
		public int externalProductType;
		public int colorType;
	}

	/**
	 * Built by javaAppendMsgItem while a queryMsgList response is streamed in, then handed to the
	 * listener inside an array.
	 */
	public class MsgItem {
		public long msgId;
		public long serverTime;
		public long pid;
		public long postTime;
		public String content;
		public int level;
		public long alarmId;
		public long readTime;
	}

	/**
	 * On success, result holds the number of shares rather than a RESULT_ code, so an empty list
	 * gives 0, the same value as RESULT_OK. On failure, result is -1 and shareList is null.
	 */
	public interface OnQueryDeviceShareListResultListener {
		public void onResult(int result, ShareItem[] shareList);
	}
	
	public interface OnSendShareInvitationResultListener {
		public void onResult(int result, long uid, int accountNameType);
	}

	public interface OnAppendShareInvitationResultListener {
		public void onResult(int result, int code);
	}
	
	public interface OnSendAccountRegisterResultListener {
		/**
		 * When the request is refused locally, the send-style listeners get -1 with uid,
		 * verifyTimespanMinute and mobileRegExpId all set to 0. Check result before trusting those
		 * values.
		 */
		public void onResult(int result, long uid, int verifyTimespanMinute, int mobileRegExpId);
	}
	
	public interface OnSubmitAccountRegisterResultListener {
		public void onResult(int result, long uid);
	}
	
	public interface OnSendFindpassResultListener {
		public void onResult(int result, long uid, int verifyTimespanMinute, int mobileRegExpId);
	}
	
	public interface OnSubmitFindpassResultListener {
		public void onResult(int result);
	}
	
	public interface OnModifyPasswordResultListener {
		public void onResult(int result);
	}
	
	public interface OnSendVerifymobileResultListener {
		public void onResult(int result, long uid, int verifyTimespanMinute, int mobileRegExpId);
	}
	
	public interface OnSubmitVerifymobileResultListener {
		public void onResult(int result);
	}
	
	public interface OnSendPhoneNumBindResultListener {
		public void onResult(int result, long uid, int verifyTimespanMinute, int mobileRegExpId);
	}
	
	public interface OnSubmitPhoneNumBindResultListener {
		public void onResult(int result);
	}
	
	/**
	 * Keeps a copy of one sendCommandToDevice call's arguments while it waits in
	 * mPendingCommandQueue. Its listener becomes mSendCommandResultListener only when it reaches
	 * the head of the queue.
	 */
	private class PendingCommand {
		long pid;
		int nativeIndex;
		String commandName;
		String commandValue;
		OnSendCommandToDeviceResultListener resultListener;
	}

	/**
	 * The class is public but its fields are package-private, so only code in this package can
	 * fill or read a pending deletion.
	 */
	public class PendingBindDelete {
		long pid;
		int nativeIndex;
		OnSimpleResultListener resultListener;
	}

	/**
	 * Holds one updateConfig request until consumePendingConfigUpdates sends it. Only one update
	 * is outstanding at a time.
	 */
	private class PendingConfigUpdate {
		long pid;
		String configName;
		String configValue;
		OnSimpleResultListener resultListener;
	}

	/**
	 * The index range is inclusive at both ends. consumePendingMsgListQuerys sizes the result
	 * array as toIndex - fromIndex + 1.
	 */
	private class PendingMsgListQuery {
		long fromIndex;
		long toIndex;
		OnQueryMsgListResultListener resultListener;
	}

	/**
	 * Serialized by msgIdAndServerTimeArrayToString for the mark-as-read and delete calls.
	 */
	public class MsgIdAndServerTime {
		public long msgId;
		public long serverTime;
	}
	
	public class ShareItem {
		public int nativeIndex;
		public String dispName;
	}

	public interface OnSendCommandToDeviceResultListener {
		public void onResult(int result);
	}

	public interface OnQueryMsgListResultListener {
		/**
		 * count is the number of items appended, not a RESULT_ code. On local failure, count is -1
		 * and msgList is null.
		 */
		public void onResult(int count, MsgItem[] msgList);
	}
	
	public interface OnTryLastLoginResultListener {
		/**
		 * logined is derived from the native int in javaTryLastLoginResult: any value above 0
		 * becomes true.
		 */
		public void onResult(int result, boolean logined);
	}

	/**
	 * Receives events that javaOn* methods forward. An event is dropped if no listener is set when
	 * it arrives.
	 */
	public interface OnEventListener {
		public void onConnectionStatusChanged(int status, String rejectMessage, int loginStatusFlag, long value);

		public void onRefreshLoginName(String loginName);

		public void onRefreshDeviceList();

		public void onRefreshMsgList();

		public void onRefreshConfigList();

		public void onRefreshMsgCount();

		public void onRefreshConfigItem(long pid, String configName);

		public void onInitComplete();

		public void onLocalDataPrepared();

		public void onQuit();
	}
	
	public interface OnMarkMsgsAsReadResultListener {
		public void onResult(int result);
	}
	
	public interface OnDeleteMsgsResultListener {
		public void onResult(int result);
	}

	public interface OnSimpleResultListener {
		public void onResult(int result);
	}

	/**
	 * onCountdown and onDeviceConnectedWithRouter are delivered only while a bind is in progress.
	 * onBindResult ends the bind.
	 */
	public interface OnBindStatusListener {
		public void onCountdown(int seconds);
		public void onDeviceConnectedWithRouter();
		public void onBindResult(int result);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applies only when the launching intent has no extras at all. An intent that has other
		// extras but lacks this key is left as it is. The flag is written before super.onCreate
		// runs.
		if (this.getIntent().getExtras() == null) {
			Bundle extras = new Bundle();
			extras.putBoolean("mobileWindowsNeedSetContentView", false);
			getIntent().putExtras(extras);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Log tag for the config, device and bind-deletion trace messages below.
	 */
	private static final String TAG = "cat110sdk";

	/**
	 * getUid, getUsername and getCaptchaUrl keep no cached copy; each call reads the value again
	 * through a native method.
	 */
	private long getUid() {
		return nativeGetUid(this);
	}

	private native long nativeGetUid(Cat110SDKActivity activity);

	private String getUsername() {
		return nativeGetUsername(this);
	}

	private native String nativeGetUsername(Cat110SDKActivity activity);

	private String getCaptchaUrl() {
		return nativeGetCaptchaUrl(this);
	}

	private native String nativeGetCaptchaUrl(Cat110SDKActivity activity);
	
	/**
	 * Each entry becomes "msgId,serverTime;" and the pieces are joined with no separator. For
	 * example, {5,100} and {7,200} give "5,100;7,200;", and an empty array gives "". A null array
	 * throws NullPointerException when its length is read.
	 */
	private String msgIdAndServerTimeArrayToString(MsgIdAndServerTime[] msgArray) {
		List<String> list = new ArrayList<String>();
		for ( int i=0; i<msgArray.length; i++) {
			list.add(msgArray[i].msgId + "," + msgArray[i].serverTime + ";");
		}
		return TextUtils.join("", list);
	}
	
	/**
	 * Set while a mark-as-read request is outstanding. The flag and the listener form a single
	 * slot, so only one request can wait for a result at a time.
	 */
	private boolean mMsgsAsReadMarking = false;
	private OnMarkMsgsAsReadResultListener mMarkMsgsAsReadResultListener = null;
	
	/**
	 * A result that arrives while the flag is clear is dropped, which discards late or duplicate
	 * results. The flag is cleared before the listener runs, so the listener can start a new
	 * mark-as-read.
	 */
	@SuppressWarnings("unused")
	private void javaMarkMsgsAsReadResult(int result) {
		if (false == mMsgsAsReadMarking) {
			return;
		}
		mMsgsAsReadMarking = false;
		mMarkMsgsAsReadResultListener.onResult(result);
	}
	
	/**
	 * A second call while one is outstanding fails at once with -1. The first request keeps its
	 * own listener.
	 */
	public void markMsgsAsRead(MsgIdAndServerTime[] msgArray,
			OnMarkMsgsAsReadResultListener resultListener) {
		if (mMsgsAsReadMarking) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
			return;
		}
		// The flag and listener are set before the native call, so a result delivered during that
		// call is not discarded by the flag check in javaMarkMsgsAsRead.
		mMsgsAsReadMarking = true;
		this.mMarkMsgsAsReadResultListener = resultListener;
		long ret = nativeMarkMsgsAsRead(this, msgIdAndServerTimeArrayToString(msgArray));
		if (1 == ret) {
			return;
		}
		// The native side refused the request, so the slot is freed and the caller is told at
		// once. No callback will follow for this request.
		mMsgsAsReadMarking = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
	}
	
	private native long nativeMarkMsgsAsRead(Cat110SDKActivity activity, String msgArray);
	
	
	/**
	 * Separate from the mark-as-read slot, so a delete and a mark can be outstanding at the same
	 * time. deleteMsgs uses the same one-slot rules as markMsgsAsRead.
	 */
	private boolean mMsgsDeleting = false;
	private OnDeleteMsgsResultListener mDeleteMsgsResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaDeleteMsgsResult(int result) {
		if (false == mMsgsDeleting) {
			return;
		}
		mMsgsDeleting = false;
		mDeleteMsgsResultListener.onResult(result);
	}
	
	public void deleteMsgs(MsgIdAndServerTime[] msgArray,
			OnDeleteMsgsResultListener resultListener) {
		if (mMsgsDeleting) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
			return;
		}
		mMsgsDeleting = true;
		this.mDeleteMsgsResultListener = resultListener;
		long ret = nativeDeleteMsgs(this, msgIdAndServerTimeArrayToString(msgArray));
		if (1 == ret) {
			return;
		}
		mMsgsDeleting = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
	}
	
	private native long nativeDeleteMsgs(Cat110SDKActivity activity, String msgArray);
	
	private boolean mLastLoginTring = false;
	private OnTryLastLoginResultListener mTryLastLoginResultListener = null;
	
	/**
	 * Maps the native int to a boolean: 1 gives true, while 0 or -1 give false.
	 */
	@SuppressWarnings("unused")
	private void javaTryLastLoginResult(int result, int logined) {
		if (false == mLastLoginTring) {
			return;
		}
		mLastLoginTring = false;
		mTryLastLoginResultListener.onResult(result, logined > 0);
	}
	
	/**
	 * This is the only one-slot operation that ignores a busy call without notifying it: the
	 * second listener is never called at all, and only the first one receives the result.
	 */
	public void tryLastLogin(OnTryLastLoginResultListener resultListener) {
		if (mLastLoginTring) {
			return;
		}
		mLastLoginTring = true;
		this.mTryLastLoginResultListener = resultListener;
		long ret = nativeTryLastLogin(this);
		if (1 == ret) {
			return;
		}
		mLastLoginTring = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, false);
	}
	
	private native long nativeTryLastLogin(Cat110SDKActivity activity);

	private boolean mIsDeviceShareListQuering = false;
	private OnQueryDeviceShareListResultListener mQueryDeviceShareListResultListener = null;
	/**
	 * Null until the first javaBeginDeviceShareList. Each begin replaces it with a fresh list; end
	 * does not clear it.
	 */
	List<ShareItem> mDeviceShareList = null;

	/**
	 * Starting a new list object, rather than clearing the old one, means an array already handed
	 * out by javaEndDeviceShareList is unaffected.
	 */
	@SuppressWarnings("unused")
	private void javaBeginDeviceShareList() {
		mDeviceShareList = new ArrayList<ShareItem>();
	}
	
	/**
	 * Reports the item count as the listener's result. With three appended shares, the call is
	 * onResult(3, array of three). Results that arrive while no query is outstanding are ignored.
	 */
	@SuppressWarnings("unused")
	private void javaEndDeviceShareList() {
		if (false == mIsDeviceShareListQuering) {
			return;
		}
		mIsDeviceShareListQuering = false;
		
		ShareItem[] shareList = mDeviceShareList.toArray(new ShareItem[mDeviceShareList.size()]);
		mQueryDeviceShareListResultListener.onResult(mDeviceShareList.size(), shareList);
	}
	
	/**
	 * Shares appended before any begin are dropped by the null check instead of throwing.
	 */
	@SuppressWarnings("unused")
	private void javaAppendDeviceShare(int nativeIndex, String dispName) {
		ShareItem item = new ShareItem();
		item.nativeIndex = nativeIndex;
		item.dispName = dispName;
		if (null != mDeviceShareList) {
			mDeviceShareList.add(item);
		}
	}

	/**
	 * Unlike the queued operations, an overlapping query is rejected with -1 and a null list, not
	 * queued.
	 */
	public void queryDeviceShareList(long pid,
			OnQueryDeviceShareListResultListener resultListener) {
		if (mIsDeviceShareListQuering) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, null);
			return;
		}
		this.mQueryDeviceShareListResultListener = resultListener;
		mIsDeviceShareListQuering = true;
		long ret = nativeQueryDeviceShareList(this, pid);
		if (1 == ret) {
			return;
		}
		mIsDeviceShareListQuering = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, null);
	}
	
	private native long nativeQueryDeviceShareList(Cat110SDKActivity activity, long pid);
	
	/**
	 * Send and append for share invitations have separate slots, so one of each can be outstanding
	 * at the same time.
	 */
	private boolean mIsShareInvitationSending = false;
	private OnSendShareInvitationResultListener mSendShareInvitationResultListener = null;

	@SuppressWarnings("unused")
	private void javaSendShareInvitation(int result, long uid, int accountNameType) {
		if (false == mIsShareInvitationSending) {
			return;
		}
		mIsShareInvitationSending = false;
		mSendShareInvitationResultListener.onResult(result, uid, accountNameType);
	}
	
	public void sendShareInvitation(String invitee,
			OnSendShareInvitationResultListener resultListener) {
		if (mIsShareInvitationSending) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0);
			return;
		}
		mIsShareInvitationSending = true;
		this.mSendShareInvitationResultListener = resultListener;
		long ret = nativeSendShareInvitation(this, invitee);
		if (1 == ret) {
			return;
		}
		mIsShareInvitationSending = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0);
	}

	private native long nativeSendShareInvitation(Cat110SDKActivity activity, String invitee);
	
	private boolean mIsShareInvitationAppending = false;
	private OnAppendShareInvitationResultListener mAppendShareInvitationResultListener = null;

	@SuppressWarnings("unused")
	private void javaAppendShareInvitation(int result, int code) {
		if (false == mIsShareInvitationAppending) {
			return;
		}
		mIsShareInvitationAppending = false;
		mAppendShareInvitationResultListener.onResult(result, code);
	}
	
	/**
	 * All six arguments go to the native call unchanged. When the request is refused locally, code
	 * is 0.
	 */
	public void appendShareInvitation(long pid, int nativeIndex,
			String invitee, long uid, String keywords,
			OnAppendShareInvitationResultListener resultListener) {
		if (mIsShareInvitationAppending) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0);
			return;
		}
		mIsShareInvitationAppending = true;
		this.mAppendShareInvitationResultListener = resultListener;
		long ret = nativeAppendShareInvitation(this, pid, nativeIndex, invitee, uid, keywords);
		if (1 == ret) {
			return;
		}
		mIsShareInvitationAppending = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0);
	}

	private native long nativeAppendShareInvitation(Cat110SDKActivity activity,
			long pid, int nativeIndex, String invitee, long uid, String keywords);
	
	/**
	 * Account registration has separate send and submit slots, so sendAccountRegister and
	 * submitAccountRegister do not block each other.
	 */
	private boolean mIsAccountRegisterSending = false;
	private OnSendAccountRegisterResultListener mSendAccountRegisterResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSendAccountRegister(int result, long uid, int verifyTimespanMinute, int mobileRegExpId) {
		if (false == mIsAccountRegisterSending) {
			return;
		}
		mIsAccountRegisterSending = false;
		mSendAccountRegisterResultListener.onResult(result, uid, verifyTimespanMinute, mobileRegExpId);
	}
	
	public void sendAccountRegister(String username, String password,
			OnSendAccountRegisterResultListener  resultListener) {
		if (mIsAccountRegisterSending) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
			return;
		}
		mIsAccountRegisterSending = true;
		this.mSendAccountRegisterResultListener = resultListener;
		long ret = nativeSendAccountRegister(this, username, password);
		if (1 == ret) {
			return;
		}
		mIsAccountRegisterSending = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
	}
	
	private native long nativeSendAccountRegister(Cat110SDKActivity activity, String username, String password);
	
	private boolean mIsAccountRegisterSubmiting = false;
	private OnSubmitAccountRegisterResultListener mSubmitAccountRegisterResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSubmitAccountRegister(int result, long uid) {
		if (false == mIsAccountRegisterSubmiting) {
			return;
		}
		mIsAccountRegisterSubmiting = false;
		mSubmitAccountRegisterResultListener.onResult(result, uid);
	}
	
	/**
	 * The checkcode and uid are passed through with no checks in Java. A refusal reports uid 0.
	 */
	public void submitAccountRegister(String username, String password, long uid, String checkcode,
			OnSubmitAccountRegisterResultListener  resultListener) {
		if (mIsAccountRegisterSubmiting) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0);
			return;
		}
		mIsAccountRegisterSubmiting = true;
		this.mSubmitAccountRegisterResultListener = resultListener;
		long ret = nativeSubmitAccountRegister(this, username, password, uid, checkcode);
		if (1 == ret) {
			return;
		}
		mIsAccountRegisterSubmiting = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0);
	}
	
	private native long nativeSubmitAccountRegister(Cat110SDKActivity activity, String username, String password, long uid, String checkcode);
	
	/**
	 * Password recovery follows the same two-slot pattern as registration: sendFindpass and
	 * submitFindpass each keep their own flag and listener.
	 */
	private boolean mIsFindpassSending = false;
	private OnSendFindpassResultListener mSendFindpassResultListener = null;
	 
	@SuppressWarnings("unused")
	private void javaSendFindpass(int result, long uid, int verifyTimespanMinute, int mobileRegExpId) {
		if (false == mIsFindpassSending) {
			return;
		}
		mIsFindpassSending = false;
		mSendFindpassResultListener.onResult(result, uid, verifyTimespanMinute, mobileRegExpId);
	}
	
	public void sendFindpass(String accountname, String phonenumber,
			OnSendFindpassResultListener resultListener) {
		if (mIsFindpassSending) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
			return;
		}
		mIsFindpassSending = true;
		this.mSendFindpassResultListener = resultListener;
		long ret = nativeSendFindpass(this, accountname, phonenumber);
		if (1 == ret) {
			return;
		}
		mIsFindpassSending = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
	}

	private native long nativeSendFindpass(Cat110SDKActivity activity, String accountname, String phonenumber);
	
	private boolean mIsFindpassSubmiting = false;
	private OnSubmitFindpassResultListener mSubmitFindpassResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSubmitFindpass(int result) {
		if (false == mIsFindpassSubmiting) {
			return;
		}
		mIsFindpassSubmiting = false;
		mSubmitFindpassResultListener.onResult(result);
	}
	
	/**
	 * A refused or overlapping submit gets -1 only; this listener carries no extra values.
	 */
	public void submitFindpass(String account, String mobile, long uid, String checkcode,
			OnSubmitFindpassResultListener  resultListener) {
		if (mIsFindpassSubmiting) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
			return;
		}
		mIsFindpassSubmiting = true;
		this.mSubmitFindpassResultListener = resultListener;
		long ret = nativeSubmitFindpass(this, account, mobile, uid, checkcode);
		if (1 == ret) {
			return;
		}
		mIsFindpassSubmiting = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
	}
	
	private native long nativeSubmitFindpass(Cat110SDKActivity activity,
	                  String account, String mobile, long uid, String checkcode);
	
	/**
	 * One password change may be outstanding at a time. A second call gets -1 while the first
	 * keeps its listener.
	 */
	private boolean mIsPasswordModifying = false;
	private OnModifyPasswordResultListener mModifyPasswordResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaModifyPassword(int result) {
		if (false == mIsPasswordModifying) {
			return;
		}
		mIsPasswordModifying = false;
		mModifyPasswordResultListener.onResult(result);
	}
	
	public void modifyPassword(String oldPass, String newPass,
			OnModifyPasswordResultListener  resultListener) {
		if (mIsPasswordModifying) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
			return;
		}
		mIsPasswordModifying = true;
		this.mModifyPasswordResultListener = resultListener;
		long ret = nativeModifyPassword(this, oldPass, newPass);
		if (1 == ret) {
			return;
		}
		mIsPasswordModifying = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
	}
	
	private native long nativeModifyPassword(Cat110SDKActivity activity, String oldPass, String newPass);
	
	/**
	 * Mobile verification uses separate send and submit slots, in the same way as registration and
	 * password recovery.
	 */
	private boolean mIsVerifymobileSending = false;
	private OnSendVerifymobileResultListener mSendVerifymobileResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSendVerifymobile(int result, long uid, int verifyTimespanMinute, int mobileRegExpId) {
		if (false == mIsVerifymobileSending) {
			return;
		}
		mIsVerifymobileSending = false;
		mSendVerifymobileResultListener.onResult(result, uid, verifyTimespanMinute, mobileRegExpId);
	}
	
	public void sendVerifymobile(String account, String phonenumber,
			OnSendVerifymobileResultListener  resultListener) {
		if (mIsVerifymobileSending) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
			return;
		}
		mIsVerifymobileSending = true;
		this.mSendVerifymobileResultListener = resultListener;
		long ret = nativeSendVerifymobile(this, account, phonenumber);
		if (1 == ret) {
			return;
		}
		mIsVerifymobileSending = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
	}
	
	private native long nativeSendVerifymobile(Cat110SDKActivity activity, String account, String phonenumber);
	
	/**
	 * submitVerifymobile takes no phone number, only account, uid and checkcode.
	 */
	private boolean mIsVerifymobileSubmiting = false;
	private OnSubmitVerifymobileResultListener mSubmitVerifymobileResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSubmitVerifymobile(int result) {
		if (false == mIsVerifymobileSubmiting) {
			return;
		}
		mIsVerifymobileSubmiting = false;
		mSubmitVerifymobileResultListener.onResult(result);
	}
	
	public void submitVerifymobile(String account, long uid, String checkcode,
			OnSubmitVerifymobileResultListener  resultListener) {
		if (mIsVerifymobileSubmiting) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
			return;
		}
		mIsVerifymobileSubmiting = true;
		this.mSubmitVerifymobileResultListener = resultListener;
		long ret = nativeSubmitVerifymobile(this, account, uid, checkcode);
		if (1 == ret) {
			return;
		}
		mIsVerifymobileSubmiting = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
	}
	
	private native long nativeSubmitVerifymobile(Cat110SDKActivity activity,
			String account, long uid, String checkcode);
	
	/**
	 * Phone-number binding uses separate send and submit slots, in the same way as mobile
	 * verification.
	 */
	private boolean mIsPhoneNumBindSending = false;
	private OnSendPhoneNumBindResultListener mSendPhoneNumBindResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSendPhoneNumBind(int result, long uid, int verifyTimespanMinute, int mobileRegExpId) {
		if (false == mIsPhoneNumBindSending) {
			return;
		}
		mIsPhoneNumBindSending = false;
		mSendPhoneNumBindResultListener.onResult(result, uid, verifyTimespanMinute, mobileRegExpId);
	}
	
	public void sendPhoneNumBind(String account, String phonenumber,
			OnSendPhoneNumBindResultListener  resultListener) {
		if (mIsPhoneNumBindSending) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
			return;
		}
		mIsPhoneNumBindSending = true;
		this.mSendPhoneNumBindResultListener = resultListener;
		long ret = nativeSendPhoneNumBind(this, account, phonenumber);
		if (1 == ret) {
			return;
		}
		mIsPhoneNumBindSending = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, 0, 0, 0);
	}
	
	private native long nativeSendPhoneNumBind(Cat110SDKActivity activity, String account, String phonenumber);
	
	/**
	 * One bind submission may be outstanding at a time. A refused call frees the slot and reports
	 * -1 immediately.
	 */
	private boolean mIsPhoneNumBindSubmiting = false;
	private OnSubmitPhoneNumBindResultListener mSubmitPhoneNumBindResultListener = null;
	
	@SuppressWarnings("unused")
	private void javaSubmitPhoneNumBind(int result) {
		if (false == mIsPhoneNumBindSubmiting) {
			return;
		}
		mIsPhoneNumBindSubmiting = false;
		mSubmitPhoneNumBindResultListener.onResult(result);
	}
	
	public void submitPhoneNumBind(String account, long uid, String checkcode,
			OnSubmitPhoneNumBindResultListener  resultListener) {
		if (mIsPhoneNumBindSubmiting) {
			resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
			return;
		}
		mIsPhoneNumBindSubmiting = true;
		this.mSubmitPhoneNumBindResultListener = resultListener;
		long ret = nativeSubmitPhoneNumBind(this, account, uid, checkcode);
		if (1 == ret) {
			return;
		}
		mIsPhoneNumBindSubmiting = false;
		resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
	}
	
	private native long nativeSubmitPhoneNumBind(Cat110SDKActivity activity,
			String account, long uid, String checkcode);
	
	/**
	 * An unbounded first-in, first-out queue. Commands are never rejected for being busy; they
	 * wait here until the previous command's result arrives.
	 */
	private Queue<PendingCommand> mPendingCommandQueue = new LinkedList<PendingCommand>();

	private boolean mIsCommandSending = false;

	private OnSendCommandToDeviceResultListener mSendCommandResultListener = null;

	/**
	 * The flag is cleared before the listener runs. If the listener sends another command, that
	 * call adds it to the queue tail and drains from the head, so the original order is kept.
	 */
	@SuppressWarnings("unused")
	private void javaSendCommandToDeviceResult(int result) {
		if (false == mIsCommandSending) {
			return;
		}
		mIsCommandSending = false;
		mSendCommandResultListener.onResult(result);
		// Starts the next waiting command only after the current listener returns.
		consumePendingCommands();
	}

	/**
	 * Takes commands from the head until one is accepted. For example, with A, B and C queued: if
	 * A is refused, A gets -1 at once; if B is then accepted, the loop stops and C waits for B's
	 * result.
	 */
	private void consumePendingCommands() {
		while (mIsCommandSending == false && mPendingCommandQueue.isEmpty() == false) {
			PendingCommand cmd = mPendingCommandQueue.remove();
			mIsCommandSending = true;
			// The listener is switched to the dequeued command's listener before sending, so the
			// next result reaches this command's caller.
			mSendCommandResultListener = cmd.resultListener;
			long ret = nativeSendCommandToDevice(this, cmd.pid, cmd.nativeIndex, cmd.commandName, cmd.commandValue);
			if (1 == ret) {
				break;
			}
			// A refused command frees the slot and fails on its own, and the loop moves on to the
			// next command.
			mIsCommandSending = false;
			cmd.resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
		}
	}

	/**
	 * When the native side refuses, or when the queue was empty and nothing is pending, the
	 * listener may be called before this method returns.
	 */
	public void sendCommandToDevice(long pid, int nativeIndex, String commandName, String commandValue,
				OnSendCommandToDeviceResultListener resultListener) {
		PendingCommand cmd = new PendingCommand();
		cmd.pid = pid;
		cmd.nativeIndex = nativeIndex;
		cmd.commandName = commandName;
		cmd.commandValue = commandValue;
		cmd.resultListener = resultListener;
		mPendingCommandQueue.add(cmd);
		consumePendingCommands();
	}

	private native long nativeSendCommandToDevice(Cat110SDKActivity activity, long pid, int nativeIndex,
			String commandName, String commandValue);

	private boolean mIsMsgListQuering = false;
	private OnQueryMsgListResultListener mQueryMsgListResultListener = null;
	/**
	 * Reallocated for each query in consumePendingMsgListQuerys. javaAppendMsgItem fills it and
	 * javaEndMsgList hands it over.
	 */
	private MsgItem[] mMsgList = null;
	private int mMsgItemIndex = 0;

	/**
	 * Resets only the write position. The array from the current query is kept.
	 */
	@SuppressWarnings("unused")
	private void javaBeginMsgList() {
		mMsgItemIndex = 0;
	}
	
	/**
	 * Writes into the next slot of the array sized for the query. More appends than slots throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@SuppressWarnings("unused")
	private void javaAppendMsgItem( long msgId, long serverTime, long pid, long postTime, String content,
									int level, long alarmId, long readTime) {
		MsgItem item = new MsgItem();
		item.msgId = msgId;
		item.serverTime = serverTime;
		item.pid = pid;
		item.postTime = postTime;
		item.content = content;
		item.level = level;
		item.alarmId = alarmId;
		item.readTime = readTime;
		item.content = content;
		mMsgList[mMsgItemIndex] = item;
		mMsgItemIndex += 1;
	}

	/**
	 * Slots beyond the count stay null. A query for 0..9 allocates 10 slots; if 4 items arrive,
	 * the result is onResult(4, array of length 10) with slots 4 to 9 null.
	 */
	@SuppressWarnings("unused")
	private void javaEndMsgList() {
		if (false == mIsMsgListQuering) {
			return;
		}
		mIsMsgListQuering = false;
		// Called after the listener returns, like the command queue, so a query the listener
		// enqueues keeps its place behind older waiting queries.
		mQueryMsgListResultListener.onResult(mMsgItemIndex, mMsgList);
		consumePendingMsgListQuerys();
	}

	private Queue<PendingMsgListQuery> mPendingMsgQueryQueue = new LinkedList<PendingMsgListQuery>();

	private native long nativeQueryMsgList(Cat110SDKActivity activity,
			long fromIndex, long toIndex);

	/**
	 * Drains the message-query queue one request at a time, in the same way as
	 * consumePendingCommands.
	 */
	private void consumePendingMsgListQuerys() {
		while (mIsMsgListQuering == false && mPendingMsgQueryQueue.isEmpty() == false) {
			PendingMsgListQuery query = mPendingMsgQueryQueue.remove();
			// For example, fromIndex 20 and toIndex 29 give 10 slots, and 5 to 4 gives 0 slots. A
			// range ending further below its start gives a negative size and
			// NegativeArraySizeException. The array is allocated even if the native call then
			// refuses.
			mMsgList = new MsgItem[(int)(query.toIndex - query.fromIndex + 1)];
			mIsMsgListQuering = true;
			mQueryMsgListResultListener = query.resultListener;
			long ret = nativeQueryMsgList(this, query.fromIndex, query.toIndex);
			if (1 == ret) {
				break;
			}
			mIsMsgListQuering = false;
			query.resultListener.onResult(RESULT_TIMEOUT_OR_FAILED, null);
		}
	}

	/**
	 * Always queues the request. The result comes later through javaEndMsgList, or at once with -1
	 * and null if the native side refuses.
	 */
	public void queryMsgList(long fromIndex, long toIndex, OnQueryMsgListResultListener resultListener) {
		PendingMsgListQuery query = new PendingMsgListQuery();
		query.fromIndex = fromIndex;
		query.toIndex = toIndex;
		query.resultListener = resultListener;
		mPendingMsgQueryQueue.add(query);
		consumePendingMsgListQuerys();
	}

	private native void nativeQuit(Cat110SDKActivity activity);
	
	/**
	 * Each javaOn* method forwards unchanged to mEventListener and does nothing if no listener is
	 * set. Events are not stored for later delivery.
	 */
	@SuppressWarnings("unused")
	private void javaOnConnectionStatusChanged(int status, String rejectMessage, int loginStatusFlag, long value) {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onConnectionStatusChanged(status, rejectMessage, loginStatusFlag, value);
	}

	@SuppressWarnings("unused")
	private void javaOnRefreshLoginName(String loginName) {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onRefreshLoginName(loginName);
	}
	
	@SuppressWarnings("unused")
	private void javaOnRefreshDeviceList() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onRefreshDeviceList();
	}

	@SuppressWarnings("unused")
	private void javaOnRefreshMsgList() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onRefreshMsgList();
	}

	@SuppressWarnings("unused")
	private void javaOnRefreshConfigList() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onRefreshConfigList();
	}


	@SuppressWarnings("unused")
	private void javaOnRefreshMsgCount() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onRefreshMsgCount();
	}

	@SuppressWarnings("unused")
	private void javaOnRefreshConfigItem(long pid, String configName) {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onRefreshConfigItem(pid, configName);
	}

	@SuppressWarnings("unused")
	private void javaOnInitComplete() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onInitComplete();
	}

	@SuppressWarnings("unused")
	private void javaOnLocalDataPrepared() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onLocalDataPrepared();
	}

	@SuppressWarnings("unused")
	private void javaOnQuit() {
		if (null == mEventListener) {
			return;
		}
		mEventListener.onQuit();
	}

	/**
	 * Replaced by setEventListener at any time. Passing null stops all event delivery.
	 */
	private OnEventListener mEventListener = null;

	public void setEventListener(OnEventListener eventListener) {
		mEventListener = eventListener;
	}

	/**
	 * Each of oemCert, username and password must be non-null and non-empty, or
	 * IllegalArgumentException is thrown before any native call.
	 */
	public void login(String oemCert, String username, String password, String captcha) throws IllegalArgumentException {
		if (oemCert == null || oemCert.equals("")) {
			throw new IllegalArgumentException("Illegal oemCert");
		}
		if (username == null || username.equals("")) {
			throw new IllegalArgumentException("Illegal username");
		}
		if (password == null || password.equals("")) {
			throw new IllegalArgumentException("Illegal username");
		}
		// A missing captcha becomes an empty string, so the native call never receives a null
		// captcha.
		if (null == captcha) {
			captcha = "";
		}
		// No listener is passed and nothing is returned, so this method does not report the
		// outcome itself.
		nativeLogin(this, oemCert, username, password, captcha);
	}
	private native void nativeLogin(Cat110SDKActivity activity, String oemCert, String username, String password, String captcha);

	/**
	 * Only oemCert is checked. A null or empty value throws before the native call.
	 */
	public void loginAsGuest(String oemCert) throws IllegalArgumentException {
		if (oemCert == null || oemCert.equals("")) {
			throw new IllegalArgumentException("Illegal oemCert");
		}
		nativeLoginAsGuest(this, oemCert);
	}

	private native void nativeLoginAsGuest(Cat110SDKActivity activity, String oemCert);
		
	/**
	 * Passes straight to the native side. Java state such as queues, busy flags and cached lists
	 * is left unchanged.
	 */
	public void quit() {
		nativeQuit(this);
	}

	/**
	 * Config entries in first-seen order. mConfigMap points into this list, so the two collections
	 * must always be cleared and filled together.
	 */
	private List<Config> mConfigList = new ArrayList<Config>();
	// key: pid + "'" + configName, value: index into mConfigList
	private Map<String, Integer> mConfigMap = new HashMap<String, Integer>();

	/**
	 * Clears both collections, so each begin/append/end sequence replaces the whole cache instead
	 * of merging into it.
	 */
	@SuppressWarnings("unused")
	private void javaBeginConfigList() {
		Log.i(TAG, "javaBeginConfigList");
		mConfigList.clear();
		mConfigMap.clear();
	}

	@SuppressWarnings("unused")
	private void javaAppendConfig(long pid, String configName, String configValue) {
		Log.i(TAG, "javaAppendConfig pid:" + pid + " configName:" + configName + " configValue:" + configValue);
		// The pid is all digits, with a possible minus sign, so the first apostrophe always
		// separates it from the name. For example, pid 42 and name "volume" give "42'volume".
		String key = pid + "'" + configName;
		Integer index = mConfigMap.get(key);
		if (null == index) {
			Config config = new Config();
			config.pid = pid;
			config.configName = configName;
			config.configValue = configValue;
			int insertPosition = mConfigList.size();
			mConfigMap.put(key, Integer.valueOf(insertPosition));
			mConfigList.add(config);
		} else {
			// A repeated pair keeps its original position and only takes the newer value.
			mConfigList.get(index.intValue()).configValue = configValue;
		}
	}

	/**
	 * Appended entries are readable as soon as each javaAppendConfig returns; this end marker only
	 * logs.
	 */
	@SuppressWarnings("unused")
	private void javaEndConfigList() {
		Log.i(TAG, "javaEndConfigList");
	}

	public int getConfigCount() {
		return mConfigList.size();
	}

	/**
	 * Returns the stored Config object itself, so a later append for the same pair changes its
	 * configValue. An index outside 0..getConfigCount()-1 throws IndexOutOfBoundsException.
	 */
	public Config getConfigItem(int configIndex) {
		return mConfigList.get(configIndex);
	}

	/**
	 * Returns "" for an unknown pair, so callers cannot distinguish a missing entry from one
	 * stored with an empty value.
	 */
	public String findConfigValue(long pid, String configName) {
		String key = pid + "'" + configName;
		Integer configIndex = mConfigMap.get(key);
		if (null == configIndex) {
			return "";
		}
		return mConfigList.get(configIndex.intValue()).configValue;
	}

	private boolean mIsConfigUpdating = false;
	private OnSimpleResultListener mUpdateConfigResultListener = null;

	/**
	 * Passes only the result code on. The cached config list changes only through
	 * javaAppendConfig, not through this callback.
	 */
	@SuppressWarnings("unused")
	private void javaUpdateConfigResult(int result) {
		if (false == mIsConfigUpdating) {
			return;
		}
		mIsConfigUpdating = false;
		mUpdateConfigResultListener.onResult(result);
		consumePendingConfigUpdates();
	}

	private Queue<PendingConfigUpdate> mPendingConfigUpdateQueue = new LinkedList<PendingConfigUpdate>();

	private native long nativeUpdateConfig(Cat110SDKActivity activity, long pid, String configName, String configValue);

	/**
	 * Sends queued config updates one at a time: it stops at the first accepted update and fails
	 * each refused update immediately.
	 */
	private void consumePendingConfigUpdates() {
		while (mIsConfigUpdating == false && mPendingConfigUpdateQueue.isEmpty() == false) {
			PendingConfigUpdate update = mPendingConfigUpdateQueue.remove();
			mIsConfigUpdating = true;
			mUpdateConfigResultListener = update.resultListener;
			long ret = nativeUpdateConfig(this, update.pid, update.configName, update.configValue);
			if (1 == ret) {
				break;
			}
			mIsConfigUpdating = false;
			update.resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
		}
	}

	/**
	 * Always queues. Updates wait behind any update whose result has not yet arrived.
	 */
	public void updateConfig(long pid, String configName, String configValue, OnSimpleResultListener resultListener) {
		PendingConfigUpdate update = new PendingConfigUpdate();
		update.pid = pid;
		update.configName = configName;
		update.configValue = configValue;
		update.resultListener = resultListener;
		mPendingConfigUpdateQueue.add(update);
		consumePendingConfigUpdates();
	}

	private boolean mIsBindDeleting = false;
	private OnSimpleResultListener mDeleteBindResultListener = null;

	/**
	 * The log line comes before the busy check, so results that are ignored are logged too.
	 */
	@SuppressWarnings("unused")
	private void javaDeleteBindResult(int result) {
		Log.i(TAG, "javaDeleteBindResult");
		if (false == mIsBindDeleting) {
			return;
		}
		mIsBindDeleting = false;
		mDeleteBindResultListener.onResult(result);
		consumePendingBindDeletes();
	}

	private Queue<PendingBindDelete> mPendingBindDeleteQueue = new LinkedList<PendingBindDelete>();

	private native long nativeDeleteBind(Cat110SDKActivity activity, long pid, int nativeIndex);

	/**
	 * Same draining rules as the command queue, with log lines marking the accepted path and the
	 * refused path.
	 */
	private void consumePendingBindDeletes() {
		while (mIsBindDeleting == false && mPendingBindDeleteQueue.isEmpty() == false) {
			PendingBindDelete bindDelete = mPendingBindDeleteQueue.remove();
			mIsBindDeleting = true;
			mDeleteBindResultListener = bindDelete.resultListener;
			Log.i(TAG, "consumePendingBindDeletes enter nativeDeleteBind");
			long ret = nativeDeleteBind(this, bindDelete.pid, bindDelete.nativeIndex);
			if (1 == ret) {
				Log.i(TAG, "consumePendingBindDeletes 1 == nativeDeleteBind");
				break;
			}
			Log.i(TAG, "consumePendingBindDeletes enter failed");
			mIsBindDeleting = false;
			bindDelete.resultListener.onResult(RESULT_TIMEOUT_OR_FAILED);
		}
	}

	/**
	 * Always queues. The result comes through javaDeleteBindResult, or at once with -1 if the
	 * native side refuses.
	 */
	public void deleteBind(long pid, int nativeIndex, OnSimpleResultListener resultListener) {
		PendingBindDelete bindDelete = new PendingBindDelete();
		bindDelete.pid = pid;
		bindDelete.nativeIndex = nativeIndex;
		bindDelete.resultListener = resultListener;
		mPendingBindDeleteQueue.add(bindDelete);
		consumePendingBindDeletes();
	}

	/**
	 * Refilled from scratch by each javaBeginDeviceList sequence.
	 */
	private List<Device> mDeviceList = new ArrayList<Device>();

	@SuppressWarnings("unused")
	private void javaBeginDeviceList() {
		Log.i(TAG, "javaBeginDeviceList");
		mDeviceList.clear();
	}

	/**
	 * Devices are kept in arrival order with no duplicate check; the same pid and nativeIndex can
	 * appear twice in one refresh.
	 */
	@SuppressWarnings("unused")
	private void javaAppendDevice(long pid, int nativeIndex,
			int internalHardwareType, int externalProductType, int colorType) {
		Log.i(TAG, "javaAppendDevice pid:" + pid + " nativeIndex:" + nativeIndex
				+ " internalHardwareType:" + internalHardwareType
				+ " externalProductType:" + externalProductType
				+ " colorType:" + colorType);
		Device device = new Device();
		device.pid = pid;
		device.nativeIndex = nativeIndex;
		device.internalHardwareType = internalHardwareType;
		device.externalProductType = externalProductType;
		device.colorType = colorType;
		mDeviceList.add(device);
	}

	@SuppressWarnings("unused")
	private void javaEndDeviceList() {
		Log.i(TAG, "javaEndDeviceList");
	}

	public int getDeviceCount() {
		return mDeviceList.size();
	}

	/**
	 * Returns the stored Device object. An out-of-range index throws IndexOutOfBoundsException.
	 */
	public Device getDeviceItem(int deviceIndex) {
		return mDeviceList.get(deviceIndex);
	}

	/**
	 * Set from startBind until javaBindResult or stopBind. Bind callbacks that arrive while it is
	 * clear are dropped.
	 */
	private boolean mIsBinding = false;
	private OnBindStatusListener mBindStatusListener = null;

	/**
	 * Does not change the flag; countdown ticks can arrive any number of times during a bind.
	 */
	@SuppressWarnings("unused")
	private void javaBindCountdown(int seconds) {
		if (false == mIsBinding) {
			return;
		}
		mBindStatusListener.onCountdown(seconds);
	}

	@SuppressWarnings("unused")
	private void javaDeviceConnectedWithRouter() {
		if (false == mIsBinding) {
			return;
		}
		mBindStatusListener.onDeviceConnectedWithRouter();
	}

	/**
	 * Clears the flag before notifying, so the listener can start a new bind from inside
	 * onBindResult.
	 */
	@SuppressWarnings("unused")
	private void javaBindResult(int result) {
		if (false == mIsBinding) {
			return;
		}
		mIsBinding = false;
		mBindStatusListener.onBindResult(result);
	}

	private native void nativeStopBind(Cat110SDKActivity activity);

	/**
	 * Does nothing if no bind is running. No onBindResult is sent for a stopped bind, and
	 * callbacks that arrive after this returns are dropped because the flag is clear.
	 */
	public void stopBind() {
		if (false == mIsBinding) {
			return;
		}
		this.nativeStopBind(this);
		mIsBinding = false;
	}

	private native long nativeStartBind(Cat110SDKActivity activity, String ssid, String password);

	/**
	 * If a bind is already running, the new listener gets -1 at once while the earlier bind keeps
	 * its own listener. A native refusal also falls through to the -1 report at the end.
	 */
	public void startBind(String ssid, String password, OnBindStatusListener listener) {
		if (mIsBinding == false) {
			mIsBinding = true;
			mBindStatusListener = listener;
			long ret = nativeStartBind(this, ssid, password);
			if (1 == ret) {
				return;
			}
			// Frees the slot after a refused start, so the next startBind can try again.
			mIsBinding = false;
		}
		listener.onBindResult(RESULT_TIMEOUT_OR_FAILED);
	}

}
