package cn.sharesdk.wechat.utils;

/**
 * Stand-in for the share SDK's WeChat message (the SDK is not served; WeChat is not rebuilt):
 * the media object it carries.
 */
public class WXMediaMessage {

    /** What a WeChat message can carry. */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
}
