/*
 * Supplies a wheel picker with the given Sex entries, drawing each item from the item_property
 * layout with the entry's body text placed in its tempValue view; the item count and text come
 * straight from the list, which must be non-null.
 */
package app.zennonix.customerclient.adapter.mob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.zennonix.customerclient.bean.Sex;

import com.view.wheel.wheeladapter.AbstractWheelTextAdapter;
import com.wawj.app.customer.R;

import java.util.List;

public class SexAdapter extends AbstractWheelTextAdapter {

    private List<Sex> sexList;

    public SexAdapter(Context context, List<Sex> sexList,int current,int maxsize,int minsize) {
        super(context, R.layout.item_property, 0,current, maxsize, minsize);
        this.sexList = sexList;
        setItemTextResource(R.id.tempValue);
    }

    @Override
    public CharSequence getItemText(int index) {
        return sexList.get(index).getBody();
    }

    @Override
    public int getItemsCount() {
        return sexList.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The base adapter builds each item view entirely.
        View item=super.getItem(index, convertView, parent);
        return item;
    }
}
