/*
 * Adapter for the journey result list. setItems stores the journeys, rebuilds the filter over them
 * and derives a shared minute scale from the largest absolute start time. It then builds each
 * journey's proportional segment strip and refreshes. getView fills a header row with number,
 * times and duration, makes the row open the route screen, and moves the journey's cached segment
 * views into the row, rebuilding them when they are missing or still attached elsewhere. The
 * constructor passes null items, so nothing shows until setItems supplies journeys.
 */
package at.valtetia.app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import at.valtetia.app.Application;
import at.valtetia.app.controller.TransitController;
import at.valtetia.app.internal.Journey;
import at.valtetia.app.internal.Line;
import at.valtetia.common.view.FlowLayout;
import at.nextstop.basel.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public final class TripOverviewAdapter extends SortableListAdapter<Journey> implements Filterable {

	private ItemFilter filter;

	private Application application;

	private int selectedIndex = -1;

	/**
	 * Package-visible because OpenRouteClickListener starts the route screen from it.
	 */
	Activity activity;

	/**
	 * Shared controller that receives the chosen journey before the route screen opens.
	 */
	TransitController routeSelector;
	
	/**
	 * Minute scale handed to every journey when its segments are built; it is set in setItems.
	 */
	private long durationMinutes;

	private int screenHeight;

	public TripOverviewAdapter(ListView listView, Activity activity) {
		super(null, listView, activity);
		// items is null at this point, so this filter holds no journeys until setItems replaces
		// it.
		filter = new ItemFilter(this, items);
		application = (Application) activity.getApplication();
		this.activity = activity;

		routeSelector = application.getTransitController();

		screenHeight = application.getResources().getDisplayMetrics().heightPixels;

		listView.addFooterView(inflater.inflate(R.layout.ui_trip_overview_footer, null));
	}

	/**
	 * Loops until the journey's segment views are all in the row container. Cached views are
	 * reused only when they exist and the first has no parent; otherwise they are rebuilt with the
	 * current scale. If adding throws, the cache is cleared and the next pass rebuilds it.
	 */
	private void fillHeaderItems(TripOverviewHeaderViewHolder holder, Journey journey) {
		while (true) {
			boolean add = true;
			// Emptying the container first detaches views this row held from an earlier bind, so a
			// journey rebound to the same row can reuse its cache.
			holder.itemsContainer.removeAllViews();
			ArrayList<View> views;
			if ((views = journey.getViews()) == null || views.size() == 0 || views.get(0).getParent() != null) {
				addSegments(journey, durationMinutes);
			} else {
				add = false;
			}
			if (add) {
				views = journey.getViews();
			}
			try {
				for (int i = 0; i < views.size(); i++) {

					holder.itemsContainer.addView(views.get(i));
				}
				break;
			} catch (Exception exception) {
				exception.printStackTrace();
				journey.setViews((ArrayList<View>) null);
			}
		}
	}

	/**
	 * Builds one view per drawable segment and caches the list on the journey before filling it.
	 * fillSegmentData fills parallel lists of type, label and scale fraction for the given
	 * duration. Each segment's share is then turned into a layout weight, small shares are raised,
	 * and a filler is added when the shares fall short of 100.
	 */
	private void addSegments(Journey journey, long duration) {
        ArrayList<View> segmentViews = new ArrayList<View>();
        journey.setViews(segmentViews);
        List<String> text = new Vector<String>();
        List<Float> scale = new Vector<Float>();
        Vector<Integer> types = new Vector<Integer>();
        journey.fillSegmentData(types, text, scale, duration);
        float parts = 0.0F;
        float size = 0.0F;
        for(int i = 0; i < types.size(); i++)
        {
            int type = types.get(i).intValue();
            // Type -1 entries get no view.
            if (type == -1 )
                continue;
            
            int res = Line.iconForType(type);
            // Types with no icon resource also get no view.
            if(res != -1)
            {
                TextView stopCount;
                ImageView icon;
                View segment = inflater.inflate(R.layout.trip_entry_icon, null);
                stopCount = (TextView)segment.findViewById(R.id.trip_line_title);
                icon = (ImageView)segment.findViewById(R.id.trip_line_icon);
                
                // Types -2, 4 and 5 share the foot colour background; other types keep the
                // layout's own background.
                switch (type) {
				case -2:
					   segment.setBackgroundResource(R.color.trip_line_type_foot);
					break;
				case 4:
					   segment.setBackgroundResource(R.color.trip_line_type_foot);
					break;
				case 5:
					   segment.setBackgroundResource(R.color.trip_line_type_foot);
					break;
				default:
					break;
				}
                
                icon.setImageResource(res);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)segment.getLayoutParams();
                if (layoutParams == null)
                    layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                float percent = scale.get(i).floatValue() * 100F;
                // The label shows only for segments other than type 5 that cover at least 20% and
                // have 1 to 4 characters of text.
                if(type != 5 && !(percent < 20F) && (text.get(i) != null) && (text.get(i).length() > 0) && (text.get(i).length() <= 4)) 
                    stopCount.setText(text.get(i));
                else
                    stopCount.setVisibility(View.GONE);
                // Type -2 segments keep their share; below 10%, the icon gets wrap-content size
                // with 5 px side margins.
                if(type == -2){
                	
                	if(percent < 10F) {
                        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        iconLayout.setMargins(5, 0, 5, 0);
                        icon.setLayoutParams(iconLayout);
                    } 
                } else if(percent < 15F) {
                	parts += 15F - percent;
                    percent = 15F;
                }
                // The weight is the inverse of the share: a 15% segment gets weight 85, a 60%
                // segment weight 40.
                layoutParams.weight = 100F - percent;
                size += percent;
                segment.setLayoutParams(layoutParams);
                segmentViews.add(segment);
            }
        }

        if(parts > 0.0F)
        {
            // The raised amount is spread evenly over all segment views as extra weight, e.g.
            // parts 9 over 3 views adds 3 to each. size then drops back by parts.
            float rest = parts / segmentViews.size();
            int y = 0;
            while(y < segmentViews.size()) 
            {
                View segmentView = segmentViews.get(y);
                ViewGroup.LayoutParams layoutParams = segmentView.getLayoutParams();
                if(layoutParams != null)
                {
                    LinearLayout.LayoutParams weightParams = (LinearLayout.LayoutParams)layoutParams;
                    weightParams.weight += rest;
                    segmentView.setLayoutParams(weightParams);
                }
                y++;
            }
            size -= parts;
        }
        // When the shares sum below 100, a filler view is appended; its weight 100 - (100 - size)
        // equals size, e.g. size 80 gives weight 80.
        if(size < 100F)
        {
            View filler = new View(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 100F - (100F - size);
            filler.setLayoutParams(layoutParams);
            segmentViews.add(filler);
        }
    }

	@Override
	protected final List<Journey> loadItems() {
		return filter.getFilteredItems();
	}

	/**
	 * Replaces the journeys, rebuilds the filter over the new list, computes the shared minute
	 * scale and prebuilds every journey's segments before refreshing. The list passed in must be
	 * non-null, because it is iterated directly.
	 */
	@Override
	public final void setItems(List<Journey> items) {
		super.setItems(items);
		filter = new ItemFilter(this, this.items);

		long maxDuration = 0;

		for (int i = 0; i < this.items.size(); i++) {
			Journey journey = this.items.get(i);

			if (journey != null) {
				maxDuration = Math.max(Math.abs(journey.getStartTime()), maxDuration);
			}
		}

		// Converts to whole minutes, e.g. 5,400,000 gives 90.
		durationMinutes = (long) Math.abs(maxDuration / (double) (60 * 1000));

		for (int i = 0; i < this.items.size(); i++) {
			Journey journey = this.items.get(i);

			if (journey != null) {
				addSegments(journey, durationMinutes);
			}
		}

		// The refresh runs loadItems against the newly built filter.
		notifyDataSetChanged();
	}

	@Override
	public final Filter getFilter() {
		return filter;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// Before the first refresh there is no data, so a blank view is returned.
		if (visibleItems == null) {
			view = new View(context);
		} else {
			Journey journey = visibleItems.get(position);

			TripOverviewHeaderViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.trip_result_header, null);

				holder = new TripOverviewHeaderViewHolder();
				holder.departureTime = (TextView) convertView.findViewById(R.id.trip_result_dep_time);
				holder.arrivalTime = (TextView) convertView.findViewById(R.id.trip_result_arr_time);
				holder.durationText = (TextView) convertView.findViewById(R.id.trip_result_duration_time);
				holder.numberText = (TextView) convertView.findViewById(R.id.trip_result_head_number);
				holder.iconsLayout = (FlowLayout) convertView.findViewById(R.id.trip_list_icons_layout);
				holder.itemsContainer = (LinearLayout) convertView.findViewById(R.id.trip_result_head_items);
				holder.tripsLayout = convertView.findViewById(R.id.trip_layout_trips);
				holder.rootView = convertView;
				holder.deleteButton = convertView.findViewById(R.id.trip_histroy_action_delete);
				holder.shareButton = convertView.findViewById(R.id.trip_histroy_action_share);

				convertView.setTag(holder);
			} else {
				holder = (TripOverviewHeaderViewHolder) convertView.getTag();
			}

			// The listener is recreated on each bind so that a recycled row opens its current
			// journey.
			holder.tripsLayout.setOnClickListener(new OpenRouteClickListener(this, journey));

			// Row numbers shown are 1-based.
			holder.numberText.setText(String.valueOf(position + 1));
			holder.arrivalTime.setText(journey.getArrivalTime(context));
			holder.departureTime.setText(journey.getDepartureTime(context));
			holder.durationText.setText(journey.getDuration());

			// Runs last; it moves the journey's cached segment views into this row's container.
			fillHeaderItems(holder, journey);

			view = convertView;
		}
		return view;
	}

}
