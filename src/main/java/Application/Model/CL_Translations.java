/*
 * Looks up interface texts by numeric ID and language code from LANGUAGES.XML. The first call to
 * either public method loads the file into m_hmTexts, mapping each RECORD's LAN_ID to the texts of
 * its other LAN_xxx children; later calls read only that map. Both public methods are
 * synchronized, so concurrent first callers cannot trigger two loads or read a half-built map.
 */
package Application.Model;

import Constants.CL_Constants;

import Util.CL_OptionPane;
import Util.CL_Path;

import com.sun.org.apache.xerces.internal.parsers.DOMParser;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CL_Translations implements CL_Constants
{
    private static String XMLFILE = CL_Path.getDefault() + "XML/LANGUAGES.XML";

    // LAN_ID -> ( "LAN_ENG" -> text, "LAN_FRA" -> text, ... ), read once on first use
    private static HashMap<Integer, HashMap<String, String>> m_hmTexts = null;



    /**
     * Falls back step by step: translateByID(81, "FRA") returns LAN_FRA of record 81, else its
     * LAN_ENG, else ""; an unknown ID also gives "".
     */
    public static synchronized String translateByID( int _iID, String _sLang )
    {
        if( null == m_hmTexts )
            load();

        HashMap<String, String> hmRecord = m_hmTexts.get( _iID );
        if( null == hmRecord )
            return "";

        String sText = hmRecord.get( "LAN_" + _sLang );
        if( null == sText )
            sText = hmRecord.get( "LAN_ENG" );

        return ( null == sText ) ? "" : sText;
    }

    /* THE LANGUAGES OF THE TABLE (ENG, FRA, ...), THE LAN_xxx NAMES OF ITS RECORDS */
    public static synchronized TreeSet<String> getLanguages()
    {
        if( null == m_hmTexts )
            load();

        TreeSet<String> ts = new TreeSet<String>();
        // Gathered over every record into a sorted set: "LAN_ENG" becomes "ENG" by dropping the
        // four-character prefix, and a language found in several records is listed once.
        for( HashMap<String, String> hmRecord : m_hmTexts.values() )
            for( String sName : hmRecord.keySet() )
                ts.add( sName.substring(4) );
        return ts;
    }

    private static void load()
    {
        // Assigned before parsing, so a failed load leaves the map non-null, possibly partly
        // filled, and it is not retried; texts it lacks then come back as "".
        m_hmTexts = new HashMap<Integer, HashMap<String, String>>();

        FileInputStream fis=null;

        try {
            fis = new FileInputStream(new File(XMLFILE));
            InputSource src = new InputSource(fis);
            DOMParser prsr = new DOMParser();
            prsr.parse(src);

            Document doc = prsr.getDocument();
            Element primaryDoc = doc.getDocumentElement();

            NodeList messagesChildren;
            messagesChildren = primaryDoc.getChildNodes();

            for (int k = 0; k < messagesChildren.getLength(); k++) {
                if (messagesChildren.item(k).getNodeName().equals("RECORD")) {
                    Node recordNode = messagesChildren.item(k);
                    NodeList recordChildren = recordNode.getChildNodes();

                    HashMap<String, String> hmRecord = new HashMap<String, String>();
                    // A record without a LAN_ID child is stored under -1.
                    int iID = -1;

                    for (int l = 0; l < recordChildren.getLength(); l++) {
                        // LAN_ID is tested first so it becomes the key and never shows up as a
                        // language; a non-numeric ID throws and stops loading the remaining
                        // records.
                        if (recordChildren.item(l).getNodeName().equals("LAN_ID"))
                            iID = Integer.parseInt(recordChildren.item(l).getTextContent().trim());
                        else if (recordChildren.item(l).getNodeName().startsWith("LAN_"))
                            hmRecord.put( recordChildren.item(l).getNodeName(), recordChildren.item(l).getTextContent() );
                    }

                    // A repeated ID replaces the record stored earlier.
                    m_hmTexts.put( iID, hmRecord );
                }
            }
        }
        catch (Exception e) {
            CL_OptionPane.showMessageDialog((JFrame) null, e.getMessage() + " " + "[" + (new File(XMLFILE)).getName() + "]", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
        }
        finally {
            if( null!=fis ) try{ fis.close(); }catch( Exception e ){} fis=null;
        }
    }
}
