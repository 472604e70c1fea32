/*
 * Feeds a RecyclerView with one checkable row per thermostat, each labelled with the name of the
 * structure it belongs to. Callers supply thermostats and structures separately, and the list
 * refreshes only once both are present. Tapping a row records its position as the single selection
 * and redraws every row so that only that row's checkbox is ticked. The selected thermostat and
 * its structure can then be read back, but only after a row has been tapped.
 */
package com.solralor.keen.features.nest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solralor.keen.R;
import com.solralor.keen.customviews.KeenTextView;
import com.solralor.keen.features.nest.API.Structure;
import com.solralor.keen.features.nest.API.Thermostat;

import java.util.List;

public class ThermostatsAdapter extends RecyclerView.Adapter<ThermostatsAdapter.ViewHolder> {
    private List<Thermostat> thermostats;
    private List<Structure> structures;
    private Context mContext;
    /**
     * A value of -1 means no row has been tapped yet.
     */
    private int selectedItemIndex = -1;

    public ThermostatsAdapter(Context context) {
        mContext = context;
    }

    public void setThermostats(List<Thermostat> thermostats) {
        this.thermostats = thermostats;
        checkNewItemAddition();
    }

    public void setStructures(List<Structure> structures) {
        this.structures = structures;
        checkNewItemAddition();
    }

    private void checkNewItemAddition() {
        // Refresh only once both thermostats and structures have been set.
        if (structures != null && thermostats != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Matches ids ignoring case; a thermostat whose structure is not listed gets an empty name, so
     * its label starts with " > ".
     */
    private String getStructureName(String structureId) {
        for (Structure structure : structures) {
            if (structure.getStructureID().equalsIgnoreCase(structureId)) {
                return structure.getName();
            }
        }
        return "";
    }

    public int getSelectedItemIndex() {
        return selectedItemIndex;
    }

    /**
     * Requires a selection: while selectedItemIndex is still -1, thermostats.get throws
     * IndexOutOfBoundsException. Returns null when no structure id matches.
     */
    public Structure getSelectedThermostatStructure() {
        for (Structure structure : structures) {
            if (structure.getStructureID().equalsIgnoreCase(thermostats.get(selectedItemIndex).getStructureID())) {
                return structure;
            }
        }
        return null;
    }

    public Thermostat getSelectedThermostat() {
        return thermostats.get(selectedItemIndex);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_thermostat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Thermostat thermostat = thermostats.get(position);
        String structureName = getStructureName(thermostat.getStructureID());
        // For example, structure "Home" and thermostat "Hallway" show as "Home > Hallway".
        holder.thermostatNameTextView.setText(structureName + " > " + thermostat.getName());

        if (selectedItemIndex == position) {
            holder.thermostatCheckbox.setChecked(true);
        } else {
            holder.thermostatCheckbox.setChecked(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedItemIndex = position;
                // A full refresh rebinds every row, so the previously ticked row is cleared as
                // well.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        // There are zero rows until setThermostats has been called with a list.
        return thermostats != null ? thermostats.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thermostat_checkbox) CheckBox thermostatCheckbox;
        @BindView(R.id.thermostat_textview_name) KeenTextView thermostatNameTextView;

        private ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
