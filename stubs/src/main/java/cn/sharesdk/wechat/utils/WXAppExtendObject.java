package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the share SDK's WeChat app-extension message content: the extra info it carries.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
