/*
 * Lists business categories, each with its business count, and hands the tapped category back
 * through the Tempdata singleton. Counts come from Tempdata's map keyed by category name. A tap
 * stores the CategoryModel as the selected category and finishes the hosting activity, so the
 * opener reads the choice from Tempdata.
 */
package com.privomex.myrugby.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privomex.myrugby.BusinessDialog;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.CategoryModel;
import com.privomex.myrugby.model.Tempdata;

import java.util.ArrayList;
import java.util.HashMap;

public class BusinessCategoryAdapter extends BaseAdapter {

	String type;
	private ViewHolder holder;
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList<CategoryModel> categoryModel;
	/**
	 * Fetched from Tempdata once, when the adapter is created.
	 */
	HashMap<String, Integer> categoryCounts = Tempdata.getInstance().getBuisnessCountList();
	

	public BusinessCategoryAdapter(BusinessDialog businessCategoryActivity, ArrayList<CategoryModel> categoryModel) {
	
		context = businessCategoryActivity;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.categoryModel = categoryModel;
	}

	@Override
	public int getCount() {
		int len = 0;
		// A null or empty list yields zero rows.
		if (categoryModel != null && categoryModel.size() > 0) {
			len = categoryModel.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return categoryModel.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View recycledView, ViewGroup parent) {
		View convertView = recycledView;
		holder = new ViewHolder();

		if (convertView == null) {
			// Any error thrown while inflating is caught and ignored, leaving convertView null.
			try {
				convertView = layoutInflater.inflate(R.layout.view_venue_finder_row, null);
				holder.venueName = (TextView) convertView.findViewById(R.id.venue_name);

				convertView.setTag(holder);
			} catch (OutOfMemoryError ex) {

			} catch (NullPointerException ex) {

			} catch (Exception ex) {

			}
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			String busienssCount = "0";
			// A category missing from the map shows zero: with "Juniors" mapped to 4 the row reads
			// "Juniors (4)", and without that entry it reads "Juniors (0)".
			if (categoryCounts != null && categoryCounts.containsKey(categoryModel.get(position).getCategoryName())) {
				busienssCount = "" + String.valueOf(categoryCounts.get(categoryModel.get(position).getCategoryName()));
			}
		

			holder.venueName.setText(categoryModel.get(position).getCategoryName() + " ("+busienssCount+ ")");

			holder.venueName.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// A new listener is set on every bind, so the stored category matches the
					// row's current position.
					Tempdata.getInstance().setSelectedCategory(categoryModel.get(position));
					((Activity) context).finish();
				}
			});
		} catch (NullPointerException nfe) {
			nfe.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView venueName;
	}

}
