/* Part of the backend stand-in (see Backend): the routes of one area of the app. */
package com.valvavex.host;

class HousingApi {

	HousingApi(Backend b) {
	}
}
