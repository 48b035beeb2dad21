/*
 * Defines the typed handle for the fragment_dialog_message layout: one button (tv01), a
 * description TextView and a title TextView, plus bindable values for the title, the message, the
 * button label and the DialogFragment that hosts the layout. The setters are abstract and left to
 * a concrete subclass, and the getters return the stored values. All static inflate and bind
 * overloads end in ViewDataBinding with the fragment_dialog_message layout id. Those without a
 * component argument use DataBindingUtil's default.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import com.cyrelia.camera_otg.R;

public abstract class FragmentDialogMessageBinding extends ViewDataBinding {
  /**
   * Assigned once from the constructor and never reassigned.
   */
  @NonNull
  public final TextView tv01;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected CharSequence mTitle;

  /**
   * Typed CharSequence, so styled text can be passed, unlike the confirm binding's String message.
   */
  @Bindable
  protected CharSequence mMessage;

  @Bindable
  protected CharSequence mButtonText;

  /**
   * Typed as a plain DialogFragment, so any dialog fragment can host this layout, whereas the
   * confirm layout needs a ConfirmDialogFragment.
   */
  @Bindable
  protected DialogFragment mFragment;

  protected FragmentDialogMessageBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, TextView tv01, TextView tvDesc, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv01 = tv01;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable CharSequence title);

  public abstract void setMessage(@Nullable CharSequence message);

  public abstract void setButtonText(@Nullable CharSequence buttonText);

  public abstract void setFragment(@Nullable DialogFragment fragment);

  /**
   * Each getter returns the value last given to its setter, or null before any call.
   */
  @Nullable
  public CharSequence getTitle() {
    return mTitle;
  }

  @Nullable
  public CharSequence getMessage() {
    return mMessage;
  }

  @Nullable
  public CharSequence getButtonText() {
    return mButtonText;
  }

  @Nullable
  public DialogFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
  */
  @NonNull
  @Deprecated
  public static FragmentDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogMessageBinding>inflateInternal(inflater, R.layout.fragment_dialog_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
  */
  @NonNull
  @Deprecated
  public static FragmentDialogMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDialogMessageBinding>inflateInternal(inflater, R.layout.fragment_dialog_message, null, false, component);
  }

  /**
   * The view must be the root of fragment_dialog_message, because the lookup uses that layout id.
   */
  public static FragmentDialogMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
  */
  @Deprecated
  public static FragmentDialogMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this binding type.
    return (FragmentDialogMessageBinding)bind(component, view, R.layout.fragment_dialog_message);
  }
}
