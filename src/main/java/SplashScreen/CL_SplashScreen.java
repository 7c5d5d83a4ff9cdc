package SplashScreen;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class CL_SplashScreen extends JFrame {

	private static final long serialVersionUID = 8327165093472038416L;

	private JLabel m_lblImage = new JLabel();

	public CL_SplashScreen() {
		getContentPane().add(m_lblImage);
	}

	/**
	 @name positionAtCenter
	 Sets the size of the splash and centres it on the screen.
	 **/
	public void positionAtCenter(int _iWidth, int _iHeight) {
		setSize(_iWidth, _iHeight);
		setLocationRelativeTo(null);
	}

	public void setImage(Image _image) {
		m_lblImage.setIcon(new ImageIcon(_image));
	}
}
