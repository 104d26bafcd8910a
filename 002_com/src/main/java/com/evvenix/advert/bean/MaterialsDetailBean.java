package com.evvenix.advert.bean;

import java.util.List;

/**
 * A material of an ad: its type (AdvertManager.MATERIALS_*), how the list shows it
 * (show_type "1": the large form) and the parts of that type (a text ad: its texts, txt).
 */
public class MaterialsDetailBean {
    private String type;
    private String show_type;
    private List<FeedsDetailBean> feeds;
    private List<ImageDetailBean> img;
    private List<MultiImgDetailBean> multi_img;
    private List<VideoDetailBean> video;
    private SourceMarkDetail sourceMark;
    private List<TxtDetailBean> txt;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public List<FeedsDetailBean> getFeeds() {
        return feeds;
    }

    public void setFeeds(List<FeedsDetailBean> feeds) {
        this.feeds = feeds;
    }

    public List<ImageDetailBean> getImg() {
        return img;
    }

    public void setImg(List<ImageDetailBean> img) {
        this.img = img;
    }

    public List<MultiImgDetailBean> getMulti_img() {
        return multi_img;
    }

    public void setMulti_img(List<MultiImgDetailBean> multi_img) {
        this.multi_img = multi_img;
    }

    public List<VideoDetailBean> getVideo() {
        return video;
    }

    public void setVideo(List<VideoDetailBean> video) {
        this.video = video;
    }

    public SourceMarkDetail getSourceMark() {
        return sourceMark;
    }

    public void setSourceMark(SourceMarkDetail sourceMark) {
        this.sourceMark = sourceMark;
    }

    public List<TxtDetailBean> getTxt() {
        return txt;
    }

    public void setTxt(List<TxtDetailBean> txt) {
        this.txt = txt;
    }
}
