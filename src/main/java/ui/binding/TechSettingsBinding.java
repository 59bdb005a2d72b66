/*
 * Data-binding class for the tech settings layout. It maps the layout's views into a slot array,
 * hands them to BaseSettingsBinding, and on a binding pass titles the four value pickers with one
 * coefficient string formatted with indices 0 to 3. A single dirty bit in mDirtyFlags, guarded by
 * synchronized(this), records pending work: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it before applying the titles.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

public class TechSettingsBinding extends BaseSettingsBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // These ids are resolved into slots 5 to 9. Slots 0 to 4, the root and the four pickers, are
    // not listed and are filled from the views' binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.icon_container, 6);
    sViewsWithIds.put(R.id.tv_icon, 7);
    sViewsWithIds.put(R.id.ll_tech_settings, 8);
    sViewsWithIds.put(R.id.v_switch_control, 9);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starting at -1, with all bits set, makes hasPendingBindings true even before the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1L;
  public TechSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 is the slot count, so indices 0 to 9 match the casts below.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }
  private TechSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (com.garraro.adi.views.CustomToolbar) bindings[5]
        , (android.widget.ImageView) bindings[7]
        , (com.garraro.adi.views.controls.AnimSwitchControl) bindings[9]
        , (com.garraro.adi.views.controls.ValuePickerControl) bindings[1]
        , (com.garraro.adi.views.controls.ValuePickerControl) bindings[2]
        , (com.garraro.adi.views.controls.ValuePickerControl) bindings[3]
        , (com.garraro.adi.views.controls.ValuePickerControl) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The binding tags are only needed for mapping, so they are cleared once the views are
    // captured.
    this.mboundView0.setTag(null);
    this.vPicker1.setTag(null);
    this.vPicker2.setTag(null);
    this.vPicker3.setTag(null);
    this.vPicker4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  // The layout declares no variables and no observable fields, so neither call binds anything.
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Reading and zeroing the flags under the lock means a concurrent invalidateAll either
        // lands in this pass or leaves its bit for the next.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Bit 0 is the only flag. After invalidateAll the flags are 0x1 and the titles are set; a pass
    // with flags 0 skips them.
    if ((dirtyFlags & 0x1L) != 0) {
        // The trailing argument fills the coefficient index in the string, 0 for vPicker1 up to 3
        // for vPicker4.
        ParameterDisplayUtils.setOptionalTitle(this.vPicker1, this.vPicker1.getResources().getString(R.string.parameter_flushTimePolynomialCoefficient, 0));
        ParameterDisplayUtils.setOptionalTitle(this.vPicker2, this.vPicker2.getResources().getString(R.string.parameter_flushTimePolynomialCoefficient, 1));
        ParameterDisplayUtils.setOptionalTitle(this.vPicker3, this.vPicker3.getResources().getString(R.string.parameter_flushTimePolynomialCoefficient, 2));
        ParameterDisplayUtils.setOptionalTitle(this.vPicker4, this.vPicker4.getResources().getString(R.string.parameter_flushTimePolynomialCoefficient, 3));
    }
  }
}
