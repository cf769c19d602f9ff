/*
 * Holds separate mutable zoom values for the front and back cameras.
 */
package com.opentok.android

internal data class Zoom(var frontZoom: Float, var backZoom: Float)
