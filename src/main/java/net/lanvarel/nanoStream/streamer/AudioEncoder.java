/*
 * Captures microphone PCM with AudioRecord, encodes it to AAC through a MediaCodec and hands each
 * encoded frame to an RTMPStream. initialize builds the recorder and codec and moves the state
 * from CREATED to INITIALIZED. start then launches two threads: an InputFeeder that reads PCM,
 * reports levels, serves buffer callbacks and queues codec input, and an OutputDrainer that
 * dequeues encoded output and pushes it to the stream. stop and release signal both threads, wait
 * for them to exit, then free the recorder and codec. Both threads share the codec, its buffer
 * arrays, the SyncAVStart and the first input and output timestamps through the static accessors,
 * and applyBitrate rebuilds the codec mid-stream while holding both worker locks.
 */
package net.lanvarel.nanoStream.streamer;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import net.lanvarel.nanoStream.streamer.Logging.LogLevel;
import net.dortavo.rtmp.jni.RTMPStream;

public final class AudioEncoder extends NanostreamAudioSource {

  /**
   * Static, so this bitrate and the sample rate below are shared by every AudioEncoder instance;
   * the constructor and setters overwrite the value for all of them.
   */
  private static int audioBitrate = 64000;
  /**
   * The constructor keeps only 44100 or 48000 here; initEncoder, getAudioFormat and the format log
   * all read this shared value.
   */
  private static int sampleRate = 44100;
  public MediaCodec mediaCodec;
  public AudioRecord audioRecord;
  /**
   * Set from the constructor argument; initEncoder rewrites it to 1 for any value other than 2 and
   * on the device checked there, so it matches what the recorder captures only after
   * initialization.
   */
  private int channelCount = 2;
  private InputFeeder inputFeeder;
  private OutputDrainer outputDrainer;
  private Thread outputThread = null;
  private Thread inputThread = null;
  private SyncAVStart syncAVStart = null;
  private RTMPStream rtmpStream;
  private ByteBuffer[] inputBuffers;
  private ByteBuffer[] outputBuffers;
  /**
   * Long.MIN_VALUE marks "not yet set"; start resets both fields to it, the input feeder records
   * the first presentation time in ms, and the drainer uses that time to stamp the codec config
   * buffer.
   */
  private long firstInputTime = Long.MIN_VALUE;
  private long firstOutputTime = Long.MIN_VALUE;
  private List<AudioLevelCallback> levelCallbacks;
  private List<AudioBufferCallback> bufferCallbacks;
  private boolean silent = false;
  /**
   * Lifecycle: CREATED, then INITIALIZED (initialize), then RUNNING (start), then STOPPED (stop or
   * release); VOID after a failed init or rebuild. start accepts only INITIALIZED, and initialize
   * rejects INITIALIZED and RUNNING.
   */
  private EncoderState state;
  private boolean isReady = false;
  /**
   * Fair lock held by InputFeeder for each read-and-queue iteration and by applyBitrate;
   * bufferLock is the drainer's counterpart, so holding both freezes the two worker loops between
   * iterations.
   */
  private final ReentrantLock stateLock = new ReentrantLock(true);
  private final ReentrantLock bufferLock = new ReentrantLock(true);
  /**
   * Filled by enumerateCodecs with the name of every AAC encoder, including those logged as
   * ignored; createCodec consults it.
   */
  private List<String> codecNames = new ArrayList<String>();

  /**
   * Targets for bitrate snapping in the constructor, scanned in ascending order.
   */
  private int[] supportedBitrates = {32000, 64000, 128000};
  private int[] supportedSampleRates = {44100, 48000};

  /**
   * Starts in CREATED without creating the callback lists or enumerating codecs.
   */
  private AudioEncoder() {
    state = EncoderState.CREATED;
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
    if (codecNames != null)
      codecNames.clear();
  }

  /**
   * Creates AudioEncoder with bitrate, channel and samplerate.
   *
   * @param channelCount Channel Count of the encoded audio
   * @param bitrate      Bitrate for the encoded audio
   * @param sampleRate   Samplerate for the encoded audio
   */
  public AudioEncoder(int channelCount, int bitrate, int sampleRate) {
    this.channelCount = channelCount;
    state = EncoderState.CREATED;

    if (codecNames != null) {
      codecNames.clear();
    }
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());

    // Picks the first supported rate whose 1.5x exceeds the request. For example, 50000 is not
    // below 48000 but is below 96000, so it becomes 64000, and 100000 is below 192000, so it
    // becomes 128000. A request of 192000 or more matches nothing and leaves the shared bitrate
    // unchanged.
    for (int br : supportedBitrates) {
      if (bitrate < br + br / 2) {
        Logging.log(LogLevel.INFO, "AudioEncoder", "Change Bitrate from " + bitrate + " into " + br);
        audioBitrate = br;
        break;
      }
    }

    // Any sample rate not in supportedSampleRates falls back to 44100; for example, 22050 becomes
    // 44100 while 48000 is kept.
    this.sampleRate = 44100;
    for (int sr : supportedSampleRates) {
      if (sampleRate == sr) {
        this.sampleRate = sampleRate;
      }
    }

    if (sampleRate != this.sampleRate) {
      Logging.log(LogLevel.INFO, "AudioEncoder", "Change Samplerate from " + sampleRate + " into " + this.sampleRate);
    }

    String infoString = "Audio Encoder:\n Bitrate: " + AudioEncoder.audioBitrate;
    infoString += "\n Channel Count: " + this.channelCount;
    infoString += "\n Samplerate: " + AudioEncoder.sampleRate;
    Logging.log(LogLevel.ERROR, AudioEncoder.class.getName(), infoString);

    // Enumeration failures are logged and leave codecNames partly filled or empty; createCodec
    // then goes straight to createEncoderByType.
    try {
      enumerateCodecs();
    } catch (Throwable e) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", e.getMessage());
    }
    // Copy-on-write lists let the input thread iterate the callbacks while other threads add or
    // remove them without a ConcurrentModificationException.
    levelCallbacks = new CopyOnWriteArrayList<AudioLevelCallback>();
    bufferCallbacks = new CopyOnWriteArrayList<AudioBufferCallback>();
  }

  /**
   * The static accessors below let the inner InputFeeder and OutputDrainer read and write the
   * encoder's private state through their encoder reference.
   */
  public static int getChannelCount(AudioEncoder encoder) {
    return encoder.channelCount;
  }

  public static long getFirstInputTime(AudioEncoder encoder) {
    return encoder.firstInputTime;
  }

  public static long setFirstInputTime(AudioEncoder encoder, long firstInputTime) {
    encoder.firstInputTime = firstInputTime;
    return firstInputTime;
  }

  public static List<AudioLevelCallback> getLevelCallbacks(AudioEncoder encoder) {
    return encoder.levelCallbacks;
  }

  public static SyncAVStart getSyncAVStart(AudioEncoder encoder) {
    return encoder.syncAVStart;
  }

  public static RTMPStream getRtmpStream(AudioEncoder encoder) {
    return encoder.rtmpStream;
  }

  public static boolean readSilent(AudioEncoder encoder) {
    return encoder.silent;
  }

  public static ByteBuffer[] getInputBuffers(AudioEncoder encoder) {
    return encoder.inputBuffers;
  }

  public static ByteBuffer[] setOutputBuffers(AudioEncoder encoder, ByteBuffer[] outputBuffers) {
    encoder.outputBuffers = outputBuffers;
    return outputBuffers;
  }

  public static long getFirstOutputTime(AudioEncoder encoder) {
    return encoder.firstOutputTime;
  }

  public static long setFirstOutputTime(AudioEncoder encoder, long firstOutputTime) {
    encoder.firstOutputTime = firstOutputTime;
    return firstOutputTime;
  }

  public static List<AudioBufferCallback> getBufferCallbacks(AudioEncoder encoder) {
    return encoder.bufferCallbacks;
  }

  public static ByteBuffer[] getOutputBuffers(AudioEncoder encoder) {
    return encoder.outputBuffers;
  }

  /**
   * Returns a codec instance, or null when every attempt fails; initialize turns null into the
   * VOID state plus an IllegalStateException.
   */
  private MediaCodec createCodec() {

    MediaCodecList.getCodecCount();

    // try to create the google aac encoder first when any aricent encoder was found
    if (this.codecNames != null && this.codecNames.size() > 0) {

      boolean aricentFound = false;

      for (String codecName : this.codecNames) {
        if (codecName != null && (codecName.contains("OMX.ARICENT") || codecName.contains("OMX.aricent"))) {
          aricentFound = true;
          break;
        }
      }

      // When any listed name matches those substrings, each name containing "OMX.google" is tried
      // in list order, and the first one that instantiates is returned.
      if (aricentFound) {
        for (String codecName : this.codecNames) {
          if (codecName != null && codecName.contains("OMX.google")) {
            MediaCodec mediaCodec = null;
            try {
              Logging.log(LogLevel.INFO, "AudioEncoder", "Creating Instance of: " + codecName);
              mediaCodec = MediaCodec.createByCodecName(codecName);
            } catch (Throwable e) {
              Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed creating encoder", e);
            }
            if (mediaCodec != null) {
              return mediaCodec;
            }
          }
        }
      }
    }

    // Reached when no preference applies or every preferred candidate failed; lets the platform
    // pick an encoder for the AAC MIME type.
    MediaCodec mediaCodec = null;
    try {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Creating encoder by type");
      mediaCodec = MediaCodec.createEncoderByType("audio/mp4a-latm");
    } catch (Exception err) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed creating encoder", err);
    }

    return mediaCodec;
  }

  /**
   * Walks every registered codec, keeps encoders whose supported types include AAC and stores
   * their names; a codec whose name lookup throws is skipped.
   */
  private void enumerateCodecs() {
    Logging.log(LogLevel.INFO, "AudioEncoder", "Enumerating AAC audio encoders");

    if (this.codecNames != null)
      this.codecNames.clear();

    MediaCodecInfo codecInfo;
    int numInfos = MediaCodecList.getCodecCount();
    for (int i = 0; i < numInfos; i++) {
      codecInfo = MediaCodecList.getCodecInfoAt(i);
      if (codecInfo != null && codecInfo.isEncoder()) {
        String codecName;
        try {
          codecName = codecInfo.getName();
        } catch (Exception e) {
          Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed to get codec name", e);
          continue;
        }

        try {
          String[] supportedTypes = codecInfo.getSupportedTypes();
          int numTypes = supportedTypes.length;
          boolean addCodec = false;
          for (int j = 0; j < numTypes; j++) {
            String type = supportedTypes[j];
            if (type.equals(MediaFormat.MIMETYPE_AUDIO_AAC)) {
              addCodec = true;
              break;
            }
          }
          if (addCodec) {
            try {
              // A null name is stored as "-", so codecNames never holds null and the contains
              // checks below cannot throw.
              if (codecName == null)
                codecName = "-";
              if (this.codecNames != null)
                this.codecNames.add(codecName);
              // The "(Ignoring)" tags only change the log text; every matching name has already
              // been added above.
              if (codecName.contains("OMX.google") || codecName.equals("AACEncoder")) {
                Logging.log(LogLevel.INFO, "AudioEncoder", "Found: " + codecName + " (Ignoring)");
              } else if (codecName.contains("OMX.ARICENT") || codecName.contains("OMX.aricent")) {
                Logging.log(LogLevel.INFO, "AudioEncoder", "Found: " + codecName + " (Ignoring)");
              } else {
                Logging.log(LogLevel.INFO, "AudioEncoder", "Found: " + codecName);
              }
            } catch (Throwable e) {
              continue;
            }
          }
        } catch (Exception e) {
          Logging.log(LogLevel.ERROR, "AudioEncoder", "Error during audio encoder enumeration", e);
        }
      }
    }
  }

  /**
   * Rebuilds the recorder and codec from the current fields; the codec is configured but not
   * started, leaving the start to initialize or applyBitrate.
   */
  private void initEncoder() {

    int channelConfig;
    int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    Logging.log(LogLevel.DEBUG, "AudioEncoder", "initEncoder");

    // Only 2 maps to stereo; 0, 1, 3 or more all become mono, and channelCount is rewritten so the
    // codec format matches the recorder.
    if (this.channelCount == 2) {
      channelConfig = AudioFormat.CHANNEL_IN_STEREO;
    } else {
      Logging.log(LogLevel.INFO, "AudioEncoder", "Change Channel count from " + this.channelCount + " into 1");
      this.channelCount = 1;
      channelConfig = AudioFormat.CHANNEL_IN_MONO;
    }

    // Nexus 6 ("shamu") is forced to mono input
    if (Build.DEVICE.equals("shamu")) {
      Logging.log(LogLevel.DEBUG, "AudioEncoder", "Nexus 6 detected, force AudiEncoder to use CHANNEL_IN_MONO");
      this.channelCount = 1;
      channelConfig = AudioFormat.CHANNEL_IN_MONO;
    }

    MediaFormat format = null;
    // The minimum buffer size is used as the recorder's buffer; it depends on rate and channel
    // config, so it is computed after the channel decision.
    int min_buffer_size = AudioRecord.getMinBufferSize(AudioEncoder.sampleRate, channelConfig, audioFormat);
    int buffer_size = min_buffer_size;

    // Any previous recorder is released first because applyBitrate also re-runs initEncoder on a
    // live encoder.
    if (audioRecord != null) {
      audioRecord.release();
    }

    audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioEncoder.sampleRate, channelConfig, audioFormat, buffer_size);

    if (this.mediaCodec != null) {
      this.mediaCodec.release();
      this.mediaCodec = null;
    }

    this.mediaCodec = this.createCodec();
    // channelCount is passed after any downgrade to mono, so the codec and recorder agree on
    // channel layout.
    format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, AudioEncoder.sampleRate,
        this.channelCount);

    if (format != null) {
      format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
      format.setInteger(MediaFormat.KEY_BIT_RATE, AudioEncoder.audioBitrate);
      format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, this.channelCount);
      format.setInteger(MediaFormat.KEY_SAMPLE_RATE, AudioEncoder.sampleRate);
      format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
      format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

      String infoString = "Audio Format:\n MimeType: " + MediaFormat.MIMETYPE_AUDIO_AAC;
      infoString += "\n Bitrate: " + AudioEncoder.audioBitrate;
      infoString += "\n Channel Count: " + this.channelCount;
      infoString += "\n Samplerate: " + AudioEncoder.sampleRate;
      infoString += "\n AAC Profile: " + MediaCodecInfo.CodecProfileLevel.AACObjectLC;
      Logging.log(LogLevel.ERROR, "AudioEncoder", infoString);

      // With a null codec the method returns quietly; the caller detects that through mediaCodec
      // being null.
      if (this.mediaCodec != null) {
        this.mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
      }
    }
  }

  /**
   * Describes the raw PCM the recorder delivers to buffer callbacks, not the AAC output; after
   * initEncoder the channel count may already be 1.
   */
  public nanoAudioFormat getAudioFormat() {
    return new nanoAudioFormat(AudioEncoding.ENCODING_PCM_16BIT, sampleRate, channelCount);
  }

  /**
   * Usable from INITIALIZED as well as RUNNING: a running encoder is stopped first, and a codec
   * started by initialize is stopped and released here.
   */
  public void release() {

    if (this.state.equals(EncoderState.RUNNING))
      this.stop();

    Logging.log(LogLevel.DEBUG, "AudioEncoder", "Waiting that threads stop");
    int ix = 0;
    // stop nulls both thread fields, so after a preceding stop this loop exits at once; otherwise
    // it polls every 10 ms and logs roughly once per second.
    while ((this.inputThread != null && this.inputThread.isAlive())
        || (this.outputThread != null && this.outputThread.isAlive())) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      ix++;
      if (ix > 100) {
        Logging.log(LogLevel.DEBUG, "AudioEncoder", "Still waiting that threads stop");
        ix = 0;
      }
    }
    Logging.log(LogLevel.DEBUG, "AudioEncoder", "Thread Stoped.");

    if (audioRecord != null) {
      try {
        // An IllegalStateException from stop is ignored so the recorder is still released.
        audioRecord.stop();
      } catch (IllegalStateException e) {
      }
      audioRecord.release();
      audioRecord = null;
    }

    if (this.mediaCodec != null) {
      this.mediaCodec.stop();
      this.mediaCodec.release();
      this.mediaCodec = null;
    }
    state = EncoderState.STOPPED;
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
  }

  /**
   * Brings the encoder down to STOPPED first, then stores the rate for the next initialize; a
   * value of zero or below, or a VOID state, leaves the rate unchanged.
   */
  public void setBitrate(int bitrate) {
    switch (this.state) {
      case RUNNING:
        this.stop();
        break;
      case INITIALIZED:
        this.release();
        break;
    }

    if (this.state == EncoderState.CREATED || this.state == EncoderState.STOPPED) {
      if (bitrate > 0)
        AudioEncoder.audioBitrate = bitrate;
    }
  }

  /**
   * The new rate is stored in every state, but only a RUNNING encoder is rebuilt now; otherwise it
   * takes effect at the next initEncoder.
   */
  public void applyBitrate(Integer bitrate) {
    if (bitrate != null) {
      AudioEncoder.audioBitrate = bitrate;
    }

    // Locks are taken in the order stateLock then bufferLock; both worker loops finish their
    // current iteration before the codec is replaced.
    stateLock.lock();
    try {
      bufferLock.lock();
      try {
        if (this.state.equals(EncoderState.RUNNING)) {
          try {
            this.mediaCodec.stop();
            this.mediaCodec.release();
          } catch (Exception e) {
            Logging.log(LogLevel.ERROR, "AudioEncoder", "applayBitrate MediaCodec::stop threw exception", e);
          }
          try {
            // Also recreates the AudioRecord, which is why recording is restarted below along with
            // the codec.
            this.initEncoder();
          } catch (Exception e) {
            Logging.log(LogLevel.ERROR, "AudioEncoder", "applyBitrate InitEncoder threw exception", e);
            this.stopThreadsAfterFailedRebuild();
            return;
          }
          try {
            this.mediaCodec.start();
            this.audioRecord.startRecording();
          } catch (Exception e) {
            Logging.log(LogLevel.ERROR, "AudioEncoder", "applyBitrate MediaCodec::start threw exception", e);
            this.stopThreadsAfterFailedRebuild();
            return;
          }
          // The buffer arrays belong to the new codec instance, and the worker threads index them
          // with dequeued indices, so they are refreshed before the locks are released.
          this.inputBuffers = this.mediaCodec.getInputBuffers();
          this.outputBuffers = this.mediaCodec.getOutputBuffers();
          this.state = EncoderState.RUNNING;
        }
      } finally {
        bufferLock.unlock();
      }
    } finally {
      stateLock.unlock();
    }
  }

  /**
   * Leaves the recorder and codec as they are; the threads exit on their next loop check, and the
   * VOID state blocks start until the encoder is initialized again.
   */
  private void stopThreadsAfterFailedRebuild() {
    if (this.inputFeeder != null) {
      this.inputFeeder.stop();
    }
    if (this.outputDrainer != null) {
      this.outputDrainer.stop();
    }
    this.state = EncoderState.VOID;
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
  }

  public void addAudioBufferCallback(AudioBufferCallback audioBufferCallback) {
    Logging.log(LogLevel.DEBUG, "AudioEncoder", "add AudioBufferCallback to List");
    try {
      this.bufferCallbacks.add(audioBufferCallback);
    } catch (IllegalArgumentException e) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed to add AudioBufferCallback to List", e);
      return;
    }
  }

  /**
   * Adds an AudioLevelCallback to the encoder.
   *
   * @param audioLevelCallback the audio level callback to be added to the encoder.
   */
  public void addAudioLevelCallback(AudioLevelCallback audioLevelCallback) {
    Logging.log(LogLevel.DEBUG, "AudioEncoder", "add AudioLevelCallback to List");
    try {
      this.levelCallbacks.add(audioLevelCallback);
    } catch (IllegalArgumentException e) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed to add AudioLevelCallback to List", e);
      return;
    }
  }

  /**
   * Starts the audio encoder.
   */
  public void start(SyncAVStart syncAVStart) {
    Logging.log(LogLevel.ERROR, "AudioEncoder", "Start");

    // Checks run in order, so RUNNING, STOPPED and CREATED get specific messages and any other
    // state, such as VOID, gets the generic one.
    if (this.state.equals(EncoderState.RUNNING))
      throw new RuntimeException(new IllegalStateException("AudioEncoder is already started."));
    if (this.state.equals(EncoderState.STOPPED) || this.state.equals(EncoderState.CREATED))
      throw new RuntimeException(new IllegalStateException("Initialize AudioEncoder before starting."));
    if (!this.state.equals(EncoderState.INITIALIZED))
      throw new RuntimeException(new IllegalStateException("AudioEncoder should be intialized to get started."));

    Logging.log(LogLevel.DEBUG, "AudioEncoder", "Starting");

    // Fresh runnables are created on each start because a stopped feeder or drainer keeps its
    // stopped flag set.
    this.inputFeeder = new InputFeeder();
    this.outputDrainer = new OutputDrainer();

    this.inputThread = new Thread(this.inputFeeder);
    this.outputThread = new Thread(this.outputDrainer);

    // The SyncAVStart and the reset timestamps are set before the threads start, so the threads
    // never see values from a previous run; syncAVStart must be non-null because the input thread
    // dereferences it immediately.
    this.syncAVStart = syncAVStart;
    this.firstInputTime = Long.MIN_VALUE;
    this.firstOutputTime = Long.MIN_VALUE;

    if (this.inputThread != null && !this.inputThread.isAlive()) {
      this.inputThread.start();
    }
    if (this.outputThread != null && !this.outputThread.isAlive()) {
      this.outputThread.start();
    }
    this.state = EncoderState.RUNNING;
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + this.state.toString());
  }

  /**
   * Allowed from CREATED, STOPPED and VOID; on failure the state becomes VOID and the exception
   * propagates.
   */
  public void initialize(RTMPStream rtmpStreamArg) {

    if (this.state.equals(EncoderState.INITIALIZED))
      throw new RuntimeException(new IllegalStateException("AudioEncoder is already initialized."));
    if (this.state.equals(EncoderState.RUNNING))
      throw new RuntimeException(new IllegalStateException("AudioEncoder is already started."));

    this.rtmpStream = rtmpStreamArg;
    try {
      this.initEncoder();
    } catch (IllegalStateException e) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Init Failed: " + e.getMessage());
      state = EncoderState.VOID;
      Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
      throw e;
    } catch (IllegalArgumentException e) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Init Failed: " + e.getMessage());
      state = EncoderState.VOID;
      Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
      throw e;
    }
    if (this.mediaCodec == null) {
      Logging.log(LogLevel.ERROR, "AudioEncoder", "Init Failed: no AAC encoder available");
      state = EncoderState.VOID;
      Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
      throw new IllegalStateException("No AAC audio encoder available.");
    }
    // The codec starts now, while recording begins only when the input thread runs, so the codec
    // sits idle between initialize and start.
    this.mediaCodec.start();
    this.inputBuffers = this.mediaCodec.getInputBuffers();
    this.outputBuffers = this.mediaCodec.getOutputBuffers();
    this.state = EncoderState.INITIALIZED;
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
  }

  /**
   * The input thread reads this on each iteration, so toggling it affects the next buffer without
   * a restart.
   */
  public void setSilent(boolean silent) {
    this.silent = silent;
  }

  public boolean isSilent() {
    return this.silent;
  }

  /**
   * Throws unless RUNNING; after the threads exit, the recorder and codec are released, so
   * initialize must run again before another start.
   */
  public void stop() {
    Logging.log(LogLevel.ERROR, "AudioEncoder", "Stop");

    if (!state.equals(EncoderState.RUNNING))
      throw new RuntimeException(new IllegalStateException("AudioEncoder is not started yet."));

    if (this.inputFeeder != null) {
      this.inputFeeder.stop();
    }
    if (this.outputDrainer != null) {
      this.outputDrainer.stop();
    }

    Logging.log(LogLevel.DEBUG, "AudioEncoder", "Waiting that threads stop");
    int ix = 0;
    // Threads notice the flag only after their current iteration; the input thread may be blocked
    // in AudioRecord.read until a buffer arrives.
    while ((this.inputThread != null && this.inputThread.isAlive())
        || (this.outputThread != null && this.outputThread.isAlive())) {
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      ix++;
      if (ix > 100) {
        Logging.log(LogLevel.DEBUG, "AudioEncoder", "Still waiting that threads stop");
        ix = 0;
      }
    }
    Logging.log(LogLevel.DEBUG, "AudioEncoder", "Thread Stoped.");

    // Clearing the thread fields lets a later release skip its wait loop.
    inputThread = outputThread = null;

    if (audioRecord != null) {
      try {
        audioRecord.stop();
      } catch (IllegalStateException e) {
      }
      audioRecord.release();
      audioRecord = null;
    }

    if (this.mediaCodec != null) {
      this.mediaCodec.stop();
      this.mediaCodec.release();
      this.mediaCodec = null;
    }

    state = EncoderState.STOPPED;
    Logging.log(LogLevel.DEBUG, AudioEncoder.class.getName(), "Encoder State: " + state.toString());
  }

  public void removeAudioBufferCallback(AudioBufferCallback audioBufferCallback) {
    if (this.bufferCallbacks.remove(audioBufferCallback))
      Logging.log(LogLevel.DEBUG, "AudioEncoder", "remove AudioBufferCallback from List");
  }

  /**
   * Removes an AudioLevelCallback from the encoder.
   *
   * @param audioLevelCallback the audio level callback to be removed from the encoder.
   */
  public void removeAudioLevelCallback(AudioLevelCallback audioLevelCallback) {
    if (this.levelCallbacks.remove(audioLevelCallback))
      Logging.log(LogLevel.DEBUG, "AudioEncoder", "remove AudioLevelCallback from List");
  }

  /**
   * Runs on its own thread: reads PCM, decides from SyncAVStart whether audio may flow, then feeds
   * the codec and callbacks while holding stateLock.
   */
  public final class InputFeeder implements Runnable {
    private AudioEncoder encoder;
    private volatile boolean stopped = false;
    private boolean startTimePending = true;

    private InputFeeder() {
      encoder = AudioEncoder.this;
    }

    public void stop() {
      this.stopped = true;
    }

    @Override
    public void run() {
      try {
        encoder.audioRecord.startRecording();
      } catch (IllegalStateException e) {
        Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed to Start Recording", e);
      }
      // Marks audio as available in the shared SyncAVStart before the loop begins.
      getSyncAVStart(encoder).setAudioDataAvailable(true);

      boolean skipInput;

      while (!this.stopped) {
        encoder.stateLock.lock();
        try {
        if (this.stopped) {
          break;
        }
        skipInput = false;
        // Reads 2048 bytes per channel, so 4096 bytes in stereo, which is 1024 frames of 16-bit
        // samples.
        int bufferSize = 2048 * getChannelCount(encoder);
        byte[] buffer = new byte[bufferSize];
        int bytesRead = 0;
        // Audio is read even when it will be skipped, so samples captured before sync is ready are
        // discarded instead of being queued later with stale timing.
        bytesRead = encoder.audioRecord.read(buffer, 0, bufferSize);

        // With video in the stream, audio waits until video data exists and the start time is
        // nonzero, and setStartTimeAudio runs once per run via startTimePending; audio-only
        // streams call it on every iteration.
        if (getSyncAVStart(encoder).getStreamType() != SyncAVStart.StreamType.AudioOnly) {
          if (getSyncAVStart(encoder).isVideoDataAvailable()) {
            if (this.startTimePending) {
              getSyncAVStart(encoder).setStartTimeAudio();
              this.startTimePending = false;
            }
          } else {
            skipInput = true;
          }
          if (getSyncAVStart(encoder).getStartTime() == 0) {
            skipInput = true;
          }
        } else {
          getSyncAVStart(encoder).setStartTimeAudio();
        }
        if (!skipInput) {
          // Waits up to 5000 microseconds for an input buffer; -1 means none was free, and this
          // chunk of audio is dropped.
          int inputBufferIndex = encoder.mediaCodec.dequeueInputBuffer(5000);
          if (inputBufferIndex != -1) {
            ByteBuffer input = getInputBuffers(encoder)[inputBufferIndex];
            input.clear();

            if (bytesRead > 0) {
              // Zeroing happens before the copy, so the codec, the level meter and the buffer
              // callbacks all see silence, and a silent stream reports the -90 dB floor.
              if (readSilent(encoder)) {
                Arrays.fill(buffer, (byte) 0);
              }
              input.put(buffer, 0, bytesRead);
              // Milliseconds since the shared start time; the codec receives it multiplied by 1000
              // as microseconds, and the drainer divides it back to ms.
              long presentationTime = System.currentTimeMillis() - getSyncAVStart(encoder).getStartTime();
              if (Long.MIN_VALUE == getFirstInputTime(encoder)) {
                setFirstInputTime(encoder, presentationTime);
              }

              // get audio volume lvl
              if (!getLevelCallbacks(encoder).isEmpty()) {
                double sum = 0;
                // Steps 2 bytes per sample across all channels together. For example, if every
                // sample is 16384, the RMS is 16384, the volume is about 0.5 and the level is
                // about -6.02 dB.
                for (int i = 0; i < bytesRead; i += 2) {
                  // 16 bit little endian sample; the low byte is unsigned
                  int value = buffer[i + 1] << 8 | (buffer[i] & 0xff);
                  sum += value * value;
                }
                double root = Math.sqrt(sum / (bytesRead / 2.0)); //calculate Root Mean Square (RMS)
                double volume = root / Short.MAX_VALUE;      // convert to linear volume
                if (volume < 0.00003051850947599719)
                  // cap minimum linear volume to -90 dB (to prevent -Infinity results on log10)
                  volume = 0.00003051850947599719;
                double dB = 20 * Math.log10(volume);
                for (AudioLevelCallback alc : getLevelCallbacks(encoder)) {
                  alc.onAudioLevel(dB);
                }
              }

              // Each callback gets a wrapper around this iteration's freshly allocated array with
              // bytesRead valid bytes, so later reads never overwrite what a callback holds.
              for (AudioBufferCallback bcb : getBufferCallbacks(encoder)) {
                bcb.onAudioBuffer(ByteBuffer.wrap(buffer), bytesRead, presentationTime);
              }
              encoder.mediaCodec.queueInputBuffer(inputBufferIndex, 0, bytesRead, presentationTime * 1000, 0);
            } else {
              Logging.log(LogLevel.DEBUG, "AudioEncoder", "No Input Data available. Failed with error code :" + bytesRead);
            }
          } else {
            Logging.log(LogLevel.DEBUG, "AudioEncoder", "No Input Buffer available. Try Again");
          }
        }
        } finally {
          encoder.stateLock.unlock();
        }
      }
      // Marks audio as no longer available in SyncAVStart once the loop ends, then stops
      // recording.
      this.startTimePending = true;
      getSyncAVStart(encoder).setAudioDataAvailable(false);
      try {
        encoder.audioRecord.stop();
      } catch (IllegalStateException e) {
        Logging.log(LogLevel.ERROR, "AudioEncoder", "Failed to Stop Encoder", e);
      }
    }
  }

  /**
   * Runs on its own thread, pulling encoded AAC frames from the codec while holding bufferLock and
   * forwarding them to the RTMPStream.
   */
  public final class OutputDrainer implements Runnable {
    private AudioEncoder encoder;
    private volatile boolean stopped = false;

    private OutputDrainer() {
      encoder = AudioEncoder.this;
    }

    public void stop() {
      this.stopped = true;
    }

    @Override
    public void run() {
      while (!this.stopped) {
        encoder.bufferLock.lock();
        try {
        if (this.stopped) {
          break;
        }
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        bufferInfo.presentationTimeUs = 0;
        // The 5000 microsecond timeout keeps the loop checking the stopped flag about every 5 ms
        // when no output is ready.
        int outputBufferIndex = encoder.mediaCodec.dequeueOutputBuffer(bufferInfo, 5000);

        if (outputBufferIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
          if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // Output indices refer to this array, so it is fetched again whenever the codec
            // reports a change.
            setOutputBuffers(encoder, this.encoder.mediaCodec.getOutputBuffers());
          } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Logging.log(LogLevel.INFO, "AudioEncoder", "Format changed for any reason.");
          } else if (outputBufferIndex >= 0) {
            ByteBuffer outputBuffer = getOutputBuffers(encoder)[outputBufferIndex];
            // Copies bufferInfo.size bytes starting from the buffer's current position.
            byte[] rtmpFrame = new byte[bufferInfo.size];
            outputBuffer.get(rtmpFrame);

            long timestamp = bufferInfo.presentationTimeUs / 1000;
            // A codec config buffer that arrives before any frame is stamped with the first input
            // time, or 0 if none exists yet, instead of its own timestamp; the first regular frame
            // then fixes firstOutputTime.
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 && Long.MIN_VALUE == getFirstOutputTime
                (encoder)) {
              timestamp = (Long.MIN_VALUE != getFirstInputTime(encoder)) ? getFirstInputTime(encoder) : 0;
            } else if (Long.MIN_VALUE == getFirstOutputTime(encoder)) {
              setFirstOutputTime(encoder, timestamp);
            }

            // The last two arguments are 1 or 0 flags taken from the stream's sendRtmp and
            // backupMp4 settings.
            getRtmpStream(encoder).PutAudio(rtmpFrame, bufferInfo.size, timestamp, getRtmpStream(encoder).isSendRtmp() ? 1 : 0, getRtmpStream(encoder).isBackupMp4() ? 1 : 0);
            outputBuffer.clear();
            // Releasing with render false hands the buffer back to the codec; without this the
            // codec would run out of output buffers.
            this.encoder.mediaCodec.releaseOutputBuffer(outputBufferIndex, false);
          } else {
            Logging.log(LogLevel.INFO, "AudioEncoder", "Unexpected value for output buffer index.");
          }
        }
        } finally {
          encoder.bufferLock.unlock();
        }
      }
    }
  }
}
