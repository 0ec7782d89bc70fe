package at.valtetia.common.view.listview;

import android.view.View;

/**
 * Told when the user has pulled a list far enough and let go.
 */
public interface OnRefreshListener<V extends View> {

	/**
	 * Called once the state turns REFRESHING; call onRefreshComplete to end it.
	 */
	void onRefresh(PullToRefreshBase<V> refreshView);
}
