/*
 * Supplies the ListView, its status header and the pull-ready test that PullToRefreshBase drives,
 * and turns the base's state changes into header texts. The list's scroll listener is this class
 * itself. It records whether the end of the list is on screen, tells the last-item listener when
 * scrolling comes to rest there, and passes every scroll event on to the caller's own listener.
 */
package at.valtetia.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.common.StringIds;

/**
 * A list that refreshes when pulled down. Its header is the list's first row, so positions in
 * item listeners count it.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/**
	 * Assigned in createRefreshableView while the superclass constructor runs. Because this field
	 * has no initializer, the value set then is not reset afterwards.
	 */
	private TextView header;
	private AbsListView.OnScrollListener onScrollListener;
	private OnLastItemVisibleListener onLastItemVisibleListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		header.setPadding(padding, padding, padding, padding);
		header.setText(StringIds.refresh_list_view_header);
		// The header cannot be selected, but it is position 0, so item positions start at 1.
		list.addHeaderView(header, null, false);
		list.setOnScrollListener(this);
		return list;
	}

	@Override
	protected boolean isReadyForPull() {
		// Ready only when the header row is the first visible one and its top is not scrolled
		// above the list; a list with no child views counts as ready.
		return refreshableView.getFirstVisiblePosition() == 0
				&& (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
	}

	@Override
	protected void onStateChanged(State state) {
		if (state == State.RELEASE_TO_REFRESH) {
			header.setText(StringIds.refresh_list_view_header_release);
		} else if (state == State.REFRESHING) {
			header.setText(StringIds.refresh_list_loading);
		} else {
			header.setText(StringIds.refresh_list_view_header);
		}
	}

	public final void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public final void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		refreshableView.setOnItemLongClickListener(listener);
	}

	public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
		// Stored rather than set on the list, whose own scroll listener must stay this object for
		// end detection.
		onScrollListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		onLastItemVisibleListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
			onLastItemVisibleListener.onLastItemVisible();
		}
		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last or next-to-last row is on screen: 20 rows with 15 to 18 visible gives
		// 15 + 4 >= 19. The header is counted in totalItemCount.
		lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
