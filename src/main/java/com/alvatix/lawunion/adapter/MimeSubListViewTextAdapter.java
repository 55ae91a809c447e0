/*
 * ListView adapter that shows each string of the given list as one text row, using the row
 * position as item id.
 */
package com.alvatix.lawunion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatix.lawunion.R;

import java.util.List;

public class MimeSubListViewTextAdapter extends BaseAdapter{

	LayoutInflater inflater;
	List<String> list;
	public MimeSubListViewTextAdapter(List<String> list, Context con){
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row, and initView points the shared text-view field at it just
		// before its text is set.
		convertView = inflater.inflate(R.layout.item_text_mime_sub, null);
		initView(convertView);
		item_text_mime_sub_title.setText(list.get(position));
		return convertView;
	}
	/**
	 * Shared by all rows; it refers to the current row only between initView and setText within
	 * one getView call.
	 */
	private TextView item_text_mime_sub_title;

	public void initView(View convertView){
		item_text_mime_sub_title = convertView.findViewById(R.id.item_text_mime_sub_title);
	}

}
