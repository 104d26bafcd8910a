package com.evvenix.module.sns.topic.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.evvenix.module.sns.R;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.ui.BaseActivity;

/**
 * A plain page that shows one of the app's list fragments under a title: the personal centre's
 * favourites (UserFavFragment) and favourite matches (MatchListFragment).
 */
public class FragmentHostActivity extends BaseActivity {
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_TITLE = "title";

    public static Intent createIntent(Context context, Class<? extends Fragment> fragment, String title) {
        return new Intent(context, FragmentHostActivity.class).putExtra(EXTRA_FRAGMENT, fragment.getName())
                .putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        setActionBar();
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_host, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ActivityUtils.goBack(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
