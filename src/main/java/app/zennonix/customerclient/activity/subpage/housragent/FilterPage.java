/*
 * Filter screen where the user picks countries, cities and service languages, then posts the
 * chosen ids and display names on the EventBus under filter_requestcode. processLogic fills the
 * three labels and the checked lists from comma-joined id strings in the arguments, registers for
 * events and requests the opened-country list. Each row opens CountryPage, CityPage or
 * LanguagePage with copies of the current selection. Their replies come back through
 * onEventMainThread, which rewrites labels, tags and lists. The tag on each label holds the
 * comma-joined ids, and that tag is what commit reads.
 */
package app.zennonix.customerclient.activity.subpage.housragent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zennonix.customerclient.activity.base.BaseSubFragment;
import app.zennonix.customerclient.bean.Cities;
import app.zennonix.customerclient.bean.CountryEntity;
import app.zennonix.customerclient.bean.FilterLanguage;
import app.zennonix.customerclient.bean.OpenCountryEntity;
import app.zennonix.customerclient.engine.OtherEngine;

import com.event.EventBus;
import com.event.EventMessage;
import com.util.ListUtils;
import com.util.StringUtils;
import com.wawj.app.customer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选页
 */
public class FilterPage extends BaseSubFragment {
    private RelativeLayout rl_country, rl_city, rl_language;
    /**
     * Each label shows the chosen names as its text and keeps the comma-joined ids as its tag; an
     * empty tag with the text "不限" means no restriction on that field.
     */
    private TextView country, city, language;
    private Button btn_restting;
    private ImageView title_back_img;
    private TextView tv_commit;
    private TextView tv_cancel;
    /**
     * Request code for the getOpenedCountry call; onEventMainThread matches it together with
     * OtherEngine.TAG as the event type.
     */
    public static int country_requestcode = 500012;
    /**
     * Code on the result posted at commit; a listener tells this result apart by the code and by
     * the FilterPage class name as type.
     */
    public static int filter_requestcode = 500013;
    private List<OpenCountryEntity> openCountryEntities;
    /**
     * Set from the arguments in processLogic and again from the label tags at commit; the commit
     * path always leaves each as a string, empty when unset.
     */
    private String country_tag = "";
    private String city_tag = "";
    private String language_tag = "";
    private ArrayList<String> openServiceLanguageArrayList;
    /**
     * Display names from the arguments, shown on a label only in the processLogic branches that
     * also set that field's ids.
     */
    private String transfercountry_name;
    private String transfercity_name;
    private String transferlanguage_name;
    /**
     * Countries currently checked. Entries built from the arguments carry only an id, set through
     * setCity_id, while entries from CountryPage or from the city lookup are full objects.
     */
    private List<CountryEntity> checkedCountryEntities;
    /**
     * Cities currently checked, handed to CityPage and cleared whenever the country choice
     * changes.
     */
    private List<Cities> mCheckCities;
    /**
     * Opened countries from getOpenedCountry; null until that request succeeds. It is both the
     * list CountryPage offers and the lookup for country names after a city choice.
     */
    private List<CountryEntity> countryEntityArrayList;
    /**
     * Last list returned by CityPage; its items are copied into mCheckCities.
     */
    private ArrayList<Cities> checkCities;
    /**
     * Languages currently checked; replaced outright by the list LanguagePage returns.
     */
    private ArrayList<FilterLanguage> checkLanguages;


    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        View filterpage = inflater.inflate(R.layout.fragment_filterpage, container,
                false);

        return filterpage;
    }

    @Override
    protected void findViewById(View view) {
        rl_country = (RelativeLayout) view.findViewById(R.id.rl_country);
        rl_city = (RelativeLayout) view.findViewById(R.id.rl_city);
        rl_language = (RelativeLayout) view.findViewById(R.id.rl_language);
        language = (TextView) view.findViewById(R.id.language);
        city = (TextView) view.findViewById(R.id.city);
        country = (TextView) view.findViewById(R.id.country);
        btn_restting = (Button) view.findViewById(R.id.btn_restting);
        title_back_img = (ImageView) view.findViewById(R.id.title_back_img);
        tv_commit = (TextView) view.findViewById(R.id.tv_commit);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_img:
                popBackStack();
                break;
            case R.id.tv_commit:
                // A missing or empty tag becomes "" so the bundle checks below treat the field as
                // unrestricted.
                if (!StringUtils.isEmpty((String) country.getTag())) {
                    country_tag = (String) country.getTag();
                } else {
                    country_tag = "";
                }

                if (!StringUtils.isEmpty((String) city.getTag())) {
                    city_tag = (String) city.getTag();
                } else {
                    city_tag = "";
                }

                if (!StringUtils.isEmpty((String) language.getTag())) {
                    language_tag = (String) language.getTag();
                } else {
                    language_tag = "";
                }


                Bundle bundle = new Bundle();

                // Only non-empty fields go into the bundle, so a receiver sees absent keys for
                // unrestricted ones. Example: country tag "3,7" with empty city and language tags
                // puts only country_tag and country_name.
                if (!StringUtils.isEmpty(country_tag)) {
                    bundle.putString("country_tag", country_tag);
                    bundle.putString("country_name", country.getText().toString());
                }
                if (!StringUtils.isEmpty(city_tag)) {
                    bundle.putString("city_tag", city_tag);
                    bundle.putString("city_name", city.getText().toString());
                    // country_name is also written with a city filter, so the country label
                    // travels with the cities even when the country tag is empty, as when
                    // processLogic restored cities without a country tag.
                    bundle.putString("country_name", country.getText().toString());
                }
                if (!StringUtils.isEmpty(language_tag)) {
                    bundle.putString("language_tag", language_tag);
                    bundle.putString("language_name", language.getText().toString());
                }

                // The result is delivered through EventBus, and popBackStack then returns to the
                // page below.
                EventBus.getDefault().post(new EventMessage(filter_requestcode, FilterPage.class.getName(), bundle));
                popBackStack();
                break;
            case R.id.rl_country:
                // New ArrayLists are built because putSerializable needs a Serializable type. If
                // the opened-country list has not loaded, CountryPage gets an empty list.
                ArrayList<CountryEntity> countryEntities = new ArrayList<CountryEntity>();
                if (!ListUtils.isEmpty(countryEntityArrayList)) {
                    countryEntities.addAll(countryEntityArrayList);
                }

                ArrayList<CountryEntity> checkedCountryEntity = new ArrayList<CountryEntity>();
                if (!ListUtils.isEmpty(checkedCountryEntities)) {
                    checkedCountryEntity.addAll(checkedCountryEntities);
                }


                Bundle bundle_country = new Bundle();
                bundle_country.putSerializable("countryEntities", countryEntities);
                bundle_country.putSerializable("checkedCountryEntity", checkedCountryEntity);
                // CountryPage answers with checkedCountry_RequestCode, handled in
                // onEventMainThread.
                mActivity.changeSubFragment(this,
                        mActivity.fragment_content_id,
                        CountryPage.class.getName(), bundle_country);

                break;
            case R.id.rl_city:

                // CityPage gets the checked countries, the checked cities and type "1"; its answer
                // arrives as city_requestcode.
                ArrayList<CountryEntity> checkedCountries = new ArrayList<CountryEntity>();
                if (!ListUtils.isEmpty(checkedCountryEntities)) {
                    checkedCountries.addAll(checkedCountryEntities);
                }

                ArrayList<Cities> checkcities = new ArrayList<Cities>();
                if (!ListUtils.isEmpty(mCheckCities)) {
                    checkcities.addAll(mCheckCities);
                }
                Bundle bundle_city = new Bundle();
                bundle_city.putSerializable("checkedCountries", checkedCountries);
                bundle_city.putSerializable("checkcities", checkcities);
                bundle_city.putString("type", "1");

                mActivity.changeSubFragment(this,
                        mActivity.fragment_content_id,
                        CityPage.class.getName(), bundle_city);

                break;
            // Reset clears labels, tags and checked lists but posts nothing; the cleared state
            // only reaches the caller on commit.
            case R.id.btn_restting:
                city.setText("不限");
                city.setTag("");
                country.setText("不限");
                country.setTag("");
                language.setText("不限");
                language.setTag("");
                checkedCountryEntities.clear();
                mCheckCities.clear();
                checkLanguages.clear();
                break;
            case R.id.rl_language:
                // LanguagePage gets the current choice as serviceLanguages and passes it to its
                // adapter to pre-check once its list loads.
                ArrayList<FilterLanguage> serviceLanguages = new ArrayList<FilterLanguage>();
                if (!ListUtils.isEmpty(checkLanguages)) {
                    serviceLanguages.addAll(checkLanguages);
                }
                Bundle bundle_language = new Bundle();
                bundle_language.putSerializable("serviceLanguages", serviceLanguages);
                mActivity.changeSubFragment(this,
                        mActivity.fragment_content_id,
                        LanguagePage.class.getName(), bundle_language);


                break;

        }
    }


    @Override
    protected void setListener() {
        rl_country.setOnClickListener(this);
        rl_city.setOnClickListener(this);
        rl_language.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
        title_back_img.setOnClickListener(this);
        btn_restting.setOnClickListener(this);

    }

    @Override
    protected void processLogic() {

        // The lists are created here, before any branch or event handler clears or adds to them.
        checkedCountryEntities = new ArrayList<CountryEntity>();
        mCheckCities = new ArrayList<Cities>();
        checkLanguages = new ArrayList<FilterLanguage>();

        // The arguments carry the previous filter as comma-joined id strings plus display names.
        Bundle arguments = getArguments();
        if (null != arguments) {
            country_tag = arguments.getString("transfercountry");
            city_tag = arguments.getString("transfercity");
            language_tag = arguments.getString("transferlanguage");
            transfercountry_name = arguments.getString("transfercountry_name");
            transfercity_name = arguments.getString("transfercity_name");
            transferlanguage_name = arguments.getString("transferlanguage_name");
        }
        // Example: transfercountry "3,7" gives two CountryEntity objects with ids "3" and "7" and
        // no names; the names appear only on the label.
        if (!StringUtils.isEmpty(country_tag)) {
            String[] split = country_tag.split(",");
            checkedCountryEntities.clear();
            for (int i = 0; i < split.length; i++) {
                CountryEntity countryEntity = new CountryEntity();
                countryEntity.setCity_id(split[i]);
                checkedCountryEntities.add(countryEntity);
            }

            country.setText(transfercountry_name);
            country.setTag(country_tag);

            // Cities are restored only alongside their country; otherwise the city field falls
            // back to "不限".
            if (!StringUtils.isEmpty(city_tag)) {
                city.setTag(city_tag);
                city.setText(transfercity_name);
                mCheckCities.clear();
                String[] split1 = city_tag.split(",");
                for (int i = 0; i < split1.length; i++) {
                    Cities cities = new Cities();
                    cities.setCity_id(split1[i]);
                    mCheckCities.add(cities);
                }
            } else {
                city.setText("不限");
                city.setTag("");
            }
        } else if (!StringUtils.isEmpty(city_tag)) {
            mCheckCities.clear();
            city.setTag(city_tag);
            city.setText(transfercity_name);
            country.setText(transfercountry_name);
            String[] split1 = city_tag.split(",");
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
        // With no language ids only the text is reset; commit treats the unset tag as empty.
        if (!StringUtils.isEmpty(language_tag)) {
            checkLanguages.clear();
            String[] split = language_tag.split(",");
            language.setTag(language_tag);
            language.setText(transferlanguage_name);
            for (int i = 0; i < split.length; i++) {
                FilterLanguage language = new FilterLanguage();
                language.setLanguage_id(split[i]);
                checkLanguages.add(language);
            }
        } else {
            language.setText("不限");
        }

        // 注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog is dismissed only in the country_requestcode branch of onEventMainThread.
        mActivity.showLoadingDialog("正在加载...");
        OtherEngine.getInstance().getOpenedCountry(mActivity, country_requestcode, "1");
    }


    @Override
    public void onEventMainThread(EventMessage event) {
        // Each branch checks both the request code and the sender type, so an event with a
        // matching code from another sender is ignored.
        int i = event.getRequestCode();
        if (i == country_requestcode && event.getType().equals(OtherEngine.TAG)) {
            mActivity.dismissLoadingDialog();
            boolean success = event.getBundle().getBoolean("success");
            // On failure countryEntityArrayList keeps its old value, possibly null, and a later
            // city choice then yields country ids without names.
            if (success) {
                countryEntityArrayList = (List<CountryEntity>) event.getBundle().getSerializable("countryEntityArrayList");//国家

            }
        } else if (i == LanguagePage.language_requestcode && event.getType().equals(LanguagePage.class.getName())) {//语言
            // Names join with a leading space per item and ids join with commas. Example: two
            // languages "A" id 2 and "B" id 5 give text " A B" and tag "2,5".
            checkLanguages = (ArrayList<FilterLanguage>) event.getBundle().getSerializable("checkLanguages");

            if (!ListUtils.isEmpty(checkLanguages)) {
                String name = "";
                String nameTag = "";
                for (int i1 = 0; i1 < checkLanguages.size(); i1++) {
                    name = name + " " + checkLanguages.get(i1).getLanguage();
                    if (i1 == checkLanguages.size() - 1) {
                        nameTag = nameTag + checkLanguages.get(i1).getLanguage_id();


                    } else {
                        nameTag = nameTag + checkLanguages.get(i1).getLanguage_id() + ",";

                    }

                }
                language.setText(name);
                language.setTag(nameTag);


            } else {

                language.setText("不限");
                language.setTag("");
            }
        } else if (i == CountryPage.checkedCountry_RequestCode && event.getType().equals(CountryPage.class.getName())) {//选择国家回调

            // A new country choice voids the city choice, so the city label, tag and mCheckCities
            // are reset in both branches.
            checkedCountryEntities = (List<CountryEntity>) event.getBundle().getSerializable("checkedCountryEntities");

            if (!ListUtils.isEmpty(checkedCountryEntities)) {
                String name = "";
                String nameTag = "";
                for (int i1 = 0; i1 < checkedCountryEntities.size(); i1++) {
                    // Same joining as for languages: country names with leading spaces, ids from
                    // getCity_id separated by commas.
                    name = name + " " + checkedCountryEntities.get(i1).getName();
                    if (i1 == checkedCountryEntities.size() - 1) {
                        nameTag = nameTag + checkedCountryEntities.get(i1).getCity_id();


                    } else {
                        nameTag = nameTag + checkedCountryEntities.get(i1).getCity_id() + ",";

                    }

                }
                country.setText(name);
                city.setText("不限");
                country.setTag(nameTag);
                city.setTag("");
                mCheckCities.clear();

            } else {
                city.setTag("");
                mCheckCities.clear();
                country.setText("不限");
                city.setText("不限");
                country.setTag("");
            }
        } else if (i == CityPage.city_requestcode && event.getType().equals(CityPage.class.getName())) {//选择城市回调
            // The country filter is rebuilt from the chosen cities and replaces any earlier
            // country choice. Each city's country id is looked up in countryEntityArrayList, and
            // ids are kept without names while that list has not loaded from getOpenedCountry.
            checkCities = (ArrayList<Cities>) event.getBundle().getSerializable("checkCities");
            List<String> country_ids = new ArrayList<String>();
            if (!ListUtils.isEmpty(checkCities)) {
                checkedCountryEntities.clear();
                mCheckCities.clear();
                mCheckCities.addAll(checkCities);
                String city_name = "";
                String city_nameTag = "";
                String country_name = "";
                String country_nameTag = "";
                for (int i1 = 0; i1 < checkCities.size(); i1++) {//遍历城市列表，找到各自的国家id
                    String country_id = checkCities.get(i1).getCountry_id();
                    city_name = city_name + " " + checkCities.get(i1).getName();
                    if (i1 == checkCities.size() - 1) {
                        city_nameTag = city_nameTag + checkCities.get(i1).getCity_id();

                    } else {
                        city_nameTag = city_nameTag + checkCities.get(i1).getCity_id() + ",";

                    }
                    // Duplicates are skipped, so several cities in one country yield one country
                    // id.
                    if (!country_ids.contains(country_id)) {
                        country_ids.add(country_id);
                    }
                }

                if (!ListUtils.isEmpty(country_ids)) {
                    for (int i1 = 0; i1 < country_ids.size(); i1++) {
                        String id = country_ids.get(i1);
                        for (int j = 0; countryEntityArrayList != null && j < countryEntityArrayList.size(); j++) {
                            if (id.equals(countryEntityArrayList.get(j).getCity_id())) {
                                checkedCountryEntities.add(countryEntityArrayList.get(j));
                                country_name = country_name + " " + countryEntityArrayList.get(j).getName();

                            }
                        }

                    }
                    // Both branches give the same result for a single id. Example: ids ["3","7"]
                    // give "3,7"; ["3"] gives "3".
                    for (int i1 = 0; i1 < country_ids.size(); i1++) {
                        if (country_ids.size() > 1) {
                            if (i1 == country_ids.size() - 1) {
                                country_nameTag = country_nameTag + country_ids.get(i1);
                            } else {
                                country_nameTag = country_nameTag + country_ids.get(i1) + ",";
                            }
                        } else {
                            country_nameTag = country_nameTag + country_ids.get(i1);
                        }
                    }

                }
                city.setText(city_name);
                city.setTag(city_nameTag);
                country.setText(country_name);
                country.setTag(country_nameTag);

            } else {
                // An empty city result keeps the country if its tag is set, otherwise both fields
                // go back to "不限".
                mCheckCities.clear();
                if (!StringUtils.isEmpty((String) country.getTag())) {
                    city.setText("不限");
                    city.setTag("");
                } else {
                    city.setText("不限");
                    city.setTag("");
                    country.setText("不限");
                    country.setTag("");
                }
            }
        }
    }


}
