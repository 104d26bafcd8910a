/*
 * Renders HTML text containing face images into a TextView, downloading remote face images into
 * the cache directory and showing a default face until they arrive. One of three constructors
 * fixes the render mode, and loadText then runs Html.fromHtml with the inner image getter, adds
 * topic or second-comment styling depending on the mode, and converts expression codes. The getter
 * looks up a static map shared by all instances, keyed by cache file name, whose entries track
 * each face's download state and the instances waiting on it. When a download task finishes, it
 * re-runs loadText for its own instance once all of that instance's downloads have finished, and
 * also for every instance registered as waiting on that face.
 */
package com.evvenix.module.sns.topic.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.module.sns.R;
import com.evvenix.module.sns.topic.SecondCommentHelper;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.facewidget.FaceConversionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceImgUtil {
    /**表情处理类
     * 网络表情图片动态下载到缓存目录后加载，
     * 未下载时显示默认表情图片
     * */
    
    private Context mContext;
    /**
     * Topic relations used only in feeds-list mode to decide which #title# runs become styled and
     * clickable.
     */
    private ArrayList<FeedsBean.TopicRelationBean> relations;
    private TextView mTextView;
    private String mContent;
    private String picCachePath;
    /**
     * Maps an img src to its declared width and height; getImgWidthHeight fills it, and the first
     * occurrence of a src wins.
     */
    private HashMap<String, Bound> imgWidthHeightMap;
    /**
     * Downloads started by this instance, and downloads it has seen finish; when the two counts
     * are equal after a finish, the text is redrawn so cached faces replace the defaults.
     */
    private int curDownloadingNum = 0;
    private int curDownloadSuccessNum = 0;
    //1.普通文本 2.话题文章 3.二级评论
    private int curType = 0;
    
    private CommentBean commentBean;
    
    private NetworkImageGetter mImageGetter;
    
    private String mGameAlias;
    
    private boolean showTime;
    private static final String TAG = "ImgLabelActivity";
    /**
     * Shared by every instance and keyed by cache file name. State 0 means a download may start, 1
     * means a download is running, 2 means the drawable was loaded from the cached file, and -1
     * means the last download failed.
     */
    private static HashMap<String, FaceInfo> mFaceMap = new HashMap<>();

    
    /**
     * 加载普通文本
     * @param mContext
     * @param mTextView
     * @param mContent
     */
    public FaceImgUtil(Context mContext, TextView mTextView, String mContent) {
        super();
        this.mContext = mContext;
        this.mTextView = mTextView;
        this.mContent = mContent;
        this.picCachePath = GlobalDefine.CACHE_DIR;
        imgWidthHeightMap = new HashMap<>();
        mImageGetter = new NetworkImageGetter();
        // curType selects the loadText branch; any value other than 2 or 3 renders plain HTML.
        curType = 1;
        initFaceMap();
    }
    
    /**
     * 加载话题
     *
     * @param mContext
     * @param mTextView
     * @param mContent
     * @param relations 话题对象
     * @param mGameAlias 游戏别名
     */
    public FaceImgUtil(Context mContext, TextView mTextView, String mContent, ArrayList<FeedsBean.TopicRelationBean> relations,
            String mGameAlias) {
        super();
        this.mContext = mContext;
        this.mTextView = mTextView;
        this.mContent = mContent;
        this.relations = relations;
        this.mGameAlias = mGameAlias;
        this.picCachePath = GlobalDefine.CACHE_DIR;
        imgWidthHeightMap = new HashMap<>();
        mImageGetter = new NetworkImageGetter();
        curType = 2;
        initFaceMap();
    }
    
    /**
     * 加载二级评论
     * @param mContext
     * @param mTextView
     * @param commentBean 评论对象
     * @param showTime 是否显示时间
     */
    public FaceImgUtil(Context mContext, TextView mTextView, CommentBean commentBean, boolean showTime) {
        super();
        this.mContext = mContext;
        this.mTextView = mTextView;
        this.commentBean = commentBean;
        this.showTime = showTime;
        // commentBean must not be null, since its content is read here; in this mode loadText
        // builds the text from the whole bean rather than from mContent.
        this.mContent = commentBean.getContent();
        this.picCachePath = GlobalDefine.CACHE_DIR;
        imgWidthHeightMap = new HashMap<>();
        mImageGetter = new NetworkImageGetter();
        curType = 3;
        initFaceMap();
    }
    
    /**
     * Runs on every construction, so a face whose download failed is retried the next time any
     * instance renders it; entries in states 1 and 2 are left as they are.
     */
    private void initFaceMap() {
        // 下载失败的表情重置为可重新下载
        Iterator iter = mFaceMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            FaceInfo faceInfo = mFaceMap.get(key);
            if (-1 == faceInfo.state) {
                faceInfo.state = 0;
            }
        }
    }
    /**
     * 获取文本中的表情宽高
     */
    private void getImgWidthHeight() {
        if (!TextUtils.isEmpty(mContent)) {
            // Example: <img src="a.png" width="20" height="30"> stores Bound(20, 30) under
            // "a.png". The src, width and height values are cut out by searching for each
            // attribute followed by a double quote.
            Pattern p = Pattern.compile("<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>");
            Matcher m = p.matcher(mContent);
            while (m.find()) {
                String tempImg = m.group();
                String srcStr = tempImg.substring(m.group().indexOf("src=\"") + 5);
                srcStr = srcStr.substring(0, srcStr.indexOf("\""));
                if (imgWidthHeightMap.get(srcStr) == null) {
                    String tempWidth= tempImg.substring(m.group().indexOf("width=\"") + 7);
                    tempWidth= tempWidth.substring(0, tempWidth.indexOf("\""));
                    String tempHeight = tempImg.substring(m.group().indexOf("height=\"") + 8);
                    tempHeight = tempHeight.substring(0, tempHeight.indexOf("\""));
                    int w = 0, h = 0;
                    // If the width fails to parse, both sides stay 0; if only the height fails,
                    // the width keeps its value and the height is 0.
                    try {
                        w = Integer.parseInt(tempWidth);
                        h = Integer.parseInt(tempHeight);
                    } catch (Exception e) {
                    }
                    imgWidthHeightMap.put(srcStr, new Bound(w, h));
                }
            }
        }
    }

    private final class NetworkImageGetter implements Html.ImageGetter {
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            // Only sources ending in .png, .jpg or .gif are handled; for any other source the
            // method returns null.
            if(source.endsWith(".png")||source.endsWith(".jpg")||source.endsWith(".gif")){
                String picSource = findPicNameInSoruce(source);
                // The cache key is the text from the last dot onward, once all slashes and the
                // four-character extension are removed.
                String pic_name = picSource.substring(0, picSource.length() -4);
                pic_name = pic_name.substring(pic_name.lastIndexOf("."));
                FaceInfo faceInfo = mFaceMap.get(pic_name);
                if(faceInfo != null){
                    drawable =faceInfo.drawable ;
                }
                // A drawable already kept in the shared map is reused without reading the disk.
                if(drawable == null){
                    // 更新显示真实的表情
                    File file = new File(picCachePath, pic_name);
                    // Sources not starting with http never check the cache file and fall straight
                    // through to the default face.
                    if(source.startsWith("http")){
                        if(file.exists()){
                            // A cached file found here is loaded and sized to 24 dp square, and
                            // recording state 2 with the drawable lets later renders reuse it. If
                            // no map entry exists, nothing is recorded, and each render reads the
                            // file again.
                            drawable = Drawable.createFromPath(file.getAbsolutePath());
                            if(drawable != null){
                                drawable.setBounds(0, 0, UiUtils.dip2px(mContext, 24),UiUtils.dip2px(mContext, 24));
                            }
                            if(faceInfo != null){
                                faceInfo.state = 2;
                                faceInfo.drawable = drawable;
                            }
                        }else{
                            // An entry in state 1 or -1 starts no new download, so one face is
                            // fetched at most once per failure reset. While another instance
                            // fetches it, this one waits to be redrawn when that download ends.
                            if(faceInfo == null || faceInfo.state == 0){
                                new AsyncLoadNetworkPic(pic_name).execute(source);
                            } else if(faceInfo.state == 1 && !faceInfo.waiting.contains(FaceImgUtil.this)){
                                faceInfo.waiting.add(FaceImgUtil.this);
                            }
                        }
                    }
                    // 显示默认表情
                    if(drawable == null){
                        // The placeholder is sized to the same 24 dp square as a loaded face.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_face);
                        drawable = new BitmapDrawable(mContext.getResources(), bitmap);
                        drawable.setBounds(0, 0, UiUtils.dip2px(mContext, 24),UiUtils.dip2px(mContext, 24));
                    }
                }
            }
            return drawable;
        }
    }

    public class Bound {
        public int width;
        public int height;

        public Bound(int mWidth, int mHeight) {
            this.width = mWidth;
            this.height = mHeight;
        }
    }

    private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Void> {
        private String pic_name;
        private FaceInfo faceInfo;

        /**
         * 下载网络表情图片
         *
         * @param picName
         *            缓存的图片名
         */
        public AsyncLoadNetworkPic(String picName) {
            // State 1 is registered in the constructor, which runs on the calling thread before
            // execute, so other lookups of this face wait instead of starting a second download.
            // The new entry replaces any earlier one, along with that entry's waiting list.
            this.pic_name = picName;
            curDownloadingNum++;
            faceInfo = new FaceInfo();
            faceInfo.state = 1;
            mFaceMap.put(pic_name,faceInfo);
        }

        @Override
        protected Void doInBackground(String... params) {
            loadNetPic(params);
            return null;
        }


        /**
         * A finish is counted whether the download succeeded or failed; after a failure the redraw
         * still shows the default face.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // 全部图片下载完成后刷新文本
            curDownloadSuccessNum++;
            if (curDownloadSuccessNum == curDownloadingNum) {
                loadText();
            }
            // Other instances that asked for this face while it was downloading are redrawn and
            // then cleared from the list, so each is notified once.
            for (FaceImgUtil waiting : faceInfo.waiting) {
                waiting.loadText();
            }
            faceInfo.waiting.clear();
        }

        /**
         * Runs off the main thread. Connect and read each time out after 5 seconds, and the body
         * is copied in 1 KB chunks into the cache file after its folders are created. On success
         * the state stays 1, and the next getDrawable finds the file and sets state 2.
         */
        private void loadNetPic(String... params) {
            String url = params[0];
            InputStream inputStream = null;
            FileOutputStream fos = null;
            File file = new File(picCachePath, pic_name);
            try {
                URL mUrl = new URL(url);
                HttpURLConnection con = (HttpURLConnection) mUrl.openConnection();
                con.setConnectTimeout(5000);
                con.setReadTimeout(5000);
                con.setRequestMethod("GET");
                // Only a 200 response writes the file. Other codes are logged and marked failed.
                if (con.getResponseCode() == 200) {
                    inputStream = con.getInputStream();
                    file.getParentFile().mkdirs();
                    fos = new FileOutputStream(file);
                    int len = 0;
                    byte[] buffer = new byte[1024];
                    while ((len = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } else {
                    Log.i(TAG, "" + con.getResponseCode());
                    faceInfo.state = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception removes a partly written file, so a later render does not load a
                // truncated image, and marks the face failed until the next constructor resets it.
                file.delete();
                faceInfo.state = -1;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    


    /*
     * 显示文本
     */
    public void loadText() {
        // Html.fromHtml calls the image getter for each img tag as it parses, and that is what
        // starts downloads. Modes 2 and 3 cast the context to Activity, so those modes need an
        // Activity context.
        SpannableStringBuilder builder = null;
        if(curType == FaceImgUtil.TYPE_FEEDS_LIST) {

            Spanned spanned = Html.fromHtml(mContent, mImageGetter ,null);
            SpannableStringBuilder topicsBuilder = TopicProcessUtils.processTopics((Activity)mContext, spanned, relations,
                    mGameAlias);
            // Topic spans are applied before face codes are converted.
            builder = FaceConversionUtil.getInstace().getExpressionString(mContext, topicsBuilder);
        } else if(curType == FaceImgUtil.TYPE_SECOND_COMMENT) {
            builder = SecondCommentHelper.buildSecondComment((Activity)mContext, mImageGetter, commentBean, showTime);
            builder = FaceConversionUtil.getInstace().getExpressionString(mContext, builder);

        } else {
            Spanned spanned = Html.fromHtml(mContent, mImageGetter ,null);
            builder = FaceConversionUtil.getInstace().getExpressionString(mContext, spanned);
        }
        mTextView.setText(builder);
    }

    
    /**
     * Removes every slash; for example, "a/b/c.png" becomes "abc.png".
     */
    private String findPicNameInSoruce(String source) {
        return source.replaceAll("/", "");
    }
    /**
     * 下载的表情
     * */
    class FaceInfo {
        public int state;
        public Drawable drawable;
        /**
         * Instances to redraw when this face's download finishes; entries are added only while the
         * state is 1.
         */
        public ArrayList<FaceImgUtil> waiting = new ArrayList<>();
    }

    /**表情类型 普通文本*/
    public final static int TYPE_NOMAL = 1;
    /**表情类型 帖子列表*/
    public final static int TYPE_FEEDS_LIST = 2;
    /**表情类型 二级评论*/
    public final static int TYPE_SECOND_COMMENT = 3;
}
