/*
 * Keeps a departure board in step with the departure response held by the application.
 * reloadDepartures reads that response, fills in the station name and line numbers, and calls
 * refreshEntries. refreshEntries binds one row per unfiltered line through bindDeparture, using
 * that line's departure from the current page index onward. Rows are StationViewHolder objects
 * taken from a pool, tracked by line while shown and by layout so recycleViewHolders can return
 * them all to the pool. pageBy derives the page range, the prev/next button states and the page
 * counter from the same departure lists, and updateCountdowns recomputes minutes, re-sorts each
 * line, posts the redraw to the UI thread and flags a refresh once the data is older than 20
 * seconds.
 */
package at.valtetia.app.trip;

import android.annotation.SuppressLint;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.activities.MainActivity;
import at.valtetia.app.database.beans.LineFilter;
import at.valtetia.app.database.beans.Station;
import at.valtetia.app.internal.Countdown;
import at.valtetia.app.internal.DepartureResponse;
import at.valtetia.app.internal.Line;
import at.valtetia.app.view.animation.ZAdjustAnimation;
import at.valtetia.app.viewmodel.DepartureViewModel;
import at.nextstop.basel.R;

import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public final class DepartureController
{

    public Application application;
    public DepartureResponse response;
    public LineFilter lineFilter;
    public Station station;
    /**
     * Index into every line's departure list where refreshEntries starts looking; pageBy keeps it
     * between 0 and maxPageIndex.
     */
    public int pageIndex;
    /**
     * When false, or when a departure is more than 99 minutes away, bindDeparture shows a clock
     * time instead of a minute count.
     */
    public boolean showMinutes;
    /**
     * Time of the last reload; updateCountdowns flags a refresh once more than 20000 ms have
     * passed since it, and refreshData sets it to 0 so that happens on the next tick.
     */
    public long lastUpdateMillis;
    public MainActivity activity;
    private List<Line> departureLines;
    /**
     * Highest page index, derived in pageBy from the longest run of displayable departures on any
     * line and capped at 16.
     */
    private int maxPageIndex;
    private int checkedCount;
    /**
     * Number of rows bound in the current refreshEntries pass.
     */
    private int shownCount;
    /**
     * Empty Line used only as the key of the "no departures" row; it is created once and kept so
     * refreshEntries can recognise that row on later passes.
     */
    private Line placeholderDeparture;
    /**
     * The row currently showing each line; bindDeparture reuses the row found here, and
     * recycleViewHolders clears the map.
     */
    private HashMap<Line, StationViewHolder> holdersByLine = new HashMap<Line, StationViewHolder>();
    /**
     * Every holder made by createViewHolder, keyed by its row layout; recycleViewHolders uses it
     * to get from an attached child view back to its holder.
     */
    private HashMap<LinearLayout, StationViewHolder> holdersByLayout = new HashMap<LinearLayout, StationViewHolder>();
    /**
     * Holders whose rows are not attached to listLayout; bindDeparture takes from the front and
     * recycleViewHolders adds to the end.
     */
    private Vector<StationViewHolder> recycledHolders = new Vector<StationViewHolder>();
    private int lcdGreen;
    private ZAdjustAnimation fadeInAnimation;
    private Animation blinkAnimation;
    private View rootView;
    private LinearLayout listLayout;
    private LinearLayout demoLayout;
    private TextView stationNameView;
    private TextView linesView;
    private TextView viewsCountView;
    private LayoutInflater inflater;
    /**
     * Set through setRefreshing; while true, updateCountdowns does not flag another refresh.
     */
    private boolean refreshing = false;
    /**
     * Starts true because the constructor's toggleExpanded call flips it, so the lines view begins
     * limited to one line.
     */
    private boolean expanded = true;
    /**
     * Fixed at construction from Application.billingSupported; when false, changed times appear
     * without the fade-in.
     */
    private boolean animateChanges = true;
    DepartureViewModel viewModel;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    ImageView logoImage;
    ProgressBar logoProgress;

    /**
     * The view model must be set before refreshEntries runs below, because pageBy calls
     * resetPagination on it while no data is loaded.
     */
    public DepartureController(final MainActivity activity, final View rootView, final DepartureViewModel vm)
    {
        this.showMinutes = true;
        this.activity = activity;
        this.rootView = rootView;
        this.application = (Application) this.activity.getApplication();
        this.viewModel = vm;
        this.animateChanges = Application.billingSupported;
        this.lcdGreen = this.activity.getResources().getColor(R.color.lcd_green);
        this.fadeInAnimation = new ZAdjustAnimation();
        this.fadeInAnimation.setDuration(450L);
        this.fadeInAnimation.setZAdjustment(1);
        this.fadeInAnimation.setInterpolator(new DecelerateInterpolator(1.5f));
        this.blinkAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.blink);

        this.topLayout = (LinearLayout) this.rootView.findViewById(R.id.dm_layout_top);
        this.topLayout.setOnClickListener(new ResetClickListener(this));
        this.bottomLayout = (LinearLayout) this.rootView.findViewById(R.id.dm_layout_bottom);
        this.bottomLayout.setOnClickListener(new TimeViewToggleClickListener(this));

        this.logoImage = (ImageView) this.rootView.findViewById(R.id.dm_station_logo);
        this.logoProgress = (ProgressBar) this.rootView.findViewById(R.id.dm_station_logo_loading);
        this.stationNameView = (TextView) this.rootView.findViewById(R.id.dm_station_name);
        this.linesView = (TextView) this.rootView.findViewById(R.id.dm_station_lines);
        // toggleExpanded needs linesView, found on the line above; called any earlier it would do
        // nothing and leave expanded true.
        this.toggleExpanded();
        this.inflater = LayoutInflater.from(this.activity);
        this.listLayout = (LinearLayout) this.rootView.findViewById(R.id.dm_list_entry_layout);
        this.demoLayout = (LinearLayout) this.rootView.findViewById(R.id.dm_list_entry_layout_demo);
        this.viewsCountView = (TextView) this.rootView.findViewById(R.id.dm_tv_views);
        this.lastUpdateMillis = System.currentTimeMillis();
        this.setRefreshing(false);
        // No response is loaded yet, so departureLines is null: pageBy resets pagination and shows
        // "0/0", and refreshEntries shows the demo row. Both need viewsCountView, listLayout and
        // demoLayout, which is why this call comes after they are found.
        this.refreshEntries();

        // Ten rows are inflated ahead of time so the first bindDeparture calls take them from the
        // pool instead of inflating.
        for(int index = 0; index < 10; ++index)
        {
            final LinearLayout layout = (LinearLayout) this.inflater.inflate(R.layout.ui_dm_list_entry, null);
            recycledHolders.add(createViewHolder(layout));
        }

    }

    /**
     * Finds the child views of one ui_dm_list_entry row and registers the holder in
     * holdersByLayout; a row not made here is left out of the pool when recycled. Selected state
     * is what lets a marquee-ellipsized TextView scroll, which is why the subtitle is selected
     * here and again in bindDeparture.
     */
    private StationViewHolder createViewHolder(final LinearLayout layout)
    {
        final StationViewHolder result = new StationViewHolder(this);
        result.titleView = (TextView) layout.findViewById(R.id.dm_list_text_line);
        result.subtitleView = (TextView) layout.findViewById(R.id.dm_list_text_dest);
        result.subtitleView.setSelected(true);
        result.timeView = (TextView) layout.findViewById(R.id.dm_list_text_count);
        result.delayView = (TextView) layout.findViewById(R.id.dm_list_text_line_departure);
        // All rows share one blink animation, so starting it in bindDeparture affects every row
        // whose delay view holds it.
        result.delayView.setAnimation(this.blinkAnimation);
        result.leftContainer = layout;
        result.startView = (TextView) layout.findViewById(R.id.dm_list_text_plattform);
        result.destinationView = (TextView) layout.findViewById(R.id.dm_list_text_info);
        result.statusView = (TextView) layout.findViewById(R.id.dm_list_text_delay);
        result.rightContainer = (LinearLayout) layout.findViewById(R.id.dm_list_entry_second_line);
        this.holdersByLayout.put(layout, result);
        return result;
    }

    /**
     * Finds or makes the row for a line and writes its texts and colours. The row is looked up in
     * holdersByLine, else taken from the pool, else inflated; a row not yet shown is appended to
     * listLayout, so after recycleViewHolders rows appear in the order of the calls. A null line
     * is never recorded in holdersByLine, so each such call adds another row, and a null dep marks
     * the placeholder row.
     */
    private void bindDeparture(final Line line, final Countdown dep, String lineNumber, String destination, String timeRemaining)
    {
        boolean changed = false;

        StationViewHolder viewHolder = null;
        LinearLayout oldView = null;


        if(line != null)
        {
            viewHolder = this.holdersByLine.get(line);
        }

        if(viewHolder != null)
        {
            oldView = viewHolder.leftContainer;
        }

        // Reached when the line has no row yet; a null entry taken from the pool is logged and
        // replaced by a freshly inflated row.
        if(oldView == null)
        {
            // Reuse a pooled holder if available, otherwise inflate a new entry
            if(recycledHolders.size() > 0)
            {
                viewHolder = recycledHolders.remove(0);
                if(viewHolder != null)
                {
                    oldView = viewHolder.leftContainer;
                }
                else
                {
                    Log.e("viewHolder", " Soemthing went wrong, vh is null in pool");
                }
            }

            if(oldView == null)
            {
                oldView = (LinearLayout) this.inflater.inflate(R.layout.ui_dm_list_entry, null);
                viewHolder = this.createViewHolder(oldView);
            }

            viewHolder.subtitleView.setSelected(true);
            viewHolder.destinationView.setSelected(true);

            if(line != null)
            {
                this.holdersByLine.put(line, viewHolder);
            }

            this.listLayout.addView(oldView);
        }

        // Clock time replaces the given minutes: with showMinutes true and remainingMinutes 125,
        // "%tR" formats targetCalendar as 24-hour hours and minutes, such as "14:05", instead of
        // "125".
        if(dep != null && (!this.showMinutes || dep.remainingMinutes > 99))
        {
            timeRemaining = new Formatter().format("%tR", (Object) dep.targetCalendar.getTimeInMillis()).toString();
        }

        // The placeholder row is drawn in orange with its second line hidden; its colours stay
        // orange until a real departure is bound to the same holder, since only the dep != null
        // branch sets green.
        if(dep == null)
        {
            viewHolder.titleView.setTextColor(this.activity.getResources().getColor(R.color.lcd_orange));
            viewHolder.subtitleView.setTextColor(this.activity.getResources().getColor(R.color.lcd_orange));
            viewHolder.timeView.setTextColor(this.activity.getResources().getColor(R.color.lcd_orange));
            viewHolder.rightContainer.setVisibility(View.GONE);
        }
        else if(dep.count > 0 || dep.extraInfo != null || dep.extraDetail != null)
        {
            viewHolder.rightContainer.setVisibility(View.VISIBLE);

            if(dep.count > 0)
            {
                viewHolder.statusView.setText("+" + dep.count);
            }
            else
            {
                viewHolder.statusView.setText("");
            }
            if(dep.extraInfo != null)
            {
                viewHolder.startView.setText(dep.extraInfo);
            }
            else
            {
                viewHolder.startView.setText("");
            }

            if(dep.extraDetail != null)
            {
                viewHolder.destinationView.setText(dep.extraDetail);
            }
            else
            {
                viewHolder.destinationView.setText("");
            }
        }
        else
        {
            viewHolder.rightContainer.setVisibility(View.GONE);
        }

        // Texts are compared case-insensitively and only set when they differ, so an unchanged row
        // is not rewritten; only a change in the time text counts as a change for the fade-in.
        if(!viewHolder.titleView.getText().toString().equalsIgnoreCase(lineNumber))
        {
            viewHolder.titleView.setText(lineNumber);
        }

        if(!viewHolder.subtitleView.getText().toString().equalsIgnoreCase(destination))
        {
            viewHolder.subtitleView.setText(destination);
        }

        if(!viewHolder.timeView.getText().toString().equalsIgnoreCase(timeRemaining))
        {
            viewHolder.timeView.setText(timeRemaining);
            changed = true;
        }

        if(dep != null)
        {
            // A departure due now, at 0 minutes or below, gets the blinking delay view; otherwise
            // the delay view is hidden and its animation detached so it does not blink on a reused
            // row.
            if(dep.remainingMinutes <= 0)
            {
                viewHolder.titleView.setTextColor(this.lcdGreen);
                viewHolder.subtitleView.setTextColor(this.lcdGreen);
                viewHolder.timeView.setTextColor(this.lcdGreen);
                viewHolder.delayView.setTextColor(this.lcdGreen);
                viewHolder.delayView.setVisibility(View.VISIBLE);
                viewHolder.delayView.setAnimation(this.blinkAnimation);
                this.blinkAnimation.start();
            }
            else
            {
                viewHolder.titleView.setTextColor(this.lcdGreen);
                viewHolder.subtitleView.setTextColor(this.lcdGreen);
                viewHolder.timeView.setTextColor(this.lcdGreen);
                viewHolder.delayView.setVisibility(View.GONE);
                viewHolder.delayView.setAnimation(null);
            }

            // With debug logging on, expired countdowns show their time in white so they stand out
            // from live ones.
            if(Application.debugLogging)
            {
                if(dep.expired)
                {
                    viewHolder.timeView.setTextColor(this.activity.getResources().getColor(R.color.white));
                }
                else
                {
                    viewHolder.timeView.setTextColor(this.lcdGreen);
                }
            }
        }

        if(changed && this.animateChanges)
        {
            viewHolder.leftContainer.startAnimation(this.fadeInAnimation);
        }
    }

    /**
     * Returns to the first page with both buttons disabled; the page counter itself is only
     * updated at the end of pageBy.
     */
    void resetPagination()
    {
        this.viewModel.setPrevNextButtonsEnabled(false, false);
        this.maxPageIndex = 0;
        this.pageIndex = 0;
    }

    /**
     * Moves every attached row's holder back to the pool, detaches all rows and forgets which line
     * each showed, so the next bindDeparture calls start from the pool. A child without a holder
     * in holdersByLayout is logged and left out of the pool.
     */
    private void recycleViewHolders()
    {
        for(int index = 0; index < this.listLayout.getChildCount(); ++index)
        {
            final View child = this.listLayout.getChildAt(index);
            if(child != null)
            {
                final StationViewHolder holder = this.holdersByLayout.get((LinearLayout) child);
                if(holder != null)
                {
                    recycledHolders.add(holder);
                }
                else
                {
                    Log.e("viewHolder", "recylcle viewHolder is null, whyy??");
                }
            }
        }
        this.listLayout.removeAllViews();
        this.holdersByLine.clear();
    }

    /**
     * Each call flips the line numbers view between five lines and one; without that view it does
     * nothing.
     */
    public final void toggleExpanded()
    {
        if(this.linesView != null)
        {
            this.expanded = !this.expanded;

            if(this.expanded)
            {
                this.linesView.setMaxLines(5);
            }
            else
            {
                this.linesView.setMaxLines(1);
            }
        }
    }

    /**
     * Moves the current page by deltaPages, clamped to 0..maxPageIndex, and updates the buttons
     * and the counter; refreshEntries calls it with 0 just to clamp pageIndex to the current data.
     * Any exception while counting resets to the first page.
     */
    public final void pageBy(final int deltaPages)
    {
        if(this.departureLines == null)
        {
            this.resetPagination();
        }
        else
        {
            try
            {
                boolean allWereSouta = true;
                int checkedLines = 0;

                for(int lineIdx = 0; lineIdx < this.departureLines.size(); ++lineIdx)
                {
                    final Line departureLine = this.departureLines.get(lineIdx);

                    if(departureLine.departures != null)
                    {
                        checkedLines = 0;

                        // Per line, checkedLines counts departures that can be shown: in minutes
                        // mode only those 1 to 99 minutes away, otherwise all of them. For
                        // departures at 0, 3, 12 and 120 minutes it ends at 2, which allows pages
                        // 0 and 1. maxPageIndex is not cleared here, so it keeps the largest value
                        // seen since the last resetPagination.
                        for(int depIdx = 0; depIdx < departureLine.departures.size(); ++depIdx)
                        {
                            ++checkedLines;

                            final Countdown dep = departureLine.departures.get(depIdx);
                            if(this.showMinutes && (dep.remainingMinutes <= 0 || dep.remainingMinutes > 99))
                            {
                                --checkedLines;
                            }
                            else
                            {
                                allWereSouta = false;
                            }
                        }

                        this.maxPageIndex = Math.max(this.maxPageIndex, checkedLines - 1);
                    }
                }

                // No departure fits the minutes view, so the view model is asked to switch to
                // clock times and the page is computed again; the recursive call ends only if
                // switchTimeView leaves showMinutes false.
                if(allWereSouta && this.showMinutes)
                {
                    this.viewModel.switchTimeView();
                    this.pageBy(deltaPages);
                    return;
                }

                if(this.maxPageIndex > 16)
                {
                    this.maxPageIndex = 16;
                }

                // Outside minutes mode, allWereSouta holds only when no line has any departure at
                // all.
                if(allWereSouta)
                {
                    this.resetPagination();
                }
                else
                {
                    // With maxPageIndex 2 and pageIndex 1, a delta of +1 gives 2, which enables
                    // previous and disables next; a delta of -5 gives -4, clamped to 0 with
                    // previous disabled.
                    this.pageIndex = Math.min(this.pageIndex + deltaPages, this.maxPageIndex);
                    if(this.pageIndex <= 0)
                    {
                        this.pageIndex = 0;
                        this.viewModel.setPrevNextButtonsEnabled(false, this.maxPageIndex > 0);
                    }
                    else if(this.pageIndex == this.maxPageIndex)
                    {
                        this.viewModel.setPrevNextButtonsEnabled(true, false);
                    }
                    else
                    {
                        this.viewModel.setPrevNextButtonsEnabled(true, true);
                    }
                }

            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                this.resetPagination();
            }
        }

        // A single page shows "0/0"; otherwise the counter is 1-based, so page 0 of maxPageIndex 2
        // reads "1/3".
        if(pageIndex == 0 && maxPageIndex == 0)
        {
            this.viewsCountView.setText(pageIndex + "/" + maxPageIndex);
        }
        else
        {
            this.viewsCountView.setText((pageIndex + 1) + "/" + (maxPageIndex + 1));
        }
    }

    /**
     * The flag is set at once; the visible change is made by VisibilityRunnable on the UI thread,
     * so this may be called from a background thread.
     */
    public final void setRefreshing(final boolean refreshValue)
    {
        this.refreshing = refreshValue;
        this.activity.runOnUiThread(new VisibilityRunnable(this, refreshValue));
    }

    /**
     * Asks the server for this station's departures again; the answer comes back through the
     * view model's reloadFinished.
     */
    final void loadDepartures()
    {
        if(this.station != null)
        {
            this.application.getTransitController().refreshStation(this.station);
        }
    }

    /**
     * Zeroing lastUpdateMillis makes the next updateCountdowns treat the data as stale; the
     * UpdateThread is started before the view model hears that a refresh began.
     */
    public final void refreshData()
    {
        this.lastUpdateMillis = 0L;

        final UpdateThread t = new UpdateThread(this);
        t.start();

        if(this.activity != null && this.activity.getDepartureViewModel() != null)
        {
            this.activity.getDepartureViewModel().onRefreshStarted();
        }
    }

    /**
     * For a new station the view is forced back to minutes on page 0 and all rows are recycled
     * before the new rows are bound, so rows of the old station do not stay keyed by their lines.
     * If the response has no station or no lines, the shown data stays as it was, though
     * lastUpdateMillis still moves forward.
     */
    public final void reloadDepartures(final boolean newStation)
    {
        if(newStation)
        {
            if(!this.viewModel.isDepatureInMin())
            {
                this.viewModel.switchToMin();
                this.showMinutes = true;
                this.pageIndex = 0;
            }
            this.recycleViewHolders();
            this.resetPagination();
        }

        // postInvalidate asks for a redraw and, unlike invalidate, may be called off the UI
        // thread.
        this.rootView.postInvalidate();

        this.lastUpdateMillis = System.currentTimeMillis();
        this.response = this.application.getDepartureResponse();
        if(this.response != null && this.response.station != null && this.response.station.getLines() != null)
        {
            this.station = this.response.station;
            this.lineFilter = this.application.getLineFilterForStation(this.station);
            this.departureLines = this.station.getLines();

            // The object name wins over the plain name whenever it is non-empty.
            if(this.station.getObjectname() != null && this.station.getObjectname().length() > 0)
            {
                this.stationNameView.setText(this.station.getObjectname());
            }
            else
            {
                this.stationNameView.setText(this.station.getName());
            }

            final String lineNumbers = this.station.getLine_numbers();
            String toDraw;

            // With a line filter, formatLineNumbers returns HTML that is parsed into styled text;
            // without one, the line numbers are shown as given.
            if(this.lineFilter != null)
            {
                toDraw = this.lineFilter.formatLineNumbers(lineNumbers);
                this.linesView.setText(Html.fromHtml(toDraw), TextView.BufferType.SPANNABLE);
            }
            else
            {
                this.linesView.setText(lineNumbers);
            }

            this.stationNameView.setSelected(true);

            this.refreshEntries();
        }
    }

    /**
     * Rebinds the rows from departureLines at the current page. Missing or empty data shows the
     * demo row and detaches every row. Otherwise each line the filter lets through gets one row,
     * from its first departure at or after pageIndex that has a label and a non-negative remaining
     * time; when no line yields one, the placeholder row shows "-" and the no-departures text.
     */
    public final void refreshEntries()
    {
        Line departureLine = null;

        // pageBy runs first so pageIndex is clamped to the current data before it is used as the
        // start index below.
        this.pageBy(0);

        this.checkedCount = 0;
        this.shownCount = 0;

        if(this.departureLines == null || this.departureLines.size() == 0)
        {
            this.demoLayout.setVisibility(View.VISIBLE);
            final TextView dest = (TextView) this.demoLayout.findViewById(R.id.dm_list_text_dest);
            dest.setSelected(true);
            this.recycleViewHolders();
        }
        else
        {
            this.demoLayout.setVisibility(View.GONE);
            // The no-departures placeholder gives way to the rows bound below.
            if(this.holdersByLine.containsKey(this.placeholderDeparture))
            {
                this.recycleViewHolders();
            }

            try
            {
                for(int lineIdx = 0; lineIdx < this.departureLines.size(); ++lineIdx)
                {
                    departureLine = this.departureLines.get(lineIdx);
                    if(this.lineFilter == null || !this.lineFilter.isLineFiltered(departureLine))
                    {
                        final Vector<Countdown> deps = departureLine.departures;
                        if(deps != null)
                        {
                            // Show the first valid departure starting at the current page
                            for(int depIdx = this.pageIndex; depIdx < deps.size(); ++depIdx)
                            {
                                final Countdown nextCountdown = deps.get(depIdx);
                                // With pageIndex 1 and departures at 0, 4 and 9 minutes, the scan
                                // starts at the second entry and binds 4; a line with no more than
                                // pageIndex entries binds nothing in this pass.
                                if(nextCountdown != null && nextCountdown.remainingMinutes >= 0)
                                {
                                    final String label = nextCountdown.label;
                                    if(label != null)
                                    {
                                        final String headline = this.application.normalizeStationName(label).toUpperCase();
                                        String lineName = "";
                                        if(departureLine.name != null)
                                        {
                                            lineName = Application.shortenStationName(departureLine.name.toUpperCase());
                                        }

                                        ++this.shownCount;

                                        this.bindDeparture(departureLine, nextCountdown, lineName, headline, String.valueOf(nextCountdown.remainingMinutes));
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            }
            catch(Exception ex)
            {
                // An exception stops binding the remaining lines, but the placeholder check below
                // still runs.
                ex.printStackTrace();
            }
            // holdersByLine is empty only when nothing has been bound since the last recycle, so
            // the placeholder row appears instead of an empty list.
            if(this.holdersByLine.size() == 0)
            {
                if(this.placeholderDeparture == null)
                {
                    this.placeholderDeparture = new Line();
                }

                this.bindDeparture(this.placeholderDeparture, null, "-", this.activity.getString(R.string.dm_no_dep), "-");
            }

            if(this.shownCount > 0)
            {
                if(this.shownCount == this.checkedCount && this.showMinutes)
                {
                    this.viewModel.switchTimeView();
                }
            }
        }
    }

    /**
     * Recomputes every countdown's minutes and re-sorts each line's departures, then posts
     * UpdateRunnable to redraw on the UI thread. A refresh is flagged when more than 20000 ms have
     * passed since lastUpdateMillis, none is running and the view model shows this station; with
     * the last reload at 12:00:00, the first call after 12:00:20 flags it.
     */
    public final void updateCountdowns()
    {
        if(this.departureLines != null && this.activity != null)
        {
            for(int lineIdx = 0; lineIdx < this.departureLines.size(); ++lineIdx)
            {
                final Line line = this.departureLines.get(lineIdx);
                final Vector<Countdown> deps = line.departures;
                if(line != null && deps != null && deps.size() > 0)
                {
                    for(int depIdx = 0; depIdx < deps.size(); ++depIdx)
                    {
                        final Countdown cd = deps.get(depIdx);
                        cd.computeMinutes();
                    }

                    line.sortDepartures();
                }
            }

            this.activity.runOnUiThread(new UpdateRunnable(this));

            if(System.currentTimeMillis() - this.lastUpdateMillis > 20000L && !this.refreshing && this.activity.getDepartureViewModel().isShowingStation(this.station))
            {
                this.setRefreshing(true);
            }
        }
    }
}
