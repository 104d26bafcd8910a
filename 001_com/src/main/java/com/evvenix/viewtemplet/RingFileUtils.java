/*
 * Maps a URL to a local file on external storage and downloads the URL's content there once, so
 * later calls reuse the stored copy. computeFilePath builds both the folder and the file path from
 * the lowercase MD5 hex of the URL. It uses the first two hex characters as a subfolder under a
 * base folder chosen by kind, and adds a per-kind extension. getFile, ifFileExists and deleteFile
 * all go through computeFilePath, so the same URL and kind resolve to the same file.
 */
package com.evvenix.viewtemplet;

import android.os.Environment;
import android.util.Log;

import com.evvenix.GlobalDefine;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RingFileUtils {
	/**
	 * Kind codes matched by the switch in computeFilePath; any other value leaves both the folder
	 * and the path as empty strings.
	 */
	public static final int IMAGE_KIND = 0;
	public static final int AUDIO_KIND = 1;
	public static final int VIDEO_KIND = 2;
	public static final int CACHE_KIND = 3;

	/**
	 * Extensions added after the MD5 name, one per kind, so one URL stored as two kinds gives two
	 * distinct files.
	 */
	public static final String CACHE_EXT = ".azgf";
	public static final String IMAGE_EXT = ".azgi";
	public static final String AUDIO_EXT = ".azga";
	public static final String VIDEO_EXT = ".azgv";

	/**
	 * Returns the local path for url, downloading the content first when the file is absent.
	 * Returns null for a null url, when storage is not mounted, when the path is empty, or when
	 * the download fails.
	 */
	public static String getFile(String url, int kind) {
		String path = null;
		if (url != null && url != "") {
			String notExtDITRECTORY = computeFilePath(url, kind)[0];
			path = computeFilePath(url, kind)[1];
			if (path != "") {
				// The file system is only touched while external storage is mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File dirs = new File(notExtDITRECTORY);
					// Creates the two-character MD5 subfolder before the file is written into it.
					if (!dirs.exists()) {
						dirs.mkdirs();
					}
					File file = new File(path);
					if (file.exists()) {
						Log.i("path", path);
					} else {
						InputStream zipInputStream = null;
						FileOutputStream fOut = null;
						try {
							URL mUrl = new URL(url);
							zipInputStream = (InputStream) mUrl
									.getContent();
							BufferedInputStream inBuff = new BufferedInputStream(
									zipInputStream);
							fOut = new FileOutputStream(file);
							int byteread = 0;
							byte[] buffer = new byte[1024];
							while ((byteread = inBuff.read(buffer)) != -1) {
								fOut.write(buffer, 0, byteread);
							}
							inBuff.close();
							fOut.close();
							// Calls itself again: the file now exists, so the second call only
							// logs and returns the same path.
							path = getFile(url, kind);
						} catch (Exception e) {
							e.printStackTrace();
							// Closes the output before deleting, so a partial download is not kept
							// and the next call fetches it again.
							closeQuietly(fOut);
							file.delete();
							path = null;
						} finally {
							closeQuietly(zipInputStream);
							closeQuietly(fOut);
						}
					}
				} else {
					path = null;
				}
			} else {
				path = null;
			}
		}
		return path;
	}

	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Hex MD5 of the UTF-8 bytes, two lowercase digits per byte and 32 characters in all. For
	 * example, byte 0x0A gives "a" from toHexString and is padded to "0a". Returns null if no
	 * digest could be created.
	 */
	private static String getMD5(String str) {
		String retStr = null;
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (messageDigest != null) {
			byte[] byteArray = messageDigest.digest();
			StringBuffer md5StrBuff = new StringBuffer();
			for (int i = 0; i < byteArray.length; i++) {
				if (Integer.toHexString(0xFF & (byteArray[i] & 0xFF))
						.length() == 1)
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & (byteArray[i] & 0xFF)));
				else
					md5StrBuff.append(Integer.toHexString(0xFF & (byteArray[i] & 0xFF)));
			}
			retStr = md5StrBuff.toString().toLowerCase();
		}
		return retStr;
	}

	/**
	 * True only when the computed file is present; nothing is fetched.
	 */
	public static boolean ifFileExists(String url, int kind) {
		boolean flag = false;
		String path = computeFilePath(url, kind)[1];
		if (path != "") {
			File file = new File(path);
			if (file.exists()) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns true when the file is absent afterwards, including when it never existed.
	 */
	public static boolean deleteFile(String url, int kind) {
		boolean flag = false;
		String path = computeFilePath(url, kind)[1];
		if (path != "") {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			if (!file.exists()) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Returns {folder, path}. For IMAGE_KIND and an MD5 starting "3f", the folder is IMAGE_DIR +
	 * "3f/" and the path is that folder + the full MD5 + ".azgi". A null url gives {null, null}.
	 */
	public static String[] computeFilePath(String url, int kind) {
		String[] path = null;
		if (url != null && url != "") {
			String md5 = "error";
			String md5Head = "";
			try {
				md5 = getMD5(url);
				// If getMD5 returned null, the substring call throws and the exception is
				// swallowed, leaving md5Head empty.
				md5Head = md5.substring(0, 2) + "/";
			} catch (Exception e) {
			}
			String notExtDITRECTORY = "";
			String tempPath = "";
			switch (kind) {
			case IMAGE_KIND:
				notExtDITRECTORY = GlobalDefine.IMAGE_DIR + md5Head;
				tempPath = notExtDITRECTORY + md5 + IMAGE_EXT;
				break;
			case AUDIO_KIND:
				notExtDITRECTORY = GlobalDefine.APP_PATH + "audio/" + md5Head;
				tempPath = notExtDITRECTORY + md5 + AUDIO_EXT;
				break;
			case VIDEO_KIND:
				notExtDITRECTORY = GlobalDefine.VIDEO_DIR + md5Head;
				tempPath = notExtDITRECTORY + md5 + VIDEO_EXT;
				break;
			case CACHE_KIND:
				notExtDITRECTORY = GlobalDefine.CACHE_DIR + md5Head;
				tempPath = notExtDITRECTORY + md5 + CACHE_EXT;
				break;
			}
			path = new String[] { notExtDITRECTORY, tempPath };
		} else {
			path = new String[] { null, null };
		}
		return path;
	}
}
