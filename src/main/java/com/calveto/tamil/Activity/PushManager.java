/*
 * Routing screen for a string KEY extra. It maps "0" through "7" to feature screens, starts the
 * chosen one with a PUSH extra, and finishes itself so it does not stay behind that screen. Every
 * target gets PUSH 1 except key "3", which opens MainActivity with PUSH 3. A null KEY or any other
 * value starts nothing and leaves this activity open.
 */
package com.calveto.tamil.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PushManager extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // getExtras() is used without a check, so the launching intent must carry extras.
        String id = getIntent().getExtras().getString("KEY");

        if (id != null) {
            // Each branch compares the exact string, so values such as "02" or " 2" match nothing.
            if (id.equals("0")) {
                Intent in = new Intent(PushManager.this, LiveTrainStatusActivity.class);
                in.putExtra("PUSH",1);
                startActivity(in);
                PushManager.this.finish();

            } else if (id.equals("1")) {
                Intent in5 = new Intent(PushManager.this, MainActivity.class);
                in5.putExtra("PUSH",1);
                startActivity(in5);
                PushManager.this.finish();

            } else if (id.equals("2")) {

                Intent in3 = new Intent(PushManager.this, PNR_StatusActivity.class);
                in3.putExtra("PUSH",1);
                startActivity(in3);
                PushManager.this.finish();

            } else if (id.equals("3")) {

                Intent in2 = new Intent(PushManager.this, MainActivity.class);
                // PUSH 3 is the only thing that separates this route from key "1", which opens the
                // same MainActivity with PUSH 1.
                in2.putExtra("PUSH",3);
                startActivity(in2);
                PushManager.this.finish();

            } else if (id.equals("4")) {

                Intent in3 = new Intent(PushManager.this, LiveStationInfoActivity.class);
                in3.putExtra("PUSH",1);
                startActivity(in3);
                PushManager.this.finish();

            } else if (id.equals("5")) {

                Intent in3 = new Intent(PushManager.this, SeatAvaiblityActivity.class);
                in3.putExtra("PUSH",1);
                startActivity(in3);
                PushManager.this.finish();

            } else if (id.equals("6")) {

                Intent in3 = new Intent(PushManager.this, FareActivity.class);
                in3.putExtra("PUSH",1);
                startActivity(in3);
                PushManager.this.finish();

            }else if (id.equals("7")) {

                Intent in3 = new Intent(PushManager.this, CancelTrainActivity.class);
                in3.putExtra("PUSH",1);
                startActivity(in3);
                PushManager.this.finish();

            }
        }
    }
}
