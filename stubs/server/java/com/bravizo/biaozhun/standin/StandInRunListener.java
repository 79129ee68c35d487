package com.bravizo.biaozhun.standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the API stand-in before the first test, so that the setting biaozhun.base_url points the
 * app at it before BiaozhunApplication is loaded.
 */
public class StandInRunListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        ApiStandIn.start();
    }
}
