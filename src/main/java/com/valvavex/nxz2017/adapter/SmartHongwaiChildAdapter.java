package com.valvavex.nxz2017.adapter;

import android.content.Context;

import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.vo.SmartControl;

import java.util.List;

/**
 * The remotes learned on one IR transponder: name, and the TV icon for a TV remote (TYPE "D").
 */
public class SmartHongwaiChildAdapter extends SmartHongwaiAdapter {

	public SmartHongwaiChildAdapter(Context context, List<SmartControl> deviceInfos) {
		super(context, deviceInfos);
	}

	@Override
	protected int icon(SmartControl c) {
		return "D".equals(c.getTYPE()) ? R.drawable.ic_tv : R.drawable.jidinghe;
	}
}
