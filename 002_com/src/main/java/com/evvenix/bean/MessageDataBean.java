package com.evvenix.bean;

/** A picture item of an "image" message: title, image and link. */
public class MessageDataBean {
    private String title;
    private String image;
    private LinkBean link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public LinkBean getLink() {
        return link;
    }

    public void setLink(LinkBean link) {
        this.link = link;
    }
}
