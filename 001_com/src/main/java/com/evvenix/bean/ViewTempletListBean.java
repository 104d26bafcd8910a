package com.evvenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The view templates of config/viewTempletConfig.json and config/searchConfig.json:
 * {"data":[ViewTemplet...]}.
 */
public class ViewTempletListBean extends BaseBean {
    private ArrayList<ViewTemplet> data;

    public ArrayList<ViewTemplet> getData() {
        return data;
    }

    public void setData(ArrayList<ViewTemplet> data) {
        this.data = data;
    }

    /**
     * One template: the screen (viewTempletName), where its data comes from (localDataPath,
     * dataFlag, api, itemView) and where a tap goes (flag with nextTemplet, nativeView or webUrl).
     * It travels in intents, so every field is parcelled.
     */
    public static class ViewTemplet implements Parcelable {
        private String id;
        private String parentId;
        private String viewTempletName;
        private String flag;
        private String nativeView;
        private String webUrl;
        private String nextTemplet;
        private String api;
        private String itemView;
        private String localDataPath;
        private String dataFlag;

        public ViewTemplet() {
        }

        protected ViewTemplet(Parcel in) {
            id = in.readString();
            parentId = in.readString();
            viewTempletName = in.readString();
            flag = in.readString();
            nativeView = in.readString();
            webUrl = in.readString();
            nextTemplet = in.readString();
            api = in.readString();
            itemView = in.readString();
            localDataPath = in.readString();
            dataFlag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(parentId);
            dest.writeString(viewTempletName);
            dest.writeString(flag);
            dest.writeString(nativeView);
            dest.writeString(webUrl);
            dest.writeString(nextTemplet);
            dest.writeString(api);
            dest.writeString(itemView);
            dest.writeString(localDataPath);
            dest.writeString(dataFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ViewTemplet> CREATOR = new Creator<ViewTemplet>() {
            @Override
            public ViewTemplet createFromParcel(Parcel in) {
                return new ViewTemplet(in);
            }

            @Override
            public ViewTemplet[] newArray(int size) {
                return new ViewTemplet[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentId() {
            return parentId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public String getViewTempletName() {
            return viewTempletName;
        }

        public void setViewTempletName(String viewTempletName) {
            this.viewTempletName = viewTempletName;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getNativeView() {
            return nativeView;
        }

        public void setNativeView(String nativeView) {
            this.nativeView = nativeView;
        }

        public String getWebUrl() {
            return webUrl;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        public String getNextTemplet() {
            return nextTemplet;
        }

        public void setNextTemplet(String nextTemplet) {
            this.nextTemplet = nextTemplet;
        }

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getItemView() {
            return itemView;
        }

        public void setItemView(String itemView) {
            this.itemView = itemView;
        }

        public String getLocalDataPath() {
            return localDataPath;
        }

        public void setLocalDataPath(String localDataPath) {
            this.localDataPath = localDataPath;
        }

        public String getDataFlag() {
            return dataFlag;
        }

        public void setDataFlag(String dataFlag) {
            this.dataFlag = dataFlag;
        }
    }
}
