/*
 * Feeds a wheel picker with Buy_time entries, showing each entry's body text in the tempValue view
 * of the item_property layout; current, maxsize and minsize go straight to the base adapter.
 */
package app.zennonix.customerclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.bean.Buy_time;

import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.wawj.app.customer.R;

import java.util.List;

public class BuyTimeAdapter extends AbstractWheelTextAdapter {
    private List<Buy_time> buy_timeList;

    /**
     * Constructor
     */
    public BuyTimeAdapter(Context context, List<Buy_time> buy_timeList, int current, int maxsize, int minsize) {
        // 0 is passed as the text view id here; setItemTextResource then points the base adapter
        // at tempValue.
        super(context, R.layout.item_property, 0,current,maxsize,minsize);
        this.buy_timeList = buy_timeList;
        setItemTextResource(R.id.tempValue);
    }

    @Override
    public CharSequence getItemText(int index) {
        // Index must lie within buy_timeList; the wheel's range comes from getItemsCount below.
        return buy_timeList.get(index).getBody();
    }
    @Override
    public int getItemsCount() {
        return buy_timeList.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View item = super.getItem(index, convertView, parent);
        return item;
    }
}
