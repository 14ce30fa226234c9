/*
 * Serves two roles. An instance from getAppExceptionHandler handles uncaught exceptions: it builds
 * a text crash report and starts CrashReportThread, whose dialog ends the process after the report
 * is emailed or uploaded, and it passes anything it can't handle to the earlier default handler.
 * An instance from the static factories is an Exception carrying a type constant and a code. It
 * appends an error log when built, and makeToast picks a message by its type.
 */
package com.sytelin.mobileclient.crashreport;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.sytelin.mobileclient.MainApplication;
import com.sytelin.mobileclient.R;
import com.sytelin.mobileclient.db.dao.localdb.LocalDbManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.http.HttpException;

public class AppExceptionHandler extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = -6046017819523282026L;

	/* 定义异常类型 */
	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_SOCKET = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;
	public final static byte TYPE_XML = 0x05;
	public final static byte TYPE_IO = 0x06;
	public final static byte TYPE_RUN = 0x07;
	
	/**
	 * Captured at construction; uncaughtException falls back to it only when handleException
	 * returns false.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

	private byte type;
	/**
	 * Only http(int) sets code; every other factory passes 0.
	 */
	private int code;
	/**
	 * Always true, so every factory-made instance appends to the error log.
	 */
	private static final boolean Debug = true;// 是否保存错误日志
	
	private AppExceptionHandler() {
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	private AppExceptionHandler(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
		if (Debug) {
			/* 保存错误报告文件 */
			saveErrorLog(excp);
		}
	}
	
	/**
	 * 获取APP异常崩溃处理对象
	 */
	public static AppExceptionHandler getAppExceptionHandler() {
		// Each call returns a new instance that records whatever default handler is installed at
		// that moment.
		return new AppExceptionHandler();
	}
	
	/**
	 * 获取崩溃报告内容
	 */
	private String getCrashReport(int versionCode, String versionName, Context context, Throwable ex) {
		// With versionName "1.0" and versionCode 3 the first line is "Version: 1.0(3)". Only ex's
		// own stack frames follow, one per line, and context is not used.
		StringBuffer exceptionStr = new StringBuffer();
		exceptionStr.append("Version: " + versionName + "(" + versionCode + ")" + "\n");
		exceptionStr.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")" + "\n");
		exceptionStr.append("Exception: " + ex.getMessage() + "\n");
		StackTraceElement[] elements = ex.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			exceptionStr.append(elements[i].toString() + "\n");
		}
		return exceptionStr.toString();
	}

	/**
	 * 处理App异常崩溃
	 */
	private boolean handleException(Throwable ex) {
		boolean processFlag = false;
		// Returning false in either early case lets uncaughtException hand the throwable to
		// mDefaultHandler.
		if (ex == null) {
			return processFlag;
		}
		final Context context = ActivityStack.getInstance().currentContext();
		if(null == context){
			return processFlag;
		}
		
		MainApplication mainApplication = (MainApplication) context
				.getApplicationContext();
		PackageInfo info = mainApplication.getPackageInfo2();
		final String versionName = info.versionName;
		final int versionCode = info.versionCode;
		final String crashReport = getCrashReport(versionCode, versionName, context, ex);

		// The report is built on the crashing thread, then shown from a new thread with its own
		// Looper. Returning true keeps the default handler from running.
		CrashReportThread crt = new CrashReportThread(this, versionCode, versionName, context, crashReport);
		crt.start();
		processFlag = true;
		return processFlag;
	}
	
	public static AppExceptionHandler http(int code) {
		// The null exception makes saveErrorLog write the status code instead of a stack trace:
		// http(500) logs "HTTP status code: 500".
		return new AppExceptionHandler(TYPE_HTTP_CODE, code, null);
	}
	
	public static AppExceptionHandler http(Exception e) {
		return new AppExceptionHandler(TYPE_HTTP_ERROR, 0, e);
	}
	
	public static AppExceptionHandler io(Exception e) {
		// The network checks come first because UnknownHostException and ConnectException are
		// themselves IOExceptions. Exceptions that are not IO become TYPE_RUN.
		if(e instanceof UnknownHostException || e instanceof ConnectException){
			return new AppExceptionHandler(TYPE_NETWORK, 0, e);
		}
		else if(e instanceof IOException){
			return new AppExceptionHandler(TYPE_IO, 0, e);
		}
		return run(e);
	}
	
	public static AppExceptionHandler network(Exception e) {
		// ConnectException is a SocketException, so testing it here first keeps it TYPE_NETWORK
		// rather than TYPE_SOCKET. Anything unmatched is treated as an HTTP error.
		if(e instanceof UnknownHostException || e instanceof ConnectException){
			return new AppExceptionHandler(TYPE_NETWORK, 0, e);
		}
		else if(e instanceof HttpException){
			return http(e);
		}
		else if(e instanceof SocketException){
			return socket(e);
		}
		return http(e);
	}
	
	public static AppExceptionHandler run(Exception e) {
		return new AppExceptionHandler(TYPE_RUN, 0, e);
	}
	
	public static AppExceptionHandler socket(Exception e) {
		return new AppExceptionHandler(TYPE_SOCKET, 0, e);
	}

	public static AppExceptionHandler xml(Exception e) {
		return new AppExceptionHandler(TYPE_XML, 0, e);
	}

	public int getCode(){
		return this.code;
	}

	public int getType(){
		return this.type;
	}
	
	/**
	 * 通过Toast来显示异常信息
	 */
	public void makeToast(Context context) {
		// Types outside the seven constants show no toast, for example the 0 held by an instance
		// from getAppExceptionHandler.
		switch (this.getType()) {
		case TYPE_HTTP_CODE:
			Toast.makeText(context,
					context.getString(R.string.ACCESS_DATA_ERROR, this.getCode()),
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_ERROR:
			Toast.makeText(context, R.string.HTTP_EXCEPTION,
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_XML:
			Toast.makeText(context, R.string.XML_PARSE_FAILED,
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_IO:
			Toast.makeText(context, R.string.IO_EXCEPTION,
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NETWORK:
			Toast.makeText(context, R.string.NETWORK_NOT_CONNECTED,
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_RUN:
			Toast.makeText(context, R.string.INTERNAL_ERROR,
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_SOCKET:
			Toast.makeText(context, R.string.SOCKET_EXCEPTION,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	/**
	 * 保存异常日志
	 */
	public void saveErrorLog(Exception excp) {
		String errorlog = "";
		FileWriter fw = null;
        PrintWriter pw = null;
		try {
			String savePath = "";
			// 判断是否挂载了SD卡
			String storageState = Environment.getExternalStorageState();
			if (storageState.equals(Environment.MEDIA_MOUNTED)) {
				savePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/hnmcc/Log/";
				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				errorlog = savePath + "errorlog.txt";
			}
			// 没有挂载SD卡，无法写文件
			if ("".equals(errorlog)) {
				return;
			}
			File logFile = new File(errorlog);
			if (!logFile.exists()) {
				logFile.createNewFile();
			}
			// Each call appends one block: a dashed line with the local time, then the stack trace
			// or the HTTP status code.
			fw = new FileWriter(logFile, true);// 以追加的方式写文件
			pw = new PrintWriter(fw);
			pw.println("--------------------" + (new Date().toLocaleString())
					+ "---------------------");
			if (excp != null) {
				excp.printStackTrace(pw);
			} else {
				pw.println("HTTP status code: " + this.code);
			}
			pw.close();
			fw.close();
		} catch (Exception e) {
			// Failures are printed and swallowed, so building an exception never throws from here.
			// The finally block closes whichever writers were opened if an error skipped the
			// closes above.
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					
				}
			}
		}
	}
	
	/**
	 * 发送App异常崩溃报告到服务器关闭程序
	 */
	public void sendAppCrashReport(int versionCode, String versionName, final Context context, final String crashReport) {
		try {
			// Local database rows are cleared before the dialog appears; a failure here is printed
			// and the dialog is still shown.
			LocalDbManager.getInstance().getDao().deleteAll();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The calling thread needs a Looper, which CrashReportThread prepares. The dialog can't be
		// cancelled, so the user must pick a button, and both buttons end the process.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(R.string.app_error);
		builder.setMessage(R.string.app_error_message);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.submit_report, new ReportEmailListener(this, versionName, crashReport, context));
		// The positive button emails the report; the negative button uploads it to the server.
		builder.setNegativeButton(R.string.cancel, new SendReportListener(this, crashReport, context));
		builder.show();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		if(!handleException(ex) && mDefaultHandler != null) {
			// return true 表示已处理
			// 如果自定义错误处理收不到自定义处理部分的代码，则交给系统系统发出错误对话框
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

}
