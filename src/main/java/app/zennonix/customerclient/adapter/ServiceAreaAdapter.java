package app.zennonix.customerclient.adapter;

import android.content.Context;

import app.zennonix.customerclient.bean.ServiceArea;

import com.view.wheel.AbstractWheelTextAdapter;

import java.util.List;

/**
 * Wheel adapter showing the names of service areas
 * 
 */
public class ServiceAreaAdapter extends AbstractWheelTextAdapter {
	// items
	private final List<ServiceArea> serviceAreaList;

	/**
	 * Constructor
	 * 
	 * @param mContent
	 *            the current context
	 */
	public ServiceAreaAdapter(Context mContent, List<ServiceArea> serviceAreaList) {
		super(mContent);
		this.serviceAreaList = serviceAreaList;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return serviceAreaList.get(index).getName();
	}

	/**
	 * Reads the list as passed on every call, so additions by its owner change the count.
	 * getItemText expects an index below this.
	 */
	@Override
	public int getItemsCount() {
		return serviceAreaList.size();
	}
}
