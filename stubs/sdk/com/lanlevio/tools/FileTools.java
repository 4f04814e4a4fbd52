/*
 * Stand-in for the UCS VoIP SDK's file upload (vendor SDK, no registry serves it):
 * uploadCrashFile posts the file as multipart (field "file") to the given URL and returns the
 * reply's text, or null when the file cannot be read or the upload fails. Called off the main
 * thread.
 */
package com.lanlevio.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class FileTools {

	public static String uploadCrashFile(Context ctx, String file, String url) {
		try {
			File f = new File(file);
			String b = "----crash" + System.nanoTime();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + f.getName()
					+ "\"\r\nContent-Type: text/plain\r\n\r\n").getBytes("UTF-8"));
			body.write(Files.readAllBytes(f.toPath()));
			body.write(("\r\n--" + b + "--\r\n").getBytes("UTF-8"));
			return post(url, "multipart/form-data; boundary=" + b, body.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	static String post(String url, String type, byte[] body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", type);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body);
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				text.write(buf, 0, n);
			}
			return text.toString("UTF-8");
		} finally {
			c.disconnect();
		}
	}
}
