package com.lanterex.sfrzmobile.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具：字节写文件、删除文件或文件夹
 */
public class FileUtil {

    /**
     * 把data写入 dir/fileName，目录不存在时创建
     */
    public static void byte2File(byte[] data, String dir, String fileName) {
        if (data == null || dir == null || fileName == null) {
            return;
        }
        File directory = new File(dir);
        if (!directory.isDirectory()) {
            directory.mkdirs();
        }
        File file = new File(directory, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件；文件夹连同其中内容一起删除
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
