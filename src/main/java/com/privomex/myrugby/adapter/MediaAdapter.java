/*
 * Lists media albums with a name and a summary line that gives the album's created date and its
 * photo and video counts. Rows alternate between grey and white backgrounds.
 */
package com.privomex.myrugby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privomex.myrugby.R;
import com.privomex.myrugby.model.AlbumModel;

import java.util.ArrayList;

public class MediaAdapter extends BaseAdapter
{
	Context context;
	ArrayList<AlbumModel> myAlbumModel;
	ViewHolder viewholder;
	
	/**
	 * Static, so every instance shares one inflater, and each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;
	public MediaAdapter(Context context, ArrayList<AlbumModel> myAlbumModel)
	{
		this.context = context;
		this.myAlbumModel = myAlbumModel;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return myAlbumModel.size();
	}

	@Override
	public Object getItem(int index)
	{
		return myAlbumModel.get(index);
	}

	@Override
	public long getItemId(int arg0)
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		View view=convertView;
		if (convertView == null)
		{
			
			view = inflater.inflate(R.layout.view_media_list_row,
					arg2, false);

			viewholder = new ViewHolder();
			viewholder.title_textView = (TextView) view
					.findViewById(R.id.media_name);
			viewholder.count_textView = (TextView) view
			 	.findViewById(R.id.counttext);

			view.setTag(viewholder);
		}
		else
		{
			viewholder = (ViewHolder) view.getTag();
		}
		// Even positions are grey and odd ones white. Both branches set a colour, so a recycled
		// row never keeps the wrong shade.
		if (position % 2 == 0)
		{
			view.setBackgroundColor(Color.parseColor("#e1e1e1"));
		}
		else
		{
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));

		}
		viewholder.title_textView.setText(myAlbumModel.get(position)
				.getMediaName());
		int imagecount=0;
		int videoCount=0;
		// If reading the photo list throws (for example, when the list is null), the count stays
		// 0. The video count below works the same way.
		try {
			 imagecount=myAlbumModel.get(position).getPhotoList().size();
		}catch (Exception e){

		}
		try {
			 videoCount=myAlbumModel.get(position).getVideoList().size();
		}catch (Exception e){

		}
		// With 3 photos and 1 video this shows the date followed by "(3 Photos/1 Videos)", with
		// both numbers in bold once the text is parsed as HTML.
		String label= myAlbumModel.get(position).getCreatedDate()+" "+ "(<b>"+imagecount+"</b> Photos/" +
				"<b>"+videoCount+"</b> Videos)";
		viewholder.count_textView.setText(Html.fromHtml(label));
		return view;
	}

	public class ViewHolder{
		TextView title_textView;
        TextView count_textView;
	}
}
