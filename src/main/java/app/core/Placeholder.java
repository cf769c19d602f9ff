/*
 * Empty abstract class; with no members, it only serves as a base type.
 */
package app.core;

public abstract class Placeholder {}
