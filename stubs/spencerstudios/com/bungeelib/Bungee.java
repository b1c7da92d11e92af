package spencerstudios.com.bungeelib;

import android.app.Activity;
import android.content.Context;

/**
 * STAND-IN for the Bungee transition library, which no registry here serves: sets the activity's
 * slide transition. slideRight uses the platform's slide; slideLeft, its mirror, uses the
 * bungee_slide_* animations that the app's res holds for this library.
 */
public class Bungee {

    public static void slideLeft(Context context) {
        ((Activity) context).overridePendingTransition(anim(context, "bungee_slide_in_right"), anim(context, "bungee_slide_out_left"));
    }

    public static void slideRight(Context context) {
        ((Activity) context).overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    private static int anim(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
