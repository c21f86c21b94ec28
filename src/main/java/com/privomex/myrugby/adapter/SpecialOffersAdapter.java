package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.GlobalUtils;
import com.privomex.myrugby.R;
import com.privomex.myrugby.SpecialOffersActivity;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.util.ArrayList;

/**
 * Adapter for offer rows. Each row shows the title, an end date for offers not of type "D", the
 * offer count, and an image loaded through Volley's NetworkImageView.
 */
public class SpecialOffersAdapter extends BaseAdapter {

	ArrayList<SpecialOffersModel> specialOffersList;
	Context context;
	/*
	 * LayoutInflater is used to convert xml view file to View format inorder to
	 * render in other activities.
	 */
	private static LayoutInflater inflater = null;

	ImageLoader imageLoader;

	ViewHolder viewholder;
	public static class ViewHolder {
		TextView title_textView;
		TextView subtitle_textView;
		TextView time_textView;
		NetworkImageView thumb_image;
		TextView offerCountTextView;
		ProgressBar bar;
	}

	boolean isToggele = false;

	Bitmap mBitmap;
	Bitmap mSecondBitmap;

	public SpecialOffersAdapter(Context context,
			ArrayList<SpecialOffersModel> specialOffersList) {
		this.context = context;
		this.specialOffersList = specialOffersList;
		inflater = LayoutInflater.from(context);
		imageLoader =VolleyImageFactory.getInstance(context).getImageLoader();
	}

	@Override
	public int getCount() {
		return specialOffersList.size();
	}

	@Override
	public Object getItem(int position) {
		return specialOffersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View vi, ViewGroup parent) {

		// A null view inflates view_offerlist_row and caches its children in a ViewHolder tag. A
		// recycled view reuses that tag.
		View v = vi;
		if (vi == null) {
			v = inflater.inflate(R.layout.view_offerlist_row, parent, false);
			viewholder = new ViewHolder();

			/****** Find Views ********/

			viewholder.title_textView = (TextView) v
					.findViewById(R.id.clubnews_text);
			if (!"D".equals(specialOffersList.get(position).getOfferType())) {
			}

			viewholder.time_textView = (TextView) v
					.findViewById(R.id.clubnewsitem_text);

			viewholder.thumb_image = (NetworkImageView) v
					.findViewById(R.id.list_thumb);
			viewholder.offerCountTextView=(TextView)v.findViewById(R.id.textView2);
			viewholder.bar = (ProgressBar) v
					.findViewById(R.id.progressBar1);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}

		/************ Set Model values in Holder elements ***********/

		viewholder.title_textView.setText(specialOffersList.get(position)
				.getOfferTitle());

		// Only offers whose type is not "D" get "Offer ends " followed by the end date. For type
		// "D" time_textView is cleared, since a recycled row may still show another offer's date.
		if (!"D".equals(specialOffersList.get(position).getOfferType())) {
			viewholder.time_textView.setText("Offer ends ");
			viewholder.time_textView.append(specialOffersList.get(position).getOfferEndDate());
		} else {
			viewholder.time_textView.setText("");
		}

		viewholder.offerCountTextView.setText(specialOffersList.get(position).getOfferCount());

		final ProgressBar progreBar=viewholder.bar;

		final String imagUrl;
		// The image source depends on a static flag that is read for every row: the business image
		// when it is true, else the offer image. Both URLs are used as given.
		if(SpecialOffersActivity.isOtherImage){
			imagUrl=specialOffersList.get(position).getBusinessImage();
		}else{
			imagUrl= specialOffersList.get(position).getOfferImage();
		}

		// When a recycled NetworkImageView is given a different URL, Volley drops the earlier
		// request, so an old image does not land in the new row.
		viewholder.thumb_image.setImageUrl(imagUrl, imageLoader);

		return v;
	}
}
