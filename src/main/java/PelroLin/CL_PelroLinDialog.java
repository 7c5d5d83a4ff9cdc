/*
 * Window that lists the stored rules returned by CL_PelroLin.selectAll in a read-only table, with
 * buttons to add, update or delete rules. It also has a checkbox whose state is kept in
 * CL_Parameters under CHKSPAMINCLUDES. displayResultSet fills two parallel arrays: m_oDatas holds
 * the visible cell values and m_iDatas holds each row's record ID at the same index. Update and
 * Delete turn selected table rows back into IDs through m_iDatas. The add dialog calls displayAll
 * after it stores a record, and Delete calls it directly. Until displayAll first runs, the table
 * has no rows and m_iDatas is null.
 */
package PelroLin;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_PelroLin;
import Application.Model.CL_Translations;

import Bean.CL_BeanSpamInclude;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Path;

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
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CL_PelroLinDialog extends JDialog implements CL_Constants, ActionListener, ListSelectionListener {

	private static final long serialVersionUID = -7766979574375537608L;

	/**
	 * Same object as this; used as the owner of the child dialogs and as the parent of the message
	 * boxes.
	 */
	private CL_PelroLinDialog m_this = null;

	private CL_PelroLinAddDialog m_addPelroLinDlg = null;
	private CL_PelroLinUpdateDialog m_updatePelroLinDlg = null;

	/**
	 * Row counter used while filling; it restarts at 0 on every reload and ends equal to the
	 * number of records.
	 */
	private int m_intLine = 0;
	/**
	 * Record ID for each table row, at the same index as the row in m_oDatas.
	 */
	private int[] m_iDatas = null;

	// Buttons
	private JButton m_btnNew = null;
	private JButton m_btnUpdate = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;

	// Table
	private JTable m_tabPelroLin = null;

	private DefaultTableModel m_tabPelroLinModel = null;

	private Object[][] m_oDatas = null;
	/**
	 * Five translated headers plus an empty header for the sixth column, which shows getN().
	 */
	private String[] m_sColumns = {CL_Translations.translateByID(40,CL_Application.m_sLang),CL_Translations.translateByID(41,CL_Application.m_sLang),CL_Translations.translateByID(42,CL_Application.m_sLang),CL_Translations.translateByID(43,CL_Application.m_sLang),CL_Translations.translateByID(44,CL_Application.m_sLang),""};

        /**
         * Its state is saved to CL_Parameters whenever it is toggled and read back by isActive().
         */
        private JCheckBox m_chkActive = null;

	public CL_PelroLinDialog(CL_Controller _controller) {
		setFont(FONT_ARIAL_PLAIN_13);
		setTitle(CL_Translations.translateByID(39,CL_Application.m_sLang)+" ("+CL_Translations.translateByID(77,CL_Application.m_sLang)+")");
		setIconImage(Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault()+"Images/splashimage.gif"));

		m_this = this;
		// Both child dialogs are created once and reused; each receives this dialog as its owner.
		m_addPelroLinDlg = new CL_PelroLinAddDialog(m_this);
		m_updatePelroLinDlg = new CL_PelroLinUpdateDialog(m_this);

		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;

                c.gridx = 0;
		c.gridy = 0;
		JPanel pnlActive = new JPanel();
		pnlActive.add(m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(120,CL_Application.m_sLang)),c);
                // Boolean.parseBoolean returns false for null or for any text other than "true"
                // (ignoring case), so a missing parameter starts the box unticked.
                m_chkActive.setSelected(Boolean.parseBoolean(CL_Parameters.get("CHKSPAMINCLUDES")));
                m_chkActive.addItemListener(new ItemListener() {

                    public void itemStateChanged(ItemEvent e) {
                        // Saved as "true" or "false" on every toggle, so the setting survives
                        // without a separate save step.
                        CL_Parameters.set("CHKSPAMINCLUDES", ""+m_chkActive.isSelected());
                    }
                });
		pnlCenter.add(pnlActive,c);


		c.gridx = 0;
		c.gridy = 1;
                JTextArea taa = new JTextArea(CL_Translations.translateByID(85,CL_Application.m_sLang));
                taa.setFont(FONT_ARIAL_PLAIN_13);
                taa.setPreferredSize(new Dimension(720,35));
                taa.setLineWrap(true);
                taa.setEditable(false);
		pnlCenter.add(taa,c);


		c.gridx = 0;
		c.gridy = 2;
		// myTableModel reports every cell as not editable, so the cell editors attached later are
		// never activated.
		m_tabPelroLinModel = new myTableModel();
		m_tabPelroLin = new JTable(m_tabPelroLinModel);
		m_tabPelroLin.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Several rows can be selected for Delete; Update still requires exactly one.
		m_tabPelroLin.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		JScrollPane scrPelroLin = new JScrollPane(m_tabPelroLin);
		scrPelroLin.setPreferredSize(new Dimension(720,250));


		pnlCenter.add(scrPelroLin,c);

		getContentPane().add(pnlCenter,"Center");


		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnNew = CL_AWT.createButton120(this, CL_Translations.translateByID(47,CL_Application.m_sLang)));
		pnlButton.add(m_btnUpdate = CL_AWT.createButton120(this, CL_Translations.translateByID(48,CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete = CL_AWT.createButton120(this, CL_Translations.translateByID(49,CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120(this, CL_Translations.translateByID(15,CL_Application.m_sLang)));

		getContentPane().add(pnlButton,"South");

		pack();
		setResizable(false);
		setLocationRelativeTo(null);
		setVisible(false);
	}

	public void displayAll () {
		displayResultSet(CL_PelroLin.selectAll());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == m_btnNew) {
			m_addPelroLinDlg.setLocationRelativeTo(m_this);
			m_addPelroLinDlg.setVisible(true);
		}
		else if (e.getSource() == m_btnUpdate) {
			// No row sorter is installed, so the selected view row is also the index into m_iDatas
			// that gives the record ID.
			if (m_tabPelroLin.getSelectedRows().length == 1) {
				m_updatePelroLinDlg.setRule(m_iDatas[m_tabPelroLin.getSelectedRow()]);
				m_updatePelroLinDlg.setLocationRelativeTo(m_this);
				m_updatePelroLinDlg.setVisible(true);
			}
			else {
				JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(51,CL_Application.m_sLang)), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnDelete) {
			if (m_tabPelroLin.getSelectedRows().length > 0) {
				// The table and the ID array are passed together so the selected rows can be
				// mapped to IDs; the list is then reloaded from storage.
				CL_PelroLin.deleteRecordsFromTable(m_tabPelroLin, m_iDatas);
				displayAll();
			}
			else {
				JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(46,CL_Application.m_sLang)), "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else if (e.getSource() == m_btnCancel) {
			setVisible(false);
		}

	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		
	}

	/**
	 * Rebuilds everything from the list on each call, growing both arrays by one row per record,
	 * so three records give three rows and an m_iDatas of length 3. setDataVector makes the JTable
	 * recreate its columns, which drops renderers and widths. That is why both are set again after
	 * it on every reload.
	 */
	private void displayResultSet(ArrayList<CL_BeanSpamInclude> al) {
		// Datas initialisations
		m_intLine = 0;
		m_oDatas = new String[0][6];
		m_iDatas = new int[0];
		
		for (int i=0; i<al.size(); i++) {
			m_oDatas = CL_Array.arrayExpand(m_oDatas);

			m_iDatas = CL_Array.arrayExpand(m_iDatas);
			
			m_iDatas[m_intLine]= al.get(i).getID();
			
			// Columns 0 to 3 hold Booleans, which myCheckBoxRenderer draws as ticked or unticked
			// boxes.
			m_oDatas[m_intLine][0]= new Boolean(al.get(i).getIsFrom());
			m_oDatas[m_intLine][1]= new Boolean(al.get(i).getIsTo());
			m_oDatas[m_intLine][2]= new Boolean(al.get(i).getIsSubject());
			m_oDatas[m_intLine][3]= new Boolean(al.get(i).getIsContent());
			m_oDatas[m_intLine][4]= al.get(i).getCriteria();
			// The getN() value goes in column 5 and is shown as text by myLabelRenderer.
			m_oDatas[m_intLine][5]= al.get(i).getN();

			m_intLine++;
		}


		m_tabPelroLinModel.setDataVector(m_oDatas, m_sColumns);

		TableColumn col0 = m_tabPelroLin.getColumnModel().getColumn(0);
		col0.setCellRenderer(new myCheckBoxRenderer());
		col0.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col1 = m_tabPelroLin.getColumnModel().getColumn(1);
		col1.setCellRenderer(new myCheckBoxRenderer());
		col1.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col2 = m_tabPelroLin.getColumnModel().getColumn(2);
		col2.setCellRenderer(new myCheckBoxRenderer());
		col2.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col3 = m_tabPelroLin.getColumnModel().getColumn(3);
		col3.setCellRenderer(new myCheckBoxRenderer());
		col3.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		// The criteria and the count columns use the label renderer so they get the same row
		// colours as the checkbox columns.
		TableColumn col4 = m_tabPelroLin.getColumnModel().getColumn(4);
		col4.setCellRenderer(new myLabelRenderer());
		col4.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		TableColumn col5 = m_tabPelroLin.getColumnModel().getColumn(5);
		col5.setCellRenderer(new myLabelRenderer());
		col5.setCellEditor(new DefaultCellEditor(new JCheckBox()));

		// Auto-resize is off, so these widths are kept: 4×75 + 330 + 50 = 680 pixels, which fits
		// the 720-pixel scroll pane.
		m_tabPelroLin.getColumnModel().getColumn(0).setPreferredWidth(75);
		m_tabPelroLin.getColumnModel().getColumn(1).setPreferredWidth(75);
		m_tabPelroLin.getColumnModel().getColumn(2).setPreferredWidth(75);
		m_tabPelroLin.getColumnModel().getColumn(3).setPreferredWidth(75);
		m_tabPelroLin.getColumnModel().getColumn(4).setPreferredWidth(330);
		m_tabPelroLin.getColumnModel().getColumn(5).setPreferredWidth(50);
	}


	/**
	 * Makes the whole table read-only; changes go through the add and update dialogs instead.
	 */
	class myTableModel extends DefaultTableModel {
		private static final long serialVersionUID = 8978872185985240302L;

		public boolean isCellEditable(int row, int column) { return false; }
	}

	/**
	 * One instance per column is reused for every cell, so each call sets the font, background and
	 * tick state again. Even rows are light grey and odd rows white (row 0 grey, row 1 white), and
	 * selection turns the cell cyan. A null value shows as unticked.
	 */
	class myCheckBoxRenderer extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 8618176883417046299L;

		public myCheckBoxRenderer() {
			setHorizontalAlignment( JLabel.CENTER );
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setFont(FONT_ARIAL_PLAIN_13);
			if (row%2 == 0) {
				setBackground(Color.LIGHT_GRAY);
			}
			else {
				setBackground(Color.WHITE);
			}
			if (isSelected) {
				setBackground(Color.CYAN);
			}
			setSelected((value != null && ((Boolean)value).booleanValue()) ? true : false);
			return this;
		}
	}

	/**
	 * Draws plain-text cells with the same alternating grey and white rows and the same cyan
	 * selection colour as the checkbox renderer.
	 */
	class myLabelRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = -6021478807915090L;

		public myLabelRenderer() {
			setOpaque(true); //MUST do this for background to show up.
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			if (value != null) {
				setText(value.toString());
			}
			setFont(FONT_ARIAL_PLAIN_13);
			if (row%2 == 0) {
				setBackground(Color.LIGHT_GRAY);
			}
			else {
				setBackground(Color.WHITE);
			}
			if (isSelected) {
				setBackground(Color.CYAN);
			}
			return this;
		}
	}

        /**
         * Returns the live checkbox state, which after any toggle matches the CHKSPAMINCLUDES
         * parameter.
         */
        public boolean isActive() {
            return m_chkActive.isSelected();
        }
	
}
