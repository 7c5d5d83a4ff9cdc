package Sound;

import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 Plays a wav file in the background; it starts itself and never throws,
 also when there is no sound device.
 **/
public class CL_AePlayWave extends Thread {

	private String m_sPath = null;

	public CL_AePlayWave(String _sPath) {
		m_sPath = _sPath;
		start();
	}

	public void run() {
		try (AudioInputStream ais = AudioSystem.getAudioInputStream(new File(m_sPath))) {
			final Clip clip = AudioSystem.getClip();
			clip.addLineListener(e -> { if (e.getType() == LineEvent.Type.STOP) clip.close(); });
			clip.open(ais);
			clip.start();
		} catch (Exception e) {
			// no sound device or no readable file: nothing is played
		}
	}
}
