/*
 * Shows the train list passed from CancelTrainActivity in a single-column RecyclerView through
 * RescheduleAdapter. The list arrives as the DATA extra; a Facebook interstitial is loaded when
 * the screen is created and destroyed with it.
 */
package com.calveto.tamil.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.InterstitialAd;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.R;
import com.calveto.tamil.adapter.RescheduleAdapter;

import java.util.ArrayList;

public class CancelTrainListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private InterstitialAd fbInterstitial;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_train_list);

        fbInterstitial = new InterstitialAd(this, getString(R.string.fb_inter_general));
        fbInterstitial.loadAd();
        // The extra is cast to ArrayList, so the list the sender put in must be an ArrayList at
        // runtime for the cast to succeed.
        ArrayList<TrainInfo> trainList = (ArrayList<TrainInfo>) getIntent().getSerializableExtra("DATA");

        recyclerView = (RecyclerView) findViewById(R.id.my_List_view);
        // A span count of 1 makes the grid a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(CancelTrainListActivity.this, 1));
        adapter = new RescheduleAdapter(trainList,this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // Releases the Facebook interstitial loaded in onCreate.
        fbInterstitial.destroy();
        super.onDestroy();
    }
}
