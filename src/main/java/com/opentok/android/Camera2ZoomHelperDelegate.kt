/*
 * Implements digital zoom for a Camera2 capturer by cropping the sensor's active array. The
 * capturer's camera, request builder, session, handler and capture callback are read through
 * lazyField handles on every access, so zoom always targets the capturer's current objects.
 * Characteristics are cached per camera id, and applyZoom writes a crop region into the capturer's
 * builder and restarts its repeating request.
 */
package com.opentok.android

import android.content.Context
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import com.opentok.android.ZoomHelperKt.lazyField

class Camera2ZoomHelperDelegate(context: Context, private val capturer: BaseVideoCapturer) : ZoomHelper() {
  private val cameraDeviceField by lazyField(capturer, "camera")
  private val builderField by lazyField(capturer, "captureRequestBuilder")
  private val sessionField by lazyField(capturer, "captureSession")
  private val camHandlerField by lazyField(capturer, "camHandler")
  private val captureNotificationField by lazyField(
    capturer,
    "captureNotification"
  )
  
  private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
  private val cameraDevice: CameraDevice
    get() = cameraDeviceField.get(capturer) as CameraDevice
  private val requestBuilder: CaptureRequest.Builder
    get() = builderField.get(capturer) as CaptureRequest.Builder
  private val session: CameraCaptureSession
    get() = sessionField.get(capturer) as CameraCaptureSession
  private val camHandler: Handler
    get() = camHandlerField.get(capturer) as Handler
  private val captureCallback: CameraCaptureSession.CaptureCallback
    get() = captureNotificationField.get(capturer) as CameraCaptureSession.CaptureCallback
  
  private val cropRegion = Rect()
  /**
   * Each camera id is filled in on its first lookup and is never cleared.
   */
  private val cameraCharacteristicsMap = mutableMapOf<String, CameraCharacteristics>()
  
  private fun getCameraCharacteristics(cameraDeviceId: String): CameraCharacteristics {
    return cameraCharacteristicsMap.getOrPut(cameraDeviceId) {
      cameraManager.getCameraCharacteristics(cameraDeviceId)
    }
  }
  
  private fun <T> getValue(key: CameraCharacteristics.Key<T>): T? {
    return getCameraCharacteristics(cameraDevice.id).get(key)
  }
  
  override fun applyZoom(value: Float): Boolean {
    // When the calculator rejects the value, nothing on the camera changes.
    if (!zoomValueCalculator.updateZoom(value)) {
      return false
    }
    
    val sensorSize = getCameraCharacteristics(cameraDevice.id)
      .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
      ?: return false
    
    // Crop a centred region of the sensor scaled down by the zoom factor
    val centerX = sensorSize.width() / 2
    val centerY = sensorSize.height() / 2
    // Each delta is half the sensor size divided by the zoom: a 4000x3000 array at zoom 2 gives
    // centre 2000,1500 and deltas 1000,750, so the crop runs from 1000,750 to 3000,2250.
    val deltaX = ((0.5f * sensorSize.width()) / value).toInt()
    val deltaY = ((0.5f * sensorSize.height()) / value).toInt()
    // The indexed assignment calls Rect.set(left, top, right, bottom) on the single reused Rect.
    cropRegion[centerX - deltaX, centerY - deltaY, centerX + deltaX] = centerY + deltaY
    requestBuilder[CaptureRequest.SCALER_CROP_REGION] = cropRegion
    
    // Passing the capturer's own callback and handler keeps frames flowing through its existing
    // pipeline.
    session.setRepeatingRequest(
      requestBuilder.build(),
      captureCallback,
      camHandler
    )
    
    return true
  }
  
  override fun getMaxZoomFactor(): Float {
    // Falls back to 1 when the device reports no maximum digital zoom.
    return zoomValueCalculator.coerceZoom(
      getValue(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
    )
  }
  
  override fun getMaxZoomLevel(): Int {
    // This is the same factor, truncated to an Int.
    return zoomValueCalculator.coerceZoom(
      getValue(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
    ).toInt()
  }
  
  override fun isFrontal(): Boolean {
    return getValue(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
  }
  
  override fun isZoomSupported(): Boolean {
    // This checks for the one characteristic that applyZoom needs to build a crop.
    return getValue(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE) != null
  }
}
