/*
 * Shows a web page for one ID card number in a WebView, with a spinner dialog while pages load.
 * onCreate reads the "idcard" extra and configures the WebView. It then loads the hospital_url
 * string with the number appended, and installs a client that sends app-scheme links to other
 * apps, shows or hides the spinner for each page, and swaps failed top-level pages for a fixed
 * page. Back walks the WebView history, and a second back press within two seconds finishes the
 * activity.
 */
package com.lanterex.sfrzmobile.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanterex.sfrzmobile.R;

public class HOSPITALActivity extends AppCompatActivity {

    private String idcard;
    private ProgressDialog proDialog;
    /**
     * Time of the last back press that went back in history; it starts at 0, so the first press
     * always goes back.
     */
    private long timeMillis;

    @BindView(R.id.web_hos)
    WebView webHos;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital);
        ButterKnife.bind(this);

        // The launching intent must carry extras that hold the ID card number under "idcard".
        Bundle bundle = getIntent().getExtras();
        idcard = bundle.getString("idcard");

        //进度条
        proDialog = new ProgressDialog(this);
        // 设置进度条风格，风格为圆形，旋转的
        proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDialog.setCanceledOnTouchOutside(false);// 点击进度条之外的地方不会关闭进度条
        // 设置ProgressDialog 提示信息
        proDialog.setMessage("正在加载,请稍等...");
        // 让ProgressDialog显示
        proDialog.show();

        // Any key that reaches the dialog closes it and is passed on to onKeyDown, so pressing
        // back during loading follows the same history rule.
        proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                proDialog.dismiss();
                return onKeyDown(i, keyEvent);
            }
        });

        webHos.setVerticalScrollbarOverlay(true);
        // Wide viewport plus overview mode lays the page out at its own width, then zooms out to
        // fit the screen.
        webHos.getSettings().setUseWideViewPort(true);
        webHos.getSettings().setLoadWithOverviewMode(true);
        webHos.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webHos.getSettings().setSupportZoom(true);
        webHos.getSettings().setBuiltInZoomControls(true);
        webHos.getSettings().setDisplayZoomControls(false);
        // Each load is fetched from the network, bypassing the cache.
        webHos.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webHos.getSettings().setAllowFileAccess(true);
        webHos.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webHos.getSettings().setLoadsImagesAutomatically(true);
        // 设置采用默认编码
        webHos.getSettings().setDefaultTextEncodingName("utf-8");

        webHos.getSettings().setPluginState(WebSettings.PluginState.ON);
        webHos.canGoBack();

        webHos.getSettings().setJavaScriptEnabled(true);

        String url = getString(R.string.hospital_url) + idcard;
        webHos.loadUrl(url);

        webHos.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url == null) return false;

                try {
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto://") //邮件
                            || url.startsWith("tel://")//电话
                            || url.startsWith("dianping://")//大众点评
                    ) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if (url.startsWith("http:") || url.startsWith("https:")) {
                        //http开头的网址在WebView内加载
                        webHos.loadUrl(url);
                        return false;
                    }

                    // 其他scheme交给系统处理
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Other schemes go out the same way; if no app takes them, the exception is
                    // caught and false is returned.
                    startActivity(intent);
                    return true;
                } catch (Exception e) { //防止没有应用能处理该scheme时崩溃
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown again for every navigation, including links followed inside the page.
                proDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (proDialog != null && proDialog.isShowing())
                    proDialog.dismiss();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only a failed top-level page is replaced; failing images or scripts are left
                // alone.
                if (request.isForMainFrame())
                    view.loadUrl("http://www.vendor.example/");
            }
        });
    }

    public void closeWeb(View view) {
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key-down only: with timeMillis at 10000, a press at 11500 (1500 ms later) finishes,
        // while a press at 13000 goes back one page and sets timeMillis to 13000.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if((System.currentTimeMillis()-timeMillis) > 2000){//两秒内再次返回键退出
                timeMillis = System.currentTimeMillis();
                webHos.goBack();
            }else{
                finish();
            }
            // Consumed so the default back handling does not also finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
