package SplashScreen;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 Loads the splash image in the background, then shows it in the splash
 re-centred to the size of the image.
 **/
public class CL_AsyncImageLoader extends Thread {

	private CL_SplashScreen m_splash = null;
	private String m_sPath = null;

	public CL_AsyncImageLoader(CL_SplashScreen _splash, String _sPath) {
		m_splash = _splash;
		m_sPath = _sPath;
	}

	public void run() {
		final ImageIcon icon = new ImageIcon(m_sPath);
		if (icon.getIconWidth() <= 0) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_splash.setImage(icon.getImage());
				m_splash.positionAtCenter(icon.getIconWidth(), icon.getIconHeight());
			}
		});
	}
}
