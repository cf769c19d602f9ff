/*
 * Implements zoom for a legacy Camera capturer by choosing the index in the camera's zoom ratio
 * table that is closest to the requested factor. The camera and its info are read from the
 * capturer through lazyField handles. Parameter reads are wrapped in runCatching, so failures fall
 * back to defaults.
 */
package com.opentok.android

import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import com.opentok.android.ZoomHelperKt.lazyField

class DefaultZoomHelperDelegate(private val capturer: BaseVideoCapturer) : ZoomHelper() {
  private val cameraField by lazyField(capturer, "camera")
  private val deviceInfoField by lazyField(capturer, "currentDeviceInfo")
  private val camera: Camera
    get() = cameraField.get(capturer) as Camera
  private val cameraInfo: CameraInfo
    get() = deviceInfoField.get(capturer) as CameraInfo
  
  // Binary search for the index of the zoom ratio (in hundredths) closest to zoomValue
  private fun findIndex(zoomValue: Float, values: List<Int>): Int {
    var start = 0
    var end = values.lastIndex
    
    // The search narrows to two adjacent entries: with ratios 100,150,200,250 and zoom 1.7 it ends
    // on indices 1 and 2, and distances 0.2 and 0.3 then pick index 1.
    while (end - start > 1) {
      val cursor = (start + end) / 2
      
      when (zoomValue.compareTo(values[cursor].toFloat() / 100F)) {
        1 -> start = cursor
        -1 -> end = cursor
        else -> return cursor
      }
    }
    
    val leftDistance = (zoomValue - values[start].toFloat() / 100F)
    val rightDistance = (values[end].toFloat() / 100F - zoomValue)
    
    // Ties go to the higher index, and a one-entry list returns 0.
    return if (leftDistance < rightDistance) {
      start
    } else {
      end
    }
  }
  
  private fun findZoomLevel(value: Float): Int {
    return findIndex(value, camera.parameters.zoomRatios)
  }
  
  override fun applyZoom(value: Float): Boolean {
    if (!zoomValueCalculator.updateZoom(value)) {
      return false
    }
    
    // This uses the calculator's stored zoom rather than the raw argument.
    val zoomLevel = findZoomLevel(zoomValueCalculator.currentZoom)
    val params = camera.parameters
    params.zoom = zoomLevel
    // Changes to the Parameters object take effect only once it is set back on the camera.
    camera.parameters = params
    return true
  }
  
  override fun getMaxZoomFactor(): Float {
    return runCatching {
      val params = camera.parameters
      zoomValueCalculator.coerceZoom(params.zoomRatios[params.maxZoom].toFloat() / 100F)
    }.getOrDefault(1f)
  }
  
  override fun getMaxZoomLevel(): Int {
    return runCatching {
      zoomValueCalculator.coerceZoom(camera.parameters.maxZoom.toFloat()).toInt()
    }.getOrDefault(1)
  }
  
  @Suppress("DEPRECATION")
  override fun isFrontal(): Boolean {
    return cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT
  }
  
  override fun isZoomSupported(): Boolean {
    return runCatching {
      camera.parameters.isZoomSupported
    }.getOrDefault(false)
  }
}
