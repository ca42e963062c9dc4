/*
 * Holds typed references to the views of the download_url_help_dialog layout: a pager, a status
 * text, a dots layout, three image views, a check box and the top constraint layout. It declares
 * no bindable variables, so it only carries view references. The static inflate and bind methods
 * hand that layout resource to DataBindingUtil, which creates the concrete binding. Overloads
 * without a component fall back to DataBindingUtil's default.
 */
package com.taldatia.alldownloader.downloadmanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import org.mabrowsers.smbrowserma.R;

public abstract class DownloadUrlHelpDialogBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final ImageView first;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView second;

  @NonNull
  public final TextView textStatus;

  @NonNull
  public final ImageView third;

  @NonNull
  public final ConstraintLayout topLayout;

  protected DownloadUrlHelpDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, LinearLayout dotsLayout, ImageView first, ViewPager pager,
      ImageView second, TextView textStatus, ImageView third, ConstraintLayout topLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.dotsLayout = dotsLayout;
    this.first = first;
    this.pager = pager;
    this.second = second;
    this.textStatus = textStatus;
    this.third = third;
    this.topLayout = topLayout;
  }

  @NonNull
  public static DownloadUrlHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which stays null unless one was set on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadUrlHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true, the inflated view is added to root, and the binding returned is
    // still the one for the inflated layout.
    return (DownloadUrlHelpDialogBinding) DataBindingUtil.inflate(inflater, R.layout.download_url_help_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static DownloadUrlHelpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadUrlHelpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the view comes back detached and the caller must add it to a window
    // or container.
    return (DownloadUrlHelpDialogBinding) DataBindingUtil.inflate(inflater, R.layout.download_url_help_dialog, null, false, component);
  }

  public static DownloadUrlHelpDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DownloadUrlHelpDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must be the root of a download_url_help_dialog inflation, or the cast to this type
    // fails.
    return (DownloadUrlHelpDialogBinding)bind(component, view, R.layout.download_url_help_dialog);
  }
}
