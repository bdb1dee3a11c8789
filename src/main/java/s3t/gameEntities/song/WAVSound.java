package s3t.gameEntities.song;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Som WAV, tocado em sua propria Thread atraves de uma SourceDataLine.
 */
public class WAVSound implements Sound, Runnable {
	private SourceDataLine dataLine;
	private byte[] buffer;
	private AudioInputStream audio;
	private boolean paused = false;
	private boolean restart = false;
	private long timeEnd;
	private boolean loop;
	/**
	 * Thread que toca o som; null quando parado.
	 */
	private Thread thread;
	
	/**
	 * Le o WAV do class path, como SimpleImage le suas imagens.
	 * 
	 * @param filename Nome do arquivo WAV
	 * @param loop Se true, recomeca ao chegar ao fim, ate ser parado
	 * @throws IOException Se o arquivo nao puder ser lido ou nao for um WAV
	 */
	public WAVSound(String filename, boolean loop) throws IOException {
		this.loop = loop;
		try {
			audio = AudioSystem.getAudioInputStream(this.getClass().getResource(filename));
		} catch (UnsupportedAudioFileException ex) {
			throw new IOException("N\u00e3o \u00e9 um arquivo WAV: \"" + filename + "\"");
		}
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n = audio.read(chunk); n > 0; n = audio.read(chunk))
			data.write(chunk, 0, n);
		buffer = data.toByteArray();
	}
	
	/**
	 * Toca o som desde o inicio
	 */
	public synchronized void play() {
		restart = true;
		pause(false);
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
	}
	
	/**
	 * Encerra o som
	 */
	public synchronized void stop() {
		thread = null;
		notifyAll();
	}
	
	/**
	 * Segura o som onde esta, ou o continua dali
	 * 
	 * @param pause true para pausar, false para continuar
	 */
	public synchronized void pause(boolean pause) {
		paused = pause;
		if (dataLine != null) {
			if (pause)
				dataLine.stop();
			else
				dataLine.start();
		}
		notifyAll();
	}
	
	@Override
	public void run() {
		Thread self = Thread.currentThread();
		int position = 0;
		int chunk = audio.getFormat().getFrameSize() * 1024;
		try {
			SourceDataLine line = AudioSystem.getSourceDataLine(audio.getFormat());
			line.open(audio.getFormat());
			line.start();
			synchronized (this) {
				dataLine = line;
			}
			while (true) {
				synchronized (this) {
					while (paused && thread == self)
						wait();
					if (restart || (loop && position == buffer.length))
						position = 0;
					else if (position == buffer.length)
						thread = null;
					restart = false;
					if (thread != self)
						break;
				}
				position += line.write(buffer, position, Math.min(chunk, buffer.length - position));
			}
			if (position == buffer.length)
				line.drain();
			line.close();
		} catch (LineUnavailableException | InterruptedException ex) {
			ex.printStackTrace();
		} finally {
			synchronized (this) {
				if (thread == self)
					thread = null;
			}
		}
	}
	
	/**
	 * Reads audio while holding this object's lock.
	 */
	public synchronized AudioInputStream getAudio()	{
		return audio;
	}
}
