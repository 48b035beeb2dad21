/*
 * Static data binding adapters that let layout XML bind custom or overridden attributes to views:
 * size, visibility, focus, fonts, shape backgrounds, HTML text, editability, tints, status-bar
 * height, refresh listeners and images. The binding framework finds each method by the attribute
 * names in its @BindingAdapter and calls it whenever a bound expression changes, so every adapter
 * has to cope with being called again with the same value. The methods share no static state. The
 * only per-view state is what bindEditable keeps in view tags. The network-state row bindings in
 * this package call bindFullSpan directly so those rows span every column of a staggered grid.
 */
package com.cyrelia.framework.binding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.method.KeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyrelia.framework.R;
import com.cyrelia.framework.utils.DensityUtils;
import com.google.android.material.textfield.TextInputLayout;

public class BindingAdapters {

    /**
     * Overrides android:layout_width so a bound int can set the width at runtime, either a pixel
     * size or the MATCH_PARENT/WRAP_CONTENT constants. setLayoutParams runs only when the value
     * actually changes, so a rebind with the same width triggers no layout request. A view without
     * layout params is left alone.
     */
    @BindingAdapter(value = {"android:layout_width"})
    public static void bindViewWidth(View view, int width) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.width != width) {
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * Works like bindViewWidth but for the height: it writes only on change and skips views that
     * have no layout params.
     */
    @BindingAdapter(value = {"android:layout_height"})
    public static void bindViewHeight(View view, int height) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && layoutParams.height != height) {
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * true removes the view from layout entirely; false shows it.
     */
    @BindingAdapter(value = {"gone"})
    public static void bindGone(View view, boolean gone) {
        view.setVisibility((gone) ? View.GONE : View.VISIBLE);
    }

    /**
     * This is the inverse of gone. false gives GONE, not INVISIBLE, so the hidden view takes no
     * space.
     */
    @BindingAdapter(value = {"visible"})
    public static void bindVisible(View view, boolean visible) {
        view.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    /**
     * true hides the view but keeps its space in the layout; false shows it.
     */
    @BindingAdapter(value = {"invisible"})
    public static void bindInvisible(View view, boolean invisible) {
        view.setVisibility((invisible) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * This adapter never makes the view visible: true gives INVISIBLE and false gives GONE. It
     * only chooses whether a hidden view keeps its space.
     */
    @BindingAdapter(value = {"invisible_gone"})
    public static void bindInvisibleGone(View view, boolean invisibleGone) {
        view.setVisibility((invisibleGone) ? View.INVISIBLE : View.GONE);
    }

    @BindingAdapter(value = {"android:onFocusChange"})
    public static void onFocusChange(View view, View.OnFocusChangeListener onFocusChangeListener) {
        view.setOnFocusChangeListener(onFocusChangeListener);
    }

    @BindingAdapter({"selected"})
    public static void bindSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    @BindingAdapter({"android:enabled"})
    public static void bindEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    /**
     * ResourcesCompat.getFont throws for an id that is not a font resource. The exception is
     * printed and the current typeface is kept.
     */
    @BindingAdapter({"fontFamily"})
    public static void bindFontFamily(TextView view, @FontRes int fontFamily) {
        try {
            Typeface typeface = ResourcesCompat.getFont(view.getContext(), fontFamily);
            view.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BindingAdapter({"level"})
    public static void bindImageLevel(ImageView view, int level) {
        view.setImageLevel(level);
    }
    /**
     * The bound number goes through DensityUtils.dpToPx before ViewCompat.setElevation, so layouts
     * pass the unconverted value.
     */
    @BindingAdapter({"elevation"})
    public static void bindElevation(View view, int elevation) {
        ViewCompat.setElevation(view,DensityUtils.dpToPx(elevation));
    }

    /**
     * Only true does anything. false does not clear focus the view already has.
     */
    @BindingAdapter({"request_focus"})
    public static void bindRequestFocus(View view, boolean requestFocus) {
        if (requestFocus)
            view.requestFocus();
    }

    /**
     * Passing a null message clears the error shown under the field.
     */
    @BindingAdapter({"error"})
    public static void bindTextInputLayout(TextInputLayout textInputLayout, String error) {
        textInputLayout.setError(error);
    }

    /**
     * Zeroes the padding of each direct LinearLayout child. false leaves the padding as it is;
     * nothing is restored.
     */
    @BindingAdapter({"removeErrorTextPadding"})
    public static void bindRemoveErrorTextPadding(TextInputLayout textInputLayout, boolean removeErrorTextPadding) {
        if (removeErrorTextPadding) {
            for (int i = 0; i < textInputLayout.getChildCount(); i++) {
                View child = textInputLayout.getChildAt(i);
                if (child instanceof LinearLayout) {
                    child.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * The flags are ORed into the paint's current flags, so they can only be added, never cleared.
     * Anti-aliasing is switched on at every call, even when flags is 0.
     */
    @BindingAdapter({"textpaint_flags"})
    public static void bindTextPaintFlags(TextView textView, int flags) {
        TextPaint textPaint = textView.getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(textPaint.getFlags() | flags);
    }

    /**
     * Two-attribute form that always draws a rectangle. With requireAll = false an unset attribute
     * arrives as 0: color 0 is fully transparent and corner 0 gives square corners.
     */
    @BindingAdapter(value = {"shape_color", "shape_corner"}, requireAll = false)
    public static void bindViewShapeBg(View view, int color, int corner) {
        bindViewShapeBg(view, color, corner, GradientDrawable.RECTANGLE);
    }

    /**
     * Reuses the background if it is already a GradientDrawable and otherwise installs a new one,
     * so later calls edit the same drawable. shape 0 is GradientDrawable.RECTANGLE, so leaving
     * shape_type unset draws a rectangle.
     */
    @BindingAdapter(value = {"shape_color", "shape_corner", "shape_type"}, requireAll = false)
    public static void bindViewShapeBg(View view, int color, int corner, int shape) {
        try {
            GradientDrawable gradientDrawable;
            if (view.getBackground() instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) view.getBackground();
            } else {
                gradientDrawable = new GradientDrawable();
                view.setBackground(gradientDrawable);
            }
            // mutate() gives this drawable its own state, so recoloring a background loaded from a
            // shared resource does not recolor other views that use the same resource.
            gradientDrawable.mutate();
            gradientDrawable.setShape(shape);
            gradientDrawable.setColor(color);
            // The corner radius goes through DensityUtils.dpToPx, the same conversion that
            // bindElevation uses.
            gradientDrawable.setCornerRadius(DensityUtils.dpToPx(corner));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the item view span all columns of a StaggeredGridLayoutManager. Views with any other
     * layout params, or none, are left unchanged.
     */
    @BindingAdapter("is_full_span")
    public static void bindFullSpan(View view, boolean isFullSpan) {
        if (view == null) return;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(isFullSpan);
            // Setting the params back requests a new layout, which is what makes the span change
            // take effect.
            view.setLayoutParams(layoutParams);
        }

    }

    /**
     * FROM_HTML_MODE_COMPACT separates block-level elements with single line breaks rather than
     * blank lines.
     */
    @BindingAdapter("htmlText")
    public static void bindFromHtml(TextView textView, String htmlText) {
        // A null value (before the variable is set) shows no text.
        textView.setText(HtmlCompat.fromHtml(htmlText == null ? "" : htmlText,
                HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    /**
     * Turning editing off saves the current key listener and input type in view tags, then removes
     * the listener and drops focus. Turning it back on restores both from those tags.
     */
    @BindingAdapter("editable")
    public static void bindEditable(TextView view, boolean editable) {
        if (!editable) {
            view.setTag(R.id.key_listener, view.getKeyListener());
            view.setTag(R.id.key_input_type, view.getInputType());
            // setKeyListener(null) also sets the input type to TYPE_NULL, which is why the input
            // type was saved before this call.
            view.setKeyListener(null);
            view.clearFocus();
        } else {
            Object savedListener = view.getTag(R.id.key_listener);
            // A saved listener is put back only if no listener is installed now, so one set
            // elsewhere in the meantime is kept. On a first bind with true there is no tag yet,
            // and nothing changes.
            if (view.getKeyListener() == null && savedListener instanceof KeyListener) {
                view.setKeyListener((KeyListener) savedListener);
            }
            // The input type is restored after the listener because setKeyListener resets the
            // input type from the listener it is given.
            Object savedType = view.getTag(R.id.key_input_type);
            if (savedType instanceof Integer) {
                view.setInputType((int) savedType);
            }
        }
    }

    /**
     * Tints the start, top, end and bottom compound drawables in place and skips empty slots.
     * Drawables set after this call are not tinted.
     */
    @BindingAdapter("drawableTint")
    public static void bindDrawableTint(TextView view, @ColorInt int color) {
        Drawable[] drawables = view.getCompoundDrawablesRelative();
        if (drawables != null) {
            for (Drawable drawable : drawables) {
                if (drawable != null)
                    DrawableCompat.setTint(drawable, color);
            }
        }
    }

    /**
     * Sets the view's height to the system status bar height. false leaves the height untouched.
     */
    @BindingAdapter("use_status_bar_height")
    public static void bindStatusBarView(View view, boolean use) {
        if (use) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = statusBarHeight(view.getContext());
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the "android" package and
     * returns it as a whole pixel size.
     */
    private static int statusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @BindingAdapter("onRefreshListener")
    public static void bindSwipeRefreshListener(SwipeRefreshLayout swipeRefreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    /**
     * A plain drawable resource id. An id of 0 leaves the view with no image.
     */
    @BindingAdapter(value = {"src"})
    public static void bindImageRes(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }

    @BindingAdapter(value = {"bitmap"}, requireAll = false)
    public static void bindBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
