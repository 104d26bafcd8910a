package com.evvenix.support.component.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.ImageView;

import com.evvenix.GlobalDefine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

/**
 * Files of the app: texts, copies, the cache folders, the photo album.
 */
public class FileUtils {

    /**
     * The text of a data file: from the downloaded data package (GlobalDefine.DATA_DIR_ROM + path)
     * when it holds the file, else from the assets; null when neither can be read.
     */
    public static String getTextFromLocal(Context context, String path) {
        try {
            if (GlobalDefine.DATA_DIR_ROM != null && new File(GlobalDefine.DATA_DIR_ROM, path).isFile()) {
                return read(new FileInputStream(new File(GlobalDefine.DATA_DIR_ROM, path)));
            }
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            return null;
        }
    }

    /** A file's text, "" when it can't be read. */
    public static String getStringFromSd(String path) {
        try {
            return read(new FileInputStream(path));
        } catch (IOException e) {
            return "";
        }
    }

    public static void writeString2Sd(String content, String dir, String name) {
        saveStringToFile(content, dir, name);
    }

    /** Writes the text to dir/name (the folder is made when missing). */
    public static void saveStringToFile(String content, String dir, String name) {
        try {
            new File(dir).mkdirs();
            OutputStream out = new FileOutputStream(new File(dir, name));
            try {
                out.write(content.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogTool.e("FileUtils", "can't write " + dir + name + ": " + e);
        }
    }

    /** Appends a line to the download log of the app's folder. */
    public static void saveDownloadLogToFile(String message, String tag) {
        if (GlobalDefine.APP_PATH == null) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(new File(GlobalDefine.APP_PATH, "download_log.txt"), true);
            try {
                writer.write(System.currentTimeMillis() + " " + tag + " " + message + "\n");
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            LogTool.e("FileUtils", "can't log: " + e);
        }
    }

    public static void copyFile(String from, String to) throws IOException {
        new File(to).getAbsoluteFile().getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public static void copyFiles(File from, File to) throws IOException {
        copyFile(from.getPath(), to.getPath());
    }

    /**
     * Copies the image into the album folder of the app (Pictures/APP_PATH_NAME) and tells the
     * media scanner; with deleteSource the original goes.
     */
    public static File copyFileToAlbums(Context context, File from, boolean deleteSource) throws IOException {
        if (from == null || !from.isFile()) {
            throw new FileNotFoundException(String.valueOf(from));
        }
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                GlobalDefine.APP_PATH_NAME);
        File to = new File(album, from.getName());
        copyFile(from.getPath(), to.getPath());
        if (deleteSource) {
            from.delete();
        }
        MediaScannerConnection.scanFile(context, new String[]{to.getPath()}, null, null);
        return to;
    }

    /** The cache file name of an address: its MD5, with the address's extension. */
    public static String urlToName(String url) {
        String name = StringUtils.getFileNameFromUrl(url);
        int dot = name.lastIndexOf('.');
        String extension = dot >= 0 && name.length() - dot <= 5 ? name.substring(dot) : "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format(Locale.US, "%032x", new BigInteger(1, digest)) + extension;
        } catch (Exception e) {
            return String.valueOf(url.hashCode()) + extension;
        }
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        return file.isDirectory() ? getDirectorySize(path) : file.length();
    }

    public static long getDirectorySize(String path) {
        long size = 0;
        File[] files = path == null ? null : new File(path).listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirectorySize(file.getPath()) : file.length();
            }
        }
        return size;
    }

    /** "0" under 1 KB, else KB, MB or GB with one decimal. */
    public static String formateFileSizeDesc(long size) {
        if (size < 1024) {
            return "0";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** Empties the app's image, cache and json folders. */
    public static void cleanCaches(Context context) {
        for (String dir : new String[]{GlobalDefine.IMAGE_DIR, GlobalDefine.CACHE_DIR, GlobalDefine.JSON_DIR}) {
            File[] files = dir == null ? null : new File(dir).listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                delete(files[i]);
            }
        }
    }

    /** Shows the image dir + name of the assets. */
    public static void loadImageFromAsset(Context context, String name, ImageView view, String dir) {
        try {
            InputStream in = context.getAssets().open(dir + name);
            try {
                view.setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogTool.e("FileUtils", "no asset " + dir + name);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }
}
