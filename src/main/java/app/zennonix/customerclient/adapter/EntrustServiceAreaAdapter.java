/*
 * Wheel adapter that always reports exactly one item, the trade case's city, whatever index is
 * requested.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;

import app.zennonix.customerclient.bean.TradeCase;

import com.view.wheel.AbstractWheelTextAdapter;

public class EntrustServiceAreaAdapter extends AbstractWheelTextAdapter{
	private TradeCase tradeCase;
	public EntrustServiceAreaAdapter(Context mContent, TradeCase tradeCase) {
		super(mContent);
		this.tradeCase = tradeCase;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return tradeCase.getCity();
	}

	@Override
	public int getItemsCount() {
		return 1;
	}

}
