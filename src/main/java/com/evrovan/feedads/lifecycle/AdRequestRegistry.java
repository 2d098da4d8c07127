/*
 * Keeps the registered items in a list and passes each host lifecycle call to all of them, in the
 * order they registered. onDestroy then empties the list.
 */
package com.evrovan.feedads.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** The host's live requests; the host forwards its onPause/onResume/onDestroy here. */
public class AdRequestRegistry {
    private final List<AdRequestLifecycle> items = new ArrayList<AdRequestLifecycle>();

    public void register(AdRequestLifecycle item) {
        items.add(item);
    }

    public void unregister(AdRequestLifecycle item) {
        items.remove(item);
    }

    public void onPause() {
        // Looping over a copy lets an item unregister itself during its callback without a
        // ConcurrentModificationException.
        for (AdRequestLifecycle item : new ArrayList<AdRequestLifecycle>(items)) item.onPause();
    }

    public void onResume() {
        for (AdRequestLifecycle item : new ArrayList<AdRequestLifecycle>(items)) item.onResume();
    }

    public void onDestroy() {
        for (AdRequestLifecycle item : new ArrayList<AdRequestLifecycle>(items)) item.onDestroy();
        items.clear();
    }
}
