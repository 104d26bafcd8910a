package com.evvenix.advert.bean;

import java.util.List;

/**
 * The ad config of one placement (NEWS_MODE, NEWS_DETAIL_MODE, FLASH_BOX_MODE, ...): whether it is
 * on ("1"), the alias its own ads are asked for by, its positions, and for the feed placements
 * the slots (indexs) with the sources that fill them.
 */
public class XinxiliuConfigBean {
    private String enabled;
    private String alias;
    private String[] position;
    private List<IndexBean> indexs;

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String[] getPosition() {
        return position;
    }

    public void setPosition(String[] position) {
        this.position = position;
    }

    public List<IndexBean> getIndexs() {
        return indexs;
    }

    public void setIndexs(List<IndexBean> indexs) {
        this.indexs = indexs;
    }

    /**
     * One ad slot: the list row it goes to (index), the slot's number (pos, the key of its cached
     * ads and the suffix of its own ads' alias), the sources that fill it in order (source_type:
     * AdvertManager.SOURCE_LEDOU, SOURCE_TOUTIAO, any other value the server's own ads) and the
     * form it is shown in (show_type 1: large).
     */
    public static class IndexBean {
        private int index;
        private int pos;
        private int[] source_type;
        private int show_type;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public int[] getSource_type() {
            return source_type;
        }

        public void setSource_type(int[] source_type) {
            this.source_type = source_type;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }
    }
}
