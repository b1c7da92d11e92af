package com.garrilio.rummyguide;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Values shared by the screens: the FastSave keys of the point table, the rows the point-table
 * screens build, the chosen guide topic, and the ids of the purchase and the ad placements.
 */
public class GarriLioHelper {

    //FastSave keys of the point table
    public static final String TABLE_GAME_POINT = "TABLE_GAME_POINT";
    public static final String NO_PACK_POINT_VALUE = "NO_PACK_POINT_VALUE";
    public static final String TABLE_ROUND = "TABLE_ROUND";
    public static final String PLAYER_NAME_ARRAY = "PLAYER_NAME_ARRAY";
    public static final String TABLE_CURRENT_ROUND_VALUE = "TABLE_CURRENT_ROUND_VALUE";
    public static final String RPT_ALL_DATA = "RPT_ALL_DATA";

    public static int game_point_value;

    //Label and name fields of the player list and new player screens
    public static List<EditText> list_Ed1 = new ArrayList<>();
    public static List<EditText> list_Ed2 = new ArrayList<>();
    //Name and point fields of the add and edit point screens
    public static List<EditText> add_list_Ed1 = new ArrayList<>();
    public static List<EditText> add_list_Ed2 = new ArrayList<>();

    //Chosen guide topic, 1 to 6, and its name
    public static int position = 1;
    public static String title = "";

    //Topic pictures in topic order
    public static Integer[] imageid = {
            R.drawable.topic_introduction,
            R.drawable.topic_basic_concept,
            R.drawable.topic_how_to_play,
            R.drawable.topic_rules_tips,
            R.drawable.topic_how_to_win,
            R.drawable.topic_types_of_rummy
    };

    public static String roboto_font_path = "fonts/Roboto-Regular.ttf";

    public static String remove_ads_sku = "remove_ads";

    //Facebook Audience Network placement ids
    public static String fb_native_id = "YOUR_PLACEMENT_ID";
    public static String fb_native_banner_id = "YOUR_PLACEMENT_ID";
    public static String fb_interstitial_id = "YOUR_PLACEMENT_ID";
    public static String fb_banner_id = "YOUR_PLACEMENT_ID";
}
