/*
 * Drives the app under Robolectric's native graphics and records each screen it reaches. run
 * launches the app and dumps the splash and the home. It then parses the ';'-separated steps of
 * the app.steps property, hands each one to the AppTestBase helper it names, and idles and dumps
 * after every step. dump prints the view tree of each root through print and draws the decor, with
 * the other windows dimmed and centered over it, into one bitmap. It also reports the latest toast
 * and writes a numbered PNG.
 */
package app.zennonix.customerclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zennonix.server.ApiServer;

import com.wawj.app.customer.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start command's screen (run by LaunchApp, not by surefire): starts the launcher, then runs the steps of
 * -Dapp.steps ("click:&lt;id name or text&gt;", "type:&lt;id name&gt;=&lt;text&gt;" (text "@sms": the last SMS code sent),
 * "item:&lt;list id name&gt;=&lt;row from 0&gt;", "scroll:&lt;id name&gt;", "pulldown:&lt;id name&gt;", "pullup:&lt;id name&gt;", "back", "wait[:ms]", separated by ';'),
 * printing the screen and writing &lt;app.out&gt;/screen-N.png at the splash, at the home and after each step.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class ScreenDump extends AppTestBase {
    /**
     * Numbers the screenshots: the splash is screen-0.png, the home screen-1.png, and the first
     * step screen-2.png.
     */
    private int shot;

    @Test
    public void run() throws Exception {
        Activity splash = launchApp();
        ImageView boot = splash.findViewById(R.id.splash_img);
        // The wait also ends when the splash is already finishing, so a splash that closes before
        // showing its picture does not block the first dump.
        waitUntil(() -> boot.getDrawable() != null || splash.isFinishing());
        dump("start");
        idle(4000);
        dump("home");
        // An unset property gives one empty string, which the empty check below skips.
        for (String step : System.getProperty("app.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            // Everything after the first colon, so "wait:500" gives "500" and "back" gives "".
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("click:")) click(arg);
            else if (step.startsWith("type:")) {
                // Splits at the first '=': "type:login_psd_et=123456" types "123456" into
                // login_psd_et, and a type step without '=' throws.
                String text = arg.substring(arg.indexOf('=') + 1);
                type(arg.substring(0, arg.indexOf('=')), text.equals("@sms") ? ApiServer.lastSmsCode() : text);
            } else if (step.startsWith("item:")) clickItem(arg.substring(0, arg.indexOf('=')), Integer.parseInt(arg.substring(arg.indexOf('=') + 1)));
            else if (step.startsWith("scroll:")) scroll(arg, true);
            else if (step.startsWith("pulldown:")) pullList(arg, false);
            else if (step.startsWith("pullup:")) pullList(arg, true);
            else if (step.equals("back")) back();
            else if (step.startsWith("wait")) idle(arg.isEmpty() ? 2000 : Long.parseLong(arg));
            else throw new IllegalArgumentException("unknown step " + step);
            // Every step gets two more seconds to settle, so "wait:500" leaves 2.5 s before its
            // dump.
            idle(2000);
            dump(step);
        }
    }

    private void dump(String step) throws Exception {
        System.out.println("==== " + step + ": " + top().getClass().getName());
        List<View> roots = roots();
        // Treats the last root as the activity's decor and the rest as windows over it; the list
        // is changed in place.
        View decor = roots.remove(roots.size() - 1);
        print(decor, "");
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        // Walks from the end, so roots earlier in the list are drawn later and end up on top.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View w = roots.get(i);
            System.out.println("---- window over it");
            print(w, "");
            // Dims everything drawn so far (alpha 96 of 255) before each window goes over it.
            canvas.drawARGB(96, 0, 0, 0);
            canvas.save();
            // Centers the window on the decor, e.g. a 300 px wide window over a 360 px wide decor
            // starts at x = 30.
            canvas.translate((decor.getWidth() - w.getWidth()) / 2f, (decor.getHeight() - w.getHeight()) / 2f);
            // The clip keeps the white fill inside the window's own area.
            canvas.clipRect(0, 0, w.getWidth(), w.getHeight());
            canvas.drawColor(Color.WHITE);
            w.draw(canvas);
            canvas.restore();
        }
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("---- toast: " + ShadowToast.getTextOfLatestToast());
        // Cleared so the next dump reports only toasts shown after this one.
        ShadowToast.reset();
        // Falls back to target when app.out is unset.
        String file = System.getProperty("app.out", "target") + "/screen-" + (shot++) + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("---- screenshot: " + file);
    }

    private void print(View v, String indent) {
        // Skips invisible and gone views together with all of their children.
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        String id = idName(v);
        if (id != null) b.append(" #").append(id);
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Empty text falls back to the hint, but only for an EditText.
            if (t.getText().length() > 0) b.append(" \"").append(t.getText()).append('"');
            else if (v instanceof EditText && t.getHint() != null) b.append(" (hint \"").append(t.getHint()).append("\")");
        }
        System.out.println(b);
        if (v instanceof ViewGroup) {
            // Each level of children is indented two more spaces.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
