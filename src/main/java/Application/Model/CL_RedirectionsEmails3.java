/*
 * Stores e-mail redirection rules as RECORD elements under the root of one XML file and gives the
 * rest of the program static read, add, update and delete operations on them. Every operation
 * opens the file, parses it into a DOM with external entities turned off, and reads or changes
 * RECORD children by tag name. Changes go back to disk through transformXml, which rewrites the
 * whole file. Record IDs come from maxIndex, and makeBak keeps a ".bak" copy that it can restore
 * if the file stops parsing. No state is kept between calls except the file path.
 */
package Application.Model;

import Bean.CL_BeanRedirectionEmail;

import Constants.CL_Constants;

import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Holds no instance state; each method works straight on the XML file, so two calls see each
 * other's changes only through the file.
 */
public class CL_RedirectionsEmails3 implements CL_Constants {
	/**
	 * Built once, when the class loads, from the default folder plus a fixed relative name; the
	 * backup path is this value with ".bak" added.
	 */
	private static String XMLFILE = CL_Path.getDefault() + "XML/REDIRECTIONS3.XML";

	// Backs up the file if it parses; otherwise offers to restore it from the backup.
	public static void makeBak() {
		// A missing file is neither backed up nor restored, so the first run passes through
		// quietly.
		if(!new File(XMLFILE).exists()) {
			return;
		}
	
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			// Both features stop the parser from fetching external entities named in the file;
			// every parse in this class sets the same pair.
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// The result is discarded; reaching this line only shows that the parse finished
			// without an exception.
			doc.getDocumentElement().getChildNodes();
			// The stream is closed before the copy so that it is no longer held open while the
			// file is read again for the backup.
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
			// The backup is refreshed only after a successful parse, so the .bak holds the last
			// copy known to parse.
			CL_File.copy(new File(XMLFILE), new File(XMLFILE + ".bak"));
		} catch(Exception e) {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e2) {
					;
				}
				fis = null;
			}
			// Any failure lands here, whether from opening, parsing or copying; the user is first
			// shown the file path with an error icon.
			CL_OptionPane.showMessageDialog((JFrame)null, "[" + new File(XMLFILE).getPath() + "][.bak]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
			// Answering No ends the whole program; answering Yes falls through and copies the
			// backup over the main file.
			if(JOptionPane.NO_OPTION ==
				CL_OptionPane.showConfirmDialog((JFrame)null, "[" + new File(XMLFILE).getName() + ".bak]>>>[" + new File(XMLFILE).getName() + "] ?", "EmailChecker5", JOptionPane.YES_NO_OPTION)) {
				System.exit(0);
				return;
			}
			// The restored file is not parsed again here, so a bad backup surfaces at the next
			// read.
			CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
			}
		}
	}

	// Returns the next free RED_ID.
	public static int maxIndex() {
		// Stays at zero when there are no records or the parse fails, so the method then returns
		// 1.
		int iMaxIndex = 0;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			// Only direct RECORD children of the root are scanned; for IDs 3, 7 and 5 the running
			// maximum ends at 7 and the method returns 8.
			for(int k = 0; k < messagesChildren.getLength(); k++) {
				if(messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for(int l = 0; l < recordChildren.getLength(); l++) {
						if(recordChildren.item(l).getNodeName().equals("RED_ID")) {
							// The RED_ID text must be a plain decimal integer; anything else
							// throws, stops the scan and shows the error dialog.
							if(iMaxIndex < Integer.parseInt(recordChildren.item(l).getTextContent())) {
								iMaxIndex = Integer.parseInt(recordChildren.item(l).getTextContent());
							}
						}
					}
				}
			}
		} catch(Exception e) {
			// The error is reported and swallowed, so callers always get a number back and cannot
			// tell a failure from an empty file.
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
		}
		return iMaxIndex + 1;
	}

	/**
	 * Builds one bean per RECORD and returns them sorted; on a read error the dialog is shown and
	 * the records gathered so far are still returned.
	 */
	public static java.util.ArrayList<CL_BeanRedirectionEmail> selectAll() {
		java.util.ArrayList<CL_BeanRedirectionEmail> al = new java.util.ArrayList<CL_BeanRedirectionEmail>();

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			for(int k = 0; k < messagesChildren.getLength(); k++) {
				if(messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// A fresh bean per record means a child element that is absent leaves that
					// field at the bean's own default.
					CL_BeanRedirectionEmail bm = new CL_BeanRedirectionEmail();
					for(int l = 0; l < recordChildren.getLength(); l++) {
						if(recordChildren.item(l).getNodeName().equals("RED_ID")) {
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_FROM")) {
							bm.setIsFrom(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_TO")) {
							bm.setIsTo(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_SUBJECT")) {
							bm.setIsSubject(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_CONTENT")) {
							bm.setIsContent(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_CONDITIONIA")) {
							bm.setIsConditionIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_CONDITIONIA")) {
							bm.setConditionIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_RESPONSEIA")) {
							bm.setResponseIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_CRITERIA")) {
							bm.setCriteria(recordChildren.item(l).getTextContent());
						}
						// RED_N must hold an integer; a non-numeric value throws and ends the
						// whole listing early.
						if(recordChildren.item(l).getNodeName().equals("RED_N")) {
							bm.setN(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_EMAILREDIRECTION")) {
							bm.setEmailRedirection(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_ACTIVEIA")) {
							// Boolean fields use Boolean.parseBoolean, which gives true only for
							// the text "true" in any case, so any other text reads as false.
							bm.setIsActiveIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_SUBJECTIA")) {
							bm.setSubjectIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IA")) {
							bm.setIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_DATA")) {
							bm.setData(recordChildren.item(l).getTextContent());
						}
					}
					al.add(bm);
				}	
			}	
		} catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
		}
		// The order comes from the bean's compareTo, so the bean class must be Comparable or this
		// call throws.
		java.util.Collections.sort(al);
		return al;
	}

	/**
	 * Returns the first RECORD whose RED_ID text matches the argument, or null when none matches
	 * or the file cannot be read.
	 */
	public static CL_BeanRedirectionEmail selectRecordByID(int _iID) {

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			for(int k = 0; k < messagesChildren.getLength(); k++) {
				if(messagesChildren.item(k).getNodeName().equals("RECORD")) {
					// A new bean is made for every record, so fields from a record that does not
					// match never reach the returned one.
					CL_BeanRedirectionEmail bm = new CL_BeanRedirectionEmail();
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for(int l = 0; l < recordChildren.getLength(); l++) {
						// The match is a text comparison with the decimal form of the ID, so a
						// stored "07" does not match 7.
						if(recordChildren.item(l).getNodeName().equals("RED_ID") && (recordChildren.item(l).getTextContent().equals(_iID + ""))) {
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
							ok = true;
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_FROM")) {
							bm.setIsFrom(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_TO")) {
							bm.setIsTo(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_SUBJECT")) {
							bm.setIsSubject(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_CONTENT")) {
							bm.setIsContent(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IN_CONDITIONIA")) {
							bm.setIsConditionIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_CONDITIONIA")) {
							bm.setConditionIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_RESPONSEIA")) {
							bm.setResponseIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_CRITERIA")) {
							bm.setCriteria(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_N")) {
							bm.setN(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_EMAILREDIRECTION")) {
							bm.setEmailRedirection(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_ACTIVEIA")) {
							bm.setIsActiveIA(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
						if(recordChildren.item(l).getNodeName().equals("RED_SUBJECTIA")) {
							bm.setSubjectIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_IA")) {
							bm.setIA(recordChildren.item(l).getTextContent());
						}
						if(recordChildren.item(l).getNodeName().equals("RED_DATA")) {
							bm.setData(recordChildren.item(l).getTextContent());
						}
					}
					// The stream is closed here because returning from inside the try skips the
					// cleanup after the catch.
					if(ok) {
						if(null != fis) {
							try {
								fis.close();
							} catch(Exception e) {
								;
							}
							fis = null;
						}
						return bm;
					}	
				}	
			}	
		} catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		}
		// This cleanup runs both when no record matched and after an exception, since there is no
		// finally block.
		if(null != fis) {
			try {
				fis.close();
			} catch(Exception e) {
				;
			}
			fis = null;
		}
		return null;
	}

	/**
	 * Copies every field of the bean except RED_ID and RED_N into the record with the same ID,
	 * then rewrites the file; RED_N is written only by updateN.
	 */
	public static void updateRecordByID(CL_BeanRedirectionEmail _bm) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			for(int k = 0; k < messagesChildren.getLength(); k++) {
				if(messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// The flag is reset per record and set once RED_ID matches, so only children
					// that follow RED_ID in that record are written; addRecord puts RED_ID first,
					// which keeps all fields in reach.
					boolean ok = false;
					for(int l = 0; l < recordChildren.getLength(); l++) {
						if(recordChildren.item(l).getNodeName().equals("RED_ID") && (recordChildren.item(l).getTextContent().equals(_bm.getID() + ""))) {
							ok = true;
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_IN_FROM")) {
							// Booleans are stored as "true" or "false" through string
							// concatenation, the same form the readers parse back.
							recordChildren.item(l).setTextContent(_bm.getIsFrom() + "");
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_IN_TO")) {
							recordChildren.item(l).setTextContent(_bm.getIsTo() + "");
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_IN_SUBJECT")) {
							recordChildren.item(l).setTextContent(_bm.getIsSubject() + "");
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_IN_CONTENT")) {
							recordChildren.item(l).setTextContent(_bm.getIsContent() + "");
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_IN_CONDITIONIA")) {
							recordChildren.item(l).setTextContent(_bm.getIsConditionIA() + "");
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_CONDITIONIA")) {
							// Text fields are written as they come from the bean; each replaces
							// all existing content of that element.
							recordChildren.item(l).setTextContent(_bm.getConditionIA());
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_RESPONSEIA")) {
							recordChildren.item(l).setTextContent(_bm.getResponseIA());
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_CRITERIA")) {
							recordChildren.item(l).setTextContent(_bm.getCriteria());
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_EMAILREDIRECTION")) {
							recordChildren.item(l).setTextContent(_bm.getEmailRedirection());
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_ACTIVEIA")) {
							recordChildren.item(l).setTextContent(_bm.isActiveIA() + "");
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_SUBJECTIA")) {
							recordChildren.item(l).setTextContent(_bm.getSubjectIA());
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_IA")) {
							recordChildren.item(l).setTextContent(_bm.getIA());
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_DATA")) {
							recordChildren.item(l).setTextContent(_bm.getData());
						}
					}
				}	
			}	
			// The file is rewritten even when no record matched, leaving its records the same.
			transformXml(doc);
		} catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
		}
	}

	/**
	 * Each bean costs one full parse and one full rewrite of the file, so a list of 10 beans reads
	 * and writes it 10 times.
	 */
	public static void updateNAll(java.util.ArrayList<CL_BeanRedirectionEmail> _al) {
		for(int i = 0; i < _al.size(); i++) {
			updateN(_al.get(i));
		}
	}

	/**
	 * Writes only the bean's N value into RED_N of the record whose RED_ID equals the bean's ID,
	 * then rewrites the file.
	 */
	public static void updateN(CL_BeanRedirectionEmail _bre) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			for(int k = 0; k < messagesChildren.getLength(); k++) {
				if(messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok = false;
					for(int l = 0; l < recordChildren.getLength(); l++) {
						// Unlike the other lookups this compares numbers, so "07" matches 7, but a
						// non-numeric RED_ID throws and nothing is saved.
						if(recordChildren.item(l).getNodeName().equals("RED_ID") && (Integer.parseInt(recordChildren.item(l).getTextContent()) == _bre.getID())) {
							ok = true;
						}
						if(ok && recordChildren.item(l).getNodeName().equals("RED_N")) {
							recordChildren.item(l).setTextContent(_bre.getN() + "");
						}
					}
				}	
			}	
			transformXml(doc);
		} catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
		}
	}

	/**
	 * Appends one new RECORD built from the bean and rewrites the file; the bean's own ID is
	 * ignored and a fresh one is taken from maxIndex.
	 */
	public static void addRecord(CL_BeanRedirectionEmail _bc) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			// All child elements are built in a fixed order with RED_ID first, which the update
			// methods rely on.
			Node itemChild = doc.createElement("RECORD");

			Node item = doc.createElement("RED_ID");
			itemChild.appendChild(item);
			// maxIndex parses the file a second time while this stream is still open, so the new
			// ID is one above the highest ID on disk now.
			Node value = doc.createTextNode(maxIndex() + "");
			item.appendChild(value);

			item = doc.createElement("RED_IN_FROM");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsFrom() + "");
			item.appendChild(value);

			item = doc.createElement("RED_IN_TO");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsTo() + "");
			item.appendChild(value);

			item = doc.createElement("RED_IN_SUBJECT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsSubject() + "");
			item.appendChild(value);

			item = doc.createElement("RED_IN_CONTENT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsContent() + "");
			item.appendChild(value);

			item = doc.createElement("RED_IN_CONDITIONIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIsConditionIA() + "");
			item.appendChild(value);

			item = doc.createElement("RED_CONDITIONIA");
			itemChild.appendChild(item);
			// Concatenating with an empty string turns a null field into the text "null" instead
			// of failing.
			value = doc.createTextNode(_bc.getConditionIA() + "");
			item.appendChild(value);

			item = doc.createElement("RED_RESPONSEIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getResponseIA() + "");
			item.appendChild(value);

			item = doc.createElement("RED_CRITERIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getCriteria() + "");
			item.appendChild(value);

			item = doc.createElement("RED_N");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getN() + "");
			item.appendChild(value);

			item = doc.createElement("RED_EMAILREDIRECTION");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getEmailRedirection() + "");
			item.appendChild(value);

			item = doc.createElement("RED_ACTIVEIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.isActiveIA() + "");
			item.appendChild(value);

			item = doc.createElement("RED_SUBJECTIA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getSubjectIA() + "");
			item.appendChild(value);

			item = doc.createElement("RED_IA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIA() + "");
			item.appendChild(value);

			item = doc.createElement("RED_DATA");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getData() + "");
			item.appendChild(value);

			// The record is appended to the document's first child, which is the root element when
			// no comment or processing instruction comes before it.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);
			// Normalizing merges adjacent text nodes under the root before the document is
			// written.
			doc.getDocumentElement().normalize();
			transformXml(doc);
		} catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
		}
	}

	/**
	 * Each selected table row index is turned into a record ID through the array, and records with
	 * that ID are removed; with rows {0, 2} selected and an array {4, 9, 12}, records 4 and 12 go.
	 */
	public static void deleteRecordsFromTable(JTable _table, int _iTable[]) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(new File(XMLFILE));
			InputSource src = new InputSource(fis);
			DOMParser prsr = new DOMParser();
			prsr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			prsr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			// The outer loop walks the table's selection, so the array must have an entry for
			// every row index that can be selected.
			for(int i = 0; i < _table.getSelectedRows().length; i++) {
				for(int k = 0; k < messagesChildren.getLength(); k++) {
					if(messagesChildren.item(k).getNodeName().equals("RECORD")) {
						Node recordNode = messagesChildren.item(k);
						NodeList recordChildren = recordNode.getChildNodes();
						for(int l = 0; l < recordChildren.getLength(); l++) {
							// The ID is matched as text, as in selectRecordByID.
							if(recordChildren.item(l).getNodeName().equals("RED_ID") && (recordChildren.item(l).getTextContent().equals(_iTable[_table.getSelectedRows()[i]] + ""))) {
								messagesChildren.item(k).getParentNode().removeChild(messagesChildren.item(k));
							}
						}
					}	
				}	
			}
			// All removals are saved in one rewrite after every selected row has been handled.
			transformXml(doc);
		} catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		} finally {
			if(null != fis) {
				try {
					fis.close();
				} catch(Exception e) {
					;
				}
				fis = null;
			}
		}
	}

	/**
	 * Serializes the given DOM over the XML file without indentation and in UTF-8, replacing the
	 * file's whole content.
	 */
	public static void transformXml(Document _document) {
		try {
			Source source = new DOMSource(_document);
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat);
		} catch(Exception e) {
			// Write errors are shown here and not rethrown, so the calling method's own catch
			// never sees them and carries on as if the save worked.
			CL_OptionPane.showMessageDialog((JFrame)null, e.getMessage() + " [" + new File(XMLFILE).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
		}
	}
}
