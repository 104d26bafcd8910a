package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for walle's channel reader (walle is not served): it reads the channel written into
 * the installed APK's signing block (an ID-value pair with ID 0x71777777 whose value is JSON with
 * a "channel" field), and gives null when the APK carries none or can't be read.
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            String info = apk == null ? null : readChannelInfo(new File(apk));
            return info == null ? null : new JSONObject(info).optString("channel", null);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelInfo(File apk) throws IOException {
        if (!apk.isFile()) {
            return null;
        }
        RandomAccessFile file = new RandomAccessFile(apk, "r");
        try {
            // The end-of-central-directory record (22 bytes and a comment of at most 64 KiB)
            // gives the central directory's offset; the signing block ends right before it.
            int tailSize = (int) Math.min(file.length(), 22 + 0xffff);
            byte[] tail = new byte[tailSize];
            file.seek(file.length() - tailSize);
            file.readFully(tail);
            ByteBuffer eocd = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
            int at = tailSize - 22;
            while (at >= 0 && eocd.getInt(at) != EOCD_SIGNATURE) {
                at--;
            }
            if (at < 0) {
                return null;
            }
            long centralDirectory = eocd.getInt(at + 16) & 0xffffffffL;
            if (centralDirectory < 24) {
                return null;
            }
            // Footer: the block's size (without its first size field), then the magic.
            byte[] footer = new byte[24];
            file.seek(centralDirectory - 24);
            file.readFully(footer);
            if (!SIGNING_BLOCK_MAGIC.equals(new String(footer, 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN).getLong(0);
            long pairsEnd = centralDirectory - 24;
            long pair = centralDirectory - blockSize;
            while (pair >= 8 && pair + 12 <= pairsEnd) {
                file.seek(pair);
                long length = Long.reverseBytes(file.readLong());
                int id = Integer.reverseBytes(file.readInt());
                if (length < 4 || pair + 8 + length > pairsEnd) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (length - 4)];
                    file.readFully(value);
                    return new String(value, "UTF-8");
                }
                pair += 8 + length;
            }
            return null;
        } finally {
            file.close();
        }
    }
}
