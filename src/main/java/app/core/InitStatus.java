/*
 * Lists three initialisation states: done, in progress and not started.
 */
package app.core;

public enum InitStatus {
  INITIALISED,
  INITIALISING,
  UNINITIALISED
}
