/*
 * Gives typed access to the profile screen's views, including the logo image, the nickname box,
 * the gender radio buttons and the age row, plus a nullable UserProfile. It also creates or
 * attaches that binding for the activity_profile layout. The inflate and bind overloads all end in
 * DataBindingUtil or the base bind call, and the shorter forms fill in the default binding
 * component. The profile is kept in mProfile but written only through the abstract setProfile,
 * which leaves the concrete subclass to mark the change and rebind.
 */
package com.selnevo.customer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnevo.customer.R;
import com.selnevo.customer.model.UserProfile;
import com.selnevo.customer.widget.NoEmojiEditText;
import com.selnevo.customer.widget.VCRoundedImageView;

public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final NoEmojiEditText etProfileNickname;

  @NonNull
  public final VCRoundedImageView imgProfileLogo;

  /**
   * The four row layouts for age, gender, logo and nickname are exposed apart from the widgets
   * inside them, so a caller can work with a whole row as one view.
   */
  @NonNull
  public final LinearLayout llProfileAge;

  @NonNull
  public final LinearLayout llProfileGender;

  @NonNull
  public final LinearLayout llProfileLogo;

  @NonNull
  public final LinearLayout llProfileNickname;

  /**
   * The two gender radio buttons are separate fields, and nothing in this class ties their checked
   * states together.
   */
  @NonNull
  public final RadioButton rbProfileGenderFamale;

  @NonNull
  public final RadioButton rbProfileGenderMan;

  /**
   * rlProfileRoot is a view the layout names. The binding's own root is the inflated layout's top
   * view passed to the constructor.
   */
  @NonNull
  public final RelativeLayout rlProfileRoot;

  @NonNull
  public final TextView tvProfileAge;

  @NonNull
  public final TextView tvProfileGender;

  /**
   * The last value passed to setProfile. getProfile returns it unchanged, even while bindings for
   * it are still pending.
   */
  @Bindable
  protected UserProfile mProfile;

  protected ActivityProfileBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NoEmojiEditText etProfileNickname, VCRoundedImageView imgProfileLogo, LinearLayout llProfileAge,
      LinearLayout llProfileGender, LinearLayout llProfileLogo, LinearLayout llProfileNickname,
      RadioButton rbProfileGenderFamale, RadioButton rbProfileGenderMan, RelativeLayout
      rlProfileRoot, TextView tvProfileAge, TextView tvProfileGender) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etProfileNickname = etProfileNickname;
    this.imgProfileLogo = imgProfileLogo;
    this.llProfileAge = llProfileAge;
    this.llProfileGender = llProfileGender;
    this.llProfileLogo = llProfileLogo;
    this.llProfileNickname = llProfileNickname;
    this.rbProfileGenderFamale = rbProfileGenderFamale;
    this.rbProfileGenderMan = rbProfileGenderMan;
    this.rlProfileRoot = rlProfileRoot;
    this.tvProfileAge = tvProfileAge;
    this.tvProfileGender = tvProfileGender;
  }

  /**
   * Implementations store the profile and schedule a rebind so the views reflect it. Null is
   * allowed.
   */
  public abstract void setProfile(@Nullable UserProfile profile);

  @Nullable
  public UserProfile getProfile() {
    return mProfile;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent
      bindingComponent) {
    // When attachToRoot is false, root only supplies layout params, and the caller adds the
    // returned view.
    return (ActivityProfileBinding)DataBindingUtil.<ActivityProfileBinding>inflate(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflated with no parent, so the caller must add the returned root view to a container.
    return (ActivityProfileBinding)DataBindingUtil.<ActivityProfileBinding>inflate(inflater, R.layout.activity_profile, null, false, bindingComponent);
  }

  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityProfileBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an activity_profile layout. The layout id lets the base bind
    // build this binding type.
    return (ActivityProfileBinding)bind(bindingComponent, view, R.layout.activity_profile);
  }
}
