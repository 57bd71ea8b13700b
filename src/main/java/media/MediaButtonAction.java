package media;

/**
 * What a headset button press asks of the audio player (the message codes of
 * HeadsetButtonReceiver's handler).
 */
public class MediaButtonAction {
    public static final int PLAY_PAUSE = 1;
    public static final int NEXT = 2;
    public static final int PREVIOUS = 3;
    public static final int PAUSE = 4;
    public static final int PLAY = 5;
}
