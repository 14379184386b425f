package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the fancy-buttons library, which no registry here serves: a plain Button whose
 * word is the layout's android:text.
 */
public class FancyButton extends Button {

    /**
     * Only android:text gives the word here; the library's fb_ attributes are ignored.
     */
    public FancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
