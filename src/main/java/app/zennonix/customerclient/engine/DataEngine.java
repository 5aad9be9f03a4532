/*
 * Builds fixed lists of id and label pairs whose labels come from Android string resources. It
 * also offers small helpers for phone number checks, number formatting, text highlighting, year
 * ranges and banner image addresses. Almost everything is static and rebuilt on each call, so
 * callers get a fresh list every time and need a non-null Context for any resource lookup. The
 * lazily created singleton serves only the two instance methods getNowYear and getInterval, and
 * the static sexes field is replaced on every getSex call.
 */
package app.zennonix.customerclient.engine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import app.zennonix.customerclient.CCConstants;
import app.zennonix.customerclient.bean.Banner;
import app.zennonix.customerclient.bean.BedRoomNum;
import app.zennonix.customerclient.bean.Budget;
import app.zennonix.customerclient.bean.Buy_time;
import app.zennonix.customerclient.bean.HouseType;
import app.zennonix.customerclient.bean.Property;
import app.zennonix.customerclient.bean.Sex;

import com.util.ListUtils;
import com.util.SingletonUtils;
import com.wawj.app.customer.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataEngine {
    private String TAG = "TemplateEngine";
    private static DataEngine instance;

    /**
     * Double-checked creation: the unlocked null test skips locking once an instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     * The lock is the SingletonUtils class object, so it is shared with any other code
     * synchronizing on that class.
     */
    public static DataEngine getInstance() {
        if (instance == null) {
            synchronized (SingletonUtils.class) {
                if (instance == null) {
                    instance = new DataEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Accepts exactly eleven digits starting with 13 plus any digit, 15 plus any digit except 4,
     * or 18 plus 0 or 5 to 9. For example, 13812345678 passes, while 15412345678 and any ten-digit
     * string fail. A null argument throws from matcher, and each call recompiles the pattern and
     * prints the result to standard output.
     */
    public static boolean isPhoneNumberValid(String phoneNumber) {
        boolean isValid = false;
        // In [^4,\D] the comma and 4 are excluded and \D excludes every non-digit, so the class
        // matches any digit other than 4.
        String expression = "^((13[0-9])|(15[^4,\\D])|(18[05-9]))\\d{8}$";
        CharSequence inputStr = phoneNumber;
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(inputStr);
        System.out.println(matcher.matches() + "---");
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    public static List<String> getYear(Context context) {
        Time time = new Time("GMT+8");
        time.setToNow();
        // The year is read in the GMT+8 zone, so near New Year it can differ from the device's
        // local year.
        int year = time.year;
        List<String> years = new ArrayList<String>();
        // Twenty entries: index 0 is the strong_brand label, and each index i from 1 to 19 is year
        // plus i followed by the year suffix. year + i is added as ints before the string is
        // appended, so with year Y index 3 reads as the number Y+3 then the suffix.
        for (int i = 0; i < 20; i++) {
            if (i == 0) {
                years.add(context.getString(R.string.strong_brand));
            } else {
                years.add(year + i + context.getString(R.string.year));
            }
        }
        return years;
    }

    public static List<String> getMonth(Context context) {
        List<String> months = new ArrayList<String>();
        for (int i = 0; i < 12; i++) {
            // 1 + i is added as ints before the suffix is appended, so i from 0 to 11 yields the
            // numbers 1 to 12.
            months.add(1 + i + context.getString(R.string.month));
        }
        return months;
    }
    public static List<Budget> getBudget(Context context){
        List<Budget> budgets=new ArrayList<>();
        // Ids run 1 to 5 in list order, so an id maps to list index id minus 1.
        budgets.add(new Budget("1",context.getString(R.string.below_100)));
        budgets.add(new Budget("2",context.getString(R.string.oneto300w)));
        budgets.add(new Budget("3",context.getString(R.string.three_5w)));
        budgets.add(new Budget("4",context.getString(R.string.five_tenw)));
        budgets.add(new Budget("5",context.getString(R.string.upten)));
        return budgets;
    }
    public static List<Buy_time>getBuy_time(Context context){
        List<Buy_time> buy_times=new ArrayList<>();
        buy_times.add(new Buy_time("1",context.getString(R.string.zero_three)));
        buy_times.add(new Buy_time("2",context.getString(R.string.three_six)));
        buy_times.add(new Buy_time("3",context.getString(R.string.six_12)));
        buy_times.add(new Buy_time("4",context.getString(R.string.over_one)));
        return buy_times;
    }
    public static List<Property> getProperty(Context context){
        List<Property> properties=new ArrayList<>();
        properties.add(new Property("1",context.getString(R.string.apart)));
        properties.add(new Property("2",context.getString(R.string.single_house)));
        properties.add(new Property("3",context.getString(R.string.town)));
        properties.add(new Property("4",context.getString(R.string.other)));
        properties.add(new Property("5",context.getString(R.string.comm)));
        properties.add(new Property("6",context.getString(R.string.off)));
        properties.add(new Property("7",context.getString(R.string.land)));
        return properties;
    }
    /**
     * Ids here are not in list order (11, 18, 12, ...), so a lookup must search by id; using an id
     * as an index would go out of bounds.
     */
    public static List<Property> getHousNUm(Context mActivity) {
        List<Property> properties = new ArrayList<>();
        properties.add(new Property("11", mActivity.getString(R.string.apartment)));
        properties.add(new Property("18",mActivity.getString(R.string.cabin)));
        properties.add(new Property("12", mActivity.getString(R.string.condo)));
        properties.add(new Property("15", mActivity.getString(R.string.duplex)));
        properties.add(new Property("19", mActivity.getString(R.string.farm)));
        properties.add(new Property("17", mActivity.getString(R.string.quadruplex)));
        properties.add(new Property("13", mActivity.getString(R.string.house)));
        properties.add(new Property("14", mActivity.getString(R.string.townhouse)));
        properties.add(new Property("16", mActivity.getString(R.string.triplex)));
        properties.add(new Property("20",mActivity.getString(R.string.other)));
        return properties;
    }

    /**
     * A value already containing a comma is returned unchanged. Otherwise it is parsed as a double
     * and printed with grouping and no fraction digits, rounding half to even, so "1234567.6"
     * becomes "1,234,568" and "2.5" becomes "2". The grouping character follows the default
     * locale. Null throws at contains, and non-numeric text throws NumberFormatException.
     */
    public static String getNumberFormat(String numb) {
        String s=numb;
        if (!numb.contains(",")) {
            NumberFormat nf = new DecimalFormat("#,###");
            s = nf.format(Double.parseDouble(numb));
        }
        return s;
    }

    public static SpannableStringBuilder highlight(String text, String target) {
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // target is matched as literal text. Characters such as "." or "(" have no regex meaning.
        Pattern p = Pattern.compile(Pattern.quote(target));
        Matcher m = p.matcher(text);
        // find resumes after each match's end, so matches never overlap: target "aa" in "aaa"
        // colors only the first two characters. Exclusive-exclusive spans do not grow over text
        // inserted later at either edge.
        while (m.find()) {
            CharacterStyle span = new ForegroundColorSpan(
                    Color.RED);
            spannable.setSpan(
                    span,
                    m.start(),
                    m.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static List<HouseType> getHouseType(Context context){
        List<HouseType> projectHouses=new ArrayList<>();
        // This list and getBedRoomNum are the only ones here whose first entry has an empty id,
        // paired with the unlimited label.
        projectHouses.add(new HouseType("",context.getString(R.string.unlimited)));
        projectHouses.add(new HouseType("1",context.getString(R.string.faster)));
        projectHouses.add(new HouseType("2", context.getString(R.string.strong_brand)));
        return projectHouses;
    }

    public static List<BedRoomNum> getBedRoomNum(Context context) {
        List<BedRoomNum> bedRoomNums = new ArrayList<>();
        bedRoomNums.add(new BedRoomNum("",context.getString(R.string.unlimited)));
        bedRoomNums.add(new BedRoomNum("1","1"));
        bedRoomNums.add(new BedRoomNum("2","2"));
        bedRoomNums.add(new BedRoomNum("3","3"));
        bedRoomNums.add(new BedRoomNum("4","4"));
        bedRoomNums.add(new BedRoomNum("5","5"));
        // Id 6 is shown as "5+", the one entry here whose label differs from its id.
        bedRoomNums.add(new BedRoomNum("6","5+"));
        return bedRoomNums;
    }
    /**
     * No list is consulted; the result depends wholly on what Property.getBody returns for an
     * instance with only its id set.
     */
    public static String getPropertyBody(String id){
        Property property = new Property();
        property.setId(id);
        return property.getBody();
    }
    /**
     * Rebuilds the getProperty list in the same order and indexes it by id minus 1, so "3" selects
     * index 2, the town label. Ids outside 1 to 7 throw IndexOutOfBoundsException, and null or
     * non-numeric ids throw NumberFormatException. This list and getProperty must stay in step.
     */
    public static String getProperty_Body(Context context,String id){
        List<Property> properties=new ArrayList<>();
        properties.add(new Property("1",context.getString(R.string.apart)));
        properties.add(new Property("2",context.getString(R.string.single_house)));
        properties.add(new Property("3",context.getString(R.string.town)));
        properties.add(new Property("4",context.getString(R.string.other)));
        properties.add(new Property("5",context.getString(R.string.comm)));
        properties.add(new Property("6",context.getString(R.string.off)));
        properties.add(new Property("7",context.getString(R.string.land)));
        return properties.get(Integer.valueOf(id)-1).getBody();
    }
    public int getNowYear() {
        // Uses the default time zone rather than getYear's GMT+8, so around New Year the two can
        // report different years.
        Time time = new Time();
        time.setToNow();
        int year = time.year;
        return year;
    }

    /**
     * Maps 1 to 5 to "0-5", 6 to 10 to "6-10" and 11 to 20 to "10-20". Zero, negatives and
     * anything above 20 fall through to "0", so 7 gives "6-10" and 25 gives "0".
     */
    public String getInterval(int buyNumber) {
        String interval = "0";
        if (buyNumber > 0 && buyNumber <= 5) {
            interval = "0-5";
        } else if (buyNumber > 5 && buyNumber <= 10) {
            interval = "6-10";
        } else if (buyNumber > 10 && buyNumber <= 20) {
            interval = "10-20";
        }
        return interval;
    }


    /**
     * Each getSex call replaces this shared reference with a new list; lists handed out earlier
     * are not changed by later calls.
     */
    private static List<Sex> sexes;
    public static List<Sex> getSex(Context context) {
        sexes = new ArrayList<Sex>();
        sexes.add(new Sex("0",context.getString(R.string.woman)));
        sexes.add(new Sex("1",context.getString(R.string.man)));
        return sexes;
    }

    public static ArrayList<String> bannerToArray(List<Banner> list) {
        ArrayList<String> list1 = new ArrayList<>();
        // The emptiness test sits in the loop condition, so when ListUtils.isEmpty reports true no
        // element is read and an empty list is returned. Each entry is IMG_HOST followed by that
        // banner's photo value.
        for (int i = 0; !ListUtils.isEmpty(list) && i < list.size(); i++) {
            list1.add(CCConstants.IMG_HOST + list.get(i).getPhoto());
        }
        return list1;
    }
    public static ArrayList<String> bannerToprojectArray(List<Banner> list) {
        ArrayList<String> list1 = new ArrayList<>();
        // Same walk as bannerToArray, but each entry appends the banner's url instead of its
        // photo.
        for (int i = 0; !ListUtils.isEmpty(list) && i < list.size(); i++) {
            list1.add(CCConstants.IMG_HOST + list.get(i).getUrl());
        }
        return list1;
    }
}
