/*
 * Shows the list from the launching intent's DATA extra in a single-column RecyclerView through
 * StationAdapter, or shows a toast when the extra is absent.
 */
package com.calveto.tamil.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.calveto.tamil.R;
import com.calveto.tamil.adapter.StationAdapter;

import java.util.ArrayList;

public class StationTrainListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_list);
        // The sender must put an ArrayList under DATA, because a value of any other Serializable
        // type fails this cast. An empty list still passes the null check and shows no rows.
        ArrayList data =(ArrayList) getIntent().getSerializableExtra("DATA");
        if(data !=null ){
            // The list view is looked up and wired only when there is data to show.
            recyclerView = (RecyclerView) findViewById(R.id.my_List_view);
            //add layout manager
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            adapter = new StationAdapter(data,this);
            recyclerView.setAdapter(adapter);
        }else {
            Toast . makeText(StationTrainListActivity.this,"No Data Found",Toast.LENGTH_LONG).show();
        }
    }
}
