/*
 * Shows a list of Provider records, one row per provider with its name and company, inside a
 * rounded card made of per-row backgrounds. Rows are recycled through a ProviderViewHolder kept in
 * the view tag, and a null list counts as empty.
 */
package at.valtetia.app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import at.valtetia.app.database.beans.Provider;
import at.nextstop.basel.R;

import java.util.List;

public final class ProviderAdapter extends BaseAdapter implements ListAdapter {

	protected List<Provider> providers;
	protected Activity activity;
	protected LayoutInflater inflater;

	public ProviderAdapter(final List<Provider> providers, final Activity activity) {
		this.providers = providers;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return providers == null ? 0 : providers.size();
	}

	@Override
	public Object getItem(final int position) {
		return providers != null ? providers.get(position) : null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// The framework asks only for positions below getCount, so providers is non-null here.
		Provider provider = providers.get(position);

		ProviderViewHolder separatorViewHolder;

		// A new row is inflated only when there is none to recycle; its views are looked up once
		// and stored as the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.provider_item, null);
			separatorViewHolder = new ProviderViewHolder();

			separatorViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.station_list);
			separatorViewHolder.name = (TextView) convertView.findViewById(R.id.station_list_name);
			separatorViewHolder.linesPlace = (TextView) convertView.findViewById(R.id.station_list_lines_place);

			convertView.setTag(separatorViewHolder);
		} else {
			separatorViewHolder = (ProviderViewHolder) convertView.getTag();
		}

		// set background for views
		if (getCount() == 1) {
			// Background by position: a lone row gets the single shape, otherwise first, bottom or
			// middle, e.g. four rows give first, middle, middle, bottom.
			separatorViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_single);
		} else if (position == 0) {
			separatorViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_first);
		} else if (position == getCount() - 1) {
			separatorViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_bottom);
		} else {
			separatorViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_middle_list);
		}

		separatorViewHolder.name.setText(provider.getName());

		// The company goes into the second text view of the row.
		separatorViewHolder.linesPlace.setText(provider.getCompany());

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
