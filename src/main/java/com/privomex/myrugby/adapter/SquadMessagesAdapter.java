/*
 * Feeds a list with squad message rows from SquadModel items: title, team name, a date reformatted
 * through AppPreferences, and an image fetched by a NetworkImageView through the Volley
 * ImageLoader from VolleyImageFactory. getView inflates view_squad_row only when no recycled view
 * is passed, keeps the children in a ViewHolder tag, and then binds the item at the position,
 * logging its image URL before handing it to the image view.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.SquadModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SquadMessagesAdapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; getCount, getItem and getView index into it, so it must not
	 * be null.
	 */
	ArrayList<SquadModel> squadMessagesList;
	Context context;
	 /**
	  * Volley ImageLoader from VolleyImageFactory, shared by every row; each NetworkImageView
	  * fetches and caches its image through it.
	  */
	 ImageLoader imageLoader ;

	/*
	 * LayoutInflater is used to convert xml view file to View format inorder to
	 * render in other activities.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * Holder of the row currently being bound; reassigned on every getView call.
	 */
	ViewHolder viewholder;

	
	/**
	 * Supplies getFormat, used to turn each item's squad date into the row's time text.
	 */
	AppPreferences appPreference;

	public SquadMessagesAdapter(Context context,
			ArrayList<SquadModel> squadMessagesList) {
		this.context = context;
		this.squadMessagesList = squadMessagesList;
		inflater = LayoutInflater.from(context);
		appPreference = AppPreferences.getInstance(context);
		imageLoader =VolleyImageFactory.getInstance(context).getImageLoader();
	}

	@Override
	public int getCount() {

		return squadMessagesList.size();
	}

	@Override
	public Object getItem(int position) {
		return squadMessagesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow list slots rather than messages.
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {
		View v = vi;
		if (vi == null) {
			// Inflated only when no recycled row is passed; attachToRoot is false because the list
			// view adds the row itself.
			v = inflater.inflate(R.layout.view_squad_row, parent, false);
			viewholder = new ViewHolder();

			/****** Find Views ********/

			viewholder.title_textView = (TextView) v
					.findViewById(R.id.titleSquad_Textview);
			viewholder.team_textView=(TextView)v.findViewById(R.id.team_name);

			viewholder.time_textView = (TextView) v
					.findViewById(R.id.createdDate_Textview);
			viewholder.thumb_image = (NetworkImageView) v
					.findViewById(R.id.thumb_image);
			viewholder.progressBar = (ProgressBar) v
					.findViewById(R.id.progressBar1);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}

		/************ Set Model values in Holder elements ***********/

		viewholder.title_textView.setText(squadMessagesList.get(position).getTitle());
		viewholder.team_textView.setText(squadMessagesList.get(position).getTeamName());
		
		// The two patterns and the raw squad date go to getFormat, and its result is shown
		// unchanged.
		String date = appPreference.getFormat("dd-MMMMM-yy, hh:mm",
				"dd-MMM-yy", squadMessagesList.get(position).getSquaddate());
		
		viewholder.time_textView.setText(date);

		
		// Runs on every bind, so scrolling through n rows writes at least n log lines.
		Log.e("Squad image url test", squadMessagesList.get(position).getSquadimage());
		
		// Set on every bind; a recycled NetworkImageView drops its previous URL and shows the new
		// one's image once Volley returns it.
		viewholder.thumb_image.setImageUrl(squadMessagesList.get(position).getSquadimage(),
				imageLoader);

		return v;
	}

	/**
	 * Child views of one row, looked up once and kept in its tag so recycled rows skip
	 * findViewById.
	 */
	public class ViewHolder {
		 TextView team_textView;
		TextView title_textView;
		TextView time_textView;
		NetworkImageView thumb_image;
		ProgressBar progressBar;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
