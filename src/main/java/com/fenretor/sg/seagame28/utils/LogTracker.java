/*
 * Appends plain-text log entries to a file in the external storage root: session banners with
 * device details, arbitrary messages and exception stack traces. Every write goes through
 * writeLogToFile, which is synchronized on the class and opens, appends to and closes the file on
 * each call, so writes made through this class don't interleave. deleteLogFile removes the file,
 * and the next write creates it again.
 */
package com.fenretor.sg.seagame28.utils;

import android.os.Build;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

public final class LogTracker {

	private static final String APP_NAME			= "App Name";
	private static final String LOG_FILE_NAME		= "SEAG.html";
	private static final File LOG_FILE_PATH 		= Environment.getExternalStorageDirectory();
	

	/**
	 * Exceptions are swallowed and the result of delete isn't checked, so the method reports
	 * nothing either way.
	 */
	public static void deleteLogFile() {
		try {
			File ff = new File(LOG_FILE_PATH, LOG_FILE_NAME);
			if (ff.exists())
				ff.delete();
		} catch (Exception e) {
		}
	}

	public static void startUsingApp() {
		StringBuilder sb = new StringBuilder();
		sb.append("\n\n========================================\n");
		sb.append("\nStart use App Name App at :" + (new Date()).toString());
		sb.append("\nOS Version   :" + System.getProperty("os.version"));
		sb.append("\nSDK Version  : " + Build.VERSION.SDK_INT);
		sb.append("\nVersion Code :" + Build.VERSION.CODENAME);
		sb.append("\nDevice Name  :" + Build.DEVICE);
		sb.append("\nModel        :" + Build.MODEL);
		sb.append("\nProduct      :" + Build.PRODUCT);
		sb.append("\nManufacTurer :" + Build.MANUFACTURER);
		// getRadioVersion is used from API 14; older versions read the Build.RADIO field.
		if (Build.VERSION.SDK_INT >= 14) {
			sb.append("\nRadio Code :" + Build.getRadioVersion());
		} else {
			sb.append("\nRadio Code :" + Build.RADIO);
		}
		sb.append("\nBrand Code :" + Build.BRAND);
		sb.append("\njava.vm.version :" + System.getProperty("java.vm.version"));
		sb.append("\nos.arch :" + System.getProperty("os.arch"));
		sb.append("\n========================================");
		LogTracker.writeLogToFile(sb.toString());
	}

	public static void stopUsingApp() {
		String s = "\nStop use App Name App at :" + (new Date()).toString();
		LogTracker.writeLogToFile("\n========================================" + s + "\n========================================");

	}
	
	
	public synchronized static void writeLogToFile(String log) {
	    File logFile = new File(LOG_FILE_PATH, LOG_FILE_NAME);
		if (!logFile.exists()) {
			try {
				logFile.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				
			}
		}
		PrintWriter pw = null;
		try {
			// Append mode keeps earlier entries, and println ends each entry with a line
			// separator.
			pw = new PrintWriter(new BufferedWriter(new FileWriter(logFile,
					true)));
			pw.println(log);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Flush and close run even when println fails, so the file handle is released on every
			// path that opened it.
			if (pw != null) {
				pw.flush();
				pw.close();
			}
		}

	}

	/**
	 * A null throwable is logged as a fixed message instead, since getStackTrace calls
	 * printStackTrace on its argument.
	 */
	public synchronized static void writeExceptionLogToFile(Throwable pException) {
		if (pException == null) {
			LogTracker.writeLogToFile("Exception is null , can't printStackTrace");
		} else {
			LogTracker.writeLogToFile(getStackTrace(pException));
		}
	}

	public static String getStackTrace(final Throwable throwable) {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		throwable.printStackTrace(pw);
		return sw.toString();
	}
	
}
