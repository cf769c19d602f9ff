/*
 * Empty abstract base type with no members, so subclasses inherit only Object behaviour.
 */
package app.core;

abstract public class AbstractRecord {
}
