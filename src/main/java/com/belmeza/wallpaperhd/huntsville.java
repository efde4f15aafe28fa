package com.belmeza.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * Pre-ad screen: shows the "chamanlal" message for "matthews" milliseconds, then returns
 * RESULT_OK so that newsweek.onResult shows the loaded ad. Back leaves it with RESULT_CANCELED.
 */
public class huntsville extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huntsville);
        ((TextView) findViewById(R.id.chamanlal)).setText(getIntent().getStringExtra("chamanlal"));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("matthews", 0));
    }
}
