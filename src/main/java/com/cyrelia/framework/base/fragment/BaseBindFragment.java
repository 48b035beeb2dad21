/*
 * Base fragment that inflates a data-binding layout and pairs it with a ViewModel whose class is
 * read from the subclass's second generic type argument. onCreate resolves the ViewModel from
 * getViewModelStoreOwner(); onCreateView then inflates the layout, passes both to initView and
 * binds the fragment and ViewModel as layout variables. A failure while resolving the ViewModel or
 * inflating the layout finishes the host activity.
 */
package com.cyrelia.framework.base.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.cyrelia.framework.BR;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseBindFragment<T extends ViewDataBinding, Y extends ViewModel> extends BaseFragment {

    private T mBinding;
    private Y mViewModel;

    public abstract int getLayoutId();

    public abstract void initView(T binding, Y viewModel);

    /**
     * Defaults to the activity, so fragments in one activity asking for the same ViewModel class
     * share one instance.
     */
    protected ViewModelStoreOwner getViewModelStoreOwner() {
        return requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setupViewModel();
        } catch (Throwable ignored) {
            // finish the activity
            finish();
        }
    }

    @SuppressWarnings("unchecked")
    private void setupViewModel() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        if (type != null) {
            Type[] types = type.getActualTypeArguments();
            // With fewer than two type arguments, mViewModel stays null and initView and the
            // layout receive null.
            if (types.length > 1) {
                @SuppressWarnings("unchecked")
                Class<Y> aClazz = (Class<Y>) types[1];
                mViewModel = new ViewModelProvider(getViewModelStoreOwner()).get(aClazz);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        } catch (Exception e) {
            // Appending "" turns a null message into "null", so contains() cannot throw.
            String msg = e.getMessage() + "";
            if (msg.contains("webview")) {
                Log.e(getFrTag(), "WebView internal error!");
            } else {
                Log.e(getFrTag(), "Unknown internal error!", e);
            }
            // Without a binding there is no view to set up: the screen is closed instead.
            finish();
            return null;
        }

        // Runs before the layout variables are set.
        initView(mBinding, mViewModel);
        mBinding.setVariable(BR.fragment, this);
        mBinding.setVariable(BR.viewModel, mViewModel);
        // Ties LiveData updates in the layout to the view's lifecycle, not the fragment's.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }

    public Y getViewModel() {
        return this.mViewModel;
    }

    public T getBinding() {
        return this.mBinding;
    }

    protected void finish() {
        FragmentActivity activity = getActivity();
        // getActivity() is null once detached; the state checks keep an activity already closing
        // from being finished again.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }
}
