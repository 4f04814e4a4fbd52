package com.valvavex.chad4;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.lanlevio.api.RotateType;
import com.lanlevio.api.UCSCall;
import com.lanlevio.api.UCSCameraType;
import com.lanlevio.api.UCSFrameType;
import com.valvavex.nxz2017.R;

/** Video call to another home (extras userName, userId, call_phone, HOUSINGINFO). */
public class VideoConverseActivity extends ConverseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        call(2);
        UCSCall.initCameraConfig(this, (LinearLayout) findViewById(R.id.ll_remote),
                (LinearLayout) findViewById(R.id.ll_local));
        UCSCall.switchCameraDevice(0, RotateType.RETATE_0);
    }

    @Override
    protected void onAnswered() {
        UCSCall.refreshCamera(UCSCameraType.ALL, UCSFrameType.FULLSCREEN);
    }
}
