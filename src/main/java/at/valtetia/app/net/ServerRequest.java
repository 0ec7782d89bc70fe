/*
 * Base class for the network back ends. Subclasses implement the request methods and report back
 * only by posting android Messages to the shared Handler, each kind under its own what code with
 * any payload in obj. The constructor copies the primary and backup server urls from the
 * application's Provider. The two switch methods toggle the active urls between those two servers.
 * cancelRequests clears that same handler's queue, so any message that was posted but not yet
 * handled is dropped.
 */
package at.valtetia.app.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import at.valtetia.app.Application;
import at.valtetia.app.database.beans.Info;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.DepartureResponse.REQUEST_TYPE;
import at.valtetia.app.internal.StationList;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.common.app.analytics.AnalyticsTracker;

import java.util.Vector;

public abstract class ServerRequest {

	public static final boolean debugMode = Application.debugLogging;
	public String serverUrl;
	protected String backupServerUrl;
	/**
	 * Both active urls start on serverUrl, activeBackupUrl included; only the switch methods move
	 * them to backupServerUrl and back.
	 */
	public String activeServerUrl;
	public String activeBackupUrl;
	protected Provider provider;
	public AnalyticsTracker logger;
	protected Handler handler;

	public ServerRequest(AnalyticsTracker tracker, Handler handler, Application context) {
		super();
		this.handler = handler;
		this.logger = tracker;
		this.provider = context.getProvider();
		// With no provider, all four urls stay null.
		if (provider != null) {
			this.serverUrl = provider.getServerurl();
			this.backupServerUrl = provider.getServerBackupUrl();
			this.activeServerUrl = serverUrl;
			this.activeBackupUrl = serverUrl;
		}
	}

	/**
	 * Drops the results of the requests still running: their messages are not delivered.
	 */
	public final void cancelRequests() {
		handler.removeCallbacksAndMessages(null);
	}

	public abstract boolean requestTrafficInfo();

	public abstract boolean requestDepartures(Station stationItem, boolean realTime, REQUEST_TYPE type);

	public abstract boolean requestNearbyStations(String serverId, String service, double lat, double lon);

	public abstract boolean requestConnection(TripRequest tripRequest, String request);

	public abstract boolean requestTripHistory(TripHistory set);

	public abstract boolean requestNews(String newsurl);

	/**
	 * Not final, so a subclass can intercept it; the message carries only the request type, so the
	 * receiver can tell which request a code 103 message belongs to.
	 */
	public void sendRequestType(REQUEST_TYPE reqtype) {
		// Each send method builds a fresh Message and posts it; the handler runs it on its own
		// looper thread, so worker threads never call the receiver directly.
		Message msg = new Message();
		msg.what = 103;
		msg.obj = reqtype;
		handler.sendMessage(msg);
	}

	public void sendDepartureResponse(DepartureResponse val) {
		Message msg = new Message();
		msg.what = 102;
		msg.obj = val;
		handler.sendMessage(msg);
	}

	public void sendDepartureResult(DepartureResponse val) {
		Message msg = new Message();
		msg.what = 104;
		msg.obj = val;
		handler.sendMessage(msg);
	}

	public final void sendStatusUpdate(StationList list) {
		Message msg = new Message();
		msg.what = 105;
		msg.obj = list;
		handler.sendMessage(msg);
	}

	public final void sendErrorStatus(StationList list) {
		Message msg = new Message();
		msg.what = 110;
		msg.obj = list;
		handler.sendMessage(msg);
	}

	/**
	 * The payload is a fixed string; the receiver can tell this message apart only by its what
	 * code.
	 */
	public void notifyStageOne() {
		Message msg = new Message();
		msg.what = 108;
		msg.obj = "stage 1";
		handler.sendMessage(msg);
	}

	public final void sendResultObject(TripRequest request) {
		Message msg = new Message();
		msg.what = 109;
		msg.obj = request;
		handler.sendMessage(msg);
	}

	public final void sendInfoList(Vector<Info> list) {
		Message msg = new Message();
		msg.what = 301;
		msg.obj = list;
		handler.sendMessage(msg);
	}

	/**
	 * Toggles the active server url between the original and the backup server.
	 * 
	 * @return true if the backup server was chosen
	 */
	public final boolean switchServerUrl() {
		boolean changed = false;
		// The comparison ignores case. Example with serverUrl A and backup B: the first call moves
		// to B and returns true, the next moves back to A and returns false. If the backup equals
		// serverUrl, nothing changes and the result is false.
		if (activeServerUrl.equalsIgnoreCase(serverUrl)) {
			if (!backupServerUrl.equalsIgnoreCase(serverUrl)) {
				activeServerUrl = backupServerUrl;
				changed = true;

				Log.e("DEBUG", "Choose second server: " + activeServerUrl);
				if (logger != null) {
					logger.trackSocial("SERVER_URL", "second", backupServerUrl);
				}

			}
		} else {
			// Switching back always returns false, so true means the backup is now active.
			activeServerUrl = serverUrl;
			if (logger != null) {
				logger.trackEvent("SERVER_URL", "switchback", serverUrl);
			}
			Log.e("DEBUG", "Choose original server: " + activeServerUrl);
		}
		return changed;
	}

	/**
	 * Toggles the active backup url between the original and the backup server.
	 * 
	 * @return true if the backup server was chosen
	 */
	public final boolean switchBackupUrl() {
		boolean changed = false;
		// Same toggle as switchServerUrl but on activeBackupUrl, so the two active urls can point
		// at different servers; only the move to the backup is tracked.
		if (activeBackupUrl.equalsIgnoreCase(serverUrl)) {
			if (!backupServerUrl.equalsIgnoreCase(serverUrl)) {
				activeBackupUrl = backupServerUrl;
				changed = true;
				Log.e("DEBUG", "Choose second server: " + activeBackupUrl);
				if (logger != null) {
					logger.trackSocial("SERVER_URL", "second", backupServerUrl);
				}
			}
		} else {
			activeBackupUrl = serverUrl;
			Log.e("DEBUG", "Choose original server: " + activeBackupUrl);
		}
		return changed;
	}

	/**
	 * Unlike the other senders, this one also writes an error log line.
	 */
	public final void notifyReceiveFailed() {
		Log.e("DEBUG", "STOP receive failed!");
		Message msg = new Message();
		msg.what = 106;
		msg.obj = "Receive Failed";
		handler.sendMessage(msg);
	}

	/**
	 * Carries no payload; what code 111 alone is the signal.
	 */
	public final void notifyDone() {
		Message msg = new Message();
		msg.what = 111;
		handler.sendMessage(msg);
	}

	/**
	 * Also payload-free; the traffic-info listeners post it on every failed path to end the info
	 * loading.
	 */
	public final void notifyInfoDone() {
		Message msg = new Message();
		msg.what = 302;
		handler.sendMessage(msg);
	}

}
