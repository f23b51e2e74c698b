/*
 * Lets the user type a school name and search for matching schools on the server. The user then
 * picks one and hands it back to the caller. search sends the trimmed name as the only parameter
 * of getInformationBySchoolName. Its callbacks refill the shared schools list and refresh
 * SchoolAdapter, which draws that same list. A tap on a row passes the matching list entry to
 * choose. choose may save the school, then returns it in the "school" extra and closes the screen.
 * The list changes only when a search answer arrives, so row positions always match list indexes.
 */
package com.raltadex.velranex.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.data.result.School;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds a school by name (getInformationBySchoolName) and hands the chosen one back to the login screen.
 */
public class LoginSelectAreaActivity extends RaltadexBaseActivity {

    /**
     * The caller gets this value as its resultCode, not RESULT_OK, so it must check for 1003 to
     * read the school.
     */
    private static final int RESULT_SCHOOL = 1003;

    /**
     * When true, the chosen school is only returned and is not saved as the login school.
     */
    private boolean isAdd;
    private EditText nameEditText;
    /**
     * This one list backs the adapter, and each search answer clears it and fills it again. It is
     * final because SchoolAdapter reads it directly.
     */
    private final List<School> schools = new ArrayList<School>();
    private SchoolAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select_area);
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        School current = (School) getIntent().getSerializableExtra("school");

        nameEditText = (EditText) findViewById(R.id.select_area_name);
        // A school passed in by the caller pre-fills the search box. Nothing is searched until the
        // user asks.
        if (current != null) {
            nameEditText.setText(current.getName());
        }
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true consumes it,
                // and any other action falls through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.select_area_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        findViewById(R.id.select_area_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView listView = (ListView) findViewById(R.id.select_area_list);
        adapter = new SchoolAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into schools, which the adapter also counts, so they
                // always agree.
                choose(schools.get(position));
            }
        });
    }

    private void search() {
        // Trimming means a name of only spaces counts as empty and sends no request.
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(this, getString(R.string.app_core_select_school_hint));
            return;
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add(name);
        new MyHttpUtil(this).requestGetNetData("getInformationBySchoolName", params, false, new MyHttpUtil.RequestNetDataListener() {
            @Override
            public void onNetSuccess(String tag, String result) {
                List<School> found = null;
                try {
                    // If the body does not parse, the exception is swallowed and found stays null.
                    // The list is then cleared and the "no school" toast is shown, as for an empty
                    // answer.
                    found = new Gson().fromJson(result, new TypeToken<List<School>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The old results are dropped before the new ones are added, so two searches never
                // mix.
                schools.clear();
                if (found != null) {
                    schools.addAll(found);
                }
                adapter.notifyDataSetChanged();
                if (schools.isEmpty()) {
                    ToastUtils.show(LoginSelectAreaActivity.this, getString(R.string.app_core_select_school_none));
                }
            }

            @Override
            public void onNetError(String tag, HttpException error, String msg) {
                // A failure without an HttpException is treated like an empty answer and clears
                // the list. A real HTTP error only shows the network toast and keeps the previous
                // results.
                if (error == null) {
                    schools.clear();
                    adapter.notifyDataSetChanged();
                    ToastUtils.show(LoginSelectAreaActivity.this, getString(R.string.app_core_select_school_none));
                } else {
                    ToastUtils.show(LoginSelectAreaActivity.this, getString(R.string.net_close));
                }
            }
        });
    }

    private void choose(School school) {
        if (!isAdd) {
            // The school is saved before the result is set, so the login screen can also read it
            // from preferences.
            AccentZSharedPreferences.saveLoginSchoolInfo(this, school);
        }
        Intent data = new Intent();
        data.putExtra("school", school);
        setResult(RESULT_SCHOOL, data);
        finish();
    }

    private class SchoolAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return schools.size();
        }

        @Override
        public Object getItem(int position) {
            return schools.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position stands in for one.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, because both text views are overwritten below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            School school = schools.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(school.getName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(area(school));
            return convertView;
        }

        /**
         * Joins province, city and district with single spaces and skips empty parts. For example,
         * "A", null and "C" give "A C". If all three parts are empty, the result is "".
         */
        private String area(School school) {
            StringBuilder area = new StringBuilder();
            for (String part : new String[]{school.getProvinceName(), school.getCityName(), school.getDistrictName()}) {
                if (!TextUtils.isEmpty(part)) {
                    area.append(part).append(' ');
                }
            }
            return area.toString().trim();
        }
    }
}
