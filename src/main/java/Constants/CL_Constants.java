/*
 * Shared constants that classes bring into scope by implementing the interface, as both dialogs do
 * to use the fonts without qualification. The fields cover identity strings, preset fonts, date
 * patterns, web addresses, numeric codes for the outcome of processing a mail, and names of key
 * entries. Every field is set once, when the interface is first loaded. Values read from system
 * properties or built from the default path therefore stay fixed for the rest of the run.
 */
package Constants;

import Util.CL_Path;

import java.awt.Font;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public interface CL_Constants {
	// Software
	public static final String VERSION = "2026.1.27";	
	public static final String SOFTWARE = "EmailChecker5";	
	/**
	 * Two-letter prefix added to the advertising address as its SOFTWARE parameter; the key names
	 * further down start with the same letters but spell them out literally.
	 */
	public static final String PREFIX1 = "EC";	
	
	// Font
	public static final Font FONT_ARIAL_PLAIN_9 = new Font( "Arial Unicode MS", Font.PLAIN, 9 );
	public static final Font FONT_ARIAL_PLAIN_10 = new Font( "Arial Unicode MS", Font.PLAIN, 10 );
	public static final Font FONT_ARIAL_PLAIN_11 = new Font( "Arial Unicode MS", Font.PLAIN, 11 ); 
	public static final Font FONT_ARIAL_PLAIN_12 = new Font( "Arial Unicode MS", Font.PLAIN, 12 ); 
	public static final Font FONT_ARIAL_PLAIN_13 = new Font( "Arial Unicode MS", Font.PLAIN, 13 ); 
	public static final Font FONT_ARIAL_PLAIN_14 = new Font( "Arial Unicode MS", Font.PLAIN, 14 ); 
	public static final Font FONT_ARIAL_PLAIN_16 = new Font( "Arial Unicode MS", Font.PLAIN, 16 ); 
	public static final Font FONT_ARIAL_PLAIN_62 = new Font( "Arial Unicode MS", Font.PLAIN, 62 ); 

	public static final Font FONT_ARIAL_BOLD_11 = new Font( "Arial Unicode MS", Font.BOLD, 11 ); 
	public static final Font FONT_ARIAL_BOLD_12 = new Font( "Arial Unicode MS", Font.BOLD, 12 ); 
	public static final Font FONT_ARIAL_BOLD_13 = new Font( "Arial Unicode MS", Font.BOLD, 13 ); 
	public static final Font FONT_ARIAL_BOLD_14 = new Font( "Arial Unicode MS", Font.BOLD, 14 ); 
	public static final Font FONT_ARIAL_BOLD_16 = new Font( "Arial Unicode MS", Font.BOLD, 16 ); 
	public static final Font FONT_ARIAL_BOLD_18 = new Font( "Arial Unicode MS", Font.BOLD, 18 ); 
	public static final Font FONT_ARIAL_BOLD_20 = new Font( "Arial Unicode MS", Font.BOLD, 20 ); 
	public static final Font FONT_ARIAL_BOLD_24 = new Font( "Arial Unicode MS", Font.BOLD, 24 ); 
	public static final Font FONT_ARIAL_BOLD_32 = new Font( "Arial Unicode MS", Font.BOLD, 32 ); 
	public static final Font FONT_ARIAL_BOLD_48 = new Font( "Arial Unicode MS", Font.BOLD, 48 ); 
	/**
	 * The only font with a different family, a fixed-width one.
	 */
	public static final Font FONT_COURIER_PLAIN_12 = new Font( "Courier", Font.PLAIN, 12 ); 
	
	// Date
	public static final DateFormat DATEFORMATHHmm = new SimpleDateFormat( "HH:mm" );
	public static final DateFormat DATEFORMATHHmmss = new SimpleDateFormat( "HH:mm:ss" );
	public static final DateFormat DATEFORMATMMyyyy = new SimpleDateFormat( "MMyyyy" );
	public static final DateFormat DATEFORMATyyyyMMdd = new SimpleDateFormat( "yyyyMMdd" );
	public static final DateFormat DATEFORMATyyyyddMM = new SimpleDateFormat( "yyyyddMM" );
	public static final DateFormat DATEFORMATMMddyyyy = new SimpleDateFormat( "MM/dd/yyyy" );
	public static final DateFormat DATEFORMATddMMyyyy = new SimpleDateFormat( "dd/MM/yyyy" );
	public static final DateFormat DATEFORMATMMddyyyyHHmm = new SimpleDateFormat( "MM/dd/yyyy HH:mm" );
	public static final DateFormat DATEFORMATddMMyyyyHHmm = new SimpleDateFormat( "dd/MM/yyyy HH:mm" );
	public static final DateFormat DATEFORMATMMddyyyyHHmmss = new SimpleDateFormat( "MM/dd/yyyy HH:mm:ss" );
	public static final DateFormat DATEFORMATddMMyyyyHHmmss = new SimpleDateFormat( "dd/MM/yyyy HH:mm:ss" );
	public static final DateFormat DATEFORMATyyyyMMddHHmm = new SimpleDateFormat( "yyyyMMddHHmm" );
	public static final DateFormat DATEFORMATyyyyddMMHHmm = new SimpleDateFormat( "yyyyddMMHHmm" );
	public static final DateFormat DATEFORMATyyyyMMddHHmmss = new SimpleDateFormat( "yyyyMMddHHmmss" );
	public static final DateFormat DATEFORMATyyyyddMMHHmmss = new SimpleDateFormat( "yyyyddMMHHmmss" );

	// URL
	public static final String URL_DOWNLOADS = "https://www.vendor.example/downloads.aspx?LANGUAGE=";	
	public static final String URL_EUROPESOFTWARES = "https://www.vendor.example/default.aspx?LANGUAGE=";	
	public static final String URL_SOFTWARE = "https://www.vendor.example/shareware-windows-macintosh-linux-solaris-emailchecker5/emailchecker5.aspx?LANGUAGE=";
	/**
	 * This address and the AI and upgrade addresses can be replaced at launch by a system property
	 * with the same name; the literal is used only when that property is unset.
	 */
	public static final String URL_INSTALL = System.getProperty("URL_INSTALL", "https://activ.vendor.example/install.aspx?");
	public static final String URL_AI = System.getProperty("URL_AI", "https://ai.vendor.example/ai.aspx?");
	public static final String URL_SUPPORT = "https://support.vendor.example/default.aspx?LANGUAGE=";	
	public static final String URL_ADVERTISING = "https://redirections.vendor.example/redirections.aspx?SOFTWARE=" + PREFIX1 + "&LANGUAGE=";	
	public static final String URL_UPGRADE = System.getProperty("URL_UPGRADE", "https://www.vendor.example/UPGRADE/emailchecker5.txt");	
	public static final String URL_PIRATES = "https://www1.vendor.example/PIRATES/ECPIRATES.XML";	
	public static final String URL_TRANSLATE = "https://www.vendor.example/translation-international-artificial-intelligence/ia_translation.aspx?LANGUAGE=";	
	/**
	 * Local counterpart of the upgrade file, placed under the application's default path.
	 */
	public static final String PATH_UPGRADE = CL_Path.getDefault() + "Upgrade/emailchecker5.txt";	

	// Mail processing results
	public static final int ISNOTHING = 0;
	public static final int ISSPAMEX = 1;
	public static final int ISSPAMIN = 2;
	public static final int ISSPAMIA = 3;
	public static final int ISREDIRECTION = 4;
	public static final int ISANSWERPERSONNALIZED = 5;
	public static final int ISANSWERGENERIC = 6;
	public static final int ISRESPONDER = 7;
	public static final int ISBLACKLIST = 8;
	/**
	 * Whitelist shares the blacklist value, so code 8 alone cannot tell the two apart; the same is
	 * true of 18 below.
	 */
	public static final int ISWHITELIST = ISBLACKLIST;
	public static final int ISSPAMEXERROR = 11;
	public static final int ISSPAMINERROR = 12;
	public static final int ISSPAMIAERROR = 13;
	public static final int ISREDIRECTIONERROR = 14;
	public static final int ISANSWERPERSONNALIZEDERROR = 15;
	public static final int ISANSWERGENERICERROR = 16;
	public static final int ISRESPONDERERROR = 17;
	public static final int ISBLACKLISTERROR = 18;
	public static final int ISWHITELISTERROR = ISBLACKLISTERROR;
	/**
	 * These responder values overlap the outcome codes above (6 and 7 also mean ISANSWERGENERIC
	 * and ISRESPONDER), so a number only has meaning together with the set it came from.
	 */
	public static final int RESPONDERANSWERPERSONNALIZED = 6;
	public static final int RESPONDERANSWERGENERIC = 7;

	// Keys
	public static final String KEY = "ECKEY";
	public static final String YEARKEY = "ECYEARKEY";
	public static final String OKKEY = "ECOKKEY";
	public static final String NAMEKEY = "ECNAMEKEY";
	public static final String LICENCEKEY = "ECLICENCEKEY";
	public static final String HTTPKEY = "ECHTTPKEY";
	public static final String DECLAREDKEY = "ECDECLAREDKEY";
	public static final String PIRATEKEY = "ECPIRATEKEY";

}
