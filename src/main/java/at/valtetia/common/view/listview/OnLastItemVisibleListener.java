package at.valtetia.common.view.listview;

/**
 * Told when the last item of a list scrolls into view; by default nothing happens.
 */
public interface OnLastItemVisibleListener {

	/**
	 * Called each time scrolling stops with the list's last row in view.
	 */
	default void onLastItemVisible() {
	}
}
