/*
 * Shows an album's photos as a grid of thumbnails built from lists passed in the intent extras.
 * Each cell loads its thumbnail through the shared ImageManager loader and shows a progress bar
 * while the load runs. Tapping a thumbnail opens MediaDetailsSwipeActivity with the same extras
 * plus the tapped position, so the swipe screen can start on that photo.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.privomex.myrugby.model.photoModel;
import com.privomex.myrugby.model.videoModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ImageManager;

import java.util.ArrayList;

public class ImageActivity extends Activity {


    ArrayList<photoModel> imageList ;
    ArrayList<videoModel> videoList ;

    ImageLoader imageLoader;
    int hp=0;
    GridView imageView;
    /**
     * Holds the holder of whichever cell getView is binding at the moment; it is overwritten on
     * every call.
     */
    ImageAdapter.ViewHolder viewholder;
    DisplayImageOptions doption=null;
    Animation animationFalling;

    String mediaName;
    private AppPreferences mAppPreferences;
    String firstName;
    String lastname;
    String createDate;
    String TagTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_photo_display);

        mAppPreferences = AppPreferences.getInstance(this);

        Intent intent = getIntent();
        // The extras are read as a block: image and video lists, album name, uploader names, date
        // and team tag, all passed on unchanged when a thumbnail is tapped.
        if (intent != null) {
            Bundle b = intent.getExtras();
            imageList = b.getParcelableArrayList("imageList");
            videoList = b.getParcelableArrayList("videolist");
            mediaName = b.getString("medianame");
            firstName = b.getString("firstname");
            lastname = b.getString("lastname");
            createDate = b.getString("date");
            TagTeam = b.getString("tagTeam");

        }

        animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);




        doption= new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.thumbimage)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The shared loader from ImageManager is used so caching is common with the other media
        // screens.
        imageLoader = ImageManager.getImageLoader();



        imageView = (GridView) findViewById(R.id.image_grid);
        imageView.setAdapter(new ImageAdapter(this));



    }



    /**
     * Binds imageList entries to grid cells using the ViewHolder pattern so recycled cells skip
     * the findViewById lookups.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;

        public ImageAdapter(Context c) {
            context = c;
        }

        @Override
        public int getCount() {
            // Row count comes from imageList; an album without photos has none.
            return imageList == null ? 0 : imageList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // create a new ImageView for each item referenced by the Adapter
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = convertView;

            LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // if it's not recycled, initialize some attributes
            if (convertView==null) {
                // Inflating with the parent and false gives the cell the grid's layout params
                // without attaching it twice.
                view=inflater.inflate(R.layout.gridimage, parent, false);   
                viewholder=new ViewHolder();
                viewholder.thumb_image=(ImageView) view.findViewById(R.id.imageView_grid);
                viewholder.progressBar=(ProgressBar) view.findViewById(R.id.progressBar1_image);
                view.setTag(viewholder);
            }
            else
            {
                viewholder=(ViewHolder) view.getTag();
            }

            //Find the width of the display screen
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();

            // Thumbnails are square-ish tiles a third of the screen width tall, e.g. 1080 / 3 =
            // 360 px on a 1080-wide display.
            viewholder.thumb_image.getLayoutParams().height = width/3;
            //for showing loading screen
            final ProgressBar progressBar = viewholder.progressBar;

            // The progress bar is copied into a final local first, so the callbacks hide the bar
            // of this cell even after the shared viewholder field moves on to another position.
            imageLoader.displayImage(imageList.get(position).getThumbnailPath(), viewholder.thumb_image, ImageManager.getDisplayImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    progressBar.setVisibility(View.GONE);
                }
            });




            // The position is stored on the view because a recycled cell is rebound to a new
            // position; the click reads the current tag rather than the value captured at
            // creation.
            viewholder.thumb_image.setTag(new Integer(position));
            viewholder.thumb_image.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Integer position = (Integer)v.getTag();

                    Intent i = new Intent(ImageActivity.this, MediaDetailsSwipeActivity.class);
                    Bundle b = new Bundle();
                    b.putParcelableArrayList("imageList", imageList);
                    b.putParcelableArrayList("videolist", videoList);
                    b.putString("medianame", mediaName);
                    b.putString("firstname", firstName);
                    b.putString("lastname", lastname);
                    b.putString("date", createDate);
                    // The swipe screen gets the whole list plus this index, so it can page through
                    // all photos starting at the tapped one.
                    b.putInt("position", position);
                    b.putString("tagTeam", TagTeam);
                    i.putExtras(b);
                    startActivity(i);

                }
            });

            return view;
        }

        public class ViewHolder {

            ImageView thumb_image;
            ProgressBar progressBar;
        }
    }
}
