package com.lorvelin.cat110;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The mobile cells that the phone hears. */
public class CellInfoManager {

	private final TelephonyManager mTelephony;

	public CellInfoManager(Context context) {
		mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The GSM, WCDMA and LTE cells heard (the serving cell first, as the radio lists them), each
	 * {"cell_id", "location_area_code", "mobile_country_code", "mobile_network_code",
	 * "signal_strength" (dBm)}.
	 */
	public JSONArray cellTowers() throws JSONException {
		JSONArray towers = new JSONArray();
		List<CellInfo> cells = mTelephony == null || Build.VERSION.SDK_INT < 18 ? null : mTelephony.getAllCellInfo();
		for (int i = 0; cells != null && i < cells.size(); i++) {
			CellInfo c = cells.get(i);
			if (c instanceof CellInfoGsm) {
				CellIdentityGsm id = ((CellInfoGsm) c).getCellIdentity();
				towers.put(tower(id.getCid(), id.getLac(), id.getMcc(), id.getMnc(),
						((CellInfoGsm) c).getCellSignalStrength().getDbm()));
			} else if (c instanceof CellInfoWcdma) {
				CellIdentityWcdma id = ((CellInfoWcdma) c).getCellIdentity();
				towers.put(tower(id.getCid(), id.getLac(), id.getMcc(), id.getMnc(),
						((CellInfoWcdma) c).getCellSignalStrength().getDbm()));
			} else if (c instanceof CellInfoLte) {
				CellIdentityLte id = ((CellInfoLte) c).getCellIdentity();
				towers.put(tower(id.getCi(), id.getTac(), id.getMcc(), id.getMnc(),
						((CellInfoLte) c).getCellSignalStrength().getDbm()));
			}
		}
		return towers;
	}

	private static JSONObject tower(int cid, int lac, int mcc, int mnc, int dbm) throws JSONException {
		return new JSONObject().put("cell_id", cid).put("location_area_code", lac)
				.put("mobile_country_code", mcc).put("mobile_network_code", mnc).put("signal_strength", dbm);
	}
}
