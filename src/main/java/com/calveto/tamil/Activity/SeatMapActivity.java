/*
 * Shows a full-screen, one-column list of coach type names from TrainConstants.coachTypeNames,
 * with SeatMapAdapter binding each row and handling taps.
 */
package com.calveto.tamil.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import com.calveto.tamil.Model.TrainConstants;
import com.calveto.tamil.R;
import com.calveto.tamil.adapter.SeatMapAdapter;

/**
 * Lists the coach types; a tap opens the coach's seat map image.
 */
public class SeatMapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise Android throws, so
        // the title bar is removed ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.my_List_view);
        // A span count of 1 makes the grid a single vertical column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(new SeatMapAdapter(TrainConstants.coachTypeNames, this));
    }
}
