// Stand-in for the separate runtime, which no registry serves; not the runtime itself.
package com.ibm.rmi.util;

public class PartnerVersionUtil {

    /**
     * The runtime's major version; a compile-time constant, so the tools inline it.
     */
    public static final short ORB_MAJOR = 7;
}
