/*
 * Metadata decoder that wraps each input buffer's bytes and time into a single byte-array frame.
 * The backing array is copied in full, so the frame keeps its bytes after the buffer is reused.
 */
package app.core;

import androidx.media2.exoplayer.external.metadata.MetadataDecoder;
import androidx.media2.exoplayer.external.metadata.MetadataInputBuffer;
import androidx.media2.exoplayer.external.metadata.Metadata;
import androidx.media2.player.ByteArrayFrame;

import java.util.Arrays;

public class FrameMetadataDecoder implements MetadataDecoder {
   public final DecoderOwner extractorInput;

   public FrameMetadataDecoder(DecoderOwner extractorInput) {
      this.extractorInput = extractorInput;
   }

   @Override
   public Metadata decode(MetadataInputBuffer buffer) {
      long timeUs = buffer.timeUs;
      byte[] bytes = buffer.data.array();
      ByteArrayFrame frame = new ByteArrayFrame(timeUs, Arrays.copyOf(bytes, bytes.length));
      return new Metadata(frame);
   }
}
