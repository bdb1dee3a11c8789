/*
 * Tests SongEngine against real audio output. The sound device set up in stubs/asound.conf appends
 * what it receives to target/sound-out.raw, so the tests compare that file's length and bytes with
 * a generated WAV. The file is deleted before each test. stands reports whether output has stopped
 * growing.
 */
package s3t.gameControl.engines;

import static org.junit.Assert.*;
import static s3t.GameFixture.waitUntil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plays into the sound card's stand-in, stubs/asound.conf, which writes what it gets to a file. */
public class SongEngineTest {

    private static final File OUT = new File("target/sound-out.raw");
    /**
     * 800 bytes are 400 16-bit mono frames, 50 ms at 8000 Hz.
     */
    private static final byte[] FRAMES = new byte[800];

    @BeforeClass
    public static void writeWav() throws Exception {
        // The byte pattern varies, so the content comparison would notice bytes that are missing
        // or moved.
        for (int i = 0; i < FRAMES.length; i++)
            FRAMES[i] = (byte) (i * 7);
        // 8000 Hz, 16-bit, mono, signed, little-endian.
        AudioFormat format = new AudioFormat(8000f, 16, 1, true, false);
        // The WAV is written to the root of the test classpath, where addSound finds it as
        // "/beep.wav".
        File dir = new File(SongEngineTest.class.getResource("/").toURI());
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(FRAMES), format, FRAMES.length / 2),
                AudioFileFormat.Type.WAVE, new File(dir, "beep.wav"));
    }

    /**
     * After a 100 ms settle, the length must stay the same for another 150 ms.
     */
    private static boolean stands() throws InterruptedException {
        Thread.sleep(100);
        long size = OUT.length();
        Thread.sleep(150);
        return size == OUT.length();
    }

    @Before
    public void forgetWhatWasPlayed() {
        OUT.delete();
    }

    @Test
    public void playedSoundReachesTheSoundCard() throws Exception {
        SongEngine songs = new SongEngine();
        songs.addSound("beep", "/beep.wav", false);
        songs.playSong("beep");
        // The whole 800 bytes must arrive, then nothing more, and byte for byte equal.
        assertTrue(waitUntil(() -> OUT.length() == FRAMES.length, 3000));
        assertTrue("played once", stands());
        assertArrayEquals(FRAMES, Files.readAllBytes(OUT.toPath()));
    }

    @Test
    public void loopedSoundPlaysUntilStoppedAndHoldsWhilePaused() throws Exception {
        SongEngine songs = new SongEngine();
        songs.addSound("music", "/beep.wav", true);
        // Playing a name that was never added must not fail.
        songs.playSong("nothing");
        songs.playSong("music");
        // More than four copies of the frames can only come from looping.
        assertTrue(waitUntil(() -> OUT.length() > 4 * FRAMES.length, 3000));
        songs.setPauseSong("music", true);
        assertTrue("paused", stands());
        long paused = OUT.length();
        songs.setPauseSong("music", false);
        assertTrue(waitUntil(() -> OUT.length() > paused + 4 * FRAMES.length, 3000));
        songs.stopSong("music");
        assertTrue("stopped", stands());
    }

    @Test(expected = IOException.class)
    public void aFileThatIsNoWavIsRefused() throws Exception {
        // A class file serves as input that is not WAV.
        new SongEngine().addSound("class", "/s3t/gameControl/engines/SongEngineTest.class", false);
    }
}
