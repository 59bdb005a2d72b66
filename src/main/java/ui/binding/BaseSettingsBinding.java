/*
 * Holds, as final non-null fields, the views of a settings screen layout so that a concrete
 * data-binding subclass can expose them. The subclass locates the views and passes them in through
 * the constructor, which stores each reference once and never reassigns it.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

public abstract class BaseSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat iconContainer;

  @NonNull
  public final LinearLayout techSettings;

  @NonNull
  public final CustomToolbar toolbar;

  @NonNull
  public final ImageView vIcon;

  @NonNull
  public final AnimSwitchControl vSwitchControl;

  @NonNull
  public final ValuePickerControl vPicker1;

  @NonNull
  public final ValuePickerControl vPicker2;

  @NonNull
  public final ValuePickerControl vPicker3;

  @NonNull
  public final ValuePickerControl vPicker4;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields.
   * TechSettingsBinding passes 0, and it casts each view argument from its slot in the mapped
   * bindings array.
   */
  protected BaseSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat iconContainer, LinearLayout techSettings, CustomToolbar toolbar,
      ImageView vIcon, AnimSwitchControl vSwitchControl, ValuePickerControl vPicker1,
      ValuePickerControl vPicker2, ValuePickerControl vPicker3, ValuePickerControl vPicker4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconContainer = iconContainer;
    this.techSettings = techSettings;
    this.toolbar = toolbar;
    this.vIcon = vIcon;
    this.vSwitchControl = vSwitchControl;
    this.vPicker1 = vPicker1;
    this.vPicker2 = vPicker2;
    this.vPicker3 = vPicker3;
    this.vPicker4 = vPicker4;
  }
}
