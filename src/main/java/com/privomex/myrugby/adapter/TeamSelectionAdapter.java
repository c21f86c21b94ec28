/*
 * Shows TeamDetails entries as rows with the team name and a checkbox image chosen from each
 * entry's selected value. getView inflates a row or reuses one through the ViewHolder kept in the
 * row's tag, then writes the name, the image and the row position as a tag on the image.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privomex.myrugby.R;
import com.privomex.myrugby.pojo.TeamDetails;

import java.util.ArrayList;

public class TeamSelectionAdapter extends BaseAdapter{

	Context context;
	ArrayList<TeamDetails> list_team;
	/**
	 * Static, so it is shared by every instance and replaced each time a new adapter is built.
	 */
	private static LayoutInflater inflater = null;
	ViewHolder viewholder;

	public TeamSelectionAdapter(Context con,ArrayList<TeamDetails> list)
	{
		context=con;
		list_team=list;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// The list must not be null, because its size is read directly.
		return list_team.size();
	}

	@Override
	public Object getItem(int position) {
		return list_team.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if(convertView == null){
			vi = inflater.inflate(R.layout.list_item_team, parent,false);
			viewholder=new ViewHolder();
			viewholder.text_teamname=(TextView)vi.findViewById(R.id.txt_teamname);
			viewholder.img_teamselect=(ImageView)vi.findViewById(R.id.img_teamselect);
			vi.setTag(viewholder);

		}

		else
		{
			viewholder=(ViewHolder)vi.getTag();
		}
		// Set on every bind because recycled rows move between positions; for example, the fourth
		// row's image gets the tag "3".
		viewholder.img_teamselect.setTag(""+position);
		viewholder.text_teamname.setText(list_team.get(position).getTeam_Name());
		
		// A selected value of 0 shows checkbox_1, and any other value shows checkbox_2.
		if(list_team.get(position).getSelected()==0)
		{
			viewholder.img_teamselect.setImageResource(R.drawable.checkbox_1);
		}
		else
		{
			viewholder.img_teamselect.setImageResource(R.drawable.checkbox_2);
		}
		return vi;
	}

	public class ViewHolder{
		private TextView text_teamname;
		private ImageView img_teamselect;
	}


}
