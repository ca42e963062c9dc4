/*
 * Holds typed references to the views of the layout_btns_home_top layout: four image views and
 * four linear layouts, with no bindable variables. Callers obtain an instance through the static
 * inflate or bind methods, which pass that layout resource to DataBindingUtil so that it creates
 * the concrete binding. Overloads without a component use DataBindingUtil's default.
 */
package com.taldatia.alldownloader.downloadmanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.mabrowsers.smbrowserma.R;

public abstract class LayoutBtnsHomeTopBinding extends ViewDataBinding {
  @NonNull
  public final ImageView dailmotionIcon;

  @NonNull
  public final LinearLayout dailymotionLayout;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final LinearLayout fbLayout;

  @NonNull
  public final ImageView instagramIcon;

  @NonNull
  public final LinearLayout instagramLayout;

  @NonNull
  public final ImageView twitterIcon;

  @NonNull
  public final LinearLayout twitterLayout;

  /**
   * The parameters follow the alphabetical order of the field names, and the concrete class must
   * pass its slots in that same order or views land in the wrong fields.
   */
  protected LayoutBtnsHomeTopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView dailmotionIcon, LinearLayout dailymotionLayout, ImageView facebookIcon,
      LinearLayout fbLayout, ImageView instagramIcon, LinearLayout instagramLayout,
      ImageView twitterIcon, LinearLayout twitterLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dailmotionIcon = dailmotionIcon;
    this.dailymotionLayout = dailymotionLayout;
    this.facebookIcon = facebookIcon;
    this.fbLayout = fbLayout;
    this.instagramIcon = instagramIcon;
    this.instagramLayout = instagramLayout;
    this.twitterIcon = twitterIcon;
    this.twitterLayout = twitterLayout;
  }

  @NonNull
  public static LayoutBtnsHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBtnsHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class from the layout id, so this cast holds only while
    // layout_btns_home_top maps to this type.
    return (LayoutBtnsHomeTopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_btns_home_top, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutBtnsHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutBtnsHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with no attachment returns the view detached, and the caller must add it to a
    // container.
    return (LayoutBtnsHomeTopBinding) DataBindingUtil.inflate(inflater, R.layout.layout_btns_home_top, null, false, component);
  }

  public static LayoutBtnsHomeTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutBtnsHomeTopBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an already inflated view instead of creating one, so the view must be the root of a
    // layout_btns_home_top tree.
    return (LayoutBtnsHomeTopBinding)bind(component, view, R.layout.layout_btns_home_top);
  }
}
