/*
 * Shows a list of AdminTeamModel teams as rows with the team name and a tick, where the tick
 * mirrors a selection kept in the Tempdata singleton. getView inflates a row or reuses one, caches
 * its views in a holder stored as the row's tag, and shows the tick when Tempdata's updated-team
 * collection contains the row's team. It also attaches a click listener that flips the tick and
 * passes the new state to Tempdata.updateTeam, so the screen and the shared selection change
 * together.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privomex.myrugby.BusinessDialog;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.AdminTeamModel;
import com.privomex.myrugby.model.Tempdata;

import java.util.ArrayList;

public class TeamListAdapter extends BaseAdapter  {

	private   Context context;
	private ArrayList<AdminTeamModel> teamModel;
	private LayoutInflater layoutInflater;

	/**
	 * Overwritten on every getView call, so it only ever refers to the row being bound at that
	 * moment.
	 */
	private ViewHolder1 holder;
	String type;
	

	public TeamListAdapter(BusinessDialog businessCategoryActivity ,ArrayList<AdminTeamModel> teamModel  ) {
		this.context=businessCategoryActivity;
		this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.teamModel=teamModel;
		
	}





	@Override
	public int getCount() {
		// A null or empty list gives a count of zero, so the list shows no rows instead of
		// failing.
		int count=0;
		if(teamModel!=null && teamModel.size() > 0)
		{
			count = teamModel.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return teamModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder1();
		View view = convertView;

		// Reused rows already carry their holder as a tag from when they were first inflated, so
		// only new rows look up their child views.
		if(convertView == null)
		{
			try 
			{
				view = layoutInflater.inflate(R.layout.view_venue_finder_row, null);
				holder.venueName = (TextView)view.findViewById(R.id.venue_name);
				holder.tick=(ImageView)view.findViewById(R.id.tick);
				holder.parentlayout=(RelativeLayout)view.findViewById(R.id.parent_layout);
				view.setTag(holder);
			} 

			catch(Exception e){
			}
		}

		else
		{
			holder = (ViewHolder1)view.getTag();

		}

		try 
		{

			holder.venueName.setText(teamModel.get(position).getTeamname());
			// Recomputed from Tempdata on every bind, so a recycled row never keeps the tick of
			// the team it showed before.
			holder.tick.setVisibility(Tempdata.getInstance().getUpdateTeam().contains(teamModel.get(position)) ? View.VISIBLE : View.GONE);
			
			
			
			// The listener is replaced on each bind, and the final position it captures makes a
			// click act on the team the row currently shows.
			holder.parentlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Toggle the tick and record the team's selection state
					if(v.findViewById(R.id.tick).isShown())
					{
						v.findViewById(R.id.tick).setVisibility(View.GONE);
						Tempdata.getInstance().updateTeam(teamModel.get(position),false);
					}
					else
					{
						v.findViewById(R.id.tick).setVisibility(View.VISIBLE);
						Tempdata.getInstance().updateTeam(teamModel.get(position),true);
					}
				}
			});

			
		}
		catch(NullPointerException nfe)
		{
			nfe.printStackTrace();
		}
		catch (Exception e) 
		{

			e.printStackTrace();
		}
		return view ;
	}

	private static class ViewHolder1
	{
		TextView venueName;
		ImageView tick;
		RelativeLayout parentlayout;
	}

}
