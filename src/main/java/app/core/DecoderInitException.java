package app.core;

import androidx.media2.exoplayer.external.mediacodec.MediaCodecInfo;
import android.annotation.TargetApi;
import android.media.MediaCodec;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.util.Util;

/**
 * Thrown when a media decoder cannot be instantiated.
 */
public class DecoderInitException extends Exception {

  /**
   * The sample MIME type of the format that could not be decoded.
   */
  public final String decoderName;

  /**
   * Information about the decoder that failed to initialize. Null if not known.
   */
  public final MediaCodecInfo decoderInfo;

  /**
   * Diagnostic information which may be useful for debugging. May be null.
   */
  public final String diagnosticInfo;

  /**
   * An exception chained to this one, or null.
   */
  public final DecoderInitException nextException;

  /** {@code true} if a secure decoder was required. **/
  public final boolean secureDecoder;


  public DecoderInitException(
      Format format, Throwable cause, boolean secureDecoderRequired, int errorCode) {
    // Message carries the code, for example "Decoder init failed: [-2], " followed by the format.
    this(
        "Decoder init failed: [" + errorCode + "], " + format,
        cause,
        format.sampleMimeType,
        secureDecoderRequired,
        /* decoderInfo= */ null,
        buildDiagnosticName(errorCode),
        /* nextException= */ null);
  }

  public DecoderInitException(
      Format format, Throwable cause, boolean secureDecoderRequired, MediaCodecInfo decoderInfo) {
    this(
        "Decoder init failed: " + decoderInfo.name + ", " + format,
        cause,
        format.sampleMimeType,
        secureDecoderRequired,
        decoderInfo,
        Util.SDK_INT >= 21 ? getCodecDiagnosticInfo(cause) : null,
        /* nextException= */ null);
  }

  public DecoderInitException(
      String message,
      Throwable cause,
      String mimeType,
      boolean secureDecoderRequired,
      MediaCodecInfo decoderInfo,
      String diagnosticInfo,
      DecoderInitException nextException) {
    super(message, cause);
    // Holds the format's MIME type, not a decoder name.
    decoderName = mimeType;
    secureDecoder = secureDecoderRequired;
    this.decoderInfo = decoderInfo;
    this.diagnosticInfo = diagnosticInfo;
    this.nextException = nextException;
  }

  public static DecoderInitException chained(
      DecoderInitException exception, DecoderInitException nextException) {
    return exception.chain(nextException);
  }

  /**
   * Copies every field and replaces nextException. The receiver is unchanged, so callers must keep
   * the returned value; an existing chain is dropped, not appended.
   */
  public final DecoderInitException chain(DecoderInitException decoderInitException) {
    return new DecoderInitException(
        getMessage(),
        getCause(),
        decoderName,
        secureDecoder,
        decoderInfo,
        diagnosticInfo,
        decoderInitException);
  }

  /**
   * For example, -5 ends in "_neg_5" and 7 ends in "_7".
   */
  public static String buildDiagnosticName(int errorCode) {
    String sign = errorCode < 0 ? "neg_" : "";
    return "androidx.media2.exoplayer.external.mediacodec.MediaCodecRenderer_" + sign + Math.abs(errorCode);
  }

  @TargetApi(21)
  public static String getCodecDiagnosticInfo(Throwable cause) {
    // Only MediaCodec.CodecException carries diagnostics; any other cause gives null.
    if (cause instanceof MediaCodec.CodecException) {
      return ((MediaCodec.CodecException) cause).getDiagnosticInfo();
    }
    return null;
  }
}
