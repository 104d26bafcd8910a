package com.evvenix.bean;

/**
 * One banner of a list's header: its picture and where a tap leads (redirect_type and its data).
 */
public class AdvertBean extends BaseBean {
    private String image_url;
    private String redirect_type;
    private String redirect_data;
    private String game_alias;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public String getRedirect_data() {
        return redirect_data;
    }

    public void setRedirect_data(String redirect_data) {
        this.redirect_data = redirect_data;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }
}
