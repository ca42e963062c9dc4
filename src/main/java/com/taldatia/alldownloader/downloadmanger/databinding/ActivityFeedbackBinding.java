/*
 * Holds typed references to the feedback layout's views: three check boxes, a text field with its
 * input layout and a submit button, plus a bindable FeedbackActivity listener. Callers obtain an
 * instance through the static inflate and bind methods, which pass R.layout.activity_feedback to
 * DataBindingUtil so that it creates the concrete binding. Overloads without a component use
 * DataBindingUtil's default one. setListener is abstract so the concrete class can record the
 * change in its dirty flags and schedule a rebind before clicks reach the new listener.
 */
package com.taldatia.alldownloader.downloadmanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.taldatia.alldownloader.downloadmanger.activities.FeedbackActivity;

import org.mabrowsers.smbrowserma.R;

public abstract class ActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox design;

  @NonNull
  public final TextInputEditText feedback;

  @NonNull
  public final TextInputLayout feedbackLayout;

  @NonNull
  public final AppCompatCheckBox functionality;

  @NonNull
  public final AppCompatCheckBox performance;

  @NonNull
  public final AppCompatButton submit;

  /**
   * The concrete class's click callback reads this at click time, and its setListener assigns it
   * while also flagging the change.
   */
  @Bindable
  protected FeedbackActivity mListener;

  protected ActivityFeedbackBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox design, TextInputEditText feedback, TextInputLayout feedbackLayout,
      AppCompatCheckBox functionality, AppCompatCheckBox performance, AppCompatButton submit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.design = design;
    this.feedback = feedback;
    this.feedbackLayout = feedbackLayout;
    this.functionality = functionality;
    this.performance = performance;
    this.submit = submit;
  }

  public abstract void setListener(@Nullable FeedbackActivity listener);

  @Nullable
  public FeedbackActivity getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class from the layout id, so this cast holds only while
    // activity_feedback maps to this type.
    return (ActivityFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feedback, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, no container layout params are applied and the returned view is
    // unattached.
    return (ActivityFeedbackBinding) DataBindingUtil.inflate(inflater, R.layout.activity_feedback, null, false, component);
  }

  public static ActivityFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityFeedbackBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view tree that is already inflated instead of creating one, so the view must come
    // from activity_feedback.
    return (ActivityFeedbackBinding)bind(component, view, R.layout.activity_feedback);
  }
}
