/*
 * Member-less base type combining activity injection, Hilt's fragment component builder entry
 * point and the GeneratedComponent marker.
 */
package app.core;

import dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class MultiListenerBase implements ActivityInjector, FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
