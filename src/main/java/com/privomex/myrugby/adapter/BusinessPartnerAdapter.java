/*
 * Binds business partners to rows showing the name, a medal for the partner's tier and a thumbnail
 * fetched over the network with Volley. Rows alternate between two grey backgrounds by position
 * and are recycled through a ViewHolder kept in the view tag. The image loader comes from
 * VolleyImageFactory for the adapter's context.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.BuisnessPartnerModel;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.util.ArrayList;

public class BusinessPartnerAdapter extends BaseAdapter {

	Context context;
	ArrayList<BuisnessPartnerModel> businessModelList;
	/**
	 * Static, so all instances share one inflater, reset by each constructor.
	 */
	private static LayoutInflater inflater = null;
	ViewHolder viewholder;
	ImageLoader imageLoader;

	public BusinessPartnerAdapter(Context context, ArrayList<BuisnessPartnerModel> businessModelList) {
		super();

		this.context = context;
		this.businessModelList = businessModelList;
		inflater = LayoutInflater.from(context);
		imageLoader = VolleyImageFactory.getInstance(context).getImageLoader();

	}

	@Override
	public int getCount() {

		// The list must be non-null; its size is the row count.
		return businessModelList.size();
	}

	@Override
	public Object getItem(int position) {

		return businessModelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	boolean isToggele = false;
	Bitmap mBitmap, mSecondBitmap;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (convertView == null) {
			view = inflater.inflate(R.layout.view_businesspartner_row, parent, false);
			viewholder = new ViewHolder();
			viewholder.title_textView = (TextView) view.findViewById(R.id.subTitle_text);
			viewholder.thumb_image = (NetworkImageView) view.findViewById(R.id.list_thumb);
			viewholder.r_layout = (RelativeLayout) view.findViewById(R.id.buisness_layout);
			viewholder.thumb_image_medal = (ImageView) view.findViewById(R.id.medal_image);
			viewholder.bar = (ProgressBar) view.findViewById(R.id.progressBar1);
			view.setTag(viewholder);

		} else {
			view = convertView;
			viewholder = (ViewHolder) view.getTag();

		}
		// Even positions (0, 2, 4 and so on) get the darker grey and odd ones the lighter; the
		// colour is set on each bind because rows are recycled.
		if (position % 2 == 0) {
			viewholder.r_layout.setBackgroundColor(Color.parseColor("#c6c6c6"));
		} else {
			viewholder.r_layout.setBackgroundColor(Color.parseColor("#F0F0F0"));
		}
		
		

		
		viewholder.title_textView.setText(businessModelList.get(position).getBuisnessName());
		 final ProgressBar bar;
		bar = viewholder.bar;
		String imageURL = businessModelList.get(position).getBuisnessImage();

		// Tier matches ignore case, so "Silver" or "GOLD" both pick a medal.
		if (businessModelList.get(position).getBuisnessType().toLowerCase().equalsIgnoreCase("silver")) {
			viewholder.thumb_image_medal.setImageResource(R.drawable.silver_medal);

		}

		else if (businessModelList.get(position).getBuisnessType().toLowerCase().equalsIgnoreCase("gold")) {
			viewholder.thumb_image_medal.setImageResource(R.drawable.gold_medal);

		}

		else {
			// Any other tier clears the medal, so a recycled row does not keep the previous
			// partner's icon.
			viewholder.thumb_image_medal.setImageDrawable(null);
		}
		
	// NetworkImageView fetches the URL through the shared loader and, on a recycled row, drops the
	// request made for the earlier URL.
	viewholder.thumb_image.setImageUrl(imageURL, imageLoader);

		return view;
	}

	public static class ViewHolder {
		TextView title_textView;
		NetworkImageView thumb_image;
		ImageView thumb_image_medal;
		RelativeLayout r_layout;
		ProgressBar bar;

	}

}
