package com.ibm.tools.rmic.iiop;

/**
 * 
 * Version information for IBM Compile for RMI over IIOP.
 *
 *
 * This class has methods that give information about the version within
 * the jar wrapped at build time with the version number. This is used for
 * keeping up with different versions of the compiler.
 */
public class Version {

    /**
     * BUILD must stay declared above FULL, because static fields initialize in textual order and
     * FULL would otherwise pick up "build null".
     */
    public final static String BUILD = getBuildId();
    public final static String PROJECT_NAME =
    "IBM Compiler for RMI over IIOP";

    public final static String FULL =
	PROJECT_NAME + " " + "build " + BUILD;

    private static String runtimeBuildLevel;       // Set in static block below
    private static short runtimeVersionMajor = 0;  // Set in static block below

    private static short inlineVersionMajor = com.ibm.rmi.util.PartnerVersionUtil.ORB_MAJOR;


    static {
        // There are a couple of different ways we can try to obtain runtime version
        // information.  The technique used here is to use reflection to check to
        // see if com.ibm.rmi.util.Version (runtime) can be loaded by the current
        // classpath.  If so, getBuildLevel and getVersionMajor are attempted on it.
        try {
            // Checking with Class.forName first lets a missing runtime surface as
            // ClassNotFoundException here, instead of failing on the direct calls below.
            Class.forName("com.ibm.rmi.util.Version");

            try {
                runtimeBuildLevel = com.ibm.rmi.util.Version.getBuildLevel();
            } catch (java.lang.NoSuchMethodError e) {
                // A non-null placeholder keeps runtimeIsLoadable() true when the class exists but
                // lacks this method.
                runtimeBuildLevel = "unknown";
            }

            try {
                // If this method is missing, the value stays 0, so the compatibility check
                // compares 0 against the tools' major version.
                runtimeVersionMajor = com.ibm.rmi.util.Version.getVersionMajor();
            } catch (java.lang.NoSuchMethodError e) {
                // do nothing - runtimeVersionMajor will be initialized to 0.
                // This will mean runtime is too low in this case.
            }
        } catch (ClassNotFoundException e) {
            // Runtime was not found on this classpath
            runtimeBuildLevel = null;  // Differentiate from case above...
        }
    }


    /**
     * Returns the build id of the compiler.
     */
    private static String getBuildId() {
        return
	    "orb727-20151118.00"
;
    }

    /**
     * Return full build id and project name.
     */
    public static String asString() {
        return FULL;
    }

    /**
     * Return just the build id.
     */
    public static String getBuildLevel() {
        return BUILD;
    }

    /**
     * Return just the build id of the ibm runtime in use when this compiler is invoked.
     */
    public static String getRuntimeBuildLevel() {
        return runtimeBuildLevel;
    }


    /**
     * Return true if ibm runtime was found.
     **/
    public static boolean runtimeIsLoadable() {
        // Null is set only when the runtime class cannot be found; "unknown" still counts as
        // loadable.
        return (runtimeBuildLevel != null);
    }


    /**
     * Return true if the version of the RUNTIME in use is compatible
     * with the version of the compiler tools.
     */
    public static boolean runtimeAndToolsAreCompatible() {
        // The versions must be exactly equal.
        return (runtimeVersionMajor == inlineVersionMajor);
    }


    /**
     * Return a short representing the major version number of the compiler tools.
     * This readily allows for testing compatibility with runtime.
     */
    public static short getVersionMajor() {
        return inlineVersionMajor;
    }


    /**
     * Return a short representing major runtime version number.
     * This readily allows for testing compatibility with runtime.
     */
    public static short getRuntimeVersionMajor() {
        return runtimeVersionMajor;
    }



    /**
     * Simple main used for printing the string version of the build
     * id. For users not familiar with the jars, nor for those who are
     * too lazy to unjar them to find out what version it is, this
     * provides an easy way to poll a jar for its version.
     */
    public static void main(String[] args) {
        System.out.println(FULL);
    }



}
