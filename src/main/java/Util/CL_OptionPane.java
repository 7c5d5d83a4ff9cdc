package Util;

import javax.swing.JOptionPane;

/**
 * The program's message boxes: those of JOptionPane.
 */
public class CL_OptionPane extends JOptionPane {

	private static final long serialVersionUID = 1L;
}
