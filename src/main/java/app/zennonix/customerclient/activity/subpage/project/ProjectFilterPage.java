/*
 * Runs a project filter screen where the user chooses countries, cities, property types, a house
 * type and a price range. Each chosen criterion is kept as comma-joined ids in the tag of its
 * TextView, with the display names as the text. processLogic rebuilds an earlier selection from
 * the "transfer…" arguments, registers on EventBus and asks OtherEngine for the opened countries.
 * Tapping a row opens a picker page with the current choices, and that page's result comes back
 * through onEventMainThread, which rewrites the tags, texts and checked lists. Commit packs the
 * non-empty tags and the price bounds into a Bundle, posts it under projectfilter_requestcode and
 * pops the page.
 */
package app.zennonix.customerclient.activity.subpage.project;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.activity.subpage.tradecase.CaseCityPage;
import app.zennonix.customerclient.activity.subpage.tradecase.CaseCountryPage;
import app.zennonix.customerclient.activity.subpage.tradecase.CasePropertyType;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.HouseType;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.engine.DataEngine;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.PromptManager;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

public class ProjectFilterPage extends BaseSubFragment {
    private TextView tv_commit;
    private Button btn_restting;
    private ImageView title_back_img;
    private RelativeLayout rl_country;
    private RelativeLayout rl_city;
    private RelativeLayout rl_property_type;
    private RelativeLayout rl_home;
    private TextView city;
    private TextView country;
    private TextView property_type;
    private TextView home;
    /**
     * Request code for the opened-country call. A reply is accepted only when it carries this code
     * and OtherEngine.TAG as its type.
     */
    public static int country_requestcode = 500022;
    /**
     * Opened countries from the last successful reply. It stays null until then and keeps its old
     * value when a reply fails.
     */
    private List<CountryEntity> countryEntityArrayList;
    /**
     * Last city list received from CaseCityPage. mCheckCities is a copy of it when it is not
     * empty.
     */
    private ArrayList<Cities> checkCities;
    /**
     * Countries currently chosen. Those rebuilt in processLogic carry only an id in city_id, while
     * those from a picker or from the opened list are full entities.
     */
    private List<CountryEntity> checkedCountryEntities;
    private ArrayList<Property> checkProperty;
    /**
     * Property types handed to the picker as already checked. In processLogic they are rebuilt
     * from ids only.
     */
    private ArrayList<Property> checkPropertied;
    /**
     * Cities handed to the city picker as already checked. They are cleared whenever the country
     * choice changes.
     */
    private ArrayList<Cities> mCheckCities;
    private EditText et_min;
    private EditText et_max;
    private String mEt_min;
    private String mEt_maxname;
    private String mEt_max;
    private String mEt_minname;
    /**
     * Last house type received from ProjectHouseType, which may be null.
     */
    private HouseType houseType;
    private String countryTag;
    private String cityTag;
    private String property_typeTag;
    private String homeTag;
    private String country_tagname;
    private String cityTagname;
    private String property_typeTagname;
    private String homeTagname;
    /**
     * House type passed to the house-type picker. After processLogic runs it is never null, and an
     * empty HouseType means no choice.
     */
    private HouseType houseType1;
    /**
     * Request code on the event that commit posts. The event type is this class's name.
     */
    public static int projectfilter_requestcode = 500023;

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View project_filterpage = inflater.inflate(R.layout.fragment_project_filterpage, container, false);
        return project_filterpage;
    }

    @Override
    protected void findViewById(View view) {
        this.rl_country = (RelativeLayout) view.findViewById(R.id.rl_country);
        this.rl_city = (RelativeLayout) view.findViewById(R.id.rl_city);
        this.rl_property_type = (RelativeLayout) view.findViewById(R.id.rl_property_type);
        this.rl_home = (RelativeLayout) view.findViewById(R.id.rl_home);

        this.city = (TextView) view.findViewById(R.id.city);
        this.country = (TextView) view.findViewById(R.id.country);
        this.property_type = (TextView) view.findViewById(R.id.property_type);
        this.home = (TextView) view.findViewById(R.id.home);

        this.title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        this.tv_commit = (TextView) view.findViewById(R.id.tv_commit);
        this.btn_restting = (Button) view.findViewById(R.id.btn_restting);

        this.et_min = (EditText) view.findViewById(R.id.et_min);
        this.et_max = (EditText) view.findViewById(R.id.et_max);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.tv_commit:
                // A null or empty tag becomes "". Every tag set in this class is a String, so the
                // cast holds.
                if (!StringUtils.isEmpty((String) country.getTag())) {
                    countryTag = (String) country.getTag();
                } else {
                    countryTag = "";
                }
                if (!StringUtils.isEmpty((String) city.getTag())) {
                    cityTag = (String) city.getTag();
                } else {
                    cityTag = "";
                }
                if (!StringUtils.isEmpty((String) property_type.getTag())) {
                    property_typeTag = (String) property_type.getTag();
                } else {
                    property_typeTag = "";
                }
                if (!StringUtils.isEmpty((String) home.getTag())) {
                    homeTag = (String) home.getTag();
                } else {
                    homeTag = "";
                }

                // A key is written only for a criterion that is set, so a receiver finds no key
                // for an unrestricted one. The city branch also writes country_tagname, so the
                // country text is sent even when the country tag is empty, as after a city-only
                // restore in processLogic.
                Bundle bundle = new Bundle();
                if (!StringUtils.isEmpty(countryTag)) {
                    bundle.putString("country_tag", countryTag);
                    bundle.putString("country_tagname", country.getText().toString());
                }
                if (!StringUtils.isEmpty(cityTag)) {
                    bundle.putString("cityTagname", city.getText().toString());
                    bundle.putString("cityTag", cityTag);
                    bundle.putString("country_tagname", country.getText().toString());
                }
                if (!StringUtils.isEmpty(property_typeTag)) {
                    bundle.putString("property_typeTag", property_typeTag);
                    bundle.putString("property_typeTagname", property_type.getText().toString());
                }
                if (!StringUtils.isEmpty(homeTag)) {
                    bundle.putString("homeTag", homeTag);
                    bundle.putString("homeTagname", home.getText().toString());
                }

                // Empty bounds fall back to "0" and Integer.MAX_VALUE (2147483647), the same
                // values processLogic shows as blank fields. For example, min "" and max "500"
                // become "0" and "500", and 0 > 500 is false, so the filter is posted.
                String min = et_min.getText().toString();
                String max = et_max.getText().toString();
                if (StringUtils.isEmpty(min)) {
                    min = "0";
                }
                if (StringUtils.isEmpty(max)) {
                    max = String.valueOf(Integer.MAX_VALUE);
                }
                // Double.valueOf throws on input such as "." alone, which the dot filter allows.
                // Each break here leaves the page open and posts nothing. Min "800" with max "500"
                // takes the first prompt.
                try {
                    if (Double.valueOf(min) > Double.valueOf(max)) {
                        showToast("最小值不能大于最大值");
                        break;
                    }
                } catch (NumberFormatException e) {
                    showToast("请输入正确的价格");
                    break;
                }
                // The value key and the name key get the same string, which is the defaulted bound
                // and not the raw field text.
                bundle.putString("mEt_min", min);
                bundle.putString("mEt_minname", min);
                bundle.putString("mEt_max", max);
                bundle.putString("mEt_maxname", max);
                EventBus.getDefault().post(new EventMessage(projectfilter_requestcode, ProjectFilterPage.class.getName(), bundle));
                popBackStack();
                break;
            case R.id.rl_country:
                // Both lists are copied into ArrayLists so the Bundle holds Serializable values,
                // empty rather than null. If the opened-country reply has not arrived, the picker
                // gets an empty option list.
                ArrayList<CountryEntity> countryEntities = new ArrayList<>();
                if (!ListUtils.isEmpty(countryEntityArrayList)) {
                    countryEntities.addAll(countryEntityArrayList);
                }
                ArrayList<CountryEntity> checkedCountryEntity = new ArrayList<>();
                if (!ListUtils.isEmpty(checkedCountryEntities)) {
                    checkedCountryEntity.addAll(checkedCountryEntities);
                }
                Bundle bundle_country = new Bundle();
                bundle_country.putSerializable("countryEntities", countryEntities);
                bundle_country.putSerializable("checkedCountryEntity", checkedCountryEntity);
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, CaseCountryPage.class.getName(), bundle_country);
                break;
            case R.id.rl_city:
                // The city picker gets the checked countries and cities. Its reply is handled in
                // the CaseCityPage.city_requestcode branch of onEventMainThread.
                ArrayList<CountryEntity> checkedCountries = new ArrayList<>();
                if (!ListUtils.isEmpty(checkedCountryEntities)) {
                    checkedCountries.addAll(checkedCountryEntities);
                }
                ArrayList<Cities> checkcities = new ArrayList<>();
                if (!ListUtils.isEmpty(mCheckCities)) {
                    checkcities.addAll(mCheckCities);
                }

                Bundle bundle_city = new Bundle();
                bundle_city.putSerializable("checkedCountries", checkedCountries);
                bundle_city.putSerializable("checkcities", checkcities);
                bundle_city.putString("type", "3");

                mActivity.changeSubFragment(this, mActivity.fragment_content_id, CaseCityPage.class.getName(), bundle_city);
                break;
            case R.id.rl_property_type:
                // Options come from DataEngine on each tap. The checked entries may carry only ids
                // when they were restored from arguments.
                List<Property> property = DataEngine.getProperty(mActivity);
                ArrayList<Property> properties = new ArrayList<>();
                ArrayList<Property> propertyArrayList = new ArrayList<>();
                if (!ListUtils.isEmpty(property)) {
                    properties.addAll(property);
                }
                if (!ListUtils.isEmpty(checkPropertied)) {
                    propertyArrayList.addAll(checkPropertied);
                }
                Bundle bundle_property = new Bundle();
                bundle_property.putSerializable("properties", properties);
                bundle_property.putSerializable("propertyArrayList", propertyArrayList);
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, CasePropertyType.class.getName(), bundle_property);
                break;
            // Reset changes only this page: nothing is posted, and commit is still needed to send
            // the cleared filter. countryEntityArrayList is kept so the country picker still has
            // its options.
            case R.id.btn_restting:
                city.setTag("");
                country.setText("不限");
                city.setText("不限");
                country.setTag("");
                property_type.setText("不限");
                property_type.setTag("");
                home.setText("不限");
                home.setTag("");
                et_min.setText("");
                et_max.setText("");
                checkedCountryEntities.clear();
                mCheckCities.clear();
                checkPropertied.clear();
                houseType1 = new HouseType();
                break;
            case R.id.rl_home:
                Bundle bundle_home = new Bundle();
                // Passes the current house type so the picker can show it. Its reply comes back
                // under ProjectHouseType.housetype_requestcode.
                bundle_home.putSerializable("houseType1", houseType1);
                mActivity.changeSubFragment(this, mActivity.fragment_content_id, ProjectHouseType.class.getName(), bundle_home);
                break;
        }
    }

    @Override
    protected void setListener() {
        tv_commit.setOnClickListener(this);
        btn_restting.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        rl_country.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_property_type.setOnClickListener(this);
        rl_home.setOnClickListener(this);
        // Both price fields get the same filter so that each holds at most one decimal point.
        et_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The dot count restarts on every change. At the second dot the dot just entered is
                // removed and the cursor left where it was. setText calls this watcher again with
                // the shorter text.
                int min_count = 0;
                char[] chars = s.toString().toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '.') {
                        min_count++;
                        //过滤重复的小数点
                        if (min_count >= 2) {
                            PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经输入.不能重复输入", "确定");
                            // The search runs backwards from the last inserted character. Typing
                            // "." at the end of "1.5" gives s "1.5.", start 3 and count 1, so
                            // index 3 is found, deleted, and the cursor is set to 3.
                            int dot = s.toString().lastIndexOf('.', start + count - 1);
                            et_min.setText(new StringBuilder(s).deleteCharAt(dot));
                            et_min.setSelection(dot);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the minimum field: a second dot removes the dot just entered and
                // shows the prompt.
                int max_count = 0;
                char[] chars = s.toString().toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (chars[i] == '.') {
                        max_count++;
                        if (max_count >= 2) {
                            PromptManager.showSimpleDialog(mActivity, "温馨提示", "已经输入.不能重复输入", "确定");
                            // The same backward search as the minimum field, limited by the
                            // inserted range.
                            int dot = s.toString().lastIndexOf('.', start + count - 1);
                            et_max.setText(new StringBuilder(s).deleteCharAt(dot));
                            et_max.setSelection(dot);
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void processLogic() {
        // The lists and houseType1 are created before any argument is read, so the branches below,
        // onClick and the event handler can clear or fill them without null checks.
        checkedCountryEntities = new ArrayList<>();
        checkPropertied = new ArrayList<>();
        mCheckCities = new ArrayList<>();
        houseType1 = new HouseType();
        Bundle arguments = getArguments();
        if (arguments != null) {
            countryTag = arguments.getString("transfercountry");
            cityTag = arguments.getString("transfercity");
            property_typeTag = arguments.getString("transferproperty_type");
            homeTag = arguments.getString("transferhome");
            mEt_min = arguments.getString("transfermEt_min");
            mEt_max = arguments.getString("transfermEt_max");
            country_tagname = arguments.getString("transfercountry_tagname");
            cityTagname = arguments.getString("transfercityTagname");
            property_typeTagname = arguments.getString("transferproperty_typeTagname");
            // The house-type display name is read from this key, which is the one used here. A
            // restore gives no name when the caller used another key.
            homeTagname = arguments.getString("transferhomeTag");
            mEt_minname = arguments.getString("transfermEt_minname");
            mEt_maxname = arguments.getString("transfermEt_maxname");
        }

        // The field shows the passed-back minimum, but "0" is blanked below. A minimum of 0 that
        // the user really typed also comes back blank, which commit turns into "0" again.
        et_min.setText(mEt_minname);
        //不限时传回的最小值是0
        if (!StringUtils.isEmpty(mEt_minname) && "0".equals(mEt_minname)) {
            et_min.setText("");
        }
        et_min.setTag(mEt_minname);

        //不限时传回的最大值是Integer.MAX_VALUE
        if (!StringUtils.isEmpty(mEt_maxname)) {
            if (String.valueOf(Integer.MAX_VALUE).equals(mEt_maxname)) {
                et_max.setText("");
            } else {
                et_max.setText(mEt_maxname);
            }
        }
        et_max.setTag(mEt_maxname);

        // houseType1 gets both id and body so the house-type picker sees the restored choice.
        if (!StringUtils.isEmpty(homeTag)) {
            home.setTag(homeTag);
            home.setText(homeTagname);
            houseType1.setId(homeTag);
            houseType1.setBody(homeTagname);
        } else {
            home.setText("不限");
        }

        // For example, property_typeTag "3,7" gives two Property objects with ids "3" and "7". The
        // display text is the single passed-back name string and is not split.
        if (!StringUtils.isEmpty(property_typeTag)) {
            checkPropertied.clear();
            String[] split = property_typeTag.split(",");
            property_type.setTag(property_typeTag);
            property_type.setText(property_typeTagname);
            for (int i = 0; i < split.length; i++) {
                Property property = new Property();
                property.setId(split[i]);
                checkPropertied.add(property);
            }
        } else {
            property_type.setText("不限");
        }

        // Restored countries carry only their id in city_id, which is the field this class uses as
        // the country id everywhere. Cities are restored in this branch only as a sub-case of a
        // country selection.
        if (!StringUtils.isEmpty(countryTag)) {
            String[] split = countryTag.split(",");
            checkedCountryEntities.clear();
            for (int i = 0; i < split.length; i++) {
                CountryEntity countryEntity = new CountryEntity();
                countryEntity.setCity_id(split[i]);
                checkedCountryEntities.add(countryEntity);
            }
            country.setText(country_tagname);
            country.setTag(countryTag);

            if (!StringUtils.isEmpty(cityTag)) {
                city.setTag(cityTag);
                city.setText(cityTagname);

                mCheckCities.clear();
                String[] split1 = cityTag.split(",");
                for (int i = 0; i < split1.length; i++) {
                    Cities cities = new Cities();
                    cities.setCity_id(split1[i]);
                    mCheckCities.add(cities);
                }
            } else {
                city.setText("不限");
                city.setTag("");
            }
        } else if (!StringUtils.isEmpty(cityTag)) {
            mCheckCities.clear();
            city.setTag(cityTag);
            city.setText(cityTagname);
            country.setText(country_tagname);

            String[] split1 = cityTag.split(",");
            for (int i = 0; i < split1.length; i++) {
                Cities cities = new Cities();
                cities.setCity_id(split1[i]);
                mCheckCities.add(cities);
            }

        } else {
            country.setTag("");
            country.setText("不限");
            city.setText("不限");
            city.setTag("");
        }
        // Registration comes before the request so that the opened-country reply and all picker
        // results can reach onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取开通的国家
        mActivity.showLoadingDialog("正在加载...");
        OtherEngine.getInstance().getOpenedCountry(mActivity, country_requestcode, "3");
    }

    @Override
    public void onEventMainThread(EventMessage event) {
        // Each branch checks both the request code and the type string, so two pages that share a
        // code are still told apart.
        int i = event.getRequestCode();
        //收到国家回调
        if (i == country_requestcode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            if (success) {
                countryEntityArrayList = (List<CountryEntity>) event.getBundle().getSerializable("countryEntityArrayList");
            }
        } else if (i == CaseCityPage.city_requestcode && event.getType().equals(CaseCityPage.class.getName())) {
            checkCities = (ArrayList<Cities>) event.getBundle().getSerializable("checkCities");
            List<String> country_ids = new ArrayList<>();
            String country_name = "";
            String city_name = "";
            String city_nameTag = "";
            String country_nameTag = "";
            if (!ListUtils.isEmpty(checkCities)) {
                mCheckCities.clear();
                mCheckCities.addAll(checkCities);
                for (int j = 0; j < checkCities.size(); j++) {
                    String country_id = checkCities.get(j).getCountry_id();

                    city_name = city_name + " " + checkCities.get(j).getName();
                    if (j == checkCities.size() - 1) {
                        city_nameTag = city_nameTag + checkCities.get(j).getCity_id();
                    } else {
                        city_nameTag = city_nameTag + checkCities.get(j).getCity_id() + ",";
                    }
                    if (!country_ids.contains(country_id)) {
                        country_ids.add(country_id);
                    }
                }
                // Countries are looked up by id in the opened list. When that list is null or has
                // no match, the country text is left empty while the tag still carries the ids,
                // and checkedCountryEntities is left empty.
                if (!ListUtils.isEmpty(country_ids)) {
                    checkedCountryEntities = new ArrayList<>();
                    for (int j = 0; j < country_ids.size(); j++) {
                        String id = country_ids.get(j);
                        for (int k = 0; countryEntityArrayList != null && k < countryEntityArrayList.size(); k++) {
                            if (id.equals(countryEntityArrayList.get(k).getCity_id())) {
                                checkedCountryEntities.add(countryEntityArrayList.get(k));
                                country_name = country_name + " " + countryEntityArrayList.get(k).getName();
                            }
                        }
                    }
                    // Both branches join the ids with commas: [1, 2] gives "1,2" and [1] gives
                    // "1".
                    for (int j = 0; j < country_ids.size(); j++) {
                        if (country_ids.size() > 1) {
                            if (j == country_ids.size() - 1) {
                                country_nameTag = country_nameTag + country_ids.get(j);
                            } else {
                                country_nameTag = country_nameTag + country_ids.get(j) + ",";
                            }

                        } else {
                            country_nameTag = country_nameTag + country_ids.get(j);
                        }
                    }
                }
                city.setText(city_name);
                city.setTag(city_nameTag);
                country.setText(country_name);
                country.setTag(country_nameTag);
            } else {
                mCheckCities.clear();
                if (!StringUtils.isEmpty((String) country.getTag())) {
                    city.setText("不限");
                    city.setTag("");
                } else {
                    city.setText("不限");
                    city.setTag("");
                    country.setText("不限");
                }

            }
        } else if (i == CaseCountryPage.checkedCountry_RequestCode && event.getType().equals(CaseCountryPage.class.getName())) {
            checkedCountryEntities = (List<CountryEntity>) event.getBundle().getSerializable("checkedCountryEntities");
            if (!ListUtils.isEmpty(checkedCountryEntities)) {
                String name = "";
                String nameTag = "";
                for (int j = 0; j < checkedCountryEntities.size(); j++) {
                    name = name + " " + checkedCountryEntities.get(j).getName();
                    if (j == checkedCountryEntities.size() - 1) {
                        nameTag = nameTag + checkedCountryEntities.get(j).getCity_id();
                    } else {
                        nameTag = nameTag + checkedCountryEntities.get(j).getCity_id() + ",";
                    }
                }
                country.setText(name);
                city.setText("不限");
                country.setTag(nameTag);
                city.setTag("");
                mCheckCities.clear();
            } else {
                mCheckCities.clear();
                city.setTag("");
                country.setText("不限");
                city.setText("不限");
                country.setTag("");
            }
        } else if (i == CasePropertyType.propertytype_requestcode && event.getType().equals(CasePropertyType.class.getName())) {
            checkProperty = (ArrayList<Property>) event.getBundle().getSerializable("checkProperty");
            checkPropertied.clear();
            String property_name = "";
            String property_id = "";
            if (!ListUtils.isEmpty(checkProperty)) {
                for (int j = 0; j < checkProperty.size(); j++) {
                    String body = checkProperty.get(j).getBody();
                    property_name = property_name + " " + body;
                    if (j == checkProperty.size() - 1) {
                        property_id = property_id + checkProperty.get(j).getId();
                    } else {
                        property_id = property_id + checkProperty.get(j).getId() + ",";
                    }
                }
                property_type.setText(property_name);
                property_type.setTag(property_id);
                checkPropertied.addAll(checkProperty);
            } else {
                property_type.setText("不限");
                property_type.setTag("");
            }
        } else if (i == ProjectHouseType.housetype_requestcode && event.getType().equals(ProjectHouseType.class.getName())) {
            // A null house type means no choice. houseType1 is then set to a new empty HouseType
            // rather than null, because the next picker call passes it on.
            houseType = (HouseType) event.getBundle().getSerializable("houseType");
            if (houseType != null) {
                home.setText(houseType.getBody());
                home.setTag(houseType.getId());
                houseType1 = houseType;
            } else {
                home.setText("不限");
                home.setTag("");
                houseType1 = new HouseType();
            }
        }
    }
}
