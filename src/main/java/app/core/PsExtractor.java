/*
 * Demultiplexes an MPEG program stream: read is called repeatedly, handles one unit of input per
 * call, and returns 0 to continue or -1 at the end. When the input length is known, the first
 * calls go to durationReader. After that, outputSeekMap publishes a seek map once, pending
 * binary-search seeks are served, and then pack headers, system headers and PES packets are
 * parsed. Each stream id gets a PesReader, created lazily until tracksEnded is set and kept in
 * payloadReaders so seek can reach every reader.
 */
package app.core;

import androidx.media2.exoplayer.external.extractor.BinarySearchSeeker;
import androidx.media2.exoplayer.external.extractor.Extractor;
import androidx.media2.exoplayer.external.extractor.ExtractorsFactory;
import androidx.media2.exoplayer.external.extractor.PositionHolder;
import androidx.media2.exoplayer.external.extractor.SeekMap.Unseekable;
import androidx.media2.exoplayer.external.extractor.ts.Ac3Reader;
import androidx.media2.exoplayer.external.extractor.ts.ElementaryStreamReader;
import androidx.media2.exoplayer.external.extractor.ts.H262Reader;
import androidx.media2.exoplayer.external.extractor.ts.MpegAudioReader;
import androidx.media2.exoplayer.external.extractor.ts.PsBinarySearchSeeker;
import androidx.media2.exoplayer.external.extractor.ts.PsExtractor.PesReader;
import androidx.media2.exoplayer.external.extractor.ts.TsPayloadReader.TrackIdGenerator;
import androidx.media2.exoplayer.external.util.ParsableByteArray;
import androidx.media2.exoplayer.external.util.TimestampAdjuster;
import android.util.SparseArray;

import java.io.EOFException;
import androidx.media2.exoplayer.external.extractor.ExtractorInput;
import androidx.media2.exoplayer.external.extractor.ExtractorOutput;

/** Extracts data from the MPEG-2 PS container format. */
public final class PsExtractor implements Extractor {

  public static final ExtractorsFactory FACTORY = () -> new Extractor[] {new PsExtractor()};

  private static final int RESULT_CONTINUE = 0;

  private static final int RESULT_END_OF_INPUT = -1;

  private static final long TIME_UNSET = -9223372036854775807L;

  private static final int MPEG_PROGRAM_END_CODE = 441;

  private static final int PACK_START_CODE = 442;

  private static final int SYSTEM_HEADER_START_CODE = 443;

  private static final int PRIVATE_STREAM_1 = 189;

  private static final int AUDIO_STREAM = 192;

  private static final int AUDIO_STREAM_MASK = 224;

  private static final int VIDEO_STREAM = 224;

  private static final int VIDEO_STREAM_MASK = 240;

  private static final int MAX_STREAM_ID_PLUS_ONE = 256;

  /**
   * Unless both audio and video have been found, stream discovery stops once the read position
   * passes this many bytes (1,048,576).
   */
  private static final long MAX_SEARCH_LENGTH = 1024 * 1024;

  public final TimestampAdjuster timestampAdjuster;
  public final ParsableByteArray payloadBuffer;
  public final SparseArray<PesReader> payloadReaders;
  public final DurationReader durationReader;

  public boolean tracksEnded;
  public boolean hasAudio;
  public boolean hasVideo;
  /**
   * Read position recorded whenever a new audio or video reader is created; once both kinds exist
   * it bounds the discovery window.
   */
  public long firstPosition;
  public PsBinarySearchSeeker seeker;

  public ExtractorOutput output;
  public boolean seekMapSet;

  public PsExtractor() {
    this(new TimestampAdjuster(0L));
  }

  public PsExtractor(TimestampAdjuster timestampAdjuster) {
    this.timestampAdjuster = timestampAdjuster;
    payloadBuffer = new ParsableByteArray(4096);
    payloadReaders = new SparseArray<>();
    durationReader = new DurationReader();
  }

  @Override
  public void release() {}

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws DataIOException, EOFException {
    long inputLength = input.a();
    // Until durationReader reports that it is finished, each call goes to the duration pass
    // instead of parsing, but only when the length is known rather than -1.
    boolean canReadDuration = inputLength != -1 && !durationReader.isDurationReadFinished();
    if (canReadDuration) {
      return durationReader.readDuration(input, seekPosition);
    }
    outputSeekMap(inputLength);

    BinarySearchSeeker timestampSeeker = this.seeker;
    // A pending seek takes over the whole call, and parsing resumes on a later call.
    if (timestampSeeker != null && timestampSeeker.isSeekPending()) {
      return timestampSeeker.handlePendingSeek(input, seekPosition, null);
    }

    input.d();
    long nextStartCodePosition = inputLength != -1 ? inputLength - input.h() : -1;
    // A -1 result, coming from an unknown length, disables this check.
    if (nextStartCodePosition != -1 && nextStartCodePosition < 4) {
      // We're too near the end of the input to read a start code.
      return RESULT_END_OF_INPUT;
    }

    if (!input.g(payloadBuffer.a, 0, 4, true)) {
      return RESULT_END_OF_INPUT;
    }
    payloadBuffer.J(0);
    int startCode = payloadBuffer.h();

    if (startCode == MPEG_PROGRAM_END_CODE) {
      return RESULT_END_OF_INPUT;
    } else if (startCode == PACK_START_CODE) {
      input.i(payloadBuffer.a, 0, 10);
      payloadBuffer.J(9);
      // The skip is 14 bytes plus the low three bits of header byte 9; for example 0xFA there
      // gives 14 + 2 = 16.
      input.e(14 + (payloadBuffer.w() & 0x07));
      return RESULT_CONTINUE;
    } else if (startCode == SYSTEM_HEADER_START_CODE) {
      input.i(payloadBuffer.a, 0, 2);
      payloadBuffer.J(0);
      input.e(6 + payloadBuffer.C());
      return RESULT_CONTINUE;
    } else if (((startCode & ~0xff) >> 8) != 0x01) {
      // We have lost synchronization, so skip forwards therefore allowing the underlying input
      // stream to resynchronize.
      input.e(1);
      return RESULT_CONTINUE;
    }

    // Only values whose upper 24 bits equal 0x000001 reach here, and the low byte selects the
    // stream; for example 0x000001C3 gives 0xC3.
    int pesStartCode = startCode & 0xff;
    PesReader payloadReader = payloadReaders.get(pesStartCode);
    if (!tracksEnded) {
      // We have not seen all the necessary headers to build track outputs yet, so we don't yet
      // know how to consume further data.
      if (payloadReader == null) {
        ElementaryStreamReader pesPayloadReader = null;
        // Classification example: 0xBD matches the private stream; 0xC5 & 0xE0 = 0xC0 is audio;
        // 0xE2 & 0xF0 = 0xE0 is video; 0xBE matches none and gets no reader, so its packets are
        // skipped.
        if (pesStartCode == PRIVATE_STREAM_1) {
          pesPayloadReader = new Ac3Reader();
          hasAudio = true;
          firstPosition = input.k();
        } else if ((pesStartCode & AUDIO_STREAM_MASK) == AUDIO_STREAM) {
          pesPayloadReader = new MpegAudioReader();
          hasAudio = true;
          firstPosition = input.k();
        } else if ((pesStartCode & VIDEO_STREAM_MASK) == VIDEO_STREAM) {
          pesPayloadReader = new H262Reader();
          hasVideo = true;
          firstPosition = input.k();
        }

        if (pesPayloadReader != null) {
          TrackIdGenerator trackIdGenerator = new TrackIdGenerator(pesStartCode, MAX_STREAM_ID_PLUS_ONE);
          pesPayloadReader.createTracks(output, trackIdGenerator);
          payloadReader = new PesReader(pesPayloadReader, timestampAdjuster);
          payloadReaders.put(pesStartCode, payloadReader);
        }
      }

      // With both audio and video seen, discovery ends 8192 bytes past the last new reader; for
      // example firstPosition 5000 ends it after 13192. Otherwise it ends after MAX_SEARCH_LENGTH.
      // Once tracksEnded is set, new stream ids never get readers.
      long maxSearchPosition = (hasAudio && hasVideo) ? firstPosition + 8192L : MAX_SEARCH_LENGTH;
      if (input.k() > maxSearchPosition) {
        tracksEnded = true;
        output.e();
      }
    }

    input.i(payloadBuffer.a, 0, 2);
    payloadBuffer.J(0);
    // Six is added for the 4-byte start code and the 2 bytes just peeked; for example a field of
    // 2000 gives 2006 bytes to read or skip.
    int pesPacketLength = payloadBuffer.C() + 6;

    if (payloadReader == null) {
      input.e(pesPacketLength);
    } else {
      payloadBuffer.F(pesPacketLength);
      input.readFully(payloadBuffer.a, 0, pesPacketLength);
      // Starting at position 6 passes the reader only the bytes after the start code and length.
      payloadBuffer.J(6);
      payloadReader.consume(payloadBuffer);
      payloadBuffer.I(payloadBuffer.b());
    }
    return RESULT_CONTINUE;
  }

  @Override
  public boolean sniff(ExtractorInput input) throws EOFException {
    byte[] scratch = new byte[14];
    input.i(scratch, 0, 14);

    if (PACK_START_CODE
        != (((scratch[0] & 0xFF) << 24)
            | ((scratch[1] & 0xFF) << 16)
            | ((scratch[2] & 0xFF) << 8)
            | (scratch[3] & 0xFF))) {
      return false;
    }

    // Each test below requires fixed marker bits; for example byte 4 of 0x44 passes because 0x44 &
    // 0xC4 = 0x44, while 0x04 fails.
    if ((scratch[4] & 0xC4) != 0x44) {
      return false;
    }

    if ((scratch[6] & 0x04) != 0x04) {
      return false;
    }

    if ((scratch[8] & 0x04) != 0x04) {
      return false;
    }

    if ((scratch[9] & 0x01) != 0x01) {
      return false;
    }

    if ((scratch[12] & 0x03) != 0x03) {
      return false;
    }

    input.j(scratch[13] & 0x07);

    input.i(scratch, 0, 3);
    // The three bytes that follow the header must be 0x000001, the start of another code.
    if (0x000001 != (((scratch[0] & 0xFF) << 16) | ((scratch[1] & 0xFF) << 8) | (scratch[2] & 0xFF))) {
      return false;
    }

    return true;
  }

  @Override
  public void init(ExtractorOutput output) {
    this.output = output;
  }

  @Override
  public void seek(long position, long timeUs) {
    // The adjuster is reset to timeUs when its e() value is unset, or when its non-zero c() value
    // differs from timeUs; otherwise it is kept.
    boolean hasNotAdjustedTimestamp = timestampAdjuster.e() == TIME_UNSET;
    if (hasNotAdjustedTimestamp
        || (timestampAdjuster.c() != 0 && timestampAdjuster.c() != timeUs)) {
      timestampAdjuster.g();
      timestampAdjuster.h(timeUs);
    }
    if (seeker != null) {
      seeker.setSeekTargetUs(timeUs);
    }
    for (int i = 0; i < payloadReaders.size(); i++) {
      payloadReaders.valueAt(i).seek();
    }
  }

  // Internals.

  public final void outputSeekMap(long inputLength) {
    // Runs once per extractor. A known duration yields a binary-search seeker, stored in seeker
    // for read and seek to use; an unset duration publishes an unseekable map carrying that unset
    // value.
    if (!seekMapSet) {
      seekMapSet = true;
      if (durationReader.getDurationUs() != TIME_UNSET) {
        seeker =
            new PsBinarySearchSeeker(
                durationReader.getScrTimestampAdjuster(), durationReader.getDurationUs(), inputLength);
        output.n(seeker.getSeekMap());
      } else {
        output.n(new Unseekable(durationReader.getDurationUs()));
      }
    }
  }

}
