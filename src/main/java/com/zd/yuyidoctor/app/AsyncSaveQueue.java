/*
 * Saves Doctor and QR code objects off the calling thread: enqueue posts a message to a handler
 * bound to one background HandlerThread, whose callback stores the object through
 * ObjectPreference. startThread must run before the first enqueue, because the handler is built
 * lazily from that thread's looper.
 */
package com.zd.yuyidoctor.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zd.repository.entity.doctor.Doctor;
import com.zd.repository.entity.other.QRCodeEntity;
import com.zd.repository.sp.ObjectPreference;

public class AsyncSaveQueue {
	private static Handler handler;
	private static QueueThread thread;

	/**
	 * Code 0xff00 saves msg.obj as a Doctor and 0xff01 as a QRCodeEntity; other codes are dropped,
	 * and an object of the wrong type for its code throws ClassCastException on the background
	 * thread.
	 */
	private static Handler.Callback callback = msg -> {
		Context context = YuyiDoctorApplication.getComponent().getApplication().getApplicationContext();
		switch (msg.what) {
		case 0xff00:
			Doctor doctor = (Doctor) msg.obj;
			ObjectPreference.saveObject(context, doctor);
			break;
		case 0xff01:
			QRCodeEntity qrcode = (QRCodeEntity) msg.obj;
			ObjectPreference.saveObject(context, qrcode);
			break;
		}
		return true;
	};

	private static class QueueThread extends HandlerThread {
		public QueueThread(String name) {
			super(name);
		}

		@Override
		public void run() {
			super.run();
		}
	}

	private static Handler getHandler() {
		if (handler == null) {
			synchronized (AsyncSaveQueue.class) {
				if (handler == null) {
					// getLooper blocks until the started thread has prepared its looper.
					handler = new Handler(thread.getLooper(),
							callback);
				}
			}
		}
		return handler;
	}

	/**
	 * 必须在application中调用
	 */
	public static void startThread() {
		if (thread == null) {
			synchronized (AsyncSaveQueue.class) {
				if (thread == null) {
					thread = new QueueThread("AsynTranscationQueueTask");
					thread.start();
				}
			}
		}
	}

	/**
	 * 异步执行对象序列化存储
	 *
	 * @param what   编码
	 * @param target 存储的对象
	 */
	public static void enqueue(int what, Object target) {
		Message message = getHandler().obtainMessage();
		message.what = what;
		message.obj = target;
		getHandler().sendMessage(message);
	}
}
