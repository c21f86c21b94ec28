/*
 * Lists team contacts, each row showing the team name, the contact name and three icons that dial,
 * email or text the team. getView builds or recycles a view_team_contact_row row, stripes its
 * background by position parity, binds the texts and attaches new click listeners to the icons.
 * Each listener reads the TeamContact at its captured position when tapped, trims the phone number
 * or email, and then either starts a dial, mailto or sms intent through the context or shows a
 * toast if the value is blank.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privomex.myrugby.ContactusActivity;
import com.privomex.myrugby.R;
import com.privomex.myrugby.model.TeamContact;

import java.util.ArrayList;

public class TeamContactAdapter extends BaseAdapter {

	/**
	 * The ContactusActivity passed in; it supplies the inflater and is used for the toasts and to
	 * start the intents.
	 */
	private Context context;
	
	private LayoutInflater layoutInflater;
	
	/**
	 * May be null; getCount then reports 0 rows.
	 */
	private ArrayList<TeamContact> teamContactModels;

	
	public TeamContactAdapter(ContactusActivity contactusActivity,ArrayList<TeamContact> teamContactModels ) {
		context = contactusActivity;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.teamContactModels = teamContactModels;
	}

	@Override
	public int getCount() {
		int numberOfTeams = 0;
		// A null list and an empty list both give a count of 0, so the list shows no rows.
		if(teamContactModels != null && teamContactModels.size() > 0){
			numberOfTeams = teamContactModels.size();	
		}
		return numberOfTeams;
	}

	@Override
	public Object getItem(int position) {
		return teamContactModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = new ViewHolder();
		if(convertView == null){
			try{
				convertView = layoutInflater.inflate(R.layout.view_team_contact_row, null);
				
				holder.teamName = (TextView)convertView.findViewById(R.id.team_name);
				holder.teamContact = (TextView)convertView.findViewById(R.id.team_contact);
				holder.callImage = (ImageView)convertView.findViewById(R.id.phone_icon);
				holder.emailEmage = (ImageView)convertView.findViewById(R.id.email_icon);
				holder.smsImage = (ImageView)convertView.findViewById(R.id.sms_icon);
				convertView.setTag(holder);
			}catch(OutOfMemoryError oom){
				
			}catch(NullPointerException nfe){
				
			}catch(Exception e){
				
			}
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Odd positions get light grey and even ones white; both branches set a colour, so a
		// recycled row never keeps the previous stripe. Example: position 3 gives #e1e1e1 and
		// position 4 gives #FFFFFF.
		if(position%2!=0){
			convertView.setBackgroundColor(Color.parseColor("#e1e1e1"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		try{
			
			holder.teamName.setText(teamContactModels.get(position).getTeamName());
			holder.teamContact.setText(teamContactModels.get(position).getTeamContactName());
			
			/*for making phone number clickable*/
			holder.callImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read when tapped, not when bound, so the number reflects the list at click
					// time; trim makes a number of only spaces count as missing.
					String phNumber=teamContactModels.get(position).getTeamPhone().trim();
					if(phNumber.length() != 0){
						// ACTION_DIAL opens the dialer with the number filled in but does not
						// place the call.
						Intent intent = new Intent(Intent.ACTION_DIAL);
						intent.setData(Uri.parse("tel:" + phNumber));
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "Phone number is not available", 200).show();
					}
				}
			});
			
			/*for making email id accessible on clicking the email Image*/
			holder.emailEmage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trimmed before the length check, so an email of only spaces shows the toast
					// instead of opening a mail app.
					String strEmail=teamContactModels.get(position).getTeamEmail().trim();
					if(strEmail.length()!=0){
						Intent intent=new Intent(Intent.ACTION_SENDTO);
						// fromParts builds a mailto: URI with the address as its scheme-specific
						// part; ACTION_SENDTO with that URI is handled by email apps.
						intent.setData(Uri.fromParts("mailto", strEmail, null));
						context.startActivity(intent);
					}else{
						Toast.makeText(context, "Email is not available", 200).show();
					}
				}
			});
			
			/*for sending sms to the team's phone number on clicking the smsImage*/
			holder.smsImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
							// Uses the same phone field as the call icon, so both icons show the
							// same toast when it is blank.
							String phNumber=teamContactModels.get(position).getTeamPhone().trim();
							if(phNumber.length()!=0){
								// ACTION_VIEW on an sms: URI opens a messaging app addressed to
								// the team's phone.
								Intent send = new Intent(Intent.ACTION_VIEW);
								send.setData(Uri.fromParts("sms", phNumber, null));
								context.startActivity(send);
							}else{
								Toast.makeText(context, "Phone number is not available", 200).show();
							}
				}
			});
	
		}catch(NullPointerException nfe){
			nfe.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}
	
	
	/**
	 * Holder of the row being bound; replaced on each getView call.
	 */
	private ViewHolder holder;
	/**
	 * Child views of one row, stored in the row's tag so that recycled rows skip findViewById.
	 */
	private static class ViewHolder{
		TextView teamName;
		TextView teamContact;
		ImageView callImage;
		ImageView emailEmage;
		ImageView smsImage;
	}
}
