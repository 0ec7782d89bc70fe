/*
 * Binds a list of Info records to traffic information rows showing a type icon, title, subtitle,
 * HTML message and an optional block with start and end date and time. Rows are recycled through
 * an InfoViewHolder stored as the view tag, so each bind sets or hides every field explicitly;
 * otherwise a recycled row would keep the previous record's values. The three formatters are
 * created once per adapter with the device default locale.
 */
package at.valtetia.app.adapters;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import at.valtetia.app.database.beans.Info;
import at.nextstop.basel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class InfoAdapter extends BaseAdapter implements ListAdapter {
	protected List<Info> infos;
	protected Activity activity;
	protected LayoutInflater inflater;

	/**
	 * Short date pattern: two-digit day, month and year separated by dots.
	 */
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat timeFormat;
	/**
	 * Long pattern with abbreviated weekday, day, abbreviated month name, four-digit year and
	 * 24-hour time; used only as the subtitle fallback.
	 */
	private SimpleDateFormat dateTimeFormat;
	
	public InfoAdapter(final List<Info> infos, final Activity activity) {
		this.infos = infos;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		
		this.dateFormat = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
		this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
		this.dateTimeFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm", Locale.getDefault());
	}
 
	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
	}

	@Override
	public Object getItem(final int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// The framework asks only for positions below getCount, so infos is non-null here.
		Info info = infos.get(position);
		InfoViewHolder infoViewHolder;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ui_traffic_info_item, null);
			
			infoViewHolder = new InfoViewHolder();
			 
			// Kept as a plain View because it only toggles the visibility of the whole date block.
			infoViewHolder.time = convertView.findViewById(R.id.info_time);
			infoViewHolder.icon = (ImageView) convertView.findViewById(R.id.info_icon);
			infoViewHolder.title = (TextView) convertView.findViewById(R.id.info_title);
			infoViewHolder.subtitle = (TextView) convertView.findViewById(R.id.info_subtitle);
			infoViewHolder.message = (TextView) convertView.findViewById(R.id.info_message);

			infoViewHolder.dateStart = (TextView) convertView.findViewById(R.id.info_date_start);
			infoViewHolder.dateEnd = (TextView) convertView.findViewById(R.id.info_date_end);
			infoViewHolder.timeStart = (TextView) convertView.findViewById(R.id.info_time_start);
			infoViewHolder.timeEnd = (TextView) convertView.findViewById(R.id.info_time_end);
			
			convertView.setTag(infoViewHolder);
		} else {
			infoViewHolder = (InfoViewHolder) convertView.getTag();
		}

		infoViewHolder.icon.setImageResource(info.getInternalTypeImageResource());
		infoViewHolder.title.setText(info.getTitle());
		
		// A null or empty subtitle is replaced by the record's creation time in the long format,
		// so the second line shows when the notice was created.
		if (info.getSubtitle() != null && info.getSubtitle().length() > 0) {
			infoViewHolder.subtitle.setText(info.getSubtitle());
			infoViewHolder.subtitle.setVisibility(android.view.View.VISIBLE);
		} else {
			infoViewHolder.subtitle.setText(dateTimeFormat.format(info.getCreationtime()));
		}
		
		// Messages are rendered as HTML. When the message is null, a recycled row's old text is
		// cleared.
		if (info.getMessage() != null) {
			Spanned html = null;
			// Falls back to the raw message text if HTML parsing yields null.
			if ((html = Html.fromHtml(info.getMessage())) != null) {
				infoViewHolder.message.setText(html, TextView.BufferType.SPANNABLE);
			} else {
				infoViewHolder.message.setText(info.getMessage());
			}
		} else {
			infoViewHolder.message.setText("");
		}
		
		// hasTime switches the whole date block; inside it, start and end are shown or hidden
		// independently, so a notice with only a start shows just that half.
		if (info.hasTime()) {
			infoViewHolder.time.setVisibility(android.view.View.VISIBLE);
			
			Date start = info.getStart();
			if (start != null) {
				infoViewHolder.dateStart.setText(dateFormat.format(start));
				// Both texts come from the same Date: one start instant gives the dd.MM.yy text in
				// dateStart and the HH:mm text in timeStart.
				infoViewHolder.timeStart.setText(timeFormat.format(start));
				infoViewHolder.dateStart.setVisibility(android.view.View.VISIBLE);
				infoViewHolder.timeStart.setVisibility(android.view.View.VISIBLE);
			} else {
				infoViewHolder.timeStart.setVisibility(android.view.View.GONE);
				infoViewHolder.dateStart.setVisibility(android.view.View.GONE);
			}
			
			Date end = info.getEnd();
			if (end != null) {
				infoViewHolder.dateEnd.setText(dateFormat.format(end));
				infoViewHolder.timeEnd.setText(timeFormat.format(end));
				infoViewHolder.dateEnd.setVisibility(android.view.View.VISIBLE);
				infoViewHolder.timeEnd.setVisibility(android.view.View.VISIBLE);
			} else {
				infoViewHolder.dateEnd.setVisibility(android.view.View.GONE);
				infoViewHolder.timeEnd.setVisibility(android.view.View.GONE);
			}
		} else {
			infoViewHolder.time.setVisibility(android.view.View.GONE);
		}
		
		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
