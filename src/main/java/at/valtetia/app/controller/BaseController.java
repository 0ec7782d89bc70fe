package at.valtetia.app.controller;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.inputmethod.InputMethodManager;

import at.valtetia.app.Application;
import at.valtetia.app.net.ServerRequest;
import at.valtetia.common.app.analytics.AnalyticsTracker;

/**
 * Base of the screen controllers: a Handler on the main thread that receives the server
 * requests' result messages in handleMessage, with the system services the controllers use.
 * The provider's request client is created when an activity is attached.
 */
public abstract class BaseController<T extends Activity> extends Handler {

	protected Application application;
	protected AnalyticsTracker analytics;
	protected DialogManager dialogManager;
	protected LocationManager locationManager;
	protected InputMethodManager inputMethodManager;
	protected Vibrator vibrator;
	protected ServerRequest requests;
	private T attachedActivity;

	public BaseController(Context context) {
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread builds
		// the controller.
		super(Looper.getMainLooper());
		// The application context must be this app's Application class, or the cast fails.
		this.application = (Application) context.getApplicationContext();
		this.analytics = application.getAnalytics();
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void attachActivity(T activity) {
		this.attachedActivity = activity;
		// Each attach creates a new request client for the current provider.
		this.requests = application.createProviderRequest(this);
	}

	/**
	 * True once an activity is attached and the provider has a request client.
	 */
	public final boolean isAttached() {
		// False before attachActivity, or when the provider gives no request client.
		return attachedActivity != null && requests != null;
	}
}
