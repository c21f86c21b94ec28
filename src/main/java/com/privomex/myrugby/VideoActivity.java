/*
 * Shows a grid of video thumbnails for a list passed in through intent extras, and opens a tapped
 * video with a vnd.youtube URI. onCreate unpacks the extras into fields, then attaches
 * ImageAdapter. The adapter reads the outer activity's videoList directly for its count,
 * thumbnails and links. Each cell loads its thumbnail through the shared image loader and shows a
 * progress bar until loading ends. Before the player starts, the stored video link is reduced to
 * an id.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.privomex.myrugby.model.photoModel;
import com.privomex.myrugby.model.videoModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ImageManager;

import java.util.ArrayList;

public class VideoActivity extends Activity {
	/**
	 * Read from the "videolist" extra; when it is null the grid shows no cells.
	 */
	ArrayList<videoModel> videoList;
	ArrayList<photoModel> imageList;
	GridView imageView;
	DisplayImageOptions doption = null;
	ImageAdapter.ViewHolder viewholder;
	String TagTeam = null;
	ImageLoader imageLoader;
	int hp = 0;
	Animation animationFalling;
	String mediaName;

	String createDate;
	String firstName;
	String lastname;
	private AppPreferences mAppPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_video_display);
		
		mAppPreferences = AppPreferences.getInstance(this);

		Intent i = getIntent();
		if (i != null) {

			Bundle b = i.getExtras();
			imageList = b.getParcelableArrayList("imageList");
			videoList = b.getParcelableArrayList("videolist");
			mediaName = b.getString("medianame");
			firstName = b.getString("firstname");
			lastname = b.getString("lastname");
			createDate = b.getString("date");
			TagTeam = b.getString("tagTeam");

		}
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		doption = new DisplayImageOptions.Builder().showStubImage(R.drawable.thumbimage).cacheInMemory(true).cacheOnDisc(true).build();
		imageLoader = ImageManager.getImageLoader();

		imageView = (GridView) findViewById(R.id.image_grid);
		imageView.setAdapter(new ImageAdapter(this));

	}

	public class ImageAdapter extends BaseAdapter {
		private Context context;

		public ImageAdapter(Context localContext) {
			context = localContext;
		}

		@Override
		public int getCount() {
			return videoList == null ? 0 : videoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View grid;

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {
				grid = inflater.inflate(R.layout.gridvideo, parent, false);
				// A holder is made only for newly inflated cells and kept as the view's tag, so
				// recycled cells skip the findViewById lookups.
				viewholder = new ViewHolder();
				viewholder.thumb_image = (ImageView) grid.findViewById(R.id.imageView_grid);
				viewholder.progressBar = (ProgressBar) grid.findViewById(R.id.progressBar1_image);
				grid.setTag(viewholder);
			} else {
				
				grid = convertView;
				viewholder = (ViewHolder) grid.getTag();
			}
			// The thumbnail height is half the display width, e.g. a 1080 px wide screen gives 540
			// px tall thumbnails.
			int mWidth = ((WindowManager) context.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			mWidth = mWidth / 2;
			viewholder.thumb_image.getLayoutParams().height = mWidth;
			// Captured as final so the load callbacks toggle this cell's own bar.
			final ProgressBar progressBar = viewholder.progressBar;

			imageLoader.displayImage(videoList.get(position).getImage(), viewholder.thumb_image, ImageManager.getDisplayImageOptions(),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							progressBar.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							progressBar.setVisibility(View.GONE);
						}
					});
			// Rewritten on every bind, so a click on a recycled cell resolves to the row it now
			// shows.
			viewholder.thumb_image.setTag(new Integer(position));
			viewholder.thumb_image.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Integer index = (Integer) v.getTag();
					String videoId = videoList.get(index).getYoutube_videourl();

					if (videoId != null) {
						if (videoId.toLowerCase().startsWith("https://")) {
							videoId = videoId.substring(8);
						} else if (videoId.toLowerCase().startsWith("http://")) {
							videoId = videoId.substring(7);
						} else if (videoId.toLowerCase().startsWith("www.")) {
							videoId = videoId.substring(4);
						}
						// a watch link carries the video id in its v parameter
						if (Uri.parse(videoId).getQueryParameter("v") != null) {
							videoId = Uri.parse(videoId).getQueryParameter("v");
						}
					}
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube://" + videoId));

					// Without an app that handles the vnd.youtube scheme, startActivity throws and
					// a toast is shown instead.
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "Sorry, no app can play this video", Toast.LENGTH_LONG).show();
					}

				}
			});

			return grid;
		}

		public class ViewHolder {
			ImageView thumb_image;
			ProgressBar progressBar;

		}
	}
}
