/*
 * Stand-in for Android-Error-Reporter (de.quist.app.errorreporter, a jar that no registry serves):
 * register() catches the app's uncaught exceptions and hands each on to the handler that was there
 * before. The real library posts them to a crash endpoint, which is outside, so nothing is kept.
 */
package de.quist.app.errorreporter;

import android.content.Context;

public final class ExceptionReporter implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previous;

	private ExceptionReporter(Thread.UncaughtExceptionHandler previous) {
		this.previous = previous;
	}

	/** Catches this app's uncaught exceptions from now on (in place of an earlier registration). */
	public static ExceptionReporter register(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current instanceof ExceptionReporter) {
			current = ((ExceptionReporter) current).previous;
		}
		ExceptionReporter reporter = new ExceptionReporter(current);
		Thread.setDefaultUncaughtExceptionHandler(reporter);
		return reporter;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		if (previous != null) {
			previous.uncaughtException(thread, e);
		}
	}
}
