/*
 * Text-track renderer that reads closed-caption byte triples from the stream and keeps only the
 * channel chosen through setChannel. It passes those bytes to the listener once playback reaches
 * their time. render reads one input buffer, waits until it is within the lookahead window, then
 * walks its triples: line-21 pairs of types 0 and 1 go into cc1Packet, and DTVCC pairs of types 3
 * and 2 build cc2Packet, which flushPacket splits into service blocks. Kept bytes are queued in
 * the time-ordered pending map, which flushPending drains on later render calls. Each newly seen
 * channel is announced once through a posted ChannelFoundTask.
 */
package app.core;

import androidx.media2.exoplayer.external.BaseRenderer;
import androidx.media2.exoplayer.external.FormatHolder;
import androidx.media2.exoplayer.external.decoder.DecoderInputBuffer;
import androidx.media2.exoplayer.external.text.SubtitleInputBuffer;
import androidx.media2.exoplayer.external.util.ParsableByteArray;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.media2.exoplayer.external.Format;

import java.util.Arrays;
import java.util.SortedMap;
import java.util.TreeMap;

@SuppressLint("RestrictedApi")
public class CaptionDecoder extends BaseRenderer {
   /**
    * Set while a read buffer is held but not yet parsed, so render does not read over it. It is
    * cleared once the buffer is parsed.
    */
   public boolean inputEnded;
   /**
    * Set when the source reports end of stream; isEnded also needs pending to be empty.
    */
   public boolean outputEnded;
   public final CcPacket cc1Packet;
   public final CcPacket cc2Packet;
   /**
    * 128 flags indexed by (type << 6) + channel. Null until the first onStreamChanged, and
    * recreated there.
    */
   public boolean[] channelActive;
   /**
    * Last 608 channel seen for cc types 0 and 1, so data after a control code stays with that
    * channel.
    */
   public final int[] lastCc;
   public final ParsableByteArray scratch;
   /**
    * Selected caption type: 0 for 608 channels, 1 for 708 services, -1 for none. selectedService
    * holds the channel or service number within that type.
    */
   public int selectedChannel;
   public int selectedService;
   public final CaptionListener owner;
   public final Handler handler;
   public final ParsableByteArray ccData;
   /**
    * Caption bytes keyed by time in microseconds; sorted keys let flushPending drain in time
    * order. A second put at the same time replaces the earlier entry.
    */
   public final SortedMap<Long, byte[]> pending;
   public final FormatHolder decoderInput;
   public final SubtitleInputBuffer inputBuffer;

   public CaptionDecoder(CaptionListener owner) {
      // 3 is the text track type in this player library.
      super(3);
      this.owner = owner;
      // Channel announcements are posted to the looper of the thread that builds the renderer.
      this.handler = new Handler(Looper.myLooper());
      this.ccData = new ParsableByteArray();
      this.pending = new TreeMap<>();
      this.decoderInput = new FormatHolder();
      this.inputBuffer = new SubtitleInputBuffer();
      this.cc1Packet = new CcPacket();
      this.cc2Packet = new CcPacket();
      this.lastCc = new int[2];
      this.scratch = new ParsableByteArray();
      // With nothing selected, flushPending delivers nothing until setChannel picks a channel.
      this.selectedChannel = -1;
      this.selectedService = -1;
   }

   @Override
   public synchronized void onPositionReset(long positionUs, boolean joining) {
      this.resetState();
   }

   @Override
   public void onStreamChanged(Format[] formats, long offsetUs) {
      super.onStreamChanged(formats, offsetUs);
      // A fresh array forgets earlier channels, so markChannel announces each one again for the
      // new stream.
      this.channelActive = new boolean[128];
   }

   public synchronized void clearChannel() {
      // Going through setChannel also drops queued data and half-built packets.
      this.setChannel(-1, -1);
   }

   // Hands all pending caption data up to the given position to the listener in one block
   public final void flushPending(long positionUs) {
      if (this.selectedChannel != -1 && this.selectedService != -1) {
         byte[] data = new byte[0];
         // Starts at the library's unset-time value and takes each drained key, so the listener
         // gets the latest drained time.
         long lastTimeUs = -9223372036854775807L;

         while (!this.pending.isEmpty()) {
            long firstTimeUs = this.pending.firstKey();
            // Entries later than the playback position stay queued for a later call.
            if (positionUs < firstTimeUs) {
               break;
            }

            byte[] chunk = androidx.media2.exoplayer.external.util.Assertions.checkNotNull(this.pending.get(firstTimeUs));
            int length = data.length;
            // Example: 4 bytes already gathered plus a 6-byte chunk give a 10-byte array, with the
            // chunk copied in from index 4.
            data = Arrays.copyOf(data, chunk.length + length);
            System.arraycopy(chunk, 0, data, length, chunk.length);
            this.pending.remove(this.pending.firstKey());
            lastTimeUs = firstTimeUs;
         }

         // Nothing is sent when no entry was due.
         if (data.length > 0) {
            this.owner.onCcData(data, lastTimeUs);
         }
      }
   }

   /**
    * Drops queued captions and half-built packets and clears both end flags; runs on seek and on
    * channel change.
    */
   public final void resetState() {
      this.pending.clear();
      this.cc1Packet.reset();
      this.cc2Packet.reset();
      this.outputEnded = false;
      this.inputEnded = false;
   }

   // Splits a complete CEA-708 packet into service blocks and keeps those of the selected service
   public final void flushPacket(CcPacket packet, long timeUs) {
      // scratch is pointed at the packet bytes and the packet is emptied before parsing, so new
      // pairs start a fresh packet whichever return below is taken.
      this.scratch.reset(packet.data, packet.length);
      packet.reset();
      // The low 6 bits give the size in byte pairs, with 0 meaning 64. For example, 3 expects
      // exactly 6 bytes.
      int packetSize = this.scratch.readUnsignedByte() & 63;
      if (packetSize == 0) {
         packetSize = 64;
      }

      // Packets of any other length are dropped whole.
      if (this.scratch.limit() != packetSize * 2) {
         return;
      }

      while (this.scratch.bytesLeft() >= 2) {
         // Top 3 bits give the service number and low 5 bits the block size; 7 means an extended
         // number follows. Example: 0x43 is service 2 with a 3-byte block.
         int header = this.scratch.readUnsignedByte();
         int serviceNumber = (header & 224) >> 5;
         int blockSize = header & 31;
         if (serviceNumber == 7) {
            serviceNumber = this.scratch.readUnsignedByte() & 63;
            // An extended number below 7 ends parsing of this packet.
            if (serviceNumber < 7) {
               return;
            }
         }

         // A block that runs past the packet end ends parsing.
         if (this.scratch.bytesLeft() < blockSize) {
            return;
         }

         // A size-0 block consumes only its header.
         if (blockSize > 0) {
            this.markChannel(1, serviceNumber);
            if (this.selectedChannel == 1 && this.selectedService == serviceNumber) {
               byte[] block = new byte[blockSize];
               this.scratch.readBytes(block, 0, blockSize);
               this.pending.put(timeUs, block);
            } else {
               this.scratch.skipBytes(blockSize);
            }
         }
      }
   }

   /**
    * Copies only the filled part of the packet into pending at the given time, then empties the
    * packet for reuse.
    */
   public final void storePacket(CcPacket packet, long timeUs) {
      this.pending.put(timeUs, Arrays.copyOf(packet.data, packet.length));
      packet.reset();
   }

   // Announces a channel once, the first time data for it is seen
   public final void markChannel(int type, int channel) {
      // Type 0 uses indexes 0 to 63 and type 1 starts at 64; for example, type 1 service 5 is
      // index 69.
      int index = (type << 6) + channel;
      boolean[] active = this.channelActive;
      if (!active[index]) {
         active[index] = true;
         // Posting rather than calling runs the announcement after render returns, on the
         // handler's thread.
         this.handler.post(new ChannelFoundTask(this, type, channel));
      }
   }

   /**
    * A new selection discards anything queued for the old one.
    */
   public synchronized void setChannel(int type, int channel) {
      this.selectedChannel = type;
      this.selectedService = channel;
      this.resetState();
   }

   @Override
   public boolean isReady() {
      // Reports ready at all times.
      return true;
   }

   @Override
   public boolean isEnded() {
      boolean ended;
      // Ended only once end of stream was seen and every queued caption was delivered.
      if (this.outputEnded && this.pending.isEmpty()) {
         ended = true;
      } else {
         ended = false;
      }

      return ended;
   }

   @Override
   public int supportsFormat(Format format) {
      String mimeType = format.sampleMimeType;
      byte support;
      // 608, 708 and WebVTT mime types get 4, the library's handled level; all others get 0,
      // unsupported type.
      if (!"application/cea-608".equals(mimeType) && !"application/cea-708".equals(mimeType) && !"text/vtt".equals(mimeType)) {
         support = 0;
      } else {
         support = 4;
      }

      return support;
   }

   @Override
   public synchronized void render(long positionUs, long elapsedRealtimeUs) {
      // 2 is the started state; otherwise nothing is read or delivered.
      if (this.getState() != 2) {
         return;
      }

      // Due data from earlier buffers is delivered before a new buffer is read.
      this.flushPending(positionUs);
      // A new buffer is read only when none is held.
      if (!this.inputEnded) {
         this.inputBuffer.clear();
         int result = this.readSource(this.decoderInput, this.inputBuffer, false);
         // -3 means nothing was read and -5 that a format was read instead of a sample; neither
         // leaves a buffer to parse.
         if (result == -3 || result == -5) {
            return;
         }

         if (this.inputBuffer.isEndOfStream()) {
            this.outputEnded = true;
            return;
         }

         // The flag now marks a held buffer, so later calls reuse it until it comes within range.
         this.inputEnded = true;
         this.inputBuffer.flip();
      }

      DecoderInputBuffer buffer = this.inputBuffer;
      // Wait until the buffer is close enough to the playback position
      if (buffer.timeUs - positionUs > 110000L) {
         // Example: 110000 µs is 0.11 s, so a buffer at 5,000,000 µs waits until the position
         // reaches 4,890,000 µs.
         return;
      }

      this.inputEnded = false;
      // The payload is parsed from its backing array up to its limit.
      ccData.reset(inputBuffer.data.array(), this.inputBuffer.data.limit());
      // cc1Packet gathers only this buffer's 608 data, which is stored under this buffer's time at
      // the end.
      cc1Packet.reset();

      // Each cc triple is a header byte followed by two data bytes
      while (ccData.bytesLeft() >= 3) {
         byte ccHeader = (byte) ccData.readUnsignedByte();
         byte ccData1 = (byte) ccData.readUnsignedByte();
         byte ccData2 = (byte) ccData.readUnsignedByte();
         // The low 2 bits are the cc type and bit 2 is the valid flag.
         int ccType = ccHeader & 3;
         if ((ccHeader & 4) != 0) {
            // Type 3 starts a new 708 packet, so any packet still being built is flushed first.
            if (ccType == 3) {
               if (cc2Packet.hasData()) {
                  flushPacket(cc2Packet, inputBuffer.timeUs);
               }

               cc2Packet.appendPair(ccData1, ccData2);
            } else {
               // Type 2 extends a 708 packet only once one has begun.
               if (cc2Packet.length > 0 && ccType == 2) {
                  cc2Packet.appendPair(ccData1, ccData2);
                  continue;
               }

               if (ccType != 0 && ccType != 1) {
                  continue;
               }

               // Bit 7 is the parity bit and is removed here.
               byte data1 = (byte) (ccData1 & 127);
               byte data2 = (byte) (ccData2 & 127);
               // Pairs with both bytes below 16 carry no caption content and are skipped.
               if (data1 < 16 && data2 < 16) {
                  continue;
               }

               // Control codes in 16..31 set the channel: a first byte of 24 or more selects the
               // second channel of the field, and type 1 adds 2. Example: type 1 with first byte
               // 0x1C gives channel 3.
               if (data1 >= 16 && data1 <= 31) {
                  int channel = (data1 >= 24 ? 1 : 0) + (ccType != 0 ? 2 : 0);
                  lastCc[ccType] = channel;
                  this.markChannel(0, channel);
               }

               // Data is kept only when it belongs to the channel last set for its field.
               if (this.selectedChannel == 0 && this.selectedService == lastCc[ccType]) {
                  this.cc1Packet.appendTriple((byte) ccType, data1, data2);
               }
            }
         } else if ((ccType == 3 || ccType == 2) && this.cc2Packet.hasData()) {
            // Reached for a triple without the valid flag; type 2 or 3 then closes the 708 packet
            // being built.
            this.flushPacket(this.cc2Packet, this.inputBuffer.timeUs);
         }
      }

      // This buffer's 608 data is queued as one entry at the buffer's time.
      if (this.selectedChannel == 0 && this.cc1Packet.hasData()) {
         this.storePacket(this.cc1Packet, this.inputBuffer.timeUs);
      }
   }
}
