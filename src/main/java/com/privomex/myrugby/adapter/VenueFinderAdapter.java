/*
 * Lists VenueFinderModel venues by name and supports A–Z fast-scroll sections, prefix search, and
 * a tap action that works in one of two modes. The activity constructor sets normal mode, where
 * tapping a name opens the venue's coordinates in a map view. The dialog constructor sets dialog
 * mode, where tapping stores the venue in Tempdata as the venue or as the opponent, depending on
 * the type string, and then finishes the activity. Both constructors keep a shallow clone of the
 * starting list as the unfiltered source. The filter always builds its results from that clone,
 * and publishResults swaps in the list that is shown.
 */
package com.privomex.myrugby.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.privomex.myrugby.R;
import com.privomex.myrugby.VenuefinderActivity;
import com.privomex.myrugby.VenuefinderActivityDialog;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.model.VenueFinderModel;
import com.privomex.myrugby.util.StringMatcher;

import java.util.ArrayList;

public class VenueFinderAdapter extends BaseAdapter  implements SectionIndexer, Filterable{

	private   Context context;
	private ArrayList<VenueFinderModel> venueFinderModels;
	/**
	 * Every filter pass starts from this copy, so clearing the search brings back the full
	 * starting list.
	 */
	private ArrayList<VenueFinderModel> original_venueFinderModels;
	private LayoutInflater layoutInflater;
	/**
	 * One section per letter with A at index 0, although getPositionForSection matches index 0
	 * against digits.
	 */
	private static String sections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	private ViewHolder holder;
	String type;
	/**
	 * 0 means normal mode and 1 means dialog mode, and only the constructors set it.
	 */
	private int isDialog =0;




	public VenueFinderAdapter(VenuefinderActivity venuefinderActivity,ArrayList<VenueFinderModel> venueFinderModels  ) {
		this.context=venuefinderActivity;
		this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.venueFinderModels=venueFinderModels;
		// The clone copies the list but not the venue objects, so items added to the caller's list
		// later never appear in search results.
		this.original_venueFinderModels = (ArrayList<VenueFinderModel>) venueFinderModels.clone();
		isDialog =0;
	}
	
	public VenueFinderAdapter(VenuefinderActivityDialog venuefinderActivity,ArrayList<VenueFinderModel> venueFinderModels,String type  ) {
		this.context=venuefinderActivity;
		this.layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.venueFinderModels=venueFinderModels;
		this.original_venueFinderModels = (ArrayList<VenueFinderModel>) venueFinderModels.clone();
		isDialog=1;
		// In dialog mode the type must not be null, because a click calls equalsIgnoreCase on it;
		// "venue" in any case selects the venue slot, and every other value selects the opponent
		// slot.
		this.type=type;
	}




	@Override
	public int getCount() {
		int count=0;
		if(venueFinderModels!=null && venueFinderModels.size() > 0)
		{
			count = venueFinderModels.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return venueFinderModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		View view = convertView;

		if(convertView == null)
		{
			try 
			{
				view = layoutInflater.inflate(R.layout.view_venue_finder_row, null);
				holder.venueName = (TextView)view.findViewById(R.id.venue_name);
				view.setTag(holder);
			} 

			catch(OutOfMemoryError error){
			}
			catch(NullPointerException nfe)
			{

			}
			catch (Exception e) {
			}
		}

		else
		{
			holder = (ViewHolder)view.getTag();

		}

		try 
		{
			holder.venueName.setText(venueFinderModels.get(position).getVenuename());
			// The listener is attached to the name text, not the whole row, so only taps on the
			// name act.
			holder.venueName.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// In dialog mode the picked venue/opponent is stored; otherwise the venue opens in maps
					if(isDialog ==1)
					{
						if(type.equalsIgnoreCase("venue"))
						{
							Tempdata.getInstance().setVenue(venueFinderModels.get(position));
						}
						else
						{
							Tempdata.getInstance().setOpponnent(venueFinderModels.get(position));
						}
						((Activity)context).finish();
					}
					else
					{
						// The query holds the latitude and longitude separated by a comma and then
						// a label in parentheses, for example 51.5,-0.1 (Venue); ACTION_VIEW lets
						// the system choose an app to show it.
						String uri = "http://maps.google.com/maps?q=loc:" + venueFinderModels.get(position).getVenueLat()+","+ venueFinderModels.get(position).getVenueLong()+" (Venue)";
						Intent myintent=new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
						context.startActivity(myintent);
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

	private static class ViewHolder
	{
		TextView venueName;
	}


	
	@Override 
	public Object[] getSections() {
		Log.d("VenuFinder", "Get sections");
		// Builds 26 one-letter strings, "A" through "Z", in index order.
		String[] sectionsArr = new String[sections.length()];
		for (int i = 0; i < sections.length(); i++)
			sectionsArr[i] = "" + sections.charAt(i);
		return sectionsArr;
	}

	@Override
	public int getPositionForSection(int section) {
		// Every venue name must have at least one character, since charAt(0) is read for each row
		// scanned.
		int size = getCount();

		// Walk back from the requested section to the nearest one that has an entry; section 0 matches digits
		for(int i=section;i>=0;i--)
		{
			for (int j = 0; j < size; j++)
			{
				// Example: for section 2 ("C"), the first row whose first character matches C is
				// returned; if there is none, B is tried, and then index 0 checks the digits 0–9
				// instead of A; if still nothing matches, the method returns 0.
				if(i==0)
				{
					for(int k=0;k<=9;k++)
					{
						if(StringMatcher.match(String.valueOf(((VenueFinderModel) getItem(j)).getVenuename().charAt(0)), String.valueOf(k)))
						{
							return j;
						}
					}
				}
				else
				{
					if(StringMatcher.match(String.valueOf(((VenueFinderModel) getItem(j)).getVenuename().charAt(0)), String.valueOf(sections.charAt(i))))
					{
						return j;
					}
				}
			}
		}

		
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {
		Log.d("VenuFinder", "Get section");
		// Every position maps to section 0.
		return 0;
	}
	
	@Override
	public Filter getFilter() { 
		return new Filter() { 
			@Override 
			protected FilterResults performFiltering(CharSequence constraint) { 

				FilterResults filterResults = new FilterResults(); 

				ArrayList<VenueFinderModel> tempList=new ArrayList<VenueFinderModel>(); 
				if (constraint == null || constraint.length() == 0) {      //no constraint given, just return all the data. (no search)
					filterResults.values = original_venueFinderModels; 
					filterResults.count = original_venueFinderModels.size();

				} else if (original_venueFinderModels != null) {     // constraint check
					int length = original_venueFinderModels.size(); 
					int i = 0;                
					while (i < length) { 
						VenueFinderModel item = original_venueFinderModels.get(i);
						// Names with fewer than two characters are skipped even when they match,
						// so a venue named "B" is left out of a search for "b".
						if(item.getVenuename().length()>1)
						{
							String data = original_venueFinderModels.get(i).getVenuename();                                        
							// Both sides are lowercased, so "hill" matches "Hill Park" but not
							// "Oak Hill", since only prefixes count.
							if (data.toLowerCase().startsWith(constraint.toString().toLowerCase())) { 
								tempList.add(item); 

							} 
						}

						i++; 
					} 
					filterResults.values = tempList; 
					filterResults.count = tempList.size(); 
				} 
				return filterResults; 

			} 

			@Override 
			protected void publishResults(CharSequence contraint, FilterResults results) {   

				// With no results the invalidated notice is sent instead, and getCount then
				// returns 0, so the list shows empty.
				venueFinderModels = (ArrayList<VenueFinderModel>) results.values; 
				if (results.count > 0) {
					notifyDataSetChanged(); 
				} else {
					notifyDataSetInvalidated(); 
				}

			} 
		};

	}
}
