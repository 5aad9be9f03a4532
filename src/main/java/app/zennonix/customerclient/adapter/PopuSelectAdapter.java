/*
 * Shows a list of plain strings as popup choices, one per row in item_popu_select_type.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wawj.app.customer.R;

import java.util.List;

/**
 * 直播类型弹窗的列表
 */
public class PopuSelectAdapter extends BaseAdapter {
	/**
	 * This is the caller's list, not a copy. It must not be null, since getCount calls size on it
	 * directly.
	 */
	private List<String> list;

	public PopuSelectAdapter(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The parent's context is used because the adapter holds no context of its own.
			convertView = View.inflate(parent.getContext(), R.layout.item_popu_select_type, null);
		}
		TextView tv_type = ViewHolder.get(convertView, R.id.tv_type);
		tv_type.setText(getItem(position));
		return convertView;
	}
}
