/*
 * Drives the line filter dialog for one station: a header with a select-all check box and a
 * sort-order spinner, followed by one row per line of the station with a check box that is ticked
 * when the line is not filtered. The adapter shares activity, allCheckBox, lines and lineFilter
 * package-wide with its helper listeners and SelectAllThread, which change lineFilter directly.
 * Row changes go straight to lineFilter, while select-all runs on a background thread and then
 * refreshes the list.
 */
package at.valtetia.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.Line;
import at.valtetia.app.settings.AppPreferences;
import at.nextstop.basel.R;

import java.util.List;

public final class LineFilterAdapter extends BaseAdapter implements ListAdapter {
	
	Activity activity;
	
	private LayoutInflater inflater;
	
	CheckBox allCheckBox;
	
	
	List<Line> lines;
	LineFilter lineFilter;
	
	public LineFilterAdapter(final Activity activity, final ListView lv, final LineFilter filter, final Station station) {
		this.activity = activity;
		
		this.lines = station.getLines();
		this.lineFilter = filter;
		
		inflater = LayoutInflater.from(this.activity);
		
		View headerView = inflater.inflate(R.layout.dialog_line_filter_header, null);
		// Added as a non-selectable header so it scrolls with the list but is not treated as a
		// data row.
		lv.addHeaderView(headerView, null, false);
		
		allCheckBox = (CheckBox) headerView.findViewById(R.id.list_dialog_checkbox);
		allCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		headerView.setOnClickListener(new HeaderClickListener(this));
		
		
		// actualize the spinner with the last sort type
		Spinner sortTypeSpinner = (Spinner) headerView.findViewById(R.id.dialog_spinner_sort_type);
		
		// Spinner positions run opposite to the stored sort values: mode 2 is position 0 and mode
		// 0 is position 2, matching the mapping in SortTypeListener.
		if (AppPreferences.isSortMode2()) {
			sortTypeSpinner.setSelection(0);
		} else if (AppPreferences.isSortMode1()) {
			sortTypeSpinner.setSelection(1);
		} else if (AppPreferences.isSortMode0()) {
			sortTypeSpinner.setSelection(2);
		}
		
		sortTypeSpinner.setOnItemSelectedListener(new SortTypeListener(this));
		

		// If every line of the station is already filtered, the select-all box starts unchecked;
		// because its listener is attached above, a change of state here also runs
		// filterAllLines(false).
		if (lineFilter.getNumberOfFilteredLines() >= lines.size()) {
			allCheckBox.setChecked(false);
		}
	}
	
	public final void filterAllLines(final boolean setAllLinesActive) {
		SelectAllThread t = new SelectAllThread(this, setAllLinesActive);
		t.start();
	}
	

	@Override
	public int getCount() {
		return lines != null ? lines.size() : 0;
	}

	@Override
	public Object getItem(final int position) {
		return lines.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View res = convertView;
		LineViewHolder lineViewHolder;
		
		if (convertView == null) {
			// layout for lines
			res = inflater.inflate(R.layout.dialog_line_filter, null);

			lineViewHolder = new LineViewHolder();

			lineViewHolder.name = (TextView) res.findViewById(R.id.list_dialog_linename);
			lineViewHolder.destination = (TextView) res.findViewById(R.id.list_dialog_linedestination);
			lineViewHolder.icon = (ImageView) res.findViewById(R.id.list_dialog_icon);
			lineViewHolder.checkBox = (CheckBox) res.findViewById(R.id.list_dialog_checkbox);
			lineViewHolder.layout = (LinearLayout) res.findViewById(R.id.list_dialog_entry_layout);

			
			res.setTag(lineViewHolder);
		} else {
			lineViewHolder = (LineViewHolder) res.getTag();
		}
		

		
		// set background for views
		if (this.getCount() == 1) {
			lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_single);
		} else {
			if (position == 0) {
				lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_first);
			} else if (position == this.getCount() - 1) {
				lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_bottom);
			} else {
				lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_middle_list);
			}
		}
		
		
		final Line l = lines.get(position);
		lineViewHolder.name.setText(l.name);
		lineViewHolder.destination.setText(l.direction);
		
		// set icon image
		lineViewHolder.icon.setImageResource(Line.iconForType(l.typeId));
		
		// The listener is replaced before setChecked so that, on a recycled row, the box change
		// fires for this row's line and not for the line the row showed before; the checked state
		// is derived from the filter, so the callback just re-applies it.
		lineViewHolder.checkBox.setOnCheckedChangeListener(new LineCheckListener(this, l));
		
		
		lineViewHolder.checkBox.setChecked(!lineFilter.isLineFiltered(l));
		
		lineViewHolder.layout.setOnClickListener(new LineRowClickListener(this, lineViewHolder));
		
		
		return res;
	}
	
	

}
