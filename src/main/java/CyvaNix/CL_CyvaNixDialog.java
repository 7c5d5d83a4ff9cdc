/*
 * Shows the stored personalised answer rules in a table and lets the user add, edit, delete,
 * reorder and reload them, alongside settings for copying, redirecting, keeping, deleting and
 * displaying incoming mail. Rule records come from CL_CyvaNix: displayAll fetches them,
 * displayResultSet fills the table model, and the int array m_iDatas maps each model row to its
 * record ID for the update, delete and move actions. Most settings are read from CL_Parameters
 * when the dialog is built and written back only when Cancel passes validation; the activation
 * checkbox is the exception and is written the moment it changes. The table stays empty until
 * displayAll is called, either by other code or by the Refresh button. Other code reads the
 * current settings through the getters at the end of the class.
 */
package CyvaNix;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_Translations;

import Bean.CL_BeanResponderAnswerPersonnalized;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Path;
import Util.CL_Validate;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The Responders personal answer dialog
 * 
 */
public class CL_CyvaNixDialog 
extends JDialog implements CL_Constants, ActionListener, ListSelectionListener {

	private static final long serialVersionUID = -7766979574375537608L;
	
	// Variables
	private CL_Controller								m_controller 							= null;
	/**
	 * Reference to this dialog, used as the parent when positioning the child dialogs and message
	 * boxes.
	 */
	private CL_CyvaNixDialog		m_this 									= null;
	private CL_CyvaNixAddDialog	m_addAnswerDlg							= null;
	private CL_CyvaNixUpdateDialog m_updateAnswerDlg							= null;
    /**
     * Row counter used only while displayResultSet fills the arrays; it ends equal to the number
     * of records loaded.
     */
    private int											m_intLine 								= 0;
    /**
     * Record IDs in table-model row order: model row i belongs to record m_iDatas[i]. Every action
     * that acts on a selected row converts the view index to a model index before indexing this
     * array.
     */
    private int[]										m_iDatas								= null;
	
	// Buttons
	private JButton										m_btnNew								= null;
	private JButton										m_btnUpdate								= null;
	private JButton										m_btnDelete								= null;
	private JButton										m_btnRefresh							= null;
	private JButton										m_btnCancel								= null;
	
	// Others
	private JScrollPane									m_scrAnswer								= null;
	/**
	 * Shared between the constructor, the action handler and displayResultSet; its row sorter is
	 * created by setAutoCreateRowSorter, so getRowSorter is never null after construction.
	 */
	private JTable										m_tabCyvaNixAnswer	= null;
	private DefaultTableModel							m_tabCyvaNixAnswerModel = null;
	private JCheckBox									m_chkOnlyOneAnswer						= null;
	private JButton										m_btnMoveTop							= null;
	private JButton										m_btnMoveBottom							= null;
	
	// Table
	private Object[][]				 					m_oDatas								= null;
	/**
	 * Seven headers, one per cell column filled in displayResultSet; the order must match the
	 * indices used there and for the renderers and widths.
	 */
	private String[]									m_sColumns 								= {CL_Translations.translateByID(40,CL_Application.m_sLang),
																										   CL_Translations.translateByID(41,CL_Application.m_sLang),
																										   CL_Translations.translateByID(42,CL_Application.m_sLang),
																										   CL_Translations.translateByID(43,CL_Application.m_sLang),
																										   "IA",
																										   CL_Translations.translateByID(44,CL_Application.m_sLang) + " / IA",
																										   ""};
	// CheckBox
	private JCheckBox 									m_chkActive 							= null;
	private JCheckBox 									m_chkCopy								= null;
	private JCheckBox									m_chkRedirection						= null;
	private JCheckBox 									m_chkOriginal							= null;
	private JCheckBox 									m_chkDelete								= null;
	private JCheckBox 									m_chkDisplay							= null;
	
	// TextFields
	private JTextField									m_txtRedirectionEmail 					= null;
	private JTextField 									m_txtCopyReceiver 						= null;
	
	// Constructor
	public CL_CyvaNixDialog(CL_Controller _controller) {
		// JDialog stuff
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(81,CL_Application.m_sLang));
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));

		// init objects
		m_controller = _controller;
		// Both child dialogs are built once here and reused on every New or Update click; they get
		// this dialog so they can refer back to it.
		m_this = this;
		m_addAnswerDlg = new CL_CyvaNixAddDialog(_controller, m_this);	
		m_updateAnswerDlg = new CL_CyvaNixUpdateDialog(_controller, m_this);
		
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
	    c.fill = GridBagConstraints.NONE;
	    c.anchor = GridBagConstraints.WEST;
	    c.ipadx = 3; 
	    c.ipady = 3;
	    
	    c.gridx = 0;
	    c.gridy = 0;
		// activation
	    pnlCenter.add(m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(124,CL_Application.m_sLang)),c);
	    // The initial state is set before the listener is attached, so restoring the stored value
	    // does not write it straight back.
	    m_chkActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDES")));
	    // Unlike the other options, activation is persisted on every change rather than in
	    // saveParameters, so it is kept even if the dialog is never closed through Cancel.
	    m_chkActive.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDES", "" + m_chkActive.isSelected());
			}
		});
	    
	    // text area
	    c.gridx = 0;
	    c.gridy = 1;
		JTextArea taa = new JTextArea(CL_Translations.translateByID(82,CL_Application.m_sLang));
		taa.setFont(FONT_ARIAL_PLAIN_14);
		taa.setPreferredSize(new Dimension(720,35));
		taa.setLineWrap(true);
		taa.setEditable(false);
		pnlCenter.add(taa,c);
	    
	    // Table
	    c.gridx = 0;
	    c.gridy = 2;
		// The custom model refuses edits, so flags in the table change only through the add and
		// update dialogs, never by clicking a cell.
		m_tabCyvaNixAnswerModel= new myTableModel();
		m_tabCyvaNixAnswer = new JTable(m_tabCyvaNixAnswerModel);
		m_tabCyvaNixAnswer.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		m_tabCyvaNixAnswer.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// With auto-created sorting, clicking a header reorders the view without touching the
		// model, which is why row indices are converted to model indices below.
		m_tabCyvaNixAnswer.setAutoCreateRowSorter(true);
		// moving and deleting rows is disabled while the table is sorted
		m_tabCyvaNixAnswer.getRowSorter().addRowSorterListener(new RowSorterListener() {
			@Override
			public void sorterChanged(RowSorterEvent e) {
				// A SORTED event disables the move and delete buttons; any other sorter event,
				// such as a sort order change, re-enables them. The buttons are assigned further
				// down the constructor, but this listener only runs once the user sorts.
				if (e.getType()==RowSorterEvent.Type.SORTED) {
					m_btnMoveTop.setEnabled(false);
					m_btnMoveBottom.setEnabled(false);
					m_btnDelete.setEnabled(false);
				} else {
					m_btnMoveTop.setEnabled(true);
					m_btnMoveBottom.setEnabled(true);
					m_btnDelete.setEnabled(true);
				}
		    }
		});
		// The table uses AUTO_RESIZE_OFF, so the scroll pane provides horizontal scrolling when
		// the fixed column widths exceed 720 pixels.
		m_scrAnswer = new JScrollPane(m_tabCyvaNixAnswer);
		m_scrAnswer.setPreferredSize(new Dimension(720,250));
		pnlCenter.add(m_scrAnswer,c);
		
		c.gridx = 0;
	    c.gridy = 3;
		// response option
		pnlCenter.add(m_chkOnlyOneAnswer = CL_AWT.createCheckBox600(CL_Translations.translateByID(112,CL_Application.m_sLang)), c);
		
		// blank
		c.gridx = 0;
	    c.gridy = 4;
	    pnlCenter.add(CL_AWT.createLabel600(""),c);
		
		// COPY
		c.gridx = 0;
	    c.gridy = 5;
		pnlCenter.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14,CL_Application.m_sLang)),c);
		
		// COPY checkbox
		c.gridx = 0;
	    c.gridy = 6;
		pnlCenter.add(m_chkCopy = CL_AWT.createCheckBox600(CL_Translations.translateByID(157,CL_Application.m_sLang)), c);
		// As with the other checkboxes, the stored value is applied before the listener is added,
		// so the listener does not fire during construction.
		m_chkCopy.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDESCOPY")));
		m_chkCopy.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				m_txtCopyReceiver.setEnabled(m_chkCopy.isSelected());
			}
		});
		
		// COPY textfield
		c.gridx = 0;
	    c.gridy = 7;
	    JPanel pnlCopy = new JPanel();
	    pnlCopy.add(CL_AWT.createLabelB(CL_Translations.translateByID(41,CL_Application.m_sLang) + " (;)"));
	    pnlCopy.add(m_txtCopyReceiver = CL_AWT.createTextField200());
		pnlCenter.add(pnlCopy,c);
		// The copy address field starts enabled or disabled to match the restored checkbox;
		// afterwards the listener keeps the two in step.
		m_txtCopyReceiver.setEnabled(m_chkCopy.isSelected());
		
		// REDIRECTION checkbox
		c.gridx = 0;
	    c.gridy = 8;
		pnlCenter.add(m_chkRedirection= CL_AWT.createCheckBox600(CL_Translations.translateByID(54,CL_Application.m_sLang)), c);
		// Setting the value before attaching the listener matters here: if the order were swapped,
		// a stored true value would open the SMTP dialog and force the delete option every time
		// this dialog is built.
		m_chkRedirection.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDESREDIRECTION")));
		m_chkRedirection.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				m_txtRedirectionEmail.setEnabled(m_chkRedirection.isSelected());
				// Only a transition to checked opens the SMTP parameter dialog and ticks delete;
				// unchecking just disables the address field and leaves delete as it is.
				if (e.getStateChange() == ItemEvent.SELECTED) m_controller.getParameterSMTPDlg().setVisible(true);
				if (e.getStateChange() == ItemEvent.SELECTED) m_chkDelete.setSelected(true);
			}
		});
		
		// REDIRECTION textfield
		c.gridx = 0;
	    c.gridy = 9;
	    JPanel pnlEmail = new JPanel();
	    pnlEmail.add(CL_AWT.createLabelB(CL_Translations.translateByID(41,CL_Application.m_sLang) + " (;)"));
	    pnlEmail.add(m_txtRedirectionEmail = CL_AWT.createTextField200());
		pnlCenter.add(pnlEmail,c);
		// The field's enabled state follows the restored redirection choice, mirroring the copy
		// field above.
		m_txtRedirectionEmail.setEnabled(m_chkRedirection.isSelected());

		// ORIGINAL checkbox
		c.gridx = 0;
	    c.gridy = 10;
		pnlCenter.add(m_chkOriginal = CL_AWT.createCheckBox600(CL_Translations.translateByID(63,CL_Application.m_sLang)), c);
		m_chkOriginal.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDESORIGINAL")));
		// Checking this option also ticks delete; unchecking it changes nothing else. m_chkDelete
		// is created a few rows later, which is safe because the listener only runs after
		// construction.
		m_chkOriginal.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) m_chkDelete.setSelected(true);
			}
		});
		
		// DELETE checkbox
		c.gridx = 0;
	    c.gridy = 11;
		pnlCenter.add(m_chkDelete = CL_AWT.createCheckBox600(CL_Translations.translateByID(151,CL_Application.m_sLang)), c);
		
		// DISPLAY checkbox
		c.gridx = 0;
	    c.gridy = 12;
		pnlCenter.add(m_chkDisplay = CL_AWT.createCheckBox600(CL_Translations.translateByID(38,CL_Application.m_sLang)), c);
	    
	    getContentPane().add(pnlCenter, BorderLayout.CENTER);

	    // Move/Refresh
	    JPanel pnlMoves = new JPanel();
	    pnlMoves.setLayout(new GridBagLayout());
	    GridBagConstraints m = new GridBagConstraints();
	    m.fill = GridBagConstraints.NONE;
	    m.anchor = GridBagConstraints.WEST;
	    m.ipadx = 3; 
	    m.ipady = 3;
	    	m.gridx = 0;
			m.gridy = 0;
			// Move-up, move-down and refresh buttons are icon-only (empty text) and share this
			// dialog as their ActionListener, so actionPerformed tells them apart by source.
			pnlMoves.add(m_btnMoveTop = CL_AWT.createButton50(this,""),m);
			m_btnMoveTop.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/top.png"));
	    	m.gridx = 0;
			m.gridy = 1;
			pnlMoves.add(m_btnMoveBottom = CL_AWT.createButton50(this,""),m);
			m_btnMoveBottom.setIcon(new ImageIcon(CL_Path.getDefault() + "Images/bottom.png"));
			m.gridx = 0;
			m.gridy = 2;
			pnlMoves.add(new JLabel(" "),m);
	    	m.gridx = 0;
			m.gridy = 3;
			pnlMoves.add(m_btnRefresh = CL_AWT.createButton50(this,""),m);
			m_btnRefresh.setIcon(new ImageIcon(CL_Path.getDefault() + "images/refresh.png"));
	    getContentPane().add(pnlMoves,BorderLayout.WEST);

	    // buttons
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnNew = CL_AWT.createButton120(this, CL_Translations.translateByID(47,CL_Application.m_sLang)));
		pnlButton.add(m_btnUpdate = CL_AWT.createButton120(this, CL_Translations.translateByID(48,CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete = CL_AWT.createButton120(this, CL_Translations.translateByID(49,CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(15,CL_Application.m_sLang)));
		getContentPane().add(pnlButton,BorderLayout.SOUTH);
		
		// restore parameters
		restoreParameters();
	   
	    // get size
	    pack();
		setResizable(false);
		setLocationRelativeTo(null);
		// The dialog is sized and centred once here and stays hidden until other code shows it.
		setVisible(false);
	}
	
	/**
	 * restore paramaters
	 */
	private void restoreParameters() {
		// Runs after every component exists and after the checkbox listeners are attached; setting
		// text fields or the only-one, delete and display boxes does not trigger any of those
		// listeners.
		m_txtRedirectionEmail.setText(CL_Parameters.get("TXTRESPONDERSANSWERSINCLUDESREDIRECTIONEMAIL"));
		m_txtCopyReceiver.setText(CL_Parameters.get("TXTRESPONDERSANSWERSINCLUDESCOPYEMAIL"));
		m_chkOnlyOneAnswer.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDESONLYONE")));
		m_chkDelete.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDESDELETE")));
		m_chkDisplay.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKRESPONDERSANSWERSINCLUDESDISPLAY")));
	}
	
	/**
	 * save paramaters
	 */
	private void saveParameters() {
		// Writes the eight settings back as strings. Activation is left out because its listener
		// already stores it; the ""+ forces a String even for the text fields.
		CL_Parameters.set("TXTRESPONDERSANSWERSINCLUDESREDIRECTIONEMAIL",m_txtRedirectionEmail.getText()+"");
		CL_Parameters.set("TXTRESPONDERSANSWERSINCLUDESCOPYEMAIL", m_txtCopyReceiver.getText()+"");
		CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDESONLYONE",m_chkOnlyOneAnswer.isSelected()+"");
		CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDESREDIRECTION", m_chkRedirection.isSelected()+"");
		CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDESCOPY", m_chkCopy.isSelected()+"");
		CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDESORIGINAL",m_chkOriginal.isSelected()+"");
		CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDESDELETE", m_chkDelete.isSelected()+ "");
		CL_Parameters.set("CHKRESPONDERSANSWERSINCLUDESDISPLAY", m_chkDisplay.isSelected()+ "");
	}
	
	/**
	 * display data in interface
	 */
	public void displayAll() {
		// display result set
		displayResultSet(CL_CyvaNix.selectAll());
	}
	
	/**
	 * Control variables before saving them in the interface
	 * @return boolean for show if the controls are ok or not
	 */
	private boolean controls() {
		boolean bOK = true;
		// Backgrounds are reset first, so a field marked red by an earlier failed check is cleared
		// once its input passes.
		m_txtRedirectionEmail.setBackground(Color.WHITE);
		m_txtCopyReceiver.setBackground(Color.WHITE);
		
		// Addresses are checked only for options that are ticked; an unticked option with a
		// malformed address still passes.
		if (m_chkRedirection.isSelected()) {
			// check the string list
			String[] sRedirectionEmails = m_txtRedirectionEmail.getText().split(";");
			for (int i=0;i<sRedirectionEmails.length;i++) {
				if (!CL_Validate.isEmailValid(sRedirectionEmails[i])) {
					m_txtRedirectionEmail.setBackground(Color.RED);
					bOK = false;
				}
			}
		}
		
		if (m_chkCopy.isSelected()) {
			// check the string list
			String[] sCopyReceivers = m_txtCopyReceiver.getText().split(";");
			for (int i=0;i<sCopyReceivers.length;i++) {
				if (!CL_Validate.isEmailValid(sCopyReceivers[i])) {
					m_txtCopyReceiver.setBackground(Color.RED);
					bOK = false;
				}
			}
		}
		
		// True only when every ticked option's entries all passed validation; the Cancel branch
		// uses this to decide whether to save and close.
		return bOK;
	}

	/**
	 * All buttons route here; each branch that changes records calls displayAll afterwards, so the
	 * table and m_iDatas are rebuilt from storage.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// New button
		if (e.getSource() == m_btnNew) {
			m_addAnswerDlg.setLocationRelativeTo(m_this);
			m_addAnswerDlg.setVisible(true);
		} else if (e.getSource() == m_btnUpdate) {
			// Editing needs exactly one selected row; with zero or several rows a message box is
			// shown instead.
			if (m_tabCyvaNixAnswer.getSelectedRows().length==1) {
				// The view row is converted to a model row before indexing m_iDatas, so the
				// correct record ID reaches setRule even when the table is sorted.
				m_updateAnswerDlg.setRule(m_iDatas[m_tabCyvaNixAnswer.getRowSorter().
				                                   convertRowIndexToModel(m_tabCyvaNixAnswer.getSelectedRow())]);
				m_updateAnswerDlg.setLocationRelativeTo(m_this);
				m_updateAnswerDlg.setVisible(true);
			} else JOptionPane.showMessageDialog(m_this,CL_AWT.createLabel(CL_Translations.translateByID(51,CL_Application.m_sLang)),"EmailChecker5",JOptionPane.INFORMATION_MESSAGE);
		} else if (e.getSource() == m_btnDelete) {
			// The whole table and the ID array are handed to CL_CyvaNix, which resolves the
			// selected rows itself; the table is then reloaded so the removed rows disappear.
			if (m_tabCyvaNixAnswer.getSelectedRows().length > 0) {
				CL_CyvaNix.deleteRecordsFromTable(m_tabCyvaNixAnswer,m_iDatas);
				displayAll();
			} else JOptionPane.showMessageDialog(m_this,CL_AWT.createLabel(CL_Translations.translateByID(46,CL_Application.m_sLang)),"EmailChecker5",JOptionPane.INFORMATION_MESSAGE);
		} else if (e.getSource() == m_btnRefresh) {
			displayAll();
		} else if (e.getSource() == m_btnCancel) {
			// Cancel acts as the save-and-close path: the dialog hides only if validation passes,
			// otherwise it stays open with the bad fields in red.
			if (controls()) {
				// save parameters
				saveParameters();
				setVisible(false);
			}
		} else if (e.getSource() == m_btnMoveBottom) {
			// Requires a selection and a model index below the last row; for example, with 5 rows,
			// model row 3 can move down to 4, but row 4 is ignored.
			if (m_tabCyvaNixAnswer.getSelectedRow()>-1
				&& m_tabCyvaNixAnswer.getRowSorter().
					convertRowIndexToModel(m_tabCyvaNixAnswer.getSelectedRow())<m_tabCyvaNixAnswer.getRowCount()-1) {
				int iSelectedRow = m_tabCyvaNixAnswer.getRowSorter().
													convertRowIndexToModel(m_tabCyvaNixAnswer.getSelectedRow());
				// Both records are fetched fresh by ID rather than taken from the table, so the
				// rank values swapped are the stored ones.
				CL_BeanResponderAnswerPersonnalized ba1 = CL_CyvaNix.selectRecordByID(m_iDatas[iSelectedRow]);
				CL_BeanResponderAnswerPersonnalized ba2 = CL_CyvaNix.selectRecordByID(m_iDatas[iSelectedRow+1]);
				// Moving is done by exchanging the two rank values and saving both records; for
				// example, ranks 7 and 8 become 8 and 7.
				int iRank = ba1.getRank();
				ba1.setRank(ba2.getRank());
				ba2.setRank(iRank);
				CL_CyvaNix.updateRecordRankByID(ba1);
				CL_CyvaNix.updateRecordRankByID(ba2);
				// Reloading rebuilds the model, which clears the table's selection; the next line
				// selects the moved row again.
				displayAll();
				// The new model index is used directly as a view index, so the highlight follows
				// the moved record one row down.
				m_tabCyvaNixAnswer.setRowSelectionInterval(iSelectedRow+1, iSelectedRow+1);
			}
		} else if (e.getSource() == m_btnMoveTop) {
			// The mirror of move-down: the selected model row must be above 0, and it swaps ranks
			// with the row above it.
			if (m_tabCyvaNixAnswer.getSelectedRow()>-1
					&& m_tabCyvaNixAnswer.getRowSorter().
						convertRowIndexToModel(m_tabCyvaNixAnswer.getSelectedRow())>0) {
					int iSelectedRow = m_tabCyvaNixAnswer.getRowSorter().
														convertRowIndexToModel(m_tabCyvaNixAnswer.getSelectedRow());
					CL_BeanResponderAnswerPersonnalized ba1 = CL_CyvaNix.selectRecordByID(m_iDatas[iSelectedRow]);
					CL_BeanResponderAnswerPersonnalized ba2 = CL_CyvaNix.selectRecordByID(m_iDatas[iSelectedRow-1]);
					int iRank = ba1.getRank();
					ba1.setRank(ba2.getRank());
					ba2.setRank(iRank);
					CL_CyvaNix.updateRecordRankByID(ba1);
					CL_CyvaNix.updateRecordRankByID(ba2);
					displayAll();
					// The moved record now sits one row up, so that row is selected again after
					// the reload cleared the selection.
					m_tabCyvaNixAnswer.setRowSelectionInterval(iSelectedRow-1, iSelectedRow-1);
			}
		}	
		
	}
	
	@Override
	public void valueChanged(ListSelectionEvent e) {
	}
	
	
	/**
	 * Display all datas
	 * @param al List of Responder's answer personnalized
	 */
	private void displayResultSet(ArrayList<CL_BeanResponderAnswerPersonnalized> al) {
	    // result
		m_intLine=0;
		// The arrays start empty and are rebuilt on every call, so no rows or IDs survive from a
		// previous load.
		m_oDatas = new String[0][7];
		m_iDatas = new int[0];
		// For each record, arrayExpand is called on both arrays before row m_intLine is written,
		// which keeps the cell rows and m_iDatas the same length and in the same order as the
		// list.
		for (int i=0;i<al.size();i++) {
			m_oDatas = CL_Array.arrayExpand(m_oDatas);
			m_iDatas = CL_Array.arrayExpand(m_iDatas);
			// The ID goes into the parallel array instead of a table column, so it is never shown
			// but stays tied to the row.
			m_iDatas[m_intLine] = al.get(i).getID();
			// The five flag columns hold Boolean objects, which myCheckBoxRenderer needs because
			// it casts the cell value to Boolean.
			m_oDatas[m_intLine][0] = new Boolean(al.get(i).getIsFrom());
			m_oDatas[m_intLine][1] = new Boolean(al.get(i).getIsTo());
			m_oDatas[m_intLine][2] = new Boolean(al.get(i).getIsSubject());
			m_oDatas[m_intLine][3] = new Boolean(al.get(i).getIsContent());
			m_oDatas[m_intLine][4] = new Boolean(al.get(i).getIsConditionIA());
			// display criteria or condition if any
			if (al.get(i).getIsConditionIA()) m_oDatas[m_intLine][5] = al.get(i).getConditionIA();
			else m_oDatas[m_intLine][5] = al.get(i).getCriteria();
			// Column 5 holds the IA condition when the IA flag is set and the criteria otherwise,
			// so one column shows whichever applies to that row.
			m_oDatas[m_intLine][6] = al.get(i).getN();
			m_intLine++;
		}
		// Replacing the data vector rebuilds the table's columns from the model, discarding
		// renderers, editors and widths, which is why they are installed again below on every
		// load.
		m_tabCyvaNixAnswerModel.setDataVector(m_oDatas,m_sColumns);
		// checkbox column
		TableColumn col0 = m_tabCyvaNixAnswer.getColumnModel().getColumn(0);
		// Columns 0 to 4 use the checkbox renderer so their Boolean values draw as centred
		// checkboxes instead of the text "true" or "false".
		col0.setCellRenderer(new myCheckBoxRenderer());
		col0.setCellEditor(new DefaultCellEditor(new JCheckBox()));
			TableColumn col1 = m_tabCyvaNixAnswer.getColumnModel().getColumn(1);
			col1.setCellRenderer(new myCheckBoxRenderer());
			col1.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		TableColumn col2 = m_tabCyvaNixAnswer.getColumnModel().getColumn(2);
		col2.setCellRenderer(new myCheckBoxRenderer());
		col2.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		TableColumn col3 = m_tabCyvaNixAnswer.getColumnModel().getColumn(3);
		col3.setCellRenderer(new myCheckBoxRenderer());
		col3.setCellEditor(new DefaultCellEditor(new JCheckBox()));
			TableColumn col4 = m_tabCyvaNixAnswer.getColumnModel().getColumn(4);
			col4.setCellRenderer(new myCheckBoxRenderer());
			col4.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		// label renderer
		TableColumn col5 = m_tabCyvaNixAnswer.getColumnModel().getColumn(5);
		col5.setCellRenderer(new myLabelRenderer());
		// The label-rendered text columns also get a checkbox editor, but the model reports every
		// cell as non-editable, so JTable never starts it.
		col5.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		TableColumn col6 = m_tabCyvaNixAnswer.getColumnModel().getColumn(6);
		col6.setCellRenderer(new myLabelRenderer());
		col6.setCellEditor(new DefaultCellEditor(new JCheckBox()));
		// size width
		m_tabCyvaNixAnswer.getColumnModel().getColumn(0).setPreferredWidth(70);
		m_tabCyvaNixAnswer.getColumnModel().getColumn(1).setPreferredWidth(70);
		m_tabCyvaNixAnswer.getColumnModel().getColumn(2).setPreferredWidth(70);
		m_tabCyvaNixAnswer.getColumnModel().getColumn(3).setPreferredWidth(70);
		m_tabCyvaNixAnswer.getColumnModel().getColumn(4).setPreferredWidth(70);
		m_tabCyvaNixAnswer.getColumnModel().getColumn(5).setPreferredWidth(275);
		m_tabCyvaNixAnswer.getColumnModel().getColumn(6).setPreferredWidth(50);
	}
	
	// Private class to be non editable table
	class myTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 8978872185985240302L;
		/**
		 * Returning false for every cell blocks in-place editing of the table.
		 */
		public boolean isCellEditable(int row, int column) { return false; }
	}
	
	// Checkbox renderer
	class myCheckBoxRenderer extends JCheckBox implements TableCellRenderer {
		
		private static final long serialVersionUID = 8618176883417046299L;

		/**
		 * A single instance paints every cell in its column, so each call to
		 * getTableCellRendererComponent must set all of its visible state again.
		 */
		public myCheckBoxRenderer() {
			super();
			setHorizontalAlignment(CENTER);
		}
		
		public Component getTableCellRendererComponent
		(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			setFont(FONT_ARIAL_PLAIN_13);

			// Even view rows are light grey and odd rows white; a selected row is then painted
			// cyan instead, because the selection check comes after the striping.
			if (row % 2 == 0) setBackground(Color.LIGHT_GRAY);
			else setBackground(Color.WHITE);
			
			if (isSelected) setBackground(Color.CYAN);
			
			// A null value draws as unticked; any non-null value must be a Boolean or the cast
			// throws a ClassCastException.
			setSelected((value!=null && ((Boolean)value).booleanValue())); 
			
			return this;
		}
	}
	
	// Label renderer
	class myLabelRenderer extends JLabel implements TableCellRenderer {
		
		private static final long serialVersionUID = -6021478807915090L;

		public myLabelRenderer() {
			super();
			// JLabel is transparent by default, so without setOpaque(true) the striped and
			// selected backgrounds set below would not be painted.
			setOpaque(true);
		}
		
		public Component getTableCellRendererComponent
		(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			// The text comes from the cell value's toString, so the String criteria, the condition
			// text and the getN value all show as plain text.
			if (value != null) setText(value.toString());
			
			setFont(FONT_ARIAL_PLAIN_13);

			if (row % 2 == 0) setBackground(Color.LIGHT_GRAY);
			else setBackground(Color.WHITE);
			
			if (isSelected) setBackground(Color.CYAN);
			
			// The same component is returned for every cell, after its text, font and background
			// have been set for the current row.
			return this;
		}
	}
	
	/**
	 * Get if the only-one-answer option is selected
	 * @return boolean is true if selected
	 */
	public boolean isOnlyOneAnswer() { return m_chkOnlyOneAnswer.isSelected(); }
	
	/**
	 * Get if user activates the AI Responders personnalized
	 * @return boolean is true if activate
	 */
	@Override
	public boolean isActive() { return m_chkActive.isSelected(); }

	/**
	 * Get if user wants to receive a copy of the incoming email
	 * @return boolean is true if user wants to receive a copy
	 */
	public boolean isCopy() { return m_chkCopy.isSelected(); }
	
	/**
	 * Get the copy email destination
	 * @return String the email destination of the copy
	 */
	public String getCopyReceiver() { return m_txtCopyReceiver.getText(); }
	
	/**
	 * Get if user wants to redirect the incoming email to a new receiver
	 * @return boolean is true if user wants to redirect it
	 */
	public boolean isRedirection() { return m_chkRedirection.isSelected(); }

	
	/**
	 * Get the redirection email
	 * @return String the email of the redirection
	 */
	public String getRedirectionEmail() { return m_txtRedirectionEmail.getText(); }

	/**
	 * Get if the original option is selected
	 * @return boolean is true if selected
	 */
	public boolean isOriginal() { return m_chkOriginal.isSelected(); }
	
	/**
	 * Get if the delete option is selected
	 * @return boolean is true if selected
	 */
	public boolean isDelete() { return m_chkDelete.isSelected(); }
	
	/**
	 * Get if the display option is selected
	 * @return boolean is true if selected
	 */
	public boolean isNoDisplay() { return m_chkDisplay.isSelected(); }
}
