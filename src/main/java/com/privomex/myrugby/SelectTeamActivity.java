/*
 * Lets a user tick teams in a list, one row at a time or all at once, and hands the choice back
 * through the shared Tempdata singleton. When Tempdata holds no team list and the user is a
 * section or club member, LoadTemaDetails posts the club id, user id and user type to a server. It
 * parses the JSON reply into list_team and caches the list in Tempdata, and later openings reuse
 * that cached list instead. setSlectedList ticks the teams whose ids appear in Tempdata's stored
 * comma-separated selection and keeps the select-all image in step. Submit stores the list and a
 * comma-terminated id string back in Tempdata, while the back arrow clears every tick before
 * storing the list.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.privomex.myrugby.adapter.TeamSelectionAdapter;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.pojo.TeamDetails;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class SelectTeamActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * This list object is shared with the adapter, which shows its changes after
	 * notifyDataSetChanged, and it is the object stored in Tempdata.
	 */
	private ArrayList<TeamDetails> list_team = new ArrayList<TeamDetails>();
	
	private ListView list;
	private TeamSelectionAdapter adapter;
	
	private AppPreferences mAppPreferences;
	 private ProgressDialog mProgressDialog;
	 
	 /**
	  * Filled on submit with each ticked team id followed by a comma; ticked ids 4 and 9 give
	  * "4,9,".
	  */
	 private String selected = "";
	 
	 private ImageView img_selectall;
	 
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectteam);
		
		mAppPreferences = AppPreferences.getInstance(this);
		
		list = (ListView)findViewById(R.id.list);
		adapter = new TeamSelectionAdapter(this, list_team);
		
		findViewById(R.id.nav_backarrow).setOnClickListener(this);
		findViewById(R.id.submit).setOnClickListener(this);
		
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		
		findViewById(R.id.layout_selectall).setVisibility(View.VISIBLE);
		img_selectall = (ImageView)findViewById(R.id.select_all);
		img_selectall.setOnClickListener(this);
		// The tag holds "0" or "1" as the select-all state, and onClick reads it to decide whether
		// to tick or clear every row.
		img_selectall.setTag("0");
		
		Intent intent = getIntent();
		if(intent != null){
			String type = intent.getStringExtra("type");
			// The "type" extra, compared ignoring case, changes only the title text.
			if(type!=null && type.equalsIgnoreCase("tag teams"))
				((TextView)findViewById(R.id.textView1)).setText("Tag Teams");
		}
		
		
		// A fetch happens only when Tempdata has no cached list, and only for the user types
		// Sectionmember or Clubmember, compared ignoring case. Any other user type with no cache
		// sees an empty list.
		if(Tempdata.getInstance().getList_team() == null){
			if(mAppPreferences.getUserType().equalsIgnoreCase("Sectionmember") || mAppPreferences.getUserType().equalsIgnoreCase("Clubmember")){
				// On Honeycomb and later, plain execute() runs AsyncTasks one at a time on a
				// single background thread, so the thread-pool executor lets this load run
				// alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				    new LoadTemaDetails().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[])null);
				}
				else
				{
					new LoadTemaDetails().execute();
				}
			}
		}else{
			// addAll adds the same TeamDetails objects, so tick changes here also change the
			// entries in the cached list.
			list_team.addAll(Tempdata.getInstance().getList_team());
			adapter.notifyDataSetChanged();
			setSlectedList();
		}
		
		if(AppPreferences.getInstance(this).getClubLogo()!=null&&!AppPreferences.getInstance(this).getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo((NetworkImageView)findViewById(R.id.clublogo));
			}
		
		mAppPreferences.setColor(SelectTeamActivity.this, R.id.layout_header);
		mAppPreferences.setColor(SelectTeamActivity.this, R.id.nav_layout);
		mAppPreferences.setColor(SelectTeamActivity.this, R.id.offers_home_layout);
		mAppPreferences.setColor(SelectTeamActivity.this, R.id.menu_layout);
		mAppPreferences.setColor(SelectTeamActivity.this, R.id.menu_layout_act);
		mAppPreferences.setColor(SelectTeamActivity.this, R.id.layout_selectall);
	}
	
	public void setSlectedList(){
		
		// Wrapping both the stored list and the id in commas means only whole ids match. With
		// "3,7", the string ",3,7," contains ",7,", so team 7 is ticked, but it does not contain
		// ",73,", so team 73 is not. This step only sets ticks and never clears them.
		if(!Tempdata.getInstance().getSelectedList().equalsIgnoreCase("")){
			String list = Tempdata.getInstance().getSelectedList();
			for(TeamDetails s : list_team){
				if(("," + list + ",").contains("," + s.getTeam_Id() + ",")){
					s.setSelected(1);
				}
			}
		}
		
		// An empty team list counts as all selected, because the loop never finds an unticked row,
		// so checkbox_2 is shown.
		boolean isAllSelect = true; 
		for(TeamDetails t: list_team){
			if(t.getSelected() == 0){
				isAllSelect = false;
				break;
			}
		}
		if(isAllSelect){
			img_selectall.setImageResource(R.drawable.checkbox_2);
		}else{
			img_selectall.setImageResource(R.drawable.checkbox_1);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flips the tapped row, recomputes the select-all image with the same check as
		// setSlectedList, and then redraws the list.
		if(list_team.get(position).getSelected() == 1){
			list_team.get(position).setSelected(0);
		}else{
			list_team.get(position).setSelected(1);
		}
		boolean isAllSelect = true; 
		for(TeamDetails t: list_team){
			if(t.getSelected() == 0){
				isAllSelect = false;
				break;
			}
		}
		if(isAllSelect){
			img_selectall.setImageResource(R.drawable.checkbox_2);
		}else{
			img_selectall.setImageResource(R.drawable.checkbox_1);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.nav_backarrow:
			// Every row is cleared before the list is cached, so the next opening from the cache
			// starts with nothing ticked. No selected id string is stored on this path.
			for(int i=0; i<list_team.size(); i++){
				list_team.get(i).setSelected(0); 
			}
			Tempdata.getInstance().setList_team(list_team);
			finish();
			break;
			
		case R.id.submit:
			// The list is cached with its ticks kept, and then the id string is built from the
			// ticked rows in list order.
			Tempdata.getInstance().setList_team(list_team);
			for(int i=0; i<list_team.size(); i++){
				if(list_team.get(i).getSelected() == 1)
					selected = selected+list_team.get(i).getTeam_Id()+",";
			}
			Tempdata.getInstance().setSelectedId(selected);
			finish();
			break;
			
		case R.id.select_all:
			// Tag "0" ticks every row and flips the tag to "1"; any other tag clears every row and
			// sets it back to "0".
			if(v.getTag().toString().equals("0")){
				for(int i=0; i<list_team.size(); i++){
					list_team.get(i).setSelected(1); 
				}v.setTag("1"); 
				img_selectall.setImageResource(R.drawable.checkbox_2);
			}else{
				for(int i=0; i<list_team.size(); i++){
					list_team.get(i).setSelected(0); 
				}v.setTag("0"); 
				img_selectall.setImageResource(R.drawable.checkbox_1);
			}
			adapter.notifyDataSetChanged();
			break;			
		}
		
	}
	
	class LoadTemaDetails extends AsyncTask<Void, Void, Void> {
		/**
		 * The result stays "" if the request fails. new JSONObject("") then throws in
		 * onPostExecute, the exception is caught, and the list is left as it was.
		 */
		String result = "";

		@Override
		protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(SelectTeamActivity.this);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.show();

         }

		@Override
		protected void onPostExecute(Void results) {

			Log.e("Results", "Result for RssFeeds-->" + result);
			// The dialog is dismissed before parsing, so it closes even when the reply cannot be
			// parsed.
			if (mProgressDialog != null)
				mProgressDialog.dismiss();
             try {
                 JSONObject mainObject = new JSONObject(result);
                 // The reply is expected to carry "Message" equal to success, ignoring case, and a
                 // "results" array. Each element must have teamId, teamname, isActive, club_id,
                 // sec_name and section_id. A missing key throws partway through, which keeps the
                 // rows already added but skips the refresh and caching below.
                 if (mainObject.getString("Message").equalsIgnoreCase("success")) {
                     JSONArray rssArray = mainObject.getJSONArray("results");

                     if (rssArray.length() != 0) {
                         for (int i = 0; i < rssArray.length(); i++) {
                             JSONObject subObject = rssArray.getJSONObject(i);
                             TeamDetails details = new TeamDetails();
                             details.setTeam_Id(subObject.getString("teamId"));
                             details.setTeam_Name(subObject.getString("teamname"));
                             details.setTeam_isActive(subObject.getString("isActive"));
                             details.setClub_id(subObject.getString("club_id"));
                             details.setSec_name(subObject.getString("sec_name"));
                             details.setSection_id(subObject.getString("section_id"));
                             details.setSelected(0);
                             list_team.add(details);
                         }						 
						 // The list is cached before setSlectedList runs, so the stored ticks are
						 // applied to the same objects Tempdata now holds.
						 adapter.notifyDataSetChanged();
						 Tempdata.getInstance().setList_team(list_team);
						 setSlectedList();
                     }
                 }
             } catch (Exception ex) {

             }

         }

		@Override
		protected Void doInBackground(Void... params) {
			// Create the http post object for fetching the team list
             HttpPost postMethod = new HttpPost(
                     "https://www.teamapp.example/myclubapp/android/sectionadminteamlist.php");
             // Create the list of parameters
             List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);

             // Appending "" turns getClubId's value into a String. The three fields are
             // form-encoded as UTF-8.
             nameValuePairs.add(new BasicNameValuePair("club_id",
                     mAppPreferences.getClubId() + ""));
             nameValuePairs.add(new BasicNameValuePair("user_id",
                     mAppPreferences.getSavedUserId()));
             nameValuePairs.add(new BasicNameValuePair("usertype",
                     mAppPreferences.getUserType()));
             try {
                 Log.e("ClubNewsActvity", "Club news details ValuePairs-->"
                         + nameValuePairs);
                 postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs,"UTF-8"));

                 HttpParams httpParameters = new BasicHttpParams();
                 // Both the connect timeout and the read timeout are 50000 ms, or 50 seconds each.
                 int timeoutConnection = 50000;
                 HttpConnectionParams.setConnectionTimeout(httpParameters,
                         timeoutConnection);
                 int timeoutSocket = 50000;
                 HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                 DefaultHttpClient httpClient = new DefaultHttpClient(
                         httpParameters);

                 HttpResponse httpResponse = httpClient.execute(postMethod);
                 // Any exception before or during this call is printed, and result keeps its
                 // initial "".
                 result = ConstantsMyRugby.getHttpPostResponse(httpResponse);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}

	}

}
