package com.evvenix.advert.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evvenix.base.AdvertHelper;
import com.evvenix.base.DownloadReportListenner;

/**
 * Watches the installs after an advertised app was handed to the installer: when the package of
 * that app is added, the download's listener hears AdvertHelper.INSTALL_END.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    private DownloadReportListenner listenner;
    private String packageName;

    public AppInstallReceiver(DownloadReportListenner listenner) {
        this.listenner = listenner;
    }

    public void setDownloadReportListenner(DownloadReportListenner listenner) {
        this.listenner = listenner;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null
                && intent.getData().getSchemeSpecificPart().equals(packageName) && listenner != null) {
            listenner.reportDownload(AdvertHelper.INSTALL_END);
        }
    }
}
