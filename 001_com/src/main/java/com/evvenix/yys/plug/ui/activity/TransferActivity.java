/*
 * Acts as a dispatcher. It reads a set of string extras and logs them. When debug mode is off, it
 * starts the activity whose fully qualified class name arrives as the plug id, passes the other
 * ten extras on unchanged, and closes itself. In debug mode it stays open, and its two buttons
 * open the hero list or the seal query screen instead.
 */
package com.evvenix.yys.plug.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.LogTool;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.plug.R;

public class TransferActivity extends BaseActivity {

    protected String id;
    protected String title;
    protected String pic;
    protected String localDataPath;
    protected String dataFlag;
    protected String api;
    protected String itemView;
    protected String nextTemplet;
    protected String viewTempletName;
    protected String flag;
    protected String plugId;
    /**
     * Fixed to false here, so only the forwarding branch runs.
     */
    private boolean isDubug = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_layout);
        if (getIntent() != null) {
            // Any extra the sender left out arrives as null and is forwarded as null.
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

        LogTool.e("id=" + id + ",title=" + title + ",pic=" + pic + ",localDataPath" + localDataPath + ",dataFlag=" + dataFlag
                + ",api=" + api + "itemVIew=" + itemView + "nextTemplet=" + nextTemplet + ",viewTempletName" + viewTempletName
                + ",flag" + flag + ",plugId=" + plugId);
        if (!isDubug) {
            try {
                // A null or unknown class name throws here, and the catch leaves this activity
                // open on its own layout.
                Class<?> gotoClass = Class.forName(plugId);
                Intent intent = new Intent(this, gotoClass);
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
                startActivity(intent);
                // Finishing removes the dispatcher from the back stack, so Back from the target
                // screen skips it.
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityUtils.next(TransferActivity.this, HeroListActivity.class);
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
