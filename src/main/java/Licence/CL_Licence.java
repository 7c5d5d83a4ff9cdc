package Licence;

import IP.CL_IP2;

import java.awt.Component;

public class CL_Licence {

    /**
     @name controlLicence
     Asks the licence service whether the name/licence pair is valid.
     **/
    public static boolean controlLicence(Component _c, String _sName, String _sLicence) {
        CL_IP2.verify(_sName, _sLicence);
        return CL_IP2.isOK();
    }
}
