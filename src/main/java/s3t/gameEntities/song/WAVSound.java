package s3t.gameEntities.song;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.SourceDataLine;

public class WAVSound {
	private SourceDataLine dataLine;
	private byte[] buffer;
	private AudioInputStream audio;
	private boolean paused = false;
	private boolean restart = false;
	private long timeEnd;
	
	/**
	 * Reads audio while holding this object's lock.
	 */
	public synchronized AudioInputStream getAudio()	{
		return audio;
	}
}
