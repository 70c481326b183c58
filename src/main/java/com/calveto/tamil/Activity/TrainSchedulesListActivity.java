/*
 * Shows one train's details above its route list. It reads a serialized TrainInfo and a list of
 * routes from the launching Intent under the keys "DATA" and "ROUTES". The train's name, its
 * available class codes and its running day codes go into text views. The routes go unchanged to
 * ScheduleAdapter inside a single-column RecyclerView.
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

import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.adapter.ScheduleAdapter;

import java.util.ArrayList;

public class TrainSchedulesListActivity extends AppCompatActivity {
    TextView nameView,typeView,runsOnView,coachesView;
    private RecyclerView routesList;
    private RecyclerView.Adapter routesAdapter;
    /**
     * trainClasses and runDays start empty and collect comma-separated codes during onCreate. That
     * runs once per activity instance, so they never carry codes over from a previous screen.
     */
    String trainClasses="";
    String runDays="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before setContentView, because a window rejects feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_schedules_list);

        Intent intent = getIntent();
        TrainInfo trainInfo = (TrainInfo) intent.getSerializableExtra("DATA");
        ArrayList routesResults =(ArrayList) intent.getSerializableExtra("ROUTES");
        new StringBuilder("onCreate: ").append(trainInfo.getName());
        nameView=(TextView)findViewById(R.id.trainName);
        typeView=(TextView)findViewById(R.id.trainType);
        runsOnView=(TextView)findViewById(R.id.trainRunsOn);
        coachesView=(TextView)findViewById(R.id.trainCoaches);
        // Any exception in this block is swallowed, and whatever was set before it stays. The name
        // therefore still shows even when the class or day list is null.
        try {
            nameView.setText(trainInfo.getName());
            for (int p1=0; p1<trainInfo.getClasses().size(); p1++)
            {
                // The literal goes first so a null flag cannot throw. The match is case-sensitive,
                // so only exactly "Y" counts.
                if("Y".equals(trainInfo.getClasses().get(p1).getAvailable()))
                {
                    trainClasses=trainClasses+trainInfo.getClasses().get(p1).getCode()+", ";
                }
            }
            for (int p2=0; p2<trainInfo.getDays().size(); p2++)
            {
                if("Y".equals(trainInfo.getDays().get(p2).getRuns()))
                {
                    runDays=runDays+trainInfo.getDays().get(p2).getCode()+", ";
                }
            }
            // Each code was appended with ", ", so cutting two characters drops the last
            // separator: "SL, 3A, " becomes "SL, 3A". If nothing matched, the text stays empty.
            typeView.setText("Train Class : "+trainClasses.substring(0,Math.max(0,trainClasses.length()-2)));
            runsOnView.setText("Runs day : "+runDays.substring(0,Math.max(0,runDays.length()-2)));
        }catch (Exception e){}
        routesList = (RecyclerView) findViewById(R.id.my_List_view);
        // A span count of 1 puts one route on each row.
        routesList.setLayoutManager(new GridLayoutManager(this, 1));
        routesAdapter = new ScheduleAdapter(routesResults,this);
        routesList.setAdapter(routesAdapter);

    }



}
