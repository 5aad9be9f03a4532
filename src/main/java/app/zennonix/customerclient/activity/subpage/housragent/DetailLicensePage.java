/*
 * Displays one agent licence passed in the fragment arguments and lets the user open its photos.
 * The licence object is read once, and its type, number, first service area, issue and valid
 * times, photo count and explanation are copied into text views. Fields that are empty keep
 * whatever text the layout gives them. Tapping the photo row copies the licence's picture list
 * into a Bundle and swaps in LicensePic on the activity's content container, and the back image
 * pops this page.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.AgentLicence;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.ServiceArea;

import com.util.ListUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示执照 的详细信息
 */
public class DetailLicensePage extends BaseSubFragment {

    private TextView licence_type_tv;
    private TextView tv_licence_num;
    private TextView tv_server_area;

    private AgentLicence agent_license;
    private TextView tv_awardtime;
    private TextView tv_effective_time;
    private TextView tv_photo_num;
    private LinearLayout ll_scan_photo;
    private TextView tv_lincense_type_info;
    private View title_back_img;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        // A null parent means the root's layout parameters from the XML are not applied against a
        // container here.
        View view = inflater.inflate(R.layout.detail_licence_page, null);
        return view;
    }

    @Override
    protected void findViewById(View view) {
        title_back_img = view.findViewById(R.id.title_back_img);
        licence_type_tv = (TextView) view.findViewById(R.id.licence_type_tv);
        tv_licence_num = (TextView) view.findViewById(R.id.tv_licence_num);
        tv_server_area = (TextView) view.findViewById(R.id.tv_server_area);
        tv_awardtime = (TextView) view.findViewById(R.id.tv_awardtime);
        tv_effective_time = (TextView) view.findViewById(R.id.tv_effective_time);
        tv_photo_num = (TextView) view.findViewById(R.id.tv_photo_num);
        tv_lincense_type_info = (TextView) view.findViewById(R.id.tv_lincense_type_info);

        ll_scan_photo = (LinearLayout) view.findViewById(R.id.ll_scan_photo);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            // Navigation only happens when a licence exists and it has at least one picture;
            // otherwise the tap does nothing. The pictures are copied into an ArrayList so they
            // can go into the Bundle as a Serializable under the key "list".
            case R.id.ll_scan_photo:
                if (agent_license != null) {
                    List<ImgsEntity> license_pic = agent_license.get_license_pic();
                    if (!ListUtils.isEmpty(license_pic)) {
                        Bundle bundle = new Bundle();

                        ArrayList<ImgsEntity> list = new ArrayList<ImgsEntity>();
                        list.addAll(license_pic);
                        bundle.putSerializable("list", list);
                        mActivity.changeSubFragment(this, mActivity.fragment_content_id,
                                LicensePic.class.getName(), bundle);
                    }
                }
                break;
        }
    }

    @Override
    protected void setListener() {
        title_back_img.setOnClickListener(this);
        ll_scan_photo.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Arguments must be set with an "agent_license" entry before this runs. A missing or null
        // licence leaves every view with its layout text.
        agent_license = (AgentLicence) getArguments().getSerializable("agent_license");
        if (agent_license != null) {

            if (!com.util.StringUtils.isEmpty(agent_license.getType())) {
                licence_type_tv.setText(agent_license.getType());
            }
            if (!com.util.StringUtils.isEmpty(agent_license.getCard_id())) {
                tv_licence_num.setText(agent_license.getCard_id());
            }
            List<ServiceArea> service_area = agent_license.get_service_area();
            // Only the first service area is shown, as its country and name joined by two spaces.
            // An empty or null list blanks the view instead of keeping the layout text.
            if (!ListUtils.isEmpty(service_area)) {
                tv_server_area.setText(service_area.get(0).getCountry() + "  " + service_area.get(0).getName());
            } else {
                tv_server_area.setText("");
            }
            if (!com.util.StringUtils.isEmpty(agent_license.getIssue_time())) {
                tv_awardtime.setText(agent_license.getIssue_time());
            }
            if (!com.util.StringUtils.isEmpty(agent_license.getValid_time())) {
                tv_effective_time.setText(agent_license.getValid_time());
            }
            List<ImgsEntity> license_pic = agent_license.get_license_pic();
            // The count is the list size followed by 张, so three pictures give "3张". Null or empty
            // lists show "0张".
            if (!ListUtils.isEmpty(license_pic)) {
                tv_photo_num.setText(license_pic.size() + "张");
            } else {
                tv_photo_num.setText("0张");
            }
            if (!com.util.StringUtils.isEmpty(agent_license.getExplain())) {
                tv_lincense_type_info.setText(agent_license.getExplain());
            }
        }
    }
}
