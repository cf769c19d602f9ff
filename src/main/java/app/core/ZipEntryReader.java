/*
 * Parses a ZIP local file header from input that may arrive in pieces. Each read call copies bytes
 * into an internal buffer, first up to the 30-byte fixed part and then up to the end of the name
 * and extra field. The fixed part is checked and decoded once per entry. toZipEntry reports what
 * has been gathered and, once the header is complete, resets the reader for the next entry.
 */
package app.core;

import java.util.Arrays;

public final class ZipEntryReader {
    public byte[] buffer = new byte[4096];
    public int bufferCount;
    public int compressionMethod;
    public long compressedSize;
    public int dataOffset;
    public boolean invalidHeader;
    public int nameLength;
    public String name;
    public long signature;

    public ZipEntryReader() {
        reset();
    }

    public final int read(byte[] byteArray, int offset, int length) {
        // The fixed part of a local file header is 30 bytes long.
        int nameOffset = fillBuffer(30, byteArray, offset, length);
        if (nameOffset == -1) {
            return -1;
        } else {
            // signature stays -1 until the fixed part is first decoded, so the header is parsed
            // only once per entry even across many read calls.
            if (this.signature == -1) {
                // 67324752 == 0x04034b50, the local file header signature
                if ((this.signature = FileHashUtil.readUInt32(this.buffer, 0)) == 67324752L) {
                    this.invalidHeader = false;
                    this.compressedSize = FileHashUtil.readUInt32(this.buffer, 18);
                    this.compressionMethod = FileHashUtil.readUInt16(this.buffer, 8);
                    this.nameLength = FileHashUtil.readUInt16(this.buffer, 26);
                    int extraFieldLength = FileHashUtil.readUInt16(this.buffer, 28);
                    // For example, a 10-byte name and a 20-byte extra field give dataOffset 60. A
                    // 5000-byte name with no extra field gives 5030, which doubles the 4096-byte
                    // buffer once, to 8192.
                    this.dataOffset = this.nameLength + 30 + extraFieldLength;

                    if (this.buffer.length < this.dataOffset) {
                        int newLength = this.buffer.length;

                        do {
                            newLength += newLength;
                        }
                        while (newLength < this.dataOffset);

                        this.buffer = Arrays.copyOf(this.buffer, newLength);
                    }

                } else {
                    // With a bad signature dataOffset stays at 30, so the second fill copies
                    // nothing and no name is read.
                    this.invalidHeader = true;
                }
            }

            int m = fillBuffer(this.dataOffset, byteArray, offset + nameOffset, length - nameOffset);
            if (m == -1) {
                return -1;
            } else {
                int bytesRead = nameOffset + m;
                if (!this.invalidHeader && this.name == null) {
                    this.name = new String(this.buffer, 30, this.nameLength);
                }

                return bytesRead;
            }
        }
    }

    public final ZipEntry toZipEntry() {
        ZipEntry zipEntry;
        // An incomplete header passes true and the partial bytes and keeps the reader's state. A
        // complete header copies exactly dataOffset bytes, passes false and resets the reader.
        if (this.bufferCount < this.dataOffset) {
            byte[] copyOfBuffer = Arrays.copyOf(this.buffer, this.bufferCount);
            zipEntry = ZipEntry.a(name, compressedSize, compressionMethod, true, copyOfBuffer, this.invalidHeader);
        } else {
            byte[] copyOfBuffer = Arrays.copyOf(this.buffer, this.dataOffset);
            zipEntry = ZipEntry.a(name, compressedSize, compressionMethod, false, copyOfBuffer, this.invalidHeader);
            reset();
        }

        return zipEntry;
    }

    public final int getDataOffset() {
        return this.dataOffset;
    }

    public final void reset() {
        this.compressedSize = -1;
        this.compressionMethod = -1;
        this.name = null;
        this.invalidHeader = false;
        this.signature = -1;
        this.nameLength = -1;
        this.dataOffset = 30;
        this.bufferCount = 0;
    }

    public final int fillBuffer(int targetLength, byte[] byteArray, int offset, int length) {
        if (this.bufferCount < targetLength) {
            // For example, with bufferCount 20, a target of 30 and 4 bytes offered, it copies 4
            // and returns -1, keeping those bytes. A later call offering 50 bytes copies 6 and
            // returns 6. It returns 0 once the target has been reached.
            int bytesToCopy = Math.min(length, targetLength - this.bufferCount);
            System.arraycopy(byteArray, offset, this.buffer, this.bufferCount, bytesToCopy);
            this.bufferCount += bytesToCopy;
            return this.bufferCount < targetLength ? -1 : bytesToCopy;
        } else {
            return 0;
        }
    }
}
