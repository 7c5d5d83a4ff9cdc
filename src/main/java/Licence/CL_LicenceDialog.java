/*
 * Asks for a name and a licence key in a modal dialog, has CL_Licence check the pair with the
 * online licence service, and stores an accepted pair with CL_RegistryUser. start() works on its
 * own thread: when verifyKEYS rejects the stored keys, it shows the dialog, and because the dialog
 * is modal that call blocks the thread until OK hides it after an accepted licence. Closing the
 * window or pressing Cancel ends the process. The controller is initialized afterwards only when
 * CL_RegistryUser.isLicenceOK is set.
 */
package Licence;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Translations;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_OptionPane;
import Util.CL_Path;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CL_LicenceDialog extends JDialog implements CL_Constants, ActionListener {

    private static final long serialVersionUID = 5172093871625430918L;

    private CL_Controller m_controller = null;
    private JTextField m_txtName = null;
    private JTextField m_txtLicence = null;
    private JButton m_btnOK = null;
    private JButton m_btnCancel = null;

    public CL_LicenceDialog(CL_Controller _controller) {
        m_controller = _controller;

        setFont(FONT_ARIAL_PLAIN_13);
        // The title reuses translation 169, the same text as the licence label below.
        setTitle(SOFTWARE + " - " + CL_Translations.translateByID(169, CL_Application.m_sLang));
        setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
        setModal(true);
        // Together with the listener below, closing the window ends the program, so start's thread
        // is not released without an accepted licence.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });

        JPanel pnl = new JPanel();
        pnl.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.ipadx = 5;
        c.ipady = 5;
        c.gridx = 0; c.gridy = 0;
        pnl.add(CL_AWT.createLabel120B(CL_Translations.translateByID(168, CL_Application.m_sLang)), c);
        c.gridx = 1;
        pnl.add(m_txtName = CL_AWT.createTextField600(), c);
        c.gridx = 0; c.gridy = 1;
        pnl.add(CL_AWT.createLabel120B(CL_Translations.translateByID(169, CL_Application.m_sLang)), c);
        c.gridx = 1;
        pnl.add(m_txtLicence = CL_AWT.createTextField600(), c);
        getContentPane().add(pnl, BorderLayout.CENTER);

        JPanel pnlButtons = new JPanel();
        pnlButtons.add(m_btnOK = CL_AWT.createButton120(this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
        pnlButtons.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(9, CL_Application.m_sLang)));
        getContentPane().add(pnlButtons, BorderLayout.SOUTH);

        pack();
        setResizable(false);
        setLocationRelativeTo(null);
    }

    /**
     @name start
     Verifies the licence keys off the EDT; without valid keys the licence
     dialog is shown until a licence is accepted (Cancel ends the program).
     **/
    public void start() {
        // Verification can involve the network, and the modal setVisible(true) blocks until the
        // dialog is hidden, so both run here rather than on the caller's thread.
        new Thread() {
            public void run() {
                if (!CL_RegistryUser.verifyKEYS()) {
                    setVisible(true);
                }
                // Read only after the dialog is hidden, whether or not the dialog was shown.
                if (CL_RegistryUser.isLicenceOK) {
                    m_controller.initialize();
                }
            }
        }.start();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == m_btnOK) {
            // Trimming keeps pasted leading or trailing spaces from making a valid pair fail.
            String sName = m_txtName.getText().trim();
            String sLicence = m_txtLicence.getText().trim();
            // controlLicence is true only when the service answered exactly "OK", so an
            // unreachable service also leads to the error message.
            if (CL_Licence.controlLicence(this, sName, sLicence)) {
                // Keys are stored only after the service accepted them; hiding the dialog then
                // lets start's blocked thread continue.
                CL_RegistryUser.insertKEYS(sName, sLicence);
                setVisible(false);
            } else {
                CL_OptionPane.showMessageDialog(this, CL_Translations.translateByID(170, CL_Application.m_sLang),
                        SOFTWARE, JOptionPane.ERROR_MESSAGE);
            }
        } else if (e.getSource() == m_btnCancel) {
            System.exit(0);
        }
    }
}
