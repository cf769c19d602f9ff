package net.dortavo.rtmp.jni;

/**
 * Filled by RTMPSource.GetMetaData: the stream's last metadata JSON (empty if none) and its pts.
 */
public class MetaData {
	public String metaData = "";
	public long pts;
}
