/*
 * Keeps the latest MediaStatusBean in one shared instance and notifies every registered listener
 * after each update. Listeners read the new state back through getStatus, which returns null until
 * the first update.
 */
package com.albera.xiaoyaRok.manager;

import com.albera.xiaoyaRok.model.MediaStatusBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the speaker plays last (from the device channel's media events) and tells the
 * registered track lists to redraw.
 */
public class MediaStatusManager {

    public interface IMediaStatusChangeListener {
        void onStatusChanged();
    }

    private static final MediaStatusManager instance = new MediaStatusManager();

    private final List<IMediaStatusChangeListener> listeners = new ArrayList<>();
    private MediaStatusBean status;

    public static MediaStatusManager getInstance() {
        return instance;
    }

    public MediaStatusBean getStatus() {
        return status;
    }

    public void updateStatus(MediaStatusBean status) {
        this.status = status;
        // The loop runs over a copy, so a listener may add or remove listeners inside
        // onStatusChanged without a ConcurrentModificationException.
        for (IMediaStatusChangeListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChanged();
        }
    }

    public void addListener(IMediaStatusChangeListener listener) {
        // Adding the same listener twice has no effect, so each listener is notified once per
        // update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IMediaStatusChangeListener listener) {
        listeners.remove(listener);
    }
}
