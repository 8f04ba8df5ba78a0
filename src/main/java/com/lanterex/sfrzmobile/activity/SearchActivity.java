/*
 * Hosts one web page inside this screen: onCreate reads the URL and caption from the launching
 * Intent, styles the title bar, configures the WebView and loads the page, and onKeyDown then lets
 * the Back key walk the WebView's history before the default handling runs. The binding field, set
 * first in onCreate, is the state both methods share.
 */
package com.lanterex.sfrzmobile.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.databinding.ActivitySearchBinding;

/**
 * 网页页面（广告链接、微信客服）
 * Shows the page of the "website" extra under the "title" extra. Links open inside the WebView;
 * Back steps back through its history and closes the screen when there is none.
 */
public class SearchActivity extends AppCompatActivity {
    private ActivitySearchBinding binding;
    private String website;
    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Either extra may be absent; a null title shows as empty text, and a null or empty
        // website leaves the WebView blank.
        website = getIntent().getStringExtra("website");
        title = getIntent().getStringExtra("title");

        //标题栏
        binding.includeTitle.tvTitle.setText(title == null ? "" : title);
        binding.includeTitle.tvTitle.setTextSize(20);
        binding.includeTitle.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.white));
        binding.includeTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow closes the screen at once, skipping any history that the Back key
                // would step through.
                finish();
            }
        });

        WebSettings settings = binding.webHos.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own declared width
        // and zooms it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 链接在本页面内打开
        binding.webHos.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        if (website != null && !website.equals("")) {
            binding.webHos.loadUrl(website);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先回退网页，没有可回退的页面时关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webHos.canGoBack()) {
            binding.webHos.goBack();
            // Returning true consumes the key, so the default handling only finishes the Activity
            // once canGoBack is false.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
