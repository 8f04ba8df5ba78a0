/*
 * Shows a text page chosen by the launching intent's "title" extra. onCreate inflates the view
 * binding, makes the back icon finish the activity, and passes the title to initPage. initPage
 * puts the title in the header and, for four fixed titles, loads a UTF-8 text file from the app
 * assets into the body. Any other title leaves the body text as the layout defines it.
 */
package com.lanterex.sfrzmobile.activity;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.databinding.ActivityPageBinding;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class PageActivity extends AppCompatActivity {
    private ActivityPageBinding binding;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        activity = this;

        binding.pageTitle.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // requireNonNull makes a missing "title" extra fail here with a NullPointerException
        // rather than later inside the switch.
        initPage(Objects.requireNonNull(getIntent().getStringExtra("title")));
    }

    /**
     * Reads the whole asset line by line and ends every line with a newline, so a file with lines
     * "a" and "b" yields "a\nb\n". On IOException it prints the stack trace and returns "ERROR",
     * which then becomes the page text.
     */
    private String loadTxt(String name) {
        String message = null;
        AssetManager am = getAssets();
        try (InputStream stream = am.open(name);
             BufferedReader br = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String line = br.readLine();
            while (line != null) {
                // message starts as null, so the first pass yields "null" plus the line; the
                // substring below strips that prefix.
                message = message + line + "\n";
                line = br.readLine();
            }
            Log.e("AGREE_MESSAGE", message);
            return message.substring(4);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "ERROR";
    }

    private void initPage(String title) {
        binding.pageTitle.tvTitle.setText(title);
        binding.pageTitle.tvTitle.setTextSize(20f);
        binding.pageTitle.tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
        // Matching is on the exact displayed title string. Only the cooperation page also changes
        // the body text size.
        switch (title) {
            case "隐私政策":
                binding.pageTextMessage.setText(loadTxt("Privacy_1.txt"));
                break;
            case "权限说明":
                binding.pageTextMessage.setText(loadTxt("AuthorityDescription.txt"));
                break;
            case "服务条款":
                binding.pageTextMessage.setText(loadTxt("Service.txt"));
                break;
            case "商务合作":
                binding.pageTextMessage.setTextSize(18f);
                binding.pageTextMessage.setText(loadTxt("cooperate.txt"));
                break;
        }
    }
}
