/*
 * Drives a map screen. It sets up the map view and its listeners, and shows station markers
 * through clustering and through added markers. A selected journey is drawn as paired polylines
 * with crossing and station markers. The user can place draggable start and stop markers whose
 * positions are passed to the transit controller. The constructor runs first, then initView sets
 * up the map and UI; after the first layout pass, initContent loads the icons and fills the map
 * according to the map type. The MAP_MODE field decides what map clicks do and which markers are
 * visible. The marker-to-station hash maps are shared with the nested info window adapter, which
 * builds the balloon and records the station that a later info window click acts on.
 */
package at.valtetia.app.viewmodel;

import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.StationListener;
import at.valtetia.app.activities.AActivity;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.adapters.IconListAdapter;
import at.valtetia.app.controller.DialogManager;
import at.valtetia.app.controller.StationDialogListener;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.database.beans.Provider;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.fragments.MapFragment;
import at.valtetia.app.internal.GeoCoordinate;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.JourneyPart;
import at.valtetia.app.internal.MapPoint;
import at.valtetia.app.internal.TripPoint;
import at.valtetia.app.settings.AppPreferences;
import at.valtetia.app.view.DispatchTouchFrameLayout;
import at.valtetia.dialog.CustomDialog;
import at.valtetia.dialog.MessageDialog;
import at.valtetia.google.maps.extensions.IconDataProvider;
import at.valtetia.google.maps.extensions.InfoWindowAdapter;
import at.valtetia.google.maps.extensions.MapMarker;
import at.valtetia.google.maps.extensions.MapPolyline;
import at.valtetia.google.maps.extensions.MapView;
import at.valtetia.google.maps.extensions.MarkerProviderOptions;
import at.valtetia.google.maps.extensions.ExtendedMap;
import at.valtetia.google.maps.extensions.OnCameraChangeListener;
import at.valtetia.google.maps.extensions.OnInfoWindowClickListener;
import at.valtetia.google.maps.extensions.OnMapClickListener;
import at.valtetia.google.maps.extensions.OnMarkerClickListener;
import at.valtetia.google.maps.extensions.OnMarkerDragListener;
import at.valtetia.google.maps.extensions.OnMyLocationChangeListener;
import at.nextstop.basel.R;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import gueei.binding.Command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Serves as the application's station listener, and as the map's camera, click, marker, drag, info
 * window and location listener; the map listeners are attached in initMap.
 */
public class MapViewModel extends BaseViewModel<AActivity> implements StationListener, OnCameraChangeListener, OnMapClickListener, OnMarkerClickListener, OnMarkerDragListener, OnInfoWindowClickListener, OnMyLocationChangeListener {

    /**
     * Also used as the analytics category when map initialisation fails.
     */
    public static final String TAG = "MAP";

    /**
     * Marker type strings are also stored as marker titles. selectMarker reads a title back
     * through getMarkerDescriptor to pick the icon, so a title that matches no constant gives a
     * null icon.
     */
    public static final String MARKER_TYPE_START = "START";
    public static final String MARKER_TYPE_STOP = "STOP";

    /**
     * Crossing types are used for the flat, centred markers placed on the ends of trip polylines.
     */
    public static final String MARKER_TYPE_CROSSING_START = "CROSSINGSTART";
    public static final String MARKER_TYPE_CROSSING_GOAL = "CROSSINGGOAL";
    public static final String MARKER_TYPE_CROSSING = "CROSSING";

    public static final String MARKER_TYPE_STATION = "STATION";

    /**
     * Zoom 14 is used for resetting and for leaving the 3D view; zoom 16 is used for the 3D view
     * and for rotateTo.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 14;
    private static final float DEFAULT_ZOOM_LEVEL_FOCUS = 16;

    /**
     * Line widths in dp, turned into pixels in the constructor; the value is the outer stroke
     * width, and the inner line gets two thirds of it.
     */
    private static final float POLIGON_SIZE_GENERAL = 8;
    private static final float POLIGON_SIZE_FOOT = 8;

    /**
     * Visibility state of the station markers. showStationMarkers and hideStationMarkers only act
     * when this changes, so it must match what the markers really show.
     */
    private boolean mStationMarkersShown;

    /**
     * When false, location updates no longer move the camera. Touch down, moveTo, rotateTo,
     * cropViewToTrip and animateTo with false clear it; animateToMyPosition sets it again.
     */
    private boolean mGPSTrackingEnabled;

    /**
     * Cleared when initMap throws or MapsInitializer fails; initContent and resetMap then do
     * nothing.
     */
    private boolean isMapAvailable = true;

    /**
     * Slides the side bar in from the left each time the map view is shown.
     */
    private Animation mInFromLeftAnimation;
    /**
     * Latest location received while the activity has no navigation drawer; onMapViewShown applies
     * it once and then clears it.
     */
    private GeoCoordinate mMoveToLastLocationIfMapIsVisible;

    // Markers (MapMarker Collection)
    private List<MapMarker> mMarkerStations = new ArrayList<MapMarker>();

    // Markers, Poligons (MapPolyline, MapPolygon) for selected trip
    private List<MapPolyline> mTripPolylines = new ArrayList<MapPolyline>();
    /**
     * Every marker drawn for the current journey, including station markers added by
     * addTripStation; deleteTripFromMap removes them all.
     */
    private List<MapMarker> mTripMarkers = new ArrayList<MapMarker>();

    // _cache extends google maps (one Station to many MapMarker)
    HashMap<MapMarker, Station> mStationsMarkerHashMap;
    /**
     * Maps trip markers to their stations; the info window adapter tries this map when the marker
     * is not found in mStationsMarkerHashMap.
     */
    HashMap<MapMarker, Station> mStationsMarkerTripHashMap;
    /**
     * Reverse lookup used by selectStation. It is filled and cleared together with
     * mStationsMarkerHashMap and mMarkerStations.
     */
    private HashMap<Station, MapMarker> mMarkerStationsHashMap;

    // MapMarker for Balloons and Station
    private MapMarker mLastSelectedMarker;
    /**
     * Station whose balloon the adapter built last; onInfoWindowClick acts on this station, not on
     * the clicked marker.
     */
    Station mLastInfoWindowStation;

    // MapView
    private UiSettings mExtendedMapUISettings;
    /**
     * Null until initMap runs; each lifecycle forwarder below checks for that.
     */
    public MapView mExtendedMapView;
    private ExtendedMap mExtendedMap;
    /**
     * Used only for setting the bottom padding after layout.
     */
    GoogleMap mNativeGoogleMap;
    /**
     * Bounds around the located stations of the current journey, or null when none has a location.
     */
    private LatLngBounds mCurrentTripLatLngBounds;

    private int mColorMapGeneral;
    private int mColorMapGeneralStroke;
    private int mColorMapFoot;
    private int mColorMapFootStroke;

    /**
     * Commands created in initButtons, each forwarding a button press to one camera action.
     */
    public Command btnZoomIn;
    public Command btnZoomOut;
    public Command btnView;
    public Command btnPosition;

    // MapType
    private MAP_MODE mMode;
    /**
     * Fixed at construction; initContent uses it to choose between station content and route
     * content, and onInfoWindowClick uses it to choose navigation or a dialog.
     */
    private MapFragment.MAP_TYPE mMapType;

    // MapView UI
    View mBottomUI;
    /**
     * Side bar view that onMapViewShown slides in and onMapViewHide hides.
     */
    private View mBackButton;

    // Marker drag
    private Station mStartStation;
    /**
     * Placeholder stations behind the draggable start and stop markers; onMarkerDragEnd writes the
     * dropped position into them.
     */
    private Station mStopStation;

    private MapMarker mStartMarker;
    /**
     * Set only in new-trip mode and reset together with the stations by deleteStartStopFromMap.
     */
    private MapMarker mStopMarker;

    // Trip Data
    private Journey mCurrentTrip;

    // Markers Icons
    private BitmapDescriptor mMarkerDescriptorStart;
    /**
     * All descriptors stay null until initContent runs, so getMarkerDescriptor returns null before
     * then.
     */
    private BitmapDescriptor mMarkerDescriptorGoal;
    private BitmapDescriptor mMarkerDescriptorStartPressed;
    private BitmapDescriptor mMarkerDescriptorGoalPressed;
    private BitmapDescriptor mMarkerDescriptorNormal;
    private BitmapDescriptor mMarkerDescriptorMarked;
    private BitmapDescriptor mMarkerDescriptorCrossing;
    private BitmapDescriptor mMarkerDescriptorCrossingStart;
    private BitmapDescriptor mMarkerDescriptorCrossingGoal;

    // POJO
    private Provider mProvider;
    /**
     * Read from the application in the constructor.
     */
    private boolean mDebug;
    private Application mApplication;
    /**
     * Loaded in initContent. mMarkerProvider reads it by index, so clustering depends on it being
     * set.
     */
    List<Station> mStations;

    // Const Poligon Width
    private float mPoligonSizeGeneral;
    /**
     * Pixel widths, for example 8 dp at density 2.0 gives 16 px for the stroke.
     */
    private float mPoligonSizeFoot;

    /**
     * Reads colours and pixel widths and builds the side bar animation and the commands. The map
     * itself is set up later in initView.
     */
    public MapViewModel(AActivity a, MapFragment.MAP_TYPE type) {
        super(a);

        this.mMapType = type;
        this.mApplication = (Application) a.getApplication();
        // Registering here means onStationsAdded can arrive before the map exists; addStationToMap
        // skips work while mExtendedMap is null.
        this.mApplication.addStationListener(this);
        this.mStationMarkersShown = true;
        this.mStationsMarkerHashMap = new HashMap<MapMarker, Station>();
        this.mStationsMarkerTripHashMap = new HashMap<MapMarker, Station>();
        this.mMarkerStationsHashMap = new HashMap<Station, MapMarker>();
        this.mGPSTrackingEnabled = true;
        this.mDebug = this.mApplication.isDebug();
        this.mProvider = this.mApplication.getProvider();

        // Get Colors
        mColorMapGeneral = this.mApplication.getResources().getColor(R.color.map_route_type_general);
        mColorMapGeneralStroke = this.mApplication.getResources().getColor(R.color.map_route_type_general_stroke);

        mColorMapFoot = this.mApplication.getResources().getColor(R.color.map_route_type_foot);
        mColorMapFootStroke = this.mApplication.getResources().getColor(R.color.map_route_type_foot_stroke);

        // Calculate dp
        float scale = this.mApplication.getResources().getDisplayMetrics().density;
        mPoligonSizeGeneral = POLIGON_SIZE_GENERAL * scale;
        mPoligonSizeFoot = POLIGON_SIZE_FOOT * scale;

        // Animation
        this.mInFromLeftAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        this.mInFromLeftAnimation.setDuration(500);
        this.mInFromLeftAnimation.setInterpolator(new DecelerateInterpolator());

        // Commands are built here so they exist before any binding reads the public fields.
        initButtons();
    }

    private void initButtons() {
        btnView = new Command() {
            @Override
            public void Invoke(View view, Object... args) {
                switchCameraPerspective();
            }
        };

        btnZoomIn = new Command() {
            @Override
            public void Invoke(View view, Object... args) {
                zoomIn();
            }
        };

        btnZoomOut = new Command() {
            @Override
            public void Invoke(View view, Object... args) {
                zoomOut();
            }
        };

        btnPosition = new Command() {
            @Override
            public void Invoke(View view, Object... args) {
                animateToMyPosition();
            }
        };
    }

    /**
     * A failing map setup is caught so the rest of the UI is still built; isMapAvailable then
     * stays false and the content steps do nothing.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        try {
            initMap(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
            isMapAvailable = false;
        }

        initUI();

        // Work is deferred until layout so that mBottomUI has a real height and the map view has
        // its size.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the body runs only on the first layout pass.
                getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);

                initContent();

                // MapView UI Resize
                if (mNativeGoogleMap != null && mBottomUI != null) {
                    // Bottom padding equal to the button bar height keeps the map's own UI and
                    // camera centring above the bar; for example, a 120 px bar gives 120 px of
                    // padding.
                    mNativeGoogleMap.setPadding(0, 0, 0, mBottomUI.getHeight());
                }
            }
        });
    }

    /**
     * Loads the icons before any marker is built; getMarkerDescriptor returns null until this has
     * run.
     */
    final void initContent() {
        if (isMapAvailable) {
            // Init map markers
            mMarkerDescriptorStart = BitmapDescriptorFactory.fromResource(R.drawable.pin_start);
            mMarkerDescriptorGoal = BitmapDescriptorFactory.fromResource(R.drawable.pin_goal);

            mMarkerDescriptorStartPressed = BitmapDescriptorFactory.fromResource(R.drawable.pin_start_pressed);
            mMarkerDescriptorGoalPressed = BitmapDescriptorFactory.fromResource(R.drawable.pin_goal_pressed);

            mMarkerDescriptorNormal = BitmapDescriptorFactory.fromResource(R.drawable.pin_normal);
            mMarkerDescriptorMarked = BitmapDescriptorFactory.fromResource(R.drawable.pin_marked);

            mMarkerDescriptorCrossing = BitmapDescriptorFactory.fromResource(R.drawable.static_map_ic_crossing);
            mMarkerDescriptorCrossingStart = BitmapDescriptorFactory.fromResource(R.drawable.static_map_ic_start);
            mMarkerDescriptorCrossingGoal = BitmapDescriptorFactory.fromResource(R.drawable.static_map_ic_goal);

            // Must be set before clustering asks mMarkerProvider for markers by index.
            mStations = mApplication.getStations();

            // Clears station markers left from an earlier call, so calling this again does not
            // draw them twice.
            removeStationMarkers();

            // switchMode runs before drawing because TRIP mode hides station markers and STATIONS
            // mode shows them.
            switch (mMapType) {
                case STATIONS:
                    switchMode(MAP_MODE.STATIONS);
                    createStationMakers();
                    break;
                case ROUTE:
                    switchMode(MAP_MODE.TRIP);
                    // Route maps draw the journey held by the transit controller's departure
                    // callback.
                    addTripToMap(mApplication.getTransitController().getDepartureCallback());
                    break;
            }
        }
    }

    private void initUI() {
        DispatchTouchFrameLayout dispatchTouchFrameLayout = (DispatchTouchFrameLayout) getView().findViewById(R.id.map_dispatch_frame_layout);
        dispatchTouchFrameLayout.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch down on the frame turns off location following, so the user can pan
                // freely. Returning false lets the touch continue to the map.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setGPSTracking(false);
                }
                return false;
            }
        });

        // The side bar's click calls isPlayServicesRequired on the activity.
        mBackButton = this.mView.findViewById(R.id.map_side_bar);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMainActivity.isPlayServicesRequired();
            }
        });

        // Measured after layout to pad the map.
        mBottomUI = this.mView.findViewById(R.id.map_btn_bar);
    }

    /**
     * Creates the map view from the saved state, configures clustering, listeners and UI settings,
     * then initialises the maps library. If that fails, mExtendedMap is set to null, which makes
     * every guarded camera and marker method do nothing.
     */
    private void initMap(Bundle mBundle) {
        mExtendedMapView = (MapView) getView().findViewById(R.id.map_view);
        // The map view must receive onCreate before it is used; the lifecycle methods at the end
        // forward the other calls.
        mExtendedMapView.onCreate(mBundle);

        // Init Google MapView
        mExtendedMap = mExtendedMapView.getExtendedMap();
        mNativeGoogleMap = mExtendedMap.getGoogleMap();

        // StationMarkerLoader
        MarkerProviderOptions mp = new MarkerProviderOptions();
        // Clustering asks mMarkerProvider for marker options by index into mStations.
        mp.iconDataProvider = mMarkerProvider;
        // Clustering is switched on without animation.
        mp.enabled = true;
        mp.animated = false;
        mExtendedMap.setMarkerProviderOptions(mp);

        mExtendedMap.setOnMarkerClickListener(this);
        mExtendedMap.setOnMarkerDragListener(this);
        mExtendedMap.setOnMyLocationChangeListener(this);
        mExtendedMap.setOnInfoWindowClickListener(this);
        mExtendedMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(this));
        mExtendedMap.setOnMapClickListener(this);
        mExtendedMap.setOnCameraChangeListener(this);
        mExtendedMapUISettings = mExtendedMap.getUiSettings();
        // The built-in location and zoom buttons are turned off; btnPosition, btnZoomIn and
        // btnZoomOut give these actions instead.
        mExtendedMapUISettings.setMyLocationButtonEnabled(false);
        mExtendedMapUISettings.setZoomControlsEnabled(false);
        mExtendedMapUISettings.setCompassEnabled(true);
        mExtendedMapUISettings.setAllGesturesEnabled(true);

        mExtendedMap.enableClustering();
        mExtendedMap.loadMarkers();
        mExtendedMap.enableMyLocation();
        mExtendedMap.enableInfoWindows();

        // Init Maps with Context
        try {
            // The maps library must be initialised before BitmapDescriptorFactory and
            // CameraUpdateFactory are used.
            MapsInitializer.initialize(getActivity());
        } catch (Exception e) {
            isMapAvailable = false;
            e.printStackTrace();

            if (mApplication != null && mApplication.getAnalytics() != null) {
                mApplication.getAnalytics().trackEvent(TAG, "INIT", "FAILED");
            }

            mExtendedMap = null;

            return;
        }

        // Only reached when initialisation succeeded.
        resetMap();
    }

    /**
     * Ignores a null station. Moving there turns off location following.
     */
    public void animateMapTo(Station station) {
        if (station != null) {
            animateTo(station.getGeoPoint(), false);
        }
    }

    // Map Methods
    final void zoomIn() {
        // Each press changes the zoom by one level with animation.
        if (mExtendedMap != null) mExtendedMap.animateCamera(CameraUpdateFactory.zoomIn());
    }

    final void zoomOut() {
        if (mExtendedMap != null) mExtendedMap.animateCamera(CameraUpdateFactory.zoomOut());
    }

    /**
     * Does nothing without a location fix. Otherwise it turns following on and passes the fix
     * through onMyLocationChange, which moves the camera only when the activity has a drawer and
     * stores the fix otherwise.
     */
    final void animateToMyPosition() {
        if (mExtendedMap != null) {
            Location loc = mExtendedMap.getMyLocation();
            if (loc != null) {
                setGPSTracking(true);
                onMyLocationChange(loc);
            }
        }
    }

    /**
     * Only stations added through addStationToMap have a marker here; other stations are ignored.
     * The camera jumps without animation and following is turned off.
     */
    public void selectStation(Station station) {
        MapMarker marker = mMarkerStationsHashMap.get(station);
        if (marker != null) {
            selectMarker(marker);
            moveTo(station.getGeoPoint());
        }
    }

    /**
     * Centres on the provider location if there is a provider, otherwise on the device location.
     * Then it sets zoom 14, because moveTo keeps the current zoom.
     */
    private void resetMap() {
        if (isMapAvailable) {
            if (mProvider != null) {
                moveTo(mProvider.getLocation());
            } else {
                animateToMyPosition();
            }

            zoomLevel(DEFAULT_ZOOM_LEVEL);
        }
    }

    /**
     * Jumps the camera without animation, keeping the zoom, and turns off following. geoPoint must
     * not be null.
     */
    private void moveTo(GeoCoordinate geoPoint) {
        if (mExtendedMap != null) {
            setGPSTracking(false);

            CameraUpdate cu = CameraUpdateFactory.newLatLng(geoPoint.toLatLng());
            mExtendedMap.moveCamera(cu);
        }
    }

    /**
     * Changes only the zoom and keeps the current target.
     */
    private void zoomLevel(float level) {
        if (mExtendedMap != null) {
            CameraUpdate cu = CameraUpdateFactory.zoomTo(level);
            mExtendedMap.moveCamera(cu);
        }
    }

    /**
     * Piecewise limit that grows with zoom: 30 below zoom 10, 30 to 45 from zoom 10 to 14, 45 to
     * 67.5 from zoom 14 to 15.5, and 67.5 above that. For example, zoom 12 gives 30 + (2/4)·15 =
     * 37.5, and zoom 14.75 gives 45 + (0.75/1.5)·22.5 = 56.25. The pieces meet at zoom 14 (45) and
     * zoom 15.5 (67.5).
     */
    public static float getMaximumTilt(float zoomLevel) {
        float maxTilt = 30;
        if (zoomLevel > 15.5) {
            maxTilt = 45f + 22.5f;
        } else if (zoomLevel >= 14) {
            maxTilt = 45 + ((zoomLevel - 14) / (1.5f)) * 22.5f;
        } else if (zoomLevel >= 10) {
            maxTilt = 30 + ((zoomLevel - 10) / (4)) * 15f;
        }
        return maxTilt;
    }

    /**
     * Toggles between two camera positions at the current target. When the zoom is 16 or more and
     * the tilt is at most getMaximumTilt(16) = 67.5, it animates to a flat view at zoom 14.
     * Otherwise it animates to zoom 16 with a 67.5 tilt. Both reset the bearing to north.
     */
    final void switchCameraPerspective() {
        if (mExtendedMap != null) {
            CameraPosition currentCameraPosition = mExtendedMap.getCameraPosition();

            if (currentCameraPosition.zoom >= DEFAULT_ZOOM_LEVEL_FOCUS && currentCameraPosition.tilt <= getMaximumTilt(DEFAULT_ZOOM_LEVEL_FOCUS)) {
                // Disable 3D View
                CameraPosition cameraPosition = new CameraPosition.Builder().bearing(0).target(currentCameraPosition.target).zoom(DEFAULT_ZOOM_LEVEL).tilt(0).build();
                mExtendedMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            } else {
                // Enable 3D View
                CameraPosition cameraPosition = new CameraPosition.Builder().bearing(0).target(currentCameraPosition.target).zoom(DEFAULT_ZOOM_LEVEL_FOCUS).tilt(getMaximumTilt(DEFAULT_ZOOM_LEVEL_FOCUS)).build();
                mExtendedMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            }
        }
    }

    /**
     * Only changes the flag; it does not move the camera.
     */
    final void setGPSTracking(boolean isEnabled) {
        mGPSTrackingEnabled = isEnabled;
    }

    /**
     * Animates to the target at zoom 16, full tilt and the given bearing, and turns off following
     * first.
     */
    private void rotateTo(LatLng target, float angle) {
        setGPSTracking(false);

        if (mExtendedMap != null) {
            CameraPosition cameraPosition = new CameraPosition.Builder().target(target).bearing(angle).zoom(DEFAULT_ZOOM_LEVEL_FOCUS).tilt(getMaximumTilt(DEFAULT_ZOOM_LEVEL_FOCUS)).build();
            mExtendedMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    public void animateTo(GeoCoordinate geoPoint, boolean bGPSTracking) {
        animateTo(geoPoint.toLatLng(), bGPSTracking);
    }

    /**
     * Only a false argument is written to the flag. Location-driven calls pass true, which leaves
     * the current setting unchanged instead of switching following on.
     */
    public void animateTo(LatLng geoPoint, boolean bGPSTracking) {
        if (!bGPSTracking) {
            setGPSTracking(bGPSTracking);
        }

        if (mExtendedMap != null) {
            mExtendedMap.animateCamera(CameraUpdateFactory.newLatLng(geoPoint));
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    // Marker Methods
    public void addStationToMap(Station station) {
        // Skips stations without a location. The descriptor is null before initContent has loaded
        // the icons, so such calls add nothing.
        if (station != null && mExtendedMap != null && station.getGeoPoint() != null) {
            BitmapDescriptor descriptor = getMarkerDescriptor(MARKER_TYPE_STATION, false);

            if (descriptor != null) {
                MarkerOptions options = getMarker(descriptor, station.getGeoPoint().toLatLng(), MARKER_TYPE_STATION);
                MapMarker marker = mExtendedMap.addMarker(options);

                if (marker != null) {
                    // The marker also keeps its station, alongside the two lookup maps below.
                    marker.setStation(station);
                    // _cache
                    mMarkerStations.add(marker);
                    mMarkerStationsHashMap.put(station, marker);
                    mStationsMarkerHashMap.put(marker, station);
                }
            }
        }
    }

    /**
     * Draws one journey part. It adds the part's polyline, a crossing marker and station marker at
     * its first point, a foot connector to the next part when their ends differ, and goal markers
     * when index equals stationsCount. addTripToMap passes the last index as stationsCount: for 3
     * parts, indices 0, 1 and 2 with count 2 give a start crossing on part 0, middle crossings on
     * parts 1 and 2, and the goal on part 2. Where part.trips has its first or last element read,
     * it must not be empty, or the Vector throws.
     */
    public void addTripPartToMap(JourneyPart part, JourneyPart next, final int index, final int stationsCount) {
        // Default Colors and Poligon Size
        int color = mColorMapGeneral;
        int colorStroke = mColorMapGeneralStroke;
        float poliSize = mPoligonSizeGeneral;

        // Foot path
        if (part.transportType == 5) {
            // Change Color
            color = mColorMapFoot;
            colorStroke = mColorMapFootStroke;
            poliSize = mPoligonSizeFoot;
        }

        // A part without map points adds nothing, not even markers or a connector. The polyline's
        // inner width is two thirds of the stroke, for example 16 px gives about 10.67 px.
        if (part.getMapPoints() != null && part.getMapPoints().size() > 0) {
            // Add Points
            addPolyline(part.getMapPoints(), color, colorStroke, poliSize / 3 * 2, poliSize);

            // Add Crossing Markers (Start, Middle and Goal)
            LatLng crossingMarkerPoints = part.getMapPoints().firstElement().toLatLng();
            // Crossing markers go on the part's first point; end station markers go on its last
            // point.
            LatLng stationMarkerPoints = part.getMapPoints().lastElement().toLatLng();

            // The first part gets the start crossing icon and a START station marker instead of a
            // plain crossing.
            if (index == 0) {
                // First
                MarkerOptions options = getMarkerCrossing(getMarkerDescriptor(MARKER_TYPE_CROSSING_START, false), crossingMarkerPoints, MARKER_TYPE_CROSSING_START);
                MapMarker marker = mExtendedMap.addMarker(options);

                mTripMarkers.add(marker);
                // Add Station
                if (part.trips.firstElement() != null) {
                    // Both the crossing and the START marker map to the first stop, so either one
                    // opens that stop's balloon.
                    if (part.trips.firstElement().station != null) {
                        mStationsMarkerTripHashMap.put(marker, part.trips.firstElement().station);
                        // Show first Station
                        addTripStation(part.trips.firstElement().station, MARKER_TYPE_START, crossingMarkerPoints);
                    }
                }
            } else {
                // Middle
                MarkerOptions options = getMarkerCrossing(getMarkerDescriptor(MARKER_TYPE_CROSSING, false), crossingMarkerPoints, MARKER_TYPE_CROSSING);
                // Later parts start with a plain crossing marker.
                MapMarker marker = mExtendedMap.addMarker(options);

                // _cache
                mTripMarkers.add(marker);
                // Check if first or last station
                Station lastStation = null;
                Station firstStation = null;

                if (part.trips.lastElement() != null) {
                    lastStation = part.trips.lastElement().station;
                }

                if (part.trips.firstElement() != null) {
                    firstStation = part.trips.firstElement().station;
                }

                // Add Station
                if (firstStation != null) {
                    // The crossing and a plain station marker at the same point both map to the
                    // part's first stop.
                    mStationsMarkerTripHashMap.put(marker, firstStation);
                    addTripStation(firstStation, MARKER_TYPE_STATION, crossingMarkerPoints);
                }
            }

            // Draw Foot PATH
            if (next != null) {
                // A next part without map points gets no connector.
                MapPoint mapPoint0 = next.getMapPoints().isEmpty() ? null : next.getMapPoints().firstElement();
                // The connector joins this part's last point to the next part's first point.
                MapPoint mapPoint1 = part.getMapPoints().lastElement();

                boolean check0 = mapPoint0 != null;
                boolean check1 = mapPoint1 != null;

                if (check0 && check1) {
                    // When the two points are equal, no connector or second crossing is drawn.
                    if (!mapPoint0.equals(mapPoint1)) {
                        Vector<MapPoint> points = new Vector<MapPoint>();
                        points.add(mapPoint0);
                        points.add(mapPoint1);

                        // The connector always uses the foot colours and width, whatever the
                        // transport type.
                        addPolyline(points, mColorMapFoot, mColorMapFootStroke, mPoligonSizeFoot / 3 * 2, mPoligonSizeFoot);

                        // Second Crossing Marker
                        MarkerOptions options = getMarkerCrossing(getMarkerDescriptor(MARKER_TYPE_CROSSING, false), stationMarkerPoints, MARKER_TYPE_CROSSING);
                        MapMarker marker = mExtendedMap.addMarker(options);

                        // _cache
                        mTripMarkers.add(marker);
                        // Check last station
                        Station lastStation = null;

                        if (part.trips.lastElement() != null) {
                            lastStation = part.trips.lastElement().station;
                        }

                        // Station
                        if (lastStation != null) {
                            // The end crossing and its station marker map to the part's last stop.
                            mStationsMarkerTripHashMap.put(marker, lastStation);
                            addTripStation(lastStation, MARKER_TYPE_STATION, stationMarkerPoints);
                        }
                    }
                }
            }

            // Draw Marker End Station
            if (index == stationsCount) {
                // Crossing Marker
                MarkerOptions options = getMarkerCrossing(getMarkerDescriptor(MARKER_TYPE_CROSSING_GOAL, false), stationMarkerPoints, MARKER_TYPE_CROSSING);
                MapMarker marker = mExtendedMap.addMarker(options);

                // _cache
                mTripMarkers.add(marker);
                // Station
                Station station = part.trips.lastElement().station;

                // _cache
                mStationsMarkerTripHashMap.put(marker, station);

                // addTripStation ignores a null station, but the goal crossing above is added and
                // mapped either way.
                addTripStation(station, MARKER_TYPE_STOP, stationMarkerPoints);
            }
        }
    }

    /**
     * Adds a marker for each loaded station; addStationToMap skips stations without a location.
     */
    private void createStationMakers() {
        if (this.mStations != null) {
            for (int i = 0; i < this.mStations.size(); i++) {
                Station s = this.mStations.get(i);
                addStationToMap(s);
            }
        }
    }

    /**
     * The anchor (0.25, 1.0) places the icon's bottom edge, a quarter of the way in from the left,
     * on the position. The title carries the marker type for later icon lookups.
     */
    final MarkerOptions getMarker(BitmapDescriptor icon, LatLng poi, String name) {
        MarkerOptions marker = new MarkerOptions();
        marker.icon(icon);
        marker.anchor(0.25f, 1.0f);
        marker.position(poi);
        marker.draggable(false);
        marker.title(name);
        return marker;
    }

    /**
     * Centred, flat markers lie on the map surface, so they turn and tilt with it.
     */
    private MarkerOptions getMarkerCrossing(BitmapDescriptor icon, LatLng poi, String name) {
        MarkerOptions marker = new MarkerOptions();
        marker.icon(icon);
        marker.anchor(0.5f, 0.5f);
        marker.position(poi);
        marker.draggable(false);
        marker.flat(true);
        marker.rotation(0.0f);
        marker.title(name);
        return marker;
    }

    /**
     * For START, STOP and STATION, isLast picks the pressed or marked icon. The three crossing
     * types ignore it. A null or unknown name returns null.
     */
    final BitmapDescriptor getMarkerDescriptor(String name, boolean isLast) {
        BitmapDescriptor descriptor = null;

        if (name != null) {
            if (name.equals(MARKER_TYPE_START)) {
                descriptor = (!isLast) ? mMarkerDescriptorStart : mMarkerDescriptorStartPressed;
            } else if (name.equals(MARKER_TYPE_STOP)) {
                descriptor = (!isLast) ? mMarkerDescriptorGoal : mMarkerDescriptorGoalPressed;
            } else if (name.equals(MARKER_TYPE_STATION)) {
                descriptor = (!isLast) ? mMarkerDescriptorNormal : mMarkerDescriptorMarked;
            } else if (name.equals(MARKER_TYPE_CROSSING)) {
                descriptor = mMarkerDescriptorCrossing;
            } else if (name.equals(MARKER_TYPE_CROSSING_START)) {
                descriptor = mMarkerDescriptorCrossingStart;
            } else if (name.equals(MARKER_TYPE_CROSSING_GOAL)) {
                descriptor = mMarkerDescriptorCrossingGoal;
            }
        }
        return descriptor;
    }

    /**
     * Returns true only when the map exists and the journey is a different object from the current
     * one; passing the same journey again redraws nothing and returns false. Before drawing, it
     * clears the previous journey and any start and stop markers, then frames the bounds of every
     * located stop.
     */
    public boolean addTripToMap(Journey trip) {
        boolean bReturn = false;

        if (mExtendedMap != null) {
            switchMode(MAP_MODE.TRIP);

            // This is a reference comparison, not a content comparison.
            if (mCurrentTrip != trip) {
                mCurrentTrip = trip;
                hideStationMarkers();
                deleteStartStopFromMap();
                deleteTripFromMap();

                LatLngBounds.Builder builder = LatLngBounds.builder();

                for (int i = 0; i < trip.getParts().size(); i++) {
                    JourneyPart part = trip.getParts().get(i);

                    // Add stations
                    if (i != trip.getParts().size() - 1) {
                        // The last part gets no next part, so no connector is drawn after it.
                        addTripPartToMap(part, trip.getParts().get(i + 1), i, trip.getParts().size() - 1);
                    } else {
                        addTripPartToMap(part, null, i, trip.getParts().size() - 1);
                    }

                    if (part.trips != null) {
                        for (int j = 0; j < part.trips.size(); j++) {
                            TripPoint point = part.trips.get(j);
                            if (point != null) {
                                if (point.station != null) {
                                    if (point.station.getGeoPoint() != null) {
                                        // Include each point to LatLngBounds
                                        builder.include(point.station.getGeoPoint().toLatLng());
                                    }
                                }
                            }
                        }
                    }
                }

                // LatLngBounds.Builder.build throws if no station point was included; a journey
                // without located stations then has no bounds to crop to.
                try {
                    mCurrentTripLatLngBounds = builder.build();
                } catch (IllegalStateException e) {
                    mCurrentTripLatLngBounds = null;
                }

                // Jumps to the new bounds without animation.
                cropViewToTrip(false);

                bReturn = true;
            }
        }

        return bReturn;
    }

    /**
     * Turns off following even when there are no bounds to show. The 80 px padding keeps edge
     * stops away from the view border. Exceptions from building or applying the update are printed
     * and ignored.
     */
    public void cropViewToTrip(boolean animate) {
        setGPSTracking(false);

        try {
            if (mExtendedMap != null && mCurrentTripLatLngBounds != null) {
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(mCurrentTripLatLngBounds, 80);

                if (animate) {
                    mExtendedMap.animateCamera(cu);
                } else {
                    mExtendedMap.moveCamera(cu);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the markers are already shown.
     */
    public void showStationMarkers() {
        if (!mStationMarkersShown) {
            mStationMarkersShown = true;

            setStationMarkersVisible(mStationMarkersShown);
        }
    }

    /**
     * Does nothing when the markers are already hidden.
     */
    public void hideStationMarkers() {
        if (mStationMarkersShown) {
            mStationMarkersShown = false;

            setStationMarkersVisible(mStationMarkersShown);
        }
    }

    public boolean areStationMarkerShown() {
        return mStationMarkersShown;
    }

    /**
     * Only affects markers collected in mMarkerStations.
     */
    private void setStationMarkersVisible(boolean isVisible) {
        if (mMarkerStations != null) {
            for (int i = 0; i < mMarkerStations.size(); i++) {
                MapMarker marker = mMarkerStations.get(i);

                if (marker != null) {
                    marker.setVisible(isVisible);
                }
            }
        }
    }

    // Clean Markers and Poligons
    private void removeStationMarkers() {
        // Removes the markers from the map, then clears the list and both maps together so no
        // lookup points to a removed marker.
        for (int i = 0; i < mMarkerStations.size(); i++) {
            MapMarker marker = mMarkerStations.get(i);
            if (marker != null) {
                marker.remove();
            }
        }

        mMarkerStations.clear();
        mMarkerStationsHashMap.clear();
        mStationsMarkerHashMap.clear();
    }

    /**
     * Removes every trip marker and polyline and clears their caches. The start and stop markers
     * are left to deleteStartStopFromMap.
     */
    public void deleteTripFromMap() {
        if (mTripMarkers != null) {
            for (int i = 0; i < mTripMarkers.size(); i++) {
                MapMarker marker = mTripMarkers.get(i);

                if (marker != null) {
                    marker.remove();
                }
            }

            // Clean MarkerList, MapMarkers and Poligons
            mTripMarkers.clear();
            mStationsMarkerTripHashMap.clear();
        }

        if (mTripPolylines != null) {
            for (int i = 0; i < mTripPolylines.size(); i++) {
                MapPolyline poli = mTripPolylines.get(i);

                if (poli != null) {
                    poli.remove();
                }
            }

            // Clean MarkerList, MapMarkers and Poligons
            mTripPolylines.clear();
        }
    }

    // Update Markers
    @Override
    public void onStationUpdated(List<Station> stations) {
    }

    // New Stations from App Core
    @Override
    public void onStationsAdded(Vector<Station> stations) {
        // A null vector is ignored; each station is added as a normal station marker.
        if (stations != null) {
            for (int i = 0; i < stations.size(); i++) {
                Station station = stations.get(i);
                addStationToMap(station);
            }
        }
    }

    // vibrate Feedback on MapMarker Click
    private void vibrate() {
        // Needs both the activity and the transit controller.
        if (mMainActivity != null && mApplication.getTransitController() != null)
            mApplication.getTransitController().vibrate();
    }

    // Handle Selected Markers
    private boolean selectMarker(MapMarker marker) {
        // Gives the previously selected marker its normal icon back, chosen by its title, and
        // gives the new marker its pressed icon. It returns true only for the start or stop
        // marker, which also vibrates and centres the camera; onMarkerClick returns this value. If
        // anything throws before the start and stop check, the exception is printed and true is
        // returned.
        boolean isExtended = true;

        try {
            if (mLastSelectedMarker != null) {
                String markerTitle = mLastSelectedMarker.getTitle();
                if (markerTitle != null) {
                    mLastSelectedMarker.setIcon(getMarkerDescriptor(markerTitle, false));
                }
            }

            mLastSelectedMarker = marker;

            // Set active Icon (Pressed)
            mLastSelectedMarker.setIcon(getMarkerDescriptor(mLastSelectedMarker.getTitle(), true));

            if (mStartMarker != null && marker.equals(mStartMarker)) {
                // Feedback
                vibrate();

                animateTo(marker.getPosition(), false);
            } else if (mStopMarker != null && marker.equals(mStopMarker)) {
                // Feedback
                vibrate();

                animateTo(marker.getPosition(), false);
            } else {
                isExtended = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isExtended;
    }

    // Switch Layer btn
    public void switchLayers() {
        // Only acts in TRIP or NEW_TRIP mode, clearing the journey and the start and stop markers
        // before showing stations.
        if (getMode() == MAP_MODE.TRIP || getMode() == MAP_MODE.NEW_TRIP) {
            deleteTripFromMap();
            deleteStartStopFromMap();

            switchMode(MAP_MODE.STATIONS);
        }
    }

    // Handle Map Modes
    public MAP_MODE getMode() {
        return mMode;
    }

    /**
     * Entering TRIP hides the station markers, and returning to STATIONS shows them again.
     */
    public void switchMode(MAP_MODE mNewMode) {
        // Does nothing when the mode is unchanged. NEW_TRIP has no case here; switchModeNewTrip
        // sets the field directly and hides markers itself.
        if (mMode != mNewMode) {
            mMode = mNewMode;

            switch (mMode) {
                case STATIONS:
                    showStationMarkers();
                    switchToStationsMode();
                    break;
                case TRIP:
                    hideStationMarkers();
                    break;
            }
        }
    }

    /**
     * showStationMarkers is already a no-op when the markers are shown.
     */
    private void switchToStationsMode() {
        // show all Station Markers if removed
        showStationMarkers();
    }

    @Override
    public void onMyLocationChange(Location location) {
        // With a navigation drawer, the fix moves the camera at once if following is on. Otherwise
        // only the latest fix is kept until the map view is shown.
        if (location != null) {
            // Default Location Handling
            GeoCoordinate loc = getGeoPoint(location);

            if (loc != null) {
                if (mMainActivity.hasNavigationDrawer()) {
                    moveToGPSLocation(loc);
                } else {
                    mMoveToLastLocationIfMapIsVisible = loc;
                }
            }
        }
    }

    /**
     * Applies a stored location once and clears it, so a later show does not jump back to an old
     * fix.
     */
    public void onMapViewShown() {
        if (mBackButton != null) {
            mBackButton.setVisibility(View.VISIBLE);
            mBackButton.startAnimation(mInFromLeftAnimation);
        }

        if (mMoveToLastLocationIfMapIsVisible != null) {
            moveToGPSLocation(mMoveToLastLocationIfMapIsVisible);
            mMoveToLastLocationIfMapIsVisible = null;
        }
    }

    public void onMapViewHide() {
        if (mBackButton != null) {
            mBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Passes true so the following flag stays as it is.
     */
    private void moveToGPSLocation(GeoCoordinate loc) {
        if (mGPSTrackingEnabled) {
            if (loc != null) {
                animateTo(loc, true);
            }
        }
    }

    /**
     * Returns null for a null location.
     */
    private GeoCoordinate getGeoPoint(Location location) {
        GeoCoordinate geoPoint = null;

        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            geoPoint = new GeoCoordinate(latitude, longitude);
        }

        return geoPoint;
    }

    /**
     * Initial great-circle bearing from the first point to the second, in degrees from 0 up to 360
     * clockwise from north. For example, from (0, 0) to (0, 1): y = sin 1°, x = 0, atan2 gives 90.
     * A raw −90 becomes (−90 + 360) % 360 = 270.
     */
    protected static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) -
                Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(dLon);

        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    public void onMapClick(LatLng point) {
        // Only new-trip mode reacts. Each tap replaces the previous stop marker with a new
        // draggable one at the tapped point and passes a placeholder station to the controller as
        // the destination.
        if (mMode == MAP_MODE.NEW_TRIP) {
            if (mStopMarker != null) {
                mStopMarker.remove();
                mStopMarker = null;
                mStopStation = null;
            }

            Station station = new Station();
            station.setName(mMainActivity.getString(R.string.dialog_trip_search_for_end));
            // Coordinates are stored as integer millionths of a degree, cut toward zero:
            // 47.5596123 gives 47559612.
            station.setLatitude((int) (point.latitude * 1E6));
            station.setLongitude((int) (point.longitude * 1E6));

            // Add marker to map
            BitmapDescriptor descriptor = getMarkerDescriptor(MARKER_TYPE_STOP, false);
            MarkerOptions options = getMarker(descriptor, station.getGeoPoint().toLatLng(), MARKER_TYPE_STOP);
            options.draggable(true);

            // Requires the map, which exists in new-trip mode because switchModeNewTrip only
            // enters it when mExtendedMap is set.
            mStopMarker = mExtendedMap.addMarker(options);
            mStopStation = station;

            mApplication.getTransitController().setDestStation(station);
        }
    }

    @Override
    public boolean onMarkerClick(MapMarker marker) {
        vibrate();
        return selectMarker(marker);
    }

    @Override
    public void onMarkerDrag(MapMarker marker) {
        // Nothing
    }

    @Override
    public void onMarkerDragEnd(MapMarker marker) {
        // Update Stations
        if (marker.equals(mStartMarker)) {
            updateStationFromMarker(mStartStation, mStartMarker);
            mApplication.getTransitController().setStartStation(mStartStation);
        } else if (marker.equals(mStopMarker)) {
            updateStationFromMarker(mStopStation, mStopMarker);
            mApplication.getTransitController().setDestStation(mStopStation);
        }
    }

    @Override
    public void onMarkerDragStart(MapMarker marker) {
    }

    /**
     * Converts to integer millionths of a degree, cut toward zero, the same way as onMapClick.
     */
    private void updateStationFromMarker(Station station, MapMarker marker) {
        if (station != null && marker != null) {
            int lng = (int) (marker.getPosition().longitude * 1E6);
            int lat = (int) (marker.getPosition().latitude * 1E6);

            station.setLongitude(lng);
            station.setLatitude(lat);
        }
    }

    @Override
    public void onInfoWindowClick(MapMarker marker) {
        // Acts only when the adapter has recorded a station. Route maps navigate to that station.
        // Other maps show a dialog with three actions, handled by StationDialogListener.
        if (mLastInfoWindowStation != null) {
            if (marker != null) {
                //hide balloon
                marker.hideInfoWindow();
            }
            hideBalloon();

            // start activities on station click
            if (mMapType == MapFragment.MAP_TYPE.ROUTE) {
                mApplication.navigateToStation(mLastInfoWindowStation);
            } else {
                TransitController helper = mApplication.getTransitController();
                if (helper != null) {
                    DialogManager dialogManager = mMainActivity.getDialogManager();

                    if (helper != null) {
                        if (mLastInfoWindowStation != null) {
                            try {
                                // Dialog Entries and Action Types
                                String[] stringEntries = {
                                    dialogManager.getString(R.string.map_balloon_btn_nav),
                                    dialogManager.getString(R.string.map_balloon_btn_dm),
                                    dialogManager.getString(R.string.map_balloon_btn_trip)};
                                // Icons pair with the entries above by index, so both arrays must
                                // keep the same order and length.
                                int[] stringRessources = {
                                    R.drawable.ic_action_nav,
                                    R.drawable.ic_action_time,
                                    R.drawable.ic_action_route};

                                // Construct Dialog
                                CustomDialog dialog = new CustomDialog(dialogManager.activity);

                                // Dialog with Icon and Title
                                dialog.setIconResource(R.drawable.ic_trip_searching_for);

                                // The title prefers the object name, then the name, then an empty
                                // string.
                                if (mLastInfoWindowStation.getObjectname() != null) {
                                    dialog.setTitle(mLastInfoWindowStation.getObjectname());
                                } else {
                                    if (mLastInfoWindowStation.getName() != null) {
                                        dialog.setTitle(mLastInfoWindowStation.getName());
                                    } else {
                                        dialog.setTitle("");
                                    }
                                }

                                // List of Actions
                                dialog.getListView().setSelector(dialogManager.activity.getResources().getDrawable(android.R.color.transparent));
                                dialog.setAdapter(new IconListAdapter(dialogManager.activity, stringEntries, stringRessources));
                                // The listener gets the station and the dialog so it can act on
                                // the chosen entry and close the dialog.
                                dialog.setOnItemClickListener(new StationDialogListener(dialogManager, mLastInfoWindowStation, dialog));

                                // Show Dialog
                                dialog.show();
                            } catch (Exception e) {
                                // A failure while building the dialog is printed and no dialog
                                // appears.
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public boolean isBalloonShown() {
        // Only the last selected marker is checked.
        return mLastSelectedMarker != null ? mLastSelectedMarker.isInfoWindowShown() : false;
    }

    public void hideBalloon() {
        if (mLastSelectedMarker != null) mLastSelectedMarker.hideInfoWindow();
    }

    /**
     * Draws the same points twice, as a stroke line and a coloured line, and skips null points.
     * After adding them, setWidth replaces the widths given in the options with 2 and 3. Both
     * lines are cached, so deleteTripFromMap removes them together.
     */
    private void addPolyline(Vector<MapPoint> mapPoints, int colorPoly, int colorStroke, float widthPoly, float widthStroke) {
        PolylineOptions polyOp = new PolylineOptions();
        PolylineOptions polyOpStroke = new PolylineOptions();

        polyOp.color(colorPoly);
        polyOp.width(widthPoly);

        polyOpStroke.color(colorStroke);
        polyOpStroke.width(widthStroke);

        for (int i = 0; i < mapPoints.size(); i++) {
            MapPoint mapPoint = mapPoints.get(i);

            if (mapPoint != null) {
                polyOp.add(mapPoint.toLatLng());
                polyOpStroke.add(mapPoint.toLatLng());
            }
        }

        // Add Poligon to Google Map
        MapPolyline strokePoly = mExtendedMap.addPolyline(polyOpStroke);
        MapPolyline colPoly = mExtendedMap.addPolyline(polyOp);

        strokePoly.setWidth(2);
        colPoly.setWidth(3);

        // _cache values
        mTripPolylines.add(strokePoly);
        mTripPolylines.add(colPoly);
    }

    // _cache trip station marker
    private void addTripStation(Station station, String type, LatLng position) {
        // A null station adds nothing. The marker's icon and title come from the type, and the
        // marker is cached as a trip marker mapped to the station.
        if (station != null) {
            BitmapDescriptor descriptor = getMarkerDescriptor(type, false);
            MarkerOptions options = getMarker(descriptor, position, type);

            MapMarker marker = mExtendedMap.addMarker(options);

            // _cache values
            mTripMarkers.add(marker);
            mStationsMarkerTripHashMap.put(marker, station);
        }
    }

    public boolean selectTrip() {
        return switchModeNewTrip();
    }

    /**
     * Returns true whenever the map exists, including when new-trip mode is already active and
     * nothing changes. Entering it clears station, trip and start and stop markers, then places a
     * draggable start marker at the device fix or, failing that, at the provider location. It
     * passes that placeholder station to the controller and shows a one-time hint.
     */
    public boolean switchModeNewTrip() {
        boolean bReturn = false;

        if (mExtendedMap != null) {
            if (mMode != MAP_MODE.NEW_TRIP) {
                // remove all markers
                hideStationMarkers();
                deleteStartStopFromMap();
                deleteTripFromMap();

                Station station = new Station();
                // Get local position or default Provider Location
                Location loc = mExtendedMap.getMyLocation();

                // The fix is turned into integer millionths of a degree for the station.
                if (loc != null) {
                    // Current Location
                    station.setLatitude((int) (loc.getLatitude() * 1E6));
                    station.setLongitude((int) (loc.getLongitude() * 1E6));

                    animateToMyPosition();
                } else if (mProvider != null) {
                    // Default Provider
                    station.setLatitude(mProvider.getLatitude());
                    station.setLongitude(mProvider.getLongitude());

                    moveTo(mProvider.getLocation());
                }

                station.setName(mMainActivity.getString(R.string.dialog_trip_search_for_start));

                // Add marker to map
                BitmapDescriptor descriptor = getMarkerDescriptor(MARKER_TYPE_START, false);
                MarkerOptions options = getMarker(descriptor, station.getGeoPoint().toLatLng(), MARKER_TYPE_START);
                options.draggable(true);

                mStartMarker = mExtendedMap.addMarker(options);
                mStartStation = station;

                // Controller Interaction
                mApplication.getTransitController().setStartStation(station);

                // Set directly, without switchMode, because switchMode has no NEW_TRIP case; the
                // station markers were already hidden above.
                mMode = MAP_MODE.NEW_TRIP;

                // Show Map Hint Dialog
                DialogManager dialogManager = mMainActivity.getDialogManager();

                // The preference makes the hint appear only once, across sessions.
                if (!AppPreferences.tripHintShown.get()) {
                    MessageDialog dialog = new MessageDialog(dialogManager.activity);

                    dialog.setMessage(dialogManager.activity.getString(R.string.dialog_map_hint_trip_msg));
                    dialog.setTitle(dialogManager.activity.getString(R.string.dialog_map_hint_trip));
                    dialog.addOkButton();

                    dialog.show();

                    AppPreferences.tripHintShown.set(true);
                }
            }

            bReturn = true;
        }

        return bReturn;
    }

    public void completeNewTripMode() {
        // Only a MainActivity is told that the new trip is complete.
        if (mMainActivity instanceof MainActivity) {
            ((MainActivity) mMainActivity).onNewTripCompleted();
        }
    }

    /**
     * Removes the start and stop markers and returns to station mode, which shows the station
     * markers again.
     */
    public void cancleNewTripMode() {
        deleteStartStopFromMap();
        // Switch Map Mode
        switchMode(MAP_MODE.STATIONS);
    }

    /**
     * Each marker is cleared together with its placeholder station, so a drag end after this
     * matches neither.
     */
    public void deleteStartStopFromMap() {
        if (mStartMarker != null) {
            mStartMarker.remove();
            mStartMarker = null;
            mStartStation = null;
        }

        if (mStopMarker != null) {
            mStopMarker.remove();
            mStopMarker = null;
            mStopStation = null;
        }
    }

    /**
     * Enters trip mode and moves to the start. With a heading point, the camera turns to the
     * bearing from start to head, for example 90 when the head is due east, at zoom 16 with full
     * tilt.
     */
    public void switchToMapTrip(GeoCoordinate start, GeoCoordinate head) {
        switchMode(MAP_MODE.TRIP);
        animateTo(start, false);

        if (head != null) {
            double angle = bearing(start.getLatitude(), start.getLongitude(), head.getLatitude(), head.getLongitude());
            rotateTo(start.toLatLng(), (float) angle);
        } else {
            animateTo(start, false);
        }
    }

    // Lifecycle Methods
    @Override
    public void onResume() {
        // The map view needs its host's lifecycle calls forwarded; each forwarder checks that the
        // view exists.
        if (mExtendedMapView != null) mExtendedMapView.onResume();
    }

    @Override
    public void onPause() {
        if (mExtendedMapView != null) mExtendedMapView.onPause();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mExtendedMapView != null) mExtendedMapView.onSaveInstanceState(outState);
    }

    public void onDestroy() {
        if (mExtendedMapView != null) mExtendedMapView.onDestroy();
    }

    public void onLowMemory() {
        if (mExtendedMapView != null) mExtendedMapView.onLowMemory();
    }

    /**
     * Clustering calls this with an index into mStations, so mStations must be loaded and the
     * index must be in range. Before initContent the icon is null.
     */
    public IconDataProvider mMarkerProvider = new IconDataProvider() {
        @Override
        public MarkerOptions getIconData(int index) {
            Station station = mStations.get(index);
            final BitmapDescriptor bothIcon = getMarkerDescriptor(MARKER_TYPE_STATION, false);
            final LatLng latLng = station.getGeoPoint().toLatLng();
            return getMarker(bothIcon, latLng, MARKER_TYPE_STATION);
        }
    };

    /**
     * Inflates one balloon view and reuses it for every marker, filling it again on each request.
     */
    static class CustomInfoWindowAdapter implements InfoWindowAdapter {

        final MapViewModel viewModel;

        protected View balloonWindow;
        private View balloonSecondLine;
        private View balloonSecondLineSplit;
        private TextView balloonTitle;
        private TextView balloonMessage;
        private TextView balloonDistance;

        CustomInfoWindowAdapter(MapViewModel viewModel) {

            this.viewModel = viewModel;

            // Create Balloon
            balloonWindow = this.viewModel.getActivity().getLayoutInflater().inflate(R.layout.map_balloon, null);

            // Attach TextViews
            balloonTitle = (TextView) balloonWindow.findViewById(R.id.map_balloon_station_name);
            balloonMessage = (TextView) balloonWindow.findViewById(R.id.map_balloon_station_place);
            balloonDistance = (TextView) balloonWindow.findViewById(R.id.map_balloon_station_distance);

            // Hide Second Line if not needed
            balloonSecondLine = balloonWindow.findViewById(R.id.map_balloon_layout_second_line);
            balloonSecondLineSplit = balloonWindow.findViewById(R.id.station_list_split);
        }

        /**
         * Returning null here lets getInfoWindow supply the whole window.
         */
        @Override
        public View getInfoContents(MapMarker marker) {
            return null;
        }

        /**
         * Looks up the station through the station map, then the trip map. With no station, it
         * hides the balloon and returns null. Otherwise it records the station for
         * onInfoWindowClick and fills the shared view.
         */
        @Override
        public View getInfoWindow(MapMarker marker) {
            Station station = null;
            if (this.viewModel.mStationsMarkerHashMap != null) {
                station = this.viewModel.mStationsMarkerHashMap.get(marker);
                if (station == null) {
                    station = this.viewModel.mStationsMarkerTripHashMap.get(marker);
                }
                if (station == null) {
                    this.viewModel.hideBalloon();
                    return null;
                }
                this.viewModel.mLastInfoWindowStation = station;
                setStation(station, marker);
            }
            return balloonWindow;
        }

        /**
         * With no usable title, the balloon is hidden and the other fields keep their old values.
         * The second line shows when a place or a distance is shown; a "0 m" distance counts as
         * none. The separator stays visible only when both a place and a distance are shown.
         */
        public void setStation(Station station, MapMarker marker) {
            if (station.getObjectname() != null && station.getObjectname().length() > 0) {
                balloonTitle.setText(station.getObjectname());
            } else if (station.getName() != null) {
                balloonTitle.setText(station.getName());
            } else {
                balloonTitle.setText("");

                viewModel.hideBalloon();
                return;
            }

            boolean showSecondLine = false;

            // Place
            if (station.getPlace() != null) {
                balloonMessage.setText(station.getPlace());
                balloonMessage.setVisibility(View.VISIBLE);
                balloonSecondLineSplit.setVisibility(View.VISIBLE);
                showSecondLine = true;
            } else {
                balloonMessage.setVisibility(View.GONE);
                balloonSecondLineSplit.setVisibility(View.GONE);
            }

            // Distance
            if (station.getDistanceToStationAsString() != null && !station.getDistanceToStationAsString().equalsIgnoreCase("0 m")) {
                balloonDistance.setText(station.getDistanceToStationAsString());
                balloonDistance.setVisibility(View.VISIBLE);
                showSecondLine = true;
            } else {
                balloonDistance.setVisibility(View.GONE);
                balloonSecondLineSplit.setVisibility(View.GONE);
            }

            // Show or hide BalloonSecondLine
            if (showSecondLine) {
                balloonSecondLine.setVisibility(View.VISIBLE);
            } else {
                balloonSecondLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * NEW_TRIP is set only by switchModeNewTrip; switchMode handles STATIONS and TRIP.
     */
    public enum MAP_MODE {
        STATIONS,
        TRIP,
        NEW_TRIP
    }
}
