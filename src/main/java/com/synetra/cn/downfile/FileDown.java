/*
 * Downloads a URL over HTTP into a local file and reports to a DownFileBack on the main thread.
 * StartDown runs the blocking transfer on the caller's thread and posts Messages to a MainHandle.
 * MainHandle dispatches each message to the callback by its what code. A run posts progress
 * messages as bytes arrive and then one finish message, or an error message as soon as anything
 * fails.
 */
package com.synetra.cn.downfile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.synetra.cn.inter.DownFileBack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDown {

	/**
	 * Message what codes shared by StartDown and MainHandle.handleMessage; both sides must use the
	 * same values.
	 */
	private static int STATE_PROGRESS = 0;
	private static int STATE_ERROR = 1;
	private static int STATE_FINISH = 2;

	/**
	 * Bound to the main looper, so the callbacks run on the UI thread even though StartDown runs
	 * on another thread.
	 */
	class MainHandle extends Handler {

		DownFileBack mBack;

		public MainHandle(DownFileBack back) {
			super(Looper.getMainLooper());
			this.mBack = back;
		}

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == STATE_PROGRESS) {
				DownInfo info = (DownInfo) msg.obj;
				mBack.onDownLoad(info.maxLen, info.currProgress);
			} else if (msg.what == STATE_ERROR) {
				mBack.onError((Exception) msg.obj);
			} else if (msg.what == STATE_FINISH) {
				mBack.onFinish();
			}

		}
	}

	public void StartDown(final String path, final DownFileBack back,
			final String filePath) {
		InputStream is = null;
		OutputStream os = null;

		Handler handler = new MainHandle(back);

		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect phase is limited to 5000 ms; reads have no timeout set here.
			conn.setConnectTimeout(5000);

			int conCode = conn.getResponseCode();

			// A non-200 reply posts one error and returns, and the finally block then runs with
			// both streams still null.
			if (conCode != HttpURLConnection.HTTP_OK) {
				System.out.println("响应出错!" + conCode);
				
				Message msg = new Message();
				msg.obj = new Exception("服务器返回错误:" + conCode);
				msg.what = STATE_ERROR;
				
				handler.sendMessage(msg);
				
				return;
			}

			// HttpURLConnection returns -1 when the length is unknown, and that -1 is then passed
			// on as maxLen.
			int contentLength = conn.getContentLength();

			os = new FileOutputStream(filePath);
			is = conn.getInputStream();

			byte[] buffer = new byte[2048];

			long currentProgress = 0;
			int readLen = 0;

			// Each read returns at most 2048 bytes. For a 5000-byte body with full reads, the
			// progress values are 2048, 4096 and 5000, followed by finish.
			while ((readLen = is.read(buffer)) != -1) {
				os.write(buffer, 0, readLen);
				currentProgress += readLen;

				// Each message gets its own DownInfo because the main thread reads it later, and a
				// shared object could be overwritten before then.
				DownInfo info = new DownInfo();

				Message msg = new Message();

				msg.what = STATE_PROGRESS;
				info.maxLen = contentLength;
				info.currProgress = currentProgress;
				msg.obj = info;

				handler.sendMessage(msg);
			}

			Message msg = new Message();
			msg.what = STATE_FINISH;
			handler.sendMessage(msg);

		} catch (Exception e) {
			// Any failure, including a malformed URL or an I/O error mid-stream, is posted as an
			// error, and bytes already written stay in the file.
			e.printStackTrace();

			Message msg = new Message();
			msg.obj = e;
			msg.what = STATE_ERROR;

			handler.sendMessage(msg);

		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
