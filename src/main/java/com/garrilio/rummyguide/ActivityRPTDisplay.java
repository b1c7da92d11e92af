/*
 * Keeps a score table of up to seven seats across rounds: each seat's points for the shown round,
 * its running total, and a status worked out from the total. setview reads the stored rounds,
 * binds the views into static fields, fills the names and then runs TableFunction. TableFunction
 * reads the round points saved under TABLE_CURRENT_ROUND_VALUE and, while isAdd is set, shows them
 * and appends or replaces a round through DataSet or UpdateDataSet. Those methods write the whole
 * round list back as JSON under RPT_ALL_DATA, and the round buttons read that value again to page
 * through earlier rounds. The views and lists are static so that static methods can reach them,
 * and they use activityRPTDisplay as their Context, so setview must run before any of them.
 * Leaving the screen goes through a confirmation dialog and, unless REMOVE_ADS is set, a loaded
 * interstitial ad.
 */
package com.garrilio.rummyguide;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.garrilio.rummyguide.model.RPTData;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import spencerstudios.com.bungeelib.Bungee;

/**
 * Handles clicks for the two floating buttons, the edit button and the two round buttons through
 * one switch in onClick; the add-points row and the back image get their own listeners.
 */
public class ActivityRPTDisplay extends AppCompatActivity implements View.OnClickListener {
    private FloatingActionMenu fab_menu;
    private FloatingActionButton fab_new_game;
    private FloatingActionButton fab_new_player;
    LinearLayout ll_rpt_edit_point,ll_rpt_prev_round,ll_rpt_next_round;
    /**
     * The live instance, set first in setview; the static methods use it as their Context for
     * animations, toasts and starting screens.
     */
    public static Activity activityRPTDisplay;
    /**
     * Static so that NameFillup, which is static, can attach the add-points listener to it.
     */
    static LinearLayout ll_add_points;
    static TextView txt_table_round;
    /**
     * Lower bound of the NO PACK band in UpdateStatus, read in setview from NO_PACK_POINT_VALUE.
     */
    private static int noPackPoint;
    /**
     * A total at or above this is OUT in UpdateStatus; it is read from TABLE_GAME_POINT only when
     * TableFunction runs.
     */
    private static int game_point;
    static TextView txt_player1,txt_player2,txt_player3,txt_player4,txt_player5,txt_player6,txt_player7;
    static TextView txt_rpt_player1_cp,txt_rpt_player2_cp,txt_rpt_player3_cp,txt_rpt_player4_cp,txt_rpt_player5_cp,txt_rpt_player6_cp,txt_rpt_player7_cp;
    static TextView txt_rpt_player1_tp,txt_rpt_player2_tp,txt_rpt_player3_tp,txt_rpt_player4_tp,txt_rpt_player5_tp,txt_rpt_player6_tp,txt_rpt_player7_tp;
    static TextView txt_rpt_player1_status,txt_rpt_player2_status,txt_rpt_player3_status,txt_rpt_player4_status,txt_rpt_player5_status,txt_rpt_player6_status,txt_rpt_player7_status;
    /**
     * Points of the round being entered, one string per seat in seat order, parsed from the JSON
     * under TABLE_CURRENT_ROUND_VALUE; TableFunction indexes 0 to 6, so it needs seven entries.
     */
    private static String[] currentPointList;
    /**
     * TableFunction shows and stores currentPointList only while this is true; setview clears it
     * so a recreated screen does not add the last round again.
     */
    static boolean isAdd;
    /**
     * Makes TableFunction replace the stored round at TABLE_ROUND instead of appending a new one;
     * TableFunction clears it after the replace.
     */
    public static boolean isEdit;
    /**
     * Set when a seat is NO PACK at the time the new-player button is tapped; this class never
     * clears it, so from then on the button shows the same refusal.
     */
    public static boolean isStatus;
    /**
     * Rounds of the current game. setview fills it from the stored RPT_ALL_DATA value, and DataSet
     * and UpdateDataSet write this whole list over it.
     */
    static ArrayList<RPTData> rpt_list = new ArrayList<>();
    /**
     * Rounds as last read back from RPT_ALL_DATA. It is null when the stored value parses to null,
     * and the edit and round buttons test for that.
     */
    static ArrayList<RPTData> allList = new ArrayList<>();
    /**
     * Seat names parsed from PLAYER_NAME_ARRAY; the text "VACANT" marks a free seat for
     * UpdateStatus and the new-player button.
     */
    static String[] pNameList;
    private String[] previousPointList;
    /**
     * Direction for GetDataFromJson: true for the next round, false for the previous one.
     */
    private boolean isNext;
    /**
     * Round number parsed from the round label when a round button is tapped.
     */
    static int count;
    /**
     * Built again on each LoadAd; its dismissal callback ends the screen.
     */
    InterstitialAd fb_interstitialAd;
    AdView fb_banner_ad_view;
    RelativeLayout fb_ad_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Everything after this runs in setview, which rebuilds the static state for this
        // instance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rpt_display);
        setview();
    }

    private void setview() {
        // Must come before the calls below, because UpdateStatus and textAnimation use this
        // reference as their Context.
        activityRPTDisplay=this;
        // The list is static and is written whole over RPT_ALL_DATA, so it starts from the stored
        // rounds: none for a new game, the game so far when the screen is recreated.
        rpt_list.clear();
        ArrayList<RPTData> storedRounds = new Gson().fromJson(FastSave.getInstance().getString(GarriLioHelper.RPT_ALL_DATA), new TypeToken<List<RPTData>>(){}.getType());
        // Gson gives null for an empty or missing stored value, so the list stays empty for a new
        // game.
        if (storedRounds != null) rpt_list.addAll(storedRounds);
        // No round has just been added to a new screen, so TableFunction must not apply the last
        // one again.
        isAdd = false;
        noPackPoint= FastSave.getInstance().getInt(GarriLioHelper.NO_PACK_POINT_VALUE);
        // The static view fields must be bound before NameFillup, TableFunction and UpdateStatus
        // read or write them.
        bindLayout();
        onclickEvents();
        // Names go in before TableFunction because DataSet copies the seat names from these views
        // into each stored round.
        NameFillup();
        // With isAdd false this only loads game_point, currentPointList and allList, then returns.
        TableFunction(this);
        // A recreated screen shows the last stored round.
        if (allList != null) PrevNextRound(allList, allList.size());
        // NameFillup already set the statuses, but before TableFunction had read game_point, so
        // they are worked out again here.
        UpdateStatus(this);
    }

    private void onclickEvents() {
        // Both floating buttons, the edit button and the round buttons all go to onClick below.
        fab_new_game.setOnClickListener(this);
        fab_new_player.setOnClickListener(this);
        ll_rpt_edit_point.setOnClickListener(this);
        ll_rpt_prev_round.setOnClickListener(this);
        ll_rpt_next_round.setOnClickListener(this);
    }

    /**
     * Reads the game point, the round just entered and the stored rounds, then, if isAdd is set,
     * shows and stores that round. For round 1 the totals equal the points. For later rounds each
     * total is the new points plus that seat's total in the last stored round: a stored total of
     * 40 with "12" entered shows 52. Totals are parsed with Integer.valueOf, so the view text must
     * be a whole number. The cxt parameter is not read; statuses and animations use
     * activityRPTDisplay.
     */
    public static void TableFunction(Context cxt){
        Gson gson = new Gson();
        game_point= FastSave.getInstance().getInt(GarriLioHelper.TABLE_GAME_POINT);
        String strCurrentList= FastSave.getInstance().getString(GarriLioHelper.TABLE_CURRENT_ROUND_VALUE);
        // Seven strings such as "0" or "15"; they are shown as they are and parsed again from the
        // view text below.
        currentPointList = gson.fromJson(strCurrentList,String[].class);
        String strAllList=FastSave.getInstance().getString(GarriLioHelper.RPT_ALL_DATA);
        // Kept even when isAdd is false, because setview, the edit button and the round buttons
        // rely on it.
        allList =  gson.fromJson(strAllList, new TypeToken<List<RPTData>>(){}.getType());
        if (!isAdd) return;
        if (currentPointList!=null){
            // The round the entered points belong to, set before this call.
            int table_current_round= FastSave.getInstance().getInt(GarriLioHelper.TABLE_ROUND);
            if (table_current_round ==1){
                // Round 1 has no earlier totals, so the same string fills both the points and
                // total columns.
                txt_rpt_player1_cp.setText(currentPointList[0]);
                txt_rpt_player2_cp.setText(currentPointList[1]);
                txt_rpt_player3_cp.setText(currentPointList[2]);
                txt_rpt_player4_cp.setText(currentPointList[3]);
                txt_rpt_player5_cp.setText(currentPointList[4]);
                txt_rpt_player6_cp.setText(currentPointList[5]);
                txt_rpt_player7_cp.setText(currentPointList[6]);

                txt_rpt_player1_tp.setText(currentPointList[0]);
                txt_rpt_player2_tp.setText(currentPointList[1]);
                txt_rpt_player3_tp.setText(currentPointList[2]);
                txt_rpt_player4_tp.setText(currentPointList[3]);
                txt_rpt_player5_tp.setText(currentPointList[4]);
                txt_rpt_player6_tp.setText(currentPointList[5]);
                txt_rpt_player7_tp.setText(currentPointList[6]);
                txt_table_round.setText("1");
                // An edit replaces round 1 and clears the flag, as for later rounds.
                if (!isEdit) DataSet(table_current_round);
                else { UpdateDataSet(table_current_round); isEdit=false; }
            }
            else if (table_current_round >1&& isAdd){
                // Later rounds need allList to hold at least one round, since the previous totals
                // come from its last element.
                txt_rpt_player1_cp.setText(currentPointList[0]);
                txt_rpt_player2_cp.setText(currentPointList[1]);
                txt_rpt_player3_cp.setText(currentPointList[2]);
                txt_rpt_player4_cp.setText(currentPointList[3]);
                txt_rpt_player5_cp.setText(currentPointList[4]);
                txt_rpt_player6_cp.setText(currentPointList[5]);
                txt_rpt_player7_cp.setText(currentPointList[6]);

                // Example: last stored total 30 for seat 1 and current text "15" gives 45.
                int total_player1 = Integer.valueOf(txt_rpt_player1_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_1();
                int total_player2 = Integer.valueOf(txt_rpt_player2_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_2();
                int total_player3 = Integer.valueOf(txt_rpt_player3_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_3();
                int total_player4 = Integer.valueOf(txt_rpt_player4_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_4();
                int total_player5 = Integer.valueOf(txt_rpt_player5_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_5();
                int total_player6 = Integer.valueOf(txt_rpt_player6_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_6();
                int total_player7 = Integer.valueOf(txt_rpt_player7_cp.getText().toString())+allList.get(allList.size()-1).getTotal_game_point_player_7();

                txt_rpt_player1_tp.setText(String.valueOf(total_player1));
                txt_rpt_player2_tp.setText(String.valueOf(total_player2));
                txt_rpt_player3_tp.setText(String.valueOf(total_player3));
                txt_rpt_player4_tp.setText(String.valueOf(total_player4));
                txt_rpt_player5_tp.setText(String.valueOf(total_player5));
                txt_rpt_player6_tp.setText(String.valueOf(total_player6));
                txt_rpt_player7_tp.setText(String.valueOf(total_player7));
                // The label is what the round buttons parse to choose the next or previous round.
                txt_table_round.setText(String.valueOf(table_current_round));
                if (rpt_list!=null){
                    if (!isEdit){
                        // DataSet reads the views just set, so it must follow the setText calls
                        // above.
                        DataSet(table_current_round);
                    }
                    else if (isEdit) {
                        UpdateDataSet(table_current_round);
                        isEdit=false;
                    }
                    if (rpt_list.size()==0){
                        DataSet(table_current_round);
                    }
                }
            }
            else {
                // Reached when TABLE_ROUND is below 1; the points and totals go back to zero and
                // nothing is stored.
                resetAllNumber();
            }
        }
        // Read again, so that the edit and round buttons see the round just stored.
        allList = gson.fromJson(FastSave.getInstance().getString(GarriLioHelper.RPT_ALL_DATA), new TypeToken<List<RPTData>>(){}.getType());
        // Statuses come from the totals just shown, so this must follow the setText calls.
        UpdateStatus(activityRPTDisplay);
        // Fades the 21 point, total and status views so that the change shows.
        textAnimation();
    }

    /**
     * Sets each seat's status text and colour from its name and total. Checks run in this order: a
     * name of "VACANT" gives VACANT; a total from noPackPoint up to but below game_point gives NO
     * PACK; a total at or above game_point gives OUT; anything else is IN. Example with
     * noPackPoint 80 and game_point 101: total 85 is NO PACK, 101 is OUT, 40 is IN. The add-points
     * and new-player checks compare these exact strings, so renaming a label changes their
     * results.
     */
    private static void UpdateStatus(Context cxt) {
        // Comes first so that a vacant seat's total is neither parsed nor compared.
        if (txt_player1.getText().toString().equals("VACANT")){
            txt_rpt_player1_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player1_status.setText("VACANT");
        }
        else if (Integer.valueOf(txt_rpt_player1_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player1_tp.getText().toString())<game_point){
            txt_rpt_player1_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player1_status.setText("NO PACK");
        }
        else
        if (Integer.valueOf(txt_rpt_player1_tp.getText().toString())>=game_point){
            // Reached only when the total is below noPackPoint or at least game_point, and this
            // branch takes the second case.
            txt_rpt_player1_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player1_status.setText("OUT");
        }
        else {
            // The total is below noPackPoint and below game_point.
            txt_rpt_player1_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player1_status.setText("IN");
        }
        //==========PLAYER2
        if (txt_player2.getText().toString().equals("VACANT")){
            // Seats 2 to 7 repeat the same four-way check on their own views.
            txt_rpt_player2_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player2_status.setText("VACANT");
        }
        else if (Integer.valueOf(txt_rpt_player2_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player2_tp.getText().toString())<game_point){
            txt_rpt_player2_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player2_status.setText("NO PACK");
        }else
        if (Integer.valueOf(txt_rpt_player2_tp.getText().toString())>=game_point){
            txt_rpt_player2_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player2_status.setText("OUT");
        }
        else {
            txt_rpt_player2_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player2_status.setText("IN");
        }
        //==================PLAYER3
        if (txt_player3.getText().toString().equals("VACANT")){
            txt_rpt_player3_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player3_status.setText("VACANT");
        }
        else if (Integer.valueOf(txt_rpt_player3_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player3_tp.getText().toString())<game_point){
            txt_rpt_player3_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player3_status.setText("NO PACK");
        }else
        if (Integer.valueOf(txt_rpt_player3_tp.getText().toString())>=game_point){
            txt_rpt_player3_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player3_status.setText("OUT");
        }
        else {
            txt_rpt_player3_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player3_status.setText("IN");
        }
        //==========================PLAYER4
        if (txt_player4.getText().toString().equals("VACANT")){
            txt_rpt_player4_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player4_status.setText("VACANT");
        }
        else if (Integer.valueOf(txt_rpt_player4_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player4_tp.getText().toString())<game_point){
            txt_rpt_player4_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player4_status.setText("NO PACK");
        }else
        if (Integer.valueOf(txt_rpt_player4_tp.getText().toString())>=game_point){
            txt_rpt_player4_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player4_status.setText("OUT");
        }
        else {
            txt_rpt_player4_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player4_status.setText("IN");
        }
        //======================PLAYER5
        if (txt_player5.getText().toString().equals("VACANT")){
            txt_rpt_player5_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player5_status.setText("VACANT");
        }
        else if (Integer.valueOf(txt_rpt_player5_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player5_tp.getText().toString())<game_point){
            txt_rpt_player5_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player5_status.setText("NO PACK");
        }
        else
        if (Integer.valueOf(txt_rpt_player5_tp.getText().toString())>=game_point){
            txt_rpt_player5_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player5_status.setText("OUT");
        }
        else {
            txt_rpt_player5_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player5_status.setText("IN");
        }
        //=============PLAYER6
        if (txt_player6.getText().toString().equals("VACANT")){
            txt_rpt_player6_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player6_status.setText("VACANT");
        }
        else if (Integer.valueOf(txt_rpt_player6_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player6_tp.getText().toString())<game_point){
            txt_rpt_player6_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player6_status.setText("NO PACK");
        }else
        if (Integer.valueOf(txt_rpt_player6_tp.getText().toString())>=game_point){
            txt_rpt_player6_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player6_status.setText("OUT");
        }
        else {
            txt_rpt_player6_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player6_status.setText("IN");
        }
        // =========PLAYER7
        if (txt_player7.getText().toString().equals("VACANT")){
            txt_rpt_player7_status.setTextColor(cxt.getResources().getColor(R.color.rpt_vacant));
            txt_rpt_player7_status.setText("VACANT");
        }
        else
        if (Integer.valueOf(txt_rpt_player7_tp.getText().toString())>=noPackPoint&& Integer.valueOf(txt_rpt_player7_tp.getText().toString())<game_point){
            txt_rpt_player7_status.setTextColor(cxt.getResources().getColor(R.color.rpt_no_pack));
            txt_rpt_player7_status.setText("NO PACK");
        }
        else
        if (Integer.valueOf(txt_rpt_player7_tp.getText().toString())>=game_point){
            txt_rpt_player7_status.setTextColor(cxt.getResources().getColor(R.color.rpt_red));
            txt_rpt_player7_status.setText("OUT");
        }
        else {
            txt_rpt_player7_status.setTextColor(cxt.getResources().getColor(R.color.rpt_green));
            txt_rpt_player7_status.setText("IN");
        }
    }

    /**
     * Builds one round record from what the views show (seven names, seven round points, seven
     * totals), appends it to rpt_list and writes the whole list back to storage. The round number
     * stored with it is what PrevNextRound matches on. Every point and total text must parse as an
     * integer.
     */
    private static void DataSet(int current_round) {
        RPTData rptData = new RPTData();
        rptData.setCurrent_round(current_round);
        rptData.setPlayer_name_1(txt_player1.getText().toString());
        rptData.setPlayer_name_2(txt_player2.getText().toString());
        rptData.setPlayer_name_3(txt_player3.getText().toString());
        rptData.setPlayer_name_4(txt_player4.getText().toString());
        rptData.setPlayer_name_5(txt_player5.getText().toString());
        rptData.setPlayer_name_6(txt_player6.getText().toString());
        rptData.setPlayer_name_7(txt_player7.getText().toString());

        rptData.setCurrent_game_point_player_1(Integer.valueOf(txt_rpt_player1_cp.getText().toString()));
        rptData.setCurrent_game_point_player_2(Integer.valueOf(txt_rpt_player2_cp.getText().toString()));
        rptData.setCurrent_game_point_player_3(Integer.valueOf(txt_rpt_player3_cp.getText().toString()));
        rptData.setCurrent_game_point_player_4(Integer.valueOf(txt_rpt_player4_cp.getText().toString()));
        rptData.setCurrent_game_point_player_5(Integer.valueOf(txt_rpt_player5_cp.getText().toString()));
        rptData.setCurrent_game_point_player_6(Integer.valueOf(txt_rpt_player6_cp.getText().toString()));
        rptData.setCurrent_game_point_player_7(Integer.valueOf(txt_rpt_player7_cp.getText().toString()));

        rptData.setTotal_game_point_player_1(Integer.valueOf(txt_rpt_player1_tp.getText().toString()));
        rptData.setTotal_game_point_player_2(Integer.valueOf(txt_rpt_player2_tp.getText().toString()));
        rptData.setTotal_game_point_player_3(Integer.valueOf(txt_rpt_player3_tp.getText().toString()));
        rptData.setTotal_game_point_player_4(Integer.valueOf(txt_rpt_player4_tp.getText().toString()));
        rptData.setTotal_game_point_player_5(Integer.valueOf(txt_rpt_player5_tp.getText().toString()));
        rptData.setTotal_game_point_player_6(Integer.valueOf(txt_rpt_player6_tp.getText().toString()));
        rptData.setTotal_game_point_player_7(Integer.valueOf(txt_rpt_player7_tp.getText().toString()));

        // Appends, so a round that is already stored would be added a second time; edits go
        // through UpdateDataSet.
        rpt_list.add(rptData);
        //RPT DATA STORE TO LOCAL
        String jsonData = new Gson().toJson(rpt_list);
        FastSave.getInstance().saveString(GarriLioHelper.RPT_ALL_DATA,jsonData);
    }

    /**
     * Same record as DataSet, but it replaces an existing round in place. The list position is
     * taken from the round number, so round 1 must be at index 0 and the rounds must have no gaps:
     * round 3 goes to index 2. A round number past the end of rpt_list makes set throw.
     */
    private static void UpdateDataSet(int current_round) {
        RPTData rptData = new RPTData();
        rptData.setCurrent_round(current_round);
        rptData.setPlayer_name_1(txt_player1.getText().toString());
        rptData.setPlayer_name_2(txt_player2.getText().toString());
        rptData.setPlayer_name_3(txt_player3.getText().toString());
        rptData.setPlayer_name_4(txt_player4.getText().toString());
        rptData.setPlayer_name_5(txt_player5.getText().toString());
        rptData.setPlayer_name_6(txt_player6.getText().toString());
        rptData.setPlayer_name_7(txt_player7.getText().toString());

        rptData.setCurrent_game_point_player_1(Integer.valueOf(txt_rpt_player1_cp.getText().toString()));
        rptData.setCurrent_game_point_player_2(Integer.valueOf(txt_rpt_player2_cp.getText().toString()));
        rptData.setCurrent_game_point_player_3(Integer.valueOf(txt_rpt_player3_cp.getText().toString()));
        rptData.setCurrent_game_point_player_4(Integer.valueOf(txt_rpt_player4_cp.getText().toString()));
        rptData.setCurrent_game_point_player_5(Integer.valueOf(txt_rpt_player5_cp.getText().toString()));
        rptData.setCurrent_game_point_player_6(Integer.valueOf(txt_rpt_player6_cp.getText().toString()));
        rptData.setCurrent_game_point_player_7(Integer.valueOf(txt_rpt_player7_cp.getText().toString()));

        rptData.setTotal_game_point_player_1(Integer.valueOf(txt_rpt_player1_tp.getText().toString()));
        rptData.setTotal_game_point_player_2(Integer.valueOf(txt_rpt_player2_tp.getText().toString()));
        rptData.setTotal_game_point_player_3(Integer.valueOf(txt_rpt_player3_tp.getText().toString()));
        rptData.setTotal_game_point_player_4(Integer.valueOf(txt_rpt_player4_tp.getText().toString()));
        rptData.setTotal_game_point_player_5(Integer.valueOf(txt_rpt_player5_tp.getText().toString()));
        rptData.setTotal_game_point_player_6(Integer.valueOf(txt_rpt_player6_tp.getText().toString()));
        rptData.setTotal_game_point_player_7(Integer.valueOf(txt_rpt_player7_tp.getText().toString()));

        rpt_list.set(current_round-1,rptData);
        //RPT DATA STORE TO LOCAL
        String jsonData = new Gson().toJson(rpt_list);
        // The edited round is stored at once, so GetDataFromJson and the edit screen read the new
        // values.
        FastSave.getInstance().saveString(GarriLioHelper.RPT_ALL_DATA,jsonData);
    }

    /**
     * Scans the rounds for the one whose stored number equals current_round and shows its points,
     * totals and number, then its statuses. If no round matches, the views and round label stay as
     * they were. setview passes the list size, so with four stored rounds numbered 1 to 4 it shows
     * round 4.
     */
    private static void PrevNextRound(ArrayList<RPTData> all_round_list, int current_round) {
        int n = all_round_list.size();
        for (int i=0;i<n;i++){
            if (all_round_list.get(i).getCurrent_round() == current_round){
                txt_rpt_player1_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_1()));
                txt_rpt_player2_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_2()));
                txt_rpt_player3_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_3()));
                txt_rpt_player4_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_4()));
                txt_rpt_player5_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_5()));
                txt_rpt_player6_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_6()));
                txt_rpt_player7_cp.setText(String.valueOf(all_round_list.get(i).getCurrent_game_point_player_7()));

                txt_rpt_player1_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_1()));
                txt_rpt_player2_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_2()));
                txt_rpt_player3_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_3()));
                txt_rpt_player4_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_4()));
                txt_rpt_player5_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_5()));
                txt_rpt_player6_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_6()));
                txt_rpt_player7_tp.setText(String.valueOf(all_round_list.get(i).getTotal_game_point_player_7()));
                txt_table_round.setText(String.valueOf(current_round));
                // Statuses are worked out from the totals of the round shown, not from the latest
                // round.
                UpdateStatus(activityRPTDisplay);
                textAnimation();
            }
        }
    }

    /**
     * Loads the fade_out animation once and starts that one instance on the seven point, seven
     * total and seven status views, using activityRPTDisplay to load it.
     */
    public static void textAnimation(){
        Animation animation = AnimationUtils.loadAnimation(activityRPTDisplay,R.anim.fade_out);
        txt_rpt_player1_cp.startAnimation(animation);
        txt_rpt_player2_cp.startAnimation(animation);
        txt_rpt_player3_cp.startAnimation(animation);
        txt_rpt_player4_cp.startAnimation(animation);
        txt_rpt_player5_cp.startAnimation(animation);
        txt_rpt_player6_cp.startAnimation(animation);
        txt_rpt_player7_cp.startAnimation(animation);

        txt_rpt_player1_tp.startAnimation(animation);
        txt_rpt_player2_tp.startAnimation(animation);
        txt_rpt_player3_tp.startAnimation(animation);
        txt_rpt_player4_tp.startAnimation(animation);
        txt_rpt_player5_tp.startAnimation(animation);
        txt_rpt_player6_tp.startAnimation(animation);
        txt_rpt_player7_tp.startAnimation(animation);

        txt_rpt_player1_status.startAnimation(animation);
        txt_rpt_player2_status.startAnimation(animation);
        txt_rpt_player3_status.startAnimation(animation);
        txt_rpt_player4_status.startAnimation(animation);
        txt_rpt_player5_status.startAnimation(animation);
        txt_rpt_player6_status.startAnimation(animation);
        txt_rpt_player7_status.startAnimation(animation);
    }

    /**
     * Sets the seven point and seven total views to "0"; the statuses and the round label change
     * only when UpdateStatus or a round is shown next.
     */
    public static void resetAllNumber(){
        txt_rpt_player1_cp.setText("0");
        txt_rpt_player2_cp.setText("0");
        txt_rpt_player3_cp.setText("0");
        txt_rpt_player4_cp.setText("0");
        txt_rpt_player5_cp.setText("0");
        txt_rpt_player6_cp.setText("0");
        txt_rpt_player7_cp.setText("0");

        txt_rpt_player1_tp.setText("0");
        txt_rpt_player2_tp.setText("0");
        txt_rpt_player3_tp.setText("0");
        txt_rpt_player4_tp.setText("0");
        txt_rpt_player5_tp.setText("0");
        txt_rpt_player6_tp.setText("0");
        txt_rpt_player7_tp.setText("0");
    }

    /**
     * Fills the seven name views from PLAYER_NAME_ARRAY, sets the statuses and attaches the
     * add-points listener. The array needs at least seven entries, and the loop sets the same
     * seven views on each pass.
     */
    public static void NameFillup() {
        Gson gson = new Gson();
        String strPNameList= FastSave.getInstance().getString(GarriLioHelper.PLAYER_NAME_ARRAY);
        pNameList = gson.fromJson(strPNameList,String[].class);

        for (int i = 0; i< pNameList.length; i++){
            if (pNameList[i].equals("VACANT")) pNameList[i].replace("VACANT","-");
            txt_player1.setText(pNameList[0]);
            txt_player2.setText(pNameList[1]);
            txt_player3.setText(pNameList[2]);
            txt_player4.setText(pNameList[3]);
            txt_player5.setText(pNameList[4]);
            txt_player6.setText(pNameList[5]);
            txt_player7.setText(pNameList[6]);
        }
        // Runs before TableFunction in setview, so game_point may still be the value from an
        // earlier screen here.
        UpdateStatus(activityRPTDisplay);
        // The listener is attached here rather than in onclickEvents because this static method
        // may run again for the current instance.
        ll_add_points.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the add-points screen needs at least one seat that is IN or NO PACK; OUT
                // and VACANT seats do not count. With every seat OUT or VACANT the toast shows
                // instead.
                if (txt_rpt_player1_status.getText().toString().equals("IN")
                        || txt_rpt_player2_status.getText().toString().equals("IN")
                        || txt_rpt_player3_status.getText().toString().equals("IN")
                        || txt_rpt_player4_status.getText().toString().equals("IN")
                        || txt_rpt_player5_status.getText().toString().equals("IN")
                        || txt_rpt_player6_status.getText().toString().equals("IN")
                        || txt_rpt_player7_status.getText().toString().equals("IN")
                        || txt_rpt_player1_status.getText().toString().equals("NO PACK")
                        || txt_rpt_player2_status.getText().toString().equals("NO PACK")
                        || txt_rpt_player3_status.getText().toString().equals("NO PACK")
                        || txt_rpt_player4_status.getText().toString().equals("NO PACK")
                        || txt_rpt_player5_status.getText().toString().equals("NO PACK")
                        || txt_rpt_player6_status.getText().toString().equals("NO PACK")
                        || txt_rpt_player7_status.getText().toString().equals("NO PACK")){
                    // Started from activityRPTDisplay because this listener is created in a static
                    // method.
                    Intent intent = new Intent(activityRPTDisplay,ActivityRPTAddPointList.class);
                    activityRPTDisplay.startActivity(intent);
                }
                else {
                    GarriLioClass.ShowInfoToast(activityRPTDisplay,"All Players are out,start new game!");
                }
            }
        });
    }

    private void bindLayout() {
        // The back image takes the same confirmation path as the back key.
        ImageView img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Every lookup below goes into a field, and the status, point and name views are static,
        // so the last created instance's views are the ones the static methods update.
        fab_menu = findViewById(R.id.fab_menu);
        fab_new_game = findViewById(R.id.fab_new_game);
        fab_new_player = findViewById(R.id.fab_new_player);
        ll_add_points=findViewById(R.id.ll_add_points);
        ll_rpt_edit_point=findViewById(R.id.ll_rpt_edit_point);
        ll_rpt_prev_round = findViewById(R.id.ll_rpt_prev_round);
        ll_rpt_next_round = findViewById(R.id.ll_rpt_next_round);

        txt_table_round=findViewById(R.id.txt_table_round);
        txt_player1=findViewById(R.id.txt_player1);
        txt_player2=findViewById(R.id.txt_player2);
        txt_player3=findViewById(R.id.txt_player3);
        txt_player4=findViewById(R.id.txt_player4);
        txt_player5=findViewById(R.id.txt_player5);
        txt_player6=findViewById(R.id.txt_player6);
        txt_player7=findViewById(R.id.txt_player7);

        txt_rpt_player1_cp=findViewById(R.id.txt_rpt_player1_cp);
        txt_rpt_player2_cp=findViewById(R.id.txt_rpt_player2_cp);
        txt_rpt_player3_cp=findViewById(R.id.txt_rpt_player3_cp);
        txt_rpt_player4_cp=findViewById(R.id.txt_rpt_player4_cp);
        txt_rpt_player5_cp=findViewById(R.id.txt_rpt_player5_cp);
        txt_rpt_player6_cp=findViewById(R.id.txt_rpt_player6_cp);
        txt_rpt_player7_cp=findViewById(R.id.txt_rpt_player7_cp);

        txt_rpt_player1_tp=findViewById(R.id.txt_rpt_player1_tp);
        txt_rpt_player2_tp=findViewById(R.id.txt_rpt_player2_tp);
        txt_rpt_player3_tp=findViewById(R.id.txt_rpt_player3_tp);
        txt_rpt_player4_tp=findViewById(R.id.txt_rpt_player4_tp);
        txt_rpt_player5_tp=findViewById(R.id.txt_rpt_player5_tp);
        txt_rpt_player6_tp=findViewById(R.id.txt_rpt_player6_tp);
        txt_rpt_player7_tp=findViewById(R.id.txt_rpt_player7_tp);

        txt_rpt_player1_status=findViewById(R.id.txt_rpt_player1_status);
        txt_rpt_player2_status=findViewById(R.id.txt_rpt_player2_status);
        txt_rpt_player3_status=findViewById(R.id.txt_rpt_player3_status);
        txt_rpt_player4_status=findViewById(R.id.txt_rpt_player4_status);
        txt_rpt_player5_status=findViewById(R.id.txt_rpt_player5_status);
        txt_rpt_player6_status=findViewById(R.id.txt_rpt_player6_status);
        txt_rpt_player7_status=findViewById(R.id.txt_rpt_player7_status);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the five buttons registered in onclickEvents.
        switch (v.getId()){
            case R.id.fab_new_game:
                // A new game starts by leaving this screen through the confirmation dialog.
                onBackPressed();
                break;

            case R.id.fab_new_player:
                //Add new Players
                boolean hasVacant=false;
                // A new player can only go to a seat whose name is "VACANT".
                for (int i=0;i<pNameList.length;i++){
                    if (pNameList[i].equals("VACANT")) hasVacant=true;
                }
                if (hasVacant){
                    // Any seat in NO PACK blocks new players and sets isStatus, which keeps the
                    // button blocked on later taps.
                    if (txt_rpt_player1_status.getText().toString().equals("NO PACK")
                            || txt_rpt_player2_status.getText().toString().equals("NO PACK")
                            || txt_rpt_player3_status.getText().toString().equals("NO PACK")
                            || txt_rpt_player4_status.getText().toString().equals("NO PACK")
                            || txt_rpt_player5_status.getText().toString().equals("NO PACK")
                            || txt_rpt_player6_status.getText().toString().equals("NO PACK")
                            || txt_rpt_player7_status.getText().toString().equals("NO PACK")){
                        isStatus=true;
                        GarriLioClass.ShowInfoToast(activityRPTDisplay,"Some players are in no pack condition,yo can't add new players!");
                    }
                    else {
                        if (isStatus){
                            GarriLioClass.ShowInfoToast(activityRPTDisplay,"Some players are in no pack condition,yo can't add new players!");
                        }
                        else {
                            // Opens the new-player screen only when a seat is free and no NO PACK
                            // has been seen.
                            Intent intent = new Intent(this, ActivityRPTNewPlayerEntry.class);
                            startActivity(intent);
                        }
                    }
                }
                else {
                    GarriLioClass.ShowInfoToast(activityRPTDisplay,"Table is full!");
                }

                break;

            case R.id.ll_rpt_edit_point:
                // allList is null when nothing is stored, so there is no round to edit.
                if (allList!=null){
                    Intent intent = new Intent(this,ActivityRPTEditPointList.class);
                    startActivity(intent);
                }
                else {
                    GarriLioClass.ShowInfoToast(activityRPTDisplay,"Please add point before edit!");
                }
                break;

            case R.id.ll_rpt_prev_round:
                isNext=false;
                // Paging starts from the round the label shows, not from the last stored round.
                count = Integer.valueOf(txt_table_round.getText().toString());
                GetDataFromJson(count);
                break;

            case R.id.ll_rpt_next_round:
                isNext =true;
                count = Integer.valueOf(txt_table_round.getText().toString());
                // GetDataFromJson reads isNext, so it must be set before this call.
                GetDataFromJson(count);
                break;
        }
    }

    /**
     * Reads the rounds again from storage and shows the next or previous round. Next: if
     * current_round is below the number of stored rounds, round current_round + 1 is shown, so
     * with 3 rounds a label of 2 goes to 3 and a label of 3 gives the toast. Previous: a label of
     * 3 shows round 2; a label of 1 gives the toast and passes 0 to PrevNextRound, which changes
     * the view only if a stored round has number 0.
     */
    private void GetDataFromJson(int current_round) {
        if (allList!=null){
            allList.clear();
            String strAllList = FastSave.getInstance().getString(GarriLioHelper.RPT_ALL_DATA);
            // Rounds stored or edited since the last read are picked up here.
            allList = new Gson().fromJson(strAllList,new TypeToken< List<RPTData> >(){}.getType());
            if (isNext){
                int tableRound = current_round+1;
                if (current_round<allList.size()) PrevNextRound(allList,tableRound);else GarriLioClass.ShowInfoToast(activityRPTDisplay,"No more round!");
            }
            else if (current_round>0) {
                int tableRound = current_round-1;
                if (tableRound==0) GarriLioClass.ShowInfoToast(activityRPTDisplay,"No more round!");
                PrevNextRound(allList,tableRound);
            }
            else GarriLioClass.ShowInfoToast(activityRPTDisplay,"No more round!");
        }else GarriLioClass.ShowInfoToast(activityRPTDisplay,"No more round!");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads are checked on each resume, so connection and consent changes made elsewhere take
        // effect when the screen returns.
        AdMobConsent();
    }
    private void AdMobConsent() {
        // The keys are literal strings. REMOVE_ADS or no connection hides the ad area. EEA users
        // load ads only once ADS_CONSENT_SET is true and otherwise go through the consent step.
        // Other users load ads directly.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS")){
            //If Internet Connection is on
            if (GarriLioClass.isOnline(this)) {
                //If User is from eea region
                if (FastSave.getInstance().getBoolean("EEA_USER")) {
                    // Has ad consent already been set
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET")){
                        LoadAd();
                    }else {
                        GarriLioClass.DoConsentProcess(this,activityRPTDisplay);
                    }
                }else {
                    LoadAd();
                }
            }else {
                // Looked up here as well, because LoadAd may never have run to set it.
                fb_ad_layout=findViewById(R.id.fb_ad_layout);
                fb_ad_layout.setVisibility(View.GONE);
            }

        }else {
            fb_ad_layout=findViewById(R.id.fb_ad_layout);
            fb_ad_layout.setVisibility(View.GONE);
        }
    }
    private void LoadAd() {
        // Takes out and destroys the banner made by an earlier resume before creating a new one.
        if (this.fb_banner_ad_view != null) {
            fb_ad_layout.removeView(this.fb_banner_ad_view);
            this.fb_banner_ad_view.destroy();
            this.fb_banner_ad_view = null;
        }
        boolean isTablet=getResources().getBoolean(R.bool.is_tablet);
        // The is_tablet resource picks the 90-high banner on tablets and the 50-high one
        // elsewhere.
        this.fb_banner_ad_view =new AdView(this, GarriLioHelper.fb_banner_id,isTablet?AdSize.BANNER_HEIGHT_90: AdSize.BANNER_HEIGHT_50);
        fb_ad_layout=findViewById(R.id.fb_ad_layout);
        fb_ad_layout.addView(fb_banner_ad_view);
        fb_banner_ad_view.loadAd();

        // A new interstitial each resume; ShowInterstitialAd shows it only if its load has
        // finished.
        fb_interstitialAd = new InterstitialAd(this,GarriLioHelper.fb_interstitial_id);
        fb_interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Display...");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Dismiss...");
                // Leaving after an ad waits for this callback, so the screen closes only once the
                // ad is dismissed.
                BackScreen();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // A failed load only logs; ShowInterstitialAd then finds no loaded ad and leaves
                // at once.
                Log.e("FB Interstitial:","Interstitial Error...");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Loaded...");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Click...");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e("FB Interstitial:","Interstitial Logging...");
            }
        });
        // Loading starts at resume so that the ad may be ready by the time the user confirms
        // leaving.
        fb_interstitialAd.loadAd(EnumSet.of(CacheFlag.VIDEO));
    }
    @Override
    protected void onDestroy() {
        // Releases the last banner and interstitial.
        if (fb_banner_ad_view != null) fb_banner_ad_view.destroy();
        if (fb_interstitialAd != null) fb_interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        BackDialog();
    }
    private void BackDialog() {
        // Yes shows an interstitial when ads are on, and otherwise leaves at once; No only closes
        // the dialog, and setCancelable lets the back key close it too.
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit game?");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS")){
                    ShowInterstitialAd();
                }else {
                    BackScreen();
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    private void ShowInterstitialAd() {
        // Without an interstitial object (ads off or never loaded) or with its load unfinished,
        // the screen closes at once; a shown ad defers closing to its dismissal callback.
        if (fb_interstitialAd!=null){
            if (fb_interstitialAd.isAdLoaded()){
                fb_interstitialAd.show();
            }else BackScreen();
        }else BackScreen();
    }

    public void BackScreen(){
        // finish comes first so that the slide-right transition from the Bungee library applies to
        // this closing screen.
        finish();
        Bungee.slideRight(this);
    }
}
