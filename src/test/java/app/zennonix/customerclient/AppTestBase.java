package app.zennonix.customerclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.zennonix.server.ApiServer;

import com.event.EventBus;
import com.view.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Test base: runs the API server replacement with the four CCConstants hosts pointed at it, and plays Android's part
 * for the app's activities (starts the ones the app asks for, hands a finished one's result to the one that asked for
 * it, destroys the ones it finishes, the newest on top), runs the services it starts, finishes its WebViews' page
 * loads and gives the device a gallery of two pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.LoadingWebView.class)
public abstract class AppTestBase {
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** intents the app started for other apps (no component here), newest last */
    protected final List<Intent> outside = new ArrayList<>();
    /** the activity that asked for each started activity's result */
    private final Map<Activity, Activity> askers = new HashMap<>();

    /** a WebView whose loads finish as on a device: its clients hear the page start, progress to 100 and finish */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        {
            performSuccessfulPageLoadClientCallbacks();
        }
    }

    @Before
    public void startServer() throws IOException {
        CCConstants.HOST = ApiServer.start();
        CCConstants.HOST_TEST = CCConstants.HOST;
        CCConstants.IMG_HOST = CCConstants.HOST;
        CCConstants.POST_IMG_HOST = CCConstants.HOST + "?g=api";
        gallery(Color.BLUE, Color.YELLOW);
        // a device's clock reads today's date
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // a touch screen: the user's touches keep the windows in touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** pictures on the device, one made for each colour, that the MediaStore answers with */
    private static void gallery(int... colours) throws IOException {
        List<String> pictures = new ArrayList<>();
        for (int i = 0; i < colours.length; i++) {
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(picture.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                for (String picture : pictures) cursor.addRow(new Object[]{picture});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    @After
    public void stopAll() {
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
        stack.clear();
        ApiServer.stop();
    }

    /** starts the manifest's launcher activity as Android would */
    protected Activity launchApp() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    protected Activity launch(Intent intent) {
        if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
        stack.add(Robolectric.buildActivity(AppTestBase.<Activity>component(intent), intent).setup());
        return top();
    }

    @SuppressWarnings("unchecked")
    private static <T> Class<? extends T> component(Intent intent) {
        try {
            return (Class<? extends T>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** starts what the app started (activities and services), destroys what it finished and hands back its result */
    protected void follow() {
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity done = stack.get(i).get();
            if (done.isFinishing()) {
                ActivityController<? extends Activity> c = stack.remove(i).pause();
                Activity asker = askers.remove(done);
                if (asker != null) shadowOf(asker).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                c.stop().destroy();
                removed = true;
            }
        }
        if (removed && !stack.isEmpty()) {
            stack.get(stack.size() - 1).resume();
            // lays out what it shows (a page its result opened, too) before the next touch
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        while ((next = app.getNextStartedActivity()) != null) {
            // both lists are kept in step, newest last; a request code of 0 or more asks for a result
            ShadowActivity.IntentForResult asked = app.getNextStartedActivityForResult();
            Activity asker = asked != null && asked.requestCode >= 0 ? top() : null;
            if (next.getComponent() == null) outside.add(next);
            else if (asker != null) askers.put(launch(next), asker);
            else launch(next);
        }
        while ((next = app.getNextStartedService()) != null) {
            Robolectric.buildService(AppTestBase.<Service>component(next), next).create().startCommand(0, 1);
        }
    }

    /** lets the app run for ms milliseconds of its clock (replies from the server arrive meanwhile) */
    protected void idle(long ms) {
        for (long t = 0; t < ms; t += 50) step();
    }

    /** lets the app run until cond holds (at least 300 steps of 50 ms and 20 s of real time for the server's replies) */
    protected void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        for (int i = 0; (i < 300 || System.currentTimeMillis() < end) && !holds(cond); i++) step();
        if (!holds(cond)) throw new AssertionError("timed out; screen: " + texts());
    }

    /** reads the server's state while it answers no request */
    private static boolean holds(BooleanSupplier cond) {
        synchronized (ApiServer.class) {
            return cond.getAsBoolean();
        }
    }

    private void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        follow();
        try {
            Thread.sleep(5);
        } catch (InterruptedException ignored) {
        }
    }

    /** the showing popup and dialog (if any) over the top activity's window, topmost first */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing()) roots.add(p.getContentView().getRootView());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** the first shown view whose id name or text is key */
    protected View find(String key) {
        for (View root : roots()) {
            View v = find(root, key);
            if (v != null) return v;
        }
        return null;
    }

    private View find(View v, String key) {
        if (!v.isShown()) return null;
        if (key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), key);
                if (f != null) return f;
            }
        }
        return null;
    }

    protected static String idName(View v) {
        try {
            return v.getId() == View.NO_ID || (v.getId() >>> 24) == 0 ? null : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** taps the view (or the row or clickable parent holding it) found by id name or text */
    protected void click(String key) {
        View v = find(key);
        if (v == null) throw new AssertionError("no view " + key + "; screen: " + texts());
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getParent() instanceof AdapterView && !c.hasOnClickListeners()) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int pos = list.getPositionForView(c);
                list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (c.hasOnClickListeners() || c.isClickable()) {
                c.performClick();
                break;
            }
        }
        step();
    }

    /** taps row n (from 0, after any headers) of a list or grid, scrolled into view */
    protected void clickItem(String id, int n) {
        View v = find(id);
        if (v instanceof PullToRefreshBase) v = ((PullToRefreshBase<?>) v).getRefreshableView();
        if (!(v instanceof AbsListView)) throw new AssertionError("no list " + id);
        AbsListView list = (AbsListView) v;
        int pos = n + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        list.setSelection(pos);
        step();
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
        step();
    }

    /** types text into a field, or sets a rating bar's stars as a touch does (a display-only one takes none) */
    protected void type(String id, String text) {
        View v = find(id);
        if (v instanceof RatingBar && !((RatingBar) v).isIndicator()) ((RatingBar) v).setRating(Float.parseFloat(text));
        else if (v instanceof TextView) ((TextView) v).setText(text);
        else throw new AssertionError("no text field or settable rating bar " + id);
        step();
    }

    /** scrolls a list (or scroll view, or a pull-to-refresh one's content) to its end, or to its start, as a finger would */
    protected void scroll(String id, boolean toEnd) {
        View v = find(id);
        if (v instanceof PullToRefreshBase) v = ((PullToRefreshBase<?>) v).getRefreshableView();
        if (v instanceof AbsListView) {
            while (((AbsListView) v).canScrollList(toEnd ? 1 : -1)) ((AbsListView) v).scrollListBy(toEnd ? v.getHeight() : -v.getHeight());
        } else if (v instanceof ScrollView) v.scrollTo(0, toEnd ? ((ScrollView) v).getChildAt(0).getHeight() : 0);
        else throw new AssertionError("no list " + id);
        step();
    }

    /** a finger pulling a pull-to-refresh list down from its start (refresh) or up from its end (next page) */
    protected void pullList(String id, boolean up) {
        scroll(id, up);
        View v = find(id);
        float x = v.getWidth() / 2f, from = up ? v.getHeight() - 5 : 5, to = up ? from - 400 : from + 400;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {from, (from + to) / 2, to, to};
        for (int i = 0; i < 4; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0));
        step();
    }

    protected void back() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog d = ShadowDialog.getLatestDialog();
        if (p != null && p.isShowing()) p.dismiss();
        else if (d != null && d.isShowing()) d.cancel();
        else top().onBackPressed();
        step();
    }

    /** every shown text on the screen */
    protected String texts() {
        StringBuilder b = new StringBuilder();
        for (View root : roots()) texts(root, b);
        return b.toString();
    }

    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        texts(v, b);
        return b.toString();
    }

    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) b.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
    }

    protected boolean shows(String text) {
        return texts().contains(text);
    }

    /** whether what the page holds in the named field is still registered on the app's event bus */
    protected static boolean onBus(Object page, String field) {
        try {
            java.lang.reflect.Field f = page.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return EventBus.getDefault().isRegistered(f.get(page));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
