/*
 * Single-choice picker for a bedroom count in the trade-case filters. Opening arguments preselect
 * the radio button whose id matches, and each change in the group builds a BedRoomNum holding an
 * id and a display label. Committing posts the current choice on the EventBus under
 * bedroomnum_requestcode, with this class name as the type, and then leaves; the back button
 * leaves without posting.
 */
package app.zennonix.customerclient.activity.subpage.tradecase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.BedRoomNum;

import com.event.EventBus;
import com.event.EventMessage;
import com.wawj.app.customer.R;

public class CaseBedroomNum extends BaseSubFragment {

    private RadioGroup radiogroup;
    private RadioButton rb_bedroom, rb_bedroom1, rb_bedroom2, rb_bedroom3, rb_bedroom4, rb_bedroom5, rb_bedroom6;
    /**
     * bedRoomNum is the current choice and stays null until a button is checked; checkedbedRoomNum
     * is the value received from the arguments.
     */
    private BedRoomNum bedRoomNum,checkedbedRoomNum;

    private TextView tv_title, tv_cancel, tv_commit;
    private ImageView title_back_img;

    /**
     * Public so the receiving page can match the posted event by this code.
     */
    public static int bedroomnum_requestcode = 500026;

    @Override
    protected View loadViewLayout(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup) {
        View fragment_bedroomnum = paramLayoutInflater.inflate(R.layout.fragment_casebedroom, paramViewGroup,
                false);

        return fragment_bedroomnum;
    }

    @Override
    protected void findViewById(View rootView) {

        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_commit = (TextView) rootView.findViewById(R.id.tv_commit);
        title_back_img = (ImageView) rootView.findViewById(R.id.title_back_img);

        radiogroup = (RadioGroup) rootView.findViewById(R.id.radiogroup);
        rb_bedroom = (RadioButton) rootView.findViewById(R.id.rb_bedroom);
        rb_bedroom1 = (RadioButton) rootView.findViewById(R.id.rb_bedroom1);
        rb_bedroom2 = (RadioButton) rootView.findViewById(R.id.rb_bedroom2);
        rb_bedroom3 = (RadioButton) rootView.findViewById(R.id.rb_bedroom3);
        rb_bedroom4 = (RadioButton) rootView.findViewById(R.id.rb_bedroom4);
        rb_bedroom5 = (RadioButton) rootView.findViewById(R.id.rb_bedroom5);
        rb_bedroom6 = (RadioButton) rootView.findViewById(R.id.rb_bedroom6);

    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.title_back_img:

            popBackStack();

            break;
        case R.id.tv_commit:

            Bundle bundle = new Bundle();
            // With nothing checked the bundle is posted empty, so receivers find no bedRoomNum
            // key.
            if (bedRoomNum!= null) {
                bundle.putSerializable("bedRoomNum", bedRoomNum);
            }
            EventBus.getDefault().post(
                    new EventMessage(bedroomnum_requestcode, CaseBedroomNum.class.getName(), bundle));
            popBackStack();

            break;

        default:
            break;
        }
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids "1" to "5" are shown with their own digit as the label, id "6" is shown as
                // "5+", and the first button gives an empty id with its own text label.
                switch (checkedId) {
                case R.id.rb_bedroom:
                    bedRoomNum = new BedRoomNum("", "不限");
                    break;
                case R.id.rb_bedroom1:
                    bedRoomNum = new BedRoomNum("1", "1");
                    break;
                case R.id.rb_bedroom2:
                    bedRoomNum = new BedRoomNum("2", "2");
                    break;
                case R.id.rb_bedroom3:
                    bedRoomNum = new BedRoomNum("3", "3");
                    break;
                case R.id.rb_bedroom4:
                    bedRoomNum = new BedRoomNum("4", "4");
                    break;
                case R.id.rb_bedroom5:
                    bedRoomNum = new BedRoomNum("5", "5");
                    break;
                case R.id.rb_bedroom6:
                    bedRoomNum = new BedRoomNum("6", "5+");
                    break;
                default:
                    break;

                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // When arguments exist they must carry a bedRoomNum, since getId is called on it without a
        // null check. An id outside the seven known values leaves every button unchecked.
        Bundle bundle = getArguments();
        if(bundle!=null){
            checkedbedRoomNum = (BedRoomNum) bundle.getSerializable("bedRoomNum");
            String id = checkedbedRoomNum.getId();
            if("".equals(id)){
                // Checking a button goes through the group's change listener once that listener is
                // attached, which is how a preselected value can reach bedRoomNum without a tap.
                rb_bedroom.setChecked(true);
            }else if("1".equals(id)){
                rb_bedroom1.setChecked(true);
            }else if("2".equals(id)){
                rb_bedroom2.setChecked(true);
            }else if("3".equals(id)){
                rb_bedroom3.setChecked(true);
            }else if("4".equals(id)){
                rb_bedroom4.setChecked(true);
            }else if("5".equals(id)){
                rb_bedroom5.setChecked(true);
            }else if("6".equals(id)){
                rb_bedroom6.setChecked(true);
            }
        }
        tv_title.setText("卧室数量");

        // Registers only if not already registered, so repeated calls do not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

}
