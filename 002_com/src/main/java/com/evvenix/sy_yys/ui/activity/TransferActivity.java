/*
 * Reads a set of template parameters from the launching intent and logs them. When isDubug is
 * false, it loads the class named by plugId, starts it with the other parameters under the same
 * keys and closes itself. When isDubug is true, it stays open as a screen of two buttons that open
 * HeroListActivity or SealQueryActivity.
 */
package com.evvenix.sy_yys.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.sy_yys.R;
import com.evvenix.ui.BaseActivity;

public class TransferActivity extends BaseActivity {
    protected String id;
    protected String title;
    protected String pic;
    protected String itemView;
    protected String localDataPath;
    protected String dataFlag;
    protected String api;
    protected String nextTemplet;
    protected String viewTempletName;
    protected String flag;
    protected String plugId;
    /**
     * Initialized to true and not changed in this class, so onCreate takes the button branch.
     */
    private boolean isDubug = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_layout);
        // getStringExtra returns null for an absent key, so a missing parameter stays null and is
        // logged as "null".
        if (getIntent() != null) {
            id = getIntent().getStringExtra("VIEWTEMPLET_PARAM_ID");
            title = getIntent().getStringExtra("VIEWTEMPLET_PARAM_TITLE");
            pic = getIntent().getStringExtra("VIEWTEMPLET_PARAM_PIC");
            localDataPath = getIntent().getStringExtra("VIEWTEMPLET_LOCAL_DATA_PATH");
            dataFlag = getIntent().getStringExtra("VIEWTEMPLET_DATA_FLAG");
            api = getIntent().getStringExtra("VIEWTEMPLET_API");
            itemView = getIntent().getStringExtra("VIEWTEMPLET_ITEM_VIEW");
            nextTemplet = getIntent().getStringExtra("VIEWTEMPLET_NEXT_TEMPLET");
            viewTempletName = getIntent().getStringExtra("VIEWTEMPLET_VIEW_TEMPLET_NAME");
            flag = getIntent().getStringExtra("VIEWTEMPLET_FLAG");
            plugId = getIntent().getStringExtra("VIEWTEMPLET_PLUG_ID");
        }
        LogTool.e("id=" + id + ",title=" + title + ",pic=" + pic + ",localDataPath" + localDataPath + ",dataFlag=" +
                                dataFlag + ",api=" + api + "itemVIew=" + itemView + "nextTemplet=" + nextTemplet +
                                ",viewTempletName" + viewTempletName + ",flag" + flag + ",plugId=" + plugId);
        if (!isDubug){
            try {
                // plugId must be a fully qualified activity class name; a null or unknown name
                // throws, the exception is caught below, and this activity stays open without
                // forwarding.
                Class cls = Class.forName(plugId);
                Intent intent = new Intent(this, cls);
                // Every parameter except plugId is passed on under the key it arrived with.
                intent.putExtra("VIEWTEMPLET_PARAM_TITLE", title);
                intent.putExtra("VIEWTEMPLET_PARAM_PIC", pic);
                intent.putExtra("VIEWTEMPLET_LOCAL_DATA_PATH", localDataPath);
                intent.putExtra("VIEWTEMPLET_DATA_FLAG", dataFlag);
                intent.putExtra("VIEWTEMPLET_API", api);
                intent.putExtra("VIEWTEMPLET_ITEM_VIEW", itemView);
                intent.putExtra("VIEWTEMPLET_FLAG", flag);
                intent.putExtra("VIEWTEMPLET_PARAM_ID", id);
                intent.putExtra("VIEWTEMPLET_NEXT_TEMPLET", nextTemplet);
                intent.putExtra("VIEWTEMPLET_VIEW_TEMPLET_NAME", viewTempletName);
                this.startActivity(intent);
                // Finishing after starting the target means going back from it skips this screen.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            // Each button opens its activity through ActivityUtils.next, with this activity as the
            // starting context.
            findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.next(TransferActivity.this,HeroListActivity.class);
                }
            });
            findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.next(TransferActivity.this, SealQueryActivity.class);
                }
            });
        }
    }
}
