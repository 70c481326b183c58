/*
 * Shows a list of rescheduled trains passed in by the launching screen. onCreate reads the DATA
 * extra as a raw ArrayList and hands it to RescheduleAdapter2, which is shown in a one-column
 * grid.
 */
package com.calveto.tamil.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import com.calveto.tamil.R;
import com.calveto.tamil.adapter.RescheduleAdapter2;

import java.util.ArrayList;

public class ReschedulesTrainListActivity extends AppCompatActivity {


    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // The window feature must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_train_list);
        // Unchecked cast, so the sender must put a serializable ArrayList under DATA; if the extra
        // is missing, null reaches the adapter.
        ArrayList trains = (ArrayList) getIntent().getSerializableExtra("DATA");

        recyclerView = (RecyclerView) findViewById(R.id.my_List_view);
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new RescheduleAdapter2(trains, this);
        recyclerView.setAdapter(adapter);
    }
}
