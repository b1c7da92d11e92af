package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * STAND-IN for FancyButton (mehdi.sakout.fancybuttons), which no registry here serves: a plain
 * clickable button showing its android:text.
 */
public class FancyButton extends Button {

    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
