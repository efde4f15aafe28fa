package com.belmeza.wallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Result screen: shows the message that set or save stored under "belgrade".
 */
public class mule extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mule);
        ((TextView) findViewById(R.id.belgrade)).setText(
                getSharedPreferences("pointers", Context.MODE_PRIVATE).getString("belgrade", ""));
    }
}
