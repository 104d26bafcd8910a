/*
 * Shows a ring's name and description in a full-screen PopupWindow over a translucent black
 * background. A tap on the root area dismisses it, while the content area absorbs taps. In night
 * theme an extra dimming view is laid over the layout.
 */
package com.evvenix.viewtemplet.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvenix.evvenix_viewtemplet_lib.R;
import com.evvenix.base.ThemeUtil;
import com.evvenix.viewtemplet.bean.RingListBean;

public class RingDescDialog extends PopupWindow {

    private Context mContext;
    private RingListBean.RingMasterModel mData;

    /**
     * initView runs immediately and reads the model's name and description, so data must be
     * non-null when the popup is built.
     */
    public RingDescDialog(Context context, RingListBean.RingMasterModel data){
        super(context);
        this.mContext = context;
        this.mData = data;
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(mContext).inflate(R.layout.ring_desc_dialog_layout, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        if(ThemeUtil.isNight()){
            // The overlay is added as the last child, so it is drawn over the layout; the cast
            // requires the inflated root to be a ViewGroup.
            View mNightV = new View(mContext);
            mNightV.setBackgroundColor(0x7f000000);
            ((ViewGroup)view).addView(mNightV);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#b2000000"));
        this.setBackgroundDrawable(dw);
        TextView title = (TextView)view.findViewById(R.id.ring_title);
        TextView desc = (TextView)view.findViewById(R.id.ring_desc);
        title.setText(mData.getName());
        desc.setText(mData.getDescription());
        // Tapping anywhere outside the content area reaches root and closes the popup.
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 点击内容区域时不关闭
        view.findViewById(R.id.content_layout).setOnClickListener(new View.OnClickListener() {
            // Setting a listener makes the content layout clickable, so it takes the tap before
            // root can see it.
            @Override
            public void onClick(View v) {

            }
        });
    }

}
