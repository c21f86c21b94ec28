/*
 * Backs a list of the user's clubs, binding each club's name and remote image into a row and
 * letting one row at a time show a delete button. A swipe reported through onSwipeItem marks or
 * clears that row in DELETE_POS, and the next redraw shows or hides the button. Tapping the button
 * calls deleteItem, which hides the button at once and posts a request to the server. The club
 * leaves the shared list only when the server reply arrives, so the row stays on screen until
 * then.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.privomex.myrugby.ClubsDatabase;
import com.privomex.myrugby.R;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.pojo.ClubItem;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.VolleyImageFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ClubItemAdapter extends BaseAdapter
{
	/**
	 * Used both as the log tag and as the tag the delete request is queued under in AppController.
	 */
	public static final String TAG = "ClubSelectActivity";
	Context context;
	AppPreferences appPreference;
	/**
	 * The caller's own list; deletions remove items from it directly, so the caller sees the
	 * change too.
	 */
	ArrayList<ClubItem> clubItemList;
	ViewHolder viewholder;
	ImageLoader imageLoader;

	private LayoutInflater inflater;
	public ClubItemAdapter(Context context, ArrayList<ClubItem> clubItemList)
	{
		this.context = context;
		appPreference = AppPreferences.getInstance(this.context);
		this.clubItemList = clubItemList;
		imageLoader = VolleyImageFactory.getInstance(context).getImageLoader();
	}
	private final int INVALID = -1;
	/**
	 * Position of the only row whose delete button shows; INVALID (-1) means no row shows one.
	 */
	protected int DELETE_POS = INVALID;
	/**
	 * A swipe that is not a dismiss marks mPosition. A dismiss clears the mark only if it is for
	 * the marked row: with 3 marked, a dismiss at 5 leaves 3 marked, and a dismiss at 3 clears it.
	 * Every call redraws the list.
	 */
	public void onSwipeItem(boolean isDismiss, int mPosition) {

		if (!isDismiss) {
			DELETE_POS = mPosition;
		} else if (DELETE_POS == mPosition) {
			DELETE_POS = INVALID;
		}
		notifyDataSetChanged();
	}
	/**
	 * Reads the club and sport ids before the request starts. The redraw here only hides the
	 * button, because the item is removed later, when the server reply arrives.
	 */
	public void deleteItem(int position) {
		int clubId=clubItemList.get(position).getClubId();
		String sportId=clubItemList.get(position).getSport_id();
		DELETE_POS = INVALID;
		deleteClub(clubId,sportId,clubItemList.get(position));
		notifyDataSetChanged();

	}
	@Override
	public int getCount()
	{
		return clubItemList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return clubItemList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Row ids are just positions, so they shift whenever a club is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		// The inflater is looked up once, on the first row drawn, and then reused.
		if (inflater == null)
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			// inflate UI from XML file
			convertView = inflater.inflate(R.layout.view_clubitems_row, null);
		}
		// Views are looked up again on each bind, because no holder is stored on the row.
		TextView title =	(TextView) convertView.findViewById(R.id.title_textView);
		NetworkImageView thumbImage = (NetworkImageView) convertView.findViewById(R.id.thumb_image);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
		Button deleteButton=(Button)convertView.findViewById(R.id.delete_btn);
		title.setText(clubItemList.get(position).getClubName());
		// Both branches are needed: a recycled row could otherwise keep a button that was visible
		// for another position.
		if (DELETE_POS == position) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		// A new listener is set on each bind, so it holds this bind's position and not the one the
		// recycled view had before.
		deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
			public void onClick(View v) {
				deleteItem(position);
			}
		});

		thumbImage.setImageUrl(clubItemList.get(position).getClubImage(),imageLoader);

		return convertView;
	}
	/** The club leaves the list, the saved club list and the database once the server has removed it. */
	private void deleteClub( final int clubId,final String sportId,final ClubItem club) {

		String url = "https://www.sportsportal.example/myclubapp/android/deassociateclub.php"; // service
		url = url.replace(" ", "%20"); // replacing white spaces with %20
		StringRequest stringReq = new StringRequest(
				Request.Method.POST,
				url, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				Log.d(TAG, response.toString());

				Toast.makeText(context, response.toString(), 600).show();

				// Success is a substring match on the reply; any other reply is only shown in a
				// toast and changes nothing.
				if(response.contains("Success")){

					ClubsDatabase myDatabase=new ClubsDatabase(context);
					myDatabase.open();
					myDatabase.removeSingleClub(clubId);
					// Removes by object rather than by index, so the right club goes even if
					// positions have shifted since the tap.
					clubItemList.remove(club);
					notifyDataSetChanged();
					// Saves the list after the removal, so the stored club list matches what is on
					// screen.
					appPreference.setClubList(clubItemList);
					Toast.makeText(context, "Club delete successfully.", 600).show();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				VolleyLog.d(TAG, "Error: " + error.getMessage());
				Toast.makeText(context, "Club delete failed.", 600).show();
			}
		}) {
			// Sends the form fields user_id, sport_id and club_id. The ""+ concatenation turns
			// each value into a string, so a null sportId is sent as "null".
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("user_id", ""+appPreference.getSavedUserId());
				params.put("sport_id", ""+sportId);
				params.put("club_id", ""+clubId);

				Log.e(TAG, "Posting params: " + params.toString());
				return params;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Content-Type",
						"application/x-www-form-urlencoded");
				return params;
			}
		};

		// Queued under TAG, so requests from this adapter can be cancelled together by that tag.
		AppController.getInstance().addToRequestQueue(stringReq, TAG);
	}
	public static class ViewHolder
	{
		NetworkImageView thumb_image;
		TextView title_textView;
		Button deleteButton;
		ProgressBar progressBar;
	}

}
