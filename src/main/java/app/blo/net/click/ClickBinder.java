package app.blo.net.click;

import android.view.View;

/**
 * Binds a click listener to one view: ClickBinder.bind(view).setOnClickListener(listener).
 */
public class ClickBinder {

    public final View view;

    public ClickBinder(View view) {
        this.view = view;
    }

    public static ClickBinder bind(View view) {
        return new ClickBinder(view);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }
}
