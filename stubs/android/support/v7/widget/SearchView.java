/*
 * Stand-in for appcompat v7's SearchView: the platform SearchView, with the v7 listener types.
 */
package android.support.v7.widget;

import android.content.Context;

public class SearchView extends android.widget.SearchView {

    public interface OnQueryTextListener extends android.widget.SearchView.OnQueryTextListener {
    }

    public interface OnCloseListener extends android.widget.SearchView.OnCloseListener {
    }

    public SearchView(Context context) {
        super(context);
    }
}
