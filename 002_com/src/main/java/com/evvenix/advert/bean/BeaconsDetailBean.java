/*
 * Groups the request lists for each advert event, one list of RequestDetailObject per event, with
 * plain getters and setters. Each setter keeps the caller's list, and each field stays null until
 * set, so an event with no requests may be null rather than empty.
 */
package com.evvenix.advert.bean;

import com.evvenix.bean.RequestDetailObject;

import java.util.List;

/**
 * Unlike AdvertDetailBean it does not extend BaseBean, so it carries only the eight lists declared
 * here.
 */
public class BeaconsDetailBean {
    /**
     * 下载成功接口
     */
    private List<RequestDetailObject> download_success;
    /**
     * 安装开始接口
     */
    private List<RequestDetailObject> install_start;
    /**
     * 安装成功接口
     */
    private List<RequestDetailObject> install_success;
    /**
     * 广告加载成功上报地址
     */
    private List<RequestDetailObject> load;
    /**
     * 广告开始展示上报地址
     */
    private List<RequestDetailObject> show;
    /**
     * 广告被点击上报地址
     */
    private List<RequestDetailObject> click;
    /**
     * 广告播放结束
     */
    private List<RequestDetailObject> watch;
    /**
     * 下载接口
     */
    private List<RequestDetailObject> download;

    /**
     * Returns the live list or null; callers should handle both before iterating.
     */
    public List<RequestDetailObject> getDownload_success() {
        return download_success;
    }

    public void setDownload_success(List<RequestDetailObject> download_success) {
        this.download_success = download_success;
    }

    public List<RequestDetailObject> getInstall_start() {
        return install_start;
    }

    public void setInstall_start(List<RequestDetailObject> install_start) {
        this.install_start = install_start;
    }

    public List<RequestDetailObject> getInstall_success() {
        return install_success;
    }

    public void setInstall_success(List<RequestDetailObject> install_success) {
        this.install_success = install_success;
    }

    public List<RequestDetailObject> getLoad() {
        return load;
    }

    public void setLoad(List<RequestDetailObject> load) {
        this.load = load;
    }

    public List<RequestDetailObject> getShow() {
        return show;
    }

    public void setShow(List<RequestDetailObject> show) {
        this.show = show;
    }

    public List<RequestDetailObject> getClick() {
        return click;
    }

    public void setClick(List<RequestDetailObject> click) {
        this.click = click;
    }

    public List<RequestDetailObject> getWatch() {
        return watch;
    }

    public void setWatch(List<RequestDetailObject> watch) {
        this.watch = watch;
    }

    /**
     * Separate from download_success, and nothing here stops the same request appearing in both
     * lists.
     */
    public List<RequestDetailObject> getDownload() {
        return download;
    }

    public void setDownload(List<RequestDetailObject> download) {
        this.download = download;
    }
}
