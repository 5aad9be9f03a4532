/*
 * Lets the user pick one of five transaction price ranges with radio buttons and, on commit, posts
 * the chosen range through EventBus before closing the page. The check listener set up in
 * setListener is the only code that fills transactionPrice, and onClick reads it. Cancel closes
 * the page without posting anything. findViewById must run before setListener, which uses the
 * views it stores.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.TransactionPrice;

import com.event.EventBus;
import com.event.EventMessage;
import com.wawj.app.customer.R;

public class CaseTransactionPrice extends BaseSubFragment {
    private TextView tv_title;
    private TextView tv_commit;
    private TextView tv_cancel;
    private RadioGroup radiogroup;
    private RadioButton rb_price1;
    private RadioButton rb_price2;
    private RadioButton rb_price3;
    private RadioButton rb_price4;
    private RadioButton rb_price5;
    /**
     * The range picked most recently, null until a button is first checked.
     */
    private TransactionPrice transactionPrice;
    /**
     * Request code that tags the commit message, so receivers can tell it from the property type
     * page's 500031.
     */
    public static int transactionprice_requestcode = 500032;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View fragment_bedroomnum = inflater.inflate(R.layout.fragment_transactionprice, container, false);
        return fragment_bedroomnum;
    }

    @Override
    protected void findViewById(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        radiogroup = (RadioGroup) view.findViewById(R.id.radiogroup);
        rb_price1 = (RadioButton) view.findViewById(R.id.rb_price1);
        rb_price2 = (RadioButton) view.findViewById(R.id.rb_price2);
        rb_price3 = (RadioButton) view.findViewById(R.id.rb_price3);
        rb_price4 = (RadioButton) view.findViewById(R.id.rb_price4);
        rb_price5 = (RadioButton) view.findViewById(R.id.rb_price5);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                Bundle bundle = new Bundle();
                // With no range picked, the bundle is still posted but empty, so receivers must
                // handle a missing transactionPrice key.
                if(transactionPrice != null)
                bundle.putSerializable("transactionPrice", transactionPrice);
                EventBus.getDefault().post(new EventMessage(transactionprice_requestcode, CaseTransactionPrice.class.getName(), bundle));
                popBackStack();

                break;
            case R.id.tv_cancel:
                popBackStack();
                break;
        }
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        // Each check builds a new TransactionPrice that pairs a code from 1 to 5 with its label;
        // for example, checking rb_price3 stores code "3" with the 300 to 500 range.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A cleared group reports checkedId -1, which matches no case, so the previous
                // pick stays in transactionPrice and is still sent on commit.
                switch (checkedId) {
                    case R.id.rb_price1:
                        transactionPrice = new TransactionPrice("1", "100万以下");
                        break;
                    case R.id.rb_price2:
                        transactionPrice = new TransactionPrice("2", "100-300万");
                        break;
                    case R.id.rb_price3:
                        transactionPrice = new TransactionPrice("3", "300-500万");
                        break;
                    case R.id.rb_price4:
                        transactionPrice = new TransactionPrice("4", "500-1000万");
                        break;
                    case R.id.rb_price5:
                        transactionPrice = new TransactionPrice("5", "1000万以上");
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Only registers with EventBus, and only once even if processLogic runs again; this page
        // reads no arguments.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
