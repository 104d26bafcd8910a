/*
 * Shows the activity_patch layout and attaches click handlers to its two buttons: load_patch
 * evaluates an integer expression and logs it, and patch_info does nothing.
 */
package com.evvenix.module.user.ui.activity.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evvenix.module.user.R;
import com.evvenix.support.component.util.LogTool;

public class PatchActivity extends Activity {



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patch);


		findViewById(R.id.load_patch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				LogTool.e("b=" + 5 / 0);
			}
		});

		findViewById(R.id.patch_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Returns true for any context, including null, without reading it.
	 */
	public boolean showInfo(Context context) {
		return true;
	}

}
