/*
 * Checks the tools' Version against its own constants and against the runtime Version class it
 * finds beside it. The first two tests use the classes already on the test classpath. The last two
 * load the tools' Version afresh through toolsBeside, which sees only the tools' own location plus
 * an optional extra directory. They then read its static methods through call, because that fresh
 * class is not the one this test was compiled against.
 */
package com.ibm.tools.rmic.iiop;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;
import org.junit.Test;

public class VersionTest {

    @Test
    public void toolsVersion() {
        // System.out is swapped for a buffer while main runs and restored in finally, so a failing
        // main cannot leave later output going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // main must print FULL and nothing else; trim drops surrounding whitespace such as the
        // line end.
        assertEquals(Version.FULL, printed.toString().trim());
        assertEquals("IBM Compiler for RMI over IIOP build orb727-20151118.00", Version.asString());
        assertEquals("orb727-20151118.00", Version.getBuildLevel());
    }

    @Test
    public void runtimeOnClasspathIsFoundAndCompatible() {
        assertTrue(Version.runtimeIsLoadable());
        // The expectation comes from the runtime class on the classpath itself rather than from a
        // literal, so it follows whatever that class reports.
        assertEquals(com.ibm.rmi.util.Version.getBuildLevel(), Version.getRuntimeBuildLevel());
        assertEquals(com.ibm.rmi.util.Version.getVersionMajor(), Version.getRuntimeVersionMajor());
        assertTrue(Version.runtimeAndToolsAreCompatible());
    }

    @Test
    public void noRuntime() throws Exception {
        // No runtime URL is given, so the methods must report absence as false, null and zero
        // instead of throwing.
        Class<?> tools = toolsBeside();
        assertEquals(false, call(tools, "runtimeIsLoadable"));
        assertNull(call(tools, "getRuntimeBuildLevel"));
        assertEquals((short) 0, call(tools, "getRuntimeVersionMajor"));
        assertEquals(false, call(tools, "runtimeAndToolsAreCompatible"));
    }

    @Test
    public void olderRuntimeLackingTheMethods() throws Exception {
        Path dir = Files.createTempDirectory("older-runtime");
        Path source = dir.resolve("Version.java");
        // This Version has no methods, so the class loads but every lookup on it fails; the tools
        // then give "unknown" instead of the null seen when no runtime exists.
        Files.writeString(source, "package com.ibm.rmi.util; public class Version {}");
        // run returns 0 on success, and the null streams make it use System.in, out and err.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-d", dir.toString(), source.toString()));
        Class<?> tools = toolsBeside(dir.toUri().toURL());
        assertEquals(true, call(tools, "runtimeIsLoadable"));
        assertEquals("unknown", call(tools, "getRuntimeBuildLevel"));
        assertEquals((short) 0, call(tools, "getRuntimeVersionMajor"));
        assertEquals(false, call(tools, "runtimeAndToolsAreCompatible"));
    }

    /** The tools' Version loaded afresh over the tools' classes and the given runtime, if any. */
    private static Class<?> toolsBeside(URL... runtime) throws Exception {
        URL[] urls = new URL[runtime.length + 1];
        // The tools' classes come first, taken from wherever Version was loaded; any runtime URLs
        // follow from index 1.
        urls[0] = Version.class.getProtectionDomain().getCodeSource().getLocation();
        System.arraycopy(runtime, 0, urls, 1, runtime.length);
        // With the platform loader as parent, the application classpath, and the runtime on it,
        // stays out of view.
        ClassLoader loader = new URLClassLoader(urls, ClassLoader.getPlatformClassLoader());
        return Class.forName(Version.class.getName(), true, loader);
    }

    private static Object call(Class<?> tools, String name) throws Exception {
        // getMethod finds public methods only, and a null target works because they are static;
        // primitive results come back boxed, hence the (short) 0 comparisons.
        return tools.getMethod(name).invoke(null);
    }
}
