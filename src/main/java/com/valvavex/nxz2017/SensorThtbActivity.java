/*
 * Shows one sensor's name, temperature, humidity and battery from the SmartControl passed in the
 * "info" extra, with a back button that finishes the activity. It makes no network request and
 * keeps no list.
 */
package com.valvavex.nxz2017;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvavex.nxz2017.vo.SmartControl;

public class SensorThtbActivity extends BaseActivity {
    private TextView tv_electricity, tv_name, tv_temperature, tv_humidity;
    private SmartControl deviceInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sensor_thtb_main);
        // Each value below is read once here, so the screen shows the data as of launch and is not
        // refreshed.
        deviceInfo = (SmartControl) getIntent().getSerializableExtra("info");

        tv_name = (TextView) findViewById(R.id.tv_name);

        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        tv_temperature = (TextView) findViewById(R.id.tv_temperature);
        tv_humidity = (TextView) findViewById(R.id.tv_humidity);


        tv_name.setText(deviceInfo.getDEVICENAME());


        // Values are appended to fixed labels exactly as the getters return them.
        tv_temperature.setText("温度:" + deviceInfo.getTEP());
        tv_humidity.setText("湿度:" + deviceInfo.getHUMIDITY());
        tv_electricity.setText("电量:" + deviceInfo.getBATTERY());

        findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
