// Stand-in for the separate runtime, which no registry serves; not the runtime itself.
package com.ibm.rmi.util;

public class Version {

    /**
     * Return the build id of this runtime.
     */
    public static String getBuildLevel() {
        return "stand-in-1.0";
    }

    /**
     * Return the major version number of this runtime.
     */
    public static short getVersionMajor() {
        return PartnerVersionUtil.ORB_MAJOR;
    }
}
