package com.garrilio.rummyguide.firebase;

/**
 * Fired by the home screen's daily 18:00 alarm: posts its reminder as MorningReceiver does.
 */
public class EveningReceiver extends MorningReceiver {

    @Override
    protected String getMessage() {
        return "Evening game? Check the point table and the rules before you play.";
    }
}
