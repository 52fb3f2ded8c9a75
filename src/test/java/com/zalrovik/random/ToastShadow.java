/*
 * Replaces Toast.makeText under Robolectric so that a toast carries a view showing its text. The
 * replacement still builds the toast through ShadowToast and only adds the view.
 */
package com.zalrovik.random;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Gives a toast the layout that the platform gives it (a layout holding a TextView). */
@Implements(Toast.class)
public class ToastShadow extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Going through ShadowToast keeps its record of the text, which the toolbar tests read
        // with getTextOfLatestToast.
        Toast toast = ShadowToast.makeText(context, text, duration);
        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        toast.setView(layout);
        return toast;
    }
}
