package app.zennonix.customerclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zennonix.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test base: runs the API server replacement with the four CCConstants hosts pointed at it, and plays Android's part
 * for the app's activities (starts the ones the app asks for, destroys the ones it finishes, the newest on top).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** intents the app started for other apps (no component here), newest last */
    protected final List<Intent> outside = new ArrayList<>();

    @Before
    public void startServer() {
        CCConstants.HOST = ApiServer.start();
        CCConstants.HOST_TEST = CCConstants.HOST;
        CCConstants.IMG_HOST = CCConstants.HOST;
        CCConstants.POST_IMG_HOST = CCConstants.HOST + "?g=api";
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

    @SuppressWarnings("unchecked")
    protected Activity launch(Intent intent) {
        try {
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.add(Robolectric.buildActivity(cls, intent).setup());
            return top();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** starts what the app started, destroys what it finished */
    protected void follow() {
        boolean removed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                removed = true;
            }
        }
        if (removed && !stack.isEmpty()) stack.get(stack.size() - 1).resume();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) outside.add(next);
            else launch(next);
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

    /** types text into a field, or sets a rating bar's stars as a touch does (a display-only one takes none) */
    protected void type(String id, String text) {
        View v = find(id);
        if (v instanceof RatingBar && !((RatingBar) v).isIndicator()) ((RatingBar) v).setRating(Float.parseFloat(text));
        else if (v instanceof TextView) ((TextView) v).setText(text);
        else throw new AssertionError("no text field or settable rating bar " + id);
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
}
