/*
 * Shows a plain list of club names, one text view per row, reusing row views through a holder kept
 * in each view's tag.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privomex.myrugby.R;
import com.privomex.myrugby.pojo.ClubItemSelect;

import java.util.List;

public class ClubListAdapter extends BaseAdapter
{

	Context context;
	List<ClubItemSelect> rowItems;

	public ClubListAdapter(Context context, List<ClubItemSelect> items)
	{
		this.context = context;
		this.rowItems = items;
	}

	/* view holder class */
	public static class ViewHolder
	{
		public TextView txtTitle;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// The inflater is looked up on every call, but it is only used when no recycled view is
		// given.
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.view_clubitem_row, null);
			holder = new ViewHolder();
			holder.txtTitle = (TextView) convertView.findViewById(R.id.club_name);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder) convertView.getTag();

		// The row item comes through getItem, so it follows the same position-to-index mapping as
		// the adapter's other methods.
		ClubItemSelect rowItem = (ClubItemSelect) getItem(position);


		// Colour and visibility are set again on each bind, so a recycled row always shows black,
		// visible text.
		holder.txtTitle.setTextColor(Color.parseColor("#000000"));
		holder.txtTitle.setVisibility(View.VISIBLE);
		holder.txtTitle.setText(rowItem.getClubName());

		return convertView;
	}

	@Override
	public int getCount()
	{
		return rowItems.size();
	}

	@Override
	public Object getItem(int position)
	{
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are positions, not club ids.
		return position;
	}
}
