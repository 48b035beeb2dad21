// Stand-in for androidx.databinding:databinding-runtime (not served): ViewDataBinding, the base of the generated
// *BindingImpl classes, with the members they call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike the library's class, this stub ignores the binding component, keeps bound roots in a weak
 * map instead of view tags, and has no rebind callbacks or included-layout binding.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    /** Layouts included with bindings of their own: none in this app (always null). */
    public static class IncludedLayouts {
    }

    static final Map<View, ViewDataBinding> BOUND = new WeakHashMap<>();
    private final View mRoot;
    /** Per local field: the Observable or LiveData watched, and its listener. */
    private final Object[] mSources;
    private final Object[] mListeners;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LifecycleEventObserver mOnStart = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) executePendingBindings();
    };
    private LifecycleOwner mLifecycleOwner;
    private boolean mRebindPosted;

    /**
     * bindingComponent is dropped here, while the library keeps it for the generated adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mSources = new Object[localFieldCount];
        mListeners = new Object[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    @Override
    public View getRoot() {
        return mRoot;
    }

    protected void setRootTag(View root) {
        // The library stores the binding in a tag of the root; this stub leaves the tag unchanged
        // and records it only in BOUND.
        BOUND.put(root, this);
    }

    /** Runs the bindings once on the main thread soon; held while a lifecycle owner is not started. */
    protected void requestRebind() {
        LifecycleOwner owner = mLifecycleOwner;
        if (owner != null && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mRebindPosted) return;
            mRebindPosted = true;
        }
        // A post to the main looper's handler; the library instead waits for the next
        // Choreographer frame.
        mHandler.post(() -> {
            synchronized (this) {
                mRebindPosted = false;
            }
            executePendingBindings();
        });
    }

    public void executePendingBindings() {
        // Unlike the library, there is no guard against re-entrant calls and no rebind callback
        // runs first.
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData fields are observed while an owner is set; pending bindings run when it starts. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (mLifecycleOwner == owner) return;
        if (mLifecycleOwner != null) mLifecycleOwner.getLifecycle().removeObserver(mOnStart);
        mLifecycleOwner = owner;
        if (owner != null) owner.getLifecycle().addObserver(mOnStart);
        for (int i = 0; i < mSources.length; i++) {
            if (mSources[i] instanceof LiveData) {
                observe(i, (LiveData<?>) mSources[i]);
            }
        }
    }

    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (!unregister(localFieldId, observable)) return false;
        if (observable != null) {
            Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    fieldChanged(localFieldId, sender, propertyId);
                }
            };
            mListeners[localFieldId] = callback;
            observable.addOnPropertyChangedCallback(callback);
        }
        return true;
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        if (!unregister(localFieldId, liveData)) return false;
        if (liveData != null) {
            Observer<Object> observer = value -> fieldChanged(localFieldId, liveData, 0);
            mListeners[localFieldId] = observer;
            observe(localFieldId, liveData);
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private void observe(int localFieldId, LiveData<?> liveData) {
        Observer<Object> observer = (Observer<Object>) mListeners[localFieldId];
        liveData.removeObserver(observer);
        if (mLifecycleOwner != null) ((LiveData<Object>) liveData).observe(mLifecycleOwner, observer);
    }

    /** Drops the listener of localFieldId unless it already watches source; false when it does. */
    @SuppressWarnings("unchecked")
    private boolean unregister(int localFieldId, Object source) {
        Object old = mSources[localFieldId];
        if (old == source) return false;
        if (old instanceof Observable) {
            ((Observable) old).removeOnPropertyChangedCallback((Observable.OnPropertyChangedCallback) mListeners[localFieldId]);
        } else if (old instanceof LiveData) {
            ((LiveData<Object>) old).removeObserver((Observer<Object>) mListeners[localFieldId]);
        }
        mSources[localFieldId] = source;
        mListeners[localFieldId] = null;
        return true;
    }

    private void fieldChanged(int localFieldId, Object source, int fieldId) {
        if (mSources[localFieldId] == source && onFieldChange(localFieldId, source, fieldId)) {
            requestRebind();
        }
    }

    /**
     * The views of a layout by slot: the root (tag layout/NAME_0) is 0, a view tagged binding_N is N, an
     * untagged view whose id viewsWithIds lists gets that slot. Slots beyond numBindings are ignored.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // includes is ignored here; the library's IncludedLayouts carries layouts, indexes and
        // layout ids and binds those too.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int slot = -1;
        if (isRoot && tag instanceof String && ((String) tag).startsWith("layout/")) {
            slot = 0;
        } else if (tag instanceof String && ((String) tag).startsWith("binding_")) {
            slot = Integer.parseInt(((String) tag).substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    public static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }
}
