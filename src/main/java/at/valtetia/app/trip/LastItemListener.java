/*
 * Registers as the last-item listener without defining any method body of its own. It only keeps a
 * reference to the list controller.
 */
package at.valtetia.app.trip;

import at.valtetia.common.view.listview.OnLastItemVisibleListener;

/**
 * Last-item-visible listener that does nothing.
 *
 */
final class LastItemListener implements OnLastItemVisibleListener {

    final StationListController owner;

    LastItemListener(StationListController source) {
        owner = source;
    }
}
