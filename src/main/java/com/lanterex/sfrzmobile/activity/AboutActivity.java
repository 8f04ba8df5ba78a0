/*
 * About screen. A title bar has a back arrow that closes the screen, a label shows the installed
 * version name, and four buttons each open PageActivity with a fixed title in the "title" extra.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.databinding.ActivityAboutBinding;
import com.lanterex.sfrzmobile.utils.Utils;

/**
 * 关于页面
 * Shows the installed version name; the four buttons open PageActivity with the four titles it
 * knows.
 */
public class AboutActivity extends AppCompatActivity {
    private ActivityAboutBinding binding;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Kept as this for use inside the listeners and in toPage.
        activity = this;

        //标题栏
        binding.aboutTitle.tvTitle.setText("关于");
        // setTextSize with a float uses sp units.
        binding.aboutTitle.tvTitle.setTextSize(20f);
        binding.aboutTitle.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        binding.aboutTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing returns to the screen that opened this one.
                finish();
            }
        });

        //版本号
        String versionName = Utils.getVersionName(Utils.getPackageInfo(activity));
        // The version name follows the fixed label; a null name would show as "null".
        binding.aboutVersion.setText(String.format("版本号：%s", versionName));

        // The titles must be exactly the ones PageActivity switches on.
        binding.aboutButton1.setOnClickListener(v -> toPage("隐私政策"));
        binding.aboutButton2.setOnClickListener(v -> toPage("权限说明"));
        binding.aboutButton3.setOnClickListener(v -> toPage("服务条款"));
        binding.aboutButton4.setOnClickListener(v -> toPage("商务合作"));
    }

    //打开说明页面
    private void toPage(String title) {
        // Each tap starts a new PageActivity, and this screen stays below it in the back stack.
        Intent intent = new Intent(activity, PageActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }
}
