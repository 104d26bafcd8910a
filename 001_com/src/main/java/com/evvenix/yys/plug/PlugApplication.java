/*
 * Initialises the shared ImageLoader, then sets GlobalDefine.DATA_DIR_ROM to a data folder under
 * appPathName. The folder sits on external storage when SdCardUtil reports the card available, and
 * under the app's internal files path otherwise.
 */
package com.evvenix.yys.plug;

import android.os.Environment;

import com.evvenix.GlobalDefine;
import com.evvenix.support.component.util.SdCardUtil;
import com.evvenix.ui.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PlugApplication extends BaseApplication {
    private  String appPathName = "AnZoSy_yys" ;// 默认为应用名称-平台标识
    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(this);
        initPlug() ;
    }
    private void initPlug() {
        // 插件目录
        if (SdCardUtil.checkSDCardStatus()) {
            GlobalDefine.DATA_DIR_ROM = Environment.getExternalStorageDirectory().getPath() + "/" + appPathName + "/data/";
        } else {
            GlobalDefine.DATA_DIR_ROM = "/data/data/com.evvenix.yys.plug/files/" + appPathName + "/data/";
        }
    }
}
