/*
 * Clears ShakeDetector's package-private cooldown flag when the timer fires, which re-enables
 * shake reactions.
 */
package com.sytelin.mobileclient.ui.activity.contract.shake;

import java.util.TimerTask;

class ResetCooldownTask extends TimerTask {

    final ShakeDetector detector;

    ResetCooldownTask(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        detector.cooldown = false;
    }
}
