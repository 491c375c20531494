/*
 * Provides the shared steps that the UI tests use to drive the app. These are launching the
 * manifest's launcher activity, running queued main-thread work, pressing menu items, and reading
 * or tapping rows of the page's list. Every action ends by draining the main looper, so a test can
 * assert right after it. await repeats that draining while replies arrive from other threads. Rows
 * are always fetched by adapter position after being scrolled into view, because the list holds
 * views only for visible rows.
 */
package com.lorriro.funkidsvideosgo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app as a user would, from its launcher activity. */
final class TestApp {

    private TestApp() {
    }

    /** Starts the activity that the manifest names as launcher. */
    static AppCompatActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up through the manifest's launch intent, so the tests do not name
        // the activity class.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, with the launch intent
        // attached.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        // Runs everything queued on the main looper, such as fragment transactions started by a
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as network replies arrive. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms, about ten seconds, before failing with timed out.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void menu(AppCompatActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    static String title(AppCompatActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.video_recycler_view);
    }

    /** The shown row at an adapter position, scrolled into view. */
    static View row(Activity activity, int position) {
        RecyclerView list = list(activity);
        list.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // the scroll and idle before it prevent.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(Activity activity, int position, int viewId) {
        row(activity, position).findViewById(viewId).performClick();
        idle();
    }

    static String text(Activity activity, int position, int viewId) {
        return ((TextView) row(activity, position).findViewById(viewId)).getText().toString();
    }

    /** Texts of the given view in every row, in adapter order. */
    static List<String> texts(Activity activity, int viewId) {
        List<String> texts = new ArrayList<>();
        // Every row is scrolled to in turn, so rows beyond the first screen are read as well.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            texts.add(text(activity, i, viewId));
        }
        return texts;
    }

    /** Taps the grid cell whose title is the given text. */
    static void open(Activity activity, String cellTitle) {
        // With no such title, indexOf returns -1 and the tap finds no row.
        click(activity, texts(activity, R.id.grid_item_title).indexOf(cellTitle), R.id.grid_item_title);
    }

    /** Text of the newest Snackbar shown. */
    static String snackbar(Activity activity) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), android.support.design.R.id.snackbar_text, found);
        // The last match in view order is taken as the newest, and the lookup throws when no
        // snackbar has been shown.
        return ((TextView) found.get(found.size() - 1)).getText().toString();
    }

    /**
     * Depth-first walk that adds every view with the id, the root before its children, and
     * children in order.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
