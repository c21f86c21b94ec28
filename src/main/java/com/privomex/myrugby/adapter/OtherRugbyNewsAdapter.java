/*
 * Feeds a list with rugby news rows built from OtherNewsModel items: each row shows the feed
 * title, the created date reformatted through AppPreferences, and a thumbnail loaded by the shared
 * Universal Image Loader instance from ImageManager. getView inflates view_rss_row only when no
 * recycled view is passed, keeps the row's child views in a ViewHolder stored as the view's tag,
 * and then binds the item at the position. A listener created for each row shows that row's
 * progress bar while its image loads and hides it when the load succeeds or fails.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.OtherNewsModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class OtherRugbyNewsAdapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; getCount, getItem and getView all index into it, so it must
	 * not be null.
	 */
	ArrayList<OtherNewsModel> otherNewsList;
	Context context;
	/*
	 * LayoutInflater is used to convert xml view file to View format inorder to
	 * render in other activities.
	 */
	private static LayoutInflater inflater = null;

	/**
	 * Holder of the row currently being bound; reassigned on every getView call, so it is only
	 * meaningful within that call.
	 */
	ViewHolder viewholder;
	/**
	 * Taken from ImageManager once in the constructor; every row's thumbnail goes through this one
	 * loader.
	 */
	ImageLoader imageLoader;
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;

	/**
	 * Supplies getFormat, which turns each item's created date into the row's time text.
	 */
	AppPreferences appPreference;

	public OtherRugbyNewsAdapter(Context context,
			ArrayList<OtherNewsModel> otherNewsList) {
		this.context = context;
		this.otherNewsList = otherNewsList;
		inflater = LayoutInflater.from(context);
		appPreference = AppPreferences.getInstance(context);
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.thumbimage)
				.showImageOnFail(R.drawable.thumbimage)
				.showStubImage(R.drawable.thumbimage).cacheInMemory(true)
				.cacheOnDisc(true).build();
		animateFirstListener = new AnimateFirstDisplayListener();
		imageLoader = ImageManager.getImageLoader();
	}

	@Override
	public int getCount() {

		return otherNewsList.size();
	}

	@Override
	public Object getItem(int position) {
		return otherNewsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot, not the news item, if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {
		View v = vi;
		// A null view means there is no row to recycle, so a new one is inflated and its children
		// are looked up once; recycled rows reuse the holder kept in their tag.
		if (vi == null) {
			// attachToRoot is false because the list view adds the row itself; parent is passed so
			// the row's layout params are resolved against it.
			v = inflater.inflate(R.layout.view_rss_row, parent, false);
			viewholder = new ViewHolder();

			/****** Find Views ********/
			viewholder.title_textView = (TextView) v
					.findViewById(R.id.title_textView);
			viewholder.time_textView = (TextView) v
					.findViewById(R.id.time_textView);
			viewholder.thumb_image = (ImageView) v
					.findViewById(R.id.thumb_image);
			viewholder.progressBar = (ProgressBar) v
					.findViewById(R.id.progressBar1);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}

		/************ Set Model values in Holder elements ***********/

		viewholder.title_textView.setText(otherNewsList.get(position)
				.getFeedTitle());

		String date = appPreference.getFormat("dd-MMMMM-yy, hh:mm",
				"dd-MMM-yy", otherNewsList.get(position).getCreatedDate());

		viewholder.time_textView.setText(date);

		// Copied into a final local so the listener below hides this row's own bar; the viewholder
		// field may point to another row by the time the image finishes.
		final ProgressBar progressBar = viewholder.progressBar;
		// A load starts on every bind, so a recycled row shows its progress bar again until the
		// new thumbnail arrives or fails.
		imageLoader.displayImage(otherNewsList.get(position).getFeedImage(),
				viewholder.thumb_image, ImageManager.getDisplayImageOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// Hidden on failure as well as on success, so a broken image URL does not
						// leave the spinner running.
						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}
				});

		return v;
	}

	/**
	 * Child views of one inflated row, looked up once and kept in the row's tag so recycled rows
	 * skip findViewById.
	 */
	public class ViewHolder {

		TextView title_textView;
		TextView time_textView;
		ImageView thumb_image;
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
					FadeInBitmapDisplayer.animate(imageView, 1000);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
