/*
 * Types every view of the fragment_camera_otg layout and two bindable variables, the
 * CameraOTGFragment and its CameraOTGViewModel. A concrete subclass implements the abstract
 * setters. The static inflate and bind methods reach it through ViewDataBinding, keyed to
 * R.layout.fragment_camera_otg. The layout holds four pairs of TextViews (tvKey1 to tvKey4 and
 * tvVal1 to tvVal4), plus status, device name, uploaded and clear-cache labels, a header card and
 * image, two config bars, a RecyclerView list and a toolbar inside an app bar.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.module.index.CameraOTGFragment;
import com.cyrelia.camera_otg.module.index.CameraOTGViewModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

public abstract class FragmentCameraOtgBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final MaterialCardView cardHeader;
    public final AppCompatImageView ivHeader;
    public final LinearLayout llConfigBar;
    public final LinearLayout llUploadConfigBar;
    @Bindable
    protected CameraOTGFragment mFragment;
    @Bindable
    protected CameraOTGViewModel mViewModel;
    public final RecyclerView rvList;
    public final MaterialToolbar toolbar;
    public final TextView tvClearCache;
    public final TextView tvConnectStatus;
    public final TextView tvDeviceName;
    public final TextView tvKey1;
    public final TextView tvKey2;
    public final TextView tvKey3;
    public final TextView tvKey4;
    public final TextView tvUploaded;
    public final TextView tvVal1;
    public final TextView tvVal2;
    public final TextView tvVal3;
    public final TextView tvVal4;

    /**
     * Abstract so that each concrete binding decides how the new fragment reaches the views.
     */
    public abstract void setFragment(CameraOTGFragment cameraOTGFragment);

    public abstract void setViewModel(CameraOTGViewModel cameraOTGViewModel);

    /**
     * Views arrive as positional arguments, and twelve of them share the type TextView. A subclass
     * that passes them in the wrong order still compiles but puts text into the wrong label, so
     * this order must match the caller's.
     */
    protected FragmentCameraOtgBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, MaterialCardView cardHeader, AppCompatImageView ivHeader, LinearLayout llConfigBar, LinearLayout llUploadConfigBar, RecyclerView rvList, MaterialToolbar toolbar, TextView tvClearCache, TextView tvConnectStatus, TextView tvDeviceName, TextView tvKey1, TextView tvKey2, TextView tvKey3, TextView tvKey4, TextView tvUploaded, TextView tvVal1, TextView tvVal2, TextView tvVal3, TextView tvVal4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.cardHeader = cardHeader;
        this.ivHeader = ivHeader;
        this.llConfigBar = llConfigBar;
        this.llUploadConfigBar = llUploadConfigBar;
        this.rvList = rvList;
        this.toolbar = toolbar;
        this.tvClearCache = tvClearCache;
        this.tvConnectStatus = tvConnectStatus;
        this.tvDeviceName = tvDeviceName;
        this.tvKey1 = tvKey1;
        this.tvKey2 = tvKey2;
        this.tvKey3 = tvKey3;
        this.tvKey4 = tvKey4;
        this.tvUploaded = tvUploaded;
        this.tvVal1 = tvVal1;
        this.tvVal2 = tvVal2;
        this.tvVal3 = tvVal3;
        this.tvVal4 = tvVal4;
    }

    public CameraOTGFragment getFragment() {
        return this.mFragment;
    }

    public CameraOTGViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Uses DataBindingUtil's default component, then delegates to the deprecated overload that
     * performs the inflation.
     */
    public static FragmentCameraOtgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraOtgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentCameraOtgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_otg, root, attachToRoot, component);
    }

    public static FragmentCameraOtgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraOtgBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent; the returned root is detached and must be added to a
        // container by the caller.
        return (FragmentCameraOtgBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_camera_otg, null, false, component);
    }

    /**
     * Wraps a view already inflated from fragment_camera_otg; the default component is supplied
     * here.
     */
    public static FragmentCameraOtgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraOtgBinding bind(View view, Object component) {
        // The cast succeeds only if ViewDataBinding resolves this view to the fragment_camera_otg
        // binding.
        return (FragmentCameraOtgBinding) bind(component, view, R.layout.fragment_camera_otg);
    }
}
