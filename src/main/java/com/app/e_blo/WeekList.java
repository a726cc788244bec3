package com.app.e_blo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;

import app.blo.net.AppHelper;
import app.blo.net.WeekAdapter;

/**
 * Lists the profile's weeks; WeekAdapter colours each one and opens its weekly report.
 */
public class WeekList extends AppCompatActivity {

    public RecyclerView weekList;
    public WeekAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_list);
        AppHelper.showBackHeader(this);

        // This defaults to true, like the report screens, and is passed on to the adapter.
        boolean isEditAllowed = getIntent().getBooleanExtra("isEditAllowed", true);
        // The adapter is given the profile's week list.
        adapter = new WeekAdapter(this, AppHelper.bloProfile.weeks, isEditAllowed);
        weekList = (RecyclerView) findViewById(R.id.week_list);
        weekList.setLayoutManager(new LinearLayoutManager(this));
        weekList.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A week saved meanwhile changes which weeks may be edited.
        adapter.notifyDataSetChanged();
    }
}
