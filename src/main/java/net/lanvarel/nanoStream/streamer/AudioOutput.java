package net.lanvarel.nanoStream.streamer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;

/**
 * This class implements audio output for the player using the AudioTrack class.
 * Audio is played as 16 bit PCM.
 */

public class AudioOutput
{
	/**
	 * Creates the audio track and applies the volume of the player.
	 * @param channels - The AudioTrack channel configuration.
	 * @param bufferSizeBytes - The buffer size of the audio track in bytes.
	 */
	public AudioOutput(NanostreamPlayerImpl nanostreamPlayer, int bitsPerSample, int samplesPerSecond, int channels, int bufferSizeMilliSeconds, int bufferSizeBytes, int audioSamplesPerBuffer) {
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
				samplesPerSecond,
				channels,
				AudioFormat.ENCODING_PCM_16BIT,
				bufferSizeBytes,
				AudioTrack.MODE_STREAM);
		// setVolume dereferences the track, so it must run after the track is created.
		setVolume(NanostreamPlayerImpl.getVolume(nanostreamPlayer));
	}

	public int writeSamples(byte[] bytes,int offset,int size) {
		if(audioTrack!=null)
			return audioTrack.write(bytes,offset,size);
		return -1;
	}

	public void play(){
		synchronized (lock) {
			if(audioTrack != null) {
				audioTrack.play();
			}
		}
	}

	public void setVolume(int i){
		// Maps a percentage to track gain: 50 gives half of getMaxVolume(). This needs a live
		// track, because after release() audioTrack is null.
		volumePercent=i;
		float volume=AudioTrack.getMaxVolume()/100.0f*i;
		audioTrack.setStereoVolume(volume, volume);
	}

	public boolean updateFormat(MediaFormat mediaFormat) {
		boolean updated=false;
		//Check if a new audio output rate was sent and update audio track object
		synchronized( lock ) {
			// The swap happens under the lock, so play() and stop() never see a half-replaced
			// track.
			if (audioTrack != null && mediaFormat != null) {
				int prevAudioOutputSampleRate = audioTrack.getSampleRate();
				int prevAudioOutputChannelCount = audioTrack.getChannelCount();
				if(mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE) && mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
					int newAudioOutputSampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					int newAudioOutputChannelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					if (prevAudioOutputSampleRate != newAudioOutputSampleRate || prevAudioOutputChannelCount != newAudioOutputChannelCount) {
						updated=true;
						Logging.log(Logging.LogLevel.INFO, "NanostreamPlayer", "Switching audio format");
						audioTrack.pause();
						audioTrack.flush();
						audioTrack.release();
						audioTrack = null;
						// creating a new audio track on the new audio rate
						int channelConfiguration = newAudioOutputChannelCount != 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
						int estimatedBufferSize = AudioTrack.getMinBufferSize(newAudioOutputSampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
						// The buffer is twice the platform minimum for the new format: a minimum
						// of 4096 bytes gives 8192.
						audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, newAudioOutputSampleRate, channelConfiguration,
								AudioFormat.ENCODING_PCM_16BIT, (int) (estimatedBufferSize * 2.0), AudioTrack.MODE_STREAM);
						setVolume(volumePercent);
						// The replacement starts immediately, with no separate play() call.
						audioTrack.play();
					}
				}
			}
		}
		// This is true only when the sample rate or channel count actually changed.
		return updated;
	}

	public void stop()
	{
		synchronized( lock ) {
			if (audioTrack != null) {
				audioTrack.stop();
			}
		}
	}

	public void release(){
		// After release, play, stop and writeSamples do nothing (writeSamples returns -1).
		if(audioTrack!=null) {
			audioTrack.release();
			audioTrack = null;
		}
	}

	private final Object lock = new Object();
	private AudioTrack audioTrack = null;
	private int volumePercent;
}
