/*
 * Shows one smart switch passed in as a SmartControl under the "info" extra. Open, close and stop
 * are sent as "smart.control" broadcasts with type 2 and status 1, 0 or 2. Device ids 512 and 514
 * get the stop button and the closure images; every other id uses the outlet images.
 */
package com.valvavex.nxz2017;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.valvavex.nxz2017.vo.SmartControl;

/**
 * 智能开关控制界面
 * 
 */
public class SwitchActivity extends BaseActivity { 
    /**是否打开标志:1为开 0为关*/
    private int isOpen = 0;
    private ImageView iv_switch;
    private Button bt_stop;//窗帘的停止按钮
    private SmartControl deviceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.smart_switch_main);
	
	deviceInfo = (SmartControl) getIntent().getSerializableExtra(
		"info");
		// The extra must be present and both the state and id strings must parse as integers;
		// otherwise onCreate throws.
		isOpen = Integer.parseInt(deviceInfo.getDEVICESTATE());
	iv_switch = (ImageView) findViewById(R.id.iv_switch);
	bt_stop = (Button) findViewById(R.id.bt_stop);
	int deviceId = Integer.parseInt(deviceInfo.getDEVICEID());
	//如果是窗帘，显示停止按钮
	if (deviceId == 512
		||deviceId == 514) {
	    bt_stop.setVisibility(View.VISIBLE);
	}
	findViewById(R.id.regis_back).setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
    }

    // 打开
    public void open(View v) {
	// The image changes right after the broadcast, without waiting for any reply from the device.
	isOpen = 1;
	swich(1);
	int deviceType = Integer.parseInt(deviceInfo.getDEVICEID());
	if (deviceType != 512
		&& deviceType != 514) {
	    iv_switch.setImageResource(R.drawable.icon_device_outlet_normal);
	}else{
	    iv_switch.setImageResource(R.drawable.icon_device_closure_open_big);
	}
    }

    //开关状态改变
    private void swich(int status) {
	// The uid picks the device, and status is 1 for open, 0 for close and 2 for stop; senceId is
	// always 0 here.
	Intent intent = new Intent();
	intent.setAction("smart.control");
	intent.putExtra("type", 2);
	intent.putExtra("senceId", 0);
	intent.putExtra("uid", deviceInfo.getUID());
	intent.putExtra("status", status);
	sendBroadcast(intent);
    }

    // 关闭
    public void close(View v) {
	isOpen = 0;
	swich(0);
	System.out.println("close" + isOpen);
	// Same id check as in open, but with the closed-state images.
	int deviceType = Integer.parseInt(deviceInfo.getDEVICEID());
	if (deviceType != 512
		&& deviceType != 514) {
	    iv_switch.setImageResource(R.drawable.icon_device_outlet_pressed);
	}else{
	    iv_switch.setImageResource(R.drawable.icon_device_closure_close_big);
	}
    }
    
    /**
     * 停止窗帘
     * @param v
     */
    public void stop(View v){
	swich(2);
	Toast.makeText(this, "窗帘停止", Toast.LENGTH_SHORT).show();
    }
}
