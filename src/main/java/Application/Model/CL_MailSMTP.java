/*
 * Stores mail server accounts as RECORD elements in MAILSMTP.XML in the default application
 * folder, one child element per field, and maps them to and from CL_BeanMailServer. Each method
 * reads and parses the whole file afresh; the ones that change data edit the DOM tree and hand it
 * to transformXml, which overwrites the file. SMT_ID is the key: maxIndex derives the next free
 * value, addRecord assigns it, and lookup, update and delete compare it as text. Passwords go
 * through CL_Crypto on the way in and out, and errors end in a dialog, not an exception.
 */
package Application.Model;

import Bean.CL_BeanMailServer;

import Constants.CL_Constants;

import Util.CL_Crypto;
import Util.CL_File;
import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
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

public class CL_MailSMTP implements CL_Constants {

	/**
	 * Fixed at class load from CL_Path.getDefault(); the .bak copy sits beside it under the same
	 * name plus .bak.
	 */
	private static String XMLFILE = CL_Path.getDefault()+"XML/MAILSMTP.XML";

	/**
	 * Copies a file that parses to MAILSMTP.XML.bak. When the file does not parse, it offers to
	 * restore it from that copy. A missing file is left alone and nothing is copied.
	 */
	public static void makeBak() {
		
		if(new File(XMLFILE).exists()==false) {
			return;
		}
		
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			// Parsing is the check: a file that is not well-formed throws here, so the backup is
			// only ever refreshed from a readable file.
			prsr.parse(src);
			Document doc = prsr.getDocument();
			doc.getDocumentElement().getChildNodes();
			// Releases the read handle before the copy opens the file, and nulls it so the finally
			// block does not close it again.
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
			CL_File.copy(new File(XMLFILE),new File(XMLFILE + ".bak"));			
		}
		catch(Exception e) {
			
			if(fis!=null) { try {fis.close();} catch(Exception ee) {} fis=null; }
			
			CL_OptionPane.showMessageDialog((JFrame) null, "["+new File(XMLFILE).getPath()+"]"+"["+".bak"+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);	        	
	     	// Answering No ends the program. Any other answer copies the backup over the
	     	// unreadable file.
	     	if(CL_OptionPane.showConfirmDialog((JFrame) null, "["+new File(XMLFILE).getName()+".bak"+"]"+">>>["+new File(XMLFILE).getName()+"] ?", "EmailChecker5", JOptionPane.YES_NO_OPTION)==JOptionPane.NO_OPTION) {
	         	System.exit(0);
	     	}
	     	else {
	     		CL_File.copy(new File(XMLFILE + ".bak"), new File(XMLFILE));	     		
	     	}
		}
		finally{
			if(fis!=null) try {fis.close();} catch(Exception e) {}
		}
	}

	/**
	 * Returns one more than the largest SMT_ID in the file, e.g. IDs 3, 7 and 5 give 8, and
	 * returns 1 when there are no records. A SMT_ID that is not an integer throws; after the
	 * dialog the result is built from the largest ID seen before that point.
	 */
	public static int maxIndex() {
		int iMaxIndex=0;
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
						
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("SMT_ID")) {
							if(iMaxIndex<Integer.parseInt(recordChildren.item(l).getTextContent())) {
								iMaxIndex=Integer.parseInt(recordChildren.item(l).getTextContent());
							}
						}
					}
				}
			}
			
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally{
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
		return ++iMaxIndex;		
	}
	
	/**
	 * Builds one bean per RECORD. SMT_ID, SMT_IMAP and SMT_PORT are converted with
	 * Integer.parseInt, and SMT_SSL with Boolean.parseBoolean, which gives false for anything
	 * other than true in any letter case. A bad number aborts the scan, and the records read
	 * before it are still returned.
	 */
	public static ArrayList<CL_BeanMailServer> selectAllRecords() {		
		ArrayList<CL_BeanMailServer> al=new ArrayList<CL_BeanMailServer>();
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
						
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					CL_BeanMailServer bm = new CL_BeanMailServer();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("SMT_ID")) {
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_EMAIL")) {
							bm.setEmail(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_IMAP")) {
							bm.setIMAP(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_SERVER")) {
							bm.setServer(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_USERNAME")) {
							bm.setUsername(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_PASSWORD")) {
							// The stored text is decoded by CL_Crypto.decr with the same second
							// argument that addRecord and updateRecordByID pass to CL_Crypto.cr.
							// The two calls must change together, or saved passwords stop reading
							// back.
							bm.setPassword(CL_Crypto.decr(recordChildren.item(l).getTextContent(), 22));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_PORT")) {
							bm.setPort(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_SSL")) {
							bm.setSSL(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
					}
					al.add(bm);
				}
			}
			
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally{
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
		// Sorted by the bean's natural ordering, which requires CL_BeanMailServer to be
		// Comparable; file order is not kept.
		Collections.sort(al);
		return(al);
	}
	
	/**
	 * Returns a bean for the first record whose SMT_ID text equals the decimal form of _iID, or
	 * null when no record matches or reading fails. The match is on text, so a stored 07 does not
	 * match 7.
	 */
	public static CL_BeanMailServer getRecordByID(int _iID) {
		CL_BeanMailServer bm = new CL_BeanMailServer();
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
						
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					boolean ok=false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						// Only this branch depends on the ID; the other fields are copied from
						// every record visited, and ok decides whether the bean is returned.
						if ((recordChildren.item(l).getNodeName().equals("SMT_ID")) && (recordChildren.item(l).getTextContent().equals(""+_iID))) {
							bm.setID(Integer.parseInt(recordChildren.item(l).getTextContent()));
							ok=true;
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_EMAIL")) {
							bm.setEmail(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_IMAP")) {
							bm.setIMAP(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_SERVER")) {
							bm.setServer(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_USERNAME")) {
							bm.setUsername(recordChildren.item(l).getTextContent());
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_PASSWORD")) {
							bm.setPassword(CL_Crypto.decr(recordChildren.item(l).getTextContent(), 22));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_PORT")) {
							bm.setPort(Integer.parseInt(recordChildren.item(l).getTextContent()));
						}
						if (recordChildren.item(l).getNodeName().equals("SMT_SSL")) {
							bm.setSSL(Boolean.parseBoolean(recordChildren.item(l).getTextContent()));
						}
					}
					if (ok) {
						// This method has no finally block, so the stream is closed by hand both
						// on this early return and on the fall-through path below.
						if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
						return bm;
					}
				}
			}
			
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		return null;
	}	

	/**
	 * Overwrites the fields of every record whose SMT_ID equals the bean's ID, then saves. Fields
	 * are rewritten only after SMT_ID has been seen in that record, so a field placed before it
	 * keeps its old text. The ID itself is never changed, and an ID with no record leaves the
	 * content as it was.
	 */
	public static void updateRecordByID(CL_BeanMailServer _bm) {
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
						
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					// Reset for each record so that edits stop at the end of the matching record.
					boolean ok=false;
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if ((recordChildren.item(l).getNodeName().equals("SMT_ID")) && (recordChildren.item(l).getTextContent().equals(""+_bm.getID()))) {
							ok=true;
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_EMAIL")) {
							recordChildren.item(l).setTextContent(_bm.getEmail());
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_IMAP")) {
							recordChildren.item(l).setTextContent(""+_bm.getIMAP());
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_SERVER")) {
							recordChildren.item(l).setTextContent(_bm.getServer());
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_USERNAME")) {
							recordChildren.item(l).setTextContent(_bm.getUsername());
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_PASSWORD")) {
							// Encoded with the same second argument that decr uses when reading,
							// so the value reads back through selectAllRecords and getRecordByID.
							recordChildren.item(l).setTextContent(CL_Crypto.cr(_bm.getPassword(), 22));
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_PORT")) {
							// Numbers and the SSL flag are written in decimal and true/false form,
							// which are the forms the readers parse back.
							recordChildren.item(l).setTextContent(""+_bm.getPort());
						}
						if (ok && recordChildren.item(l).getNodeName().equals("SMT_SSL")) {
							recordChildren.item(l).setTextContent(""+_bm.isSSL());
						}
					}
				}
			}
			
			transformXml(doc);			
		}
		catch(Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally{
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
	}	

	/**
	 * Builds a new RECORD holding every field, with SMT_ID first, which is the order
	 * updateRecordByID relies on. It appends the record to the tree and saves the file.
	 */
	public static void addRecord(CL_BeanMailServer _bc) {
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			Node itemChild = doc.createElement("RECORD");
			
			Node item = doc.createElement("SMT_ID");
			itemChild.appendChild(item);
			// maxIndex reads the file from disk while this stream is still open. Because each
			// addRecord saves before it returns, the next call sees this record and gets the next
			// number, as long as that save succeeded.
			Node value = doc.createTextNode(maxIndex()+"");
			item.appendChild(value);

			item = doc.createElement("SMT_EMAIL");
			itemChild.appendChild(item);
			// Concatenating with an empty string turns a null field into the text null instead of
			// throwing.
			value = doc.createTextNode(_bc.getEmail()+"");
			item.appendChild(value);

			item = doc.createElement("SMT_IMAP");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getIMAP()+"");
			item.appendChild(value);

			item = doc.createElement("SMT_SERVER");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getServer()+"");
			item.appendChild(value);

			item = doc.createElement("SMT_USERNAME");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getUsername()+"");
			item.appendChild(value);

			item = doc.createElement("SMT_PASSWORD");
			itemChild.appendChild(item);
			// The password is encoded before storage, with the argument that decr expects when
			// reading it back.
			value = doc.createTextNode(CL_Crypto.cr(_bc.getPassword()+"", 22));
			item.appendChild(value);

			item = doc.createElement("SMT_PORT");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.getPort()+"");
			item.appendChild(value);

			item = doc.createElement("SMT_SSL");
			itemChild.appendChild(item);
			value = doc.createTextNode(_bc.isSSL()+"");
			item.appendChild(value);

			// The record is appended to the document's first child, which is the root element only
			// when nothing such as a comment or doctype comes before it.
			Node recordChild = doc.getFirstChild();
			recordChild.appendChild(itemChild);			
			// Merges adjacent text nodes under the root before the tree is written.
			doc.getDocumentElement().normalize();			
			transformXml(doc);			
		}
		catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally {
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
	}
	
	/**
	 * Removes each RECORD whose SMT_ID text equals the decimal form of _iID, then saves. An ID
	 * that matches nothing still causes the file to be rewritten unchanged.
	 */
	public static void deleteRecordByID(int _iID) {
		FileInputStream fis = null;
		try {
			InputSource src = new InputSource(fis = new FileInputStream(new File(XMLFILE)));
			DOMParser prsr = new DOMParser();
			prsr.parse(src);
			Document doc = prsr.getDocument();
			NodeList messagesChildren = doc.getDocumentElement().getChildNodes();
			for (int k = 0; k < messagesChildren.getLength(); k++) {
				if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
					Node recordNode = messagesChildren.item(k);
					NodeList recordChildren = recordNode.getChildNodes();
					for (int l = 0; l < recordChildren.getLength(); l++) {
						if (recordChildren.item(l).getNodeName().equals("SMT_ID")) {
							if (recordChildren.item(l).getTextContent().equals(""+_iID)) {
								messagesChildren.item(k).getParentNode().removeChild(messagesChildren.item(k));
							}
						}
					}
				}
			}
			transformXml(doc);
		}
		catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
		finally {
			if(fis!=null) { try {fis.close();} catch(Exception e) {} fis=null; }
		}
	}	
		
	/**
	 * Serializes the tree over MAILSMTP.XML in UTF-8 with no indentation added. Every change
	 * method here ends with this call, and a failure only shows a dialog, so those methods return
	 * normally either way.
	 */
	public static void transformXml(Document _document) {
		try {
			// source
			Source source = new DOMSource(_document);
			// destination
			File file = new File(XMLFILE);
			Result resultat = new StreamResult(file);
			// source to destination
			TransformerFactory fabrique = TransformerFactory.newInstance();
			Transformer transformer = fabrique.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "no");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.transform(source, resultat);
		}
		catch (Exception e) {
			CL_OptionPane.showMessageDialog((JFrame) null,e.getMessage()+" ["+new File(XMLFILE).getName()+"]","EmailChecker5",JOptionPane.ERROR_MESSAGE);
		}
	}	
}
