package com.valvavex.nxz2017.base;

import static org.junit.Assert.assertEquals;

import com.lidroid.xutils.http.RequestParams;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The request helper: each reply is handed on with the type of its own request. */
@RunWith(RobolectricTestRunner.class)
public class C2BHttpRequestTest {
	private static final String URL = "http://203.0.113.10:8080/appcity/getMyNoDisturbTime.do?USERID=7";
	private final List<Integer> types = new ArrayList<>();
	private final C2BHttpRequest request = new C2BHttpRequest((result, type) -> types.add(type));

	@Before
	public void setUp() {
		Stand.backend();
	}

	@Test
	public void twoRequestsAnsweredWithTheirOwnTypes() {
		request.getHttpResponse(URL, 1);
		request.postHttpResponse(URL, new RequestParams(), 2);
		Stand.settle();
		Collections.sort(types);
		assertEquals(List.of(1, 2), types);
	}
}
