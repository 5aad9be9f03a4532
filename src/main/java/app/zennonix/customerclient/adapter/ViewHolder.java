/*
 * Forwards row child lookups to com.view.common.ViewHolder, so adapters here can call it without a
 * qualified name.
 */
package app.zennonix.customerclient.adapter;

import android.view.View;

/**
 * 列表行里子控件的缓存，同 com.view.common.ViewHolder。
 */
public class ViewHolder {

	public static <T extends View> T get(View convertView, int id) {
		return com.view.common.ViewHolder.get(convertView, id);
	}
}
