/*
 * Base list adapter that keeps two lists: the full items it was given, and visibleItems, which
 * subclasses supply through loadItems. Each notifyDataSetChanged reloads visibleItems, sorts them
 * with a natural-order comparator, refreshes the list and then runs an optional change callback,
 * so filters publish their results by calling it. It also attaches scroll and long-click listeners
 * to whichever list view it was built with. It tracks the single row flipper whose sub-actions are
 * open, so opening another row first closes that one.
 */
package at.valtetia.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;

import at.valtetia.app.view.ListViewFlipper;
import at.valtetia.common.view.listview.PullToRefreshListView;

import java.util.Collections;
import java.util.List;

@SuppressLint("DefaultLocale")
public abstract class SortableListAdapter<T extends Comparable<? super T>> extends BaseAdapter implements Filterable, ListAdapter {

	protected Context context;

	protected LayoutInflater inflater;

	protected List<T> items;

	/**
	 * Null until the first notifyDataSetChanged; until then getCount reports 0 and getItemAt
	 * returns null.
	 */
	protected List<T> visibleItems;

	protected ListView listView;

	private Vibrator vibrator;

	/**
	 * The row currently showing its sub-actions, or null.
	 */
	private ListViewFlipper flipper;

	private Runnable dataChangedListener;

	private PullToRefreshListView pullListView;

	/**
	 * Cap on the row count getCount reports, where -1 means no limit; e.g. with maxCount 10 and 25
	 * visible items, getCount returns 10.
	 */
	int maxCount = -1;

	public SortableListAdapter(List<T> items, ListView listView, Context context) {
		this.items = items;
		this.visibleItems = null;
		this.listView = listView;
		this.context = context;
		vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		inflater = LayoutInflater.from(context);

		initListeners();
	}

	/**
	 * Same setup for a pull-to-refresh list; listView stays null here, so only this view gets
	 * listeners.
	 */
	public SortableListAdapter(List<T> items, PullToRefreshListView listView, Context context) {
		this.items = items;
		this.visibleItems = null;
		this.pullListView = listView;
		this.context = context;
		vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);
		inflater = LayoutInflater.from(context);

		initListeners();
	}

	/**
	 * Only the non-null list view is wired: a plain ListView gets load-more scrolling, and the
	 * pull-to-refresh view gets page scrolling.
	 */
	private void initListeners() {

		if (listView != null) {
			listView.setOnScrollListener(new LoadMoreScrollListener(this));
			listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		}

		if (pullListView != null) {
			pullListView.setOnScrollListener(new PageScrollListener(this));
			pullListView.setOnItemLongClickListener(new ItemLongClickHandler(this));
		}
	}

	public final T getItemAt(int index) {
		if (visibleItems != null && index >= 0 && index < visibleItems.size()) {
			return visibleItems.get(index);
		}

		return null;
	}

	protected abstract List<T> loadItems();

	public final void setDataChangedListener(Runnable dataChangedListener) {
		this.dataChangedListener = dataChangedListener;
	}

	public void filterBy(String constraint) {
		getFilter().filter(constraint);
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Closes any open row first, then toggles the given row only if it is a ListViewFlipper, with
	 * a 50 ms vibration and a click sound. It returns true only when the toggle succeeds, and only
	 * then is the row remembered as open.
	 */
	public final boolean showSubActions(View view) {
		hideSubActions();

		if (view != null && view instanceof ListViewFlipper) {
			if (vibrator != null) {
				vibrator.vibrate(50);
			}
			view.setSoundEffectsEnabled(true);
			view.playSoundEffect(android.view.SoundEffectConstants.CLICK);
			ListViewFlipper flipper = (ListViewFlipper) view;
			try {
				flipper.toggleSubActions();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			this.flipper = flipper;
			return true;
		}

		return false;
	}

	/**
	 * The item is removed from visibleItems only; the refresh then replaces visibleItems with
	 * whatever loadItems returns.
	 */
	public final boolean removeItem(T item) {
		if (visibleItems.remove(item)) {
			notifyDataSetChanged();
			return true;
		}
		return false;
	}

	public final void hideSubActions() {
		// The flipper is forgotten only after a successful toggle; on failure it stays recorded.
		if (flipper != null && flipper.isSubActions()) {
			try {
				flipper.toggleSubActions();
				flipper = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void sortItems() {
		try {
			// Sort errors are logged and swallowed, so a refresh still reaches the list and the
			// callback.
			Collections.sort(visibleItems, new NaturalOrderComparator(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {

		if (visibleItems == null) {
			return 0;
		}

		if (maxCount == -1) {// no limit
			return visibleItems.size();
		} else {
			return (visibleItems.size() > maxCount) ? maxCount : visibleItems.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// This order matters: reload, then sort, then notify the view, then run the callback, so
		// the callback sees the sorted data.
		visibleItems = loadItems();
		sortItems();
		super.notifyDataSetChanged();
		if (dataChangedListener != null) {
			dataChangedListener.run();
		}
	}
}
