package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanterex.sfrzmobile.databinding.ActivityAgreeToUseBinding;
import com.lanterex.sfrzmobile.utils.SharePreUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 用户协议（首次启动）
 * SplashActivity sends every start here while the "isFirstStart" flag is unset. Agreeing clears
 * the flag and goes back to the splash; declining closes the screen, so the app ends.
 */
public class AgreeToUseActivity extends AppCompatActivity {
    private ActivityAgreeToUseBinding binding;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAgreeToUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        binding.agreeToUseMessage.setText(loadTxt("agree_to_use.txt"));

        //同意
        binding.agreeToUseBtnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this the splash would send the user here again.
                SharePreUtils.saveBooleanData(activity, "isFirstStart", false);
                Intent intent = new Intent(activity, SplashActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //不同意，退出
        binding.agreeToUseBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 读取assets中的协议文本
     * Reads the whole asset as UTF-8, one "\n" after each line. Returns "" when it can't be read.
     */
    private String loadTxt(String name) {
        StringBuilder message = new StringBuilder();
        AssetManager am = getAssets();
        try {
            InputStream stream = am.open(name);
            BufferedReader br = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
            String line = br.readLine();
            while (line != null) {
                message.append(line).append("\n");
                line = br.readLine();
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return message.toString();
    }
}
