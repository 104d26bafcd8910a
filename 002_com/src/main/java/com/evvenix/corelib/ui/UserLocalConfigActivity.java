/*
 * Shows a read-only text dump of local configuration, chosen by the integer extra
 * "extra_config_type". CONFIG_TYPE_UCM, the default, lists every entry from the UcmManager config
 * sorted by key, and CONFIG_TYPE_OTHER shows the cid value stored in a private shared preferences
 * file. onCreate reads the type before calling initView and initData, and initData depends on the
 * content view having been found first. An empty result leaves the view's layout text unchanged.
 */
package com.evvenix.corelib.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import com.evvenix.corelib.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class UserLocalConfigActivity extends BaseActivity {
    public static final int CONFIG_TYPE_UCM = 0;
    public static final int CONFIG_TYPE_OTHER = 1;

    private TextView mContentView;
    private int mConfigType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar();
        setContentView(R.layout.activity_user_local_config);
        getSupportActionBar().setTitle("查看配置");
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra keeps the UCM view; any value other than the two types
            // matches neither branch, so nothing is shown.
            mConfigType = intent.getIntExtra("extra_config_type", CONFIG_TYPE_UCM);
        }
        initView();
        initData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int itemId = item.getItemId();
        // The action bar's home button closes the screen through ActivityUtils.goBack and consumes
        // the event.
        if (itemId == android.R.id.home) {
            ActivityUtils.goBack(this);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void initView() {
        mContentView = (TextView) findViewById(R.id.content_view);
    }

    private void initData() {
        String ucmConfig = null;
        if (mConfigType == CONFIG_TYPE_UCM) {
            ucmConfig = getUcmConfig();
        } else if (mConfigType == CONFIG_TYPE_OTHER) {
            ucmConfig = getGetuiCid();
        }
        if (!TextUtils.isEmpty(ucmConfig)) {
            mContentView.setText(ucmConfig);
        }
    }

    private String getUcmConfig() {
        StringBuilder resultBuilder = new StringBuilder();
        HashMap<String, String> config = UcmManager.getInstance().getAllConfig();
        if (config != null) {
            // Entries are copied into a list so they can be sorted by key, since a HashMap has no
            // defined order; e.g. keys b and a are printed as a, then b.
            List<Entry<String, String>> list = new ArrayList<Entry<String, String>>(config.entrySet());

            Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
                @Override
                public int compare(Entry<String, String> o1, Entry<String, String> o2) {
                    return o1.getKey().compareTo(o2.getKey());
                }
            });

            for (Entry<String, String> entry : list) {
                String key = entry.getKey();
                if (key != null) {
                    String value = entry.getValue();
                    // Each pair becomes "key : value" followed by a blank line, with a null value
                    // printed as the literal unkown; entries with a null key are skipped.
                    resultBuilder.append(key).append(" : ").append(value == null ? "unkown" : value).append("\n\n");
                }
            }
        }

        return resultBuilder.toString();
    }

    private String getGetuiCid() {
        SharedPreferences sp = getSharedPreferences("GeTui", MODE_PRIVATE);
        // With no saved cid the default is an empty string, so the screen still shows the label
        // with nothing after it.
        String cidString = sp.getString("cid", "");
        StringBuilder resultBuilder = new StringBuilder();
        resultBuilder.append("Getui Cid : ").append(cidString).append("\n");
        return resultBuilder.toString();
    }
}
