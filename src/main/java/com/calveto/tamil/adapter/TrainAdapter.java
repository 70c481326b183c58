/*
 * Lists search results as train cards and turns a tap into the next screen. Each bind fills times,
 * station codes and a weekday strip, gives the card a nested list of its classes, and works out
 * from travelDate whether the train runs that day. That result picks the popup: on a running day
 * it offers the route plus one seat-detail entry per class, otherwise only the route. The route is
 * fetched through api, which card creation sets up, and shown in TrainSchedulesListActivity; a
 * class choice is written to travelClass and opens SeatDetailActivity. A separate button captures
 * the card as an image and shares it.
 */
package com.calveto.tamil.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calveto.tamil.Activity.SeatDetailActivity;
import com.calveto.tamil.Activity.TrainSchedulesListActivity;
import com.calveto.tamil.Model.FareResponse;
import com.calveto.tamil.Model.RunDay;
import com.calveto.tamil.Model.TrainClass;
import com.calveto.tamil.Model.TrainInfo;
import com.calveto.tamil.Model.TrainStop;
import com.calveto.tamil.R;
import com.calveto.tamil.service.ApiClient;
import com.calveto.tamil.service.ApiService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TrainAdapter extends RecyclerView.Adapter {

    /**
     * Replaced on each card inflation; fetchRoute depends on it, which holds because a card exists
     * before any of its clicks can run.
     */
    ApiService api;
    List<TrainInfo> trains;
    Context context;
    /**
     * Scratch value for the card being bound; it is reset and recomputed on every bind, so only
     * the copy taken into runsOnDate belongs to a given card.
     */
    boolean runsToday;

    /**
     * travelDate and quota stay as given; travelClass starts as given but is overwritten by each
     * class picked in a popup and then read by openSeatDetail.
     */
    String travelDate,travelClass,quota;

    /**
     * The activity serves as the context for inflating popups, starting activities and reading
     * preferences and resources.
     */
    public TrainAdapter(List<TrainInfo> trains, FragmentActivity context,String travelDate,String quota,String travelClass) {
        this.trains = trains;
        this.context=context;
        this.travelDate=travelDate;
        this.travelClass=travelClass;
        this.quota=quota;

    }
    @Override
    public int getItemCount() {
        return trains.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateTrainCard(parent);
    }

    private ViewHolder inflateTrainCard(ViewGroup parent)
    {
        LayoutInflater inflater=LayoutInflater.from(parent.getContext());
        View cardView=inflater.inflate(R.layout.train_card_view,parent,false);
        ViewHolder viewHolder=new ViewHolder(cardView);
        api = ApiClient.getRetrofit().create(ApiService.class);
        return  viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because inflateTrainCard always returns this package's ViewHolder.
        bindTrain((ViewHolder)holder,position);
    }
    /**
     * Returns the view's drawing cache as the image; caching is switched on first and left on
     * afterwards.
     */
    public static  Bitmap captureView(View v) {
        v.setDrawingCacheEnabled(true);
        return v.getDrawingCache();
    }

    /**
     * Always writes to the same share.png at the external storage root, so each share overwrites
     * the previous image. Returns null when the image could not be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap){
        File file = new File(Environment.getExternalStorageDirectory()+"/share.png");
        // try-with-resources closes the stream on success and on failure, and either exception
        // returns null so the caller shows an error toast instead of sharing.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
            return null;
        }
        return file;
    }
    private void bindTrain(ViewHolder holder, int position)
    {
        // Departure and arrival come as 24-hour "HH:mm" text and are shown with AM/PM, so "06:05"
        // becomes "06:05 AM".
        holder.trainNameText.setText(trains.get(position).getName()+" ("+trains.get(position).getNumber()+")");
        Date time=null,time1=null;
        SimpleDateFormat inputFormat=new SimpleDateFormat("HH:mm");
        try {
            // A failed parse leaves time null and is only logged.
            time = inputFormat.parse(trains.get(position).getSrcDepartureTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output = (String) DateFormat.format("hh:mm a", time);
       holder.travelTimeText.setText(output);
        SimpleDateFormat inputFormat1=new SimpleDateFormat("HH:mm");
        try {
            time1 = inputFormat1.parse(trains.get(position).getDestArrivalTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output1 = (String) DateFormat.format("hh:mm a", time1);
        holder.arrivalText.setText(output1);
        holder.speedText.setText(trains.get(position).getTravelTime()+" hr");

        holder.sourceCodeText.setText(trains.get(position).getFromStation().getCode());
        holder.destinationCodeText.setText(trains.get(position).getToStation().getCode());
        holder.distanceText.setText("TO");
        // Read by index as Monday at 0 through Sunday at 6, matching the text views below; the
        // list needs at least seven entries, and a day counts as running only for the exact value
        // "Y".
        List<RunDay> days=trains.get(position).getDays();
        if(days.get(0).getRuns().equals("Y"))
        {
            // textday and textday1 are string resources holding colour text; Color.parseColor
            // throws IllegalArgumentException if either is not a colour such as "#RRGGBB". Every
            // day gets one of the two, so a recycled card never keeps an old colour.
            holder.monText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.monText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        if(days.get(1).getRuns().equals("Y"))
        {
            holder.tueText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.tueText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        if(days.get(2).getRuns().equals("Y"))
        {
            holder.wedText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.wedText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        if(days.get(3).getRuns().equals("Y"))
        {
            holder.thuText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.thuText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        if(days.get(4).getRuns().equals("Y"))
        {
            holder.friText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.friText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        if(days.get(5).getRuns().equals("Y"))
        {
            holder.satText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.satText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        if(days.get(6).getRuns().equals("Y"))
        {
            holder.sunText.setTextColor(Color.parseColor(context.getString(R.string.textday)));
        }else {
            holder.sunText.setTextColor(Color.parseColor(context.getString(R.string.textday1)));
        }
        // A fresh layout manager and TrainClassAdapter are set on every bind, so a recycled card
        // shows the classes of its new train.
        holder.scheduleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

       List<TrainClass> classes = trains.get(position).getClasses();
        TrainClassAdapter adapter=new TrainClassAdapter(classes,context);
       holder.scheduleList.setAdapter(adapter);


        // travelDate must be in dd-MM-yyyy. "EE" gives the short English weekday name, whatever
        // the device language, and it is upper-cased before being compared with RunDay codes. A
        // Monday gives "MON".
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("dd-MM-yyyy");
        Date date=null;
        try {
            date = inputFormat2.parse(travelDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output2 = new SimpleDateFormat("EE", Locale.ENGLISH).format(date);
        List<RunDay> days1=trains.get(position).getDays();
        // Reset first because the field still holds the previous card's answer.
        runsToday=false;
        // Scans every entry instead of indexing, so the match uses each RunDay's code, not its
        // place in the list; a train with a "WED" entry marked "Y" runs on a Wednesday travelDate.
        for (int i=0;i<days1.size();i++)
        {
            if(days1.get(i).getCode().equals(output2.toUpperCase(Locale.ENGLISH)) && days1.get(i).getRuns().equals("Y"))
            {
                runsToday=true;
            }
        }
        // Final copy for the click listener, which runs later, after other binds have changed
        // runsToday.
        final boolean runsOnDate=runsToday;
        // When runsToday is false, the menu button is tinted and a click opens the reduced
        // options_menu1. A recycled card that runs loses the tint.
        if(!runsToday) {
            holder.menuButton.setColorFilter(context.getResources().getColor(R.color.notavailable), PorterDuff.Mode.MULTIPLY);
        } else {
            holder.menuButton.clearColorFilter();
        }
        // Share button: the menu area is hidden while clickLayout is captured and saved, then
        // shown again whether or not the save worked.
        holder.menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.menuLayout.setVisibility(View.GONE);
                Bitmap b = captureView((View) holder.clickLayout);
                File file = saveBitmapToFile(b);
                // saveBitmapToFile returns null on a failed write; then only the error toast
                // appears.
                if (file != null) {
                    shareFile(file);
                } else {
                    Toast.makeText(context, context.getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                holder.menuLayout.setVisibility(View.VISIBLE);
            }
        });
        // Card tap opens a popup anchored to the menu area, chosen by this bind's runsOnDate and
        // using the position at bind time.
        holder.clickLayout.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(runsOnDate) {
                    PopupMenu popup = new PopupMenu(context, holder.menuLayout);
                    popup.inflate(R.menu.options_menu);

                    //check list of class runs and show in menu
                    List<TrainClass> classes = trains.get(position).getClasses();
                    // Only classes the train lists make their menu item visible; codes other than
                    // the seven handled ones add no item, and a repeated code just sets the same
                    // item again.
                    for (int i = 0; i < classes.size(); i++) {
                        switch (classes.get(i).getCode()) {
                            case "1A":
                                popup.getMenu().findItem(R.id.menu1).setVisible(true);
                                break;
                            case "2A":
                                popup.getMenu().findItem(R.id.menu2).setVisible(true);
                                break;
                            case "3A":
                                popup.getMenu().findItem(R.id.menu3).setVisible(true);
                                break;
                            case "SL":
                                popup.getMenu().findItem(R.id.menu4).setVisible(true);
                                break;
                            case "2S":
                                popup.getMenu().findItem(R.id.menu5).setVisible(true);
                                break;
                            case "CC":
                                popup.getMenu().findItem(R.id.menu6).setVisible(true);
                                break;
                            case "FC":
                                popup.getMenu().findItem(R.id.menu7).setVisible(true);
                                break;

                        }
                    }
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // menu0 fetches the route; each class item stores its code in
                            // travelClass before openSeatDetail, which reads that field, so the
                            // order matters. With "SL" chosen, SeatDetailActivity gets CLASS "SL".
                            switch (item.getItemId()) {
                                case R.id.menu0:
                                    fetchRoute(trains.get(position).getNumber());
                                    break;
                                case R.id.menu1:
                                    travelClass = "1A";
                                    openSeatDetail(position);
                                    break;
                                case R.id.menu2:
                                    travelClass = "2A";
                                    openSeatDetail(position);
                                    break;
                                case R.id.menu3:
                                    travelClass = "3A";
                                    openSeatDetail(position);
                                    break;
                                case R.id.menu4:
                                    travelClass = "SL";
                                    openSeatDetail(position);
                                    break;
                                case R.id.menu5:
                                    travelClass = "2S";
                                    openSeatDetail(position);
                                    break;
                                case R.id.menu6:
                                    travelClass = "CC";
                                    openSeatDetail(position);
                                    break;
                                case R.id.menu7:
                                    travelClass = "FC";
                                    openSeatDetail(position);
                                    break;
                            }

                            // Returns false, reporting the click as unhandled, after the chosen
                            // action has already started.
                            return false;
                        }
                    });
                    popup.show();
                }else{
                    PopupMenu popup = new PopupMenu(context, holder.menuLayout);
                    // options_menu1 is a separate resource: here menu1 stands for the route, not
                    // the 1A class.
                    popup.inflate(R.menu.options_menu1);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menu1:
                                    fetchRoute(trains.get(position).getNumber());
                                    break;
                            }

                            return false;
                        }
                    });
                    popup.show();
                }

            }
        });
    }
    private void shareFile(File imagePath){
        // The authority is the package name plus ".provider" and must match a FileProvider
        // declared for the app whose paths cover the file, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imagePath);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Message text is the share string, a line break, then the store page address built from
        // this package name.
        String appshare=context.getString(R.string.share)+"\n"+ " https://play.google.com/store/apps/details?id="+context.getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, appshare);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        // A chooser lets the user pick the target app; the image travels as the content URI in
        // EXTRA_STREAM.
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));


    }
    private void fetchRoute(String trainNumber) {
        // The dialog is shown before the call and dismissed on every callback path, including a
        // null body, which goes through onFailure.
        final ProgressDialog dialog=new ProgressDialog(context);
        dialog.setMessage("loading");
        dialog.show();
        String pathUrl="route/train/";
        pathUrl = pathUrl + trainNumber;
        SharedPreferences sharedPreferences = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        String REST_SERVER_URL = sharedPreferences.getString("DOMAIN", null);
        String API_KEY = sharedPreferences.getString("API_KEY", null);
        // Parts are joined with no separator: DOMAIN, then "route/train/" and the train number,
        // then the stored API_KEY text directly after it. A missing preference is appended as the
        // text "null".
        String requestUrl = new StringBuilder().append(REST_SERVER_URL).append(pathUrl).append(API_KEY).toString();
        // enqueue runs the request off the main thread; Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch views and start activities.
        api.getTrainRoute(requestUrl).enqueue(new Callback<FareResponse>() {
            @Override
            public void onResponse(Call<FareResponse> call, Response<FareResponse> response) {
                // An HTTP error status brings no body: handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new IllegalStateException("HTTP error"));
                    return;
                }
                dialog.dismiss();
                // The body carries its own response code; only 200 opens the route screen, and any
                // other code is shown in a toast, such as ">>404".
                if (response.body().getResponseCode() == 200) {
                    TrainInfo train=response.body().getTrain();
                    List<TrainStop> routes=response.body().getRoute();
                    Intent adv = new Intent(context, TrainSchedulesListActivity.class);
                    adv.putExtra("DATA", train);
                    // The cast compiles for any List, but at runtime it succeeds only if the list
                    // object is Serializable, else it throws ClassCastException.
                    adv.putExtra("ROUTES", (Serializable) routes);
                    context.startActivity(adv);

                } else {
                    Toast.makeText(context, ">>" + response.body().getResponseCode(), Toast.LENGTH_LONG).show();
                }
            }


            @Override
            public void onFailure(Call<FareResponse> call, Throwable t) {
                dialog.dismiss();
                // Covers transport failures and the null-body case alike.
                Toast.makeText(context, "Something " , Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads travelClass, so callers set it first; date and quota come from the constructor, and
     * names and codes from the train at position.
     */
    private void openSeatDetail(int position) {
        Intent intent = new Intent(context, SeatDetailActivity.class);
        intent.putExtra("CLASS" ,travelClass);
        intent.putExtra("TRAIN_NAME", trains.get(position).getName());
        intent.putExtra("TRAIN_NUM", trains.get(position).getNumber());
        intent.putExtra("SOURCE_CODE", trains.get(position).getFromStation().getCode());
        intent.putExtra("DESTINATION_CODE", trains.get(position).getToStation().getCode());
        intent.putExtra("SOURCE_NAME", trains.get(position).getFromStation().getName());
        intent.putExtra("DESTINATION_NAME", trains.get(position).getToStation().getName());
        intent.putExtra("DATE", travelDate);
        intent.putExtra("QUOTA", quota);
        context.startActivity(intent);
    }
}
