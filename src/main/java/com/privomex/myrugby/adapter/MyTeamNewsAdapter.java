/*
 * Binds team news items to rows with a title, a line giving the date and team, and a thumbnail
 * loaded through Universal Image Loader. Each row's progress bar follows that row's image load:
 * shown when loading starts, hidden when it fails or completes. Display options and a fade-in
 * listener are also built in the constructor; the listener's record of which images it has already
 * shown is static, so all instances share it.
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
import com.privomex.myrugby.model.MyTeamNewsModel;
import com.privomex.myrugby.util.ImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyTeamNewsAdapter extends BaseAdapter {
	Context context;
	ArrayList<MyTeamNewsModel> myTeamNewsList;
	private static LayoutInflater inflater = null;
	ViewHolder viewholder;
	/**
	 * Uses the thumbimage drawable for an empty URI, for a failed load and as a placeholder while
	 * loading, and caches images in memory and on disc.
	 */
	DisplayImageOptions doption = null;
	private ImageLoadingListener animateFirstListener = null;
	ImageLoader imageLoader;
	public MyTeamNewsAdapter(Context context, ArrayList<MyTeamNewsModel> myTeamNewsList) {
		this.context = context;
		this.myTeamNewsList=myTeamNewsList;

		inflater = LayoutInflater.from(context);
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.thumbimage)
				.showImageOnFail(R.drawable.thumbimage)
				.showStubImage(R.drawable.thumbimage).cacheInMemory(true)
				.cacheOnDisc(true).build();
		animateFirstListener = new AnimateFirstDisplayListener();
		// Gets the shared loader from ImageManager, so its configuration and cache are shared
		// across the app.
		imageLoader = ImageManager.getImageLoader();
	}

	@Override
	public int getCount() {
		return myTeamNewsList.size();
	}

	@Override
	public Object getItem(int index) {
		return myTeamNewsList.get(index);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		View view=convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.view_rss_row,
					arg2, false);

			viewholder = new ViewHolder();
			viewholder.title_textView = (TextView) view
					.findViewById(R.id.title_textView);   

			viewholder.time_textView = (TextView) view
					.findViewById(R.id.time_textView);
			viewholder.thumb_image = (ImageView) view
					.findViewById(R.id.thumb_image);
			viewholder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}

		viewholder.title_textView.setText(myTeamNewsList.get(position).getNewstitle());
		// The date is shown as stored, with no reformatting, followed by ": " and the team name.
		viewholder.time_textView.setText(myTeamNewsList.get(position).getCreatedDate()+": "+myTeamNewsList
				.get(position).getTeamName());


		// Copied into a final local because viewholder is a shared field that the next getView
		// call reassigns, while the load callbacks may run later.
		final ProgressBar progressBar = viewholder.progressBar;
		// The options come from ImageManager.getDisplayImageOptions() on each call.
		imageLoader.displayImage(myTeamNewsList.get(position).getNewsimage(),viewholder.thumb_image, ImageManager.getDisplayImageOptions(),
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						// Made visible when loading starts, so a recycled row shows the spinner
						// again for each new load.
						progressBar.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						// A failed load leaves the bar invisible, so it still takes up its layout
						// space; a completed load below sets it to GONE instead.
						progressBar.setVisibility(View.INVISIBLE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						progressBar.setVisibility(View.GONE);
					}
				});
		return view;
	}

	public class ViewHolder {
		TextView title_textView;
		ImageView thumb_image;
		TextView time_textView;
		ProgressBar progressBar;
	}  


	/**
	 * Fades an image in only the first time its URI completes loading, in any instance.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so load callbacks from any adapter instance share one record of
		 * URIs already shown.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is neither animated nor recorded, so the next successful load of that
			// URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// The first completion for URI X animates for 500 ms and records X; later
				// completions for X find it in the list and skip the animation.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
