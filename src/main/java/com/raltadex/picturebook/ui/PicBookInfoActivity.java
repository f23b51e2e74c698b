package com.raltadex.picturebook.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;

/** The picture-book homework handed over as "homework_info_picbook_list": each book's name and state. */
public class PicBookInfoActivity extends RaltadexBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_book_info);
        @SuppressWarnings("unchecked")
        ArrayList<GetPicBookWorksResponse.HomeWorkBean> books =
                (ArrayList<GetPicBookWorksResponse.HomeWorkBean>) getIntent().getSerializableExtra("homework_info_picbook_list");
        if (books == null) {
            books = new ArrayList<GetPicBookWorksResponse.HomeWorkBean>();
        }
        findViewById(R.id.back_imgView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_pic_book_info);
        listView.setAdapter(new ArrayAdapter<GetPicBookWorksResponse.HomeWorkBean>(this,
                android.R.layout.simple_list_item_2, android.R.id.text1, books) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                GetPicBookWorksResponse.HomeWorkBean book = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1))
                        .setText(getString(R.string.pic_work_name, book.lessonName));
                ((TextView) view.findViewById(android.R.id.text2)).setText("1".equals(book.greyMarker)
                        ? R.string.pic_work_finished : R.string.pic_work_unfinished);
                return view;
            }
        });
    }
}
