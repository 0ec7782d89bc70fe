/*
 * Drives the trip search screen: it wires the start and destination fields, option radios and date
 * and time rows to listener classes, and builds the request in trip. An endpoint is resolved by
 * picking a station (type 1) or by geocoding free text into an address (type 3); at -1 it is
 * unresolved, and submitSearch looks it up by exact station name. submitSearch then copies the
 * radio options and calendar time into trip and hands it to the transit controller, while an
 * unknown name starts a background address lookup and ends the pass. The calendar is shared with
 * the date and time picker listeners.
 */
package at.valtetia.app.trip;

import android.annotation.SuppressLint;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.StationAutoCompleteAdapter;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.database.beans.TripHistory;
import at.valtetia.app.internal.GeoCoordinate;
import at.valtetia.app.internal.TripRequest;
import at.valtetia.app.view.ClearableAutoCompleteTextView;
import at.nextstop.basel.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public final class TripSearchForm
{
	public MainActivity activity;
	/**
	 * Trip being edited; listeners in this package read and change it directly, and resetForm and
	 * showTrip replace the whole object.
	 */
	public TripHistory trip;
	private View rootView;
	public Application app;
	public TransitController config;
	/**
	 * May be null, in which case no autocomplete adapters are attached.
	 */
	private List<Station> stations;
	private LinearLayout dateLayout;
	private LinearLayout timeLayout;
	public ClearableAutoCompleteTextView startField;
	public ClearableAutoCompleteTextView destinationField;
	public at.valtetia.app.adapters.StationAutoCompleteAdapter startAdapter;
	public StationAutoCompleteAdapter destinationAdapter;
	private ImageButton destinationCheckButton;
	private ImageButton startCheckButton;
	RadioButton fastestRadio;
	private RadioButton changeRadio;
	RadioButton departureRadio;
	private RadioButton arrivalRadio;
	RadioButton footwayYesRadio;
	private RadioButton footwayNoRadio;
	private TextView dateValue;
	private TextView timeValue;
	private SimpleDateFormat dateFormat;
	private SimpleDateFormat timeFormat;
	/**
	 * Date and time of the search, package-visible so the picker listeners can change it;
	 * submitSearch turns its milliseconds into the trip's schedule time.
	 */
	Calendar calendar;
	/**
	 * Row showing the newest history entry; tapping it goes to HistoryItemClickListener.
	 */
	private View lastCallLayout;
	private TextView lastStartText;
	private TextView lastStopText;
	public TripHistory history;
	public TripRequest request;
	
	public TripSearchForm (MainActivity refer, View parent)
	{
		this.activity = refer;
		this.app = ((Application)activity.getApplication ());
		this.config = this.app.getTransitController();
		this.rootView = parent;
		this.stations = this.app.getStations ();
		this.calendar = Calendar.getInstance ();

		// Fresh trip tagged with the current provider's id, as resetForm also creates.
		this.trip = new TripHistory (this.app.getProvider ().getId ().intValue ());

		this.dateLayout = ((LinearLayout) this.rootView.findViewById (R.id.trip_date_layout));
		this.timeLayout = ((LinearLayout) this.rootView.findViewById (R.id.trip_time_layout));
		
		this.startField = ((ClearableAutoCompleteTextView) this.rootView.findViewById (R.id.trip_search_start));
		this.destinationField = ((ClearableAutoCompleteTextView) this.rootView.findViewById (R.id.trip_search_destination));
		// Keyboard focus order runs start, then destination, then the search button.
		this.startField.setNextFocusDownId (R.id.trip_search_destination);
		this.destinationField.setNextFocusDownId (R.id.btnSearch);
		
		this.startField.setClearButton (R.drawable.ic_cancle);
		this.destinationField.setClearButton (R.drawable.ic_cancle);

		this.startField.setClearCallBack (new ClearStartListener (this));
		this.destinationField.setClearCallBack (new ClearStopClickListener (this));
		this.destinationField.setOnEditorActionListener (new EditorActionListener (this));
		// Without a station list, both fields work as plain text inputs.
		if(stations != null)
		{
			startAdapter = new StationAutoCompleteAdapter (stations, activity);

			this.startField.setAdapter (this.startAdapter);
			destinationAdapter = new StationAutoCompleteAdapter (stations, activity);

			this.destinationField.setAdapter (this.destinationAdapter);
		}
		this.startField.addTextChangedListener (new StartFieldWatcher (this));
		this.startField.setOnItemClickListener (new StartStationClickListener (this));
		
		this.destinationField.addTextChangedListener (new StopFieldWatcher (this));
		this.destinationField.setOnItemClickListener (new StopStationClickListener (this));
		this.destinationCheckButton = ((ImageButton) this.rootView.findViewById (R.id.trip_btn_check_destination));
		this.startCheckButton = ((ImageButton) this.rootView.findViewById (R.id.trip_btn_check_start));

		// The two check buttons get different actions: CurrentPositionClickListener on start,
		// SearchClickListener on destination.
		this.startCheckButton.setOnClickListener (new CurrentPositionClickListener (this));
		this.destinationCheckButton.setOnClickListener (new SearchClickListener (this));
		this.dateLayout.setOnClickListener (new DateClickListener (this));
		this.timeLayout.setOnClickListener (new TimePickerClickListener (this));
		this.fastestRadio = ((RadioButton) this.rootView.findViewById (R.id.trip_radio_route_type_fastest));
		this.changeRadio = ((RadioButton) this.rootView.findViewById (R.id.trip_radio_route_type_change));
		this.departureRadio = ((RadioButton) this.rootView.findViewById (R.id.trip_radio_time_dep));
		this.arrivalRadio = ((RadioButton) this.rootView.findViewById (R.id.trip_radio_time_arr));
		this.footwayYesRadio = ((RadioButton) this.rootView.findViewById (R.id.trip_radio_route_footway_yes));
		this.footwayNoRadio = ((RadioButton) this.rootView.findViewById (R.id.trip_radio_route_footway_no));
		this.dateValue = ((TextView) this.rootView.findViewById (R.id.trip_date_value));
		this.timeValue = ((TextView) this.rootView.findViewById (R.id.trip_time_value));
		// The date label uses the device locale for day and month names; the time is two-digit
		// 24-hour HH:mm.
		this.dateFormat = new SimpleDateFormat ("EEE dd. MMM yyyy", Locale.getDefault ());
		this.timeFormat = new SimpleDateFormat ("HH:mm", Locale.getDefault ());
		// The labels show the construction time until refresh moves the calendar to now again.
		updateDateTime (this.calendar);

		this.lastCallLayout = this.rootView.findViewById (R.id.route_seach_last_call);
		this.lastStartText = ((TextView) this.lastCallLayout.findViewById (R.id.trip_histroy_dialog_start));
		this.lastStopText = ((TextView) this.lastCallLayout.findViewById (R.id.trip_histroy_dialog_stop));

		// Runs last because it needs the fields, formats and history views found above.
		refresh();
	}

	/**
	 * Formats to exactly five decimals with English symbols, so the decimal mark is a dot; 7.5886
	 * gives "7.58860" because the minimum fraction digits pad with zeros.
	 */
	@SuppressLint({ "NewApi" })
	public static String formatCoordinate (double coord)
	{
		DecimalFormat formatter = new DecimalFormat ();
		formatter.setDecimalFormatSymbols (new DecimalFormatSymbols (Locale.ENGLISH));
		formatter.setMaximumFractionDigits (5);
		formatter.setMinimumFractionDigits (5);

		String res = formatter.format (coord);
		return res.replace (",", ".");
	}

	/**
	 * Shows the address-search dialog first, then runs the blocking Geocoder work on
	 * AddressLookupThread; isStart tells which endpoint the result belongs to.
	 */
	private void searchLocation (String locString, boolean isStart)
	{
		this.activity.getDialogManager().onAddressSearchStarted ();
		AddressLookupThread adrLookup = new AddressLookupThread (this, locString, isStart);
		adrLookup.start ();
	}
	
	/**
	 * Reverse-geocodes the current location (one result) to learn the user's country and sub-admin
	 * area, then forward-geocodes the query for up to 15 hits. Any exception, including a missing
	 * location, makes it return null.
	 */
	final  List<Address> geocodeAddress (String locString)
	{
		List<Address> adresses = null;
		try
		{
			Geocoder fwdGeocode = new Geocoder (this.activity, Locale.getDefault ());
			Location curLoc = this.activity.getTransitController().getCurrentLocation ();

			String userCountry = null;
			String userCity = null;

			List<Address> userAdresses = fwdGeocode.getFromLocation (curLoc.getLatitude (), curLoc.getLongitude (), 1);
			if (userAdresses != null && userAdresses.size () > 0)
			{
				Address userAdress = userAdresses.get (0);
				userCountry = userAdress.getCountryName ();
				userCity = userAdress.getSubAdminArea ();
			}

			// Single-word queries are narrowed to the user's current district
			if ((!locString.contains (" ")) && (userCity != null) && (!locString.toLowerCase ().contains (userCity.toLowerCase ())))
			{
				// For example, "Marktplatz" with area "Nord" becomes "Marktplatz Nord"; a query
				// with a space, or one already naming the area, is left as is.
				locString = locString + " " + userCity;
				Log.e ("DEBUG", "sendSuggestion:" + locString);
			}

			adresses = fwdGeocode.getFromLocationName (locString, 15);
			Log.e ("DEBUG", "adressResulsts:" + adresses.size ());

			// Drop results outside the user's current country
			for (int i = 0; i < adresses.size (); i++)
			{
				Address addr = adresses.get (i);
				String addrCountry = addr.getCountryName ();
				// A result is kept when either country is unknown; the comparison ignores case.
				if ((userCountry != null) && (addrCountry != null) && (!userCountry.equalsIgnoreCase (addrCountry)))
				{
					adresses.remove (i);
					// Steps back so the element that shifted into slot i is checked too.
					i--;
				}
			}

			// Ordered by DistanceComparator relative to curLoc, so the result order depends on the
			// current position.
			Collections.sort (adresses, new DistanceComparator (this, curLoc));
		}
		catch (Exception e)
		{
			adresses = null;
			e.printStackTrace ();
		}

		return adresses;
	}

	/**
	 * Turns geocoded addresses into display strings. The caller's visibleSuggestions and the
	 * returned vector grow in step, so index k of one matches index k of the other; a null or
	 * empty geocode result gives an empty vector.
	 */
	final Vector<Address> collectAddressSuggestions (String locString, Vector<String> visibleSuggestions)
	{
		Vector<Address> finalSuggestions = new Vector<Address> ();
		try
		{
			List<Address> adresses = geocodeAddress (locString);
			if ((adresses != null) && (adresses.size () > 0))
			{
				String[] suggestions = new String[adresses.size ()];
				for (int i = 0; i < suggestions.length; i++)
				{
					String sugg = "";
					// Address lines are joined with a trailing space each: lines "A" and "B" give
					// "A B ".
					for (int j = 0; j <= adresses.get (i).getMaxAddressLineIndex (); j++)
					{
						sugg = sugg + adresses.get (i).getAddressLine (j) + " ";
					}

					suggestions[i] = sugg;
					String generatedSuggestion = suggestions[i];
					// Addresses whose lines are all blank are skipped in both vectors, which keeps
					// them aligned.
					if (generatedSuggestion.trim ().length () > 0)
					{
						visibleSuggestions.add (sugg);
						finalSuggestions.add (adresses.get (i));
					}
				}

			}

		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}

		return finalSuggestions;
	}

	/**
	 * Order matters: resetForm creates a non-null trip, which refreshCurrentTime needs before it
	 * moves the calendar to now.
	 */
	public final void refresh ()
	{
		resetForm ();

		refreshCurrentTime ();

		showLastCall ();
	}

	/**
	 * Marks one endpoint as an address (type 3) with microdegree coordinates, where the cast
	 * truncates toward zero (latitude 47.5 becomes 47500000), and a name built from the address
	 * lines; the text fields are left untouched.
	 */
	public final void applyGeocodedAddress (Address adress, boolean isStart)
	{
		// Coordinates are stored as microdegrees
		GeoCoordinate findCord = new GeoCoordinate ((int) (adress.getLatitude () * 1.0E+06D), (int) (adress.getLongitude () * 1.0E+06D));
		if (Application.debugLogging)
		{
			Log.e ("DEBUG", "found getGeocodeAdress:" + findCord.latitudeE6 + " " + findCord.longitudeE6);
		}

		String name;
		if (isStart)
		{
			this.trip.setStartType (3);
			this.trip.setStartLatitude (findCord.latitudeE6);
			this.trip.setStartLongitude (findCord.longitudeE6);
			name = "";
			for (int j = 0; j <= adress.getMaxAddressLineIndex (); j++)
			{
				name = name + adress.getAddressLine (j) + " ";
			}

			// The name is empty only when the address has no lines, since each line adds a space;
			// then the localized start label is used.
			if (name.equals (""))
			{
				name = this.activity.getString (R.string.trip_search_start);
			}

			this.trip.setStartName (name);
		}
		else
		{
			this.trip.setStopType (3);
			this.trip.setStopLatitude (findCord.latitudeE6);
			this.trip.setStopLongitude (findCord.longitudeE6);
			name = "";
			for (int j = 0; j <= adress.getMaxAddressLineIndex (); j++)
			{
				name = name + adress.getAddressLine (j) + " ";
			}

			// Same fallback, using the destination label.
			if (name.equals (""))
			{
				name = this.activity.getString (R.string.trip_search_destination);
			}

			this.trip.setStopName (name);
		}
	}

	/**
	 * Resolves the start to a station (type 1), stores its stop id as text and puts its name in
	 * the field.
	 */
	public final void setStartStation (Station s)
	{
		this.startField.setText (s.getName ());
		this.trip.setStartType (1);
		this.trip.setStartID (String.valueOf (s.getStopID ()));
		this.trip.setStartName (s.getName ());
	}

	/**
	 * resetForm clears both fields; the trip it creates is replaced by t right away.
	 */
	public final void showTrip (TripHistory t)
	{
		resetForm ();
		this.trip = t;
		// Both radios of each pair are set, so only the option stored in t is checked.
		if (this.trip.isFoot ())
		{
			this.footwayYesRadio.setChecked (true);
			this.footwayNoRadio.setChecked (false);
		}
		else
		{
			this.footwayNoRadio.setChecked (true);
			this.footwayYesRadio.setChecked (false);
		}

		if (this.trip.isFastest ())
		{
			this.fastestRadio.setChecked (true);
			this.changeRadio.setChecked (false);
		}
		else
		{
			this.changeRadio.setChecked (true);
			this.fastestRadio.setChecked (false);
		}

		if (this.trip.isTimeDeparture ())
		{
			this.arrivalRadio.setChecked (false);
			this.departureRadio.setChecked (true);
		}
		else
		{
			this.departureRadio.setChecked (false);
			this.arrivalRadio.setChecked (true);
		}

		// The fields are filled from t last; trip already holds t at this point.
		this.destinationField.setText (t.getStopName ());
		this.startField.setText (t.getStartName ());
	}

	/**
	 * A null calendar leaves both labels as they are.
	 */
	final void updateDateTime (Calendar cal)
	{
		if (cal != null)
		{
			this.dateValue.setText (this.dateFormat.format (cal.getTime ()));
			this.timeValue.setText (this.timeFormat.format (cal.getTime ()));
		}
	}

	/**
	 * Hands the form, the onboard flag, the request store and the station list to GeocodeThread
	 * and starts it on its own thread.
	 */
	public final void calculateRoute (Vector<Station> lastCurrentItems, boolean forOnboard, TripRequest dataStore)
	{
		GeocodeThread geocodeThread = new GeocodeThread (this, forOnboard, dataStore, lastCurrentItems);

		geocodeThread.start ();
	}

	/**
	 * Shows the first stored trip history with a click that loads that entry, or hides the row
	 * when there is none; a missing row view skips everything.
	 */
	public final void showLastCall ()
	{
		if (this.lastCallLayout != null)
		{
			List<TripHistory> redLastCalls = this.app.getTripHistories ();
			if ((redLastCalls != null) && (redLastCalls.size () > 0))
			{
				// Any failure while filling the row is only logged and leaves its visibility
				// unchanged.
				try
				{
					final TripHistory last = redLastCalls.get (0);
					this.lastStartText.setText (redLastCalls.get (0).getStartName ());
					this.lastStopText.setText (redLastCalls.get (0).getStopName ());
					this.lastCallLayout.setVisibility (View.VISIBLE);
					this.lastCallLayout.setOnClickListener (new HistoryItemClickListener (this, last));
				}
				catch (Exception e)
				{
					e.printStackTrace ();
				}
			}
			else
			{
				this.lastCallLayout.setVisibility (View.GONE);
			}
		}
	}

	/**
	 * Mirror of setStartStation for the destination: type 1, stop id as text, name in both the
	 * field and the trip.
	 */
	public final void setDestinationStation (Station s)
	{
		this.destinationField.setText (s.getName ());
		this.trip.setStopType (1);
		this.trip.setStopID (String.valueOf (s.getStopID ()));
		this.trip.setStopName (s.getName ());
	}

	public final void submitSearch ()
	{
		try
		{
			if (this.startField.getText ().toString ().length () <= 0)
			{
				// Toast duration 1 is Toast.LENGTH_LONG; an empty start is reported before the
				// destination is checked.
				Toast.makeText (this.activity, this.activity.getString (R.string.trip_start_not_available), 1).show ();
			}
			else if (this.destinationField.getText ().toString ().length () <= 0)
			{
				Toast.makeText (this.activity, this.activity.getString (R.string.trip_dest_not_available), 1).show ();
			}
			else
			{
				String fieldStartString = this.startField.getText ().toString ();
				String fieldDestString = this.destinationField.getText ().toString ();

				// Unresolved start: an exact station-name match resolves it at once; otherwise an
				// address lookup starts and this pass ends without looking at the destination.
				if (this.trip.getStartType () == -1)
				{
					Station station = this.app.getStationByName (fieldStartString);
					if (station == null)
					{
						searchLocation (fieldStartString, true);
						return;
					}

					setStartStation (station);
				}

				// Same for the destination, reached only once the start is resolved.
				if (this.trip.getStopType () == -1)
				{
					Station station = this.app.getStationByName (fieldDestString);
					if (station == null)
					{
						searchLocation (fieldDestString, false);
						return;
					}

					setDestinationStation (station);
				}

				// The options are read from the radios at submit time, not when they change.
				this.trip.setFoot (this.footwayYesRadio.isChecked ());
				this.trip.setFastest (this.fastestRadio.isChecked ());
				this.trip.setTimeDeparture (this.departureRadio.isChecked ());

				// The schedule time is the calendar's epoch milliseconds, set by the pickers or by
				// refreshCurrentTime.
				this.trip.setScheduleTime (this.calendar.getTimeInMillis ());
				if ((this.trip.getStartType () == -1) || (this.trip.getStopType () == -1))
				{
					Toast.makeText (this.activity, this.activity.getString (R.string.trip_calc_not_available), 1).show ();

					TripHistory saveTrip = createDefaultTrip ();
					showTrip (saveTrip);
				}
				else if (this.trip != null)
				{
					TripHistory saveTrip = this.trip;

					this.trip = saveTrip;
					// The dialog is notified before the request goes to the transit controller.
					this.activity.getDialogManager().onTripSearchStarted ();
					this.activity.getTransitController().requestTrip (this.trip);
				}
			}

		}
		catch (Exception e)
		{
			// Any failure shows the same toast and replaces the form with a fresh trip and empty
			// fields, dropping the options copied above.
			e.printStackTrace ();
			Toast.makeText (this.activity, this.activity.getString (R.string.trip_calc_not_available), 1).show ();

			TripHistory saveTrip = new TripHistory (this.app.getProvider ().getId ().intValue ());
			showTrip (saveTrip);
		}
	}

	/**
	 * New trip with the fastest route, footways and departure time switched on.
	 */
	public final TripHistory createDefaultTrip ()
	{
		TripHistory saved = new TripHistory (this.app.getProvider ().getId ().intValue ());
		saved.setFastest (true);
		saved.setFoot (true);
		saved.setTimeDeparture (true);
		return saved;
	}

	/**
	 * Drops the current trip for a blank one under the provider id and empties both fields; the
	 * calendar and radios stay as they are.
	 */
	public final void resetForm ()
	{
		this.trip = new TripHistory (this.app.getProvider ().getId ().intValue ());

		this.destinationField.setText ("");
		this.startField.setText ("");
	}

	/**
	 * Does nothing while trip is null; otherwise it moves the calendar, recreated if null, to now
	 * and updates the labels.
	 */
	public final void refreshCurrentTime ()
	{
		if (this.trip != null)
		{
			if (this.calendar == null)
			{
				this.calendar = Calendar.getInstance ();
			}

			this.calendar.setTime (new Date (System.currentTimeMillis ()));
			updateDateTime (this.calendar);
		}
	}
}
