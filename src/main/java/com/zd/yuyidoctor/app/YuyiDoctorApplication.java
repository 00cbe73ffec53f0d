/*
 * Application that on creation starts the init service, applies display setup, builds the
 * dependency component, sets up Bugly and starts the save queue. It also watches call state: after
 * startCallListener, a call that goes off hook and then idle runs checkFollowUp, which polls the
 * call status through the profile repository and, on a positive answer with status 2 or 3, opens
 * the follow-up input screen. The doctor and profile fields must be set, for example through
 * AppStateSetters, before checkFollowUp runs.
 */
package com.zd.yuyidoctor.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di2.AppModule;
import app.di2.GsonModule;
import app.di2.NetworkModule;
import app.data.repository.patient.CallStatusRepository;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.net.Result;
import com.zd.yuyidoctor.app.util.DisplayUtils;
import com.zd.yuyidoctor.mvp.view.activity.patient.FollowUpInputActivity;
import com.zd.yuyidoctor.mvp.view.service.AppInitService;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class YuyiDoctorApplication extends Application {
	private Disposable followUpDisposable;
	private CallStateListener phoneStateListener;
	private boolean listening = false;

	public static AppComponent getComponent() {
		return component;
	}

	/**
	 * Set in initComponent; getComponent returns null before onCreate has run.
	 */
	private static AppComponent component;

	Doctor doctor;

	CallStatusRepository profile;

	/**
	 * Reads the first line of the process's cmdline file; trim also strips trailing NUL
	 * characters. Returns null if the file cannot be read or is empty.
	 */
	private String readProcessName(int pid) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * initComponent must precede any queued save, because the save queue's callback gets its
	 * context through getComponent.
	 */
	private void initialize() {
		AppInitService.start(this);
		new b.a.a.a_2(this, DisplayUtils.designWidth).a();
		initComponent();
		initBugly();
		AsyncSaveQueue.startThread();
	}

	private void initBugly() {
		Context context = getApplicationContext();

		// 设置是否为上报进程
		BuglyStrategy strategy = new BuglyStrategy();
		String processName = readProcessName(android.os.Process.myPid());
		// Only the process whose name equals the package name reports; a secondary process named
		// like "<package>:remote" does not, and if the name cannot be read the process reports
		// anyway.
		boolean uploadProcess = processName == null || processName.equals(context.getPackageName());
		strategy.setUploadProcess(uploadProcess);

		// 初始化Bugly
		Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
	}

	private void initComponent() {
		AppComponentImpl.Builder builder = AppComponentImpl.builder();
		builder.appModule(new AppModule(this));
		builder.configModule(new GsonModule());
		builder.netModule(new NetworkModule());
		component = builder.build();
		component.inject(this);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so classes in secondary dex files can
		// load.
		android.support.multidex.MultiDex.install(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		b.a.a.a_2.a(getApplicationContext(), DisplayUtils.designWidth);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}


	@Override
	public void onTerminate() {
		// Cancels a call-status poll still running from checkFollowUp.
		if (followUpDisposable != null && !followUpDisposable.isDisposed()) {
			followUpDisposable.dispose();
		}
		super.onTerminate();
	}

	private static class CallStateListener extends PhoneStateListener {
		String phoneNumber;
		/**
		 * -1 means no state seen since creation or the last reset.
		 */
		int lastCallState = -1;
		WeakReference<YuyiDoctorApplication> appRef;

		public CallStateListener(YuyiDoctorApplication app, String number) {
			appRef = new WeakReference<>(app);
			phoneNumber = number;
		}

		/**
		 * Called when listening restarts, so an OFFHOOK left from an earlier session cannot
		 * trigger a check on the first IDLE.
		 */
		void resetState() {
			lastCallState = -1;
		}

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			// Events whose incomingNumber differs from this fixed string are ignored; OFFHOOK and IDLE
			// come without a number.
			if (!TextUtils.isEmpty(incomingNumber) && !incomingNumber.equals("000000000000")) { return; }
			// Example: RINGING, OFFHOOK, IDLE runs the check; RINGING then IDLE, a call never
			// picked up, does not, since lastCallState is still RINGING.
			switch (state) {
			case TelephonyManager.CALL_STATE_RINGING:
				lastCallState = TelephonyManager.CALL_STATE_RINGING;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				lastCallState = TelephonyManager.CALL_STATE_OFFHOOK;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
				// a call that was picked up has just ended
				if (lastCallState == TelephonyManager.CALL_STATE_OFFHOOK) {
					YuyiDoctorApplication app = appRef.get();
					if (app != null) {
						app.checkFollowUp(phoneNumber);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Does nothing while already listening. A later call after stopping reuses the existing
	 * listener and gives it the new number.
	 */
	public void startCallListener(String phoneNumber) {
		if (!listening) {
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

			if (phoneStateListener == null) {
				phoneStateListener = new CallStateListener(this, phoneNumber);
			} else {
				phoneStateListener.resetState();
				phoneStateListener.phoneNumber = phoneNumber;
			}

			// listening stays false if the telephony service is unavailable, so a later call tries
			// again.
			if (tm != null) {
				tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
				listening = true;
			}
		}
	}

	public void stopCallListener() {
		if (listening) {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// If the service is missing, listening stays true.
			if (tm != null) {
				tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
				listening = false;
			}

		}
	}

	public void checkFollowUp(final String phone) {
		// Throws NullPointerException if profile or doctor has not been set.
		followUpDisposable = profile.pollCallStatus(phone, doctor.getUid())
				.subscribe(new Consumer<Result<Boolean>>() {
					@Override
					public void accept(Result<Boolean> result) {
						Log.e("checkFollowUpStatus",
								result.isSuccessful() ? "success" : "false");
						if (result.isSuccessful()) {
							// Any successful answer stops call listening, whether or not the input
							// screen opens.
							stopCallListener();
							Boolean followUp = result.getData();
							// The first extra value is unboxed to int; the screen opens only when
							// followUp is true and that status is 2 or 3.
							int status = (int) result.getExtra()[0];
							Log.e("checkFollowUpStatus",
									(followUp ? "success" : "fail") + ", " + status);
							if (followUp && (status == 2 | status == 3)) {
								Intent intent = new Intent(getApplicationContext(),
										FollowUpInputActivity.class);
								intent.putExtra("patientId", phone);
								intent.setFlags(
										Intent.FLAG_ACTIVITY_NEW_TASK); // started from the application context
								startActivity(intent);
							}
						} else {
							// -1 matches Result.ERROR_CODE, the code given to results built from a
							// throwable.
							if (result.getCode() == -1) {
								Log.e("checkFollowUpStatus", result.getThrowable().getMessage());
							}
						}
					}
				});
	}
}
