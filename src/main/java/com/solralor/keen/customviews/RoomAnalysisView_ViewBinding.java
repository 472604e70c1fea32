/*
 * Fills each of RoomAnalysisView's seven bound fields from source when constructed, and sets them
 * all back to null in unbind. The binding keeps a reference to the view only until unbind runs;
 * after that the target is null, so a second unbind throws instead of running again.
 */
package com.solralor.keen.customviews;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.solralor.keen.R;

// Generated code from Butter Knife. Do not modify!
public class RoomAnalysisView_ViewBinding<T extends RoomAnalysisView> implements Unbinder {
  protected T target;

  public RoomAnalysisView_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType treats each id as required; the quoted description names the field in
    // the error raised when that view is absent or of another type.
    target.nameTextView = finder.findRequiredViewAsType(source, R.id.roomanalysis_textview_name, "field 'nameTextView'", KeenTextView.class);
    target.numberTextView = finder.findRequiredViewAsType(source, R.id.roomanalysis_textview_number, "field 'numberTextView'", KeenTextView.class);
    target.notUsedTextView = finder.findRequiredViewAsType(source, R.id.roomanalysis_textview_notused, "field 'notUsedTextView'", KeenTextView.class);
    target.thermostatTextView = finder.findRequiredViewAsType(source, R.id.roomanalysis_textview_thermostat, "field 'thermostatTextView'", KeenTextView.class);
    target.imbalancedTextView = finder.findRequiredViewAsType(source, R.id.roomanalysis_textview_imbalanced, "field 'imbalancedTextView'", KeenTextView.class);
    target.greenSquareImageView = finder.findRequiredViewAsType(source, R.id.roomanalysis_imageview_greensquare, "field 'greenSquareImageView'", ImageView.class);
    target.lightGreenSquareImageView = finder.findRequiredViewAsType(source, R.id.roomanalysis_imageview_ligthgreensquare, "field 'lightGreenSquareImageView'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call fails loudly here rather than
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameTextView = null;
    target.numberTextView = null;
    target.notUsedTextView = null;
    target.thermostatTextView = null;
    target.imbalancedTextView = null;
    target.greenSquareImageView = null;
    target.lightGreenSquareImageView = null;

    // Clearing the reference last is what makes the check above fire on any later call.
    this.target = null;
  }
}
