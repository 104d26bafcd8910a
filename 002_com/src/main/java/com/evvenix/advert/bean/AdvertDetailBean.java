/*
 * Holds one advert record as plain mutable state: identity and grouping strings, timing values,
 * lists of materials, expiry and download entries, the click target, a nested BeaconsDetailBean of
 * per-event request lists, and local status strings for each reported event. Every setter stores
 * the given reference and every getter returns it, with no validation, default or copy, so a list
 * handed out can be changed by the caller and the bean sees the change. Unset objects stay null,
 * numbers 0 and flags false, so readers must check before dereferencing. No order of calls is
 * required; any setter may run at any time.
 */
package com.evvenix.advert.bean;

import com.evvenix.bean.BaseBean;

import java.util.List;

/**
 * Inherits BaseBean; every field added here is reached only through its paired getter and setter.
 */
public class AdvertDetailBean extends BaseBean {
    /**
     * 广告的唯一标识
     */
    private String int_id;
    /**
     * 活动结束时间
     */
    private List<ExpiryDataDetailBean> expiry_date;
    /**
     * 上报请求信息
     */
    private BeaconsDetailBean beacons;
    /**
     * 广告开始时间
     */
    private long advertStartTime;
    /**
     * 外部id
     */
    private String out_id;
    /**
     * 是否已经上报过展示
     */
    private String reportShowStatus;
    /**
     * 是否已经上报了点击
     */
    private String reportClickStatus;
    /**
     * 厂商
     */
    private String provider;
    /**
     * 分组
     */
    private String ad_position;
    /**
     * 素材
     */
    private List<MaterialsDetailBean> materials;
    /**
     * 广告形式
     */
    private String advert_form;
    /**
     * 额外的信息
     */
    private String ex_info;
    /**
     * 点击跳转目标的类型
     */
    private String target_type;
    /**
     * 点击跳转目标的内容
     */
    private String target_content;
    /**
     * Has no note of its own; getTag_desc and setTag_desc pass it through unchanged, and it may be
     * null.
     */
    private String tag_desc;
    /**
     * 是否是重复上报
     */
    private boolean is_duplicate_report;
    /**
     * 是否需要严格上报
     */
    private boolean is_rigorous_report;
    /**
     * Kept apart from target_type and target_content; no code here ties the three together or
     * checks the value's form.
     */
    private String deepLink;
    /**
     * Primitive long, so it reads 0 until set; this code fixes no unit, and nothing compares it
     * with advertStartTime.
     */
    private long valid_period;
    /**
     * 下载链接
     */
    private List<DownLoadDetailBean> download;
    /**
     * 广点通广告位顺序
     */
    private int sdkAdPosition;
    /**
     * 广点通广告位的子顺序
     */
    private int adSubPosition;
    /**
     * 广点通广告位的顺序，用于区分多条广点通的ID
     */
    private int sdk_advert_index;
    /**
     * 是否选择
     */
    private boolean isSelect;
    /**
     * 下载开始的上报状态
     */
    private String reportdownStartStatus;
    /**
     * 下载结束的上报状态
     */
    private String reportdownEndStatus;
    /**
     * 安装开始的上报状态
     */
    private String reportInstallStartStatus;
    /**
     * 安装结束的上报状态
     */
    private String reportInstallEndStatus;

    public String getAd_position() {
        return ad_position;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    /**
     * May return null when no beacons were set, so callers must check before reading its per-event
     * lists.
     */
    public BeaconsDetailBean getBeacons() {
        return beacons;
    }

    public void setBeacons(BeaconsDetailBean beacons) {
        this.beacons = beacons;
    }

    public String getEx_info() {
        return ex_info;
    }

    public void setEx_info(String ex_info) {
        this.ex_info = ex_info;
    }

    /**
     * Returns the stored list itself, not a copy; adding to it changes this bean, and it is null
     * if never set.
     */
    public List<ExpiryDataDetailBean> getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(List<ExpiryDataDetailBean> expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public List<MaterialsDetailBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsDetailBean> materials) {
        this.materials = materials;
    }

    public String getOut_id() {
        return out_id;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getTarget_content() {
        return target_content;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public List<DownLoadDetailBean> getDownload() {
        return download;
    }

    public void setDownload(List<DownLoadDetailBean> download) {
        this.download = download;
    }

    /**
     * No range check: a negative or zero period is stored as given.
     */
    public long getValid_period() {
        return valid_period;
    }

    public void setValid_period(long valid_period) {
        this.valid_period = valid_period;
    }

    public long getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(long advertStartTime) {
        this.advertStartTime = advertStartTime;
    }

    /**
     * The report status fields are free strings, null until set; no code in this class moves them
     * between values, so callers own that progression.
     */
    public String getReportShowStatus() {
        return reportShowStatus;
    }

    public void setReportShowStatus(String reportShowStatus) {
        this.reportShowStatus = reportShowStatus;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public String getReportClickStatus() {
        return reportClickStatus;
    }

    public void setReportClickStatus(String reportClickStatus) {
        this.reportClickStatus = reportClickStatus;
    }

    /**
     * The getter name doubles the prefix because the field itself begins with is_ and the accessor
     * adds another.
     */
    public boolean isIs_duplicate_report() {
        return is_duplicate_report;
    }

    public void setIs_duplicate_report(boolean is_duplicate_report) {
        this.is_duplicate_report = is_duplicate_report;
    }

    public boolean isIs_rigorous_report() {
        return is_rigorous_report;
    }

    public void setIs_rigorous_report(boolean is_rigorous_report) {
        this.is_rigorous_report = is_rigorous_report;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getReportdownStartStatus() {
        return reportdownStartStatus;
    }

    public void setReportdownStartStatus(String reportdownStartStatus) {
        this.reportdownStartStatus = reportdownStartStatus;
    }

    public String getReportdownEndStatus() {
        return reportdownEndStatus;
    }

    public void setReportdownEndStatus(String reportdownEndStatus) {
        this.reportdownEndStatus = reportdownEndStatus;
    }

    public String getReportInstallStartStatus() {
        return reportInstallStartStatus;
    }

    public void setReportInstallStartStatus(String reportInstallStartStatus) {
        this.reportInstallStartStatus = reportInstallStartStatus;
    }

    public String getReportInstallEndStatus() {
        return reportInstallEndStatus;
    }

    public void setReportInstallEndStatus(String reportInstallEndStatus) {
        this.reportInstallEndStatus = reportInstallEndStatus;
    }

    /**
     * The field is isSelect but the accessors drop the prefix, so the property reads as select
     * through setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * The three SDK position ints all start at 0, so an index of 0 cannot be told apart from one
     * never set.
     */
    public int getSdk_advert_index() {
        return sdk_advert_index;
    }

    public void setSdk_advert_index(int sdk_advert_index) {
        this.sdk_advert_index = sdk_advert_index;
    }

    public int getSdkAdPosition() {
        return sdkAdPosition;
    }

    public void setSdkAdPosition(int sdkAdPosition) {
        this.sdkAdPosition = sdkAdPosition;
    }

    public int getAdSubPosition() {
        return adSubPosition;
    }

    public void setAdSubPosition(int adSubPosition) {
        this.adSubPosition = adSubPosition;
    }

    public String getAdvert_form() {
        return advert_form;
    }

    public void setAdvert_form(String advert_form) {
        this.advert_form = advert_form;
    }
}
