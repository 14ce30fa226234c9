/*
 * Runnable that selects the row one before the given group position in ServiceFragment's
 * expandable list, reaching the fragment through the expand listener that created it.
 */
package com.sytelin.mobileclient.ui.fragments;

class ServiceFragmentScrollRunnable implements Runnable {
    final ServiceFragmentGroupExpandListener outer;
    private final int position;

    ServiceFragmentScrollRunnable(ServiceFragmentGroupExpandListener outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void run() {
        // Example: position 3 selects row 2, and position 0 passes -1.
        this.outer.outer.expandableListView.setSelection(this.position - 1);
    }
}
