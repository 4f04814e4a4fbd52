/* Stand-in for xUtils 2.x's RequestParams (the xUtils 2 jar is served by no registry): the app adds no parameters to one. */
package com.lidroid.xutils.http;

public class RequestParams {
}
