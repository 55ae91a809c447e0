/*
 * Backs a list view of message records: each row is inflated from the message item layout, its
 * three text views are looked up by initView, and they are then filled with the record's title,
 * content and creation time formatted as a date.
 */
package com.alvatix.lawunion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatix.lawunion.R;
import com.alvatix.lawunion.bean.json.MyMessageJSON;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter{

	LayoutInflater inflater;
	List<MyMessageJSON> list;
	public MyMessageAdapter(List<MyMessageJSON> list, Context con){
		this.list = list;
		inflater = LayoutInflater.from(con);
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id only stays tied to one message while the
		// list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, and initView points the shared TextView fields at
		// that row, so it must run before the setText calls below.
		convertView = inflater.inflate(R.layout.item_text_mime_sub, null);
		initView(convertView);
		item_text_mime_sub_title.setText(list.get(position).getTitle());
		item_text_mime_sub_content.setText(list.get(position).getContent());
		item_text_mime_sub_date.setText(longToString(list.get(position).getCreateTime()));
		return convertView;
	}
	private TextView item_text_mime_sub_title, item_text_mime_sub_content, item_text_mime_sub_date;
	
	/**
	 * Treats currentTime as epoch milliseconds and formats it in the device's default time zone;
	 * the month and day are not zero-padded.
	 */
	public String longToString(long currentTime) {
		   String strTime = "";
		   Date date = new Date(currentTime);
		   SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
		  strTime = simpleDateFormat.format(date);
		  return strTime;
	}
	public void initView(View convertView){
		item_text_mime_sub_title = convertView.findViewById(R.id.item_text_mime_sub_title);
		item_text_mime_sub_content = convertView.findViewById(R.id.item_text_mime_sub_content);
		item_text_mime_sub_date = convertView.findViewById(R.id.item_text_mime_sub_date);
	}

}
