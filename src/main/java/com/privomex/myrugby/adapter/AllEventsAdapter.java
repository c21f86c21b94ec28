/*
 * Binds a list of AllEventsModel items to calendar rows showing each event's date, time, name and
 * location, reusing recycled rows through a ViewHolder kept in the view tag.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privomex.myrugby.R;
import com.privomex.myrugby.model.AllEventsModel;

import java.util.ArrayList;

public class AllEventsAdapter extends BaseAdapter {

	Context context;
	ArrayList<AllEventsModel> allEventsList;
	/**
	 * Static, so every adapter shares one inflater, and each constructor replaces it with one from
	 * its own context.
	 */
	private static LayoutInflater inflater = null;
	ViewHolder viewholder;

	public AllEventsAdapter(Context context, ArrayList<AllEventsModel> allEventsList) {
		super();

		this.context = context;
		this.allEventsList = allEventsList;
		inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		// The list must be non-null; its size is the row count.
		return allEventsList.size();
	}

	@Override
	public Object getItem(int position) {

		return allEventsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;
		if (convertView == null) {
			// Inflating against parent without attaching gives the row the list's layout params;
			// the ListView attaches the row itself.
			view = inflater.inflate(R.layout.view_calender_row, parent, false);
			viewholder = new ViewHolder();
			viewholder.eventdate_textview=(TextView)view.findViewById(R.id.eventdate_textview);
			viewholder.eventTime_textView=(TextView)view.findViewById(R.id.eventTime_textView);
			viewholder.eventDesc_textView=(TextView)view.findViewById(R.id.eventDesc_textView);
			viewholder.location_textView=(TextView)view.findViewById(R.id.location_textView);
			view.setTag(viewholder);
		} else {
			view = convertView;
			viewholder = (ViewHolder) view.getTag();

		}

		// All four fields are set on every bind, so a recycled row never keeps the previous
		// event's text.
		viewholder.eventdate_textview.setText(allEventsList.get(position).getEventdate());
		viewholder.eventTime_textView.setText(allEventsList.get(position).getEventtime());
		viewholder.eventDesc_textView.setText(allEventsList.get(position).getEventName());
		viewholder.location_textView.setText(allEventsList.get(position).getLocation());
	
		

		return view;
	}

	public class ViewHolder {

		TextView eventdate_textview, eventTime_textView, eventDesc_textView,location_textView;

	}

}
