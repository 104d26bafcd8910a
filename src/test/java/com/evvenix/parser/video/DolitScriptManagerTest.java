package com.evvenix.parser.video;

import android.content.Context;
import android.os.Looper;

import com.evvenix.AppTestCase;
import com.evvenix.base.DataVersionManager;
import com.evvenix.base.VersionEnum;
import com.evvenix.support.lib.ucm.UcmManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DolitScriptManagerTest extends AppTestCase {

    @Test
    public void withNoScriptAssetTheNewerScriptOfTheConfigIsDownloadedAndInstalled() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        waitFor(() -> UcmManager.getInstance().getConfig(DolitScriptManager.UCM_VIDEO_KEY).length() > 0);
        File installed = new File(app.getFilesDir(), "script.spp");
        DolitParserManager.getInstance().copyScriptFromAssert(installed.getPath());
        assertFalse(installed.exists());

        DolitScriptManager.getInstance().checkUpdate();
        // the script is swapped in once the parser is free (3 s later when it had none)
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return installed.exists();
        });
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/data/zip/dolit_script/script.spp").toPath()),
                Files.readAllBytes(installed.toPath()));
        assertEquals("1", DataVersionManager.getInstance().getVersionValue(VersionEnum.DOLIT_SCRIPT_VERSION));
    }
}
