/*
 * Defines the typed handle for the fragment_photo_object layout. It exposes a Guideline, a
 * PhotoView for the image, a name TextView and an upload TextView, plus two bindable values: the
 * ItemPhotoList being shown and the PhotoObjectFragment that owns the view. The setters are
 * abstract, so a concrete subclass decides how these values reach the views, and the getters
 * return what was last stored. Every inflate and bind overload ends in ViewDataBinding with the
 * fragment_photo_object layout id, and those without a component pass DataBindingUtil's default.
 */
package com.cyrelia.camera_otg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyrelia.camera_otg.R;
import com.cyrelia.camera_otg.module.preview.PhotoObjectFragment;
import com.cyrelia.camera_otg.module.vo.ItemPhotoList;
import com.github.chrisbanes.photoview.PhotoView;

public abstract class FragmentPhotoObjectBinding extends ViewDataBinding {
  /**
   * A ConstraintLayout Guideline is an invisible positioning helper; this reference lets code read
   * or move it.
   */
  @NonNull
  public final Guideline glName;

  /**
   * PhotoView from the chrisbanes library is an ImageView that handles zoom and pan gestures
   * itself.
   */
  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpload;

  /**
   * The photo item to display; it is null until setPhoto is called.
   */
  @Bindable
  protected ItemPhotoList mPhoto;

  /**
   * The owning fragment; it is null until setFragment is called.
   */
  @Bindable
  protected PhotoObjectFragment mFragment;

  protected FragmentPhotoObjectBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, Guideline glName, PhotoView photoView, TextView tvName,
      TextView tvUpload) {
    // The superclass must be initialised before the four view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.glName = glName;
    this.photoView = photoView;
    this.tvName = tvName;
    this.tvUpload = tvUpload;
  }

  public abstract void setPhoto(@Nullable ItemPhotoList photo);

  public abstract void setFragment(@Nullable PhotoObjectFragment fragment);

  /**
   * Each getter returns the last value passed to its setter, or null if none was set.
   */
  @Nullable
  public ItemPhotoList getPhoto() {
    return mPhoto;
  }

  @Nullable
  public PhotoObjectFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentPhotoObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
  */
  @NonNull
  @Deprecated
  public static FragmentPhotoObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoObjectBinding>inflateInternal(inflater, R.layout.fragment_photo_object, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPhotoObjectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
  */
  @NonNull
  @Deprecated
  public static FragmentPhotoObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPhotoObjectBinding>inflateInternal(inflater, R.layout.fragment_photo_object, null, false, component);
  }

  /**
   * The view passed in must be the root of fragment_photo_object, because binding is keyed by that
   * layout id.
   */
  public static FragmentPhotoObjectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #bind(View)} instead.
  */
  @Deprecated
  public static FragmentPhotoObjectBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id maps to this binding type.
    return (FragmentPhotoObjectBinding)bind(component, view, R.layout.fragment_photo_object);
  }
}
