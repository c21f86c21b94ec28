/*
 * Shows a club's calendar of fixtures and events from a server as a date-grouped list, alongside
 * the shared side menu, header and rotating sponsor footer. onCreate wires the views through
 * setupUI, builds the adapter and animations, starts the HeaderFooterManager and launches
 * CalenderEventTask. That task POSTs the club and user ids, parses the reply into myTeamModels,
 * then binds ClubCalenderMyTeamAdapter and scrolls to a computed row. The adapter reads
 * myTeamModels directly, so rows change only after the task replaces that field. Tapping the
 * footer opens the current special offer and runs SpcialOfferCountAsync, which raises that offer's
 * count in the shared list when the server reports success.
 */
package com.privomex.myrugby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.privomex.myrugby.app.AppController;
import com.privomex.myrugby.model.MyTeamModel;
import com.privomex.myrugby.model.SpecialOffersModel;
import com.privomex.myrugby.util.AppPreferences;
import com.privomex.myrugby.util.ConstantsMyRugby;
import com.privomex.myrugby.util.HeaderFooterManager;
import com.privomex.myrugby.utils.JsonParsingHelperClass;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubCalendarActivity extends Activity implements OnClickListener {

	private ListView club_cal_listView;
	/**
	 * Replaced wholesale by CalenderEventTask on its background thread and read by the adapter on
	 * the UI thread. It starts empty, so the list shows no rows before the first load, and it
	 * keeps its earlier value when the request throws.
	 */
	private ArrayList<MyTeamModel> myTeamModels = new ArrayList<MyTeamModel>();
	private ClubCalenderMyTeamAdapter calenderAdapter;
	private LinearLayout   mMenuLayout;
	private ImageView   menuList;
	private static final String TAG = "ClubCalendarActivity";
	private TextView emptyData;

	private ImageView menu_image;

	private TextView Heading_textView;
	private RelativeLayout nav_layout;
	public GregorianCalendar month, itemmonth;// calendar instances.

	AppPreferences maAppPreferences;
	ImageView sponcerLogo;
	TextView sponcerNameBanner;
	ImageView mAddEvent;
	ArrayList<String> bannerImages = SplashScreenActivity.bannerImages;
	ArrayList<String> bannerNames = SplashScreenActivity.bannerNames;
	/**
	 * These three fields take the splash screen's static list references when this activity is
	 * constructed, so they are the same list objects, not copies. Changing an offer's count here
	 * changes the entry every holder of that list sees; the footer click checks offerList for null
	 * and empty before use.
	 */
	ArrayList<SpecialOffersModel> offerList = SplashScreenActivity.specialOffersList;

	RelativeLayout footeroffer_layout;

	TranslateAnimation trAnimation;

	int hp = 0;
	int hp1 = 0;
	ImageView footerImage;
	TextView footerT1;
	TextView footerT2;
	TextView footerT3;
	TextView footerT4;

	// Rotating picture 
	Animation animationFalling;

	DisplayImageOptions doption = null;
	HeaderFooterManager headerFooterManager ;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_calendar);
		maAppPreferences = AppPreferences.getInstance(this);

	
		//Header and Footer management
		setupUI();

		// Built before the task starts so that onPostExecute can attach it; it holds no data of
		// its own and reads the activity's myTeamModels field.
		calenderAdapter = new ClubCalenderMyTeamAdapter();
		animationFalling = AnimationUtils.loadAnimation(this, R.anim.rotate);

		DisplayMetrics dispMat = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dispMat);
		// Moves along x from the full screen width back to 0, so a view slides in from the right
		// edge over 1500 ms; on a 1080-pixel-wide display the start offset is 1080.
		trAnimation = new TranslateAnimation(dispMat.widthPixels, 0,0, 0);
		trAnimation.setDuration(1500);
		
		

		doption = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.thumbimage)

		.cacheInMemory(true)
		.cacheOnDisc(true)

		.build();

		// The club logo is loaded only when the stored logo value is non-null and not blank after
		// trimming.
		if (AppPreferences.getInstance(this).getClubLogo()!=null && !AppPreferences.getInstance(this).getClubLogo().trim().equals("")) {
			AppController.getInstance().loadClubLogo((NetworkImageView) findViewById(R.id.clublogo));
		}
		
		// footerT1 to footerT4 are assigned in setupUI, so setupUI must run before this
		// constructor; called the other way round, the manager would receive null text views.
		headerFooterManager = new HeaderFooterManager(true, true, getApplicationContext(),
				(NetworkImageView) findViewById(R.id.sponsorlogo), (TextView) findViewById(R.id.clubDesc),
				animationFalling, (NetworkImageView) findViewById(R.id.list_thumb), 
				footerT1, footerT2, footerT3, footerT4, "ClubCalendarActivity");

		// Starts the banner rotation; onClick and the footer tap stop it, onRestart starts it
		// again and onDestroy ends it.
		headerFooterManager.start();

		// Runs once per activity instance; the list stays unbound until this task's onPostExecute.
		new CalenderEventTask().execute();

	}


	private void setupUI() {
		nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);
		menu_image = (ImageView) findViewById(R.id.menu_image);

		Heading_textView = (TextView) findViewById(R.id.Heading_textView);
		club_cal_listView = (ListView) findViewById(R.id.club_cal_listview);

		nav_layout.setOnClickListener(this);
		menu_image.setOnClickListener(this);

		Heading_textView.setText("Club Calendar");
		mMenuLayout     = (LinearLayout) findViewById(R.id.menu_layout);
		mMenuLayout.bringToFront();
		menuList      = (ImageView)findViewById(R.id.menuList);
		menuList.setOnClickListener(this);

		//menu list
		findViewById(R.id.menu_news).setOnClickListener(this);
		findViewById(R.id.menu_video).setOnClickListener(this);

		findViewById(R.id.menu_calander).setOnClickListener(this);
		findViewById(R.id.menu_other_news).setOnClickListener(this);
		findViewById(R.id.menu_squad_messages).setOnClickListener(this);

		TextView textOthernews = (TextView) findViewById(R.id.menu_other_news);

		// The menu label takes the sport name stored in preferences.
		textOthernews.setText("Other "+ maAppPreferences.getSportName()+" News");

		/////////////Header and Footer Management
		sponcerLogo=(ImageView)findViewById(R.id.sponsorlogo);

		sponcerNameBanner=(TextView)findViewById(R.id.clubDesc);
		emptyData = (TextView)findViewById(R.id.emptydata);

		mAddEvent = (ImageView)findViewById(R.id.addTeamNews);
		AppPreferences mAppPreferences = AppPreferences.getInstance(this);
		// The add-event button is made visible only for these three user types, compared without
		// regard to case; for any other type it keeps the visibility set in the layout.
		if(mAppPreferences.getUserType().equalsIgnoreCase("Teammember") || mAppPreferences.getUserType().equalsIgnoreCase("Sectionmember") || mAppPreferences.getUserType().equalsIgnoreCase("Clubmember"))
			mAddEvent.setVisibility(View.VISIBLE);

		mAddEvent.setOnClickListener(this);

		footerImage = (ImageView)findViewById(R.id.list_thumb);
		footerT1 = (TextView)findViewById(R.id.clubnews_text);
		footerT2 = (TextView)findViewById(R.id.club_subhead);
		footerT3 = (TextView)findViewById(R.id.clubnewsitem_text);
		footerT4 = (TextView)findViewById(R.id.textView_count);

		footeroffer_layout = (RelativeLayout)findViewById(R.id.footeroffer_layout);
		footeroffer_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Takes the offer one before the manager's current index, clamped to the first
				// offer: index 3 gives position 2, index 1 gives 0, and index 0 also gives 0.
				int pos = headerFooterManager.getOfferIndex()-1;
				if(headerFooterManager.getOfferIndex()==0){ pos = 0;}

				if(offerList!=null && !offerList.isEmpty()){
					// Rotation stops before leaving the screen; onRestart starts it again when the
					// user comes back.
					headerFooterManager.stop();
					String offerId = offerList.get(pos).getOfferId();
					String OfferName = offerList.get(pos).getOfferName();
					String offerDesc = offerList.get(pos).getOfferDesc();
					String offerImage = offerList.get(pos).getOfferImage();
					Log.e(offerImage, offerImage);
					String offerStartDate = offerList.get(pos).getOfferStartDate();
					String offerEndDate = offerList.get(pos).getOfferEndDate();
					String clubId = offerList.get(pos).getClubId();
					String offerTitle = offerList.get(pos).getOfferTitle();
					String businessImage = offerList.get(pos).getBusinessImage();
					String business = offerList.get(pos).getBusiness();
					String extURL = offerList.get(pos).getExtURL();
					String createdDate = offerList.get(pos).getCreatedDate();
					String address = offerList.get(pos).getAddress();
					String phoneStr = offerList.get(pos).getPhone();
					String redttile=  offerList.get(pos).getRedttile();
					String redurl =  offerList.get(pos).getRedurl();
					String offerbody =  offerList.get(pos).getOfferbody();
					String action =  offerList.get(pos).getAction();
					// The count is not passed to the offer screen; it goes to
					// SpcialOfferCountAsync, which adds one to it after a successful report.
					String offerCountstr = offerList.get(pos).getOfferCount();

					Intent i = new Intent(ClubCalendarActivity.this,SpecialOfferViewActivity.class);
					i.putExtra("offerId", offerId);
					i.putExtra("offerName", OfferName);
					i.putExtra("offerDesc", offerDesc);
					i.putExtra("address", address);
					i.putExtra("phone", phoneStr);
					i.putExtra("offerImage", offerImage);
					i.putExtra("offerEndDate", offerEndDate);
					i.putExtra("offerStartDate", offerStartDate);
					i.putExtra("redttile", redttile);
					i.putExtra("redurl",redurl);
					i.putExtra("clubId", clubId);
					i.putExtra("offerTitle", offerTitle);
					i.putExtra("business", business);
					i.putExtra("businessimage", businessImage);
					i.putExtra("extURL", extURL);
					i.putExtra("createdDate", createdDate);
					i.putExtra("offerbody",offerbody);
					i.putExtra("action",action);
					startActivity(i);	

					// Started after the offer screen is launched and runs on its own; its result
					// only changes the shared offer list.
					new SpcialOfferCountAsync(offerId, OfferName, pos,offerCountstr).execute();


				}
			}
		});


		mAppPreferences.setColor(this, R.id.view_header);
		mAppPreferences.setColor(this, R.id.nav_layout);
		mAppPreferences.setColor(this, R.id.photoheader);
		mAppPreferences.setColor(this, R.id.menu_layout);
		mAppPreferences.setColor(this, R.id.menu_layout_act);
		mAppPreferences.setFontColor(this, R.id.Heading_textView);
		
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity, then the home screen is started explicitly, so back always
		// leads to HomescreenActivity whatever screen came before; the nav bar and menu image also
		// route through here.
		super.onBackPressed();
		Intent	backnav=new Intent(this,HomescreenActivity.class);
		startActivity(backnav);
		finish();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// the banner rotation reposts itself, so it ends with the screen
		headerFooterManager.stop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Resumes the banner rotation stopped by a click before the user left this screen.
		headerFooterManager.start();
	}

	@Override
	public void onClick(View v) {
		// Every click stops the rotation first, since most branches leave the screen; only the
		// menu toggle stays here and starts it again.
		headerFooterManager.stop();
		switch (v.getId()) {
		case R.id.menu_news:

			Intent favourites1 = new Intent(this,NewsActivity.class);
			startActivity(favourites1);

			break;
		case R.id.menu_squad_messages:

			Intent squad = new Intent(this,SquadmessagesActivity.class);
			startActivity(squad);

			break;

		case R.id.menu_other_news:

			Intent other = new Intent(this,OtherNewsForRugbyActivity.class);
			startActivity(other);

			break;
		case R.id.menu_video:

			Intent video = new Intent(this,MediaActivity.class);
			startActivity(video);

			break;
		case R.id.menu_calander:

			// Opens a fresh instance of this same activity on top of the current one, which loads
			// the calendar again.
			Intent calander = new Intent(this,ClubCalendarActivity.class);
			startActivity(calander);

			break;
		case R.id.nav_layout:
			onBackPressed();
			break;

		case R.id.menu_image:
			onBackPressed();
			break;

		case R.id.menuList:
			// Toggles the side menu between shown and gone; mMenuLayout was brought to the front
			// in setupUI so it overlays the list.
			if(mMenuLayout.getVisibility()==View.VISIBLE)
			{
				mMenuLayout.setVisibility(View.GONE);
			}
			else
			{
				mMenuLayout.setVisibility(View.VISIBLE);
			}
			headerFooterManager.start();
			break;
		case R.id.addTeamNews:
			Intent addEventIntent = new Intent(this, AddEventFixtureActivity.class);
			startActivity(addEventIntent);
			break;
		default:
			break;
		}
	}	

	/**
	 * Loads the calendar behind a progress dialog: the background step POSTs the club and user ids
	 * and parses the reply, and the UI step shows or hides the empty message, binds the adapter
	 * and scrolls to the first upcoming event.
	 */
	public class CalenderEventTask extends AsyncTask<Void, Void, Void>{
		String response ;
		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// ProgressDialog.show already displays the dialog; it is made cancelable so the user
			// can dismiss it with back while the request runs.
			dialog = ProgressDialog.show(ClubCalendarActivity.this, "", "");
			dialog.setCancelable(true);
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost("https://www.teamportal.example/app/android/calevents.php");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
				// Concatenating with an empty string turns the stored club id into a String
				// whatever type the preference returns.
				nameValuePairs.add(new BasicNameValuePair("club_id",""+maAppPreferences.getClubId()));
				nameValuePairs.add(new BasicNameValuePair("user_id", maAppPreferences.getSavedUserId()));
				Log.e("name value pairs list", nameValuePairs.toString());
				// Url Encoding the POST parameters
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				HttpResponse httpResponse = httpclient.execute(httppost);
				response = ConstantsMyRugby.getHttpPostResponse(httpResponse);
				Log.e("NewsActivity all events", "response-->" + response);
				JsonParsingHelperClass helperClass=new JsonParsingHelperClass();
				// The body is trimmed before parsing; only ClientProtocolException and IOException
				// are caught, and on either of them myTeamModels keeps its earlier value.
				myTeamModels = helperClass.getMyTeamCalenderNews(response.trim());
				Log.e("myTeamModels size", "response-->" + myTeamModels.size());

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if(dialog!=null)
				dialog.dismiss();

			// The empty-data message is shown only when no events were parsed.
			if (myTeamModels.size()==0) {
				emptyData.setVisibility(View.VISIBLE);
			} else {
				emptyData.setVisibility(View.GONE);
			}

			// The adapter is attached only here, and notifyDataSetChanged makes it re-read the
			// replaced myTeamModels.
			club_cal_listView.setAdapter(calenderAdapter);
			calenderAdapter.notifyDataSetChanged();
			// The number of events dated after today is used as the row index, so the list opens
			// scrolled by that many rows.
			club_cal_listView.setSelection(getCUrrentPosition(myTeamModels));

		}

	}

	// Counts the events dated after the current time
	private int getCUrrentPosition(ArrayList<MyTeamModel> modelList){
		// curr is incremented once for each event whose parsed date lies after now; events need
		// not be in order. A list with two past events, one today and three future ones returns 3.
		int curr = 0;
		int num =0;
		Calendar calander;
		String prevDate ="";
		try {
			// Dates are read as weekday abbreviation, two-digit day, month abbreviation and
			// four-digit year with English names, whatever the device locale is.
			DateFormat sdf = new SimpleDateFormat("EEE dd MMM yyyy", Locale.ENGLISH);
			calander=Calendar.getInstance();
			long currentTime=calander.getTime().getTime();

			for (MyTeamModel mod: modelList){
				
				Date date = sdf.parse(mod.getEventdate());
				// A parsed date has no time, so it stands for midnight at the start of that day;
				// events dated today give a negative difference and are not counted, and only
				// later days are.
				long cTime = (date.getTime() - currentTime) ;
				if(cTime>0){
					if(!prevDate.equalsIgnoreCase(mod.getEventdate())){
						prevDate = mod.getEventdate();
						num=0;
						
					}
					num++;
					curr++;
				}
			}
		} catch (Exception e) {
			
		}
		return curr;
	}

	/**
	 * Binds each row from myTeamModels by position at every call, so rows reflect whatever the
	 * field holds when the list redraws.
	 */
	public class ClubCalenderMyTeamAdapter extends BaseAdapter {

		private LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		private ViewHolder holder;

		@Override
		public int getCount() {
			int num = 0;
			if (myTeamModels != null && myTeamModels.size() > 0) {
				num = myTeamModels.size();
			}
			return num;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			final View convertView = arg1;
			// A fresh holder is made on each call, but on a recycled row it is replaced by the one
			// stored in that view's tag.
			holder = new ViewHolder();

			if (convertView == null) {
				try {
					arg1 = layoutInflater.inflate(R.layout.calender_row_myteams, null);
					holder.eventDate = (TextView) arg1.findViewById(R.id.eventDate);
					holder.eventTime = (TextView) arg1.findViewById(R.id.eventTime);
					holder.catTeam = (TextView) arg1.findViewById(R.id.cat_team);
					holder.dividerView = arg1.findViewById(R.id.view);
					holder.more = (TextView) arg1.findViewById(R.id.more);
					// The divider starts hidden at inflation; the binding below sets its
					// visibility for every row.
					holder.dividerView.setVisibility(View.GONE);
					holder.alleventLayout = (RelativeLayout) arg1.findViewById(R.id.all_event_layout);
					holder.relative1 = (RelativeLayout) arg1.findViewById(R.id.relative1);
					holder.eventDatelay = (LinearLayout) arg1.findViewById(R.id.eventDatelay);
					arg1.setTag(holder);
				} catch (OutOfMemoryError e) {
				} catch (NullPointerException ne) {
				} catch (Exception e) {
				}
			} else {
				holder = (ViewHolder) arg1.getTag();
			}

			try {

				// A date header and divider appear only on the first row and on rows whose date
				// text differs, ignoring case, from the row before; rows dated A, A, B show the
				// header on rows 0 and 2 only.
				if(arg0>0){
					if(myTeamModels.get(arg0).getEventdate().equalsIgnoreCase(myTeamModels.get((arg0-1)).getEventdate())){
						holder.eventDate.setVisibility(View.GONE);
						holder.dividerView.setVisibility(View.GONE);
					}else{
						holder.dividerView.setVisibility(View.VISIBLE);
						holder.eventDate.setVisibility(View.VISIBLE);
						holder.eventDate.setText(myTeamModels.get(arg0).getEventdate());
					}

				}else{
					holder.dividerView.setVisibility(View.VISIBLE);
					holder.eventDate.setVisibility(View.VISIBLE);
					holder.eventDate.setText(myTeamModels.get(arg0).getEventdate());
				}
				
				String text = "";
				
				holder.eventTime.setText(myTeamModels.get(arg0).getEventtime());

				// Background colour is set on every bind because rows are recycled: grey for
				// category Events in any case, white otherwise.
				if(myTeamModels.get(arg0).getCategory().equalsIgnoreCase("Events")){
					arg1.setBackgroundColor(Color.parseColor("#e1e1e1"));
				}else	{
					arg1.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}

				// Only rows whose type is meet, in any case, paint the date strip white.
				if("meet".equalsIgnoreCase(myTeamModels.get(arg0).getType())){
					holder.eventDatelay.setBackgroundColor(Color.parseColor("#FFFFFF"));
				}

				MyTeamModel team = myTeamModels.get(arg0);
				
				// Builds HTML text: a fixture reads team, grey Vs, away team, grey in, or for a
				// meet team, grey dash, bold meet name, grey in; other categories read event name
				// then grey in. The location is always appended in blue, so team U12 against
				// Rivals at Park reads "U12 Vs Rivals in Park".
				if(team.getCategory().equalsIgnoreCase("Fixtures")){

					text += team.getCat_team();

				

					if(team.getType()!=null ){
						if(team.getType().equalsIgnoreCase("meet")){
							text +=" <font color=#d3d3d3> -</font>";
							text += " <b>"+team.getMeet_name()+"</b>";		
							text +="<font color=#d3d3d3>"+" in"+"</font>";

						}else{
							text +=" <font color=#d3d3d3>Vs</font>";
							text+= " " +team.getAwayteam();
							text +=" <font color=#d3d3d3>in</font>";

						}

					}else{
						text +=" <font color=#d3d3d3>Vs</font>";
						text+= " " +team.getAwayteam();
						text +=" <font color=#d3d3d3>in</font>";

					}


				}else{
					text +=team.getEventName();
					holder.more.setVisibility(View.VISIBLE);
					text +="<font color=#d3d3d3>"+" in"+"</font> ";
				}
				
				text +="<font color=#4c4cff> "+team.getLocation()+"</font>";
				holder.catTeam.setText(Html.fromHtml(text));

				if(team.getCategory().equalsIgnoreCase("Fixtures")){
					// The more link is hidden for fixtures and shown for other categories, which
					// also open the description from it.
					holder.more.setVisibility(View.GONE);

					if(team.getType()!=null){	

						if(team.getType().equalsIgnoreCase("meet"))	
						{
							// Meet rows open ClubCalenderMeetActivity with the meet name, URL and
							// coordinates captured now; the longitude key is spelled langitude,
							// and the receiving screen must read that same key.
							final String desc = team.getMeet_name();
							final String url = team.getMeet_url();
							final String lat = team.getLatitude();
							final String lang = team.getLongitude();
							holder.relative1.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									Intent intent_allEvent_desc = new Intent(ClubCalendarActivity.this,ClubCalenderMeetActivity.class);
									intent_allEvent_desc.putExtra("meet_text", desc);
									intent_allEvent_desc.putExtra("meet_url", url);
									intent_allEvent_desc.putExtra("latitude", lat);
									intent_allEvent_desc.putExtra("langitude", lang);
									startActivity(intent_allEvent_desc);
								}
							});
						}
						else{

							holder.relative1.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The coordinates are read from myTeamModels at click time
									// using the captured position, then passed as a map query URI
									// to any app that handles ACTION_VIEW.
									String myLatitude=myTeamModels.get(arg0).getLatitude();
									String myLongitude=myTeamModels.get(arg0).getLongitude();
									String geoUri = "http://maps.google.com/maps?q=loc:" + myLatitude + "," + myLongitude + " (Venue)";
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
									startActivity(intent);
								}
							});

						}
					}
					else {

						holder.relative1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								String myLatitude=myTeamModels.get(arg0).getLatitude();
								String myLongitude=myTeamModels.get(arg0).getLongitude();
								String geoUri = "http://maps.google.com/maps?q=loc:" + myLatitude + "," + myLongitude + " (Venue)";
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
								startActivity(intent);
							}
						});
					}
				}else{
					// Non-fixture rows pass title, date with time joined by one space, and
					// description to ClubCalenderDescActivity, from both the row and the more
					// link.
					final String Title = team.getEventName();
					final String date = team.getEventdate()+" "+team.getEventtime();
					final String desc = team.getEventDesc();

					holder.relative1.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View vw) {
							Intent intent_allEvent_desc = new Intent(ClubCalendarActivity.this,ClubCalenderDescActivity.class);
							intent_allEvent_desc.putExtra("TITLE", Title);
							intent_allEvent_desc.putExtra("DATE", date);
							intent_allEvent_desc.putExtra("DESC", desc);
							startActivity(intent_allEvent_desc);
						}
					});

					holder.more.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View vw) {
							Intent intent_allEvent_desc = new Intent(ClubCalendarActivity.this,ClubCalenderDescActivity.class);
							intent_allEvent_desc.putExtra("TITLE", Title);
							intent_allEvent_desc.putExtra("DATE", date);
							intent_allEvent_desc.putExtra("DESC", desc);
							startActivity(intent_allEvent_desc);
						}
					});
				}					
			}
			catch (NullPointerException nfe) { nfe.printStackTrace(); }
			catch (Exception e) 
			{
			}
			return arg1;
		}

	}

	/**
	 * Row view references cached in each row's tag so recycled rows skip the lookups by id.
	 */
	public static class ViewHolder {
		TextView eventDate;
		TextView eventTime;
		TextView catTeam;
		View dividerView;
		TextView more;
		RelativeLayout alleventLayout;
		RelativeLayout relative1;
		LinearLayout eventDatelay;
	}



	/**
	 * Reports that an offer was opened; position and offerCountStr are captured at click time and
	 * name the entry in the shared offer list whose count is raised.
	 */
	public class SpcialOfferCountAsync extends AsyncTask<Void, Void, Void> {
		String strResult;
		String offerIdStr = "";
		String offerNameStr = "";
		int position ;
		String offerCountStr="";
		public SpcialOfferCountAsync(String offerId, String offerName,int pos,String offerCount) {
			offerIdStr = offerId; 
			offerNameStr = offerName;
			position = pos;
			offerCountStr=offerCount;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			HttpPost postMethod = new HttpPost("https://www.teamportal.example/app/android/offers_count.php");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(4);
			nameValuePairs.add(new BasicNameValuePair("club_id", ""+maAppPreferences.getClubId()));
			nameValuePairs.add(new BasicNameValuePair("user_id", ""+maAppPreferences.getSavedUserId()));
			nameValuePairs.add(new BasicNameValuePair("offer_name", offerNameStr));
			nameValuePairs.add(new BasicNameValuePair("offer_id", offerIdStr));
			try {
				postMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

				HttpParams httpParameters = new BasicHttpParams();

				// Both the connect timeout and the socket read timeout are 50000 ms, fifty seconds
				// each.
				int timeoutConnection = 50000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 50000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				HttpResponse httpResponse = httpClient.execute(postMethod);
				InputStream inputStream = httpResponse.getEntity().getContent();

				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

				StringBuilder stringBuilder = new StringBuilder();

				String bufferedStrChunk = null;

				// readLine drops line breaks, so a multi-line body is joined into one string.
				while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
					stringBuilder.append(bufferedStrChunk);
				}
				String response = stringBuilder.toString();

				// strResult stays null when the body is empty or the request fails; parsing null
				// then fails inside the try below and the count is left as it was.
				if (response.length() != 0) {
					strResult = response;
				}
			} catch (Exception cpe) {
				cpe.printStackTrace();
			} 

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			try{
				JSONObject json;

				json = new JSONObject(strResult);

				String res = json.getString("results");
				if(res.equalsIgnoreCase("Success")){
					// Adds one to the count captured when the offer was tapped, so "7" becomes
					// "8"; a non-numeric count throws NumberFormatException, which the outer catch
					// absorbs.
					int count =Integer.parseInt(offerCountStr);
					count++;
					offerList.get(position).setOfferCount(""+count);
				}
			}
			catch(JSONException e){
				e.printStackTrace();
			}
			catch(Exception ne){
				ne.printStackTrace();
			}
		}
	}

}
