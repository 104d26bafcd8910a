package com.evvenix;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvenix.corelib.R;
import com.evvenix.corelib.ui.MainActivity;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.sy_yys.AppFlashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): starts the program from its launcher under Robolectric with
 * the backend replacement, lets the splash hand over to the main screen, opens each tab, and writes
 * what each screen shows under target/start/: a PNG of the screen (Robolectric's native graphics)
 * and its visible texts, one pair per step, and the remote config the start fetched.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestCase {
    private static final File DIR = new File("target/start");
    private static final int[] TABS = {R.id.select0, R.id.select1, R.id.select2, R.id.select3, R.id.select4};
    private int mStep;

    @Test
    public void start() throws Exception {
        DIR.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppFlashActivity splash = Robolectric.buildActivity(AppFlashActivity.class, launch).setup().get();
        write("splash", splash.getWindow().getDecorView());

        // the splash hands over to the main screen
        waitForWithClock(() -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
                .setup().get();
        settle();
        // the push opt-in asks once: allowed
        answerDialog("push opt-in", com.evvenix.report.R.id.dialog_button_right);
        for (int tab : TABS) {
            View button = main.findViewById(tab);
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
                settle();
                String name = "tab " + ((TextView) button).getText();
                write(name, main.getWindow().getDecorView());
                // what the tab asks (the strategy tab's data update): not now
                answerDialog(name + " asks", com.evvenix.report.R.id.dialog_button_left);
            }
        }
        try (PrintStream out = new PrintStream(new FileOutputStream(new File(DIR, "config.txt")), true, "UTF-8")) {
            out.println("remote config:");
            out.println(new TreeMap<>(UcmManager.getInstance().getAllConfig()));
        }
        System.out.println("started; what it shows is under " + DIR.getAbsolutePath());
    }

    /** The dialog showing, if any: written, then answered with the button. */
    private void answerDialog(String name, int button) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(name, dialog.getWindow().getDecorView());
            dialog.findViewById(button).performClick();
            settle();
        }
    }

    /** Lets the screen take the server's replies and its posted work for two seconds. */
    private static void settle() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** NN_name.png (the screen drawn) and NN_name.txt (its visible texts, in order). */
    private void write(String name, View root) throws Exception {
        String file = String.format("%02d_%s", ++mStep, name.replace(' ', '_'));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(DIR, file + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        try (PrintStream out = new PrintStream(new FileOutputStream(new File(DIR, file + ".txt")), true, "UTF-8")) {
            out.println(name + ":");
            for (String text : texts) {
                out.println(text);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
