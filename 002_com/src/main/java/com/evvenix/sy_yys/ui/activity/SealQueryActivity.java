/*
 * Shows a searchable list of monsters read from GameParser. Loading runs in SealQueryLoadDataTask:
 * its worker thread fills monsterAllBean and sorts it by the pinyin of each name's first
 * character, and only then does onPostExecute build the views and bind the adapter to
 * searchMonsterList. Each edit in the search box refills searchMonsterList in place from
 * monsterAllBean by matching the keyword against name, map info or clue info, then hands it to the
 * adapter. Touching the list hides the soft keyboard once per search.
 */
package com.evvenix.sy_yys.ui.activity;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.sy_yys.R;
import com.evvenix.sy_yys.adapter.MonsterAdapter;
import com.evvenix.sy_yys.bean.MonstersListBean;
import com.evvenix.sy_yys.tool.GameParser;
import com.evvenix.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SealQueryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ClearEditText search_edittext;
    private TextView          cancelText;
    private ListView listView;
    private MonsterAdapter monsterAdatper;
    /**
     * Master list in pinyin order; searching only reads it.
     */
    private List<MonstersListBean.MonstersBean> monsterAllBean = new ArrayList<>();
    /**
     * Filtered list shown by the adapter; it is cleared and refilled in place so the adapter
     * created in initview keeps holding the same object.
     */
    private List<MonstersListBean.MonstersBean> searchMonsterList = new ArrayList<MonstersListBean.MonstersBean>();
    /**
     * Set when a list touch hides the keyboard and reset by each search, so the hide call runs
     * once between searches rather than on every touch.
     */
    private boolean isHideSoftInput = false;
    private List<String> stringList = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seal_query_activity);
        hiddenAcitonBar();
        // Views are built in onPostExecute, after loading ends, so the text watcher cannot start a
        // search before the data exists.
        new SealQueryLoadDataTask().execute();
    }
    /**
     * Runs on the AsyncTask worker thread. stringList holds one pinyin key per monster (a monster
     * without a name gets the no-pinyin key "Z"), and sortHeadChar reorders monsterAllBean by
     * swapping it in step with those keys, so both lists must share the same indexes.
     */
    private void initData() {
        monsterAllBean = GameParser.getMonstersjson();
        // With fewer than two monsters no keys are built, stringList stays empty and sortHeadChar
        // does nothing.
        if (monsterAllBean != null && monsterAllBean.size() > 1) {
            for (MonstersListBean.MonstersBean bean : monsterAllBean) {
                if (bean.getName() != null && bean.getName().length() > 0) {
                    stringList.add(getPinYinHeadChar(bean.getName()));
                } else {
                    stringList.add("Z");
                }
            }
            sortHeadChar();
        }
        // The copy is taken after sorting, so the first unfiltered list is already in pinyin
        // order; the second sortHeadChar finds the keys ordered and swaps each item with itself.
        searchMonsterList.clear();
        searchMonsterList.addAll(monsterAllBean);
        sortHeadChar();
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void initview() {
        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(this);
        search_edittext = (ClearEditText) this.findViewById(R.id.search_edittext);
        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Reads the whole current text rather than the changed range, so each keystroke
                // reruns the full filter.
                searchKeyword(search_edittext.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        listView =(ListView) this.findViewById(R.id.list);
        monsterAdatper = new MonsterAdapter(this, searchMonsterList);
        listView.setAdapter(monsterAdatper);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isHideSoftInput) {
                    hideSoftInput();
                    isHideSoftInput = true;
                }
                return false;
            }
        });
    }
    private void searchKeyword(String keyword) {
        keyword = keyword.trim();
        // Until data has loaded, nothing is filtered and the adapter is not touched.
        if (monsterAllBean != null && monsterAllBean.size() > 0) {
            searchMonsterList.clear();
            // An empty or all-space keyword restores the full list.
            if (TextUtils.isEmpty(keyword)) {
                searchMonsterList.clear();
                searchMonsterList.addAll(monsterAllBean);
            } else {
                // The else-if chain and the continue statements add a bean at most once, testing
                // name, then map info, then clue info.
                for (MonstersListBean.MonstersBean bean : monsterAllBean) {
                    if (bean.getName() != null && bean.getName().indexOf(keyword) > -1 ) {
                        searchMonsterList.add(bean);
                    }else if (bean.getMap_info() != null && bean.getMap_info().indexOf(keyword) > -1) {
                        searchMonsterList.add(bean);
                    } else if (bean.getClue_info() != null && !bean.getClue_info().equals("")) {
                        // Slashes are dropped before matching, so clue "a/b" becomes "ab" and a
                        // keyword spanning the slash still matches.
                        String[] array = bean.getClue_info().split("/");
                        int length = array.length;
                        String strcopy = "";
                        for (int i = 0; i < length; i++) {
                            strcopy += array[i];
                        }
                        if (strcopy.indexOf(keyword) > -1) {
                            searchMonsterList.add(bean);
                            continue;
                        }
                        // Appending "线索" lets a keyword that ends with that word match, e.g. clue
                        // "a/b" becomes "ab线索" and keyword "b线索" finds it.
                        strcopy += "线索";
                        if (strcopy.indexOf(keyword) > -1) {
                            searchMonsterList.add(bean);
                            continue;
                        }
                    } 
                }
            }
            // Resetting the flag lets the next list touch hide the keyboard again.
            monsterAdatper.setMonsterList(searchMonsterList);
            isHideSoftInput = false;
        }
    }
    /**
     * Selection sort ascending by String.compareTo on the pinyin keys; each swap is repeated on
     * monsterAllBean so a key and its monster keep the same index. The strict comparison keeps the
     * first of equal keys.
     */
    private void sortHeadChar() {
        if (stringList != null) {
            for (int i = 0; i < stringList.size() - 1; i++) {
                String min = stringList.get(i);
                int minIndex = i;
                for (int j = i + 1; j < stringList.size(); j++) {
                    String data2 = stringList.get(j);
                    if (min.compareTo(data2) > 0) {
                        min = data2;
                        minIndex = j;
                    }
                }
                String temp = stringList.get(i);
                stringList.set(i, stringList.get(minIndex));
                stringList.set(minIndex, temp);
                MonstersListBean.MonstersBean bean = monsterAllBean.get(i);
                monsterAllBean.set(i, monsterAllBean.get(minIndex));
                monsterAllBean.set(minIndex, bean);
            }
        }
    }

    /**
     * 返回首个字符的拼音（无拼音时返回 "Z"）
     * 
     * @param name 中文汉字（或英文）
     * @return name首个字符的拼音
     */
    public String getPinYinHeadChar(String name) {
        // Only the first character is read; initData passes only non-empty names, since charAt(0)
        // throws on an empty string.
        String first = name.charAt(0) + "";
        String[] str = PinyinHelper.toHanyuPinyinStringArray(first.charAt(0));
        if (str != null) {
            // For a character with several readings, the first one pinyin4j lists is used; a
            // non-Chinese character gives null and falls to "Z".
            return str[0];
        }
        return "Z";
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Raw AsyncTask: doInBackground runs initData off the UI thread, and onPostExecute runs
     * initview back on the UI thread.
     */
    public class SealQueryLoadDataTask extends AsyncTask {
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
}
