package toan.android.floatingactionmenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.getbase.floatingactionbutton.FloatingActionButton;

/**
 * Stand-in for the floating action menu library, which no registry here serves: a vertical
 * LinearLayout that adds its own main button after the action buttons laid out inside it. The main
 * button shows and hides them; they are hidden at first.
 */
public class FloatingActionsMenu extends LinearLayout {
    private final FloatingActionButton mainButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mainButton = new FloatingActionButton(context);
        mainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(mainButton);
        // Unlike the library, nothing is animated; the actions just switch between VISIBLE and
        // GONE.
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
        }
    }

    public void setIcon(Drawable icon) {
        mainButton.setIconDrawable(icon);
    }
}
