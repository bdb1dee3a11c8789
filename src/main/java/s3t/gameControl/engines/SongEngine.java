/*
 * Keeps named WAV sounds in a map and forwards play, stop and pause requests to them by key,
 * silently ignoring keys that were never added.
 */
package s3t.gameControl.engines;

import java.io.IOException;
import java.util.HashMap;

import s3t.gameEntities.song.Sound;
import s3t.gameEntities.song.WAVSound;

public class SongEngine {
	
	private HashMap<String, Sound> soundList = new HashMap<String, Sound>();
	
	
	
	/**
	 * Reusing a key replaces its sound; if construction throws, put never runs and the map stays
	 * unchanged.
	 */
	public void addSound(String soundKey, String filename, boolean loop) throws IOException{
		soundList.put(soundKey, new WAVSound(filename, loop));
	}
	
	
	public void playSong(String name){
		if(!soundList.containsKey(name))
			return; 
		soundList.get(name).play();
	}
	
	
	public void stopSong(String name){
		if(!soundList.containsKey(name))
			return; 
		soundList.get(name).stop();
	}
	
	public void setPauseSong(String name, boolean pause){
		if(!soundList.containsKey(name))
			return; 
		soundList.get(name).pause(pause);
	}
}
