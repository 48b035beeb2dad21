/*
 * Binds every item with the same fragment and view model by setting the data-binding variables
 * fragment, viewModel and item.
 */
package com.cyrelia.framework.adapter;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.cyrelia.framework.BR;
import com.cyrelia.framework.base.fragment.BaseViewModel;
import com.cyrelia.framework.vo.UIItem;

public class QuickItemListAdapter<F extends Fragment, VM extends BaseViewModel, T extends UIItem> extends AbsItemListAdapter<T> {
    private final F mFragment;
    private final VM mViewModel;

    public QuickItemListAdapter(F fragment, VM viewModel) {
        this(true, fragment, viewModel);
    }

    public QuickItemListAdapter(boolean autoExecutePendingBindings, F fragment, VM viewModel) {
        super(autoExecutePendingBindings);
        this.mFragment = fragment;
        this.mViewModel = viewModel;
    }

    public F getFragment() {
        return mFragment;
    }

    public VM getViewModel() {
        return mViewModel;
    }

    @Override
    protected void bind(ViewDataBinding binding, T item, int position) {
        binding.setVariable(BR.fragment, mFragment);
        binding.setVariable(BR.viewModel, mViewModel);
        binding.setVariable(BR.item, item);
        // When bindings are not executed at once, the binding gets the fragment's view lifecycle
        // owner; that owner is null before the fragment's view exists.
        if (!autoExecutePendingBindings) {
            binding.setLifecycleOwner(getFragment().getViewLifecycleOwnerLiveData().getValue());
        }
    }

    @Override
    public void onViewRecycled(@NonNull DataBindingVH<ViewDataBinding> holder) {
        super.onViewRecycled(holder);
        // Clears the lifecycle owner when a row is recycled, so a reused holder does not keep the
        // old owner.
        if (holder.getBinding().getLifecycleOwner() != null) {
            holder.getBinding().setLifecycleOwner(null);
        }
    }
}
