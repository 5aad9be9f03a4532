/*
 * Pairs a slide's description with the Fragment that displays it. The class is Serializable, but
 * fragment is transient, so after serialization and restore only describe comes back and fragment
 * stays null until setFragment is called again.
 */
package app.zennonix.customerclient.bean;

import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 幻灯片独立页
 */
public class ParcelPage implements Serializable {
	private static final long serialVersionUID = 4L;
	/**
	 * 幻灯片description
	 */
	public String describe;
	/**
	 * 目标fragment
	 */
	public transient Fragment fragment;
	/**
	 * 
	 * @param describe		内容描述信息
	 * @param fragment		目标fragment
	 */
	public ParcelPage(String describe,Fragment fragment){
		this.describe = describe;
		this.fragment = fragment;
	}
	public String getDescribe() {
		return describe;
	}
	public void setDescribe(String describe) {
		this.describe = describe;
	}
	public Fragment getFragment() {
		return fragment;
	}
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}
	
}
