package app.core;

import android.annotation.SuppressLint;

import androidx.media2.exoplayer.external.Format;

@SuppressLint("RestrictedApi")
public final class Id3ExtractorFactory implements FormatDecoderFactory {
    @Override
    public FormatDecoder createExtractor(Format format) {
        return new FrameMetadataDecoder(Id3ExtractorFactory.this);
    }

    @Override
    public boolean supportsFormat(Format format) {
        return "application/id3".equals(format.n);
    }
}
