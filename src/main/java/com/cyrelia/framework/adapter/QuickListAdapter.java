/*
 * Binds each data row with one fragment and view model, and wires the retry of the state row to
 * the view model's retryLoadData.
 */
package com.cyrelia.framework.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cyrelia.framework.BR;
import com.cyrelia.framework.base.fragment.BaseViewModel;
import com.cyrelia.framework.vo.UIItem;

public class QuickListAdapter<F extends Fragment, VM extends BaseViewModel> extends AbsListAdapter {
    private final F mFragment;
    private final VM mViewModel;
    private boolean mBindLifecycle;

    public QuickListAdapter(F fragment, VM viewModel) {
        // The retry callback is a method reference on viewModel, so a null viewModel throws
        // NullPointerException here.
        super(viewModel::retryLoadData);
        this.mFragment = fragment;
        this.mViewModel = viewModel;
    }

    /**
     * Set this before rows are bound. When it is true, bind gives each binding the fragment's view
     * lifecycle owner, which is null if the fragment has no view yet.
     */
    public void setBindLifecycle(boolean bindLifecycle) {
        this.mBindLifecycle = bindLifecycle;
    }

    @Override
    protected void bind(ViewDataBinding binding, UIItem item) {
        binding.setVariable(BR.fragment, mFragment);
        binding.setVariable(BR.viewModel, mViewModel);
        binding.setVariable(BR.item, item);
        if (mBindLifecycle) {
            binding.setLifecycleOwner(getFragment().getViewLifecycleOwnerLiveData().getValue());
        }
    }

    @Override
    public void onViewRecycled(@NonNull DataBindingVH<ViewDataBinding> holder) {
        super.onViewRecycled(holder);
        // Drops the owner on recycle so a reused holder starts without one; bind sets it again
        // while mBindLifecycle is true.
        if (holder.getBinding().getLifecycleOwner() != null) {
            holder.getBinding().setLifecycleOwner(null);
        }
    }

    public F getFragment() {
        return mFragment;
    }

    public VM getViewModel() {
        return mViewModel;
    }
}
