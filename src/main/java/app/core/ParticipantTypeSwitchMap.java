/*
 * A lookup table from UserRole ordinal to a case number from 1 to 5; any role not listed keeps 0.
 */
package app.core;

public abstract class ParticipantTypeSwitchMap {
    public static final int[] $SwitchMap$app$core$ParticipantType;

    static {
        // The array is sized from the current role count, so any role's ordinal is a valid index,
        // and a role not assigned below maps to 0.
        int[] ordinals = new int[UserRole.values().length];
        ordinals[UserRole.PARTICIPANT_AUDIO_ONLY.ordinal()] = 1;
        ordinals[UserRole.PARTICIPANT_HAS_VIDEO.ordinal()] = 2;
        ordinals[UserRole.INTERPRETER.ordinal()] = 3;
        ordinals[UserRole.SPEAKER.ordinal()] = 4;
        ordinals[UserRole.MODERATOR.ordinal()] = 5;
        $SwitchMap$app$core$ParticipantType = ordinals;
    }
}
