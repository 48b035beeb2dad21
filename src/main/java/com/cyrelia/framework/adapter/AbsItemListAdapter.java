/*
 * Shows a plain list of UIItem values in a RecyclerView, where each item names its own layout and
 * that layout id doubles as the view type. onCreateViewHolder inflates a data binding from that
 * id. onBindViewHolder hands the item to the subclass's bind and may flush bindings at once.
 * setItems replaces the whole list and refreshes every row.
 */
package com.cyrelia.framework.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrelia.framework.vo.UIItem;

import java.util.List;
import java.util.Objects;

public abstract class AbsItemListAdapter<T extends UIItem> extends RecyclerView.Adapter<DataBindingVH<ViewDataBinding>> {

    /**
     * When true, onBindViewHolder calls executePendingBindings after each bind; subclasses also
     * read it to decide on lifecycle binding.
     */
    protected final boolean autoExecutePendingBindings;
    //保存当前Adapter的数据
    private List<T> items;

    public AbsItemListAdapter() {
        this(true);
    }

    public AbsItemListAdapter(boolean autoExecutePendingBindings) {
        this.autoExecutePendingBindings = autoExecutePendingBindings;
    }


    @Override
    public DataBindingVH<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout resource id returned by getItemViewType, so it can be passed
        // straight to inflate.
        ViewDataBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        viewType,
                        parent,
                        false
                );
        return new DataBindingVH<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DataBindingVH<ViewDataBinding> holder, int position) {
        ViewDataBinding binding = holder.getBinding();
        T item = getItem(position);
        // A null item, from an out-of-range position, skips bind but still flushes pending
        // bindings when the flag is set.
        if (item != null) {
            bind(binding, item, position);
        }
        if (autoExecutePendingBindings)
            binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        // Throws NullPointerException for a position outside 0 to getItemCount()-1.
        return Objects.requireNonNull(getItem(position)).getLayoutId();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<T> items) {
        // The same list, or an equal one, is ignored, so changing the current list in place and
        // passing it again does not refresh the view.
        if (ObjectsCompat.equals(this.items, items)) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    protected abstract void bind(ViewDataBinding binding, T item, int position);

}
