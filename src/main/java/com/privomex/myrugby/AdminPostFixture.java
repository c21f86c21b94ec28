/*
 * Lets a user build either a fixture against an opponent or a meet with a description, choose
 * teams, a venue and a date, and post it as JSON to a server. onCreate sets up the views through
 * setupUI and a radio group that flips isFixture and swaps the fixture and meet sections. onClick
 * either opens a picker screen or validates the form and starts PostFixture. The chosen opponent,
 * venue and team list come back through the Tempdata singleton in onActivityResult and are kept in
 * fields that PostFixture reads on its background thread; on success the club calendar opens and
 * this screen finishes.
 */
package com.privomex.myrugby;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.privomex.myrugby.model.Tempdata;
import com.privomex.myrugby.model.VenueFinderModel;
import com.privomex.myrugby.pojo.TeamDetails;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.CustomDateTimePicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdminPostFixture extends Activity implements View.OnClickListener{

	/**
	 * Built in setupUI and shown from onCreateDialog; its callback writes both calander and the
	 * date field's text.
	 */
	CustomDateTimePicker custom;

	private AppPreferences mAppPreferences;
	private EditText mDate;
	private ImageView mSubmitImg;
	/**
	 * Either "1" or "0", taken from the toggle on each submit just before PostFixture starts.
	 */
	private String mPushValue;
	private ToggleButton mToggleButton;
	private EditText mDescription,attachURL;
	private Button select_opponnent,select_team,select_venue;
	LinearLayout meet_layout,fix_layout;

	/**
	 * Stays null until the venue picker returns one; submit checks the venue label's text rather
	 * than this field.
	 */
	private VenueFinderModel venue;
	/**
	 * Stays null until the opposition picker returns one; PostFixture reads it only in fixture
	 * mode.
	 */
	private VenueFinderModel opponnent;
	TextView selectTeam,selectOpponnet,selectVenue,msgteam,textattachurl;

	RadioGroup radioGroup;
	private RadioButton fixture_type;
	/**
	 * Starts true, so the form counts as a fixture until a radio button whose label contains "add
	 * meet" is checked.
	 */
	boolean isFixture = true;
	
	/**
	 * Last list returned by the team picker; entries with getSelected() == 1 are the chosen teams,
	 * both for the label and for the posted teams array.
	 */
	ArrayList<TeamDetails> teamList;
	/**
	 * Seeds the picker's starting time and is replaced by each selection, so reopening the dialog
	 * starts at the last chosen moment.
	 */
	Calendar calander = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_admin_fixture);
		
		mAppPreferences = AppPreferences.getInstance(this);

		setupUI();
		
		radioGroup = (RadioGroup)findViewById(R.id.fixture_radio);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// The checked button is found by id and classified by its label: any text
				// containing "add meet" in lower case selects meet mode, anything else selects
				// fixture mode.
				fixture_type = (RadioButton)findViewById(checkedId);

				if(fixture_type.getText().toString().toLowerCase().contains("add meet")){

					// Meet mode hides the opponent section and shows the attachment URL field;
					// fixture mode does the reverse.
					fix_layout.setVisibility(View.GONE);
					meet_layout.setVisibility(View.VISIBLE);
					selectOpponnet.setVisibility(View.GONE);
					textattachurl.setVisibility(View.VISIBLE);
					attachURL.setVisibility(View.VISIBLE);
					isFixture = false;

				}else{
					meet_layout.setVisibility(View.GONE);
					fix_layout.setVisibility(View.VISIBLE);
					selectOpponnet.setVisibility(View.VISIBLE);
					textattachurl.setVisibility(View.GONE);
					attachURL.setVisibility(View.GONE);
					isFixture = true;
				}

			}
		});
		// Team members get no team picker; submit and PostFixture only need teams for
		// Sectionmember and Clubmember, so the hidden field is not checked for them.
		if(mAppPreferences.getUserType().equalsIgnoreCase("Teammember")){
			select_team.setVisibility(View.GONE);
			msgteam.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before the radio group listener is attached in onCreate, because that listener uses
	 * the layouts, labels and URL field found here.
	 */
	private void setupUI() {

		mDate = (EditText) findViewById(R.id.dateEditor);
		mDescription = (EditText) findViewById(R.id.msgmeetdescEditor);
		attachURL = (EditText) findViewById(R.id.editattachurl);
		mToggleButton = (ToggleButton) findViewById(R.id.toggleButton1);

		select_team = (Button) findViewById(R.id.select_team);
		select_opponnent = (Button) findViewById(R.id.select_opposition);
		select_venue = (Button) findViewById(R.id.select_venue);

		meet_layout = (LinearLayout)findViewById(R.id.meet_layout);
		fix_layout = (LinearLayout) findViewById(R.id.fixture_layout);
		mSubmitImg = (ImageView) findViewById(R.id.submit);
		mToggleButton.setOnClickListener(this);

		selectTeam = (TextView) findViewById(R.id.selectedteam);
		selectOpponnet = (TextView) findViewById(R.id.selectedopponnent);
		selectVenue = (TextView) findViewById(R.id.selectedvenue);
		msgteam    = (TextView) findViewById(R.id.msgteam);
		textattachurl = (TextView) findViewById(R.id.textattachurl);

		mDate.setOnClickListener(this);
		mSubmitImg.setOnClickListener(this);
		select_venue.setOnClickListener(this);
		select_team.setOnClickListener(this);
		select_opponnent.setOnClickListener(this);

		mAppPreferences.setColor(this, R.id.select_team);
		// One rounded drawable in the club colour is shared by all three picker buttons;
		// Color.parseColor throws IllegalArgumentException if the stored colour string is not one
		// it recognises.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor(mAppPreferences.getClubColor()));
		gd.setCornerRadius(11);

		select_team.setBackgroundDrawable(gd);
		select_venue.setBackgroundDrawable(gd);
		select_opponnent.setBackgroundDrawable(gd);

		// Hidden at start to match the default fixture mode.
		textattachurl.setVisibility(View.GONE);
		attachURL.setVisibility(View.GONE);

		custom = new CustomDateTimePicker(this,
				new CustomDateTimePicker.ICustomDateTimeListener() {

					@Override
					public void onSet(Dialog dialog, Calendar calendarSelected,
							Date dateSelected, int year, String monthFullName,
							String monthShortName, int monthNumber, int day,
							String weekDayFullName, String weekDayShortName,
							int hour24, int hour12, int min, int sec,
							String AM_PM) {

						calander = calendarSelected;

						// monthNumber is shifted by one before the text is read with the pattern
						// d-M-yyyy HH:mm, and hour and minute are padded to two digits, so day 5,
						// monthNumber 2, hour 9 and minute 7 give "5-3-<year> 09:07".
						String date_str = day + "-"
								+ (monthNumber + 1) + "-"
								+ year + " "
								+ String.format("%02d", hour24) + ":"
								+ String.format("%02d", min);

						// The field shows dd-MMM-yy HH:mm, and PostFixture parses this same text
						// with that pattern, so both patterns must stay in step.
						date_str = mAppPreferences.getFormat("d-M-yyyy HH:mm", "dd-MMM-yy HH:mm", date_str);

						mDate.setText(date_str);
					}

					@Override
					public void onCancel() {
					}
				});
	}

	
	/**
	 * Passed to showDialog; onCreateDialog shows the custom picker itself and returns null, so the
	 * framework keeps no dialog for this id.
	 */
	static final int DATE_DIALOG_ID = 999;
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			custom.set24HourFormat(false);
			custom.setDate(calander);
			custom.showDialog();
			break;
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the team list held in Tempdata when the screen is destroyed, so the selection
		// does not outlive it there.
		Tempdata.getInstance().setList_team(null);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.select_team:
				Intent it = new Intent(AdminPostFixture.this,SelectTeamActivity.class);
				startActivityForResult(it, 3);
			break;
			
		case R.id.dateEditor:
			showDialog(DATE_DIALOG_ID);
			break;
		case R.id.submit:

			if(mToggleButton.isChecked()){

				mPushValue = "1";

			}else{

				mPushValue ="0";
			}
			
			// Checks run in order: teams for section and club members, then opponent or
			// description by mode, then venue, then date; the first empty one shows a toast and
			// the break leaves the switch without posting.
			if(mAppPreferences.getUserType().equalsIgnoreCase("Sectionmember") || mAppPreferences.getUserType().equalsIgnoreCase("Clubmember")){
				
				if(selectTeam.getText().toString().trim().length() == 0){
					Toast.makeText(this, "Please select Teams", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			if(isFixture){
				
				if(selectOpponnet.getText().toString().trim().length() == 0){
					Toast.makeText(this, "Please choose Opponent", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			else{
				
				if(mDescription.getText().toString().trim().length() == 0){
					Toast.makeText(this, "Please enter Meet Description", Toast.LENGTH_SHORT).show();
					break;
				}
			}
			
			if(selectVenue.getText().toString().trim().length() == 0){
				Toast.makeText(this, "Please choose Venue", Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(mDate.getText().toString().trim().length() == 0){
				Toast.makeText(this, "Please select Date", Toast.LENGTH_SHORT).show();
				break;
			}
			
			new PostFixture().execute();
			break;

		case R.id.select_opposition:
			// Opposition and venue share one picker activity, told apart by the "type" extra; the
			// request code tells onActivityResult which Tempdata slot to read.
			Intent oppositionIntent = new Intent(AdminPostFixture.this,VenuefinderActivityDialog.class);
			oppositionIntent.putExtra("type", "opposition");
			startActivityForResult(oppositionIntent, 1);

			break;
		case R.id.select_venue:
			
			Intent venueIntent = new Intent(AdminPostFixture.this,VenuefinderActivityDialog.class);
			venueIntent.putExtra("type", "venue");
			startActivityForResult(venueIntent, 2);
			
			break;
		default:
			break;
		}
	}

	// Request codes: 1 = opposition, 2 = venue, 3 = teams; the picked values are handed over through Tempdata
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 1){

			// The value is taken and then cleared in Tempdata, so a later return without a choice
			// cannot pick it up again; only its presence matters, not resultCode.
			if(Tempdata.getInstance().getOpponnent() != null){

				opponnent = Tempdata.getInstance().getOpponnent();
				Tempdata.getInstance().setOpponnent(null);

				selectOpponnet.setText(opponnent.getVenuename());
				selectOpponnet.setVisibility(View.VISIBLE);
			}

		}  else if(requestCode == 2){

			if(Tempdata.getInstance().getVenue() != null){

				venue = Tempdata.getInstance().getVenue();
				Tempdata.getInstance().setVenue(null);

				selectVenue.setText(venue.getVenuename());
				selectVenue.setVisibility(View.VISIBLE);

			}
		}else if(requestCode == 3){
			// Selected names are joined with commas: teams A (selected), B (not selected) and C
			// (selected) give "A,C". A null or empty list only hides the label and leaves teamList
			// as it was.
			if(Tempdata.getInstance().getList_team() != null && !Tempdata.getInstance().getList_team().isEmpty()){
				
				teamList = Tempdata.getInstance().getList_team();
				String teams = "";
				selectTeam.setVisibility(View.VISIBLE);

				for(TeamDetails tDetails : teamList){
					if(tDetails.getSelected() == 1){
						
						if(teams.length()!= 0){
							teams = teams + ",";
						}
						teams = teams + tDetails.getTeam_Name() ;
					}
				}
				selectTeam.setText(teams);
			}else{
				selectTeam.setVisibility(View.GONE);
			}
			
		}
	}
	

	
	/**
	 * Shows a progress dialog that cannot be cancelled, builds the JSON from this activity's
	 * fields on the background thread, posts it and keeps the raw reply in response for
	 * onPostExecute.
	 */
	public class PostFixture extends AsyncTask<Void, Void, Void>{

		ProgressDialog dialog;
		String response;

		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			dialog = ProgressDialog.show(AdminPostFixture.this, "", "");
			dialog.setCancelable(false);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("https://www.sportsclub.example/myclubapp/android/createfixtures.php");

			try{
				JSONObject mainObj = new JSONObject();
				// The push flag as the string "1" or "0" set by the submit handler.
				mainObj.put("push", mPushValue);



				JSONObject venuePair = new JSONObject();

				venuePair.put("city", venue.getCity());
				venuePair.put("country", venue.getCountry());
				venuePair.put("longitude", venue.getVenueLong());
				venuePair.put("venueId", venue.getVenueId());
				venuePair.put("venueName", venue.getVenuename());
				venuePair.put("latitude", venue.getVenueLat());
				venuePair.put("isActive", venue.getIsActive());


				mainObj.put("venue",venuePair);

				// The key for the unused mode is sent as an empty string, so both "opposit" and
				// "meet" are always present.
				if(isFixture){

					JSONObject opponnentPair = new JSONObject();

					opponnentPair.put("country",opponnent.getCountry());
					opponnentPair.put("clubId",opponnent.getVenueId());
					opponnentPair.put("opponent_name",opponnent.getVenuename());
					opponnentPair.put("isActive",opponnent.getIsActive());

					mainObj.put("opposit",opponnentPair);
					mainObj.put("meet","");
				}else{
					mainObj.put("opposit","");
					mainObj.put("meet",mDescription.getText().toString());
				}

				// Concatenating with "" sends the club id as a string.
				mainObj.put("club_id", mAppPreferences.getClubId()+ "");
				Log.e("userType inside Admin", mAppPreferences.getUserType() );
				
				JSONArray teamArray = new JSONArray();
				
				// Only Sectionmember and Clubmember users send a teams array of the selected
				// entries; every other user type sends an empty string.
				if(mAppPreferences.getUserType().equalsIgnoreCase("Sectionmember") || mAppPreferences.getUserType().equalsIgnoreCase("Clubmember")){
					
					for(TeamDetails tDetails : teamList){
						if(tDetails.getSelected() == 1){
							JSONObject team = new JSONObject();
							team.put("section_id", tDetails.getSection_id());
							team.put("club_id", tDetails.getClub_id());
							team.put("teamId", tDetails.getTeam_Id());
							team.put("sec_name", tDetails.getSec_name());
							team.put("teamname",tDetails.getTeam_Name());
							team.put("isActive",tDetails.getTeam_isActive());
							teamArray.put(team);
						}
					}
					
					mainObj.put("teams",teamArray);
				}else{
					mainObj.put("teams","");
				}

				// The displayed date is parsed as dd-MMM-yy HH:mm and sent with a four-digit year
				// in dd-MMM-yyyy HH:mm.
				mainObj.put("date",mAppPreferences.getFormat("dd-MMM-yy HH:mm","dd-MMM-yyyy HH:mm",mDate.getText().toString()));
				// The URL is sent in both modes, as an empty string when nothing was typed.
				if(attachURL.getText().toString()== null || attachURL.getText().toString().equals(""))
					mainObj.put("meet_URL","");
				else
					mainObj.put("meet_URL",attachURL.getText().toString());
					
				mainObj.put("user_type",mAppPreferences.getUserType());
				mainObj.put("user_id",mAppPreferences.getSavedUserId());
				if(isFixture)
					mainObj.put("type","fixture");
					else
						mainObj.put("type","meet");
				
				mainObj.put("createdby_user", mAppPreferences.getUserEmail());


				// The whole JSON document goes as a single form field named AddFixture.
				List<org.apache.http.NameValuePair> Pairs = new ArrayList<NameValuePair>(1);
				Pairs.add(new BasicNameValuePair("AddFixture", mainObj.toString()));
				Log.e("name value pairs list",Pairs + "");

				httppost.setEntity(new UrlEncodedFormEntity(Pairs));
				HttpResponse httpResponse = httpclient.execute(httppost);
				HttpEntity entity = httpResponse.getEntity();
				InputStream instream = entity.getContent();

				InputStreamReader in = new InputStreamReader(instream);

				BufferedReader reader = new BufferedReader(in);
				StringBuilder str = new StringBuilder();

				String line = null;

				// readLine drops the line breaks, so response holds the body's lines run together.
				while((line = reader.readLine()) != null){

					str.append(line);
				}
				response = str.toString();

				Log.e("Admin post team news", "response-->" + response);


			} catch( OutOfMemoryError error ) {

				// Every failure is only printed; if it happens before the body is read, response
				// stays null and onPostExecute just dismisses the dialog without a toast.
				error.printStackTrace();

			} catch (ClientProtocolException cpe) {

				cpe.printStackTrace();

			} catch (IOException ioe) {

				ioe.printStackTrace();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);
			try{
				if (dialog != null) {
					dialog.dismiss();

				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// The outcome is judged by substring: any reply containing "success" counts as
			// uploaded, a reply with the server's URL message gets its own toast, and any other
			// non-empty reply shows "failure!".
			if( response != null && response.length() > 0 ) {

				if(response.contains("success")){
					
					Toast.makeText(AdminPostFixture.this, "Fixture uploaded Successfully!", Toast.LENGTH_LONG).show();

					// After a successful upload the calendar opens and this screen finishes, so
					// back navigation does not return to the filled form.
					Intent intent = new Intent(AdminPostFixture.this, ClubCalendarActivity.class);
					startActivity(intent);
					finish();

				}else if(response.contains("Please enter a valid URL")){
					
					Toast.makeText(AdminPostFixture.this,"Please enter a valid URL!",Toast.LENGTH_LONG).show();
					
				}else{
					Toast.makeText(AdminPostFixture.this,"failure!",Toast.LENGTH_LONG).show();
				}
			}
		}

	}

}
