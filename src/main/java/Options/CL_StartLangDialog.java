package Options;

import Application.CL_Application;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_StartLangDialog extends JDialog implements CL_Constants, ActionListener {

	private static final long serialVersionUID = 2650417390158243711L;

	private CL_Application m_app = null;
	private JComboBox<String> m_cboLang = null;
	private JButton m_btnOK = null;

	public CL_StartLangDialog(CL_Application _app) {
		m_app = _app;

		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(SOFTWARE);
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		setModal(true);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});

		JPanel pnl = new JPanel();
		pnl.add(CL_AWT.createLabel120B(CL_Translations.translateByID(178, CL_Application.m_sLang)));
		pnl.add(m_cboLang = new JComboBox<String>());
		m_cboLang.setFont(FONT_ARIAL_BOLD_14);
		for (String sLang : getLanguages()) {
			m_cboLang.addItem(sLang);
		}
		m_cboLang.setSelectedItem(CL_Application.m_sLang);
		getContentPane().add(pnl, BorderLayout.CENTER);

		JPanel pnlButtons = new JPanel();
		pnlButtons.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		getContentPane().add(pnlButtons, BorderLayout.SOUTH);

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
	}

	// The language codes are the names LAN_xxx (other than LAN_ID) of the first record of LANGUAGES.XML
	private static ArrayList<String> getLanguages() {
		ArrayList<String> al = new ArrayList<String>();
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(CL_Path.getDefault() + "XML/LANGUAGES.XML")));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			NodeList records = prsr.getDocument().getDocumentElement().getElementsByTagName("RECORD");
			if (records.getLength() > 0) {
				NodeList fields = records.item(0).getChildNodes();
				for (int l = 0; l < fields.getLength(); l++) {
					Node field = fields.item(l);
					if (field.getNodeName().startsWith("LAN_") && !field.getNodeName().equals("LAN_ID")) {
						al.add(field.getNodeName().substring(4));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) { try {fis.close();} catch (Exception e) {} fis = null; }
		}
		return al;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnOK && m_cboLang.getSelectedItem() != null) {
			String sLang = m_cboLang.getSelectedItem().toString();
			CL_Parameters.set("LANG", sLang);
			CL_Parameters.set("FIRSTSTART", "false");
			CL_Application.m_sLang = sLang;
			dispose();
			new Thread() {
				public void run() {
					m_app.start();
				}
			}.start();
		}
	}
}
