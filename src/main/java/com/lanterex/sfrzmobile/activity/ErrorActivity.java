/*
 * Shows the static activity_error layout and has no logic of its own, so the screen's content
 * comes from that layout alone.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lanterex.sfrzmobile.R;

public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
    }

}
