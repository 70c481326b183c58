/*
 * Shows one train's details. The screen shows the name, the available class codes and running days
 * as comma-separated lists, and the POSITION text. It also shows a single-column list of the
 * ROUTES entries, drawn by LiveTrainAdapter together with the current station.
 */
package com.calveto.tamil.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calveto.tamil.Model.TrainCode;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.adapter.LiveTrainAdapter;

import java.util.ArrayList;

public class LiveTrainDetailActivity extends AppCompatActivity {
    TextView trainNameView, trainTypeView, trainRunsOnView, trainCoachesView;
    private RecyclerView listView;
    private RecyclerView.Adapter listAdapter;
    /**
     * Built up by the loop in onCreate and then trimmed for display.
     */
    String trainClassText = "";
    String runDaysText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_train_list);
        Intent getActivityIntent = getIntent();
        // DATA, currentStation and ROUTES arrive as Serializable extras. A missing DATA makes the
        // first read of trainInfo below throw.
        TrainInfo trainInfo = (TrainInfo) getActivityIntent.getSerializableExtra("DATA");
        TrainCode currentStationInfo = (TrainCode) getActivityIntent.getSerializableExtra("currentStation");
        ArrayList routes = (ArrayList) getActivityIntent.getSerializableExtra("ROUTES");
        // getExtras is used without a null check, so the launching intent must carry extras.
        String position = getActivityIntent.getExtras().getString("POSITION");
        new StringBuilder("onCreate: ").append(trainInfo.getName());
        trainNameView = (TextView) findViewById(R.id.trainName);
        trainTypeView = (TextView) findViewById(R.id.trainType);
        trainRunsOnView = (TextView) findViewById(R.id.trainRunsOn);
        trainCoachesView = (TextView) findViewById(R.id.trainCoaches);

        trainNameView.setText(trainInfo.getName());

        for (int i = 0; i < trainInfo.getClasses().size(); i++) {
            // The match is exact and case-sensitive on "Y"; a missing value does not match.
            if ("Y".equals(trainInfo.getClasses().get(i).getAvailable()))
                trainClassText = trainClassText + trainInfo.getClasses().get(i).getCode() + ", ";
        }

        for (int i = 0; i < trainInfo.getDays().size(); i++) {
            // Same filter as the class loop: a day code is listed only when its runs value is
            // exactly "Y".
            if ("Y".equals(trainInfo.getDays().get(i).getRuns()))
                runDaysText = runDaysText + trainInfo.getDays().get(i).getCode() + ", ";
        }

        // Each list is joined with a trailing ", " that is cut off here. For example, codes 1A and
        // 2A give "1A, 2A, ", which becomes "1A, 2A". An empty list stays empty.
        try {
            trainTypeView.setText("Train Class : " + trainClassText.substring(0, Math.max(0, trainClassText.length() - 2)));
            trainRunsOnView.setText("Runs day : " + runDaysText.substring(0, Math.max(0, runDaysText.length() - 2)));
        } catch (Exception ignored) {
        }

        trainCoachesView.setText(position);

        listView = (RecyclerView) findViewById(R.id.my_List_view);
        // A one-column grid lays the routes out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter receives the current station alongside the route list it draws.
        listAdapter = new LiveTrainAdapter(routes, this, currentStationInfo);
        listView.setAdapter(listAdapter);
    }
}
