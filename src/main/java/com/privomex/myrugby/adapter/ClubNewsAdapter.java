/*
 * Binds club news items to rows that show a title, a date line and a remote thumbnail. The date is
 * reformatted through AppPreferences. The second part of the date line depends on the item's
 * category. Row views are reused through a holder kept in each view's tag.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.ClubNewsModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.util.ArrayList;

public class ClubNewsAdapter extends BaseAdapter {
	Context context;
	AppPreferences appPreference;	
	ArrayList<ClubNewsModel> clubNewsList;
	/**
	 * Static, so all instances share one inflater, and each new adapter replaces it with one from
	 * its own context.
	 */
	private static LayoutInflater inflater = null;
	/**
	 * Holds the holder of the row bound last; it is reassigned on every getView call.
	 */
	ViewHolder viewholder;
	ImageLoader imageLoader;
	public ClubNewsAdapter(Context context, ArrayList<ClubNewsModel> clubNewsList) {
		this.context = context;
		appPreference = AppPreferences.getInstance(this.context);		
		this.clubNewsList=clubNewsList;
		inflater = LayoutInflater.from(context);
		imageLoader =VolleyImageFactory.getInstance(context).getImageLoader();
	}

	@Override
	public int getCount() {
		return clubNewsList.size();
	}

	@Override
	public Object getItem(int index) {
		return clubNewsList.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		if (convertView == null) {
			// Inflated against the parent without attaching it, so the row layout's parameters
			// still apply.
			view = inflater.inflate(R.layout.view_clubnews_row,
					parent, false);

			viewholder = new ViewHolder();
			viewholder.title_textView = (TextView) view
					.findViewById(R.id.title_textView);   

			viewholder.time_textView = (TextView) view
					.findViewById(R.id.time_textView);
			viewholder.thumb_image = (NetworkImageView) view
					.findViewById(R.id.thumb_image);
			viewholder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		viewholder.title_textView.setText(clubNewsList.get(position).getNewstitle());
		// Passes the item's created date with two date patterns to AppPreferences.getFormat and
		// shows what comes back.
		String date=	 appPreference.getFormat("dd-MMMMM-yy, hh:mm", "dd-MMM-yy", clubNewsList.get(position).getCreatedDate());
		// The match is case-insensitive: "club news" in any case shows the category after the
		// date, and any other category shows the team name instead.
		if(clubNewsList.get(position).getCategory().equalsIgnoreCase("Club News")){
			viewholder.time_textView.setText(date+": "+clubNewsList.get(position).getCategory());
		}
		else{
			viewholder.time_textView.setText(date+": " +clubNewsList.get(position).getTeamName());	
		}	
		// Sets the white background on every bind, before loading the image for this row's URL
		// into the recycled view.
		viewholder.thumb_image.setBackgroundColor(Color.WHITE);
		viewholder.thumb_image.setImageUrl(clubNewsList.get(position).getNewsImage(),imageLoader);
		return view;
	}

	public static class ViewHolder {
		NetworkImageView thumb_image;
		TextView title_textView;
		TextView time_textView;
		ProgressBar progressBar;
	}   

}
