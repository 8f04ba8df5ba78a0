package com.lanterex.sfrzmobile.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 断点续传下载：从startPoint处请求剩余部分（Range），接着写入destination；进度报告给listener
 */
public class ProgressDownloader {

    private final String url;
    private final File destination;
    private final ProgressResponseBody.ProgressListener progressListener;
    private final Context context;
    private final OkHttpClient client;
    private Call call;

    public ProgressDownloader(String url, File destination, ProgressResponseBody.ProgressListener listener,
                              Context context) {
        this.url = url;
        this.destination = destination;
        this.progressListener = listener;
        this.context = context;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                //下载的响应体包上进度
                .addNetworkInterceptor(chain -> {
                    Response original = chain.proceed(chain.request());
                    return original.newBuilder()
                            .body(new ProgressResponseBody(original.body(), progressListener))
                            .build();
                })
                .build();
    }

    /**
     * 从startPoint（已下载的字节数）开始在后台下载
     */
    public synchronized void download(final long startPoint) {
        if (url == null) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder()
                    .url(url)
                    .header("RANGE", "bytes=" + startPoint + "-")
                    .build();
        } catch (IllegalArgumentException e) {
            //地址不是http/https
            e.printStackTrace();
            return;
        }
        call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                save(response, startPoint);
            }
        });
    }

    /**
     * 暂停：取消正在进行的下载
     */
    public synchronized void pause() {
        if (call != null) {
            call.cancel();
        }
    }

    private void save(Response response, long startPoint) {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            return;
        }
        //服务器不支持断点（不是206）时从头写
        long offset = response.code() == 206 ? startPoint : 0L;
        File parent = destination.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream();
             RandomAccessFile out = new RandomAccessFile(destination, "rw")) {
            if (offset == 0L) {
                out.setLength(0L);
            }
            out.seek(offset);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            response.close();
        }
    }
}
