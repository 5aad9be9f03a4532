/*
 * Checks DataEngine's option lists against the string resources. Property types carry ids "1",
 * "2", "3"… in list order and have seven distinct labels, and the ids map back to those labels.
 * The bedroom list holds a "5+" entry with id "6" at index 6. Number formatting groups digits in
 * threes.
 */
package app.zennonix.customerclient.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.zennonix.customerclient.bean.Property;
import com.wawj.app.customer.R;

/** The filter pages send DataEngine's ids and show its labels, which come from the resource apk. */
@RunWith(RobolectricTestRunner.class)
public class DataEngineTest {

    @Test
    public void optionListsCarryTheIdsSentAndTheLabelsFromResources() {
        Context context = RuntimeEnvironment.getApplication();
        List<Property> properties = DataEngine.getProperty(context);
        Set<String> labels = new HashSet<>();
        for (int i = 0; i < properties.size(); i++) {
            // Ids are 1-based list positions as strings, so properties.get(2) has id "3", which
            // the lookup of "3" below relies on.
            assertEquals(String.valueOf(i + 1), properties.get(i).getId());
            labels.add(properties.get(i).getBody());
        }
        assertEquals(7, labels.size());
        assertEquals(context.getString(R.string.land), DataEngine.getProperty_Body(context, "7"));
        assertEquals(properties.get(2).getBody(), DataEngine.getProperty_Body(context, "3"));
        assertNotEquals("", context.getString(R.string.land));
        assertEquals("6", DataEngine.getBedRoomNum(context).get(6).getId());
        assertEquals("5+", DataEngine.getBedRoomNum(context).get(6).getBody());
        // 1234567.6 is rounded to a whole number and grouped in threes.
        assertEquals("1,234,568", DataEngine.getNumberFormat("1234567.6"));
    }
}
