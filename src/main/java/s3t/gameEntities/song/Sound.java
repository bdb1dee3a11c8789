/*
 * Playback controls; pause takes a flag, where true holds playback and false resumes it.
 */
package s3t.gameEntities.song;

/**
 * Som que pode ser tocado pela SongEngine.
 */
public interface Sound {
	public void play();
	public void stop();
	public void pause(boolean pause);
}
