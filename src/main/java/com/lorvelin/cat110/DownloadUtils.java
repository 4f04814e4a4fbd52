package com.lorvelin.cat110;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/** Downloads a file over HTTP, telling its listener the progress. */
public class DownloadUtils {

	public interface DownloadListener {
		/** The share downloaded so far, 0-100; told each time it grows. */
		void downloading(int progress);

		/** The whole file is in dest. */
		void downloaded();
	}

	/**
	 * GETs url into dest. With append, a file already begun in dest is continued (a Range request)
	 * instead of started over. Throws when the server does not send the file, when the connection
	 * breaks (also when the client's connection manager is shut down: so that this stops it, the
	 * client does not send the request again on its own) or when the thread is interrupted.
	 */
	public static void download(HttpClient client, String url, File dest, boolean append,
			DownloadListener listener) throws IOException {
		if (client instanceof AbstractHttpClient) {
			((AbstractHttpClient) client).setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
		}
		long have = append && dest.isFile() ? dest.length() : 0;
		HttpGet get = new HttpGet(url);
		if (have > 0) {
			get.addHeader("Range", "bytes=" + have + "-");
		}
		HttpResponse response = client.execute(get);
		int status = response.getStatusLine().getStatusCode();
		HttpEntity entity = response.getEntity();
		if (entity == null || (status != HttpStatus.SC_OK && status != HttpStatus.SC_PARTIAL_CONTENT)) {
			get.abort();
			throw new IOException("HTTP " + status + " for " + url);
		}
		have = status == HttpStatus.SC_PARTIAL_CONTENT ? have : 0;
		long total = entity.getContentLength() < 0 ? -1 : have + entity.getContentLength();
		InputStream in = entity.getContent();
		OutputStream out = new FileOutputStream(dest, have > 0);
		try {
			byte[] buf = new byte[8192];
			int progress = -1;
			for (int n; (n = in.read(buf)) != -1;) {
				if (Thread.interrupted()) {
					throw new InterruptedIOException("download stopped");
				}
				out.write(buf, 0, n);
				have += n;
				if (total > 0 && (int) (have * 100 / total) != progress) {
					progress = (int) (have * 100 / total);
					listener.downloading(progress);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		listener.downloaded();
	}
}
