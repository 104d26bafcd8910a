package com.evvenix.viewtemplet.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.EntranceEnum;
import com.evvenix.base.TemplateHelper;
import com.evvenix.corelib.R;
import com.evvenix.viewtemplet.bean.GameTemplateBean;
import com.evvenix.viewtemplet.bean.TemplateDetailItemBean;
import com.evvenix.viewtemplet.parser.TemplateParser;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The template entrances of the main screen: the tiles of an entrance (TemplateParser's modules of
 * the guide data), each tagged with its module and entrance for the click listener, and the
 * strategy tab's "find" banner view.
 */
public class TemplateEntranceManager extends TemplateHelper {
    private Context mContext;
    private volatile View.OnClickListener mClickListener;
    private final TemplateParser mParser = new TemplateParser();
    private View mFaxianAdsView;

    @Override
    public void setmContext(Context context) {
        mContext = context;
    }

    /**
     * Reads the guide data ahead (off the main thread), so the tiles are quick to build; tiles asked
     * for meanwhile wait for it.
     */
    @Override
    public synchronized void preLoad() {
        mParser.getEntranceModuleDetailMap();
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public synchronized View getTemplateView(EntranceEnum entrance) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        List<TemplateDetailItemBean> items = mParser.getTempalteItemData(entrance);
        for (int i = 0; items != null && i < items.size(); i++) {
            for (GameTemplateBean.ModuleDetailBean module : items.get(i).getModuleDetailBeanList()) {
                View tile = inflater.inflate(R.layout.template_tile, root, false);
                ((TextView) tile.findViewById(R.id.template_name)).setText(module.getName());
                ((TextView) tile.findViewById(R.id.template_describe)).setText(module.getDescribe());
                ((TextView) tile.findViewById(R.id.template_hot)).setText(module.getHotText());
                ImageLoader.getInstance().displayImage(module.getIcon(),
                        (ImageView) tile.findViewById(R.id.template_icon), GlobalDefine.gloablImageWhiteOption);
                tile.setTag(R.string.click_data, module);
                tile.setTag(R.id.tag_first, entrance);
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener comes from the main screen's start thread, maybe after the
                        // tiles are built.
                        if (mClickListener != null) {
                            mClickListener.onClick(v);
                        }
                    }
                });
                root.addView(tile);
            }
        }
        return root;
    }

    /** One view for the strategy tab's banner: the SDK banner's frame and the server banner's image. */
    @Override
    public View getFaxianAdsView() {
        if (mFaxianAdsView == null) {
            mFaxianAdsView = LayoutInflater.from(mContext).inflate(R.layout.template_faxian_ads, null);
        }
        return mFaxianAdsView;
    }
}
