/*
 * Reads what the application's start left behind: Robolectric creates the manifest's application
 * class before the test runs. The test checks the dependency graph, the planted log tree and the
 * feature flags.
 */
package com.lorvotix.interprefy.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AppLogTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import timber.log.Timber;

/** The app process starts (the manifest's InterprefyApp). */
@RunWith(RobolectricTestRunner.class)
public class InterprefyAppTest {

    @Test
    public void startBuildsTheGraphPlantsTheLogTreeAndTurnsFlagsOn() {
        InterprefyApp app = (InterprefyApp) RuntimeEnvironment.getApplication();

        // assertSame requires the injected supplier to return the very instance the application
        // generated, not a second graph.
        assertSame(app.generatedComponent(), app.injectedComponent.get());
        assertTrue(Timber.forest().stream().anyMatch(tree -> tree instanceof AppLogTree));
        assertTrue(FeatureFlags.getInstance().isEnabled());
    }
}
