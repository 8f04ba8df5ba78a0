// Stand-in for com.zhy.autolayout.AutoLayoutActivity (zhy AutoLayout, not served here):
// the base activity of the screens that were designed for the AutoLayout library.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
