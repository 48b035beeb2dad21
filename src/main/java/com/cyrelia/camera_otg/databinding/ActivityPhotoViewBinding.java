/*
 * Types the views of the activity_photo_view layout and one bindable progress string. The inflate
 * and bind factories all end in ViewDataBinding calls keyed to R.layout.activity_photo_view, so
 * the object they return is a concrete subclass that implements setProgress. getProgress only
 * reads the stored field, which is null until a subclass writes it.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cyrelia.camera_otg.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class ActivityPhotoViewBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    /**
     * Last progress value handed to setProgress; protected so the subclass can store it before
     * scheduling a rebind.
     */
    @Bindable
    protected String mProgress;
    public final ViewPager2 pageView;
    public final MaterialToolbar toolbar;

    public abstract void setProgress(String str);

    protected ActivityPhotoViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, ViewPager2 pageView, MaterialToolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.pageView = pageView;
        this.toolbar = toolbar;
    }

    public String getProgress() {
        return this.mProgress;
    }

    /**
     * Passes DataBindingUtil's default component so callers need not supply one; the deprecated
     * overload does the actual inflation.
     */
    public static ActivityPhotoViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhotoViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (ActivityPhotoViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo_view, root, attachToRoot, component);
    }

    public static ActivityPhotoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhotoViewBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return (ActivityPhotoViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo_view, null, false, component);
    }

    /**
     * Binds an already inflated view; the cast holds only when that view came from
     * activity_photo_view.
     */
    public static ActivityPhotoViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPhotoViewBinding bind(View view, Object component) {
        return (ActivityPhotoViewBinding) bind(component, view, R.layout.activity_photo_view);
    }
}
