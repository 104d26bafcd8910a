/*
 * On startup, initializes the ImageLoader singleton and then points GlobalDefine.DATA_DIR_ROM at a
 * data folder. The folder is on external storage when the SD card check passes, and otherwise
 * under the app's private files path.
 */
package com.evvenix.yys;

import android.os.Environment;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.SdCardUtil;
import com.evvenix.ui.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlugApplication extends BaseApplication
{
    private String appPathName ="AnZoSy_yys";

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(this);
        initPlug();
    }

    private void initPlug()
    {
        if (SdCardUtil.checkSDCardStatus()) {
            // For example, a storage root of /sdcard gives /sdcard/AnZoSy_yys/data/.
            GlobalDefine.DATA_DIR_ROM = Environment.getExternalStorageDirectory().getPath() + "/"+appPathName+"/data/";
        } else {
            GlobalDefine.DATA_DIR_ROM = "/data/data/com.evvenix.yys/files/"+appPathName+"/data/";
        }
    }
}
