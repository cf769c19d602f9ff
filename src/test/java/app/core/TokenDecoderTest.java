/*
 * Decodes tokens with TokenDecoder and checks the role, host family and host read from two valid
 * tokens. A token with a space inside throws WhitespaceTokenException; an empty token and an
 * unknown role prefix each throw InvalidTokenException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The token format ROLE-FH-ID: role, host family and host, and the two refusals. */
public class TokenDecoderTest {

    private final TokenDecoder decoder = new TokenDecoder();

    @Test
    public void readsRoleFamilyAndHostAndRefusesOtherForms() {
        DecodedToken large = decoder.decode("AUD-LD-TH01");
        assertEquals(UserRole.PARTICIPANT_AUDIO_ONLY, large.getUserRole());
        assertEquals(EventHostFamily.INSTANCE, large.getHostFamily());
        assertEquals(HostDefault.INSTANCE, large.getHost());
        DecodedToken video = decoder.decode("VID-RR-4822");
        assertEquals(UserRole.PARTICIPANT_HAS_VIDEO, video.getUserRole());
        assertEquals(RtcHostFamily.INSTANCE, video.getHostFamily());
        assertEquals(HostReserved.INSTANCE, video.getHost());

        // A space within the id is refused with its own exception, apart from the invalid-token
        // one.
        assertThrows(WhitespaceTokenException.class, () -> decoder.decode("SPK-RD- 7730"));
        assertThrows(InvalidTokenException.class, () -> decoder.decode(""));
        assertThrows(InvalidTokenException.class, () -> decoder.decode("XYZ-RD-7730"));
    }
}
