/*
 * Shows a Resource's list of UIItem values using ListAdapter's diffing, and adds one
 * NetworkStateItem row for loading, error or empty states. setResource builds the new list with
 * the data items first, then at most one state row, and submits it. mDataItemCount keeps how many
 * rows are real data. onBindViewHolder sends state rows to bindNetworkStateItem, which also passes
 * the retry callback, and sends other rows to the subclass's bind.
 */
package com.cyrelia.framework.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.ObjectsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.cyrelia.framework.BR;
import com.cyrelia.framework.vo.NetworkStateItem;
import com.cyrelia.framework.vo.UIItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsListAdapter extends ListAdapter<UIItem, DataBindingVH<ViewDataBinding>> {
    /**
     * Used when no retry callback was given, so the layout always receives a non-null Runnable.
     */
    private final Runnable mDoNotingRetryCallback = () -> {
    };
    private final Runnable mRetryCallback;
    protected Resource<List<UIItem>> mResource;
    protected int mDataItemCount;

    public AbsListAdapter(Runnable retryCallback) {
        // Items count as the same when their ids are equal, including two null ids; contents are
        // compared with equals on the whole item.
        super(new DiffUtil.ItemCallback<UIItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull UIItem oldItem, @NonNull UIItem newItem) {
                return ObjectsCompat.equals(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull UIItem oldItem, @NonNull UIItem newItem) {
                return ObjectsCompat.equals(oldItem, newItem);
            }
        });
        this.mRetryCallback = retryCallback;
    }

    @Override
    public DataBindingVH<ViewDataBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
        UIItem item = getItem(position);
        ViewDataBinding binding = holder.getBinding();
        if (item instanceof NetworkStateItem) {
            bindNetworkStateItem(binding, (NetworkStateItem) item);
        } else {
            bind(binding, item);
        }
        binding.executePendingBindings();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayoutId();
    }

    public int getDataItemCount() {
        return mDataItemCount;
    }

    public void setResource(Resource<List<UIItem>> resource) {
        setResource(resource, null);
    }

    public void setResource(Resource<List<UIItem>> resource, Runnable committedCallback) {
        // Compares by reference, so a new Resource object is resubmitted even when its contents
        // are equal.
        if (this.mResource == resource) {
            return;
        }
        this.mResource = resource;
        // The count is reset before the null check, so a null resource leaves it at 0.
        this.mDataItemCount = 0;
        if (resource == null) {
            submitList(null, committedCallback);
            return;
        }
        List<UIItem> newList = new ArrayList<>();

        List<UIItem> data = resource.data;
        if (data != null && resource.haveData()) {
            newList.addAll(data);
            mDataItemCount = data.size();
        }

        NetworkStateItem item = null;
        // With 10 data items and a failed load the list holds 11 rows, the last being a state row.
        // With 10 items and success it holds 10. With no data, a state row is built whatever the
        // status.
        if (mDataItemCount > 0) {
            if (!resource.isSuccess()) {
                item = buildNetworkStateItem(resource, mDataItemCount);
            }
        } else {
            item = buildNetworkStateItem(resource, mDataItemCount);
        }

        // A subclass that overrides buildNetworkStateItem may return null, and then no state row
        // is added.
        if (item != null) {
            newList.add(item);
        }

        submitList(newList, committedCallback);
    }

    /**
     * size is mDataItemCount, the number of data rows ahead of the state row.
     */
    protected NetworkStateItem buildNetworkStateItem(Resource<List<UIItem>> resource, int size) {
        return new NetworkStateItem(resource, size);
    }

    protected void bindNetworkStateItem(ViewDataBinding binding, NetworkStateItem item) {
        binding.setVariable(BR.item, item);
        binding.setVariable(BR.retryCallback, mRetryCallback == null ? mDoNotingRetryCallback : mRetryCallback);
    }

    protected abstract void bind(ViewDataBinding binding, UIItem item);

}
