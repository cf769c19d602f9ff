package app.core;

public abstract class ParticipantTypeSwitchMap {
    public static final int[] $SwitchMap$app$core$ParticipantType;

    static {
        // Maps enum ordinals to switch case numbers. Types not listed stay 0, so a switch falls to
        // its default branch.
        int[] ordinals = new int[ParticipantType.values().length];
        ordinals[ParticipantType.PARTICIPANT_AUDIO_ONLY.ordinal()] = 1;
        ordinals[ParticipantType.PARTICIPANT_HAS_VIDEO.ordinal()] = 2;
        ordinals[ParticipantType.INTERPRETER.ordinal()] = 3;
        ordinals[ParticipantType.SPEAKER.ordinal()] = 4;
        ordinals[ParticipantType.MODERATOR.ordinal()] = 5;
        $SwitchMap$app$core$ParticipantType = ordinals;
    }
}
