/*
 * Root screen: a pager over the activity's MainPagerAdapter, whose view is kept and reused when
 * the view is recreated. The first successful onCreateView also runs one-time startup work:
 * rating, like and purchase prompts that depend on the app start count, a delayed stations
 * refresh, a jump to page 1, and handling of a station id or map link from the launch intent. It
 * then shows an info dialog taken from the intent and a delayed version check. While the fragment
 * is resumed, a Timer runs two repeating tasks, and onPause cancels them.
 */
package at.valtetia.app.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.MainPagerAdapter;
import at.valtetia.app.controller.BuyDialogCancelListener;
import at.valtetia.app.controller.BuyDialogOkListener;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.LikeDialogNoListener;
import at.valtetia.app.controller.LikeDialogYesListener;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.settings.AdPreferences;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.view.pager.ValteTiaViewPager;
import at.valtetia.app.view.pager.OnPageChangeListener;
import at.valtetia.app.viewmodel.BaseViewModel;
import at.valtetia.common.app.AppSettings;
import at.valtetia.dialog.MessageDialog;
import at.nextstop.basel.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Main Fragment containing the main ViewPager<br>
 *
 */
public class MainFragment extends AFragment implements OnPageChangeListener {

	/**
	 * These package-private fields hide the inherited protected activity, appServices and
	 * application fields; the base onCreate sets those, and this onCreate sets these.
	 */
	MainActivity activity;

	TransitController appServices;

	/**
	 * The activity's Handler, used for the delayed runnables that onCreateView posts.
	 */
	Handler handler;

	ValteTiaViewPager pager;

	private MainPagerAdapter adapter;

	DialogManager controller;

	private View view;

	/**
	 * Created in onResume and cancelled and cleared in onPause, so a Timer exists only while the
	 * fragment is resumed.
	 */
	private Timer timer;

	/**
	 * Set before the startup work so that work runs at most once for this instance.
	 */
	private boolean initialized;

	private TimerTask refreshTask;

	private TimerTask stationUpdateTask;

	/**
	 * Starts at 0; the same station id arriving again does not trigger another station request.
	 */
	private long lastStationId;

    Application application;

	@Override
	public final BaseViewModel getViewModel() {
		return null;
	}

	@Override
	protected final int getLayoutId() {
		return 0;
	}

	@Override
	public final int getIconRes() {
		return R.drawable.ic_title_logoo;
	}

	@Override
	public final int getTitleRes() {
		return 0;
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = (MainActivity) getActivity();
        application = ((Application) activity.getApplication());
        appServices = activity.getTransitController();
        // check if appServices is initialized
        if (appServices == null) {
        	// Without a transit controller, controller, adapter and handler stay null, and
        	// onCreateView finishes the activity again at its controller check.
        	activity.finish();
        } else {
        	controller = activity.getDialogManager();
        	adapter = activity.getMainPagerAdapter();
        	handler = activity.getHandler();
        }
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.activity_main, container, false);
			if (view != null) {
				if (controller == null) {
					activity.finish();
					return view;
				}
				pager = ((ValteTiaViewPager) view.findViewById(R.id.pager));
				// If the layout has no pager, the loading dialog is still dismissed, but this
				// early return skips all startup work because initialized stays false.
				if (pager == null) {
					controller.dismissLoadingDialog();
					return view;
				}
				pager.setOnPageChangeListener(this);
				// Keeps up to four pages on each side of the current one alive.
				pager.setOffscreenPageLimit(4);
				pager.setPageMargin(0);
				pager.setAdapter(adapter);
				pager.setVisibility(View.VISIBLE);
				controller.dismissLoadingDialog();
			}
			if (!initialized) {
				initialized = true;
				if (!AppPreferences.appRatedSetting.get()) {
					Application.showRateDialog(activity, false);
				}
				// every 8th start: ask for a like
				if (AppSettings.getAppStarts() % 8 == 0 && !AppPreferences.fbLikeHandled.get()) {
					// Worked case: at 24 starts, 24 % 8 is 0, so this dialog appears unless the
					// like was already handled.
					MessageDialog likeDialog = new MessageDialog(controller.activity);
					likeDialog.setCancelable(true);
					likeDialog.setIconResource(R.drawable.ic_menu_like);
					likeDialog.setTitle(controller.getString(R.string.dialog_rate_title));
					likeDialog.setMessage(controller.getString(R.string.dialog_fb_like_message));
					likeDialog.setSecondButton(controller.getString(android.R.string.no), new LikeDialogNoListener(controller, likeDialog));
					likeDialog.setFirstButton(controller.getString(android.R.string.yes), new LikeDialogYesListener(controller, likeDialog));
					likeDialog.show();
				}
				// every 17th start: offer the pro version
				if (AppSettings.getAppStarts() % 17 == 0 && !AppPreferences.buyHandled.get()
						&& !Application.proEnabled) {
					// At 34 starts, 34 % 17 is 0; at 136 starts both this and the like dialog
					// appear, because 136 is divisible by both 8 and 17.
					MessageDialog buyDialog = new MessageDialog(controller.activity);
					buyDialog.setTitle(controller.activity.getString(R.string.dialog_buy_title));
					buyDialog.setMessage(controller.activity.getString(R.string.dialog_buy_message));
					buyDialog.setIconResource(R.drawable.ic_menu_google_play_store);
					buyDialog.setSecondButton(controller.getString(R.string.cancle), new BuyDialogCancelListener(controller, buyDialog));
					buyDialog.setFirstButton(controller.getString(R.string.ok), new BuyDialogOkListener(controller, buyDialog));
					buyDialog.show();
				}
				// Posted to run 12000 ms, which is 12 seconds, after the first view creation.
				handler.postDelayed(new StationsRefreshRunnable(this), 12000);
				// Selects index 1, the second page; nothing happens if the adapter has fewer than
				// two pages.
				selectPageOnUiThread(1);
				try {
	                // The extra holds a station id as text; Long.parseLong throws
	                // NumberFormatException on anything else, and the catch below only prints it.
	                String departureFromNotification = activity.getIntent().getStringExtra("BUNDLE_STATION_DEPARTURES");
	                if (departureFromNotification != null) {
	                    long stationId = Long.parseLong(departureFromNotification);
	                    Station station = application.getStationById(stationId);
	                    if (station != null) {
	                        if (lastStationId != stationId) {
	                            lastStationId = stationId;
	                            appServices.handleStationRequest(station, true, DepartureResponse.REQUEST_TYPE.NORMAL);
	                        }
	                    }

	                }
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				try {
	                Intent i = activity.getIntent();
	                // check if path is accepted
	                if (i != null) {
	                    String scheme = i.getScheme();
	                    if (Application.debugLogging) {
	                        Log.e("DEBUG", "scheme:" + scheme);
	                    }
	                    if (scheme != null) {
	                        Uri data = i.getData();
	                        if (data != null) {
	                            Log.e("DEBUG", "data:" + data.toString());
	                        }
	                        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
	                            if (data != null) {
	                                String query = data.getQuery();
	                                if (query != null) {
	                                    Log.e("DEBUG", "query:" + data.getQuery());
	                                    String[] queryFiltered = query.split("&");
	                                    if (queryFiltered != null && queryFiltered.length > 0) {
	                                        String singleString = queryFiltered[0];
	                                        if (singleString != null) {
	                                            queryFiltered = singleString.split("@");
	                                            if (queryFiltered != null && queryFiltered.length > 0) {
	                                                singleString = queryFiltered[0];
	                                                singleString = singleString.replace("+", " ").replace("daddr=", "");
	                                                navigateToQuery(singleString);
	                                            }
	                                        }
	                                    }
	                                }
	                            }
	                        }
	                        else if (scheme.equalsIgnoreCase("geo")) {
	                            if (data != null) {
	                                String query = data.getQuery();
	                                // When getQuery returns "q=Main Street", the search text is
	                                // "Main Street"; every "q=" in the query is removed, not just
	                                // the leading one.
	                                if (query != null && query.contains("q=")) {
	                                    query = query.replace("q=", "");
	                                    navigateToQuery(query);
	                                }
	                            }
	                        }
	                    }
	                }
	            } catch (Exception ex) {
	                ex.printStackTrace();
	            }
				
				showInfoDialog(activity.getIntent());
				
				try {
	                int versionCode = application.getVersionCode();
	                int playStoreVersion = AdPreferences.adVersionCode.get();
	                Log.v("VERSION", "Version: " + versionCode + " Play Store Version: " + playStoreVersion);
	                // For example, installed version 40 against a stored store version 42 posts
	                // the check after 10 seconds; an equal or higher installed version posts
	                // nothing.
	                if (versionCode < playStoreVersion) {
	                    handler.postDelayed(new VersionCheckRunnable(this), 10000);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} else {
			// As in the first branch, the kept view must leave its old container before it is
			// returned; a missing parent makes this throw, and the exception is ignored.
			try {
				ViewGroup parent = (ViewGroup) view.getParent();
				parent.removeView(view);
			} catch (Exception ignored) {
			}
		}
		return view;
	}

    /**
     * Null or empty queries are ignored; otherwise the activity prepares its search first, and
     * GeoIntentRunnable gets the query 1500 ms later.
     */
    private void navigateToQuery(String query) {
        if (query != null) {
            if (query.length() > 0) {
                activity.prepareSearch();
                activity.getHandler().postDelayed(new GeoIntentRunnable(this, query), 1500);
            }
        }
    }

    @Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Detaches the kept view when the fragment's view is destroyed, so the next onCreateView can
	 * return it; if the view or its parent is null, the exception is only printed.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
        activity.onPageSelected(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled Timer can't be scheduled again, which is why onResume always builds a new
		// one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		timer = new Timer();
		refreshTask = new DepartureRefreshTask(this);
		stationUpdateTask = new UpdateTaskTimerTask(this);
		// The departure refresh runs at once and then every 60000 ms, and the station update runs
		// at once and then every 5000 ms, both on the Timer's background thread.
		timer.schedule(refreshTask, 0, 60000);
		timer.schedule(stationUpdateTask, 0, 5000);
		if (activity != null) {
			activity.onMainFragmentResumed();
		}
	}

    /**
     * Change the selected page<br>
     * <br>
     * Sets the selected page on ui thread to make sure the function is run
     * exactly after the creation of the ui
     *
     * @param position page to select
     */
    public final void selectPageOnUiThread(final int position) {
        // Positions at or past the adapter's count are ignored; adapter is non-null only if
        // onCreate found a transit controller.
        if (position < adapter.getCount()) {
            FragmentActivity act = getActivity();
            if (act != null) {
                act.runOnUiThread(new SetPageRunnable(this, position));
            }
        }
    }

    /**
     * Set the view pagers selected page<br>
     *
     * @param ind page to select
     */
    public final void setCurrentPage(int ind) {
        if (pager != null) {
            // Checked against the pager's own adapter; negative indexes are not filtered here.
            if (ind < pager.getAdapter().getCount()) {
                pager.setCurrentItem(ind, true);
            }
        }
    }

    /**
     * Return the current page
     *
     * @return the current page, 0 without a pager
     */
    public final int getCurrentPage() {
        if (pager != null) {
            return pager.getCurrentItem();
        }
        return 0;
    }

    /**
     * Shows the new number of traffic infos in the drawer.
     */
    public final void refreshInformation() {
        activity.getNavigationDrawer().refresh();
    }

    /**
     * Show informational dialog directly<br>
     * <br>
     * In case that the intent's bundle extra contains the flag
     * <code>INFO</code>, an informational dialog is shown.
     *
     * @param intent intent to check
     */
    public final void showInfoDialog(Intent intent) {
        try {
            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("INTENT_EXTRA_BUNDLE");
                // If the intent has no INTENT_EXTRA_BUNDLE, the bundle is null, and the exception
                // from this call is swallowed by the empty catch, so no dialog appears.
                if (bundle.getBoolean("INFO", false)) {
                    int infoId = bundle.getInt("BUNDLE_INFO_ID", -1);
                    // An info id of -1 (absent) always shows the dialog; any other id shows it
                    // only when the activity allows info dialogs.
                    if (infoId == -1 || activity.isInfoDialogAllowed()) {
                        String title = bundle.getString("TITLE");
                        String text = bundle.getString("MESSAGE");
						if (text != null) {
							// Converts HTML markup in the message to plain text before it is
							// shown.
							text = Html.fromHtml(text).toString();
						}
                        MessageDialog infoDialog = new MessageDialog(controller.activity);
                        infoDialog.setIconResource(R.drawable.ic_dialog_info);
                        infoDialog.setTitle(title);
                        infoDialog.setMessage(text);
                        infoDialog.addOkButton();
                        infoDialog.show();
                        NotificationManager mNotifyMgr = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        // cancelAll removes every notification this app has posted, not only the
                        // one that carried this info.
                        mNotifyMgr.cancelAll();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

}
