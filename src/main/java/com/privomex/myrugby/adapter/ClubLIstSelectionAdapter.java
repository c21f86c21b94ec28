/*
 * Lists selectable clubs by name in a dialog-style activity. Tapping a row records that club in
 * Tempdata as selected and closes the activity.
 */
package com.privomex.myrugby.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privomex.myrugby.ClubSelectDialog;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.ClubItemSelect;

import java.util.ArrayList;

public class ClubLIstSelectionAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<ClubItemSelect> clubItems;
	String type;
	private ViewHolder1 holder;

	/**
	 * The dialog serves as the Context for inflating rows, and later as the Activity to finish.
	 */
	public ClubLIstSelectionAdapter(ClubSelectDialog clubSelectDialog,
                                    ArrayList<ClubItemSelect> clubItems) {
		this.context=clubSelectDialog;
		this.layoutInflater=(LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clubItems=clubItems;

	}

	@Override
	public int getCount() {
         // Returns 0 for a null list as well as for an empty one, so the list just shows no rows.
         int count = 0;
		if(null != clubItems && clubItems.size() > 0){
			count = clubItems.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return clubItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
		// A fresh holder is built on each call; for a recycled view it is replaced by the one
		// stored in the view's tag.
		holder = new ViewHolder1();
		
		if(convertView==null){
			try {
				// Any failure while inflating or finding views is caught and ignored, and binding
				// then goes on with the fields left unset.
				view =layoutInflater.inflate(R.layout.view_venue_finder_row, null);
				holder.venueName = (TextView) view.findViewById(R.id.venue_name);
				holder.tick = (ImageView) view.findViewById(R.id.tick);
				holder.parentlayout = (RelativeLayout) view.findViewById(R.id.parent_layout);
				view.setTag(holder);
			} catch (Exception e) {
			}
        }else{
			holder = (ViewHolder1) view.getTag();
		}
			try {
				holder.venueName.setText(clubItems.get(position).getClubName());
				// The whole row is clickable, and the listener is set again on each bind so it
				// holds the current position.
				holder.parentlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Marks the club as selected (true) before finishing, so whoever reads
						// Tempdata next sees the choice.
						Tempdata.getInstance().updateClub(clubItems.get(position), true);
						((Activity)context).finish();
					}
				});
		} catch (NullPointerException nfe) {
			nfe.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	
	private static class ViewHolder1 {
		TextView venueName;
		ImageView tick;
		RelativeLayout parentlayout;
	}

}
