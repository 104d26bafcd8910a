package com.evvenix;

import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.TreeMap;

/**
 * The start command (README): starts the program under Robolectric with the backend replacement and
 * writes what it shows under target/start/.
 */
public class StartApp extends AppTestCase {

    @Test
    public void start() throws Exception {
        waitFor(() -> !UcmManager.getInstance().getAllConfig().isEmpty());
        File dir = new File("target/start");
        dir.mkdirs();
        try (PrintStream out = new PrintStream(new FileOutputStream(new File(dir, "config.txt")), true, "UTF-8")) {
            out.println("remote config:");
            out.println(new TreeMap<>(UcmManager.getInstance().getAllConfig()));
        }
        System.out.println("started; what it shows is under " + dir.getAbsolutePath());
    }
}
