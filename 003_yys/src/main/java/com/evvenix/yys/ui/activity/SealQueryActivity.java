/*
 * Searches the monster catalog as the user types. SealQueryLoadDataTask loads the full list from
 * GameParser in the background, then binds the search box, the buttons and the list on the UI
 * thread. Each text change rebuilds searchMonsterList from monsterAllBean by name or clue match.
 * When there is more than one result, the list is sorted by the pinyin of each name's first
 * character, with stringList as a parallel list of sort keys. The adapter is given the same list
 * object it was built with.
 */
package com.evvenix.yys.ui.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvenix.custom.widget.ClearEditText;
import com.evvenix.yys.R;
import com.evvenix.yys.adapter.MonsterAdapter;
import com.evvenix.yys.bean.MonstersListBean;
import com.evvenix.yys.tool.GameParser;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

public class SealQueryActivity extends Activity implements View.OnClickListener {
    private ImageView back;
    private ClearEditText search_edittext;
    private TextView cancelText;
    private MonsterAdapter monsterAdatper;
    private ListView listView;
    /**
     * Full catalog; empty until the background task finishes, so a search before then changes
     * nothing.
     */
    private List<MonstersListBean.MonstersBean> monsterAllBean = new ArrayList<MonstersListBean.MonstersBean>();
    /**
     * Current results, shared with monsterAdatper.
     */
    private List<MonstersListBean.MonstersBean> searchMonsterList = new ArrayList<MonstersListBean.MonstersBean>();
    /**
     * Sort keys, kept index-aligned with searchMonsterList while sortHeadChar runs.
     */
    private List<String> stringList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seal_query_activity);
        SealQueryLoadDataTask sealQueryLoadDataTask = new SealQueryLoadDataTask();
        sealQueryLoadDataTask.execute();
    }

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

    private void initData() {
        monsterAllBean = GameParser.getMonstersjson();
    }

    private void initview() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        cancelText = (TextView) findViewById(R.id.cancelText);
        cancelText.setOnClickListener(this);
        search_edittext = (ClearEditText) findViewById(R.id.search_edittext);
        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs a search on every keystroke with the whole current text, not just the
                // changed part.
                searchKeyword(search_edittext.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView = (ListView) findViewById(R.id.list);
        monsterAdatper = new MonsterAdapter(SealQueryActivity.this, searchMonsterList);
        listView.setAdapter(monsterAdatper);
    }

    private void searchKeyword(String key) {
        key = key.trim();
        // With no catalog loaded nothing changes, not even the list on screen.
        if (monsterAllBean != null && monsterAllBean.size() > 0) {
            searchMonsterList.clear();
            // A lone "/", or a key that is blank after trimming, yields an empty result list.
            if (!key.equals("/")) {
                if (!TextUtils.isEmpty(key)) {
                    for (MonstersListBean.MonstersBean bean : monsterAllBean) {
                        // A monster is added once if its name contains the key, otherwise if its
                        // clue text does, so matching both does not add it twice.
                        if (bean.getName().indexOf(key) > -1) {
                            searchMonsterList.add(bean);
                        } else if (bean.getClue_info().indexOf(key) > -1) {
                            searchMonsterList.add(bean);
                        }
                    }
                }
            }

            // A single result needs no sorting; stringList is rebuilt from scratch so it holds
            // exactly one key per result.
            if (searchMonsterList.size()>1){
                stringList.clear();
                for (MonstersListBean.MonstersBean bean:searchMonsterList
                     ) {
                    if (bean.getName()!=null&&bean.getName().length()>0){
                        stringList.add(getPinYinHeadChar(bean.getName()));
                    } else {
                        // Empty names get the same "Z" key as names whose first character has no
                        // pinyin.
                        stringList.add("Z");
                    }
                }
                sortHeadChar();
            }
            monsterAdatper.setMonsterList(searchMonsterList);
        }
    }

    /**
     * Selection sort in ascending String.compareTo order that swaps stringList and
     * searchMonsterList in step, keeping key i with result i. For keys ["li2", "a1", "Z"], pass 0
     * finds "Z" at index 2 and swaps it to the front, giving ["Z", "a1", "li2"]; pass 1 finds
     * nothing smaller. Uppercase letters compare below lowercase ones, so "Z" keys come before
     * lowercase pinyin. Equal keys may change their relative order.
     */
    private void sortHeadChar(){
        int i,j,nIndex;
        String str1,str2;
        MonstersListBean.MonstersBean bean2;
        if (stringList!=null){
            nIndex = 0;
            for(i = 0;i<stringList.size()-1;i++){
                str1 = stringList.get(i);
                nIndex = i;
                for (j = i+1;j<stringList.size();j++){
                    str2 = stringList.get(j);
                    if (str1.compareTo(str2)>0){
                        str1 = str2;
                        nIndex = j;
                    }
                }
                str2 = stringList.get(i);
                stringList.set(i,stringList.get(nIndex));
                stringList.set(nIndex,str2);
                //同时变换list的顺序
                bean2 = searchMonsterList.get(i);
                searchMonsterList.set(i,searchMonsterList.get(nIndex));
                searchMonsterList.set(nIndex,bean2);
            }
        }
    }
    /**
     *   获得首个汉字的拼音
     *    @param  str 要判断的字
     *   @return 拼音，无拼音时为 "Z"
     */
    public String getPinYinHeadChar(String str) {
        int index = 0;
        char word = str.charAt(index);

        // Only the first character is converted, and for a character with several readings only
        // the first reading is used. The whole syllable is returned, not just its first letter. A
        // first character with no Hanyu pinyin gives a null array, and so "Z". The caller makes
        // sure str is not empty.
        String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
        if (pinyinArray != null) {
            return pinyinArray[0];
        } else {
           return "Z";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cancelText:
                // Clearing the text fires onTextChanged, which runs searchKeyword on an empty key
                // and so empties the list.
                search_edittext.setText("");
                break;
        }
    }

}
