/*
 * Builds a message dialog whose content panel holds a list view inflated from the list layout in
 * the constructor. Callers then attach an adapter and an item click listener through it.
 */
package at.valtetia.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class CustomDialog extends MessageDialog {

	public CustomDialog(final Context context) {
		super(context);
		setIconResource(DrawableRes.ic_menu_like);
		// The list view lookup must follow inflateContent, because it searches the inflated view,
		// which is null when the base layout has no content panel.
		view = inflateContent(LayoutRes.dialog_list);
		listView = (ListView) view.findViewById(IdRes.dialog_list_listview);
	}

	private View view;
	private ListView listView;

	/**
	 * Returns the list view object
	 * 
	 * @return the list view
	 */
	public final ListView getListView() {
		return listView;
	}

	public final void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public final void setAdapter(final ListAdapter adapter) {
		listView.setAdapter(adapter);
	}
}
