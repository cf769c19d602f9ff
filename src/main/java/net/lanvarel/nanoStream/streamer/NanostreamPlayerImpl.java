/*
 * Plays an RTMP stream from the native RTMPSource on Android. NanostreamPlayerImpl is the control
 * side, with start, stop, pause, seek, settings and surface callbacks, and PlayerThread does the
 * work: it opens the source, polls for track formats, builds MediaCodec decoders and an
 * AudioOutput, then loops pulling compressed packets into decoder input buffers and sending
 * metadata to listeners on the main looper. VideoRenderThread and AudioRenderThread drain decoder
 * output and hold each frame until its timestamp falls due against a wall-clock base, then switch
 * the shared playerState to STARTED. The outer instance's timing fields, playerState and
 * lastDataTime are read and written by all three threads without a common lock; the video decoder
 * and its staging packet are guarded by PlayerThread's videoLock.
 */
package net.lanvarel.nanoStream.streamer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import net.dortavo.rtmp.jni.MediaData;
import net.dortavo.rtmp.jni.MetaData;
import net.dortavo.rtmp.jni.RTMPSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State flow driven by this class: setSettings moves to INITIALIZED, start refuses IDLE and moves
 * to BUFFERING, the render threads move to STARTED once output flows, stop ends at STOPPED, and
 * close and release return to IDLE, so setSettings must be called again before the next start.
 */
public class NanostreamPlayerImpl extends NanostreamPlayer {

  /**
   * Receives every event posted by this player and its threads; when null, events are silently
   * dropped.
   */
  private PlayerEventListener playerEventListener;

  private Object context;

  /**
   * Last value given to setAudioVolume, kept so getAudioVolume answers even when no thread is
   * running; the constructor sets 80.
   */
  private int volume;

  /**
   * Published by PlayerThread once the video decoder is configured and cleared by setSettings, so
   * it stays null until a stream has delivered a usable video format.
   */
  private MediaFormat videoFormat = null;

  private MediaFormat audioFormat = null;

  /**
   * True from seekToPosition until a render thread releases its first output after the seek; while
   * true, result code 207 and the receive timeout do not end the stream.
   */
  private Boolean seeking = false;

  /**
   * Toggled by pause() only when the thread reports it can pause; PlayerThread keeps its own
   * paused flag, and setSettings resets this one.
   */
  private Boolean paused = false;

  /**
   * Serializes the three surface callbacks so a surface change and a destroy cannot interleave
   * while the decoder is being rebuilt.
   */
  private ReentrantLock surfaceLock = null;

  // Synchronization & Timing
  private Boolean awaitingFirstFrame = true;

  /**
   * Subtracted from the pts and dts of every packet after the first pass. It is the smaller of the
   * two first timestamps: first video dts 5000 and first audio dts 4980 give 4980, so a later
   * video dts 5040 becomes 60.
   */
  private long timestampOffset = 0L;

  /**
   * Long.MAX_VALUE means no first video packet was seen, so Math.min in the run loop falls back to
   * the audio timestamp.
   */
  private long firstVideoTimestamp = Long.MAX_VALUE;

  private long firstAudioTimestamp = Long.MAX_VALUE;

  /**
   * Set after the first loop pass; the next video packet's adjusted dts is then stored in
   * videoFrameDuration and the flag cleared, so it is measured once per start.
   */
  private boolean measureFrameDiff = false;

  /**
   * Subtracted from the clock by both render threads, so every frame is held this many
   * milliseconds longer; 0 until measured.
   */
  private long videoFrameDuration = 0L;

  /**
   * dts gap between the two most recent video packets fed to the decoder; resumePlayback
   * multiplies it by the number of queued buffers to estimate the media already buffered.
   */
  private long frameIntervalMs;

  private long lastVideoDts;

  /**
   * Wall-clock time of the latest packet received or decoder output released; the run loop ends
   * the stream when the loop clock runs more than the receive timeout ahead of it.
   */
  private long lastDataTime;

  private Logging.LogSettings logSettings = null;

  /**
   * Written by callers, by PlayerThread and by both render threads; readers see whichever thread
   * wrote last.
   */
  private PlayerState playerState = PlayerState.IDLE;

  /**
   * Filled in place by setSettings and handed by reference to each PlayerThread, so the thread
   * works on this same object; null after release.
   */
  private PlayerSettings settings = new PlayerSettings();

  /**
   * Last surface from the surface callbacks; captured by the next PlayerThread at start.
   */
  private Surface surface = null;

  /**
   * Null before the first start and after a stop whose join completed.
   */
  private PlayerThread playerThread;

  private long durationMs;

  /**
   * Iterated on the main looper each time a new metadata string is delivered.
   */
  private List<MetadataListener> metadataListeners;

  /**
   * Last metadata string seen by the run loop; a new delivery happens only when the string
   * returned differs from this reference.
   */
  private String metadataJson;

  /**
   * setAudioVolume runs before playerThread exists, so here it only records the volume.
   */
  public NanostreamPlayerImpl() {
    super();
    setPlayerEventListener(null);
    setContext(null);
    setAudioVolume(80);
    playerThread = null;
    durationMs = 0;

    surfaceLock = new ReentrantLock();

    awaitingFirstFrame = true;
    timestampOffset = 0;
    videoFrameDuration = 0;

    metadataListeners = new ArrayList<>();
    metadataJson = "";

    frameIntervalMs = 0;
    lastVideoDts = 0;
  }

  /**
   * Static accessors let the nested thread classes read and write the player's shared fields from
   * their own threads; none of them takes a lock, and each setter returns the value it stored.
   */
  public static int getVolume(NanostreamPlayerImpl player) {
    return player.volume;
  }

  public static long getTimestampOffset(NanostreamPlayerImpl player) {
    return player.timestampOffset;
  }

  public static long setLastDataTime(NanostreamPlayerImpl player, long time) {
    player.lastDataTime = time;
    return time;
  }

  public static MediaFormat getVideoFormatOf(NanostreamPlayerImpl player) {
    return player.videoFormat;
  }

  public static MediaFormat setVideoFormat(NanostreamPlayerImpl player, MediaFormat format) {
    player.videoFormat = format;
    return format;
  }

  public static Boolean isAwaitingFirstFrame(NanostreamPlayerImpl player) {
    return player.awaitingFirstFrame;
  }

  public static Boolean setAwaitingFirstFrame(NanostreamPlayerImpl player, Boolean awaiting) {
    player.awaitingFirstFrame = awaiting;
    return awaiting;
  }

  public static String getMetadataJson(NanostreamPlayerImpl player) {
    return player.metadataJson;
  }

  public static String setMetadataJson(NanostreamPlayerImpl player, String json) {
    player.metadataJson = json;
    return json;
  }

  public static List getMetadataListeners(NanostreamPlayerImpl player) {
    return player.metadataListeners;
  }

  public static Logging.LogSettings getLogSettings(NanostreamPlayerImpl player) {
    return player.logSettings;
  }

  public static PlayerState getPlayerState(NanostreamPlayerImpl player) {
    return player.playerState;
  }

  public static PlayerState assignPlayerState(NanostreamPlayerImpl player, PlayerState state) {
    player.playerState = state;
    return state;
  }

  /**
   * Gives nested classes that hold only a player reference a way to reach the private postEvent.
   */
  public static void postEvent(NanostreamPlayerImpl player, int category, int event) {
    player.postEvent(category, event);
  }

  public static void setPlayerState(NanostreamPlayerImpl player, PlayerState state) {
    player.playerState = state;
  }

  public static boolean isMeasureFrameDiff(NanostreamPlayerImpl player) {
    return player.measureFrameDiff;
  }

  public static boolean setMeasureFrameDiff(NanostreamPlayerImpl player, boolean measure) {
    player.measureFrameDiff = measure;
    return measure;
  }

  public static long getVideoFrameDuration(NanostreamPlayerImpl player) {
    return player.videoFrameDuration;
  }

  public static long setDurationMs(NanostreamPlayerImpl player, long duration) {
    player.durationMs = duration;
    return duration;
  }

  public static MediaFormat getAudioFormatOf(NanostreamPlayerImpl player) {
    return player.audioFormat;
  }

  public static MediaFormat setAudioFormat(NanostreamPlayerImpl player, MediaFormat format) {
    player.audioFormat = format;
    return format;
  }

  public static Boolean isSeeking(NanostreamPlayerImpl player) {
    return player.seeking;
  }

  public static Boolean setSeeking(NanostreamPlayerImpl player, Boolean seeking) {
    player.seeking = seeking;
    return seeking;
  }

  public static long getLastVideoDts(NanostreamPlayerImpl player) {
    return player.lastVideoDts;
  }

  public static long setFirstVideoTimestamp(NanostreamPlayerImpl player, long timestamp) {
    player.firstVideoTimestamp = timestamp;
    return timestamp;
  }

  public static long getFirstVideoTimestamp(NanostreamPlayerImpl player) {
    return player.firstVideoTimestamp;
  }

  public static long setVideoFrameDuration(NanostreamPlayerImpl player, long duration) {
    player.videoFrameDuration = duration;
    return duration;
  }

  public static long getFirstAudioTimestamp(NanostreamPlayerImpl player) {
    return player.firstAudioTimestamp;
  }

  public static long setFrameIntervalMs(NanostreamPlayerImpl player, long interval) {
    player.frameIntervalMs = interval;
    return interval;
  }

  public static long getLastDataTime(NanostreamPlayerImpl player) {
    return player.lastDataTime;
  }

  public static long setLastVideoDts(NanostreamPlayerImpl player, long dts) {
    player.lastVideoDts = dts;
    return dts;
  }

  public static long getFrameIntervalMs(NanostreamPlayerImpl player) {
    return player.frameIntervalMs;
  }

  public static long setFirstAudioTimestamp(NanostreamPlayerImpl player, long timestamp) {
    player.firstAudioTimestamp = timestamp;
    return timestamp;
  }

  public static long setTimestampOffset(NanostreamPlayerImpl player, long offset) {
    player.timestampOffset = offset;
    return offset;
  }

  /**
   * All preparation happens inside start(); prepare and prepareAsync do nothing and canPrepare and
   * canPrepareAsync report false.
   */
  @Override
  public void prepare() {
  }

  /**
   * Consulted for each video packet by the run loop; when settings is null, as after release, it
   * answers DROP_NO_FRAMES so no packet is dropped.
   */
  public FrameDroppingMode getFrameDroppingMode() {
    FrameDroppingMode mode = FrameDroppingMode.DROP_NO_FRAMES;
    PlayerSettings settings = this.settings;
    if (settings != null) {
      mode = settings.getFrameDroppingMode();
    }
    return mode;
  }

  @Override
  public void prepareAsync() {
  }

  @Override
  public Boolean canPrepare() {
    return false;
  }

  @Override
  public Boolean canPrepareAsync() {
    return false;
  }

  /**
   * True for the whole thread lifetime, which includes connecting, the format search, buffering
   * and pause.
   */
  @Override
  public boolean isPlaying() {
    return playerThread != null && playerThread.isAlive();
  }

  /**
   * Acts as a toggle on a pausable stream. When the source cannot pause, the stream is stopped
   * with events; with no thread at all, it stops silently.
   */
  @Override
  public void pause() {
    if (playerThread != null) {
      if (playerThread.isPausable()) {
        if (!paused) {
          playerThread.pausePlayback();
          paused = true;
        } else {
          playerThread.resumePlayback();
          paused = false;
        }
      } else {
        stop(false);
      }
    } else {
      stop(true);
    }
  }

  /**
   * durationMs comes from the native GetDuration after the track formats are found; values above
   * Integer.MAX_VALUE wrap when cast.
   */
  @Override
  public int getDuration() {
    return (int)durationMs;
  }

  /**
   * Reports 0 when no thread runs; otherwise the video renderer's position, or the audio
   * renderer's if there is no video.
   */
  @Override
  public int getCurrentPosition() {
    return playerThread != null ? playerThread.getPositionMs() : 0;
  }

  /**
   * The boolean from seekToPosition is discarded, so a refused seek is silent.
   */
  @Override
  public void seekTo(int msec) {
    if (playerThread != null) {
      playerThread.seekToPosition(msec);
    }
  }

  @Override
  public void start() {
    // IDLE is the state before the first setSettings and after close or release.
    if (playerState.equals(PlayerState.IDLE)) {
      throw new IllegalStateException("No surface available!");
    }

    // Timing is reset before the new thread exists so its first pass recomputes the offset from
    // scratch.
    awaitingFirstFrame = true;
    timestampOffset = 0;
    firstVideoTimestamp = Long.MAX_VALUE;
    firstAudioTimestamp = Long.MAX_VALUE;
    lastDataTime = System.currentTimeMillis();

    // Tears down any previous thread without events, blocking until that thread has exited.
    stop(true);

    // The thread captures the current surface here; later surface changes reach it through
    // setSurface.
    playerThread = new PlayerThread(surface, settings);

    if (playerThread != null && !playerThread.isAlive()) {
      playerThread.start();
      playerState = PlayerState.BUFFERING;
      // Event (0, 4) accompanies every move to BUFFERING, here and in resumePlayback.
      postEvent(0, 4);
    }
  }

  @Override
  public void stop() {
    stop(false);
  }

  /**
   * With suppressEvent false, the pair (0, 11) and (0, 1) brackets the stop; start, close and the
   * no-thread branch of pause pass true.
   */
  public void stop(boolean suppressEvent) {
    if (playerThread != null) {
      // If the state is already STOPPING, or STOPPED with the thread finished, the thread is
      // neither asked to stop nor joined.
      if (!getState().equals(PlayerState.STOPPING) && (!getState().equals(PlayerState.STOPPED) || playerThread.isAlive())) {
        playerState = PlayerState.STOPPING;

        if (!suppressEvent) {
          postEvent(0, 11);
        }

        // requestStop only sets flags; join then blocks the caller until run() has joined its
        // render threads and released the decoders and the native source.
        playerThread.requestStop();
        try {
          playerThread.join();
          playerThread = null;
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        playerState = PlayerState.STOPPED;
        if (!suppressEvent) {
          postEvent(0, 1);
        }
      }
    } else {
      playerState = PlayerState.STOPPED;
    }

  }

  /**
   * Stops silently, then returns to IDLE, so start throws until setSettings is called again.
   */
  @Override
  public void close() {
    stop(true);
    playerState = PlayerState.IDLE;
  }

  @Override
  public int getBufferPercentage() {
    return 0;
  }

  /**
   * Resets per-stream state and formats; pause toggling starts over from not paused.
   */
  @Override
  public void setSettings(PlayerSettings newSettings) {
    playerState = PlayerState.INITIALIZED;
    durationMs = 0;
    seeking = paused = false;

    videoFormat = null;
    audioFormat = null;

    awaitingFirstFrame = true;
    timestampOffset = 0;
    videoFrameDuration = 0;

    // Copies into the existing object rather than replacing it, so a thread already holding this
    // object sees the new values.
    settings.copy(newSettings);
  }

  @Override
  public PlayerSettings getSettings() {
    return new PlayerSettings(settings);
  }

  @Override
  public PlayerState getState() {
    return playerState;
  }

  @Override
  public MediaFormat getVideoFormat() {
    return videoFormat;
  }

  @Override
  public MediaFormat getAudioFormat() {
    return audioFormat;
  }

  @Override
  public boolean canPause() {
    return true;
  }

  /**
   * False until the thread has asked the native source CanSeek after the track formats were found;
   * both seek directions give the same answer.
   */
  @Override
  public boolean canSeekBackward() {
    return (playerThread != null) ? playerThread.canSeek() : false;
  }

  @Override
  public boolean canSeekForward() {
    return (playerThread != null) ? playerThread.canSeek() : false;
  }

  @Override
  public int getAudioSessionId() {
    return 0;
  }

  /**
   * After release, settings is null, so getFrameDroppingMode falls back to DROP_NO_FRAMES.
   */
  @Override
  public void release() {
    close();
    settings = null;
    playerEventListener = null;
    playerThread = null;
    playerState = PlayerState.IDLE;
  }

  @Override
  public void setPlayerEventListener(PlayerEventListener playerEventListener) {
    this.playerEventListener = playerEventListener;
  }

  @Override
  public void setContext(Object context) {
    this.context = context;
  }

  @Override
  public Object getContext() {
    return this.context;
  }

  /**
   * Forwarded to the running thread, which applies it only once its audio output exists.
   */
  @Override
  public void setAudioVolume(int vol) {
    volume = vol;
    if (playerThread != null) {
      playerThread.setVolume(vol);
    }
  }

  @Override
  public int getAudioVolume() {
    return volume;
  }

  /**
   * The listener is read once into a local, so a concurrent setPlayerEventListener(null) cannot
   * clear it between check and call; listeners run on whichever thread posts.
   */
  private void postEvent(int category, int event) {
    PlayerEventListener listener = playerEventListener;
    if (listener != null) {
      listener.onPlayerEvent(new NanostreamEvent(category, event), this);
    }
  }

  /**
   * Only stores the surface for the next start; a running thread is not told.
   */
  @Override
  public void surfaceCreated(Surface surface) {
    surfaceLock.lock();
    try {
      Logging.log(Logging.LogLevel.INFO, "NanostreamPlayer", "surfaceCreated");

      this.surface = surface;
    } finally {
      surfaceLock.unlock();
    }
  }

  /**
   * setSurface ignores the same reference, so a resize that keeps the surface does not rebuild the
   * decoder.
   */
  @Override
  public void surfaceChanged(Surface surface, int width, int height) {
    surfaceLock.lock();
    try {
      Logging.log(Logging.LogLevel.INFO, "NanostreamPlayer", "surfaceChanged: " + width + "x" + height);

      this.surface = surface;

      if (playerThread != null) {
        playerThread.setSurface(surface);
      }
    } finally {
      surfaceLock.unlock();
    }
  }


  /**
   * Passing null to the thread rebuilds the decoder without an output surface, so frames keep
   * decoding but are no longer drawn.
   */
  @Override
  public void surfaceDestroyed(Surface surface) {
    surfaceLock.lock();
    try {
      Logging.log(Logging.LogLevel.INFO, "NanostreamPlayer", "surfaceDestroyed");

      this.surface = null;

      if (playerThread != null) {
        playerThread.setSurface(null);
      }
    } finally {
      surfaceLock.unlock();
    }
  }


  /**
   * Listeners receive parsed JSONObject metadata on the main thread.
   */
  @Override
  public void addMetaDataListener(MetadataListener listener) {
    metadataListeners.add(listener);
  }

  @Override
  public void removeMetaDataListener(MetadataListener listener) {
    metadataListeners.remove(listener);
  }

  /**
   * Applied to Java-side logging at once; the native source reads folder, file name, native level
   * and mode only when run() creates it.
   */
  @Override
  public void setLogSettings(Logging.LogSettings logSettings) {
    this.logSettings = logSettings;

    if (logSettings != null) {
      Logging.setApplicationLogLevel(logSettings.getLogLevel());
      Logging.enableLog(logSettings.getMode());
    }
  }

  /**
   * Owns one playback session: connect, format search, decoder setup, the packet pump and
   * teardown. In endless mode the whole sequence repeats until a stop is requested.
   */
  public final class PlayerThread extends Thread {

    private MediaCodec videoDecoder;

    private MediaCodec audioDecoder;

    private Surface surface;

    private AudioOutput audioSink;

    private VideoRenderThread videoRenderer;

    private AudioRenderThread audioRenderer;

    /**
     * Re-read from settings at each pass of the outer loop.
     */
    private boolean videoPlayback;

    private boolean audioPlayback;

    /**
     * Written by the thread calling stop and checked by the format search, the packet loop and the
     * outer loop.
     */
    private volatile boolean stopRequested;

    private MediaFormat videoFormat;

    private MediaFormat audioFormat;

    /**
     * Gates the packet loop's video path; cleared while setSurface rebuilds the decoder so the
     * loop skips video meanwhile.
     */
    private boolean videoDecoderReady;

    private boolean audioDecoderReady;

    /**
     * Indexed by the value from dequeueInputBuffer; refreshed whenever a decoder is started.
     */
    private ByteBuffer[] videoInputBuffers;

    private ByteBuffer[] audioInputBuffers;

    /**
     * One-packet staging area: datasize above 0 means a packet is pending, and GetData is not
     * called again for that track until the packet is fed or dropped.
     */
    private MediaData videoData;

    private MediaData audioData;

    private MetaData metaData;

    /**
     * Metadata pts values are made relative to the first positive one seen in this thread.
     */
    private long firstMetadataPts;

    private boolean awaitingFirstMetadataPts;

    /**
     * Guards videoDecoder and videoData across the packet loop, setSurface and Seek; the audio
     * path uses audioLock the same way, except that Seek flushes audio without it.
     */
    private ReentrantLock videoLock;

    private ReentrantLock audioLock;

    private ReentrantLock metadataLock;

    private RTMPSource rtmpSource;

    /**
     * Both come from the native source after a successful format search and stay false until then.
     */
    private Boolean canPause = false;

    private Boolean canSeek = false;

    /**
     * Written by the caller and by Seek's background thread, read by the packet loop.
     */
    private volatile Boolean paused = false;

    /**
     * Last position returned, kept for when neither renderer exists.
     */
    private int positionMs = 0;

    /**
     * Wall-clock milliseconds before which renderers hold output; video uses this plus 150.
     */
    private long bufferDeadlineMs = 0;

    /**
     * Media position in milliseconds that a resume or a rebuilt renderer continues from; set by
     * pause and by seek.
     */
    private long pauseTimeMs = 0;

    /**
     * Defaults used for the audio output until the audio format supplies real values.
     */
    private int audioSampleRate = 44100;

    private int audioChannelCount = 2;

    private long videoFrameCount;

    /**
     * Clock read at the start of each packet-loop pass and compared against lastDataTime for the
     * receive timeout.
     */
    private long lastReceiveTimeMs;

    /**
     * Copied from settings.getTimeout() at construction, in milliseconds.
     */
    private long receiveTimeoutMs;

    /**
     * When set, the outer loop reconnects after a stream ends and retries when no track format was
     * found.
     */
    private volatile boolean endlessMode = false;

    /**
     * When set, the format search never counts its attempts and waits until both formats arrive or
     * a stop is requested.
     */
    private volatile boolean noTrackTimeout = false;

    private PlayerSettings settings;

    /**
     * Makes result code 10 post its event once per run, whichever track reports it first.
     */
    private boolean errorReported = false;

    final NanostreamPlayerImpl getOuterPlayer() {
      return NanostreamPlayerImpl.this;
    }

    /**
     * Runs on the thread calling start. The no-argument Handler constructor throws on a thread
     * without a Looper, so start must be called from a Looper thread; the created Handler is not
     * kept.
     */
    public PlayerThread(Surface surface, PlayerSettings settings) {
      videoDecoder = null;
      audioDecoder = null;
      videoRenderer = null;
      audioRenderer = null;

      //Init default parameter
      videoPlayback = true;
      audioPlayback = true;

      stopRequested = false;

      videoFormat = new MediaFormat();
      audioFormat = new MediaFormat();

      videoDecoderReady = false;
      audioDecoderReady = false;

      videoInputBuffers = null;
      audioInputBuffers = null;

      videoData = null;
      audioData = null;
      metaData = null;
      firstMetadataPts = 0;
      awaitingFirstMetadataPts = true;

      videoLock = null;
      audioLock = null;
      metadataLock = null;

      rtmpSource = null;

      canPause = false;
      canSeek = false;

      paused = false;

      positionMs = 0;

      bufferDeadlineMs = 0;
      pauseTimeMs = 0;

      audioSampleRate = 44100;
      audioChannelCount = 2;

      this.surface = null;
      if (surface != null) {
        this.surface = surface;
      }

      this.settings = settings;
      videoLock = new ReentrantLock();
      audioLock = new ReentrantLock();
      metadataLock = new ReentrantLock();
      videoFrameCount = 0;
      videoData = new MediaData();
      videoData.init(1024 * 1024);
      audioData = new MediaData();
      audioData.init(1024 * 1024);
      metaData = new MetaData();
      new Handler();
      lastReceiveTimeMs = 0;
      // Restarts the outer receive-timeout clock from construction.
      lastDataTime = System.currentTimeMillis();
      receiveTimeoutMs = settings.getTimeout();
      errorReported = false;
    }

    public static MediaCodec getVideoDecoder(PlayerThread thread) {
      return thread.videoDecoder;
    }

    public static ReentrantLock getVideoLock(PlayerThread thread) {
      return thread.videoLock;
    }

    public static PlayerSettings getPlayerSettings(PlayerThread thread) {
      return thread.settings;
    }

    public static AudioRenderThread getAudioRenderer(PlayerThread thread) {
      return thread.audioRenderer;
    }

    public static VideoRenderThread getVideoRenderer(PlayerThread thread) {
      return thread.videoRenderer;
    }

    public static RTMPSource getRtmpSource(PlayerThread thread) {
      return thread.rtmpSource;
    }

    public static MediaCodec getAudioDecoder(PlayerThread thread) {
      return thread.audioDecoder;
    }

    /**
     * Prefers the video renderer's clock, then the audio renderer's, otherwise the last cached
     * value.
     */
    public final int getPositionMs() {
      if (videoRenderer != null) {
        positionMs = videoRenderer.getPositionMs();
      } else if (audioRenderer != null) {
        positionMs = audioRenderer.getPositionMs();
      }
      return positionMs;
    }

    public final Boolean canSeek() {
      return canSeek;
    }


    /**
     * Refused when the source cannot seek, a seek is running or playback is paused; the seek runs
     * on a background task, and this method returns true before that task finishes.
     */
    public final Boolean seekToPosition(int msec) {
      if (!canSeek || isSeeking(NanostreamPlayerImpl.this) || paused) {
        return false;
      } else if (rtmpSource != null) {
        Logging.log(Logging.LogLevel.DEBUG, "PlayerThread", "SeekTo: " + msec + " ms");

        // Marking paused first stops the packet loop from pulling packets and drops a pending
        // audio packet while the native source seeks.
        markPaused();

        if (videoRenderer != null) {
          videoRenderer.pause();
        }

        if (audioRenderer != null) {
          audioRenderer.pause();
        }

        seeking = true;
        playerState = PlayerState.SEEKING;

        postEvent(0, 9);
        // The 250 ms sleep only delays the caller; the state returns to STARTED when a render
        // thread releases output after Seek resumes it.
        new Seek().execute(new Integer[]{msec});
        try {
          Thread.sleep(250L);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        return true;
      } else {
        return false;
      }
    }

    /**
     * Clearing endlessMode ends the outer do-while after the current pass.
     */
    public final void requestStop() {
      stopRequested = true;

      endlessMode = false;
      noTrackTimeout = false;
    }

    public final void setVolume(int volume) {
      // the audio output exists only after the audio decoder was configured
      if (audioSink != null) {
        audioSink.setVolume(volume);
      }
    }

    public final void setPauseTime(long pauseTime) {
      pauseTimeMs = pauseTime;
    }

    /**
     * Rebuilds the video decoder for a new surface: stop the renderer, release the decoder, then
     * recreate both from the stored videoFormat.
     */
    public final void setSurface(Surface surface) {
      if (this.surface != null && surface != null && this.surface == surface) {
        Logging.log(Logging.LogLevel.INFO, "PlayerThread", "setSurface: Ignored due to same reference - Resize assumed");
        return;
      }
      this.surface = surface;

      // The renderer dequeues output from the decoder, so it must have exited before the decoder
      // is stopped and released.
      if (videoRenderer != null) {
        if (surface == null) {
          videoRenderer.setRenderOutput(false);
        }

        videoRenderer.requestStop();
        try {
          videoRenderer.join();
        } catch (InterruptedException e) {
          Logging.log(Logging.LogLevel.WARN, PlayerThread.class.getCanonicalName(), "Wasn't able to join video render thread", e);
        }
        videoRenderer = null;
      }

      // Cleared before taking the lock so the packet loop skips the video path until the rebuild
      // completes.
      videoDecoderReady = false;

      videoLock.lock();
      try {
        videoFrameCount = 0;

        if (videoData != null) {
          videoData.datasize = 0;
          if (videoData.buffer != null) {
            ((Buffer) videoData.buffer).clear();
          }
        }

        if (videoDecoder != null) {
          try {
            videoDecoder.stop();
          } catch (IllegalStateException e) {
            Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to stop video decoder", e);
          }

          if (videoDecoder != null) {
            videoDecoder.release();
          }
          videoDecoder = null;
        }
      } finally {
        videoLock.unlock();
      }

      // When no format was received yet, the mime is missing and nothing is rebuilt; the format
      // search can still configure video later.
      final String mime = videoFormat.getString(MediaFormat.KEY_MIME);
      if (mime != null && !mime.isEmpty()) {
        try {
          videoDecoder = MediaCodec.createDecoderByType(mime);

          videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

          if (videoDecoder != null) {
            // A null surface configures the decoder without output; renderOutput is then false, so
            // buffers are released without drawing.
            videoDecoder.configure(videoFormat, this.surface, null, 0);

            videoDecoder.start();
            videoInputBuffers = videoDecoder.getInputBuffers();

            videoRenderer = new VideoRenderThread(videoDecoder);
            if (videoRenderer != null) {
              // The new renderer inherits pause and resume position so it matches the audio
              // renderer.
              if (paused) {
                videoRenderer.pause();
              }
              videoRenderer.setDelayMs(pauseTimeMs);
              videoRenderer.setRenderOutput(this.surface != null);
              // Uses the same 150 ms video lead over the buffer deadline as run and
              // resumePlayback.
              videoRenderer.startPlayback(bufferDeadlineMs + 150L);
            }

            videoDecoderReady = true;
          }

        } catch (Throwable e) {
          e.printStackTrace();
        }
      }

    }

    public final Boolean isPausable() {
      return canPause;
    }

    public final void clearPaused() {
      paused = false;
    }

    private void markPaused() {
      paused = true;
    }

    public final void setBufferDeadline(long bufferTime) {
      bufferDeadlineMs = bufferTime;
    }

    // thread safe video decoder release
    private void releaseVideoDecoder() {
      videoLock.lock();
      try {
        if (videoDecoder != null) {
          try {
            videoDecoder.stop();
          } catch (Exception e) {
            Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Failed to stop video decoder");
          }

          try {
            videoDecoder.release();
          } catch (Exception e) {
            Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Failed to release video decoder");
          }

          videoDecoder = null;
        }
      } finally {
        videoLock.unlock();
      }
    }

    // thread safe audio decoder release
    private void releaseAudioDecoder() {
      audioLock.lock();
      try {
        if (audioDecoder != null) {
          try {
            audioDecoder.stop();
          } catch (Exception e) {
            Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Failed to stop audio decoder");
          }

          try {
            audioDecoder.release();
          } catch (Exception e) {
            Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Failed to release audio decoder");
          }

          audioDecoder = null;
        }
      } finally {
        audioLock.unlock();
      }
    }

    /**
     * Position is taken before the renderers pause, then passed to the native source and kept as
     * the resume point.
     */
    public final void pausePlayback() {
      markPaused();

      int posMs = getPositionMs();

      if (rtmpSource != null) {
        rtmpSource.PauseTime(posMs);
      }

      if (videoRenderer != null) {
        videoRenderer.pause();
      }

      if (audioRenderer != null) {
        audioRenderer.pause();
      }

      playerState = PlayerState.PAUSED;
      postEvent(0, 10);
      setPauseTime(posMs);

      Logging.log(Logging.LogLevel.DEBUG, "PlayerThread", "Pause Time : " + posMs);
    }

    /**
     * Resumes at the media position saved on pause, with a fresh buffer window shortened by what
     * is already queued.
     */
    public final void resumePlayback() {
      //resume playback from last handled pts
      long resumeTimeMs = pauseTimeMs;
      lastDataTime = System.currentTimeMillis();

      if (rtmpSource != null) {
        rtmpSource.UnpauseTime(resumeTimeMs);
      }

      int networkBufferCount = rtmpSource != null ? rtmpSource.GetInputQueueCount(0) : 0;
      MediaCodec decoder = videoDecoder;
      int inputBufferCount = decoder != null ? decoder.getInputBuffers().length : 0;
      // Example: 3 packets queued in the network, 4 decoder input buffers and a 40 ms interval
      // give 280 ms; with a 2000 ms buffer time, 1720 ms remain, clamped to 0 if negative.
      int queueSize = (int)((networkBufferCount + inputBufferCount) * frameIntervalMs);
      int bufferTime = settings.getBufferTimeMs() - queueSize;
      if (bufferTime < 0) {
        bufferTime = 0;
      }

      String msg = "BufferTime : " + bufferTime + " BufferSize : " + queueSize
              + " network buffer : " + networkBufferCount + " inputBuffer : "
              + inputBufferCount;

      long bufferTimeMs = System.currentTimeMillis() + bufferTime;
      bufferDeadlineMs = bufferTimeMs;

      Logging.log(Logging.LogLevel.DEBUG, "PlayerThread", "Resume: " + resumeTimeMs + " ms");

      // BUFFERING is entered only when buffer time remains; a render thread moves back to STARTED
      // on its first released frame.
      if (bufferTime > 0) {
        playerState = PlayerState.BUFFERING;
        postEvent(0, 4);
      }

      if (videoRenderer != null) {
        // With delayMs equal to the resume position, the frame at that position is due at the new
        // base plus videoFrameDuration, so video lags audio by the 150 ms lead.
        videoRenderer.resume(bufferTimeMs + 150, resumeTimeMs);
      }

      if (audioRenderer != null) {
        audioRenderer.resume(bufferTimeMs, resumeTimeMs);
      }

      // Cleared last so the packet loop resumes pulling only after both renderers have their new
      // base.
      clearPaused();
    }

    /**
     * GetTrackFormat fills videoFormat and returns 0 once the format is known. The decoder is
     * created and configured but not started; videoDecoderReady is set only if both succeed, while
     * the native result is returned either way.
     */
    private int configureVideoDecoder() {
      int res = rtmpSource.GetTrackFormat(TrackType.TRACK_VIDEO.value(), videoFormat, videoData);
      if (res == 0) {
        String mime = videoFormat.getString(MediaFormat.KEY_MIME);

        try {
          videoDecoder = MediaCodec.createDecoderByType(mime);

          videoFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

          videoDecoder.configure(videoFormat, surface, null, 0);

          videoDecoderReady = true;
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }

      return res;
    }

    /**
     * Same pattern as video, and it also records sample rate and channel count for the audio
     * output built later in run.
     */
    private int configureAudioDecoder() {
      int res = rtmpSource.GetTrackFormat(TrackType.TRACK_AUDIO.value(), audioFormat, audioData);
      if (res == 0) {
        String mime = audioFormat.getString(MediaFormat.KEY_MIME);
        int sr = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);

        // For audio, keep sample rate and channel count so the audio output can be configured.
        audioSampleRate = sr;
        audioChannelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);

        // The bytes GetTrackFormat left in audioData become the decoder's codec-specific data
        // csd-0; an empty payload adds no csd-0.
        if (audioData.datasize > 0) {
          ByteBuffer csd0 = ByteBuffer.allocate(audioData.datasize);
          ((Buffer) csd0).clear();
          int audio_offset = audioData.buffer.arrayOffset();
          csd0.put(audioData.buffer.array(), audio_offset, audioData.datasize);
          ((Buffer) csd0).rewind();

          audioFormat.setByteBuffer("csd-0", csd0);
        }

        try {
          audioDecoder = MediaCodec.createDecoderByType(mime);

          audioDecoder.configure(audioFormat, null, null, 0);

          this.audioDecoderReady = true;
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }

      return res;
    }

    /**
     * Each outer pass connects, finds formats, starts decoders and renderers, pumps packets until
     * a stop or stream end, then tears down; only endless mode repeats it.
     */
    @Override
    public final void run() {
      paused = false;

      videoFrameCount = 0;
      videoDecoderReady = false;
      audioDecoderReady = false;
      errorReported = false;

      //set default audio sample rate, channel count
      audioSampleRate = 44100;
      audioChannelCount = 2;

      // A stop requested before run begins keeps endless mode off.
      endlessMode = !stopRequested && settings.getEndlessMode();
      noTrackTimeout = settings.getTrackTimeout() <= 0;
      {
        // Rounds the track timeout up to a multiple of 100 in the shared settings object: 250
        // becomes 300, 300 stays 300.
        final long trackTimeoutModulo = settings.getTrackTimeout() % 100;
        if (trackTimeoutModulo > 0) {
          settings.setTrackTimeout(settings.getTrackTimeout() + (100 - trackTimeoutModulo));
        }
      }

      //turn tracktimeout in x * 100ms
      int numTracktimeout = (int)(settings.getTrackTimeout() / 100);
      if (numTracktimeout <= 0) {
        numTracktimeout = 1;    //min is one ...
      }

      do {
        // init the rtmpSource only if it wasn't initialized yet (or released before)
        if (this.rtmpSource == null) {
          this.rtmpSource = new RTMPSource();
          Logging.LogSettings logSettings = getLogSettings(NanostreamPlayerImpl.this);
          int res;
          if (logSettings != null) {
            res = this.rtmpSource.Create(settings.getLicense(),
                    logSettings.getFolder() + logSettings.getFileName(), logSettings.getNativeLogLevel(), logSettings.getMode());
          } else {
            res = this.rtmpSource.Create(settings.getLicense(),
                    "", 0, 0);
          }


          if (0 != res) {
            NanostreamPlayerImpl.this.postEvent(3, res);
            Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource Init failed with code: " + res + " - "
                    + nanoResults.GetDescription(res));
            requestStop();
          }
        }

        // Certificates are copied into an array for the native call; an empty list gives an empty
        // array.
        String[] certs = new String[settings.getCertificates().size()];
        for (int i = 0; i < settings.getCertificates().size(); i++) {
          certs[i] = settings.getCertificates().get(i);
        }

        int res = this.rtmpSource.Init(settings.getUrl(), settings.getStreamname(), true, true,
                settings.getAuthUsername(), settings.getAuthPassword(),
                settings.verifyCertificate() ? 1 : 0, certs);
        if (0 != res) {
          NanostreamPlayerImpl.this.postEvent(3, res);
          Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource Init failed with code: " + res + " - "
                  + nanoResults.GetDescription(res));
          requestStop();
        }

        videoPlayback = settings.getVideoPlayback();
        audioPlayback = settings.getAudioPlayback();

        boolean needVideoFormat = videoPlayback;
        boolean needAudioFormat = audioPlayback;

        videoDecoderReady = false;
        audioDecoderReady = false;

        // Both results start at 8; they are still 8 afterwards when each track is disabled or
        // every attempt for it returned 8.
        int videoFormatResult = 8;
        int audioFormatResult = 8;

        // check to see if video or audio didn't succeed and if the timeout was reached
        for (int i = 0; (i < numTracktimeout) && (needVideoFormat || needAudioFormat) && !stopRequested; ) {
          if (!noTrackTimeout) {
            i++;
          }

          // get video format
          if (videoPlayback && videoFormatResult != 0) {
            videoFormatResult = configureVideoDecoder();
            if (videoFormatResult == 0) {
              needVideoFormat = false;
            }
          }

          // get audio format
          if (audioPlayback && audioFormatResult != 0) {
            audioFormatResult = configureAudioDecoder();
            if (audioFormatResult == 0) {
              needAudioFormat = false;
            }
          }

          try {
            Thread.sleep(100L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }

        // A stop during the search leaves both decoders configured but unstarted; they are
        // released in the cleanup below.
        if (stopRequested) {
          audioDecoderReady = false;
          videoDecoderReady = false;
        }

        if (videoFormatResult == 8 && audioFormatResult == 8) {
          // in endless mode retry without starting playback
          if (endlessMode) {
            // continue jumps to the do-while condition, so endless mode reconnects at once,
            // skipping the packet loop and the cleanup.
            continue;
          }
          playerState = PlayerState.STOPPED;
          NanostreamPlayerImpl.this.postEvent(0, 6);
          // Setting stopRequested skips the packet loop and ends the outer loop after cleanup.
          stopRequested = true;
        } else {
          // Reached when either track returned something other than 8, even a failure code other
          // than 0.
          setDurationMs(NanostreamPlayerImpl.this, rtmpSource.GetDuration());
          canSeek = (rtmpSource.CanSeek() == 0);
          canPause = (rtmpSource.CanPause() == 0);

          if (videoDecoderReady) {
            setVideoFormat(NanostreamPlayerImpl.this, videoFormat);
            Logging.log(Logging.LogLevel.INFO, "PlayerThread", "Video Format : " + getVideoFormatOf(NanostreamPlayerImpl.this));
            postEvent(0, 7);
          }
          if (audioDecoderReady) {
            setAudioFormat(NanostreamPlayerImpl.this, audioFormat);
            Logging.log(Logging.LogLevel.INFO, "PlayerThread", "Audio Format : " + getAudioFormatOf(NanostreamPlayerImpl.this));
            postEvent(0, 8);
          }
        }

        if (videoDecoderReady) {
          videoDecoder.start();

          try {
            videoInputBuffers = videoDecoder.getInputBuffers();
          } catch(IllegalStateException e) {
            Logging.log(Logging.LogLevel.WARN, PlayerThread.class.getCanonicalName(), "Wasn't able to get input buffer", e);
          }

          // A new renderer is created per pass; it starts below once the buffer deadline is known.
          videoRenderer = new VideoRenderThread(videoDecoder);
        }

        if (audioDecoderReady) {
          // the channel mask follows the received channel count
          int channelMask;
          // Any channel count other than 1 gets a stereo mask.
          if (audioChannelCount != 1) {
            channelMask = AudioFormat.CHANNEL_OUT_STEREO;
          } else {
            channelMask = AudioFormat.CHANNEL_OUT_MONO;
          }

          // Twice the platform minimum for the format; for example, a minimum of 7104 bytes gives
          // 14208.
          int minBufferSize = (int) (2 * AudioTrack.getMinBufferSize(audioSampleRate, channelMask,
                  AudioFormat.ENCODING_PCM_16BIT));
          Logging.log(Logging.LogLevel.DEBUG, "PlayerThread", "Min Audio Buffer Size SampleRate * ChannelCount * 2 (PCM 16 Bit) * 2: "
                  + audioSampleRate + " * " + audioChannelCount + " * 4 = " + minBufferSize + "byte => 200 ms Buffer");
          audioSink = new AudioOutput(NanostreamPlayerImpl.this,
                  AudioManager.STREAM_MUSIC,
                  audioSampleRate,
                  channelMask,
                  AudioFormat.ENCODING_PCM_16BIT,
                  minBufferSize,
                  AudioTrack.MODE_STREAM);
          // The audio output is playing before the decoder starts so the renderer can write at
          // once.
          audioSink.play();

          audioDecoder.start();

          try {
            audioInputBuffers = audioDecoder.getInputBuffers();
          } catch(IllegalStateException e) {
            Logging.log(Logging.LogLevel.WARN, PlayerThread.class.getCanonicalName(), "Wasn't able to get intput buffer", e);
          }

          audioRenderer = new AudioRenderThread(audioDecoder, audioSink);
        }

        MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();

        // Renderers hold output until this deadline: audio at it, video 150 ms later.
        bufferDeadlineMs = System.currentTimeMillis() + settings.getBufferTimeMs();
        setAwaitingFirstFrame(NanostreamPlayerImpl.this, true);
        setFirstVideoTimestamp(NanostreamPlayerImpl.this, Long.MAX_VALUE);
        setFirstAudioTimestamp(NanostreamPlayerImpl.this, Long.MAX_VALUE);
        setLastDataTime(NanostreamPlayerImpl.this, System.currentTimeMillis());

        if (videoDecoderReady && videoRenderer != null) {
          //resume got called
          if (!videoRenderer.isAlive()) {
            // A renderer created in this pass is not yet alive and is started; only an already
            // running one is resumed from position 0.
            videoRenderer.startPlayback(bufferDeadlineMs + 150);
          } else {
            videoRenderer.resume(bufferDeadlineMs + 150, 0);
          }

        }

        if (audioDecoderReady && audioRenderer != null) {
          audioRenderer.startPlayback(bufferDeadlineMs);
        }

        ((Buffer) videoData.buffer).clear();
        // Stale packets from a previous pass are dropped so they are not fed to the new decoders.
        videoData.datasize = 0;
        ((Buffer) audioData.buffer).clear();
        audioData.datasize = 0;

        boolean streamEndReached = false;
        int frameType = 0;

        // Each pass: metadata, then one video packet, then one audio packet, first-pass timestamp
        // bookkeeping, and the receive-timeout check.
        while (!stopRequested && !interrupted()) {
          lastReceiveTimeMs = System.currentTimeMillis();

          // paused state is read once per iteration
          boolean pausedSnapshot = paused;

          // paused, so sleep
          if (pausedSnapshot) {
            try {
              // While paused, the 1 ms sleep keeps the loop from spinning.
              Thread.sleep(1);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
          }

          //
          // Fill metadata queue
          //
          if (!streamEndReached) {
            metadataLock.lock();
            try {
              rtmpSource.GetMetaData(metaData);
              String metadataString = metaData.metaData;
              long metadataPts = metaData.pts;

              // Metadata is delivered only when GetMetaData yields a different string reference
              // than last time.
              if (metadataJson != metadataString) {
                metadataJson = metadataString;

                if (!metadataJson.isEmpty()) {
                  if (awaitingFirstMetadataPts && metadataPts > 0) {
                    //this is first metadata frame which got a pts
                    awaitingFirstMetadataPts = false;
                    firstMetadataPts = metadataPts;
                  }
                  // Example: first metadata pts 10000 and a later one at 12500 give 2500; at
                  // position 2000, listeners run 500 ms later, and a past or zero pts runs them at
                  // once.
                  metadataPts -= firstMetadataPts;

                  long diff = metadataPts - getPositionMs();

                  if (metadataPts == 0 || diff < 0) {
                    diff = 0;
                  }

                  try {
                    final JSONObject metadataObject = new JSONObject(metadataJson);
                    // Listeners run on the main looper; the list is read when the delayed runnable
                    // fires, not when it is posted.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        Iterator<MetadataListener> it = ((List<MetadataListener>) getMetadataListeners(getOuterPlayer())).iterator();
                        while (it.hasNext()) {
                          MetadataListener metadataListener = it.next();
                          metadataListener.onMetadata(metadataObject);
                        }
                      }
                    }, diff);
                  } catch (JSONException e) {
                    e.printStackTrace();
                  }
                }
              }
            } finally {
              metadataLock.unlock();
            }
          }

          videoLock.lock();
          try {
            //
            // video decoder code
            //
            if (videoDecoderReady) {
              // A packet left over from the previous pass, because no input buffer was free, is
              // fed before a new one is pulled.
              boolean videoDataAvailable = videoData.datasize > 0;

              if (!videoDataAvailable && !pausedSnapshot) {
                int dataResult = this.rtmpSource.GetData(TrackType.TRACK_VIDEO.value(), videoData);
                if (0 == dataResult) {
                  videoDataAvailable = videoData.datasize > 0;
                  // The first packet of each track in a session gets pts and dts 0; its original
                  // dts feeds the timestamp offset.
                  if (isAwaitingFirstFrame(NanostreamPlayerImpl.this)) {
                    setFirstVideoTimestamp(NanostreamPlayerImpl.this, videoData.dts);
                    //Set video time stamp to lowest time stamp
                    videoData.pts = 0;
                    videoData.dts = 0;
                  } else {
                    videoData.pts -= getTimestampOffset(NanostreamPlayerImpl.this);
                    videoData.dts -= getTimestampOffset(NanostreamPlayerImpl.this);
                  }
                  // The measured packet is held back for this pass only; its datasize stays set,
                  // so the next pass feeds it without calling GetData.
                  if (isMeasureFrameDiff(NanostreamPlayerImpl.this)) {
                    setMeasureFrameDiff(NanostreamPlayerImpl.this, false);
                    setVideoFrameDuration(NanostreamPlayerImpl.this,videoData.dts);
                    Logging.log(Logging.LogLevel.DEBUG, "PlayerThread", "Diff between 1 and 2 video frame : " + getVideoFrameDuration(NanostreamPlayerImpl.this));
                    videoDataAvailable = false;
                  }
                } else if (206 == dataResult) {
                  streamEndReached = true;
                  playerState = PlayerState.STOPPED;
                  NanostreamPlayerImpl.this.postEvent(0, 6);
                  Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData failed with code: " + dataResult + " - "
                          + nanoResults.GetDescription(dataResult));
                } else if (207 == dataResult && !isSeeking(NanostreamPlayerImpl.this)) {
                  streamEndReached = true;
                  rtmpSource.ClearAVConfig();
                  if (!playerState.equals(PlayerState.PLAYBACKCOMPLETED)) {
                    NanostreamPlayerImpl.this.postEvent(0, 5);
                  }
                  playerState = PlayerState.PLAYBACKCOMPLETED;
                  Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData failed with code: " + dataResult + " - "
                          + nanoResults.GetDescription(dataResult));
                } else if (10 == dataResult && !errorReported) {
                  streamEndReached = true;
                  playerState = PlayerState.STOPPED;
                  NanostreamPlayerImpl.this.postEvent(0, 2);
                  Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData failed with code: " + dataResult + " - "
                          + nanoResults.GetDescription(dataResult));
                  errorReported = true;
                }
              }

              // check driver frame of video synchron
              try {
                // Scans the Annex B packet for its first NAL start code 00 00 01 to decide whether
                // to drop it under the chosen dropping mode.
                if (NanostreamPlayerImpl.this.getFrameDroppingMode() != FrameDroppingMode.DROP_NO_FRAMES) {
                  if (videoDataAvailable && 4 < videoData.datasize) {
                    int offset = videoData.buffer.arrayOffset();
                    // The bound keeps reads at i + 4 inside the payload: with 10 bytes from offset
                    // 0, i runs up to 4 and reads up to index 8.
                    int magicSyncEnd = offset + videoData.datasize - 5; //at least 3 bytes of magic sync + 2 bytes
                    byte[] native_data = videoData.buffer.array();
                    for (int i = offset; i < magicSyncEnd; ++i) {
                      if (native_data[i] == 0 && native_data[i + 1] == 0 && 1 == native_data[i + 2]) {
                        //found NAL
                        byte nal_ref_idc = (byte)((native_data[i + 3] & (0xff & ~0x1f)) >> 5);
                        byte nal_unit_type = (byte)(native_data[i + 3] & 0x1f);

                        //sps or idr?
                        if (7 == nal_unit_type) {
                          frameType = native_data[i + 4];
                          break;
                        } else if (8 == nal_unit_type || 5 == nal_unit_type) {
                          break;
                        }

                        // A type 1 slice with nal_ref_idc 0 is dropped under
                        // DROP_ALL_UNREFERENCED_FRAMES, or under DROP_UNREFERENCED_P_FRAMES only
                        // when the stored frameType is 66.
                        if (1 == nal_unit_type) {
                          boolean isPFrame = (frameType == 66);
                          if (nal_ref_idc == 0 && (isPFrame && getFrameDroppingMode() == FrameDroppingMode.DROP_UNREFERENCED_P_FRAMES || getFrameDroppingMode() == FrameDroppingMode.DROP_ALL_UNREFERENCED_FRAMES)) {
                            Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Drop video data non reference: " + videoData.pts + " , " + videoData.datasize);
                            videoData.datasize = 0;
                          }
                          break;
                        }
                      }
                    }
                  }
                }
              } catch (Exception e) {
                Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "Failed to check frame type: " + videoData.pts + " , " + videoData.datasize);
              }

              if (videoDataAvailable && videoData.datasize > 0) {
                lastDataTime = System.currentTimeMillis();

                if (0 >= videoFrameCount && !videoData.config && videoData.frameType != FrameType.FRAME_I) {
                  Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Drop video data after reset: " + videoData.pts + " , " + videoData.datasize);
                  videoData.datasize = 0;
                } else {
                  if (0 >= videoFrameCount) {
                    Logging.log(Logging.LogLevel.WARN, "PlayerThread", "First video data after reset: " + videoData.pts + " , " + videoData.datasize);
                  }

                  // decode video stream
                  int inputBufferIndex = -1;

                  try {
                    // Waits 1 ms for an input buffer; when none is free the packet stays pending
                    // for the next pass.
                    inputBufferIndex = videoDecoder.dequeueInputBuffer(1000L);
                  } catch (IllegalStateException e) {
                    Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to dequeue input buffer", e);
                  }

                  if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = videoInputBuffers[inputBufferIndex];

                    int video_offset = videoData.buffer.arrayOffset();
                    byte[] native_data = videoData.buffer.array();

                    ((Buffer) inputBuffer).clear();
                    inputBuffer.put(native_data, video_offset, videoData.datasize);

                    Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Input Video: " + videoData.pts + " , " + videoData.datasize);
                    // pts is in milliseconds and the decoder expects microseconds, so 40 becomes
                    // 40000.
                    videoDecoder.queueInputBuffer(inputBufferIndex, 0, videoData.datasize, (long) videoData.pts * 1000, 0);

                    // Before the first packet lastVideoDts is 0, so the first interval equals that
                    // packet's dts.
                    setFrameIntervalMs(this.getOuterPlayer(), videoData.dts - getLastVideoDts(this.getOuterPlayer()));
                    setLastVideoDts(this.getOuterPlayer(), videoData.dts);

                    ++videoFrameCount;

                    videoData.datasize = 0;
                  }
                }
              }
            }
          } finally {
            videoLock.unlock();
          }

          audioLock.lock();
          try {
            //
            // audio decoder code
            //
            if (audioDecoderReady) {
              boolean audioDataAvailable;
              // Unlike video, a pending audio packet is discarded while paused.
              if (pausedSnapshot) {
                audioData.datasize = 0;
              }

              audioDataAvailable = audioData.datasize > 0;

              if (!audioDataAvailable && !pausedSnapshot) {
                int dataResult = this.rtmpSource.GetData(TrackType.TRACK_AUDIO.value(), audioData);
                if (0 == dataResult) {
                  audioDataAvailable = audioData.datasize > 0;
                  if (isAwaitingFirstFrame(NanostreamPlayerImpl.this)) {
                    setFirstAudioTimestamp(NanostreamPlayerImpl.this, audioData.dts);
                    //Set audio time stamp to lowest time stamp
                    audioData.pts = 0;
                    audioData.dts = 0;
                  } else {
                    audioData.pts -= getTimestampOffset(NanostreamPlayerImpl.this);
                    audioData.dts -= getTimestampOffset(NanostreamPlayerImpl.this);
                  }
                } else if (206 == dataResult) {
                  streamEndReached = true;
                  playerState = PlayerState.STOPPED;
                  // With video running, the video path posts its own event for 206, so audio posts
                  // it only when there is no video.
                  if (!videoDecoderReady) {
                    NanostreamPlayerImpl.this.postEvent(0, 6);
                  }
                  Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData failed with code: " + dataResult + " - "
                          + nanoResults.GetDescription(dataResult));
                } else if (207 == dataResult && !isSeeking(NanostreamPlayerImpl.this)) {
                  streamEndReached = true;
                  if (!playerState.equals(PlayerState.PLAYBACKCOMPLETED)) {
                    NanostreamPlayerImpl.this.postEvent(0, 5);
                  }
                  playerState = PlayerState.PLAYBACKCOMPLETED;
                  Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData failed with code: " + dataResult + " - "
                          + nanoResults.GetDescription(dataResult));
                } else if (10 == dataResult && !errorReported) {
                  streamEndReached = true;
                  playerState = PlayerState.STOPPED;
                  NanostreamPlayerImpl.this.postEvent(0, 2);
                  Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData failed with code: " + dataResult + " - "
                          + nanoResults.GetDescription(dataResult));
                  errorReported = true;
                }
              }

              if (audioDataAvailable && audioData.datasize > 0) {
                lastDataTime = System.currentTimeMillis();


                // decode audio stream
                {
                  int inputBufferIndex = -1;

                  try {
                    inputBufferIndex = audioDecoder.dequeueInputBuffer(1000L);
                  } catch (IllegalStateException e) {
                    Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to dequeue input buffer", e);
                  }

                  if (inputBufferIndex >= 0) {
                    ByteBuffer inputBuffer = audioInputBuffers[inputBufferIndex];

                    int audio_offset = audioData.buffer.arrayOffset();
                    byte[] native_data = audioData.buffer.array();

                    ((Buffer) inputBuffer).clear();

                    inputBuffer.put(native_data, 0 + audio_offset, audioData.datasize);

                    Logging.log(Logging.LogLevel.WARN, "PlayerThread", "Input Audio: " + audioData.pts + " , " + audioData.datasize);
                    try {
                      audioDecoder.queueInputBuffer(inputBufferIndex, 0, audioData.datasize, (long) audioData.pts * 1000, 0);
                    } catch(IllegalStateException e) {
                      Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to queue input buffer", e);
                    }

                    audioData.datasize = 0;
                  }
                }
              }
            }
          } finally {
            audioLock.unlock();
          }

          // After the first pass, the offset becomes the smaller first timestamp, and later
          // packets of both tracks are shifted by it.
          if (isAwaitingFirstFrame(NanostreamPlayerImpl.this)) {
            setAwaitingFirstFrame(NanostreamPlayerImpl.this, false);
            setMeasureFrameDiff(NanostreamPlayerImpl.this, true);
            setTimestampOffset(NanostreamPlayerImpl.this, Math.min(getFirstVideoTimestamp(NanostreamPlayerImpl.this),
                    getFirstAudioTimestamp(NanostreamPlayerImpl.this)));
            Logging.log(Logging.LogLevel.INFO, "PlayerThread", "First Video timestamp: " + getFirstVideoTimestamp(NanostreamPlayerImpl.this) + " ms");
            Logging.log(Logging.LogLevel.INFO, "PlayerThread", "First Audio timestamp: " + getFirstAudioTimestamp(NanostreamPlayerImpl.this) + " ms");
            Logging.log(Logging.LogLevel.INFO, "PlayerThread", "Timestamp offset: " + getTimestampOffset(NanostreamPlayerImpl.this) + " ms");
          }

          //
          // end of stream
          //
          if (lastReceiveTimeMs - getLastDataTime(NanostreamPlayerImpl.this) > receiveTimeoutMs && !pausedSnapshot && !streamEndReached && !isSeeking(NanostreamPlayerImpl.this)) {
            streamEndReached = true;
            playerState = PlayerState.STOPPED;
            NanostreamPlayerImpl.this.postEvent(0, 12);
            Logging.log(Logging.LogLevel.ERROR, "PlayerThread", "RTMPSource GetData reveive timeout / disconnect: ");
          }

          if (streamEndReached) {
            break;
          }
        }

        if (videoRenderer != null) {
          // At stream end, renderers drain remaining output and stop once the decoder has nothing
          // for 1 ms; on a stop request they exit at once.
          if (streamEndReached) {
            videoRenderer.requestEnd();
          } else {
            videoRenderer.requestStop();
          }
          try {
            videoRenderer.join();
          } catch (InterruptedException e) {
            Logging.log(Logging.LogLevel.WARN, PlayerThread.class.getCanonicalName(), "Wasn't able to join video render thread", e);
          }
          videoRenderer = null;
        }

        if (audioRenderer != null) {
          if (streamEndReached) {
            audioRenderer.requestEnd();
          } else {
            audioRenderer.requestStop();
          }
          try {
            audioRenderer.join();
          } catch (InterruptedException e) {
            Logging.log(Logging.LogLevel.WARN, PlayerThread.class.getCanonicalName(), "Wasn't able to join audio render thread", e);
          }
          audioRenderer = null;
        }

        // cleanup nanostream
        if (!endlessMode || errorReported) {
          if (rtmpSource != null) {
            rtmpSource.Close();
            rtmpSource.Release();
            rtmpSource = null;
          }
        }

        // cleanup decoder & audio
        releaseVideoDecoder();
        releaseAudioDecoder();

        if (audioSink != null) {
          audioSink.stop();
          audioSink.release();
          audioSink = null;
        }

        //
        //Clear queues
        //
        if (videoData != null) {
          videoData.datasize = 0;
          if (videoData.buffer != null) {
            ((Buffer) videoData.buffer).clear();
          }
        }

        if (audioData != null) {
          audioData.datasize = 0;
          if (audioData.buffer != null) {
            ((Buffer) audioData.buffer).clear();
          }
        }


      } while(endlessMode && !stopRequested);
    }

    /**
     * Background half of seekToPosition: runs the native seek, flushes the decoders and restarts
     * the renderers at the target position.
     */
    public class Seek extends AsyncTask {
      private NanostreamPlayerImpl.PlayerThread playerThread;

      public Seek() {
        playerThread = NanostreamPlayerImpl.PlayerThread.this;
      }

      @Override
      public Object doInBackground(Object[] params) {
        return seekInBackground((Integer[]) params);
      }

      private Boolean seekInBackground(Integer... params) {
        int res;
        int msec = ((Integer)params[0]).intValue();

        if (NanostreamPlayerImpl.PlayerThread.getRtmpSource(this.playerThread) != null) {
          res = NanostreamPlayerImpl.PlayerThread.getRtmpSource(this.playerThread).Seek(msec);
          // The video flush holds videoLock so it cannot overlap the packet loop feeding the
          // decoder; the audio flush takes no lock.
          NanostreamPlayerImpl.PlayerThread.getVideoLock(this.playerThread).lock();
          try {
            if (NanostreamPlayerImpl.PlayerThread.getVideoDecoder(this.playerThread) != null) {
              try {
                NanostreamPlayerImpl.PlayerThread.getVideoDecoder(this.playerThread).flush();
              } catch (IllegalStateException e) {
                Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to flush video decoder", e);
              }
            }
          }catch (IllegalStateException e) {
             e.printStackTrace();
          } finally {
            NanostreamPlayerImpl.PlayerThread.getVideoLock(this.playerThread).unlock();
          }
          if (NanostreamPlayerImpl.PlayerThread.getAudioDecoder(this.playerThread) != null) {
            try {
              NanostreamPlayerImpl.PlayerThread.getAudioDecoder(this.playerThread).flush();
            } catch(IllegalStateException e) {
              Logging.log(Logging.LogLevel.WARN, getClass().getCanonicalName(), "Wasn't able to flush audio decoder", e);
            }
          }
          // A fresh buffer window from now, with video 150 ms later, as in run.
          long bufferTime = System.currentTimeMillis() + NanostreamPlayerImpl.PlayerThread.getPlayerSettings(this.playerThread).getBufferTimeMs();
          this.playerThread.setBufferDeadline(bufferTime);
          this.playerThread.setPauseTime((long) msec);
          if (NanostreamPlayerImpl.PlayerThread.getVideoRenderer(this.playerThread) != null) {
            NanostreamPlayerImpl.PlayerThread.getVideoRenderer(this.playerThread).resume(bufferTime + 150, (long) msec);
          }
          if (NanostreamPlayerImpl.PlayerThread.getAudioRenderer(this.playerThread) != null) {
            NanostreamPlayerImpl.PlayerThread.getAudioRenderer(this.playerThread).resume(bufferTime, (long) msec);
          }
          // Unpausing last lets the packet loop pull packets from the new position only after both
          // renderers are rebased.
          this.playerThread.clearPaused();
          // True only when the native Seek returned 0; the decoders and renderers are reset either
          // way.
          return res == 0 ? Boolean.valueOf(true) : Boolean.valueOf(false);
        }
        return Boolean.valueOf(false);
      }
    }

  }

  /**
   * Drains decoded video and releases each buffer to the surface when its pts falls due against
   * baseTimeMs; it exits when asked, on end-of-stream output, or at a drain request with no output
   * left.
   */
  public final class VideoRenderThread extends Thread {

    private MediaCodec codec = null;

    private volatile boolean stopRequested = false;

    private long baseTimeMs = 0;

    private int positionMs = 0;

    private volatile Boolean paused = false;

    private volatile boolean endOfStreamRequested = false;

    /**
     * Media position in milliseconds added to the clock, so playback continues from that position
     * after resume or seek.
     */
    private long delayMs = 0;

    /**
     * False when there is no surface; buffers are still released, just not drawn.
     */
    private Boolean renderOutput = true;

    private NanostreamPlayerImpl player;

    public VideoRenderThread(MediaCodec videoDecoder) {
      player = NanostreamPlayerImpl.this;
      codec = videoDecoder;
    }

    public final int getPositionMs() {
      return positionMs;
    }

    public final void requestStop() {
      stopRequested = true;
    }

    public final void setRenderOutput(boolean render) {
      renderOutput = render;
    }

    /**
     * The base must be set before start so the first frame is timed correctly; Thread.start throws
     * if called twice.
     */
    public final void startPlayback(long startTime) {
      baseTimeMs = startTime;

      this.start();
    }

    /**
     * A new base and position take effect for the next frame; clearing paused also ends the idle
     * loop below.
     */
    public final void resume(long startTime, long startPosition) {
      baseTimeMs = startTime;
      delayMs = startPosition;
      paused = false;
    }

    public final void requestEnd() {
      endOfStreamRequested = true;
    }

    public final void setDelayMs(long delay) {
      delayMs = delay;
    }

    public final void pause() {
      paused = true;
    }

    @Override
    public final void run() {
      codec.getOutputBuffers();

      final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

      while (!stopRequested && !interrupted()) {

        // dequeue output buffer
        int status;
        try {
          // Waits 1 ms for output so stop and pause flags are checked often.
          status = codec.dequeueOutputBuffer(info, 1000L);
        } catch(IllegalStateException e) {
          Logging.log(Logging.LogLevel.WARN, VideoRenderThread.class.getCanonicalName(), "Wasn't able to dequeue output buffer", e);
          status = MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        switch(status) {
          case MediaCodec.INFO_TRY_AGAIN_LATER:
            // After requestEnd, the first empty dequeue ends the thread, meaning all queued output
            // has been handled.
            if (endOfStreamRequested) {
              stopRequested = true;
            }
            break;
          case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            Logging.log(Logging.LogLevel.DEBUG, "RenderThreadVideo", "New format " + codec.getOutputFormat());
            break;
          case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
            Logging.log(Logging.LogLevel.DEBUG, "RenderThreadVideo", "INFO_OUTPUT_BUFFERS_CHANGED");
            codec.getOutputBuffers();
            break;
          default:
            lastDataTime = System.currentTimeMillis();
            Logging.log(Logging.LogLevel.WARN, "RenderThreadVideo", "Output Video: " + " " + (info.presentationTimeUs / 1000));

            // Position follows the last dequeued frame, even before it is shown.
            positionMs = (int)(info.presentationTimeUs / 1000);

            // wait for render time
            while (!paused && !stopRequested) {
              // Due when pts <= now - base + delay - frameDuration. Example: base T+2150, delay 0,
              // duration 60 and pts 40 render at T+2250.
              if ((info.presentationTimeUs / 1000) <= (System.currentTimeMillis() - baseTimeMs + delayMs - videoFrameDuration)) {
                break;
              } else {
                try {
                  Thread.sleep(1);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                  break;
                }
              }
            }

            try {
              if (!paused) {
                // The first frame released after a seek, buffering or pause switches the player to
                // STARTED, posts (0, 0) and clears seeking.
                if (getPlayerState(player).equals(PlayerState.SEEKING) || getPlayerState(player).equals(PlayerState.BUFFERING) || getPlayerState(player).equals(PlayerState.PAUSED)) {
                  assignPlayerState(player, PlayerState.STARTED);
                  postEvent(player, 0, 0);
                  setSeeking(player, false);
                }
              }

              // A frame released while paused is dropped rather than drawn.
              codec.releaseOutputBuffer(status, renderOutput && !paused);
            } catch(IllegalStateException e) {
              Logging.log(Logging.LogLevel.WARN, VideoRenderThread.class.getCanonicalName(), "Wasn't able to release output buffer", e);
            }
            break;
        }

        // While paused, polls every 10 ms without dequeuing, so decoded output waits in the codec.
        while (!stopRequested && paused) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            e.printStackTrace();
            break;
          }
        }

        // All decoded frames have been rendered, we can stop playing now
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          Logging.log(Logging.LogLevel.DEBUG, "RenderThreadVideo", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
          return;
        }
      }
    }
  }

  /**
   * Drains decoded PCM into the AudioOutput and paces it with the same clock formula as video, but
   * with no 150 ms lead.
   */
  public final class AudioRenderThread extends Thread {

    private MediaCodec codec = null;

    private AudioOutput sink = null;

    private volatile boolean stopRequested = false;

    private volatile boolean endOfStreamRequested = false;

    private long baseTimeMs = 0;

    private long delayMs = 0;

    private volatile Boolean paused = false;

    private NanostreamPlayerImpl player;

    private int positionMs = 0;

    public final int getPositionMs() {
      return positionMs;
    }

    public AudioRenderThread(MediaCodec audioDecoder, AudioOutput audioSink) {
      player = NanostreamPlayerImpl.this;
      codec = audioDecoder;
      sink = audioSink;
    }

    public final void requestStop() {
      stopRequested = true;
    }

    public final void startPlayback(long startTime) {
      baseTimeMs = startTime;

      this.start();
    }

    public final void resume(long startTime, long startPosition) {
      baseTimeMs = startTime;
      delayMs = startPosition;
      paused = false;
    }

    public final void requestEnd() {
      endOfStreamRequested = true;
    }

    public final void pause() {
      paused = true;
    }

    @Override
    public final void run() {
      ByteBuffer[] outputBuffers = codec.getOutputBuffers();
      MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

      while (!stopRequested && !interrupted()) {

        // dequeue output buffer
        int status;
        try {
          status = codec.dequeueOutputBuffer(info, 1000L);
        } catch(IllegalStateException e) {
          Logging.log(Logging.LogLevel.WARN, AudioRenderThread.class.getCanonicalName(), "Wasn't able to dequeue output buffer", e);
          status = MediaCodec.INFO_TRY_AGAIN_LATER;
        }
        switch(status) {
          case MediaCodec.INFO_TRY_AGAIN_LATER:
            if (endOfStreamRequested) {
              stopRequested = true;
            }
            break;
          case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
            MediaFormat newFormat = codec.getOutputFormat();
            Logging.log(Logging.LogLevel.INFO, "RenderThreadAudio", "New audio format " + newFormat);
            if (newFormat != null) {
              // A changed output format is passed to the sink so it can follow the decoder's
              // actual PCM layout.
              sink.updateFormat(newFormat);
            } else {
              Logging.log(Logging.LogLevel.ERROR, "RenderThreadAudio", "New audio format null");
            }
            break;
          case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
            Logging.log(Logging.LogLevel.DEBUG, "RenderThreadAudio", "INFO_OUTPUT_BUFFERS_CHANGED");
            outputBuffers = codec.getOutputBuffers();
            break;
          default:
            lastDataTime = System.currentTimeMillis();
            ByteBuffer outBuffer = outputBuffers[status];
            Logging.log(Logging.LogLevel.WARN, "RenderThreadAudio", "Output Audio: " + (info.presentationTimeUs / 1000));

            positionMs = (int)(info.presentationTimeUs / 1000);

            // Copies info.size bytes from the buffer's current position; the clear afterwards
            // resets it for reuse.
            byte[] encodedData = new byte[info.size];
            outBuffer.get(encodedData);
            ((Buffer) outBuffer).clear();

            if (encodedData.length > 0) {
              // Samples are written before the timing wait, so the wait only paces how fast the
              // next buffer is dequeued.
              sink.writeSamples(encodedData, 0, encodedData.length);
            }

            // wait for render time
            while (!stopRequested && !paused) {
              // Same due test as video: with base T+2000, delay 0, duration 60 and pts 40, the
              // wait ends at T+2100.
              if ((info.presentationTimeUs / 1000) <= (System.currentTimeMillis() - baseTimeMs - videoFrameDuration + delayMs)) {
                break;
              } else {
                try {
                  Thread.sleep(1);
                } catch (InterruptedException e) {
                  e.printStackTrace();
                  break;
                }
              }
            }

            try {
              if (!paused && (getPlayerState(player).equals(PlayerState.SEEKING) || getPlayerState(player).equals(PlayerState.BUFFERING) || getPlayerState(player).equals(PlayerState.PAUSED))) {
                assignPlayerState(player, PlayerState.STARTED);
                postEvent(player,0, 0);
                setSeeking(player, false);
              }

              // Audio has no surface, so the buffer is returned without rendering.
              codec.releaseOutputBuffer(status, false);
            } catch(IllegalStateException e) {
              Logging.log(Logging.LogLevel.WARN, AudioRenderThread.class.getCanonicalName(), "Wasn't able to release output buffer", e);
            }

            break;
        }

        while (!stopRequested && paused) {
          try {
            Thread.sleep(10);
          } catch (InterruptedException e) {
            e.printStackTrace();
            break;
          }
        }

        // All decoded frames have been rendered, we can stop playing now
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          Logging.log(Logging.LogLevel.DEBUG, "RenderThreadAudio", "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
          return;
        }
      }
    }
  }

}
