/*
 * Shows a searchable list of monsters. A background task loads the entries from GameParser, gives
 * each one a pinyin key taken from the first character of its name, and sorts the entries by those
 * keys. The views are then built on the UI thread. Typing in the search box filters the full list
 * into a second list, which the adapter displays. The key list must stay index-aligned with the
 * full entry list, because the sort swaps both lists at the same positions.
 */
package com.evvenix.yys.plug.ui.activity;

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
import com.evvenix.ui.BaseActivity;
import com.evvenix.yys.plug.R;
import com.evvenix.yys.plug.adapter.MonsterAdapter;
import com.evvenix.yys.plug.bean.MonstersListBean;
import com.evvenix.yys.plug.tool.GameParser;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 封印查询页面
 */
public class SealQueryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ClearEditText search_edittext;
    private TextView cancelText;
    private ListView listView;
    private MonsterAdapter monsterAdatper;

    /**
     * Full entry list; initData replaces it with the parser result, and sortHeadChar reorders it.
     */
    private List<MonstersListBean.MonstersBean> monsterAllBean = new ArrayList<>();
    /**
     * Entries currently shown; the adapter holds this list and searchKeyword refills it in place.
     */
    private List<MonstersListBean.MonstersBean> searchMonsterList = new ArrayList<>();

    /**
     * Reset after each search so that the next touch on the list hides the keyboard again, once.
     */
    private boolean isHideSoftInput = false;
    /**
     * Pinyin sort keys, one per entry of monsterAllBean at the same index.
     */
    private List<String> stringList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seal_query_activity);
        hiddenAcitonBar();
        new SealQueryLoadDataTask().execute();
    }

    private void initData() {
        monsterAllBean = GameParser.getMonstersjson();
        // Keys are built only when there are at least two entries. Names that are null or empty
        // get the "Z" fallback key so keys stay aligned with entries.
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
        // The copy is taken after any sorting, so the shown list starts in key order.
        searchMonsterList.clear();
        searchMonsterList.addAll(monsterAllBean);
        sortHeadChar();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void initview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        search_edittext = (ClearEditText) findViewById(R.id.search_edittext);
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit re-runs the search with the whole current text, not just the changed
                // part.
                searchKeyword(search_edittext.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView = (ListView) findViewById(R.id.list);
        monsterAdatper = new MonsterAdapter(this, searchMonsterList);
        listView.setAdapter(monsterAdatper);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!isHideSoftInput) {
                    hideSoftInput();
                    isHideSoftInput = true;
                }
                // Returning false leaves the touch to the list, so scrolling and item taps still
                // work.
                return false;
            }
        });
    }

    /**
     * 搜索关键字
     *
     * @param key
     */
    private void searchKeyword(String key) {
        // Matching is a plain, case-sensitive substring search on the trimmed key, and an empty
        // key restores every entry. Each entry is tested against its name, then its map info, then
        // its clue text, and is added at most once.
        String s = key.trim();
        if (monsterAllBean != null && monsterAllBean.size() > 0) {
            searchMonsterList.clear();
            if (TextUtils.isEmpty(s)) {
                searchMonsterList.clear();
                searchMonsterList.addAll(monsterAllBean);
            } else {
                for (MonstersListBean.MonstersBean bean : monsterAllBean) {
                    if (bean.getName().indexOf(s) > -1) {
                        searchMonsterList.add(bean);
                    } else if (bean.getMap_info().indexOf(s) > -1) {
                        searchMonsterList.add(bean);
                    } else if (bean.getClue_info() != null && !bean.getClue_info().equals("")) {
                        // Slashes are dropped so that a clue like "a/b" is searched as "ab"; the
                        // added "线索" suffix also lets a query such as "b线索" match it.
                        String[] strings = bean.getClue_info().split("/");
                        String res = "";
                        for (String str : strings) {
                            res += str;
                        }
                        if (res.indexOf(s) > -1) {
                            searchMonsterList.add(bean);
                        } else if ((res + "线索").indexOf(s) > -1) {
                            searchMonsterList.add(bean);
                        }

                    }
                }
            }

            monsterAdatper.setMonsterList(searchMonsterList);
            isHideSoftInput = false;
        }

    }

    /**
     * 对首字母进行排序
     */
    private void sortHeadChar() {
        // Selection sort by String.compareTo. For keys [wu, an, ba], pass 0 swaps in an and pass 1
        // swaps in ba, giving [an, ba, wu]. On a tie the earlier index stays, since only a
        // strictly smaller key moves nIndex.
        if (stringList != null) {
            for (int i = 0; i < stringList.size() - 1; i++) {
                int nIndex = i;
                String min = stringList.get(i);
                for (int j = i + 1; j < stringList.size(); j++) {
                    String cur = stringList.get(j);
                    if (min.compareTo(cur) > 0) {
                        min = cur;
                        nIndex = j;
                    }
                }
                String temp = stringList.get(i);
                stringList.set(i, stringList.get(nIndex));
                stringList.set(nIndex, temp);

                // Swapping the entries at the same two indices keeps each key beside its own
                // entry.
                MonstersListBean.MonstersBean bean = monsterAllBean.get(i);
                monsterAllBean.set(i, monsterAllBean.get(nIndex));
                monsterAllBean.set(nIndex, bean);
            }
        }
    }

    /**
     * 获取首字的拼音
     *
     * @param str 传入的字符串
     * @return 首字的拼音，无法转换时返回 Z
     */
    public String getPinYinHeadChar(String str) {

        // Only the first character counts, so the caller must pass a non-empty string; initData
        // checks this before calling.
        char word = str.charAt(0);
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
        // pinyin4j returns null for a character with no Hanyu pinyin, and several readings for
        // some characters. The first reading is used, in the library's default form with a tone
        // number.
        if (pinyinArray != null) {
            return pinyinArray[0];
        }
        return "Z";
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back: {
                finish();
            }
            break;
            default:
                break;
        }

    }

    /**
     * Runs initData off the UI thread and only afterwards runs initview on it. The adapter is
     * therefore built over loaded data, and no search can run before the lists are filled.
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
