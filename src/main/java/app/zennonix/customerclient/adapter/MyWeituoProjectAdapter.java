/*
 * Shows the user's collected projects as rows built from ProjectItem objects: tapping a row opens
 * the project detail page, and a long press asks for confirmation and then sends an un-favourite
 * request through ProjectEngine. The adapter registers itself on EventBus when it is built, and
 * onEventMainThread handles two kinds of message. One is the engine's reply, which drops the
 * long-pressed row and rebroadcasts the new favourite state. The other is a notice from the detail
 * page, which removes a row or puts it back by project id. The field list holds the visible rows,
 * mlist keeps every loaded item so a removed row can be restored, and mPosition remembers where
 * the last removal happened.
 */
package app.zennonix.customerclient.adapter;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.activity.base.SubActivity;
import app.zennonix.customerclient.activity.subpage.myself.CollectPage;
import app.zennonix.customerclient.activity.subpage.project.ProjectDetail;
import app.zennonix.customerclient.application.CCApp;
import app.zennonix.customerclient.bean.ImgsEntity;
import app.zennonix.customerclient.bean.ProjectHouse;
import app.zennonix.customerclient.bean.ProjectItem;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.ProjectEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.manager.ImageLoaderManager;
import com.callario.core.ImageLoader;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.util.TimeUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的项目列表，长按可取消收藏
 */
public class MyWeituoProjectAdapter extends BaseAdapter {
    /**
     * Posted after a successful engine reply, with a bundle carrying is_favourite and the project
     * id, so other listeners can update their own copy of the project.
     */
    public static int NOTIFY_Collection_project_RequestCode=500044;// 收藏项目是否发生改变
    /**
     * Posted with a null bundle whenever a removal leaves the visible list empty, so the page can
     * refresh itself.
     */
    public static int update_RequestCode=500052;// 收藏项目是否空刷新页面
    /**
     * Tags the un-favourite request so onEventMainThread can tell its reply apart from other
     * ProjectEngine messages.
     */
    private static int collection_project_requestCode=500043;// 收藏项目请求码
    /**
     * Rows shown by getCount, getItem and getView. resetData and addData may replace this with the
     * caller's own list object, so removals done here also change that caller's list.
     */
    private ArrayList<ProjectItem> list = new ArrayList<ProjectItem>();
    /**
     * Every loaded item, kept even after its row is removed from list; it is searched only when
     * the detail page reports that a project was favourited again.
     */
    private ArrayList<ProjectItem> mlist;
    private SubActivity mActivity;
    private final CollectPage collectPage;
    /**
     * Set on each long press and read both when the dialog is confirmed and when the reply
     * arrives. A later long press before the reply therefore moves the target row.
     */
    private int LongPosition;
    /**
     * Created on the first long press and reused afterwards. Its confirm listener reads
     * LongPosition when it is clicked, so the reused dialog still acts on the latest row.
     */
    private AlertDialog alertDialog;
    /**
     * Defaults to 0, so a reinsertion with no earlier removal goes to the top of the list.
     */
    private int mPosition;//存取收藏的Position，取消了收藏，又同步取消，把原来删除的给返回到原来的位置


    public MyWeituoProjectAdapter(SubActivity context, CollectPage collectPage) {
        this.mActivity = context;
        this.collectPage=collectPage;
        mlist=new ArrayList<>();

        // The guard keeps one adapter from being registered twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public int getCount() {
        return !ListUtils.isEmpty(list) ? list.size() : 0;
    }

    @Override
    public ProjectItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.project_item, null);
        }

        ImageView image_project = (ImageView) ViewHolder.get(convertView, R.id.image_project);
        TextView tv_country_city = (TextView) ViewHolder.get(convertView, R.id.tv_country_city);
        TextView tv_price = (TextView) ViewHolder.get(convertView, R.id.tv_price);
        TextView tv_apartment_type = (TextView) ViewHolder.get(convertView, R.id.tv_apartment_type);
        TextView tv_time = (TextView) ViewHolder.get(convertView, R.id.tv_time);
        TextView tv_project_comment = (TextView) ViewHolder.get(convertView, R.id.tv_project_comment);
        TextView tv_house_type = (TextView) ViewHolder.get(convertView, R.id.tv_house_type);
        ImageView iv_collect = (ImageView) ViewHolder.get(convertView, R.id.iv_collect);
        // The collect icon stays hidden in this list, because removal is done by long press
        // instead.
        iv_collect.setVisibility(View.GONE);
        LinearLayout layout = (LinearLayout) ViewHolder.get(convertView, R.id.ll_collect);

        ProjectItem projectItem = list.get(position);

        // The return values of these getters, and the two on the lines marked for developer and
        // agent, are discarded.
        projectItem.getOverall();// 项目名字
        String city_name = projectItem.getCity_name();// 城市名字
        String country_name = projectItem.getCountry_name();// 国家名字
        String price_min = projectItem.getPrice_min();// 最小价格
        String price_max = projectItem.getPrice_max();// 最大价格
        String delivered_time = projectItem.getDelivered_time();// 交房时间
        projectItem.getDeveloper();// 开发商
        String expert_count = projectItem.getExpert_count();// 点评
        String property_type = projectItem.getProperty_type();// 房屋类型
        List<ProjectHouse> house = projectItem.get_house();// 户型
        projectItem.get_agent();// 顾问
        List<ImgsEntity> imgs = projectItem.get_imgs();// 图片

        // parseInt followed by concatenation normalises the count, for example "007" becomes "7".
        // Text that is not a number throws NumberFormatException.
        if (!StringUtils.isEmpty(expert_count)) {
            tv_project_comment.setText(Integer.parseInt(expert_count) + "");
        } else {
            tv_project_comment.setText("0");
        }

        if (!ListUtils.isEmpty(imgs)) {
            // Only the first image is shown, with CCConstants.IMG_HOST put in front of its url.
            // The placeholder drawable shows while it loads.
            ImageLoader.getInstance().displayImage(CCConstants.IMG_HOST + imgs.get(0).getUrl(), image_project, ImageLoaderManager.getDisplayImageOptionsByPlaceHold(R.drawable.pic_110_140_2));
        } else {
            image_project.setImageResource(R.drawable.pic_110_140_2);
        }

        // Both names must be present, otherwise the placeholder text is shown.
        if (!StringUtils.isEmpty(country_name) && !StringUtils.isEmpty(city_name)) {
            tv_country_city.setText(country_name + " " + city_name);
        } else {
            tv_country_city.setText("暂无");
        }

        if (!StringUtils.isEmpty(price_min) && !StringUtils.isEmpty(price_max)) {
            // Both bounds go through DataEngine.getNumberFormat and are wrapped as "¥min~max万元".
            tv_price.setText("¥" + DataEngine.getNumberFormat(price_min) + "~" + DataEngine.getNumberFormat(price_max) + "万元");
        } else {
            tv_price.setText("暂无");
        }

        if (!StringUtils.isEmpty(property_type)) {
            String str="";
            // Each comma-separated code is turned into a label and the labels are joined with "/".
            // For example, "1,3" becomes label(1) + "/" + label(3).
            String[] split = property_type.split(",");
            for (int i = 0; i < split.length ; i++) {
                if(i==0){
                    str +=DataEngine.getProperty_Body(mActivity, split[i]);
                }else {
                    str +="/"+DataEngine.getProperty_Body(mActivity, split[i]);
                }
            }
            tv_apartment_type.setText(str);
        } else {
            tv_apartment_type.setText("其他");
        }

        if (!ListUtils.isEmpty(house)) {
            String housetype = "";
            // Each house type gets a leading space, so types A and B display as " A B".
            for (int i = 0 ;i<house.size(); i ++){
                housetype = housetype + " " + house.get(i).getHouse_type();
            }
            tv_house_type.setText(housetype);
        } else {
            tv_house_type.setText("暂无");
        }

        String completed_apartment = projectItem.getCompleted_apartment();

        // A delivered_time is needed even for completed projects. When it is present,
        // completed_apartment "1" shows 现房 and any other value shows the date from
        // TimeUtils.monthToDateSimple.
        if (!StringUtils.isEmpty(delivered_time)) {
            if ("1".equals(completed_apartment)){
                tv_time.setText("现房");
            }else {
                tv_time.setText(TimeUtils.monthToDateSimple(delivered_time));
            }
        } else {
            tv_time.setText("暂无");
        }

        // Listeners are attached again on every bind because convertView is recycled, so each one
        // captures the position of the row now bound.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Passes both the id and the whole item to ProjectDetail, which is opened as a
                // sub-fragment from collectPage.
                bundle.putSerializable("projectid",list.get(position).getProjectid());
                bundle.putSerializable("project",list.get(position));
                mActivity.changeSubFragment(collectPage, mActivity.fragment_content_id, ProjectDetail.class.getName(), bundle);
            }
        });



        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LongPosition=position;
                if (alertDialog==null){
                    alertDialog=PromptManager.showCustomDialog(mActivity, "提示信息", "删除此条收藏","取消","确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (alertDialog!=null&&alertDialog.isShowing()){
                                alertDialog.dismiss();
                            }

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The isShowing check means a tap made after the dialog was dismissed
                            // sends nothing.
                            if (alertDialog!=null&&alertDialog.isShowing()){

                                mActivity.showLoadingDialog("正在刪除...");
                                // The reply comes later through EventBus under
                                // collection_project_requestCode. The loading dialog stays up
                                // until onEventMainThread handles that reply.
                                ProjectEngine.getInstance().executeFavourite(mActivity,collection_project_requestCode, CCApp.getInstance().getCurrentUser().getUid(),"3",list.get(LongPosition).getProjectid(),"2");
                                alertDialog.dismiss();
                            }

                        }
                    });

                }
                // Returning true consumes the long press, so the row's click listener does not
                // also fire.
                alertDialog.show();
                return true;
            }
        });


        return convertView;

    }
    public ArrayList<ProjectItem> getList(){
        return list;
    }

    /**
     * Null or empty input keeps the current rows but still refreshes the view. Otherwise list
     * adopts the given object and mlist is refilled as a separate copy.
     */
    public void resetData(ArrayList<ProjectItem> entrustProjectEntities) {
        if (!ListUtils.isEmpty(entrustProjectEntities)) {
            list = entrustProjectEntities;
            mlist.clear();
            mlist.addAll(list);
        }
        notifyDataSetChanged();
    }


    //添加更多数据
    public void addData(ArrayList<ProjectItem> arrayList){
        // Appends to both lists when rows already exist. Otherwise it adopts the caller's list and
        // copies it into a new mlist.
        if (!ListUtils.isEmpty(arrayList)) {
            if(!ListUtils.isEmpty(list)){
                list.addAll(arrayList);
                mlist.addAll(arrayList);
            }else{
                list=arrayList;
                mlist = new ArrayList<>(arrayList);
            }
        }
        notifyDataSetChanged();
    }

    public void onEventMainThread(EventMessage msg) {
        int RequestCode=msg.getRequestCode();
        // Both the request code and the sender type must match. This keeps replies to other
        // requests that use the same code from being handled here.
        if (RequestCode==collection_project_requestCode && msg.getType().equals(ProjectEngine.TAG)){

            boolean success = msg.getBundle().getBoolean("success");
            // The loading dialog is dismissed even on failure, and on failure the row stays in
            // place.
            mActivity.dismissLoadingDialog();
            if(success){
                String action = msg.getBundle().getString("action");
                ProjectItem getItem = getItem(LongPosition);
                // The action comes from the reply bundle. Only "1" marks the item as favourite,
                // and any other value clears it.
                if ("1".equals(action)) {
                    getItem.setIs_favourite("1");
                } else {
                    getItem.setIs_favourite("0");
                }

                Bundle bundle=new Bundle();
                bundle.putString("is_favourite",getItem.getIs_favourite());
                bundle.putString("uid",getItem.getProjectid());
                EventBus.getDefault().post(new EventMessage(NOTIFY_Collection_project_RequestCode, MyWeituoProjectAdapter.class.getName(),bundle));
                // The row is removed by LongPosition after the broadcast, so it relies on list not
                // having shifted since the long press.
                list.remove(LongPosition);
                if (ListUtils.isEmpty(list)){
                    //如果当前的收藏项目数据发生改变并且为空，通知页面刷新
                    EventBus.getDefault().post(new EventMessage(update_RequestCode, MyWeituoProjectAdapter.class.getName(),null));

                }
                notifyDataSetChanged();

            }
        }else if (RequestCode==ProjectDetail.NOTIFY_Collection_RequestCode&&msg.getType().equals(ProjectDetail.class.getName())){
            //收藏项目的返回结果
            String is_favourite = msg.getBundle().getString("is_favourite");
            String projectId=msg.getBundle().getString("uid");
            if ("1".equals(is_favourite)){
                //添加
                for (int i = 0; i <mlist.size() ; i++) {
                    if (mlist.get(i).getProjectid().equals(projectId)){
                       ProjectItem projectItem=mlist.get(i);
                        list.add(mPosition,projectItem);
                    }
                }
                notifyDataSetChanged();

            }else if("0".equals(is_favourite)){
                //删除
                for (int i = 0; i < list.size() ; i++) {
                    // Records the row's index in mPosition before removing it, so a later
                    // re-favourite restores the row to the same place. A removal that empties the
                    // list also posts update_RequestCode.
                    if (list.get(i).getProjectid().equals(projectId)){
                        //取出当前指定的列表中要移除的项目，
                        mPosition=i;
                        list.remove(list.get(i));
                        if (ListUtils.isEmpty(list)){
                            //如果当前的收藏项目数据发生改变并且为空，通知页面刷新
                            EventBus.getDefault().post(new EventMessage(update_RequestCode, MyWeituoProjectAdapter.class.getName(),null));

                        }
                        notifyDataSetChanged();


                    }

                }

            }
        }


    }




}
