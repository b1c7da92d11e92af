/*
 * Robolectric tests of the rummy point table: the limits input screen, the player list, the
 * seven-seat table, and its add, edit, browse and new-player actions. Helpers drive the screens as
 * a user would: home screen, input screen, player list, then ActivityRPTDisplay. Along the way
 * they type into the EditText lists that GarriLioHelper holds for the open entry screen. Results
 * are read from the table's text columns and from FastSave, where rounds are kept as a Gson array
 * of RPTData under RPT_ALL_DATA. Expected statuses follow each total measured against the no-pack
 * limit and the game point.
 */
package com.garrilio.rummyguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilio.rummyguide.model.RPTData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PointTableTest extends AppTestBase {

    /**
     * Ids of the seven seat name views, seat 1 first. POINTS, TOTALS and STATUS hold that round's
     * points, the running totals and the status of the same seats.
     */
    private static final int[] NAMES = {R.id.txt_player1, R.id.txt_player2, R.id.txt_player3, R.id.txt_player4,
            R.id.txt_player5, R.id.txt_player6, R.id.txt_player7};
    private static final int[] POINTS = {R.id.txt_rpt_player1_cp, R.id.txt_rpt_player2_cp, R.id.txt_rpt_player3_cp,
            R.id.txt_rpt_player4_cp, R.id.txt_rpt_player5_cp, R.id.txt_rpt_player6_cp, R.id.txt_rpt_player7_cp};
    private static final int[] TOTALS = {R.id.txt_rpt_player1_tp, R.id.txt_rpt_player2_tp, R.id.txt_rpt_player3_tp,
            R.id.txt_rpt_player4_tp, R.id.txt_rpt_player5_tp, R.id.txt_rpt_player6_tp, R.id.txt_rpt_player7_tp};
    private static final int[] STATUS = {R.id.txt_rpt_player1_status, R.id.txt_rpt_player2_status,
            R.id.txt_rpt_player3_status, R.id.txt_rpt_player4_status, R.id.txt_rpt_player5_status,
            R.id.txt_rpt_player6_status, R.id.txt_rpt_player7_status};

    /** The texts of one column of the table, seat 1 to 7, joined by commas. */
    private static String column(Activity table, int[] ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(texts.length() == 0 ? "" : ",").append(((TextView) table.findViewById(id)).getText());
        return texts.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Enters the game point and the no-pack limit on the input screen and taps Next. */
    private static <T extends Activity> T input(T input, String gamePoint, String noPack) {
        ((EditText) input.findViewById(R.id.et_game_point)).setText(gamePoint);
        ((EditText) input.findViewById(R.id.et_no_pack_point)).setText(noPack);
        input.findViewById(R.id.btn_next).performClick();
        return input;
    }

    /** A new game from the home screen's point-table button: limits, then names, then the table. */
    private static ActivityRPTDisplay table(String gamePoint, String noPack, String... names) {
        ActivityHome home = start(ActivityHome.class);
        home.findViewById(R.id.img_point_table).performClick();
        // next(home) is the input screen opened by the point-table button, and the screen after
        // its Next is the player list.
        Activity players = next(input(next(home), gamePoint, noPack));
        // Names fill the name fields in seat order; seats beyond the given names are left as the
        // player list set them.
        for (int i = 0; i < names.length; i++) GarriLioHelper.list_Ed2.get(i).setText(names[i]);
        players.findViewById(R.id.img_next).performClick();
        return (ActivityRPTDisplay) next(players);
    }

    /** Opens a points screen from the table, enters the points seat by seat and saves. */
    private static Activity enter(ActivityRPTDisplay table, int button, String... points) {
        table.findViewById(button).performClick();
        Activity screen = next(table);
        // Points fill the fields of the screen just opened, seat by seat.
        for (int i = 0; i < points.length; i++) GarriLioHelper.add_list_Ed2.get(i).setText(points[i]);
        screen.findViewById(R.id.img_next).performClick();
        return screen;
    }

    private static RPTData[] storedRounds() {
        // Rounds are stored as one JSON array, oldest first: rounds[0] is round 1.
        return new Gson().fromJson(store().getString(GarriLioHelper.RPT_ALL_DATA), RPTData[].class);
    }

    @Test
    public void theInputScreenRefusesBadLimits() {
        // Each case gives a game point, a no-pack limit and the expected toast. The cases are a
        // blank in either field, a no-pack limit above the game point, and a value under three
        // digits in either field.
        String[][] cases = {{"", "60", "Please enter game point!"}, {"101", "", "Please enter no of pack limit!"},
                {"101", "150", "No pack cannot greater than game point!"}, {"101", "5", "Three digit required!"},
                {"99", "60", "Three digit required!"}};
        for (String[] refused : cases) {
            ActivityRPTInput input = input(start(ActivityRPTInput.class), refused[0], refused[1]);
            assertEquals(refused[2], ShadowToast.getTextOfLatestToast());
            assertFalse(input.isFinishing());
            // A refused input neither finishes nor opens the player list.
            assertEquals(null, shadowOf(input).getNextStartedActivity());
        }
    }

    @Test
    public void goodLimitsAreStoredTheOldGameClearedAndPlayersAsked() {
        // Round data of an earlier game is stored first, to show that good limits clear it.
        store().saveInt(GarriLioHelper.TABLE_ROUND, 4);
        store().saveString(GarriLioHelper.RPT_ALL_DATA, "[{}]");

        ActivityRPTInput input = input(start(ActivityRPTInput.class), "201", "80");

        assertEquals(201, store().getInt(GarriLioHelper.TABLE_GAME_POINT));
        assertEquals(80, store().getInt(GarriLioHelper.NO_PACK_POINT_VALUE));
        assertEquals(0, store().getInt(GarriLioHelper.TABLE_ROUND));
        assertEquals("", store().getString(GarriLioHelper.RPT_ALL_DATA));
        assertTrue(input.isFinishing());
        assertTrue(next(input) instanceof ActivityRPTPlayerList);
    }

    @Test
    public void namesAreStoredWithBlanksVacantAndShownOnTheTable() {
        // Three names, lowercase ravi, a blank and SUN; the last four seats get none.
        ActivityRPTDisplay table = table("101", "60", "ravi", "", "SUN");

        // Names are stored as a JSON array of exactly seven strings. ravi is cut to three
        // upper-case letters, RAV, and every blank seat becomes VACANT.
        assertEquals("[\"RAV\",\"VACANT\",\"SUN\",\"VACANT\",\"VACANT\",\"VACANT\",\"VACANT\"]",
                store().getString(GarriLioHelper.PLAYER_NAME_ARRAY));
        assertEquals("RAV,VACANT,SUN,VACANT,VACANT,VACANT,VACANT", column(table, NAMES));
        // Filled seats start IN and empty ones VACANT, at round 0.
        assertEquals("IN,VACANT,IN,VACANT,VACANT,VACANT,VACANT", column(table, STATUS));
        assertEquals("0", text(table, R.id.txt_table_round));
    }

    @Test
    public void statusFollowsTheNoPackAndGamePointBoundaries() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB", "CCC", "DDD", "EEE");

        // With no-pack 60 and game point 101, totals 59 and 0 stay IN, 60 and 100 are NO PACK, and
        // 101 is OUT. NO PACK starts at the limit itself and OUT starts at the game point.
        enter(table, R.id.ll_add_points, "59", "60", "100", "101", "0");

        assertEquals("IN,NO PACK,NO PACK,OUT,IN,VACANT,VACANT", column(table, STATUS));
    }

    @Test
    public void noRoundCanBeAddedOnceEveryPlayerIsOut() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");
        // Totals 120 and 101 both reach the game point of 101, so every seated player is OUT.
        enter(table, R.id.ll_add_points, "120", "101");

        // Add then only toasts, and no points screen opens.
        table.findViewById(R.id.ll_add_points).performClick();

        assertEquals("All Players are out,start new game!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(table).getNextStartedActivity());
    }

    @Test
    public void roundsAddUpTotalsAndAreStored() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB", "CCC");
        enter(table, R.id.ll_add_points, "10", "20", "0");
        // After rounds 10,20,0 and 5,45,30 the totals are 15, 65 and 30. Seat 2's 65 is past the
        // limit of 60 but under 101, so it is NO PACK.
        Activity second = enter(table, R.id.ll_add_points, "5", "45", "30");

        // The points screen is titled with the round it will add.
        assertEquals("Round 2", text(second, R.id.txt_title));
        assertTrue(second.isFinishing());
        // POINTS shows only the last round, while TOTALS sums every round.
        assertEquals("5,45,30,0,0,0,0", column(table, POINTS));
        assertEquals("15,65,30,0,0,0,0", column(table, TOTALS));
        assertEquals("IN,NO PACK,IN,VACANT,VACANT,VACANT,VACANT", column(table, STATUS));
        assertEquals("2", text(table, R.id.txt_table_round));
        assertEquals(2, store().getInt(GarriLioHelper.TABLE_ROUND));
        RPTData[] rounds = storedRounds();
        assertEquals(2, rounds.length);
        assertEquals(2, rounds[1].getCurrent_round());
        assertEquals(65, rounds[1].getTotal_game_point_player_2());
    }

    @Test
    public void aBlankPointIsRefused() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");

        // Seat 2's point is left blank.
        Activity add = enter(table, R.id.ll_add_points, "10", "");

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter"));
        assertFalse(add.isFinishing());
        // Nothing is saved: the round count stays 0 and every total stays 0.
        assertEquals(0, store().getInt(GarriLioHelper.TABLE_ROUND));
        assertEquals("0,0,0,0,0,0,0", column(table, TOTALS));
    }

    @Test
    public void editingTheLastRoundRecomputesItsTotals() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");
        // Edit before any round exists only toasts.
        table.findViewById(R.id.ll_rpt_edit_point).performClick();
        assertEquals("Please add point before edit!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(table).getNextStartedActivity());

        enter(table, R.id.ll_add_points, "10", "20");
        enter(table, R.id.ll_add_points, "30", "5");
        // Editing replaces round 2's 30,5 with 40,5. That gives totals 10 + 40 = 50 and 20 + 5 =
        // 25, with no third round stored.
        enter(table, R.id.ll_rpt_edit_point, "40", "5");

        assertEquals("50,25,0,0,0,0,0", column(table, TOTALS));
        assertEquals("2", text(table, R.id.txt_table_round));
        RPTData[] rounds = storedRounds();
        assertEquals(2, rounds.length);
        assertEquals(40, rounds[1].getCurrent_game_point_player_1());
        assertEquals(50, rounds[1].getTotal_game_point_player_1());
    }

    @Test
    public void anEditedFirstRoundIsKeptAndTheNextRoundIsNumberedTwo() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB", "CCC");
        enter(table, R.id.ll_add_points, "10", "20", "0");
        // Editing the only round replaces 10,20,0 with 15,20,0 instead of adding a round.
        enter(table, R.id.ll_rpt_edit_point, "15", "20", "0");
        // The next add is still round 2 and sums onto the edited values: 15+1, 20+2, 0+3.
        Activity second = enter(table, R.id.ll_add_points, "1", "2", "3");

        assertEquals("Round 2", text(second, R.id.txt_title));
        assertEquals("16,22,3,0,0,0,0", column(table, TOTALS));
        // Going back one round shows round 1 with its edited points.
        table.findViewById(R.id.ll_rpt_prev_round).performClick();
        assertEquals("1", text(table, R.id.txt_table_round));
        assertEquals("15,20,0,0,0,0,0", column(table, POINTS));
        assertEquals(2, storedRounds().length);
    }

    @Test
    public void aRecreatedTableKeepsTheGameForEditedAndNewRounds() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");
        enter(table, R.id.ll_add_points, "10", "20");
        enter(table, R.id.ll_add_points, "30", "5");

        // A rotation makes a new table screen.
        ActivityRPTDisplay again = start(ActivityRPTDisplay.class);
        // The new screen rebuilds round 2 and totals of 10+30 and 20+5 from the stored rounds.
        assertEquals("2", text(again, R.id.txt_table_round));
        assertEquals("40,25,0,0,0,0,0", column(again, TOTALS));
        assertEquals(2, storedRounds().length);

        // Editing round 2 to 35,5 gives 45 and 25, then round 3 adds 1 and 2 for 46 and 27. Round
        // 1 keeps its total of 10.
        enter(again, R.id.ll_rpt_edit_point, "35", "5");
        enter(again, R.id.ll_add_points, "1", "2");
        assertEquals("46,27,0,0,0,0,0", column(again, TOTALS));
        RPTData[] rounds = storedRounds();
        assertEquals(3, rounds.length);
        assertEquals(10, rounds[0].getTotal_game_point_player_1());
        assertEquals(45, rounds[1].getTotal_game_point_player_1());
    }

    @Test
    public void entryScreensKeepTheirFieldsWhenRotated() {
        // Seats 1 and 6 hold AAA and FFF, and the blank seats become VACANT.
        table("101", "60", "AAA", "", "", "", "", "FFF");

        // Each entry screen is built directly, a field is changed, and the activity is recreated
        // as on rotation. The checks then read the field lists GarriLioHelper holds.
        ActivityController<ActivityRPTAddPointList> add = Robolectric.buildActivity(ActivityRPTAddPointList.class).setup();
        GarriLioHelper.add_list_Ed2.get(0).setText("25");
        add.recreate();
        assertEquals("FFF", GarriLioHelper.add_list_Ed1.get(5).getText().toString());
        assertEquals("25", GarriLioHelper.add_list_Ed2.get(0).getText().toString());
        add.get().findViewById(R.id.img_next).performClick();

        ActivityController<ActivityRPTEditPointList> edit = Robolectric.buildActivity(ActivityRPTEditPointList.class).setup();
        GarriLioHelper.add_list_Ed2.get(1).setText("0");
        edit.recreate();
        assertEquals("VACANT", GarriLioHelper.add_list_Ed1.get(6).getText().toString());

        ActivityController<ActivityRPTNewPlayerEntry> entry = Robolectric.buildActivity(ActivityRPTNewPlayerEntry.class).setup();
        entry.recreate();
        assertEquals("Player 6", GarriLioHelper.list_Ed1.get(5).getText().toString());

        ActivityController<ActivityRPTPlayerList> players = Robolectric.buildActivity(ActivityRPTPlayerList.class).setup();
        // KIM is typed before recreation and LEE after, and both are stored. So the lists point at
        // the recreated screen's fields and keep the typed text.
        GarriLioHelper.list_Ed2.get(0).setText("KIM");
        players.recreate();
        GarriLioHelper.list_Ed2.get(1).setText("LEE");
        players.get().findViewById(R.id.img_next).performClick();
        assertEquals("Player 7", GarriLioHelper.list_Ed1.get(6).getText().toString());
        assertEquals("[\"KIM\",\"LEE\",\"VACANT\",\"VACANT\",\"VACANT\",\"VACANT\",\"VACANT\"]",
                store().getString(GarriLioHelper.PLAYER_NAME_ARRAY));
    }

    @Test
    public void previousAndNextBrowseTheStoredRoundsAndStopAtEitherEnd() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");
        enter(table, R.id.ll_add_points, "10", "20");
        enter(table, R.id.ll_add_points, "30", "40");

        // At the last round, next only toasts.
        table.findViewById(R.id.ll_rpt_next_round).performClick();
        assertEquals("No more round!", ShadowToast.getTextOfLatestToast());
        table.findViewById(R.id.ll_rpt_prev_round).performClick();
        assertEquals("1", text(table, R.id.txt_table_round));
        assertEquals("10,20,0,0,0,0,0", column(table, TOTALS));
        // Clearing the toasts makes sure the next No more round! comes from this prev tap and not
        // the earlier next.
        ShadowToast.reset();
        table.findViewById(R.id.ll_rpt_prev_round).performClick();
        assertEquals("No more round!", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(table, R.id.txt_table_round));
        table.findViewById(R.id.ll_rpt_next_round).performClick();
        assertEquals("2", text(table, R.id.txt_table_round));
        assertEquals("40,60,0,0,0,0,0", column(table, TOTALS));
    }

    @Test
    public void aNewPlayerTakesAVacantSeat() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");
        table.findViewById(R.id.fab_new_player).performClick();
        Activity entry = next(table);
        // The new-player screen shows current names in seat order and leaves vacant seats empty
        // for typing.
        assertEquals("AAA", GarriLioHelper.list_Ed2.get(0).getText().toString());
        assertEquals("", GarriLioHelper.list_Ed2.get(2).getText().toString());

        // Seat 3 is the first vacant seat.
        GarriLioHelper.list_Ed2.get(2).setText("NEW");
        entry.findViewById(R.id.img_next).performClick();

        assertTrue(entry.isFinishing());
        assertEquals("AAA,BBB,NEW,VACANT,VACANT,VACANT,VACANT", column(table, NAMES));
        assertEquals("IN,IN,IN,VACANT,VACANT,VACANT,VACANT", column(table, STATUS));
    }

    @Test
    public void noNewPlayerOnAFullTableOrWhileSomeoneIsInNoPack() {
        // Seven names fill every seat, so the button only toasts.
        ActivityRPTDisplay full = table("101", "60", "A", "B", "C", "D", "E", "F", "G");
        full.findViewById(R.id.fab_new_player).performClick();
        assertEquals("Table is full!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(full).getNextStartedActivity());

        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");
        // A total of 70 is past the no-pack limit of 60, so seat 1 is NO PACK and new players are
        // refused.
        enter(table, R.id.ll_add_points, "70", "0");
        table.findViewById(R.id.fab_new_player).performClick();
        assertEquals("Some players are in no pack condition,yo can't add new players!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(table).getNextStartedActivity());

        // A fresh game has no points, so no one is in no pack and the entry screen opens.
        ActivityRPTDisplay newGame = table("101", "80", "KIM", "LEE");
        newGame.findViewById(R.id.fab_new_player).performClick();
        assertTrue(next(newGame) instanceof ActivityRPTNewPlayerEntry);
    }

    @Test
    public void leavingTheTableAsksFirst() {
        ActivityRPTDisplay table = table("101", "60", "AAA", "BBB");

        // Back asks for confirmation instead of leaving.
        table.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit game?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(table.isFinishing());

        // The new-game button asks the same way, and confirming finishes the table screen.
        table.findViewById(R.id.fab_new_game).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(table.isFinishing());
    }
}
