package com.evvenix.support.component.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class XZip {

    /** Unpacks the zip file into the folder (made if missing). */
    public static void unZip(String zipFile, String destDir) throws Exception {
        File dest = new File(destDir);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(dest, entry.getName());
                if (!(file.getCanonicalPath() + File.separator).startsWith(dest.getCanonicalPath() + File.separator)) {
                    throw new Exception("Zip entry is outside the destination folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        FileUtils.copy(in, out);
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            in.close();
        }
    }
}
