// Stand-in for ijkplayer's IMediaPlayer (library not served): the listener interfaces and the
// info codes the project reads.
package tv.danmaku.ijk.media.player;

/**
 * Unlike ijkplayer's own interface, this one declares no player methods such as start or
 * getDuration; it holds only the listeners and one info code.
 */
public interface IMediaPlayer {

    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
