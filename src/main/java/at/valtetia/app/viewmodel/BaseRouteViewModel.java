/*
 * View model for a route screen that pulls the current trip request and departure from the transit
 * controller during view setup, and tracks whether the trip's history entry is a favourite. The
 * flag lives on the TripHistory entry, and the menu icon mirrors it through setFavouriteUI. The
 * icon is refreshed when content loads, on resume and when the menu item is attached. Toggling
 * flips the flag and then persists the entry through the application. If the controller holds no
 * trip request, the activity is finished instead.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import at.valtetia.app.activities.AActivity;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.TripRequest;
import at.nextstop.basel.R;

public abstract class BaseRouteViewModel<T extends AActivity> extends AdvertViewModel<T> {

    private MenuItem mMenuFavourite;

    protected TripHistory mTripHistoryRoute;
    protected TripRequest mTripResponse;
    protected Journey mTrip;
    /**
     * Field initializers run after the superclass constructor, so mApplication is already assigned
     * by BaseViewModel here.
     */
    protected TransitController mController = mApplication.getTransitController();

    public BaseRouteViewModel(T activity) {
        super(activity);
    }

    /**
     * Callers check mTripHistoryRoute for null first, since this dereferences it directly.
     */
    private boolean isFavourite() {
        return mTripHistoryRoute.isFavorite();
    }

    private void setFavourite(boolean favourite) {
        if (this.mTripHistoryRoute != null)
            this.mTripHistoryRoute.setFavorite(favourite);
        else
            favourite = false;

        setFavouriteUI(favourite);
    }

    private void toggleFavourite() {

        if (this.mTripHistoryRoute != null && mApplication != null) {
            setFavourite(!isFavourite());
            // removeTripHistory updates the stored entry; when that fails, the entry is saved.
            if (!mApplication.removeTripHistory(mTripHistoryRoute))
                mApplication.saveTripHistory(mTripHistoryRoute);

        }
    }

    private void updateButtonState() {

        if (this.mTripHistoryRoute != null)
            setFavourite(this.mTripHistoryRoute.isFavorite());
        else
            setFavourite(false);

    }

    public TransitController getController() {
        return mController;
    }

    public Journey getTrip() {
        return mTrip;
    }

    public TripHistory getTripHistoryRoute() {
        return mTripHistoryRoute;
    }

    public TripRequest getTripResponse() {
        return mTripResponse;
    }

    public void initTripContent() {
        // With no trip request, the activity is finished and the other fields keep their previous
        // values.
        mTripResponse = mController.getTripCallback();
        if (mTripResponse == null) {
            Log.e("DEBUG", "Force finish in BaseRouteViewModel");
            mMainActivity.finish();
            return;
        }
        mTripHistoryRoute = mTripResponse.tripHistory;
        mTrip = mController.getDepartureCallback();
        // Syncs the icon with the loaded entry, or shows it empty when the request has no history.
        updateButtonState();
    }

    @Override
    protected void initView(View view, Bundle instanceState) {
        super.initView(view, instanceState);
        // Runs after the superclass's ad setup, which needs the view already stored.
        initTripContent();
    }

    public void onMenuFavouriteClicked() {
        toggleFavourite();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateButtonState();
    }

    public void setFavouriteUI(boolean favourite) {
        int resourceId = favourite ? R.drawable.ic_menu_fav_full : R.drawable.ic_menu_fav;

        // The menu item may arrive after the content loads; setMenuFavourite then re-applies the
        // state.
        if (mMenuFavourite != null)
            mMenuFavourite.setIcon(resourceId);
    }

    public void setMenuFavourite(MenuItem menuFavourite) {
        this.mMenuFavourite = menuFavourite;
        updateButtonState();
    }

    public void setTrip(Journey trip) {
        this.mTrip = trip;
    }

    public void setTripHistoryRoute(TripHistory tripHistoryRoute) {
        // This does not refresh the icon; the next onResume or setMenuFavourite does.
        this.mTripHistoryRoute = tripHistoryRoute;
    }

    public void setTripResponse(TripRequest tripResponse) {
        this.mTripResponse = tripResponse;
    }

}
