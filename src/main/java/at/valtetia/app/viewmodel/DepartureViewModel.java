/*
 * Backs the departure board screen by exposing gueei binding Commands and Observables that the
 * layout binds to, and forwarding paging, line filter, alarm and favourite actions to a
 * DepartureController. That controller is created only in initView, so most methods that touch
 * mDepartureController expect initView to have run first. The constructor registers the view model
 * for station updates and for premium-feature updates, which recolour the alarm and filter
 * buttons. reloadFinished takes a fetched DepartureResponse, stores it in both the controller and
 * the Application, and redraws the board. updateFavBtn and showAlarmDialog later read that stored
 * response back from the Application.
 */
package at.valtetia.app.viewmodel;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import at.valtetia.app.Application;
import at.valtetia.app.AppUpdateListener;
import at.valtetia.app.StationListener;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.LineFilterAdapter;
import at.valtetia.app.controller.AlarmCancelListener;
import at.valtetia.app.controller.AlarmOkListener;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.FilterCancelListener;
import at.valtetia.app.controller.FilterOkListener;
import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.dialog.AlarmDialog;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.trip.DepartureController;
import at.valtetia.common.view.FontButton;
import at.valtetia.dialog.CustomDialog;
import at.nextstop.basel.R;

import gueei.binding.Command;
import gueei.binding.Observable;

import java.util.List;
import java.util.Vector;

public class DepartureViewModel extends BaseViewModel<MainActivity> implements StationListener {
  /**
   * Commands bound from the layout: btnNext and btnPrev page the board, while btnList and btnFav
   * are gated by hasAnyFeature and otherwise start the ad-free purchase.
   */
  public Command btnNext;
  public Command btnPrev;
  public Command btnList;
  public Command btnFav;
  /**
   * Assigned in initView, so getDepartureLayout returns null before that.
   */
  private View mBaseView;
  Application mApplication;

  // observers
  public Observable<String> textStation;
  public Observable<String> textDeparture;
  public Observable<String> textLines;
  /**
   * Starts as "0/0", and both paging buttons start disabled until setPrevNextButtonsEnabled is
   * called.
   */
  public Observable<String> textNextPrev;
  public Observable<Boolean> mBtnPrevEnabled;
  public Observable<Boolean> mBtnNextEnabled;
  public Observable<Boolean> mBtnFavEnabled;

  DepartureController mDepartureController;

  /**
   * Starts true to match the initial header text dm_head_start, and switchTimeView toggles it.
   */
  private boolean departureInMin = true;
  /**
   * Mirrors the favourite menu icon; switchFavourite flips it and then persists the new value.
   */
  private boolean favourite = false;

  /**
   * Looked up in initView; updatePremiumFunctions does nothing while either button is still null.
   */
  private FontButton mBtnAlarm;
  private FontButton mBtnFilter;


  public DepartureViewModel(MainActivity parentActivity) {
    super(parentActivity);
    mApplication = (Application)parentActivity.getApplication();
    initObserers();
    initButtons();
    // Registration happens before initView, so onStationUpdated can arrive while
    // getSelectedStation still returns null, and in that case its loop is skipped.
    mApplication.addStationListener(this);
    // Only onPremiumFeatureUpdate acts; it recolours the alarm and filter buttons through
    // updatePremiumFunctions.
    mApplication.addLocationListener(new AppUpdateListener() {



      @Override
      public void onAdUpdate() {

      }

      @Override
      public void onPremiumFeatureUpdate() {
        updatePremiumFunctions();
      }
    });
  }

  private void initButtons() {
    btnNext = new Command() {

      @Override
      public void Invoke(View view, Object... args) {
        // Offset moves by one page and the display is redrawn right away;
        // mDepartureController is only set in initView, so these commands must not fire
        // before the view exists.
        mDepartureController.pageBy(1);
        mDepartureController.refreshEntries();
      }
    };
    btnPrev = new Command() {

      @Override
      public void Invoke(View view, Object... args) {
        mDepartureController.pageBy(-1);
        mDepartureController.refreshEntries();
      }
    };
    btnList = new Command() {

      @Override
      public void Invoke(View view, Object... args) {
        // Despite its name, this command opens the alarm dialog when any feature is owned.
        if (mApplication.hasAnyFeature()) {
          showAlarmDialog();
        } else {
          mMainActivity.startPurchase(Application.adFreeFeatureId);
        }
      }
    };

    btnFav = new Command() {

      @Override
      public void Invoke(View view, Object... args) {
        // Builds the line filter dialog inline from the controller's fields, and nothing is shown
        // until the controller has a station.
        if (mApplication.hasAnyFeature()) {
          if (mDepartureController != null) {
            DepartureController controller = mDepartureController;
            if (controller.station != null) {
              // load the line filter of the station only once
              if (controller.lineFilter == null) {
                // The result is cached in the controller, so the filter is fetched on the first
                // tap only; if it comes back null, the next tap tries again.
                controller.lineFilter = controller.application.getOrCreateLineFilter(controller.station);
              }
              if (controller.lineFilter != null) {
                DialogManager dm = controller.activity.getDialogManager();
                LineFilter filter = controller.lineFilter;
                Station station = controller.station;
                CustomDialog dialog = new CustomDialog(dm.activity);
                dialog.setTitle(R.string.dm_filter);
                dialog.setIconResource(R.drawable.ic_filter);
                // Both the cancel and OK listeners receive the dialog manager, the filter and the
                // controller, so either one can act on the same filter and board.
                dialog.setOnCancelListener(new FilterCancelListener(dm, filter, controller));
                dialog.setFirstButton(dm.activity.getString(R.string.ok),
                                   new FilterOkListener(dm, filter, controller));
                dialog.setCancelable(true);
                // A transparent selector suppresses the list's pressed/selected row highlight.
                dialog.getListView().setSelector(dm.activity.getResources().getDrawable(android.R.color.transparent));
                dialog.setAdapter(new LineFilterAdapter(dm.activity, dialog.getListView(), filter, station));
                dialog.show();
              }
            }
          }
        } else {
          mMainActivity.startPurchase(Application.adFreeFeatureId);
        }
      }

    };
  }

  private void initObserers() {
    // These initial values are shown until the first departures are loaded.
    textStation = new Observable<String>(String.class, mMainActivity.getString(R.string.dm_station_hint));
    textLines = new Observable<String>(String.class, "");
    textNextPrev = new Observable<String>(String.class, "0/0");
    textDeparture = new Observable<String>(String.class, mMainActivity.getString(R.string.dm_head_start));
    mBtnPrevEnabled = new Observable<Boolean>(Boolean.class, false);
    mBtnNextEnabled = new Observable<Boolean>(Boolean.class, false);
    mBtnFavEnabled = new Observable<Boolean>(Boolean.class, false);
  }

  /**
   * Changes only the field and the menu icon; storing the favourite is left to switchFavourite
   * through setStationFavourite.
   */
  private void setFavourite(boolean favourite) {
    this.favourite = favourite;

    if (this.favourite) {
      mMainActivity.setFavouriteIcon(R.drawable.ic_menu_fav_full);
    } else {
      mMainActivity.setFavouriteIcon(R.drawable.ic_menu_fav);
    }
  }

  /**
   * The station is taken from the Application's last departure response rather than from the
   * controller. The analytics event is sent only when that station is known, and a toast replaces
   * the dialog when the station is missing or has no departures.
   */
  final void showAlarmDialog() {
    Station aStation = null;
    if (mApplication != null) {
      DepartureResponse lastResponse = mApplication.getDepartureResponse();
      if (lastResponse != null && lastResponse.station != null) {
        aStation = lastResponse.station;
      }
    }
    if (mApplication != null && mApplication.getAnalytics() != null
        && aStation != null) {
      mApplication.getAnalytics().trackEvent("ALARM", "OPEN",
                                             aStation.getName());

    }

    final Station aCurrentStation = aStation;
    DialogManager dm = mMainActivity.getDialogManager();
    if (aCurrentStation != null && aCurrentStation.hasDepartues()) {

      AlarmDialog e = new AlarmDialog(dm.activity, aCurrentStation);
      e.setSecondButton(dm.activity.getResources().getString(android.R.string.cancel), 
                        new AlarmCancelListener(dm, e));
      e.setFirstButton(dm.activity.getResources().getString(android.R.string.ok),
                    new AlarmOkListener(dm, e));

      e.show();
    } else {
      Toast.makeText(dm.activity,
                     dm.getString(R.string.toast_alarm_dialog_no_departures),
                     Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Called from newContent after reloading. The favourite button is enabled only when the last
   * response carries a station; otherwise the icon is reset to the empty star and the button is
   * disabled.
   */
  private void updateFavBtn() {
    final DepartureResponse lastResponse = mApplication.getDepartureResponse();
    if (lastResponse != null && lastResponse.station != null) {
      mBtnFavEnabled.set(true);
      setFavourite(lastResponse.station.isFavourite());
    } else {
      setFavourite(false);
      mBtnFavEnabled.set(false);
    }
  }

  final void updatePremiumFunctions() {
    // Guards against calls from the premium listener before initView has looked up the buttons.
    if (mApplication != null && mBtnFilter != null && mBtnAlarm != null) {
      // Colouring keys on hasAdFreeFeature (white when owned, otherwise R.color.color), while the
      // commands gate on hasAnyFeature.
      if (mApplication.hasAdFreeFeature()) {
        mBtnAlarm.setTextColor(mApplication.getResources().getColor(R.color.white));
        mBtnFilter.setTextColor(mApplication.getResources().getColor(R.color.white));
      } else {
        mBtnAlarm.setTextColor(mApplication.getResources().getColor(R.color.color));
        mBtnFilter.setTextColor(mApplication.getResources().getColor(R.color.color));
      }
    }
  }
  
  public View getDepartureLayout() {
    return mBaseView;
  }

  public Station getSelectedStation() {
    // Returns null until initView has created the controller.
    return mDepartureController != null ? mDepartureController.station : null;
  }


  public String getSelectedStationDepartues(Station station) {
    Station currentStation = station;
    // A station passed in takes precedence; with null, the controller's station is used, and the
    // method returns null if neither exists.
    if (currentStation == null) {
      currentStation = mDepartureController.station;
    }
    return (currentStation != null ? currentStation.getDeparturesAsShareString() : null);
  }

  public String getSelectedStationName() {
    return mDepartureController.station != null ? mDepartureController.station.getName() : null;
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // The buttons are looked up before updatePremiumFunctions so that it can colour them, and the
    // controller is built afterwards with this view model passed in.
    mBtnAlarm = ((FontButton)view.findViewById(R.id.btnAlarm));
    mBtnFilter = ((FontButton)view.findViewById(R.id.btnFilter));

    updatePremiumFunctions();
    mDepartureController = new DepartureController(mMainActivity, 
                                                           view, this);
    mBaseView = view.findViewById(R.id.dm_layout_base);
  }

  public boolean isDepatureInMin() {
    return departureInMin;
  }

  public void newContent() {
    // Reloads with true, unlike reloadFinished, which passes false, and then refreshes the
    // favourite button from the Application's stored response.
    mDepartureController.reloadDepartures(true);
    updateFavBtn();
  }

  @Override
  public void onStationUpdated(List<Station> allStations) {
    Station aCurrentStation = getSelectedStation();
    if (allStations != null && aCurrentStation != null) {
      for (int i = 0; i < allStations.size(); i++) {
        if (allStations.get(i) != null && allStations.get(i).equalsStation(aCurrentStation)) {
          setFavourite(aCurrentStation.isFavourite());
        }
      }
    }
  }

  @Override
  public void onStationsAdded(Vector<Station> allStations) {
    // not used.
  }

  /**
   * The board has started to fetch its departures again.
   */
  public void onRefreshStarted() {
    // Marks the board as refreshing; reloadFinished clears the flag on both success and failure.
    mDepartureController.setRefreshing(true);
  }

  /**
   * True while the departures tab is shown with this station.
   */
  public boolean isShowingStation(Station station) {
    // Compares by identity, so a distinct but equal Station object gives false.
    return station != null && station == getSelectedStation() && mMainActivity.isDeparturesShown();
  }

  public void refresh() {
    mDepartureController.refreshData();
  }

  public void reloadFinished(DepartureResponse response) {
    // Ignored before initView. On success, the response is stored in the controller and the
    // Application before reloadDepartures(false) redraws the board, and the update time is stamped
    // both before and after that redraw.
    if (mDepartureController != null) {
      DepartureController controller = mDepartureController;
      if (response != null) {
        controller.lastUpdateMillis = System.currentTimeMillis();
        controller.response = response;
        controller.application.setDepartureResponse(response);
        controller.reloadDepartures(false);
        controller.lastUpdateMillis = System.currentTimeMillis();
      } else {
        // failed reload: push the update time 30 seconds ahead
        controller.lastUpdateMillis = System.currentTimeMillis() + 30000L;
      }
      controller.setRefreshing(false);
    }
  }

  public void setPrevNextButtonsEnabled(boolean prev, boolean next) {
    // Writes straight to the bound observables that enable the paging buttons.
    mBtnPrevEnabled.set(prev);
    mBtnNextEnabled.set(next);
  }

  public void switchFavourite() {
    // The icon flips first, so the value passed to setStationFavourite is already the new one; the
    // activity's station list is then redrawn to show it.
    setFavourite(!favourite);
    mApplication.setStationFavourite(mDepartureController.station,
                                         favourite);

    if (mMainActivity != null && ((MainActivity)mMainActivity).stationAdapter != null) {
      ((MainActivity)mMainActivity).stationAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Both branches reset the offset to 0 and call pageBy(0) so paging restarts from the first
   * departure in the new time format.
   */
  public void switchTimeView() {
    departureInMin = !departureInMin;

    // Both branches set showMinutes and reset paging to the first page before refreshing; only the
    // header text differs, and the minutes branch sets it through switchToMin.
    if (departureInMin) {
      switchToMin();
      mDepartureController.showMinutes = true;
      mDepartureController.pageIndex =0;
      mDepartureController.pageBy(0);
      mDepartureController.refreshEntries();
    } else {
      textDeparture.set(mMainActivity.getString(R.string.dm_head_start_time));
      mDepartureController.showMinutes = false;
      mDepartureController.pageIndex =0;
      mDepartureController.pageBy(0);

      mDepartureController.refreshEntries();
    }
  }

  public void switchToMin() {
    // Setting the field here is redundant when called from switchTimeView. Called on its own, it
    // changes only the flag and the header, leaving the controller's showMinutes and its entries
    // untouched.
    departureInMin = true;
    textDeparture.set(mMainActivity.getString(R.string.dm_head_start));
  }

  /**
   * Called to tick the countdowns, and does nothing before initView.
   */
  public void updateTask() {
    if (mDepartureController != null) {
      mDepartureController.updateCountdowns();
    }
  }
}
