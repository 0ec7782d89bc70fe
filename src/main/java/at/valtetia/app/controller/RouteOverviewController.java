package at.valtetia.app.controller;

import android.os.Message;

import at.valtetia.app.activities.RouteOverviewActivity;
import at.valtetia.app.internal.TripRequest;

/**
 * Pages the route overview: asks the provider for earlier or later journeys of the shown search
 * and brings the answer back into the overview.
 */
public class RouteOverviewController extends BaseController<RouteOverviewActivity> {

	/**
	 * Set in attachActivity and used by handleMessage to reach the overview's view model.
	 */
	private RouteOverviewActivity activity;

	public RouteOverviewController(RouteOverviewActivity activity) {
		super(activity);
	}

	@Override
	public void attachActivity(RouteOverviewActivity activity) {
		super.attachActivity(activity);
		this.activity = activity;
	}

	/**
	 * Asks for the journeys before ("tripPrev") or after ("tripNext") the shown ones.
	 */
	public final void requestTrips(TripRequest request, String requestType, DialogManager dialogManager) {
		// Kept so that handleMessage answers on the manager of the latest request.
		this.dialogManager = dialogManager;
		// A detached controller or a refused request shows the connection error instead of a
		// progress.
		if (isAttached() && requests.requestConnection(request, requestType)) {
			dialogManager.showProgressDialog();
		} else {
			dialogManager.showConnectionErrorDialog();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// On success the progress closes before the overview is rebuilt. The other message shows
		// the trip error, which closes the progress itself.
		if (msg.what == 109) {
			dialogManager.dismissProgressDialog();
			application.getTransitController().setTripCallback((TripRequest) msg.obj);
			activity.getViewModel().initContent();
		} else if (msg.what == 108) {
			dialogManager.showTripErrorDialog();
		}
	}
}
