/*
 * Reads a profile and a level from a byte buffer and builds a codecs string from a prefix chosen
 * by profile; parse returns null for any profile other than 4, 5, 8 or 9.
 */
package app.core;

import androidx.media2.exoplayer.external.util.ParsableByteArray;

/** Codec profile, level and codecs string parsed from a configuration record. */
public final class CodecInfo {
    public final int level;
    public final int profile;
    public final String codecs;

    public CodecInfo(final int profile, final int level, final String codecs) {
        this.profile = profile;
        this.level = level;
        this.codecs = codecs;
    }

    public static CodecInfo parse(ParsableByteArray data) {
        String codecsPrefix;

        // Skips two leading bytes, so data needs at least four readable bytes from its position.
        data.skipBytes(2);
        int header = data.readUnsignedByte();
        int profile = header >> 1;
        int next = data.readUnsignedByte();
        // The level is six bits: the header's low bit on top and the next byte's top five bits
        // below. For example, header 0x11 and next 0x48 give profile 8 and level 32 + 9 = 41.
        int level = (header & 1) << 5 | next >> 3 & 31;
        if (profile == 4 || profile == 5) {
            codecsPrefix = "dvhe";
        } else if (profile == 8) {
            codecsPrefix = "hev1";
        } else {
            if (profile != 9) {
                return null;
            }

            codecsPrefix = "avc3";
        }

        StringBuilder builder = new StringBuilder(codecsPrefix.length() + 26);
        builder.append(codecsPrefix);
        // A fixed ".0" goes before each number, so profile 8 and level 41 give hev1.08.041.
        builder.append(".0");
        builder.append(profile);
        builder.append(".0");
        builder.append(level);
        return new CodecInfo(profile, level, builder.toString());
    }
}
