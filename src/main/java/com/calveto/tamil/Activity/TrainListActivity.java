/*
 * Shows a single-column train list from the starting Intent's "DATA" extra and passes the day plus
 * a quota and class code to TrainAdapter along with the list.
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
import com.calveto.tamil.adapter.TrainAdapter;

import java.util.ArrayList;

public class TrainListActivity extends AppCompatActivity {


    private RecyclerView.Adapter adapter;
    private RecyclerView recyclerView;
    Boolean flag = false;
    /**
     * Keeps the SL and GN defaults unless the Intent's FLAG extra is true.
     */
    String classCode = "SL";
    String quotaCode = "GN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_list);
        Intent intent = getIntent();
        ArrayList trainInfoList = (ArrayList) intent.getSerializableExtra("DATA");

        String day = intent.getExtras().getString("DAY");
        flag = intent.getExtras().getBoolean("FLAG");
        // When FLAG is true, both codes come from the extras, and a key that is absent reads as
        // null in place of the default.
        if (flag) {
            classCode = intent.getExtras().getString("CLASS_CODE");
            quotaCode = intent.getExtras().getString("QUOTA_CODE");
        }

        recyclerView = (RecyclerView) findViewById(R.id.my_List_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // TrainAdapter takes the quota code before the class code, the reverse of the order the
        // fields are declared in.
        adapter = new TrainAdapter(trainInfoList, this, day, quotaCode, classCode);
        recyclerView.setAdapter(adapter);
    }
}
