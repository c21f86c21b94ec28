/*
 * Shows a team's events in a calendar-style row with the date, the time, a description and the
 * location. Row views are reused through a holder kept in each view's tag.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privomex.myrugby.R;
import com.privomex.myrugby.model.MyTeamModel;

import java.util.ArrayList;

public class MyTeamAdapter extends BaseAdapter {
	Context context;
	ArrayList<MyTeamModel> myTeamList;
	/**
	 * Static and shared by every instance; each new adapter replaces it.
	 */
	private static LayoutInflater inflater = null;
	ViewHolder viewholder;
	public MyTeamAdapter(Context context, ArrayList<MyTeamModel> myTeamList) {
		this.context = context;
		this.myTeamList=myTeamList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return myTeamList.size();
	}

	@Override
	public Object getItem(int index) {
		return myTeamList.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		// Row ids are positions.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view=convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.view_calender_row,
					arg2, false);

			viewholder = new ViewHolder();
			viewholder.eventdate_textview = (TextView) view
					.findViewById(R.id.eventdate_textview);   
			viewholder.eventTime_textView = (TextView) view
					.findViewById(R.id.eventTime_textView);
			viewholder.eventDesc_textView = (TextView) view
					.findViewById(R.id.eventDesc_textView);
			viewholder.location_textView = (TextView) view
					.findViewById(R.id.location_textView);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		viewholder.eventdate_textview.setText(myTeamList.get(position).getEventdate());   
		viewholder.eventTime_textView.setText(myTeamList.get(position).getEventtime());
		// setText must come before append: it replaces whatever the recycled row held, and then
		// the away team is added straight after the team category, with no separator between them.
		viewholder.eventDesc_textView.setText(myTeamList.get(position).getCat_team());
		viewholder.eventDesc_textView.append(myTeamList.get(position).getAwayteam());
		// The location is set on every bind, so a recycled row never shows another event's
		// location.
		viewholder.location_textView.setText(myTeamList.get(position).getLocation());
		return view;
	}

	public class ViewHolder {
		TextView eventdate_textview;
		TextView eventTime_textView;
		TextView eventDesc_textView;
		TextView location_textView;
	} 


}
