package com.valvavex.chad4;

import android.os.Bundle;
import android.view.View;

import com.valvavex.nxz2017.R;

/** Audio call to another home (extras userName, userId, call_phone, call_type, HOUSINGINFO). */
public class AudioConverseActivity extends ConverseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        call(getIntent().getIntExtra("call_type", 1));
        findViewById(R.id.ll_remote).setVisibility(View.GONE);
        findViewById(R.id.ll_local).setVisibility(View.GONE);
    }
}
