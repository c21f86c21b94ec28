/*
 * Lists sports by name, one black TextView per SportItem in view_sportitem_row rows. getView gets
 * the inflater from the context on each call, inflates only when no recycled view is passed, and
 * keeps the text view in a ViewHolder tag; getItem supplies the SportItem for the row.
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
import com.privomex.myrugby.pojo.SportItem;

import java.util.List;

/************* Adapter class extends with BaseAdapter ************/
public class SportListAdapter extends BaseAdapter{

	Context context;
	/**
	 * Held by reference and must be non-null, since getCount and getItem index into it directly.
	 */
	List<SportItem> rowItems;

	public SportListAdapter(Context context, List<SportItem> items) {
		this.context = context;
		this.rowItems = items;
	}

	/*view holder class*/
	public static class ViewHolder {
		/**
		 * Looked up once per inflated row and reused whenever that row is recycled.
		 */
		public TextView txtTitle;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.view_sportitem_row, null);
			holder = new ViewHolder();

			holder.txtTitle = (TextView) convertView.findViewById(R.id.sport_name);

			convertView.setTag(holder);
		} else
			holder = (ViewHolder) convertView.getTag();

		SportItem rowItem = (SportItem) getItem(position);

		// Colour and visibility are set on every bind, so a row looks the same whether it was just
		// inflated or recycled.
		holder.txtTitle.setTextColor(Color.parseColor("#000000"));
		holder.txtTitle.setVisibility(View.VISIBLE);
		holder.txtTitle.setText(rowItem.getSportName());

		return convertView;
	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}
}
