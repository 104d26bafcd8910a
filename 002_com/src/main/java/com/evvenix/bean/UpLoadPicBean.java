package com.evvenix.bean;

/**
 * The reply of an uploaded picture (file.uploadwithattachment): the attachment id a post then names.
 */
public class UpLoadPicBean extends BaseBean {
    private UpLoadPicData data;

    public UpLoadPicData getData() {
        return data;
    }

    public void setData(UpLoadPicData data) {
        this.data = data;
    }

    public static class UpLoadPicData {
        private String attachment_id;

        public String getAttachment_id() {
            return attachment_id;
        }

        public void setAttachment_id(String attachment_id) {
            this.attachment_id = attachment_id;
        }
    }
}
