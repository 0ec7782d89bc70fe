/*
 * Backs a dialog-style list in which each row shows a label with an optional bitmap icon beside
 * it. The constructor decodes the icon resources up front and shares one Bitmap among positions
 * that repeat a resource ID, so getView only binds labels, icons and a rounded background chosen
 * by row position. When no icon IDs are given, icons stays null and every row hides its ImageView.
 */
package at.valtetia.app.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import at.nextstop.basel.R;

/**
 * This adapter shows a big icon and a label besides that.<br />
 * It loads the Icons given in the Constructor
 */
public final class IconListAdapter extends BaseAdapter implements ListAdapter {
	
	private Activity activity;
	private LayoutInflater inflater;
	private String[] labels;
	private int[] iconIds;
	
	
	
	/**
	 * Decoded bitmaps with one slot per entry in iconIds, or null when iconIds was null; indexed
	 * by list position, so iconIds needs at least as many entries as labels.
	 */
	private Bitmap[] icons;
	
	
	
	
	
	/**
	 * Creates a new adapter and loads the icons to images
	 * 
	 * @param activity parent activity
	 * @param labels labels for items
	 * @param iconIds resource IDs of icons
	 */
	public IconListAdapter(final Activity activity, final String[] labels, final int[] iconIds) {
		this.activity = activity;
		this.labels = labels;
		this.iconIds = iconIds;
		
		inflater = LayoutInflater.from(this.activity);
		
		if (this.iconIds != null) {
			icons = new Bitmap[this.iconIds.length];
			
			for (int i = 0; i < iconIds.length; i++) {
				// Reuses an already decoded bitmap for a repeated ID, e.g. IDs {a, b, b} decode a
				// and b once each and slot 2 points at the bitmap in slot 1.
				int earlierIconIndex = findEarlierIconIndex(this.iconIds[i], i);
				if (earlierIconIndex != -1) {
					icons[i] = icons[earlierIconIndex];
				} else {
					final Bitmap bm = BitmapFactory.decodeResource(this.activity.getResources(), this.iconIds[i]);
					icons[i] = bm;
				}
			}
		}
	}
	
	
	
	
	/**
	 * Scans backwards from startIndex - 1 down to index 1 and returns the nearest index whose ID
	 * equals actualIconID, or -1 when none matches or startIndex is 0.
	 */
	private int findEarlierIconIndex(final int actualIconID, final int startIndex) {
		if (startIndex == 0) return -1;
		
		int k = -1;
		
		for (int i = startIndex - 1; i > 0; i--) {
			Log.d("DEBUG", "m_imgIDs:" + iconIds.length + " ID:" + i);
			if (iconIds[i] == actualIconID) {
				k = i;
				break;
			}
			
		}
		return k;
	}





	@Override
	public int getCount() {
		return labels != null ? labels.length : 0;
	}

	@Override
	public Object getItem(final int position) {
		return labels[position];
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View res = convertView;
		ListDialogViewHolder lineViewHolder;
		
		if (convertView == null) {
			// layout for list entries
			res = inflater.inflate(R.layout.list_dialog, null);

			lineViewHolder = new ListDialogViewHolder();

			lineViewHolder.message = (TextView) res.findViewById(R.id.list_dialog_message);
			
			lineViewHolder.icon = (ImageView) res.findViewById(R.id.list_dialog_icon);
			
			lineViewHolder.layout = (LinearLayout) res.findViewById(R.id.list_dialog_layout);
			
			res.setTag(lineViewHolder);
		} else {
			lineViewHolder = (ListDialogViewHolder) res.getTag();
		}
		
		
		// set background for views
		if (this.getCount() == 1) {
			lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_single);
		} else {
			// Background by position so the rows join into one rounded block, e.g. with three
			// rows: 0 gets first, 1 middle, 2 bottom; a lone row gets the single shape.
			if (position == 0) {
				lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_first);
			} else if (position == this.getCount() - 1) {
				lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_bottom);
			} else {
				lineViewHolder.layout.setBackgroundResource(R.drawable.background_view_rounded_middle_list);
			}
		}
		
		
		
		
		lineViewHolder.message.setText(labels[position]);
		
		if (icons != null) {
			lineViewHolder.icon.setImageBitmap(icons[position]);
		} else {
			// icons is set only in the constructor, so hiding the icon here never needs undoing on
			// a recycled row.
			lineViewHolder.icon.setVisibility(android.view.View.GONE);
		}
		
		
		return res;
	}

}
