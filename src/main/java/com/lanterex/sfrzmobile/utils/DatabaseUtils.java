package com.lanterex.sfrzmobile.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;

import com.lanterex.sfrzmobile.AppAppliccation;
import com.lanterex.sfrzmobile.MyApplication;
import com.lanterex.sfrzmobile.bean.AdvertBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据库：表Advert(picid, picbase64图片字节, linkurl, linktitle, createtime)。
 * 预设广告的picid为0、1、2（AppAppliccation.advertBitmaps的下标），服务器广告的picid从100起。
 */
public class DatabaseUtils {

    private static final String DB_NAME = "sfrz.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE_ADVERT = "Advert";
    //预设广告的标题
    private static final String[] PRESET_TITLES = {"社保待遇资格认证", "刷脸认证 足不出户", "认证结果 随时查询"};

    private static AdvertDbHelper helper;
    private static Context helperContext;
    private static SQLiteDatabase db;

    public DatabaseUtils(Context context) {
        open(context);
    }

    private static synchronized void open(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (helper == null || helperContext != appContext || db == null || !db.isOpen()) {
            helper = new AdvertDbHelper(appContext);
            helperContext = appContext;
            db = helper.getWritableDatabase();
        }
    }

    private static synchronized SQLiteDatabase database() {
        if ((db == null || !db.isOpen()) && MyApplication.getContextObject() != null) {
            open(MyApplication.getContextObject());
        }
        return db;
    }

    /**
     * 表存在且有数据时为true
     */
    public boolean isDataExists(String table) {
        SQLiteDatabase database = database();
        if (database == null) {
            return false;
        }
        try (Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            if (!cursor.moveToFirst()) {
                return false;
            }
        }
        //表名已在sqlite_master中确认存在
        return android.database.DatabaseUtils.queryNumEntries(database, table) > 0;
    }

    /**
     * 写入预设广告：AppAppliccation.advertBitmaps[i]存为picid i
     */
    public void initAdvertTable() {
        SQLiteDatabase database = database();
        if (database == null) {
            return;
        }
        Bitmap[] bitmaps = AppAppliccation.advertBitmaps;
        long now = System.currentTimeMillis();
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] == null) {
                continue;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmaps[i].compress(Bitmap.CompressFormat.JPEG, 100, baos);
            String title = PRESET_TITLES[i % PRESET_TITLES.length];
            insertAdvertData(new AdvertBean(i, baos.toByteArray(), AppAppliccation.helpURL, title, now));
        }
    }

    /**
     * 全部广告，按picid从小到大
     */
    public List<AdvertBean> getAdvertData() {
        List<AdvertBean> list = new ArrayList<>();
        SQLiteDatabase database = database();
        if (database == null) {
            return list;
        }
        try (Cursor cursor = database.rawQuery(
                "SELECT picid, picbase64, linkurl, linktitle, createtime FROM " + TABLE_ADVERT
                        + " ORDER BY CAST(picid AS INTEGER)", null)) {
            while (cursor.moveToNext()) {
                AdvertBean bean = new AdvertBean();
                bean.picid = Integer.parseInt(cursor.getString(0));
                bean.picbase64 = cursor.getBlob(1);
                bean.linkurl = cursor.isNull(2) ? "" : cursor.getString(2);
                bean.linktitle = cursor.isNull(3) ? "" : cursor.getString(3);
                bean.createtime = cursor.getLong(4);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 保存广告，picid相同的旧记录被替换
     */
    public static void insertAdvertData(AdvertBean advertBean) {
        SQLiteDatabase database = database();
        if (database == null || advertBean == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("picid", String.valueOf(advertBean.picid));
        values.put("picbase64", advertBean.picbase64);
        values.put("linkurl", advertBean.linkurl == null ? "" : advertBean.linkurl);
        values.put("linktitle", advertBean.linktitle == null ? "" : advertBean.linktitle);
        values.put("createtime", advertBean.createtime);
        database.insertWithOnConflict(TABLE_ADVERT, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void deleteAdvertData(String picid) {
        SQLiteDatabase database = database();
        if (database == null || picid == null) {
            return;
        }
        database.delete(TABLE_ADVERT, "picid = ?", new String[]{picid});
    }

    private static class AdvertDbHelper extends SQLiteOpenHelper {

        AdvertDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ADVERT + " ("
                    + "picid TEXT PRIMARY KEY, "
                    + "picbase64 BLOB, "
                    + "linkurl TEXT, "
                    + "linktitle TEXT, "
                    + "createtime INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADVERT);
            onCreate(db);
        }
    }
}
