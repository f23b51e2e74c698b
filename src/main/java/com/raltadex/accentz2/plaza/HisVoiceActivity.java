/*
 * Shows one pupil's dubbing works passed in the intent, with no request on opening. The title is
 * the pupil's name, and an empty hint replaces the list when no works came. The share dialog and
 * praise replies update the list. Only the praise reply is handled; failed requests stay silent.
 */
package com.raltadex.accentz2.plaza;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.adapter.MoreVoiceAdapter;
import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz3.kazeik.BaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A pupil's dubbing works (extras "realName" and "data", the works): praise, share, and a tap on a work
 * hands it back (result 99).
 */
public class HisVoiceActivity extends BaseActivity {

    /** The pupil whose works these are; a shared work carries the name. */
    public String realName;
    private MoreVoiceAdapter adapter;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_homework_type_list);
    }

    @Override
    public void initBundleData() {
        // This may be null; initWeight shows an empty title in that case.
        realName = getIntent().getStringExtra("realName");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initWeight() {
        ((TextView) findViewById(R.id.title_textView)).setText(realName == null ? "" : realName);
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.right_view).setVisibility(View.GONE);
        adapter = new MoreVoiceAdapter(this);
        // At runtime only the ArrayList type is checked here, not the element type, hence the
        // suppressed warning.
        ArrayList<PlazeBean.VoiceItemMore> works = (ArrayList<PlazeBean.VoiceItemMore>) getIntent().getSerializableExtra("data");
        // A missing extra becomes an empty list, so the adapter never holds null.
        adapter.setListData(works == null ? new ArrayList<PlazeBean.VoiceItemMore>() : works);
        ((ListView) findViewById(R.id.lv_homework_type)).setAdapter(adapter);
        // The empty hint is chosen once here, for a null or empty list.
        findViewById(R.id.tv_homework_type_empty).setVisibility(works == null || works.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
    }

    /**
     * Hands this work to the base's share dialog, passing false as its first argument.
     */
    public void showShareWindows(VoiceItem item) {
        initshareDialog(false, item);
    }

    @Override
    public void onNetSuccess(String tag, String result) {
        if ("ifHasPraiseTodayForPhone".equals(tag)) {
            try {
                JSONObject answer = new JSONObject(result);
                // optInt gives 0 for a missing key, so a reply without result counts as already
                // praised today.
                if (answer.optInt("result") == 1) {
                    // A missing praiseNum is shown as "0".
                    adapter.setChoosePraise(String.valueOf(answer.optInt("praiseNum")));
                } else {
                    ToastUtils.show(this, getString(R.string.dubbing_praised_today));
                }
            } catch (Exception e) {
                // Text that is not JSON is only logged, with no toast and no change to the list.
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures are ignored here, for praise as for any other tag.
     */
    @Override
    public void onNetError(String tag, HttpException error, String msg) {
    }
}
