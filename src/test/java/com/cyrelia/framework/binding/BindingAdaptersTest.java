/*
 * Checks two BindingAdapters methods on plain views: bindViewShapeBg colors and rounds a
 * background, and bindFromHtml handles a null value.
 */
package com.cyrelia.framework.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shaped backgrounds and the html text the dialogs and photo rows bind. */
@RunWith(RobolectricTestRunner.class)
public class BindingAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shapeBackgroundKeepsAnExistingShape() {
        View shaped = new View(context);
        GradientDrawable own = new GradientDrawable();
        shaped.setBackground(own);
        // An existing GradientDrawable is reused in place: the same instance, its color set, and a
        // corner radius of 8 dp in pixels, so 8 × density (for example 16 px at density 2), within
        // 0.5.
        BindingAdapters.bindViewShapeBg(shaped, Color.RED, 8);
        assertSame(own, shaped.getBackground());
        assertEquals(Color.RED, own.getColor().getDefaultColor());
        assertEquals(8 * context.getResources().getDisplayMetrics().density, own.getCornerRadius(), 0.5f);

        View plain = new View(context);
        plain.setBackground(new ColorDrawable(Color.BLUE));
        // A background of another kind is replaced with a new GradientDrawable in the given color.
        BindingAdapters.bindViewShapeBg(plain, Color.GREEN, 5);
        assertTrue(plain.getBackground() instanceof GradientDrawable);
        assertEquals(Color.GREEN, ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void htmlTextBeforeItsValueIsSet() {
        TextView message = new TextView(context);
        // A null value leaves the text empty rather than showing "null".
        BindingAdapters.bindFromHtml(message, null);
        assertEquals("", message.getText().toString());
    }
}
