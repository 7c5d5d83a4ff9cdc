/*
 * Shows the white-list entries in a read-only table and lets the user add, edit, delete and
 * shorten them, and toggle three options kept as parameters. displayAll reads every record through
 * CL_WhiteList and rebuilds both the table rows and a parallel array of record IDs, so a selected
 * row index leads straight to a record ID. The add and update dialogs are built once, each given
 * this dialog, and the update dialog calls displayAll back after saving. The dialog is built
 * hidden, and its table stays empty until displayAll is first called.
 */
package WhiteList;

import Application.CL_Application;
import Application.Controller.CL_Controller;
import Application.Model.CL_Parameters;
import Application.Model.CL_Translations;
import Application.Model.CL_WhiteList;

import Bean.CL_BeanWhiteList;

import Constants.CL_Constants;

import Util.CL_AWT;
import Util.CL_Array;
import Util.CL_Path;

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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Handles its own buttons and popup items in actionPerformed, since each is created with this as
 * its listener.
 */
public class CL_WhiteListDialog extends JDialog implements CL_Constants, ActionListener
{
	private static final long serialVersionUID = 2930629885592449045L;

	/**
	 * Used as the parent for positioning the child dialogs and the message boxes.
	 */
	private CL_WhiteListDialog m_this = null;

	private CL_WhiteListAddDialog m_addWhiteListDlg = null;
	private CL_WhiteListUpdateDialog m_updateWhiteListDlg = null;

	/**
	 * Next row to fill while displayResultSet copies records; it equals the row count once the
	 * copy ends.
	 */
	private int m_intLine = 0;
	/**
	 * Record IDs in table-row order: entry i is the ID of row i. It stays null until the first
	 * displayAll.
	 */
	private int [] m_iDatas = null;
	
	private JButton m_btnNew = null;
	private JButton m_btnUpdate = null;
	private JButton m_btnDelete = null;
	private JButton m_btnCancel = null;
	
	private JTable m_tabWhiteList = null;
	private DefaultTableModel m_tabWhiteListModel = null;
	/**
	 * Cell data rebuilt by displayResultSet: column 0 holds the criteria, column 1 the getN value.
	 */
	private Object [] [] m_oDatas = null;
	/**
	 * Headers for the two columns; the second column has an empty title.
	 */
	private String [] m_sColumns = {CL_Translations.translateByID(105, CL_Application.m_sLang), ""}; 
	
	private JPopupMenu m_popupMenu = null;
	
	private JMenuItem m_mnuModifyWhiteListName = null;
	private JMenuItem m_mnuModifyWhiteListDomain = null;
	
	private JCheckBox m_chkActive = null;
	private JCheckBox m_chkDelete = null;
	private JCheckBox m_chkDisplay = null;
	
	public CL_WhiteListDialog (CL_Controller _controller)
	{
		setFont (FONT_ARIAL_PLAIN_13);
		setTitle (CL_Translations.translateByID(163, CL_Application.m_sLang));
		setIconImage (Toolkit.getDefaultToolkit().getImage(CL_Path.getDefault() + "Images/splashimage.gif"));
		
		m_this = this;
		
		// Both child dialogs are created once and reused, each time the matching button is
		// pressed.
		m_addWhiteListDlg = new CL_WhiteListAddDialog (m_this);
		m_updateWhiteListDlg = new CL_WhiteListUpdateDialog (m_this);

		m_popupMenu = new JPopupMenu();
		m_popupMenu.add (m_mnuModifyWhiteListName = CL_AWT.createMenuItem (this,  CL_Translations.translateByID(160, CL_Application.m_sLang) + " (" + CL_Translations.translateByID(158, CL_Application.m_sLang) + "@)"));
		m_popupMenu.add (m_mnuModifyWhiteListDomain = CL_AWT.createMenuItem (this, CL_Translations.translateByID(160, CL_Application.m_sLang) + " (@" + CL_Translations.translateByID(159, CL_Application.m_sLang) + ".net)"));
		m_mnuModifyWhiteListName.setIcon(new ImageIcon (CL_Path.getDefault() + "images/modify.png"));
		m_mnuModifyWhiteListDomain.setIcon(new ImageIcon (CL_Path.getDefault() + "images/modify.png"));
		
		JPanel pnlCenter = new JPanel();
		pnlCenter.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.ipadx = 5;
		c.ipady = 5;
		
		c.gridx = 0; c.gridy = 0;
		pnlCenter.add(m_chkActive = CL_AWT.createCheckBox(CL_Translations.translateByID(164, CL_Application.m_sLang)), c);
		// Boolean.parseBoolean gives false for a missing or non-"true" value, so the box starts
		// unticked when the parameter is absent.
		m_chkActive.setSelected (Boolean.parseBoolean(CL_Parameters.get("CHKWHITELISTS")));
		m_chkActive.addItemListener(
			new ItemListener()
			{
				public void itemStateChanged (ItemEvent e)
				{
					// Stored on every toggle, unlike the delete and display options, which are
					// stored only through Cancel.
					CL_Parameters.set("CHKWHITELISTS", "" + m_chkActive.isSelected());
				}
			}
		);
		
		c.gridx = 0; c.gridy = 1;
		JTextArea taa = new JTextArea (CL_Translations.translateByID(166, CL_Application.m_sLang));
		taa.setFont (FONT_ARIAL_PLAIN_13);
		taa.setPreferredSize (new Dimension (600, 35));
		taa.setLineWrap (true);
		taa.setEditable (false);
		pnlCenter.add(taa, c);

		c.gridx = 0; c.gridy = 2;
		m_tabWhiteListModel = new myTableModel();
		m_tabWhiteList = new JTable(m_tabWhiteListModel);
		m_tabWhiteList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// Several rows can be selected for Delete and the popup items; Update accepts exactly one.
		m_tabWhiteList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_tabWhiteList.addMouseListener
		(
			new MouseListener()
			{
				// The popup is checked on both press and release because platforms differ in which
				// of the two events is the popup trigger.
				public void mousePressed(MouseEvent e)
				{
					if (e.isPopupTrigger())
					{
						m_popupMenu.show(((Component) e.getSource()), e.getX(), e.getY());
					}
				}
				public void mouseClicked (MouseEvent e){}
				public void mouseReleased (MouseEvent e)
				{
					if (e.isPopupTrigger())
					{
						m_popupMenu.show(((Component) e.getSource()), e.getX(), e.getY());
					}
				}
				public void mouseEntered(MouseEvent e){}
				public void mouseExited(MouseEvent e){}
			}
		);
		JScrollPane scrWhiteList = new JScrollPane(m_tabWhiteList);
		scrWhiteList.setPreferredSize(new Dimension(600, 400));
		pnlCenter.add(scrWhiteList, c);
		
		c.gridx = 0; c.gridy = 3;
		pnlCenter.add(CL_AWT.createLabel400BM16(CL_Translations.translateByID(14, CL_Application.m_sLang)), c);

		c.gridx = 0; c.gridy = 5;
		pnlCenter.add(m_chkDelete = CL_AWT.createCheckBox600(CL_Translations.translateByID(167, CL_Application.m_sLang)), c);
		c.gridx = 0; c.gridy = 6;
		pnlCenter.add(m_chkDisplay = CL_AWT.createCheckBox600(CL_Translations.translateByID(38, CL_Application.m_sLang)), c);

		getContentPane().add(pnlCenter, BorderLayout.CENTER);
		
		JPanel pnlButton = new JPanel();
		pnlButton.add(m_btnNew = CL_AWT.createButton120 (this, CL_Translations.translateByID(47, CL_Application.m_sLang)));
		pnlButton.add(m_btnUpdate = CL_AWT.createButton120 (this, CL_Translations.translateByID(48, CL_Application.m_sLang)));
		pnlButton.add(m_btnDelete = CL_AWT.createButton120 (this, CL_Translations.translateByID(49, CL_Application.m_sLang)));
		pnlButton.add(m_btnCancel = CL_AWT.createButton120 (this, CL_Translations.translateByID(15, CL_Application.m_sLang)));
		getContentPane().add(pnlButton, BorderLayout.SOUTH);

		// Loads the saved delete and display options into their boxes before the dialog is packed.
		restoreParameters();
		
		pack();
		setResizable (false);
		setLocationRelativeTo(null);
		setVisible (false);
	}

	private void restoreParameters()
	{
		m_chkDelete.setSelected (Boolean.parseBoolean(CL_Parameters.get("CHKWHITELISTSDELETE")));
		m_chkDisplay.setSelected (Boolean.parseBoolean(CL_Parameters.get("CHKWHITELISTSDISPLAY")));
	}

	/**
	 * Called only from the Cancel branch, so these two options are stored only when the dialog is
	 * closed that way.
	 */
	private void saveParameters()
	{
		CL_Parameters.set("CHKWHITELISTSDELETE", "" + m_chkDelete.isSelected());
		CL_Parameters.set("CHKWHITELISTSDISPLAY", "" + m_chkDisplay.isSelected());
	}
	
	/**
	 * Re-reads every record and replaces the whole table; called after delete, after the popup
	 * edits and by the update dialog.
	 */
	public void displayAll()
	{
		displayResultSet (CL_WhiteList.selectAll());		
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == m_btnNew)
		{
			m_addWhiteListDlg.setLocationRelativeTo(m_this);
			m_addWhiteListDlg.setVisible(true);
		}
		else
		if (e.getSource() == m_btnUpdate)
		{
			// Exactly one row is needed; its index is looked up in m_iDatas, which lines up with
			// the rows because displayResultSet fills both in the same order.
			if (m_tabWhiteList.getSelectedRows().length == 1)
			{
				m_updateWhiteListDlg.setRule(m_iDatas[m_tabWhiteList.getSelectedRow()]);
				m_updateWhiteListDlg.setLocationRelativeTo(m_this);
				m_updateWhiteListDlg.setVisible(true);
			}
			else
				javax.swing.JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(51, CL_Application.m_sLang)), "EmailChecker5", javax.swing.JOptionPane.INFORMATION_MESSAGE);
		}
		else
		if (e.getSource() == m_btnDelete)
		{
			if (m_tabWhiteList.getSelectedRows().length > 0)
			{
				// Receives the table and the ID array so the selected rows can be matched to
				// record IDs; the table is then rebuilt from storage.
				CL_WhiteList.deleteRecordsFromTable(m_tabWhiteList, m_iDatas);
				displayAll();
			}
			else
				javax.swing.JOptionPane.showMessageDialog(m_this, CL_AWT.createLabel(CL_Translations.translateByID(46, CL_Application.m_sLang)), "EmailChecker5", javax.swing.JOptionPane.INFORMATION_MESSAGE);
		}
		else
		if (e.getSource() == m_btnCancel)
		{
			saveParameters();
			setVisible(false);
		}
		else
		if (e.getSource() == m_mnuModifyWhiteListName)
		{
			// Reduce the selected full addresses to their name part ("name@")
			if (m_tabWhiteList.getSelectedRowCount() > 0)
			{
				int [] iRows = m_tabWhiteList.getSelectedRows();
				for (int i = 0; i < iRows.length; i++)
				{
					String sEmail = m_tabWhiteList.getValueAt(iRows[i], 0).toString();
					if (sEmail.contains("@") && !sEmail.startsWith("@") && !sEmail.endsWith("@"))
						if (!CL_WhiteList.existsByCriteria(sEmail.substring(0, sEmail.indexOf("@") + 1)))
							CL_WhiteList.updateRecordByCriteria(sEmail, sEmail.substring(0, sEmail.indexOf("@") + 1));
				}
				displayAll();
				// Returns after the refresh; with nothing selected the branch does nothing.
				return;
			}
		}
		else
		if (e.getSource() == m_mnuModifyWhiteListDomain)
		{
			// Reduce the selected full addresses to their domain part ("@domain")
			if (m_tabWhiteList.getSelectedRowCount() > 0)
			{
				int [] iRows = m_tabWhiteList.getSelectedRows();
				for (int i = 0; i < iRows.length; i++)
				{
					String sEmail = m_tabWhiteList.getValueAt(iRows[i], 0).toString();
					if (sEmail.contains("@") && !sEmail.startsWith("@") && !sEmail.endsWith("@"))
						if (!CL_WhiteList.existsByCriteria(sEmail.substring(sEmail.indexOf("@"), sEmail.length())))
							CL_WhiteList.updateRecordByCriteria(sEmail, sEmail.substring(sEmail.indexOf("@"), sEmail.length()));
				}
				displayAll();
				return;
			}
		}
	}
	
	/**
	 * Rebuilds the table from the list: arrays start empty and grow by one row per record, so n
	 * records give n rows and n IDs.
	 */
	private void displayResultSet (ArrayList<CL_BeanWhiteList> al)
	{
		m_intLine = 0;
		m_oDatas = new String[0][2];
		m_iDatas = new int[0];

		for (int i = 0; i < al.size(); i++)
		{
			m_oDatas = CL_Array.arrayExpand(m_oDatas);
			m_iDatas = CL_Array.arrayExpand(m_iDatas);
			m_iDatas[m_intLine] = al.get(i).getID();
			m_oDatas[m_intLine][0] = al.get(i).getCriteria();
			m_oDatas[m_intLine][1] = al.get(i).getN();
			m_intLine++;
		}

		// setDataVector makes the table rebuild its columns, so the renderers and widths below
		// must be set again after each call.
		m_tabWhiteListModel.setDataVector(m_oDatas, m_sColumns);

		TableColumn col0 = m_tabWhiteList.getColumnModel().getColumn(0);
		col0.setCellRenderer (new myLabelRenderer());
		
		TableColumn col1 = m_tabWhiteList.getColumnModel().getColumn(1);
		col1.setCellRenderer (new myLabelRenderer());

		m_tabWhiteList.getColumnModel().getColumn(0).setPreferredWidth(400);

		m_tabWhiteList.getColumnModel().getColumn(1).setPreferredWidth(70);
	}

	/**
	 * Blocks in-place editing, so entries change only through the dialogs and popup items.
	 */
	class myTableModel extends DefaultTableModel 
	{
		private static final long serialVersionUID = 8978872185985240302L;

		public boolean isCellEditable (int row, int column) 
		{
			return false;
		}
	}
	
	/**
	 * Draws a Boolean cell as a centred check box, treating null as unticked, with the same
	 * striped and selected colours as the label renderer.
	 */
	class myCheckBoxRenderer extends JCheckBox implements TableCellRenderer
	{
		private static final long serialVersionUID = 8618176883417046299L;

		public myCheckBoxRenderer() 
		{
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			setFont(FONT_ARIAL_PLAIN_13);
			
			if (row % 2 == 0)
				setBackground (Color.LIGHT_GRAY);
			else
				setBackground (Color.WHITE);
				
			if (isSelected)
				setBackground (Color.CYAN);

			setSelected((value != null && ((Boolean) value).booleanValue()));
			
			return this;
		}
	}
	
	/**
	 * Draws cells as an opaque label: even rows light gray, odd rows white, selected rows cyan.
	 */
	class myLabelRenderer extends JLabel implements TableCellRenderer
	{
		private static final long serialVersionUID = -6021478807915090L;

		public myLabelRenderer() 
		{
			// Without opacity the background colours set below would not be painted.
			setOpaque (true);
		}

		public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
		{
			if (value != null)
				setText(value.toString());
			
			setFont(FONT_ARIAL_PLAIN_13);
			
			if (row % 2 == 0)
				setBackground (Color.LIGHT_GRAY);
			else
				setBackground (Color.WHITE);
			
			if (isSelected)
				setBackground (Color.CYAN);
			
			return this;
		}
	}
	
	/**
	 * Reports the live box state; of the three options, only this one is already stored by the
	 * time it is read.
	 */
	public boolean isActive()
	{
		return m_chkActive.isSelected();
	}

	public boolean isNoDisplay()
	{
		return m_chkDisplay.isSelected();
	}

	public boolean isDelete()
	{
		return m_chkDelete.isSelected();
	}
}
