/*
 * Reads ID3v2 tags at the start of an extractor input using peeks only. It walks consecutive tags,
 * decodes the first one with Id3Decoder and the given frame filter, and skips any later ones. At
 * the end the peek position sits just past all the tags. It returns null when the input does not
 * start with a tag.
 */
package app.core;

import androidx.media2.exoplayer.external.extractor.ExtractorInput;
import androidx.media2.exoplayer.external.metadata.id3.Id3Decoder.FramePredicate;
import androidx.media2.exoplayer.external.metadata.id3.Id3Decoder;
import androidx.media2.exoplayer.external.util.ParsableByteArray;
import androidx.media2.exoplayer.external.metadata.Metadata;

import java.io.EOFException;

public final class Id3MetadataReader {
    public final ParsableByteArray scratch = new ParsableByteArray(10);

    public Metadata readMetadata(ExtractorInput input, FramePredicate frameFilter) throws java.io.IOException, InterruptedException {
        Metadata metadata = null;
        int i = 0;
        while (true) {
            try {
                // The loop ends when fewer than 10 header bytes can be peeked.
                input.peekFully(this.scratch.data, 0, 10);
            } catch (EOFException unused) {
                break;
            }
            this.scratch.setPosition(0);
            // "ID3" tag header
            if (this.scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            // Skips the two version bytes and one flags byte of the 10-byte header. The synchsafe
            // size excludes the header, hence the +10, so a size of 1000 gives a 1010-byte tag.
            this.scratch.skipBytes(3);
            int tagSize = this.scratch.readSynchSafeInt() + 10;
            if (metadata == null) {
                byte[] tagData = new byte[tagSize];
                System.arraycopy(this.scratch.data, 0, tagData, 0, 10);
                input.peekFully(tagData, 10, tagSize - 10);
                metadata = new Id3Decoder(frameFilter).decode(tagData, tagSize);
            } else {
                input.advancePeekPosition(tagSize - 10);
            }
            i += tagSize;
        }
        // Only the peek position moves. Resetting and then advancing by the summed size i leaves
        // it just after the last tag; for example, tags of 1010 and 20 bytes give 1030.
        input.resetPeekPosition();
        input.advancePeekPosition(i);
        return metadata;
    }
}
