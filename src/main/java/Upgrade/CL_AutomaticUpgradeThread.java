package Upgrade;

import Application.CL_Application;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_OptionPane;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JOptionPane;

/**
 Reads the version file of the vendor (URL_UPGRADE), keeps it at PATH_UPGRADE
 and tells the user when a newer version exists. Started from the menu
 (not automatic), it also tells when there is none or when the file cannot be read.
 **/
public class CL_AutomaticUpgradeThread extends Thread implements CL_Constants {

	private boolean m_isAutomatic = true;

	public CL_AutomaticUpgradeThread(boolean _isAutomatic) {
		m_isAutomatic = _isAutomatic;
		start();
	}

	public void run() {
		String sVersion = null;
		boolean isNewer = false;
		try {
			File file = new File(PATH_UPGRADE);
			file.getParentFile().mkdirs();
			try (InputStream is = new URL(URL_UPGRADE).openStream()) {
				Files.copy(is, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			sVersion = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).get(0).trim();
			isNewer = isNewer(sVersion, VERSION);
		} catch (Exception e) {
			if (!m_isAutomatic) {
				CL_OptionPane.showMessageDialog(CL_Application.m_controller,
						CL_Translations.translateByID(183, CL_Application.m_sLang) + " (" + URL_UPGRADE + ")",
						SOFTWARE, JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		if (isNewer) {
			CL_OptionPane.showMessageDialog(CL_Application.m_controller,
					CL_Translations.translateByID(181, CL_Application.m_sLang) + " : " + sVersion + "\n" + URL_DOWNLOADS + CL_Application.m_sLang,
					SOFTWARE, JOptionPane.INFORMATION_MESSAGE);
		} else if (!m_isAutomatic) {
			CL_OptionPane.showMessageDialog(CL_Application.m_controller,
					CL_Translations.translateByID(182, CL_Application.m_sLang) + " (" + VERSION + ")",
					SOFTWARE, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	// Compares versions such as 2026.1.27 number by number
	private static boolean isNewer(String _sVersion, String _sCurrent) {
		String[] sV = _sVersion.split("\\.");
		String[] sC = _sCurrent.split("\\.");
		for (int i = 0; i < Math.max(sV.length, sC.length); i++) {
			int iV = i < sV.length ? Integer.parseInt(sV[i]) : 0;
			int iC = i < sC.length ? Integer.parseInt(sC[i]) : 0;
			if (iV != iC) {
				return iV > iC;
			}
		}
		return false;
	}
}
