/*
 * Holds the scoring state of one game for up to seven numbered player slots: a name, current game
 * points and total game points per slot, plus the current round. It has no logic; each getter
 * returns its field as stored and each setter overwrites it without checks, so any totalling or
 * round counting is done by callers. The fields are package-private, so classes in this package
 * can also read and write them directly.
 */
package com.garrilio.rummyguide.model;

public class RPTData {

    /**
     * Slots with no name set hold null; nothing marks how many of the seven slots are in use.
     */
    String player_name_1, player_name_2, player_name_3, player_name_4, player_name_5, player_name_6, player_name_7;

    /**
     * Points for the current game; setting one never changes the matching total.
     */
    int current_game_point_player_1, current_game_point_player_2, current_game_point_player_3, current_game_point_player_4,
            current_game_point_player_5, current_game_point_player_6, current_game_point_player_7;

    /**
     * Totals are stored, not derived from the current points, so callers must update both.
     */
    int total_game_point_player_1, total_game_point_player_2, total_game_point_player_3, total_game_point_player_4,
            total_game_point_player_5, total_game_point_player_6, total_game_point_player_7;

    /**
     * Starts at 0 with the no-argument constructor; no range is enforced.
     */
    int current_round;

    /**
     * Returns whatever was last set; it is not advanced by any method here.
     */
    public int getCurrent_round() {
        return current_round;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
    public void setCurrent_round(int current_round) {
        this.current_round = current_round;
    }

    /**
     * Null until a name is set for slot 1, for example after the no-argument constructor.
     */
    public String getPlayer_name_1() {
        return player_name_1;
    }

    public void setPlayer_name_1(String player_name_1) {
        this.player_name_1 = player_name_1;
    }

    public String getPlayer_name_2() {
        return player_name_2;
    }

    public void setPlayer_name_2(String player_name_2) {
        this.player_name_2 = player_name_2;
    }

    public String getPlayer_name_3() {
        return player_name_3;
    }

    public void setPlayer_name_3(String player_name_3) {
        this.player_name_3 = player_name_3;
    }

    public String getPlayer_name_4() {
        return player_name_4;
    }

    public void setPlayer_name_4(String player_name_4) {
        this.player_name_4 = player_name_4;
    }

    public String getPlayer_name_5() {
        return player_name_5;
    }

    public void setPlayer_name_5(String player_name_5) {
        this.player_name_5 = player_name_5;
    }

    public String getPlayer_name_6() {
        return player_name_6;
    }

    public void setPlayer_name_6(String player_name_6) {
        this.player_name_6 = player_name_6;
    }

    /**
     * Slot 7 is the last one; no eighth slot exists, so an eighth player has nowhere to be stored.
     */
    public String getPlayer_name_7() {
        return player_name_7;
    }

    public void setPlayer_name_7(String player_name_7) {
        this.player_name_7 = player_name_7;
    }

    public int getCurrent_game_point_player_1() {
        return current_game_point_player_1;
    }

    /**
     * Replaces the stored value rather than adding to it.
     */
    public void setCurrent_game_point_player_1(int current_game_point_player_1) {
        this.current_game_point_player_1 = current_game_point_player_1;
    }

    public int getCurrent_game_point_player_2() {
        return current_game_point_player_2;
    }

    public void setCurrent_game_point_player_2(int current_game_point_player_2) {
        this.current_game_point_player_2 = current_game_point_player_2;
    }

    public int getCurrent_game_point_player_3() {
        return current_game_point_player_3;
    }

    public void setCurrent_game_point_player_3(int current_game_point_player_3) {
        this.current_game_point_player_3 = current_game_point_player_3;
    }

    public int getCurrent_game_point_player_4() {
        return current_game_point_player_4;
    }

    public void setCurrent_game_point_player_4(int current_game_point_player_4) {
        this.current_game_point_player_4 = current_game_point_player_4;
    }

    public int getCurrent_game_point_player_5() {
        return current_game_point_player_5;
    }

    public void setCurrent_game_point_player_5(int current_game_point_player_5) {
        this.current_game_point_player_5 = current_game_point_player_5;
    }

    public int getCurrent_game_point_player_6() {
        return current_game_point_player_6;
    }

    public void setCurrent_game_point_player_6(int current_game_point_player_6) {
        this.current_game_point_player_6 = current_game_point_player_6;
    }

    /**
     * Like every int getter here, returns 0 for a slot never set rather than signalling absence.
     */
    public int getCurrent_game_point_player_7() {
        return current_game_point_player_7;
    }

    public void setCurrent_game_point_player_7(int current_game_point_player_7) {
        this.current_game_point_player_7 = current_game_point_player_7;
    }

    /**
     * Reads the stored total only; it does not add current_game_point_player_1.
     */
    public int getTotal_game_point_player_1() {
        return total_game_point_player_1;
    }

    /**
     * Overwrites the total, so adding a round means reading, summing and setting: a total of 40
     * plus 15 points is stored by passing 55.
     */
    public void setTotal_game_point_player_1(int total_game_point_player_1) {
        this.total_game_point_player_1 = total_game_point_player_1;
    }

    public int getTotal_game_point_player_2() {
        return total_game_point_player_2;
    }

    public void setTotal_game_point_player_2(int total_game_point_player_2) {
        this.total_game_point_player_2 = total_game_point_player_2;
    }

    public int getTotal_game_point_player_3() {
        return total_game_point_player_3;
    }

    public void setTotal_game_point_player_3(int total_game_point_player_3) {
        this.total_game_point_player_3 = total_game_point_player_3;
    }

    public int getTotal_game_point_player_4() {
        return total_game_point_player_4;
    }

    public void setTotal_game_point_player_4(int total_game_point_player_4) {
        this.total_game_point_player_4 = total_game_point_player_4;
    }

    public int getTotal_game_point_player_5() {
        return total_game_point_player_5;
    }

    public void setTotal_game_point_player_5(int total_game_point_player_5) {
        this.total_game_point_player_5 = total_game_point_player_5;
    }

    public int getTotal_game_point_player_6() {
        return total_game_point_player_6;
    }

    public void setTotal_game_point_player_6(int total_game_point_player_6) {
        this.total_game_point_player_6 = total_game_point_player_6;
    }

    public int getTotal_game_point_player_7() {
        return total_game_point_player_7;
    }

    /**
     * Slot 7 follows the same pattern as slots 1 to 6; there is no indexed access, so code
     * handling all slots must name each accessor.
     */
    public void setTotal_game_point_player_7(int total_game_point_player_7) {
        this.total_game_point_player_7 = total_game_point_player_7;
    }

    /**
     * Leaves every name null and every point and round value 0, to be filled through the setters.
     */
    public RPTData() {
    }

    /**
     * Takes 22 values: seven names, then seven current points, then seven totals, then the round
     * last. The 15 ints share one type, so swapped arguments still compile; e.g. passing a total
     * where a current point belongs silently stores it in the wrong field.
     */
    public RPTData(String player_name_1, String player_name_2, String player_name_3, String player_name_4, String player_name_5, String player_name_6, String player_name_7, int current_game_point_player_1, int current_game_point_player_2, int current_game_point_player_3, int current_game_point_player_4, int current_game_point_player_5, int current_game_point_player_6, int current_game_point_player_7, int total_game_point_player_1, int total_game_point_player_2, int total_game_point_player_3, int total_game_point_player_4, int total_game_point_player_5, int total_game_point_player_6, int total_game_point_player_7, int current_round) {
        this.player_name_1 = player_name_1;
        this.player_name_2 = player_name_2;
        this.player_name_3 = player_name_3;
        this.player_name_4 = player_name_4;
        this.player_name_5 = player_name_5;
        this.player_name_6 = player_name_6;
        this.player_name_7 = player_name_7;
        this.current_game_point_player_1 = current_game_point_player_1;
        this.current_game_point_player_2 = current_game_point_player_2;
        this.current_game_point_player_3 = current_game_point_player_3;
        this.current_game_point_player_4 = current_game_point_player_4;
        this.current_game_point_player_5 = current_game_point_player_5;
        this.current_game_point_player_6 = current_game_point_player_6;
        this.current_game_point_player_7 = current_game_point_player_7;
        this.total_game_point_player_1 = total_game_point_player_1;
        this.total_game_point_player_2 = total_game_point_player_2;
        this.total_game_point_player_3 = total_game_point_player_3;
        this.total_game_point_player_4 = total_game_point_player_4;
        this.total_game_point_player_5 = total_game_point_player_5;
        this.total_game_point_player_6 = total_game_point_player_6;
        this.total_game_point_player_7 = total_game_point_player_7;
        this.current_round = current_round;
    }
}
