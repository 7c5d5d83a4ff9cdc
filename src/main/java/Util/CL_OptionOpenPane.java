package Util;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

public class CL_OptionOpenPane {

	/**
	 * Lets the user choose a file, starting from _current; null when cancelled.
	 */
	public static File showOpenDialogFile(JDialog _d, JFileChooser _fc, String _sTitle, String _sApprove, File _current) {
		_fc.setDialogTitle(_sTitle);
		if (_current != null) {
			_fc.setSelectedFile(_current);
		}
		if (_fc.showDialog(_d, _sApprove) == JFileChooser.APPROVE_OPTION) {
			return _fc.getSelectedFile();
		}
		return null;
	}
}
