/*
 * Feeds an adapter view with sponsor strip images, one ImageView per SponcerModel. getView
 * inflates view_sponcerss_row only when no recycled view is passed, keeps the image view in a
 * ViewHolder tag, and asks the shared ImageManager loader to show the item's sponsor strip image
 * with ImageManager's display options. Every load reports to one AnimateFirstDisplayListener,
 * which fades an image in over 500 ms only the first time its URI is shown.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.SponcerModel;
import com.privomex.myrugby.util.ImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SponcersAdapter extends BaseAdapter {

	/**
	 * Backing list, held by reference; getCount, getItem and getView index into it, so it must not
	 * be null.
	 */
	ArrayList<SponcerModel> sponcerList;
	Context context;
	/*
	 * LayoutInflater is used to convert xml view file to View format inorder to
	 * render in other activities.
	 */
	private static LayoutInflater inflater = null;

	ViewHolder viewholder;
	ImageLoader imageLoader;
	DisplayImageOptions doption = null;
	/**
	 * One listener instance for every row; the URIs it remembers live in a static list, so that
	 * memory also spans adapter instances.
	 */
	private ImageLoadingListener animateFirstListener = null;

	public SponcersAdapter(Context context, ArrayList<SponcerModel> sponcerList) {
		this.context = context;
		this.sponcerList = sponcerList;
		inflater = LayoutInflater.from(context);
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

		return sponcerList.size();
	}

	@Override
	public Object getItem(int position) {
		return sponcerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {
		View v = vi;
		if (vi == null) {
			// Inflated only when the list has no row to recycle; attachToRoot is false because the
			// adapter view adds the row itself.
			v = inflater.inflate(R.layout.view_sponcerss_row, parent, false);
			viewholder = new ViewHolder();

			/****** Find Views ********/
			viewholder.thumb_image = (ImageView) v
					.findViewById(R.id.grid_image);
			v.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) v.getTag();
		}
		
		/************ Set Model values in Holder elements ***********/

		imageLoader.displayImage(sponcerList.get(
				position).getSponsorstripImage(), viewholder.thumb_image,
				ImageManager.getDisplayImageOptions(),
				animateFirstListener);

		return v;
	}

	public class ViewHolder {
		ImageView thumb_image;
	}

	/**
	 * Fades an image in only on the first completed load of its URI within the process, since
	 * displayedImages is static.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * URIs already faded in; entries are only ever added, and contains is a linear scan over
		 * them.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// With a null bitmap there is nothing to animate and the URI is not recorded, so a
			// later successful load still fades in.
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
