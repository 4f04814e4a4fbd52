/*
 * Stand-in for Android-Error-Reporter (de.quist.app.errorreporter, a jar that no registry serves):
 * register() catches the app's uncaught exceptions, writes each as a report file in the app's files
 * folder (error-reports/<time>.txt: the thread, the phone model and the stack trace) and hands the
 * exception on to the handler that was there before. The real library then posts the reports to
 * the crash endpoint that the manifest names; that endpoint is outside and this manifest names
 * none, so the reports stay on the phone.
 */
package de.quist.app.errorreporter;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final File dir;
	private final Thread.UncaughtExceptionHandler previous;

	private ExceptionReporter(Context context, Thread.UncaughtExceptionHandler previous) {
		this.dir = new File(context.getFilesDir(), "error-reports");
		this.previous = previous;
	}

	/** Catches this app's uncaught exceptions from now on (in place of an earlier registration). */
	public static ExceptionReporter register(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof ExceptionReporter) {
			current = ((ExceptionReporter) current).previous;
		}
		ExceptionReporter reporter = new ExceptionReporter(context.getApplicationContext(), current);
		Thread.setDefaultUncaughtExceptionHandler(reporter);
		return reporter;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		dir.mkdirs();
		try (PrintStream out = new PrintStream(new FileOutputStream(new File(dir, System.currentTimeMillis() + ".txt")))) {
			out.println("thread: " + thread.getName());
			out.println("device: " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ")");
			e.printStackTrace(out);
		} catch (IOException io) {
			// no room to keep the report
		}
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
