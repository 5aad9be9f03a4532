/*
 * Lets the user pick one house-type filter (any, off-plan or completed) and sends the choice back
 * through the event bus before leaving. On creation, processLogic reads the earlier choice from
 * the "houseType1" argument and checks the matching radio button. The radio group listener turns
 * each check into a HouseType held in houseType. Tapping commit wraps that object in a Bundle
 * under "houseType", posts it with housetype_requestcode and pops this page off the back stack,
 * while the back arrow leaves without posting anything.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.HouseType;

import com.event.EventBus;
import com.event.EventMessage;
import com.wawj.app.customer.R;

public class ProjectHouseType extends BaseSubFragment {
    private TextView tv_title;
    private TextView tv_commit;
    private ImageView title_back_img;
    private RadioGroup radiogroup;
    private RadioButton rb_house_type;
    private RadioButton rb_house_type1;
    private RadioButton rb_house_type2;
    /**
     * Choice passed in by the caller; it is read only to preselect a button.
     */
    private HouseType houseType1;
    /**
     * Current choice. It stays null until the radio group reports a check, and while it is null
     * the posted bundle lacks the "houseType" key.
     */
    private HouseType houseType;
    /**
     * Request code carried by the commit event; it is public so receivers can compare against it.
     */
    public static int housetype_requestcode = 500025;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {

        View fragment_housetype = inflater.inflate(R.layout.fragment_house_type, container, false);
        return fragment_housetype;
    }

    @Override
    protected void findViewById(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        title_back_img = (ImageView)view.findViewById(R.id.title_back_img);
        radiogroup = (RadioGroup)view.findViewById(R.id.radiogroup);
        rb_house_type = (RadioButton)view.findViewById(R.id.rb_house_type);
        rb_house_type1 = (RadioButton)view.findViewById(R.id.rb_house_type1);
        rb_house_type2 = (RadioButton)view.findViewById(R.id.rb_house_type2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit://提交
                Bundle bundle=new Bundle();
                // Without a choice the event is still posted, just with an empty bundle, so a
                // receiver has to cope with the missing key.
                if(houseType!=null){
                    bundle.putSerializable("houseType",houseType);
                }
                // The event type is this class's full name, which together with the code marks
                // where the result came from.
                EventBus.getDefault().post(new EventMessage(housetype_requestcode, ProjectHouseType.class
                        .getName(), bundle));
                popBackStack();
                break;
            case R.id.title_back_img:
                popBackStack();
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
                // These ids match the ones processLogic tests: "" for any, "1" for off-plan and
                // "2" for completed. A checked id outside these three leaves houseType unchanged.
                switch (checkedId){
                    case R.id.rb_house_type://不限
                        houseType = new HouseType("", "不限");
                        break;
                    case R.id.rb_house_type1://期房
                        houseType = new HouseType("1", "期房");
                        break;
                    case R.id.rb_house_type2://现房
                        houseType = new HouseType("2", "现房");
                        break;
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        tv_title.setText("期/现房");
        Bundle arguments = getArguments();
        if(arguments!=null){
            houseType1 = (HouseType) arguments.getSerializable("houseType1");
            String id = houseType1.getId();
            // Maps the stored id back to its button. For example, id "1" checks rb_house_type1,
            // and an id outside "", "1" and "2" checks nothing.
            if("".equals(id)){
                rb_house_type.setChecked(true);
            }else if("1".equals(id)){
                rb_house_type1.setChecked(true);
            }else if("2".equals(id)){
                rb_house_type2.setChecked(true);
            }
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

}
