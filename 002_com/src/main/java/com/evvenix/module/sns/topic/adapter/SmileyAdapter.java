/*
 * Feeds one page of an emoji picker grid. The constructor loads a face package and slices out the
 * 20 faces of page emotionPosition, and the grid shows those faces plus a trailing delete cell.
 * Tapping a face inserts its span into the shared EditText at the cursor, limited to 8 faces and
 * the feed length limit, and then reports the face's send code to IFaceItemClick. Tapping the
 * delete cell sends a delete key press to the same EditText.
 */
package com.evvenix.module.sns.topic.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.bean.FaceBean;
import com.evvenix.bean.FacePackageListBean;
import com.evvenix.bean.FacesPackageBean;
import com.evvenix.module.sns.R;
import com.evvenix.support.component.util.ToastUtil;
import com.evvenix.support.lib.facewidget.FaceConversionUtil;

import java.util.List;

public class SmileyAdapter extends BaseAdapter {
    private Context context;
    private List<FaceBean> faceBeanList;
    private LayoutInflater mInflater;
    /**
     * Holds the number of faces on this page once the slice is taken. That number is also the
     * delete cell's position, so position == count marks that cell.
     */
    private int count;
    private IFaceItemClick mFaceItemListener;
    private EditText editText;
    private FacesPackageBean facesPackageBean;

    /**
     * Zero-based page index; page n covers faces 20n to 20n+19.
     */
    private int emotionPosition;

    public SmileyAdapter(Context context, FacePackageListBean.FacePackageItemBean item, int emotionPosition, EditText editText) {
        this.editText = editText;
        this.context = context;
        this.emotionPosition = emotionPosition;
        mInflater = LayoutInflater.from(context);
        facesPackageBean = AppEngine.getInstance().getEmotionHelper().getEmotionsPicsByPkgName(item.getPkg_md5(), item.isDefault());
        // If the package is not found, faceBeanList stays null and count stays 0, so the grid
        // shows only the delete cell.
        if (facesPackageBean != null) {
            count = facesPackageBean.getFaces().size();
            // Page 2 of a 45-face package starts at 40 and its end of 60 is trimmed to 45. subList
            // returns a view backed by the package's own list, and a start past the total makes it
            // throw.
            int start = emotionPosition * 20;
            int end = start + 20;//要显示的结束位置
            end = end > count ? count : end;//显示总数超过了总条目数
            faceBeanList = facesPackageBean.getFaces().subList(start, end);
            count = faceBeanList.size();
        }
    }

    public void setFaceItemListener(IFaceItemClick faceItemListener) {
        mFaceItemListener = faceItemListener;
    }

    private void bindView(final int position, View convertView) {
        ImageView imageView = (ImageView) convertView
                .findViewById(R.id.smiley_item);
        // The cell whose position equals count, one past the last face, is the delete button.
        if (position == count) {
            imageView.setImageResource(R.drawable.emoji_delete);
        } else {
            imageView.setImageBitmap(faceBeanList.get(position).getBitmap());
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (position == count) {
                    doDeleteAction();
                } else {

                    /**
                     * 在这里还需要判断所选的表情数量,多不能超过8个
                     */
                    int emotionSize = FaceConversionUtil.getExpressionCount(editText.getText().toString());

                    try {
                        // emotionSize counts the faces already in the whole text, not only those
                        // before the cursor.
                        if (emotionSize < 8) {
                            int index = editText.getSelectionStart(); // 获取光标所在位置
                            SpannableString spannableString = FaceConversionUtil
                                    .getInstace().addFace(context,
                                            faceBeanList.get(position).getBitmap(), faceBeanList.get(position).getSend_code());
                            // Skip the insert if the text plus the span would exceed the feed
                            // length limit.
                            if (spannableString.length() + editText.getText().length() <= GlobalDefine.MAX_FEED_CONTENT_COUNT) {//当超过了文字长度限制的时候不再添加
                                editText.getText().insert(index, spannableString);
                                // The cursor moves forward by the send code's length.
                                editText.setSelection(index + faceBeanList.get(position).getSend_code().length());
                                if (mFaceItemListener != null) {
                                    mFaceItemListener.onFaceClick(faceBeanList.get(position).getSend_code());
                                }
                            }
                        } else {
                            ToastUtil.showToast(context, "最多能输入8个表情");
                        }

                    } catch (Exception e) {
                        // Failures during insertion are only logged, and the listener is not
                        // called.
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Sends a key-down delete to the EditText, so the EditText's own key handling decides what is
     * removed at the cursor.
     */
    private void doDeleteAction() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    @Override
    public int getCount() {
        // Always one more than the face count, for the delete cell.
        return faceBeanList == null ? 1 : faceBeanList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Valid only for face positions; the delete cell at index count has no bean.
        return faceBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are bound again in full, including a new click listener for their
        // position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.smileypicker_item, null);
        }
        bindView(position, convertView);
        return convertView;
    }

    public interface IFaceItemClick {
        void onFaceClick(String code);
    }

}
