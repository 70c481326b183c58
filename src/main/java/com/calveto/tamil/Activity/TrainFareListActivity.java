/*
 * Shows a single-column list of fare entries taken from the starting Intent's "DATA" extra,
 * passing the "DAY" and "QUOTA" strings to FareAdapter along with the list.
 */
package com.calveto.tamil.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import com.calveto.tamil.R;
import com.calveto.tamil.adapter.FareAdapter;

import java.util.ArrayList;

public class TrainFareListActivity extends AppCompatActivity {

    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    Boolean flag = false;
    String quota;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_list);
        Intent intent = getIntent();
        // Expects the "DATA" extra to be an ArrayList, because the cast fails on any other
        // serializable type.
        ArrayList trainInfoList = (ArrayList) intent.getSerializableExtra("DATA");

        // DAY, FLAG and QUOTA come from the same extras bundle, and a missing boolean key reads as
        // false.
        String day = intent.getExtras().getString("DAY");
        flag = intent.getExtras().getBoolean("FLAG");
        quota = intent.getExtras().getString("QUOTA");
        recyclerView = (RecyclerView) findViewById(R.id.my_List_view);
        // GridLayoutManager with a span count of 1 lays the rows out as a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new FareAdapter(trainInfoList, this, day, quota);
        recyclerView.setAdapter(adapter);
    }
}
