/*
 * Feeds a spinner with TemperatureScaleViewModel items and shows each item's display name, both in
 * the closed spinner and in its drop-down list. Both view requests go through one inflate-and-fill
 * helper.
 */
package com.solralor.keen.features.profile;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.solralor.keen.customviews.KeenTextView;

import java.util.List;

class TemperatureScaleSpinnerAdapter extends ArrayAdapter<TemperatureScaleViewModel> {

    @NonNull
    private final Context context;
    private final int resource;
    @NonNull
    private final List<TemperatureScaleViewModel> objects;

    TemperatureScaleSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull List<TemperatureScaleViewModel> objects) {
        super(context, resource, objects);

        this.context = context;
        this.resource = resource;
        this.objects = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, parent);
    }

    /**
     * A new view is inflated from resource on every call, and convertView is never reused. The
     * layout's root must be a KeenTextView or the cast fails, and position must index objects.
     * Passing parent with attachToRoot false gives the view layout params from the parent without
     * adding it.
     */
    private View getCustomView(int position, @NonNull ViewGroup parent) {
        KeenTextView textView = (KeenTextView) LayoutInflater.from(context).inflate(resource, parent, false);
        textView.setText(objects.get(position).getDisplayName());

        return textView;
    }
}
