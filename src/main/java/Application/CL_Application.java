/*
 * Starts the desktop application: main reads launch options, then initialize merges data files
 * shipped in the XMLNEW folder into the live XML folder, applies the saved Swing look and feel,
 * runs a periodic online licence check, shows a splash screen and may start an automatic upgrade.
 * State is shared through this class's static fields and through the parameter store reached via
 * CL_Parameters, whose LANG, STYLE, BASE, TRYS, AUTOMATICDOWNLOAD and FIRSTSTART entries drive the
 * later steps. Parameters are read only after the merge, so they come from the merged
 * PARAMETERS.XML. The licence, trial and splash steps run in a fixed order, and several of them
 * can end the process with System.exit before later steps run. On a normal launch initialize ends
 * in start, which checks tray support, creates the controller and hands it to the licence dialog;
 * on a first launch a language dialog receives this instance and start is not called here.
 */
package Application;

import Application.Controller.CL_Controller;
import Application.Model.CL_IA;
import Application.Model.CL_IA3;
import Application.Model.CL_MailSMTP;
import Application.Model.CL_Parameters;
import Application.Model.CL_Parameters3;
import Application.Model.CL_RedirectionsEmails;
import Application.Model.CL_RedirectionsEmails3;
import Application.Model.CL_DrasaBex;
import Application.Model.CL_DrasaBex3;
import Application.Model.CL_ObroVia;
import Application.Model.CL_ObroVia3;
import Application.Model.CL_PeldeNix;
import Application.Model.CL_PeldeNix3;
import Application.Model.CL_CyvaNix;
import Application.Model.CL_CyvaNix3;
import Application.Model.CL_ValleVia;
import Application.Model.CL_PelroLin;
import Application.Model.CL_Translations;

import Bean.CL_BeanIA;
import Bean.CL_BeanMailServer;
import Bean.CL_BeanParameter;
import Bean.CL_BeanRedirectionEmail;
import Bean.CL_BeanResponderAnswer;
import Bean.CL_BeanResponderAnswerExclude;
import Bean.CL_BeanResponderAnswerPersonnalized;
import Bean.CL_BeanSpamExclude;
import Bean.CL_BeanSpamInclude;

import Constants.CL_Constants;

import ET_OU_NE.CL_ET_OU_NE;

import IP.CL_IP2;

import Licence.CL_LicenceDialog;
import Licence.CL_RegistryUser;

import Options.CL_StartLangDialog;

import Pirates.CL_PiratesDlg;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Upgrade.CL_AutomaticUpgradeThread;

import Util.CL_AWT;
import Util.CL_Crypto;
import Util.CL_Dateformat;
import Util.CL_File;
import Util.CL_Path;

import java.awt.SystemTray;
import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Implements CL_Constants so DATEFORMATyyyyMMdd can be used unqualified in the date checks of
 * initialize.
 */
public class CL_Application implements CL_Constants {

    /**
     * Set only by start and returned by getController, so it stays null until start has run.
     */
    public static CL_Controller m_controller = null;
    /**
     * Read from the LANG parameter in initialize and read again in start, which passes it to
     * CL_Translations for the tray message.
     */
    public static String m_sLang = null;
    public static String m_sStyle = null;
    /**
     * Mirrors the FIRSTSTART parameter; when true, initialize shows the language dialog instead of
     * calling start.
     */
    public static boolean m_bFirst = false;
    /**
     * Defaults to the JVM working directory and is replaced by main when a -p= argument is given,
     * before initialize runs.
     */
    public static String DEFAULT_JAR = System.getProperty("user.dir");
    /**
     * Filled by main from a -t= argument; it stays 0 when that argument is absent.
     */
    public static float m_fTempo = 0f;

    /**
     @name initialize
     Initialisation de l'application : migration des fichiers XML, style,
     verification de la licence, splash et mise à jour automatique.
     **/
    public void initialize() {
        // Launch guard: the marker file EMAILCHECKER5.HERE must exist under the data folder from
        // CL_Path.getDefault(), otherwise the process stops before any data file is touched.
        try {
            if (!new File(CL_Path.getDefault() +
                    "XML/EMAILCHECKER5.HERE").exists()) {
                // The message shows the command line to launch the jar with the install folder as
                // argument, then the application exits.
                JOptionPane.showMessageDialog(null,
                        "java -jar '$INSTALL_PATH" + File.separator + "src" +
                        File.separator + "emailchecker5.jar' " +
                        "'$INSTALL_PATH" + File.separator + "src" + File.separator +
                        "'", "EmailChecker5", JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }
        catch (Exception ex) {
            // Any exception while checking the marker gets the same message and exit as a missing
            // marker.
            JOptionPane.showMessageDialog(null, "java -jar '$INSTALL_PATH" +
                    File.separator + "src" + File.separator +
                    "emailchecker5.jar' '$INSTALL_PATH" + File.separator + "src" +
                    File.separator + "'", "EmailChecker5",
                    JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        // Each store's makeBak runs before any XML file below is copied, merged or deleted, so it
        // sees the files as they were at launch.
        CL_IA.makeBak();
        CL_Parameters.makeBak();
        CL_ValleVia.makeBak();
        CL_PelroLin.makeBak();
        CL_RedirectionsEmails.makeBak();
        CL_CyvaNix.makeBak();
        CL_PeldeNix.makeBak();
        CL_ObroVia.makeBak();
        CL_DrasaBex.makeBak();
        CL_MailSMTP.makeBak();

        //IA
        if (new File(CL_Path.getDefault() + "XMLNEW/IA.XML").exists()) {
            // Merge rule for IA: when both XMLNEW/IA.XML and XML/IA.XML exist, the shipped file is
            // copied to XML/IA3.XML, each name/value pair of the current XML/IA.XML is written
            // into that copy through CL_IA3.updateRecord, and the copy then replaces XML/IA.XML.
            // When there is no current file, the shipped one is simply copied in.
            if (new File(CL_Path.getDefault() + "XML/IA.XML").exists()) {
                //Backup XMLNEW/IA.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/IA.XML"),
                        new File(CL_Path.getDefault() + "XML/IA3.XML")); //Backup
                // Deleting the shipped file here means a second launch does not repeat this merge;
                // the cleanup block further down also deletes it.
                new File(CL_Path.getDefault() + "XMLNEW/IA.XML").delete();
                //Ajout des IAs de XML/IA.XML dans XML/IA3.XML
                ArrayList<CL_BeanIA> al = CL_IA.selectAll();
                for (int i = 0; i < al.size(); i++) {
                    CL_IA3.updateRecord(al.get(i).getName(), al.get(i).getValue());
                }
                // Only after all old entries are written does the merged IA3 file overwrite
                // IA.XML; reversing these steps would lose the user's values.
                CL_File.copy(new File(CL_Path.getDefault() + "XML/IA3.XML"),
                        new File(CL_Path.getDefault() + "XML/IA.XML")); //Backup
            } else {
                //Backup XMLNEW/IA.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/IA.XML"),
                        new File(CL_Path.getDefault() + "XML/IA.XML")); //Backup
            }
        }
        //PARAMETERS
        if (new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").exists()) {
            // Same merge as for IA, applied to parameters: the current values are written into the
            // shipped PARAMETERS file by name, and the result becomes XML/PARAMETERS.XML.
            if (new File(CL_Path.getDefault() + "XML/PARAMETERS.XML").exists()) {
                //Backup XMLNEW/PARAMETERS.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"),
                        new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML")); //Backup
                new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
                //Ajout des Parameters de XML/PARAMETERS.XML dans XML/PARAMETERS3.XML
                ArrayList<CL_BeanParameter> al = CL_Parameters.selectAll();
                for (int i = 0; i < al.size(); i++) {
                    CL_Parameters3.updateRecord(al.get(i).getName(),
                            al.get(i).getValue());
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/PARAMETERS3.XML"),
                        new File(CL_Path.getDefault() + "XML/PARAMETERS.XML")); //Backup
            } else {
                //Backup XMLNEW/PARAMETERS.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML"),
                        new File(CL_Path.getDefault() + "XML/PARAMETERS.XML")); //Backup
            }
        }
        //VALLEVIA
        if (! new File(CL_Path.getDefault() + "XML/VALLEVIA.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/VALLEVIA.XML").
                exists()) {
            // Spam-exclusion data is never merged: the shipped file is used only when no current
            // VALLEVIA.XML exists, and an existing file is left as it is.
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/VALLEVIA.XML"),
                    new File(CL_Path.getDefault() + "XML/VALLEVIA.XML")); //Backup
            new File(CL_Path.getDefault() + "XMLNEW/VALLEVIA.XML").delete();
        }
        //PELROLIN
        if (! new File(CL_Path.getDefault() + "XML/PELROLIN.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/PELROLIN.XML").
                exists()) {
            // Same copy-only-if-missing rule for PELROLIN.XML.
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/PELROLIN.XML"),
                    new File(CL_Path.getDefault() + "XML/PELROLIN.XML")); //Backup
            new File(CL_Path.getDefault() + "XMLNEW/PELROLIN.XML").delete();
        }
        //REDIRECTIONS_EMAILS
        if (new File(CL_Path.getDefault() + "XMLNEW/REDIRECTIONS.XML").
                exists()) {
            // Redirections merge with addRecord instead of updateRecord, so every current record
            // is appended to the shipped set rather than matched by name.
            if (new File(CL_Path.getDefault() + "XML/REDIRECTIONS.XML").
                    exists()) {
                //Backup XMLNEW/REDIRECTIONS.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/REDIRECTIONS.XML"),
                        new File(CL_Path.getDefault() + "XML/REDIRECTIONS3.XML")); //Backup
                new File(CL_Path.getDefault() + "XMLNEW/REDIRECTIONS.XML").delete();
                //Ajout des REDIRECTIONS_EMAILS de XML/REDIRECTIONS.XML dans XML/REDIRECTIONS3.XML
                ArrayList<CL_BeanRedirectionEmail> al = CL_RedirectionsEmails.
                        selectAll();
                for (int i = 0; i < al.size(); i++) {
                    // Each current redirection bean is added unchanged, criteria included;
                    // criteria are normalised later in the cleanup block.
                    CL_RedirectionsEmails3.addRecord(al.get(i));
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/REDIRECTIONS3.XML"),
                        new File(CL_Path.getDefault() + "XML/REDIRECTIONS.XML")); //Backup
            } else {
                //Backup XMLNEW/REDIRECTIONS.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/REDIRECTIONS.XML"),
                        new File(CL_Path.getDefault() + "XML/REDIRECTIONS.XML")); //Backup
            }
        }
        //ANSWERSPERSONNALIZED
        if (new File(CL_Path.getDefault() +
                "XMLNEW/ANSWERSPERSONNALIZED.XML").exists()) {
            // Personalised answers follow the append merge: the CL_CyvaNix records from the
            // current file are added to a copy of the shipped file, which then replaces
            // ANSWERSPERSONNALIZED.XML.
            if (new File(CL_Path.getDefault() +
                    "XML/ANSWERSPERSONNALIZED.XML").exists()) {
                //Backup XMLNEW/ANSWERSPERSONNALIZED.XML
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XMLNEW/ANSWERSPERSONNALIZED.XML"),
                        new File(CL_Path.getDefault() +
                        "XML/ANSWERSPERSONNALIZED3.XML")); //Backup
                new File(CL_Path.getDefault() + "XMLNEW/ANSWERSPERSONNALIZED.XML").
                        delete();
                //Ajout des ANSWERSPERSONNALIZED de XML/ANSWERSPERSONNALIZED.XML dans XML/ANSWERSPERSONNALIZED3.XML
                ArrayList<CL_BeanResponderAnswerPersonnalized> al =
                        CL_CyvaNix.selectAll();
                for (int i = 0; i < al.size(); i++) {
                    CL_CyvaNix3.addRecord(al.get(i));
                }
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XML/ANSWERSPERSONNALIZED3.XML"),
                        new File(CL_Path.getDefault() +
                        "XML/ANSWERSPERSONNALIZED.XML")); //Backup
            } else {
                //Backup XMLNEW/ANSWERSPERSONNALIZED.XML
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XMLNEW/ANSWERSPERSONNALIZED.XML"),
                        new File(CL_Path.getDefault() +
                        "XML/ANSWERSPERSONNALIZED.XML")); //Backup
            }
        }
        //ANSWERSGENERIC
        if (new File(CL_Path.getDefault() + "XMLNEW/ANSWERSGENERIC.XML").
                exists()) {
            // Generic answers carry over only the record with ID 1: it is read from the current
            // file by CL_PeldeNix.getRecordByID(1) and stored into the shipped copy by
            // CL_PeldeNix3.setRecordByID before the copy replaces ANSWERSGENERIC.XML.
            if (new File(CL_Path.getDefault() + "XML/ANSWERSGENERIC.XML").
                    exists()) {
                //Backup XMLNEW/ANSWERSGENERIC.XML
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XMLNEW/ANSWERSGENERIC.XML"),
                        new File(CL_Path.getDefault() + "XML/ANSWERSGENERIC3.XML")); //Backup
                new File(CL_Path.getDefault() + "XMLNEW/ANSWERSGENERIC.XML").
                        delete();
                //Ajout des ANSWERSGENERIC de XML/ANSWERSGENERIC.XML dans XML/ANSWERSGENERIC3.XML
                CL_PeldeNix3.setRecordByID(CL_PeldeNix.
                        getRecordByID(1));
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XML/ANSWERSGENERIC3.XML"),
                        new File(CL_Path.getDefault() + "XML/ANSWERSGENERIC.XML")); //Backup
            } else {
                //Backup XMLNEW/ANSWERSGENERIC.XML
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XMLNEW/ANSWERSGENERIC.XML"),
                        new File(CL_Path.getDefault() + "XML/ANSWERSGENERIC.XML")); //Backup
            }
        }
        //ANSWERSEXCLUDES
        if (new File(CL_Path.getDefault() + "XMLNEW/ANSWERSEXCLUDES.XML").
                exists()) {
            // Exclusion answers use the same append merge through CL_ObroVia.selectAll and
            // CL_ObroVia3.addRecord.
            if (new File(CL_Path.getDefault() + "XML/ANSWERSEXCLUDES.XML").
                    exists()) {
                //Backup XMLNEW/ANSWERSEXCLUDES.XML
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XMLNEW/ANSWERSEXCLUDES.XML"),
                        new File(CL_Path.getDefault() + "XML/ANSWERSEXCLUDES3.XML")); //Backup
                new File(CL_Path.getDefault() + "XMLNEW/ANSWERSEXCLUDES.XML").
                        delete();
                //Ajout des ANSWERSEXCLUDES de XML/ANSWERSEXCLUDES.XML dans XML/ANSWERSEXCLUDES3.XML
                ArrayList<CL_BeanResponderAnswerExclude> al =
                        CL_ObroVia.selectAll();
                for (int i = 0; i < al.size(); i++) {
                    CL_ObroVia3.addRecord(al.get(i));
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/ANSWERSEXCLUDES3.XML"),
                        new File(CL_Path.getDefault() + "XML/ANSWERSEXCLUDES.XML")); //Backup
            } else {
                //Backup XMLNEW/ANSWERSEXCLUDES.XML
                CL_File.copy(new File(CL_Path.getDefault() +
                        "XMLNEW/ANSWERSEXCLUDES.XML"),
                        new File(CL_Path.getDefault() + "XML/ANSWERSEXCLUDES.XML")); //Backup
            }
        }
        //WHITELIST
        if (! new File(CL_Path.getDefault() + "XML/WHITELIST.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/WHITELIST.XML").exists()) {
            // Whitelist and blacklist, like VALLEVIA, are copied only when no current file exists.
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/WHITELIST.XML"),
                    new File(CL_Path.getDefault() + "XML/WHITELIST.XML")); //Backup
            new File(CL_Path.getDefault() + "XMLNEW/WHITELIST.XML").delete();
        }
        //BLACKLIST
        if (! new File(CL_Path.getDefault() + "XML/BLACKLIST.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/BLACKLIST.XML").
                exists()) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/BLACKLIST.XML"),
                    new File(CL_Path.getDefault() + "XML/BLACKLIST.XML")); //Backup
            new File(CL_Path.getDefault() + "XMLNEW/BLACKLIST.XML").delete();
        }
        //RESPONDERS
        if (new File(CL_Path.getDefault() + "XMLNEW/RESPONDERS.XML").exists()) {
            // Responders are merged by ID through CL_DrasaBex3.setRecordByID, after filling an
            // empty IA instruction, and the merged copy replaces RESPONDERS.XML.
            if (new File(CL_Path.getDefault() + "XML/RESPONDERS.XML").exists()) {
                //Backup XMLNEW/RESPONDERS.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/RESPONDERS.XML"),
                        new File(CL_Path.getDefault() + "XML/RESPONDERS3.XML")); //Backup
                new File(CL_Path.getDefault() + "XMLNEW/RESPONDERS.XML").delete();
                //Ajout des RESPONDERS de XML/RESPONDERS.XML dans XML/RESPONDERS3.XML
                ArrayList<CL_BeanResponderAnswer> al =
                        CL_DrasaBex.selectAll();
                for (int i = 0; i < al.size(); i++) {
                    // A responder whose IA field is the empty string gets the
                    // IA_INSTRUCTION_DEFAULT value from CL_IA before being stored; at this point
                    // IA.XML has already been merged above.
                    if (al.get(i).getIA().equals("")) {
                        al.get(i).setIA(CL_IA.get("IA_INSTRUCTION_DEFAULT"));
                    }
                    CL_DrasaBex3.setRecordByID(al.get(i));
                }
                CL_File.copy(new File(CL_Path.getDefault() + "XML/RESPONDERS3.XML"),
                        new File(CL_Path.getDefault() + "XML/RESPONDERS.XML")); //Backup
            } else {
                //Backup XMLNEW/RESPONDERS.XML
                CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/RESPONDERS.XML"),
                        new File(CL_Path.getDefault() + "XML/RESPONDERS.XML")); //Backup
            }
        }
        //MAILSMTP
        if (! new File(CL_Path.getDefault() + "XML/MAILSMTP.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/MAILSMTP.XML").exists()) {
            // The SMTP file is copied only when none exists, so the default account below is only
            // ever added during that first install.
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/MAILSMTP.XML"),
                    new File(CL_Path.getDefault() + "XML/MAILSMTP.XML")); //Backup
            new File(CL_Path.getDefault() + "XMLNEW/MAILSMTP.XML").delete();

            // If the copied SMTP file holds no record, one placeholder account (port 25, SSL off,
            // IMAP flag 0) is added so the store is never empty after install.
            if (CL_MailSMTP.selectAllRecords().size() == 0) {
                CL_BeanMailServer bms = new CL_BeanMailServer();
                bms.setEmail("username@server.fr");
                bms.setIMAP(0);
                bms.setServer("mail.server.fr");
                bms.setUsername("username@server.fr");
                bms.setPassword("12345678");
                bms.setPort(25);
                bms.setSSL(false);
                CL_MailSMTP.addRecord(bms);
            }
        }
        //MAILPOP
        if (! new File(CL_Path.getDefault() + "XML/MAILPOP.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/MAILPOP.XML").exists()) {
            // POP settings follow the copy-only-if-missing rule.
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/MAILPOP.XML"),
                    new File(CL_Path.getDefault() + "XML/MAILPOP.XML")); //Backup
            new File(CL_Path.getDefault() + "XMLNEW/MAILPOP.XML").delete();
        }
        // LICENCE.XML and LANGUAGES.XML are copied when missing but not deleted here; the cleanup
        // block below removes the XMLNEW copies.
        if (! new File(CL_Path.getDefault() + "XML/LICENCE.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML").exists()) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML"),
                    new File(CL_Path.getDefault() + "XML/LICENCE.XML")); //Backup
        }
        if (! new File(CL_Path.getDefault() + "XML/LANGUAGES.XML").exists() &&
                new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML").exists()) {
            CL_File.copy(new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML"),
                    new File(CL_Path.getDefault() + "XML/LANGUAGES.XML")); //Backup
        }

        // The presence of the XMLNEW folder marks the first launch after an install or upgrade:
        // its remaining files are deleted and the one-off data fixes below run.
        if (new File(CL_Path.getDefault() + "XMLNEW").exists()) {
            //Evacuation des fichiers XMLNEW
            new File(CL_Path.getDefault() + "XMLNEW/IA.XML").delete();
            // Files already removed by the merges above are deleted again without harm, since
            // File.delete only returns false for a missing file.
            new File(CL_Path.getDefault() + "XMLNEW/PARAMETERS.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/MAILSMTP.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/MAILPOP.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/VALLEVIA.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/PELROLIN.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/ANSWERSPERSONNALIZED.XML").
                    delete();
            new File(CL_Path.getDefault() + "XMLNEW/ANSWERSGENERIC.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/ANSWERSEXCLUDES.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/REDIRECTIONS.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/RESPONDERS.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/BLACKLIST.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/WHITELIST.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/LICENCE.XML").delete();
            new File(CL_Path.getDefault() + "XMLNEW/LANGUAGES.XML").delete();
            // File.delete removes a directory only when it is empty, so any other file left inside
            // XMLNEW keeps the folder, and this block runs again on the next launch.
            new File(CL_Path.getDefault() + "XMLNEW").delete();

            //Si un advertising.jar existe
            if (new File(CL_Path.getDefault() + "advertising.jar").exists()) {
                // An advertising.jar in the data folder is removed as part of the same one-time
                // cleanup.
                new File(CL_Path.getDefault() + "advertising.jar").delete();
            }

            //Traitement de REDIRECTIONS
            ArrayList<CL_BeanRedirectionEmail> arlRedirections = CL_RedirectionsEmails.
                    selectAll();
            // Criteria containing a comma or semicolon are rewritten by CL_ET_OU_NE.correct and
            // saved by ID; criteria without either character are left untouched. The same pass is
            // repeated below for personalised answers, exclusion answers, VALLEVIA and PELROLIN.
            for (int i = 0; i < arlRedirections.size(); i++) {
                CL_BeanRedirectionEmail bc = arlRedirections.get(i);
                if (bc.getCriteria().contains(",") || bc.getCriteria().contains(";")) {
                    bc.setCriteria(CL_ET_OU_NE.correct(bc.getCriteria()));
                    CL_RedirectionsEmails.updateRecordByID(bc);
                }
            }
            //Traitement de ANSWERSPERSONNALIZED
            ArrayList<CL_BeanResponderAnswerPersonnalized> arlAnswers =
                    CL_CyvaNix.selectAll();
            for (int i = 0; i < arlAnswers.size(); i++) {
                CL_BeanResponderAnswerPersonnalized bc = arlAnswers.get(i);
                if (bc.getCriteria().contains(",") || bc.getCriteria().contains(";")) {
                    bc.setCriteria(CL_ET_OU_NE.correct(bc.getCriteria()));
                    CL_CyvaNix.updateRecordByID(bc);
                }
            }
            //Traitement de ANSWERSEXCLUDES
            ArrayList<CL_BeanResponderAnswerExclude> arlExcludes =
                    CL_ObroVia.selectAll();
            for (int i = 0; i < arlExcludes.size(); i++) {
                CL_BeanResponderAnswerExclude bc = arlExcludes.get(i);
                if (bc.getCriteria().contains(",") || bc.getCriteria().contains(";")) {
                    bc.setCriteria(CL_ET_OU_NE.correct(bc.getCriteria()));
                    CL_ObroVia.updateRecordByID(bc);
                }
            }
            //Traitement de VALLEVIA
            ArrayList<CL_BeanSpamExclude> arlValleVia = CL_ValleVia.
                    selectAll();
            for (int i = 0; i < arlValleVia.size(); i++) {
                CL_BeanSpamExclude bc = arlValleVia.get(i);
                if (bc.getCriteria().contains(",") || bc.getCriteria().contains(";")) {
                    bc.setCriteria(CL_ET_OU_NE.correct(bc.getCriteria()));
                    CL_ValleVia.updateRecordByID(bc);
                }
            }
            //Traitement de PELROLIN
            ArrayList<CL_BeanSpamInclude> arlIncludes = CL_PelroLin.selectAll();
            for (int i = 0; i < arlIncludes.size(); i++) {
                CL_BeanSpamInclude bc = arlIncludes.get(i);
                if (bc.getCriteria().contains(",") || bc.getCriteria().contains(";")) {
                    bc.setCriteria(CL_ET_OU_NE.correct(bc.getCriteria()));
                    CL_PelroLin.updateRecordByID(bc);
                }
            }

            //Validation des réponses personnalisées
            boolean isFound = false;
            // The list is read after the criteria pass above, so the records re-added below
            // already carry the corrected criteria.
            ArrayList<CL_BeanResponderAnswerPersonnalized> arlAnswers2 =
                    CL_CyvaNix.selectAll();
            // The scan stops at the first record whose rank is -1; one such record is enough to
            // rebuild the whole store.
            for (int i = 0; i < arlAnswers2.size(); i++) {
                if (arlAnswers2.get(i).getRank() == -1) {
                    isFound = true;
                    break;
                }
            }
            // When triggered, all personalised answers are deleted and then re-added one by one in
            // list order from the copy held in memory; if deleteAllRecords ran before selectAll,
            // the records would be lost.
            if (isFound) {
                CL_CyvaNix.deleteAllRecords();
                for (int i = 0; i < arlAnswers2.size(); i++) {
                    CL_CyvaNix.addRecord(arlAnswers2.get(i));
                }
            }
        }

        //Récupération de la langue et du style du programme
        m_sLang = CL_Parameters.get("LANG");
        // LANG and STYLE are read only after the parameter merge above, so values from an upgraded
        // PARAMETERS.XML apply on this launch.
        m_sStyle = CL_Parameters.get("STYLE");
        // "Java" keeps the current look and feel and only turns on decorated frames and dialogs;
        // each other known name loads its look-and-feel class, and an unknown name leaves the
        // default. A class that fails to load is only printed, so startup goes on with the
        // previous look and feel.
        if (m_sStyle.equals("Java")) {
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        } else if (m_sStyle.equals("Windows")) {
            try {
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (UnsupportedLookAndFeelException e1) {
                e1.printStackTrace();
            }
        } else if (m_sStyle.equals("Motif")) {
            try {
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.motif.MotifLookAndFeel");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (UnsupportedLookAndFeelException e1) {
                e1.printStackTrace();
            }
        } else if (m_sStyle.equals("GTK")) {
            try {
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.gtk.GTKLookAndFeel");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (UnsupportedLookAndFeelException e1) {
                e1.printStackTrace();
            }
        } else if (m_sStyle.equals("MacOS")) {
            try {
                UIManager.setLookAndFeel(
                        "com.apple.laf.AquaLookAndFeel");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (UnsupportedLookAndFeelException e1) {
                e1.printStackTrace();
            }
        } else if (m_sStyle.equals("Kunststoff")) {
            try {
                UIManager.setLookAndFeel(
                        "com.sun.java.swing.plaf.kunststoff.KunststoffLookAndFeel");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (UnsupportedLookAndFeelException e1) {
                e1.printStackTrace();
            }
        } else if (m_sStyle.equals("Metal")) {
            try {
                UIManager.setLookAndFeel(
                        "javax.swing.plaf.metal.MetalLookAndFeel");
            } catch (ClassNotFoundException e1) {
                e1.printStackTrace();
            } catch (InstantiationException e1) {
                e1.printStackTrace();
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (UnsupportedLookAndFeelException e1) {
                e1.printStackTrace();
            }
        }

        //Vérifications de mise à jour de la licence de l'utilisateur
        if (!CL_RegistryUser.getName().equals("")) {
            // The licence check runs only when a registered user name is set; with an empty name
            // this whole block is skipped.
            Calendar cal = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal.setTime(new java.util.Date());
            try {
                // BASE holds the date of the last successful online check, encrypted with
                // CL_Crypto and key 29 and stored as yyyyMMdd. Parsing gives midnight of that day.
                cal2.setTime(DATEFORMATyyyyMMdd.parse(CL_Crypto.decr(CL_Parameters.
                        get("BASE"), 29)));
                // Adding one day means an online check happens at most once per calendar day: with
                // BASE on day D, cal2 becomes midnight of D+1, so any launch on D+1 or later calls
                // CL_IP2.verify.
                cal2.add(Calendar.DAY_OF_YEAR, 1);
                if (cal2.getTime().before(cal.getTime())) {
                    // After verify, exactly one branch acts, tested in order: not connected,
                    // expired, deprecated, not OK, OK. Only the OK branch stores today's date as
                    // the new encrypted BASE; if no flag is set, BASE stays as it was.
                    CL_IP2.verify(CL_RegistryUser.getName(),
                            CL_RegistryUser.getLicence());
                    if (CL_IP2.isNotConnected()) {
                        // Offline grace period: cal2 moves to D+30, so a user last verified on day
                        // D is stopped only when still offline after midnight of D+30.
                        cal2.add(Calendar.DAY_OF_YEAR, 29);
                        if (cal2.getTime().before(cal.getTime())) {
                            JOptionPane.showMessageDialog(null,
                                    CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"),
                                    "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
                            System.exit(0);
                        }
                    } else if (CL_IP2.isExpired()) {
                        //La licence est expirée
                        //Désinstallation
                        CL_RegistryUser.resetKEYS();
                        // An expired licence first clears the registry keys with resetKEYS, so the
                        // next launch is unregistered, and then exits.
                        JOptionPane.showMessageDialog(null,
                                CL_AWT.createLabel("LICENCE - EXPIRED !"), "EmailChecker5",
                                JOptionPane.ERROR_MESSAGE);
                        System.exit(0);
                    } else if (CL_IP2.isDeprecated()) {
                        // A deprecated version exits without clearing the registry keys, unlike
                        // the expired and not-OK cases.
                        JOptionPane.showMessageDialog(null,
                                CL_AWT.createLabel("SOFTWARE (VERSION) - DEPRECATED !"),
                                "EmailChecker5", JOptionPane.ERROR_MESSAGE);
                        System.exit(0);
                    } else if (CL_IP2.isNotOK()) {
                        //La licence est supprimée
                        //Désinstallation
                        CL_RegistryUser.resetKEYS();
                        // Reached when the server reports the licence as not OK; the keys were
                        // cleared just before, and the process exits.
                        JOptionPane.showMessageDialog(null,
                                CL_AWT.createLabel("LICENCE UNINSTALLED BY INTERNET !"),
                                "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
                        System.exit(0);
                    } else if (CL_IP2.isOK()) {
                        //La date de vérification pour les vérifications WEB est MAJ
                        CL_Parameters.set("BASE",
                                CL_Crypto.cr(CL_Dateformat.getyyyyMMdd().
                                format(cal.getTime()), 29));
                    }

                } else {
                    //Restriction de la période de vérification par Internet (31 jours au max)
                    cal2.add(Calendar.DAY_OF_YEAR, -31);
                    // BASE dated in the future is distrusted: cal2 is D+1-31 = D-30, so with today
                    // N and BASE at N+40, cal2 is N+10, which is after now. BASE is then reset to
                    // a fixed early date, which forces an online check on the next launch.
                    if (cal2.getTime().after(cal.getTime())) {
                        CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
                    }
                }
            } catch (ParseException ex) {
                // An unreadable BASE is reset to the same early date and the process exits at
                // once, so the next launch goes straight to the online check.
                CL_Parameters.set("BASE", CL_Crypto.cr("20000101", 29));
                JOptionPane.showMessageDialog(null,
                        CL_AWT.createLabel("LICENCE VERIFICATION. CONNECTION INTERNET REQUIRED !"),
                        "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
                System.exit(0);
            }
        }

        // Si l'utilisateur est en mode trys
        if (Boolean.parseBoolean(CL_Parameters.get("TRYS"))) {
            // When the TRYS parameter parses as true, a dialog is shown for 30 seconds and the
            // process exits; nothing after this block runs.
            CL_PiratesDlg piratesDlg = new CL_PiratesDlg();
            piratesDlg.setVisible(true);
            try {
                Thread.sleep(30000);
            } catch (InterruptedException e) {}
            piratesDlg.setVisible(false);
            System.exit(0);
        }

        // The splash frame is shown centred and undecorated while CL_AsyncImageLoader loads the
        // image on its own thread.
        CL_SplashScreen f = new CL_SplashScreen();
        f.setUndecorated(true);
        f.positionAtCenter(1, 1);
        f.setVisible(true);
        // load the image
        CL_AsyncImageLoader loader = new CL_AsyncImageLoader(f,
                CL_Path.getDefault() + "Images/splashimage.gif");
        loader.start();
        try {
            // A fixed 3-second wait; the splash is hidden afterwards whether or not the image has
            // finished loading.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // hide the splash screen
        f.setVisible(false);

        //Mise à jour automatique
        try {
            // AUTOMATICDOWNLOAD holds the date of the last upgrade check as yyyyMMdd; adding 30
            // days decides if a new check is due.
            Calendar cal = Calendar.getInstance();
            cal.setTime(DATEFORMATyyyyMMdd.parse(CL_Parameters.
                    get("AUTOMATICDOWNLOAD")));
            cal.add(Calendar.DAY_OF_YEAR, 30); //30 jours avant mise à jour
            // Example: stored date D, launch on D+31, so D+30 is before now; the upgrade thread
            // starts and today becomes the new stored date, which pushes the next check 30 days
            // out.
            if (cal.getTime().before(new java.util.Date())) {
                //Mise à jour
                new CL_AutomaticUpgradeThread(true);
                //Mise à jour de la fréquence de téléchargement
                CL_Parameters.set("AUTOMATICDOWNLOAD",
                        DATEFORMATyyyyMMdd.format(new java.util.Date()));
            }
        } catch (Exception ex) {
            //Mise à jour de la fréquence de téléchargement
            CL_Parameters.set("AUTOMATICDOWNLOAD",
                    DATEFORMATyyyyMMdd.format(new java.util.Date()));
        }


        //Au premier démarrage, choisir la langue par défaut du programme.
        m_bFirst = Boolean.parseBoolean(CL_Parameters.get("FIRSTSTART"));
        // On a first start, start is not called here; the language dialog receives this instance
        // instead.
        if (m_bFirst) {
            // The dialog gets this object, so it can reach start and the controller.
            CL_StartLangDialog startDlg = new CL_StartLangDialog(this);
            startDlg.setVisible(true);
        } else {
            start();
        }
    }

    /**
     * Reads LANG again instead of reusing the value from initialize, so a language stored since
     * then is the one used for the message below.
     */
    public void start() {
        //Récupération de la langue du programme
        m_sLang = CL_Parameters.get("LANG");
        // The application needs the system tray; without it, translation entry 98 plus the running
        // Java version is shown and the process exits before any controller exists.
        if (!SystemTray.isSupported()) {
            JOptionPane.showMessageDialog(null, CL_AWT.createLabel(CL_Translations.
                    translateByID(98,
                    m_sLang) + " (" + System.getProperty("java.version") + ")"),
                    "EmailChecker5", JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }
        // The controller is stored in the static field before the licence dialog starts, so
        // getController returns it from then on.
        m_controller = new CL_Controller();
        CL_LicenceDialog ls = new CL_LicenceDialog(m_controller);
        ls.start();
    }

    /**
     * Returns the shared controller, null if start has not run yet.
     */
    public CL_Controller getController() {
        return m_controller;
    }

// DEMARRAGE DU PROGRAMME

    /**
     @name main
     @param args<BR>
     Lancement de l'application
     **/
    public static void main(String[] args) {

        // The launching thread runs at minimum priority.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY); //Priorité minimale

        // Arguments are read left to right, so a later -p= or -t= overrides an earlier one, and
        // any other argument is ignored. Since startsWith has already matched, indexOf returns 0
        // and the value is everything after the first three characters: -p=/opt/app gives
        // /opt/app.
        for (int i = 0; i < args.length; i++) {
            if (args[i].startsWith("-p=")) {
                DEFAULT_JAR = args[i].substring(args[i].indexOf("-p=") + 3,
                        args[i].length());
            } else {
                if (args[i].startsWith("-t=")) {
                    // A -t= value that is not a valid float throws NumberFormatException, and main
                    // ends before initialize is ever called.
                    m_fTempo = Float.parseFloat(args[i].substring(args[i].
                            indexOf("-t=") + 3, args[i].length()));
                }
            }
        }
        // The options above are stored before initialize runs, so the whole startup sequence sees
        // them.
        CL_Application theApp = new CL_Application();
        theApp.initialize();
    }
}
