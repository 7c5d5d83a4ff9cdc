/*
 * Factories for Swing components with the program's fixed fonts, colours and sizes. Each public
 * variant only selects a font, a colour and a preferred width, then passes them to a private
 * helper here or to CL_AWT2. Labels, menus and menu items built here pass through orient, which
 * makes them right-to-left when CL_Application.m_sLang is "ARA" at creation time. Components built
 * before a language change keep their orientation.
 */
package Util;

import Application.CL_Application;

import Constants.CL_Constants;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Component factories of the dialogs: the number is the preferred width,
 * B = bold, M = magenta, a trailing number the font size.
 */
public class CL_AWT
implements CL_Constants {

	/**
	 * The button variants differ only in width; all are 25 high and use bold Arial 12.
	 */
	public static JButton createButton50(JDialog _d, String _s) {
		return CL_AWT2.createButton(_d, FONT_ARIAL_BOLD_12, null, 50, 25, _s, null);
	}

	public static JButton createButton120(JDialog _d, String _s) {
		return CL_AWT2.createButton(_d, FONT_ARIAL_BOLD_12, null, 120, 25, _s, null);
	}

	public static JButton createButton200(JDialog _d, String _s) {
		return CL_AWT2.createButton(_d, FONT_ARIAL_BOLD_12, null, 200, 25, _s, null);
	}

	public static JButton createButton32x32(JDialog _d, ImageIcon _i) {
		// Created without text; the icon is set afterwards, on a square 32 by 32 button.
		JButton btn = CL_AWT2.createButton(_d, FONT_ARIAL_BOLD_12, null, 32, 32, null, null);
		btn.setIcon(_i);
		return btn;
	}

	public static JLabel createLabel(String _s) {
		// A width of 0 sets no preferred size, so the label sizes itself to its text.
		return createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 0, _s);
	}

	public static JLabel createLabelB(String _s) {
		return createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 0, _s);
	}

	public static JLabel createLabelB24(String _s) {
		return createLabel(FONT_ARIAL_BOLD_24, Color.BLACK, 0, _s);
	}

	public static JLabel createLabel120(String _s) {
		return createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 120, _s);
	}

	public static JLabel createLabel120B(String _s) {
		return createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 120, _s);
	}

	public static JLabel createLabel120B20(String _s) {
		return createLabel(FONT_ARIAL_BOLD_20, Color.BLACK, 120, _s);
	}

	public static JLabel createLabel200B(String _s) {
		return createLabel(FONT_ARIAL_BOLD_13, Color.BLACK, 200, _s);
	}

	public static JLabel createLabel400BM16(String _s) {
		return createLabel(FONT_ARIAL_BOLD_16, Color.MAGENTA, 400, _s);
	}

	public static JLabel createLabel600(String _s) {
		return createLabel(FONT_ARIAL_PLAIN_13, Color.BLACK, 600, _s);
	}

	/**
	 * The shared label builder behind every public label variant.
	 */
	private static JLabel createLabel(Font _f, Color _c, int _w, String _s) {
		JLabel lbl = new JLabel(_s);
		lbl.setFont(_f);
		lbl.setForeground(_c);
		if (_w > 0) {
			// The height follows the font. For example, size 13 gives 25, matching the 25 of the
			// checkboxes, and bold 24 gives 36.
			lbl.setPreferredSize(new Dimension(_w, _f.getSize() + 12));
		}
		return orient(lbl);
	}

	public static JCheckBox createCheckBox(String _s) {
		return createCheckBox(FONT_ARIAL_PLAIN_13, 0, _s);
	}

	public static JCheckBox createCheckBox120B(String _s) {
		return createCheckBox(FONT_ARIAL_BOLD_13, 120, _s);
	}

	public static JCheckBox createCheckBox400B(String _s) {
		return createCheckBox(FONT_ARIAL_BOLD_13, 400, _s);
	}

	public static JCheckBox createCheckBox600(String _s) {
		return createCheckBox(FONT_ARIAL_PLAIN_13, 600, _s);
	}

	private static JCheckBox createCheckBox(Font _f, int _w, String _s) {
		// CL_AWT2 gets null as the colour and false as the initial state; the width is applied
		// here.
		JCheckBox chk = CL_AWT2.createCheckBox(_f, null, _s, false);
		if (_w > 0) {
			// The height stays 25 whatever the width or font.
			chk.setPreferredSize(new Dimension(_w, 25));
		}
		return chk;
	}

	public static JRadioButton createRadio(String _s, boolean _b) {
		return CL_AWT2.createRadioButton(FONT_ARIAL_PLAIN_13, null, _s, _b);
	}

	public static JTextField createTextField200() {
		return CL_AWT2.createTextField(FONT_ARIAL_PLAIN_13, Color.BLACK, 200, 25, "");
	}

	public static JTextField createTextField600() {
		// Delegates with empty text.
		return createTextField600("");
	}

	public static JTextField createTextField600(String _s) {
		return CL_AWT2.createTextField(FONT_ARIAL_PLAIN_13, Color.BLACK, 600, 25, _s);
	}

	public static JTextField createTextField600B16(String _s) {
		// The larger bold 16 font gets a taller field of 28 instead of 25.
		return CL_AWT2.createTextField(FONT_ARIAL_BOLD_16, Color.BLACK, 600, 28, _s);
	}

	public static JMenu createMenu(String _s) {
		JMenu mnu = new JMenu(_s);
		mnu.setFont(FONT_ARIAL_PLAIN_13);
		return orient(mnu);
	}

	public static JMenuItem createMenuItem(ActionListener _a, String _s) {
		return createMenuItem(_a, FONT_ARIAL_PLAIN_13, _s);
	}

	public static JMenuItem createMenuItemB(ActionListener _a, String _s) {
		return createMenuItem(_a, FONT_ARIAL_BOLD_13, _s);
	}

	private static JMenuItem createMenuItem(ActionListener _a, Font _f, String _s) {
		JMenuItem item = new JMenuItem(_s);
		// The listener is attached here, so callers need not register one separately.
		item.addActionListener(_a);
		item.setFont(_f);
		return orient(item);
	}

	private static <T extends java.awt.Component> T orient(T _c) {
		// The comparison is exact and case-sensitive, and m_sLang must not be null when any label,
		// menu or menu item is created.
		if (CL_Application.m_sLang.equals("ARA")) {
			_c.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		}
		return _c;
	}
}
