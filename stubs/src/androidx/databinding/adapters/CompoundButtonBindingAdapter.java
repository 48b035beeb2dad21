// Stand-in for androidx.databinding:adapters (not served): the android:checked bindings, one-way and two-way.
package androidx.databinding.adapters;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import androidx.databinding.InverseBindingListener;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }

    /** listener hears each change, then attrChange writes the new state back to the bound value. */
    public static void setListeners(CompoundButton view, OnCheckedChangeListener listener,
            InverseBindingListener attrChange) {
        if (attrChange == null) {
            view.setOnCheckedChangeListener(listener);
            return;
        }
        view.setOnCheckedChangeListener((button, isChecked) -> {
            if (listener != null) listener.onCheckedChanged(button, isChecked);
            attrChange.onChange();
        });
    }
}
