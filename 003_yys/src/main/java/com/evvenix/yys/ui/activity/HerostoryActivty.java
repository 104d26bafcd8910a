/*
 * Shows the biography of one hero, passed as a Serializable under the "hero" extra: its name and
 * three pairs of unlock condition and biography text. onCreate starts StoryLoadDataTask, which
 * reads the bean in its background step and then, on the UI thread, binds the views; onCreate also
 * reads the same bean right after starting the task. The header background starts fully
 * transparent and becomes more opaque as MyScrollView reports scrolling. It reaches full opacity
 * after a scroll equal to the pixel value returned for 185 dp.
 */
package com.evvenix.yys.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.support.component.util.AndroidApiUtils;
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.R;
import com.evvenix.yys.bean.HeroInfoListBean;
import com.evvenix.yys.listener.ScrollViewListener;
import com.evvenix.yys.ui.widget.MyScrollView;

public class HerostoryActivty extends BaseActivity implements ScrollViewListener, View.OnClickListener{
    private MyScrollView pokedex_info_scrollview;
    private RelativeLayout info_header_Rlayout;
    /**
     * Scroll distance in pixels over which the header goes from transparent to opaque; set in
     * initview.
     */
    private int scrollViewHight = 0;
    /**
     * Header alpha last applied, kept within 0..255 by updateActionBarBg.
     */
    private int mAlpha = 0;
    private HeroInfoListBean.HeroInfoBean heroInfoBean;
    private ImageView back;
    private LinearLayout layout_root1;
    TextView b_u_1,b_u_2,b_u_3;
    TextView b_c_1,b_c_2,b_c_3;
    ImageView rank;
    TextView name;
    ImageView picture;

    /**
     * doInBackground only reads the intent extra; onPostExecute then finds and fills the views on
     * the UI thread.
     */
    public class StoryLoadDataTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            initData();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            initview();
            super.onPostExecute(o);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.herostorylayout);
        hiddenAcitonBar();

        StoryLoadDataTask storyLoadDataTask = new StoryLoadDataTask();
        storyLoadDataTask.execute();

        heroInfoBean = (HeroInfoListBean.HeroInfoBean) getIntent()
                .getExtras().getSerializable("hero");//得到传过来的bean
    }

    private void initData() {

        heroInfoBean = (HeroInfoListBean.HeroInfoBean) getIntent()
                .getExtras().getSerializable("hero");//得到传过来的bean

    }

    private void initview() {
        layout_root1 = (LinearLayout)findViewById(R.id.layout_root1);
        // layout_root1 is hidden each time this screen opens.
        layout_root1.setVisibility(View.GONE);
        pokedex_info_scrollview = (MyScrollView) findViewById(R.id.pokedex_info_scrollview);
        pokedex_info_scrollview.setScrollViewListener(this);

        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(this);

        info_header_Rlayout = (RelativeLayout) findViewById(R.id.info_header_Rlayout);
        // The header starts invisible; onScrollChanged raises the alpha as the content scrolls.
        info_header_Rlayout.getBackground().setAlpha(0);
        scrollViewHight = AndroidApiUtils.DipToPixels(this, 185);
        rank = (ImageView)findViewById(R.id.rank);
        name = (TextView)findViewById(R.id.name);
        picture = (ImageView)findViewById(R.id.picture);
        b_u_1 = (TextView)findViewById(R.id.b_u_1);
        b_c_1 = (TextView)findViewById(R.id.b_c_1);
        b_u_2 = (TextView)findViewById(R.id.b_u_2);
        b_c_2 = (TextView)findViewById(R.id.b_c_2);
        b_u_3 = (TextView)findViewById(R.id.b_u_3);
        b_c_3 = (TextView)findViewById(R.id.b_c_3);
        // Each text view keeps its layout text when the matching field is null.
        if (heroInfoBean!=null){
            if (heroInfoBean.getRank()!=null){

            }
            if (heroInfoBean.getName()!=null){
                name.setText(heroInfoBean.getName());
            }
            if (heroInfoBean.getPic_url_small_ossdata()!=null){

            }
            if (heroInfoBean.getBiographys_unlockInfo_1() != null){
                b_u_1.setText(heroInfoBean.getBiographys_unlockInfo_1());
            }
            if (heroInfoBean.getBiographys_content_1() != null){
                b_c_1.setText(heroInfoBean.getBiographys_content_1());
            }
            if (heroInfoBean.getBiographys_unlockInfo_2() != null){
                b_u_2.setText(heroInfoBean.getBiographys_unlockInfo_2());
            }
            if (heroInfoBean.getBiographys_content_2() != null){
                b_c_2.setText(heroInfoBean.getBiographys_content_2());
            }
            if (heroInfoBean.getBiographys_unlockInfo_3() != null){
                b_u_3.setText(heroInfoBean.getBiographys_unlockInfo_3());
            }
            if (heroInfoBean.getBiographys_content_3() != null){
                b_c_3.setText(heroInfoBean.getBiographys_content_3());
            }

        }

    }
    //滚动的时候通知actionbar
    public void updateActionBarBg(int alpha) {
        // Negative values become 0 and values above 255 are capped at 255, so the alpha stays
        // within the range a Drawable accepts.
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 255) {
            mAlpha = 255;
        } else {
            mAlpha = alpha;
        }
        // The null check skips the update when the header has not been looked up yet.
        if (info_header_Rlayout!=null){
        info_header_Rlayout.getBackground().setAlpha(mAlpha);
    }
    }
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        info_header_Rlayout.setVisibility(View.VISIBLE);
        // Alpha grows in proportion to the scroll: if scrollViewHight is 370, y = 185 gives 185 *
        // 255 / 370 = 127, and y = 500 gives 344, which updateActionBarBg caps at 255. Multiplying
        // before dividing keeps small scrolls from truncating to 0 in integer math.
        updateActionBarBg(y * 255 / scrollViewHight);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back image closes the screen; other views using this listener do nothing.
            case R.id.back:
                finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==android.R.id.home){
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
