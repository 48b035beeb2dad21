/*
 * A RecyclerView row whose item view is the binding's root; it keeps the binding so adapters can
 * set the row's variables.
 */
package com.cyrelia.framework.adapter;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holding the binding of its layout.
 */
public class DataBindingVH<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    private final T binding;

    public DataBindingVH(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
