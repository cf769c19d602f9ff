/*
 * Metadata decoder factory that accepts only formats whose sample MIME type is application/id3 and
 * hands out a FrameMetadataDecoder bound to this factory.
 */
package app.core;

import androidx.media2.exoplayer.external.metadata.MetadataDecoder;
import android.annotation.SuppressLint;

import androidx.media2.exoplayer.external.Format;
import androidx.media2.exoplayer.external.metadata.MetadataDecoderFactory;

@SuppressLint("RestrictedApi")
public final class Id3ExtractorFactory implements MetadataDecoderFactory {
    @Override
    public MetadataDecoder createDecoder(Format format) {
        return new FrameMetadataDecoder(Id3ExtractorFactory.this);
    }

    @Override
    public boolean supportsFormat(Format format) {
        // Because the constant comes first in equals, a null MIME type returns false instead of
        // throwing.
        return "application/id3".equals(format.sampleMimeType);
    }
}
