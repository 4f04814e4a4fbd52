/*
 * Stand-in for a difference of the platform: Android's own Apache HttpClient (DefaultHttpClient)
 * routes through the system proxy (a ProxySelectorRoutePlanner), the httpclient jar that the JVM
 * runs does not. This Robolectric shadow (see src/test/resources/robolectric.properties) gives the
 * jar's client Android's route planner, so its requests reach the backend stand-in through the
 * proxy setting like every other request of the app.
 */
package com.valvavex.host;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.net.ProxySelector;

@Implements(value = AbstractHttpClient.class, isInAndroidSdk = false)
public class ShadowAbstractHttpClient {

	@RealObject
	private AbstractHttpClient client;

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
	}
}
