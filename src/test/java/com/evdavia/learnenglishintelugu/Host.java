/*
 * Starts an activity and drains its posted work, takes the next intent it launched, and finds a
 * laid-out list row.
 */
package com.evdavia.learnenglishintelugu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the app's own intents do and reads what they start next. */
class Host {

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setClass overrides any component already on the intent, so an intent captured by next()
        // can be restarted as the given class.
        T started = Robolectric.buildActivity(activity, intent.setClass(RuntimeEnvironment.getApplication(), activity)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).getLayoutManager().findViewByPosition(position);
    }
}
