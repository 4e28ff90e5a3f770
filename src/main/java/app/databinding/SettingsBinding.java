/*
 * Abstract binding for the settings activity layout. It holds the logout button, the account name,
 * switches for notifications, auto play and dark mode, six ListItemMenu entries, dividers, image
 * buttons, and the cache size and title text views. Static inflate methods build it from
 * R.layout.activity_settings_new. The one-argument form passes the default binding component to
 * the two-argument form.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrinix.app.ehthelines.R;
import com.elrinix.app.podcast.ui.customized.ListItemMenu;
import com.suke.widget.SwitchButton;

public abstract class SettingsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final SwitchButton swNotify;

  @NonNull
  public final ImageButton ibBack;

  @NonNull
  public final View vDivider1;

  @NonNull
  public final View vDivider2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final ListItemMenu menuAbout;

  @NonNull
  public final ListItemMenu menuCache;

  @NonNull
  public final ListItemMenu menuFeedback;

  @NonNull
  public final ListItemMenu menuPrivacy;

  @NonNull
  public final ListItemMenu menuTerms;

  @NonNull
  public final ListItemMenu menuVersion;

  @NonNull
  public final View vPrivacyDivider;

  /**
   * Set from the ibAction argument, not from a parameter of its own name.
   */
  @NonNull
  public final ImageButton ibKeepDecrease;

  @NonNull
  public final SwitchButton swAutoPlay;

  @NonNull
  public final SwitchButton swDarkMode;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final View vLanguageDivider;
  @NonNull
  public final TextView tvTitle;

  /**
   * Arguments come in a fixed positional order. Two fields take differently named parameters,
   * vPrivacyDivider from vDivider3 and ibKeepDecrease from ibAction, so any renaming must follow
   * the assignments rather than the names.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogout, TextView tvAccountName, SwitchButton swNotify, ImageButton ibBack,
      View vDivider1, View vDivider2, LinearLayout llContainer, LinearLayout llGeneralSettings,
      ListItemMenu menuAbout, ListItemMenu menuCache, ListItemMenu menuFeedback,
      ListItemMenu menuPrivacy, ListItemMenu menuTerms, ListItemMenu menuVersion, View vDivider3,
      ImageButton ibAction, ScrollView svScrollView, SwitchButton swAutoPlay,
      SwitchButton swDarkMode, TextView tvCacheSize, View vLanguageDivider, TextView tvTitle) {
    // _localFieldCount sizes the base class's listener slots for observed local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogout = btnLogout;
    this.tvAccountName = tvAccountName;
    this.swNotify = swNotify;
    this.ibBack = ibBack;
    this.vDivider1 = vDivider1;
    this.vDivider2 = vDivider2;
    this.llContainer = llContainer;
    this.menuAbout = menuAbout;
    this.menuCache = menuCache;
    this.menuFeedback = menuFeedback;
    this.menuPrivacy = menuPrivacy;
    this.menuTerms = menuTerms;
    this.menuVersion = menuVersion;
    this.vPrivacyDivider = vDivider3;
    this.ibKeepDecrease = ibAction;
    this.swAutoPlay = swAutoPlay;
    this.swDarkMode = swDarkMode;
    this.tvCacheSize = tvCacheSize;
    this.vLanguageDivider = vLanguageDivider;
    this.tvTitle = tvTitle;
  }

  /**
   * DataBindingUtil.getDefaultComponent returns null when no default component has been set.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root comes back detached, so the caller
    // attaches it itself, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<SettingsBinding>inflateInternal(inflater, R.layout.activity_settings_new, null, false, component);
  }
}
