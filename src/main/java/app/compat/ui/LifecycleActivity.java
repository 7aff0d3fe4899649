/*
 * An Activity that owns a LifecycleTracker, attaches LifecycleReporter once created, and routes
 * key events through the window's decor view before normal dispatch. On both key paths,
 * ViewHelper.handleKeyEvent sees the decor view first, and a true result consumes the event. Plain
 * key events then go to KeyDispatcher with this activity as the target. KeyDispatcher can call
 * back into dispatchKeyEventToSuper to reach the platform handler.
 */
package app.compat.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.compat.view.KeyDispatcher;
import app.compat.view.ViewHelper;
import app.lifecycle.LifecycleBase;
import app.lifecycle.LifecycleHolder;
import app.lifecycle.LifecycleReporter;
import app.lifecycle.LifecycleTracker;

public class LifecycleActivity extends Activity implements LifecycleHolder, KeyDispatcher.Target {
    public LifecycleTracker lifecycleRegistry = new LifecycleTracker(this);

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LifecycleReporter.attach(this);
    }

    @Override
    public boolean dispatchKeyEventToSuper(KeyEvent keyEvent) {
        // Gives KeyDispatcher a way into Activity's own dispatchKeyEvent, which the override below
        // replaces for every other caller.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View decor = getWindow().getDecorView();
        if (decor != null && ViewHelper.handleKeyEvent(decor, keyEvent)) {
            return true;
        }
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && ViewHelper.handleKeyEvent(decorView, keyEvent)) {
            return true;
        }
        // Passing this both as window callback owner and as target lets KeyDispatcher come back
        // through dispatchKeyEventToSuper rather than re-entering the override.
        return KeyDispatcher.dispatch(this, decorView, this, keyEvent);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The tracker is set to CREATED before the bundle is written, so the state already reads
        // CREATED while saving runs.
        lifecycleRegistry.setState(LifecycleBase.State.CREATED);
        super.onSaveInstanceState(bundle);
    }
}
