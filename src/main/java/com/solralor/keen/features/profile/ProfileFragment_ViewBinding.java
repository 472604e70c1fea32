/*
 * Connects a ProfileFragment to the views of its layout. The constructor looks up each required
 * view in source through the Finder and stores the typed ones in the fragment's fields. It
 * attaches a text watcher to the zip code field and click listeners on seven more views, each of
 * which calls back into the fragment. Those eight views are also kept in this object's own fields,
 * and unbind uses them to detach the same listeners before nulling everything. The base
 * BaseFragment_ViewBinding is constructed first and unbound first.
 */
package com.solralor.keen.features.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenEditText;
import com.solralor.keen.features.BaseFragment_ViewBinding;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> extends BaseFragment_ViewBinding<T> {
    private View view2131296782;
    private TextWatcher view2131296782TextWatcher;
    private View view2131296774;
    private View view2131296775;
    private View view2131296785;
    private View view2131296777;
    private View view2131296776;
    private View view2131296773;
    private View view2131296772;

    /**
     * target must be the fragment whose layout source holds every id named here, since only the
     * required lookups are used. The string argument names the field or method that ButterKnife
     * reports when a view is missing or has the wrong type.
     */
    public ProfileFragment_ViewBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        View view;
        target.emailEditText = finder.findRequiredViewAsType(source, R.id.profile_edittext_email, "field 'emailEditText'", KeenEditText.class);
        target.newPasswordEditText = finder.findRequiredViewAsType(source, R.id.profile_edittext_newpassword, "field 'newPasswordEditText'", KeenEditText.class);
        target.reEnterPasswordEditText = finder.findRequiredViewAsType(source, R.id.profile_edittext_reenterpassword, "field 'reEnterPasswordEditText'", KeenEditText.class);
        target.currentPasswordChangeEditText = finder.findRequiredViewAsType(source, R.id.profile_edittext_currentpasswordchange, "field 'currentPasswordChangeEditText'", KeenEditText.class);
        // The zip code view is fetched once as a plain View and then cast for the typed field. The
        // untyped reference is kept so the watcher can be added here and removed in unbind.
        view = finder.findRequiredView(source, R.id.profile_edittext_zipcode, "field 'zipCodeEditText' and method 'onTextChanged'");
        target.zipCodeEditText = finder.castView(view, R.id.profile_edittext_zipcode, "field 'zipCodeEditText'", KeenEditText.class);
        view2131296782 = view;
        // Only onTextChanged forwards to the fragment, so target.onTextChanged() runs on every
        // edit of the zip code text, including programmatic setText calls; the other two callbacks
        // are empty.
        view2131296782TextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged();
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(view2131296782TextWatcher);
        target.timeZonesSpinner = finder.findRequiredViewAsType(source, R.id.profile_spinner_timezones, "field 'timeZonesSpinner'", Spinner.class);
        target.temperatureScaleSpinner = finder.findRequiredViewAsType(source, R.id.profile_spinner_temperature_scales, "field 'temperatureScaleSpinner'", Spinner.class);
        // Each clickable view below follows the same pattern: the view is stored in its own field
        // for unbind, and a DebouncingOnClickListener calls exactly one no-argument fragment
        // method, ignoring which view was clicked.
        view = finder.findRequiredView(source, R.id.profile_button_updateemail, "method 'onUpdateEmailButtonClick'");
        view2131296774 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateEmailButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_button_updatepassword, "method 'onUpdatePasswordButtonClick'");
        view2131296775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdatePasswordButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_textview_forgotcurrentpassword, "method 'onForgotCurrentPasswordTextClick'");
        view2131296785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForgotCurrentPasswordTextClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_button_updatezipcode, "method 'onUpdateZipcodeButtonClick'");
        view2131296777 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateZipcodeButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_button_updatetimezone, "method 'onUpdateTimezoneButtonClick'");
        view2131296776 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateTimezoneButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_button_update_temperature_scale, "method 'onUpdateTemperatureScaleButtonClick'");
        view2131296773 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateTemperatureScaleButtonClick();
            }
        });
        view = finder.findRequiredView(source, R.id.profile_button_signout, "method 'onSignOutButtonClick'");
        view2131296772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignOutButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before super.unbind() runs, and all field clearing below
        // goes through that copy.
        T target = this.target;

        super.unbind();

        // Nulling the fragment's view fields drops its references to the inflated views, so a
        // fragment kept alive past its view does not hold them.
        target.emailEditText = null;
        target.newPasswordEditText = null;
        target.reEnterPasswordEditText = null;
        target.currentPasswordChangeEditText = null;
        target.zipCodeEditText = null;
        target.timeZonesSpinner = null;
        target.temperatureScaleSpinner = null;

        ((TextView) view2131296782).removeTextChangedListener(view2131296782TextWatcher);
        view2131296782TextWatcher = null;
        view2131296782 = null;

        // Clearing each click listener releases the anonymous listeners, which capture target,
        // before the stored view reference itself is dropped.
        view2131296774.setOnClickListener(null);
        view2131296774 = null;
        view2131296775.setOnClickListener(null);
        view2131296775 = null;
        view2131296785.setOnClickListener(null);
        view2131296785 = null;
        view2131296777.setOnClickListener(null);
        view2131296777 = null;
        view2131296776.setOnClickListener(null);
        view2131296776 = null;
        view2131296773.setOnClickListener(null);
        view2131296773 = null;
        view2131296772.setOnClickListener(null);
        view2131296772 = null;
    }
}
