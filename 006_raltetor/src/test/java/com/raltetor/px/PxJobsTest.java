package com.raltetor.px;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Each px main runs in its own JVM, as bin/px-run starts it, on a small library or design made
 * here. The licence stand-in refuses, so the jobs behind the locator gate end with the refusal.
 */
class PxJobsTest {

    /**
     * Resolved against the working folder of the test JVM, so tests must run from the folder that
     * holds pxhome.
     */
    static final Path PXHOME = Path.of("pxhome").toAbsolutePath();
    /**
     * Output text the child mains print when the licence check refuses.
     */
    static final String REFUSED = "License validation failed";
    /**
     * Printed when a library is left out after that refusal; the tests use it to see the locator
     * gate was reached.
     */
    static final String EXCLUDED = "Authorization failed. Excluding library";
    /**
     * Namespace prefix only; callers append the version, e.g. SPIRIT + "1.4".
     */
    static final String SPIRIT = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/";
    static final String IP = "http://www.raltetor.com/platform_ex/Namespace/IP";
    /**
     * A ready-made attribute, not a URI, pasted into root element tags.
     */
    static final String XSI = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    /**
     * A fresh folder per test; it is the working folder and user.home of every child, so logs and
     * per-user files land here.
     */
    @TempDir
    Path dir;

    /**
     * Exit status, plus stdout and stderr merged into one string.
     */
    record Job(int status, String out) {}

    /** Runs a main with PXHOME found beside target/classes (pxcmd) or given as bin/px-run does. */
    Job run(String stdin, boolean pxhomeProperty, String main, String... args) throws Exception {
        // Same java binary and class path as the test; user.home keeps the child out of the real
        // home folder; the library path points at the native folder under pxhome.
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Duser.home=" + dir,
                "-Djava.library.path=" + PXHOME.resolve("mgls/ixl/lib")));
        // False for pxcmd, so Px has to find PXHOME by itself.
        if (pxhomeProperty) {
            cmd.add("-DPXHOME=" + PXHOME);
        }
        cmd.add(main);
        cmd.addAll(List.of(args));
        // stderr is merged, so out keeps the order in which the child wrote both streams.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        // Closing stdin, even when it is empty, gives the child end of input; a main that reads
        // stdin would otherwise wait for ever.
        try (PrintWriter in = new PrintWriter(p.getOutputStream())) {
            in.print(stdin == null ? "" : stdin);
        }
        // Read before waitFor so the child never blocks on a full pipe; this returns only once the
        // child closes its output, so the timeout below only counts after that.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(p.waitFor(120, TimeUnit.SECONDS), main + " did not end");
        // exitValue is valid here only because waitFor returned true.
        return new Job(p.exitValue(), out);
    }

    Job run(String main, String... args) throws Exception {
        return run(null, true, main, args);
    }

    /**
     * The pxcmd front end, started without -DPXHOME.
     */
    Job pxcmd(String... args) throws Exception {
        return run(null, false, "com.raltetor.px.batch.Px", args);
    }

    /**
     * Every file written here gets an XML declaration, so scripts are written with
     * Files.writeString instead.
     */
    Path write(String name, String text) throws IOException {
        Path file = dir.resolve(name);
        Files.createDirectories(file.getParent());
        return Files.writeString(file, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + text);
    }

    String read(String name) throws IOException {
        return Files.readString(dir.resolve(name));
    }

    /**
     * Builds a SPIRIT document with vendor and library before the body and version after it; e.g.
     * spirit("1.4", "design", "<spirit:name>top</spirit:name>") names example.org:test:top:1.0.
     */
    static String spirit(String version, String root, String body) {
        return "<spirit:" + root + " xmlns:spirit=\"" + SPIRIT + version + "\" " + XSI + " xsi:schemaLocation=\""
                + SPIRIT + version + " " + SPIRIT + version + "/index.xsd\">\n<spirit:vendor>example.org</spirit:vendor>"
                + "<spirit:library>test</spirit:library>" + body + "<spirit:version>1.0</spirit:version>\n</spirit:" + root + ">";
    }

    /**
     * A 1.2 bus definition body with one signal, PSEL, driven out by the master; conversion to 1.4
     * has to move it into an abstraction definition.
     */
    static final String APB_SIGNALS = "<spirit:name>apb</spirit:name><spirit:signals><spirit:signal>"
            + "<spirit:logicalName>PSEL</spirit:logicalName><spirit:onMaster><spirit:direction>out</spirit:direction>"
            + "</spirit:onMaster></spirit:signal></spirit:signals>";

    /** A design directory designs/top holding a SPIRIT 1.4 design, for the jobs that open designs. */
    Path design() throws IOException {
        // Returns the folder designs/top, not the file, since the jobs take a design path.
        return write("designs/top/top.plx", spirit("1.4", "design", "<spirit:name>top</spirit:name>")).getParent();
    }

    @Test
    void pxcmdHelpAfterTheLicenceRefusal() throws Exception {
        Job help = pxcmd("help");
        // Help still prints the PXHOME it found and the command list after the licence refusal.
        assertTrue(help.out.contains("PXHOME=" + PXHOME), help.out);
        assertTrue(help.out.contains(REFUSED) && help.out.contains("switchbuses (sb)"), help.out);
        // Help for a single command, looked up by its short name.
        Job sub = pxcmd("help", "sb");
        assertTrue(sub.out.contains("pxcmd switchbuses [designsPath] [newChannelsLibrary]"), sub.out);
    }

    @Test
    void libconvaConvertsIpxact12To14() throws Exception {
        write("lib/component/uart.xml", spirit("1.2", "component", "<spirit:name>uart</spirit:name>"));
        write("lib/busdef/apb.xml", spirit("1.2", "busDefinition", APB_SIGNALS));
        Job job = pxcmd("lca", dir.resolve("lib").toString());
        assertEquals(0, job.status, job.out);
        assertTrue(read("lib/component/uart.xml").contains(SPIRIT + "1.4"));
        // The 1.4 bus definition no longer holds signals.
        assertTrue(!read("lib/busdef/apb.xml").contains("signals") && read("lib/busdef/apb.xml").contains(SPIRIT + "1.4"));
        // The signals go into a new abstraction definition named after the bus plus "_rtl", in an
        // abstractiondef folder beside busdef.
        String abstraction = read("lib/abstractiondef/apb_rtl.xml");
        assertTrue(abstraction.contains("<spirit:name>apb_rtl</spirit:name>") && abstraction.contains("PSEL"), abstraction);
    }

    @Test
    void libconvbConvertsPx39ToIpxact12() throws Exception {
        write("lib/component/timer.xml", "<ip:component xmlns:ip=\"" + IP + "\" " + XSI + " xsi:schemaLocation=\"" + IP
                + " http://www.raltetor.com/platform_ex/XMLSchema/3.9/component.xsd\"><ip:name>timer</ip:name></ip:component>");
        // The exit status is not checked here; only the rewritten file is.
        pxcmd("lcb", dir.resolve("lib").toString());
        String converted = read("lib/component/timer.xml");
        assertTrue(converted.contains("<spirit:name>timer</spirit:name>") && converted.contains(SPIRIT + "1.2/index.xsd"), converted);
    }

    /**
     * The backtick is the quote character so the single quotes inside the XML stay literal; each
     * row is a converter class, an input document and a substring expected after conversion, all
     * passed through expand.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '`', value = {
        "Cvt2_1To3_0|<component X xsi:noNamespaceSchemaLocation='schema/2.1/pxComponents.xsd'><name>cpu</name></component>"
            + "|<ip:name>cpu</ip:name>",
        "cvt1_1To2_1|<busDefinition X xsi:noNamespaceSchemaLocation='schema/2.0/busDefinition.xsd'/>|schema/2.1/busDefinition.xsd",
        "cvt1_1to2_0|<busDefinition X xsi:noNamespaceSchemaLocation='schema/1.1/busDefinition.xsd'><busType>ahb</busType>"
            + "</busDefinition>|<name>ahb</name>",
        "CvtPx3_9ToSpirit1_2|<ip:component xmlns:ip='IPNS' X xsi:schemaLocation='IPNS PX/3.9/component.xsd'/>|SPIRIT/1.2'",
        "CvtPx3_9ToSpirit1_4|<ip:decoderTemplate xmlns:ip='IPNS' X xsi:schemaLocation='IPNS PX/3.9/decoderTemplate.xsd'/>"
            + "|PX/4.0/decoderTemplate.xsd",
        "CvtSpirit1_2ToSpirit1_4|<s:component xmlns:s='SPIRIT/1.2' X xsi:schemaLocation='SPIRIT/1.2 SPIRIT/1.2/index.xsd'/>"
            + "|SPIRIT/1.4'"})
    void converterMains(String converter, String document, String expected) throws Exception {
        write("lib/doc/doc.xml", expand(document));
        Job job = run("com.raltetor.px.convert." + converter, dir.resolve("lib").toString());
        // Every converter reaches the locator gate and reports the left-out library.
        assertTrue(job.out.contains(EXCLUDED), job.out);
        // Converters write double-quoted attributes, so ' becomes "; "SPIRIT/1.2'" then checks
        // that the namespace ends right after 1.2.
        assertTrue(read("lib/doc/doc.xml").contains(expand(expected).replace('\'', '"')), read("lib/doc/doc.xml"));
    }

    @Test
    void converterReportsOnlyTheMalformedDocument() throws Exception {
        // A tag cut off before its end, so the document is not well formed.
        write("bad/doc/broken.xml", "<busDefinition " + XSI);
        write("good/doc/plain.xml", expand("<busDefinition X xsi:noNamespaceSchemaLocation='schema/1.1/busDefinition.xsd'>"
                + "<busType>ahb</busType></busDefinition>"));
        // The bad folder comes first, so a converted good file shows that the run went on after
        // the failure.
        Job job = run("com.raltetor.px.convert.cvt1_1to2_0", dir.resolve("bad").toString(), dir.resolve("good").toString());
        assertTrue(job.out.contains("broken.xml") && !job.out.contains("error in " + dir.resolve("good/doc/plain.xml")), job.out);
        assertTrue(read("good/doc/plain.xml").contains("<name>ahb</name>"), read("good/doc/plain.xml"));
    }

    /**
     * Only " X " with spaces round it is replaced; e.g. "PX/3.9/component.xsd" becomes the full
     * schema URI plus "3.9/component.xsd".
     */
    static String expand(String text) {
        return text.replace(" X ", " " + XSI + " ").replace("IPNS", IP).replace("SPIRIT/", SPIRIT)
                .replace("PX/", "http://www.raltetor.com/platform_ex/XMLSchema/");
    }

    @Test
    void runscriptRunsJavaScript() throws Exception {
        Path script = Files.writeString(dir.resolve("s.js"), "print('sum ' + (40 + 2));");
        // A script written without an XML declaration, run through the -js option.
        Job job = pxcmd("rs", "-js", script.toString());
        assertTrue(job.out.contains("sum 42"), job.out);
    }

    @Test
    void pxengineRunsScriptFileAndStdin() throws Exception {
        Path init = Files.writeString(dir.resolve("init.js"), "var base = 40;");
        Path script = Files.writeString(dir.resolve("s.js"), "print('file ' + (base + 2));");
        // The initialization script runs first, so base is defined when the script file runs.
        Job file = run("com.raltetor.px.batch.Pxengine", "--initializationscript=" + init, "--scriptpath=" + script);
        assertEquals(0, file.status, file.out);
        assertTrue(file.out.contains("file 42") && file.out.contains(REFUSED), file.out);
        // With no script path the script is read from stdin, which run() closes after writing.
        Job stdin = run("print('stdin ' + 7 * 6);\n", true, "com.raltetor.px.batch.Pxengine");
        assertTrue(stdin.out.contains("stdin 42"), stdin.out);
        // The log is written to the working folder; the text is matched exactly as pxengine prints
        // it.
        assertTrue(read("pxengine.log").contains("Initilizing pxengine batch operations"));
    }

    @Test
    void pxengineAnswersOnItsSocket() throws Exception {
        // Built by hand rather than through run(), which waits for end of output; this child has
        // to be talked to while it runs.
        List<String> cmd = List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
                System.getProperty("java.class.path"), "-Duser.home=" + dir, "-DPXHOME=" + PXHOME,
                "-Djava.library.path=" + PXHOME.resolve("mgls/ixl/lib"), "com.raltetor.px.batch.Pxengine",
                "--socketport=0", "--timeout=60000");
        // stderr is thrown away, so the first stdout line can only be the OK line.
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String ok = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        assertTrue(ok != null && ok.startsWith("OK "), String.valueOf(ok));
        // Skips the three characters of "OK " and reads the port number that follows.
        try (Socket s = new Socket("localhost", Integer.parseInt(ok.substring(3).trim()));
             PrintWriter w = new PrintWriter(s.getOutputStream(), true);
             BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream()))) {
            // println with auto flush sends the statement at once; one reply line is read back.
            w.println("print(6 * 7)");
            assertEquals("42", r.readLine());
        }
        // Once the connection closes, the child has to end by itself with status 0 within 60 s.
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    @Test
    void pxbatchStopsAtTheExcludedLibraries() throws Exception {
        String top = design().toString();
        Job pb = pxcmd("pb", "-vendor", "example.org", "-library", "chains", "-gen", "build", top);
        // The design still opens after the licence refusal; only the chain lookup fails.
        assertTrue(pb.out.contains(REFUSED) && pb.out.contains("Design Opened Correctly."), pb.out);
        assertTrue(pb.out.contains(EXCLUDED) && pb.out.contains("Couldn't locate chain"), pb.out);
        Job batch = run("com.raltetor.px.batch.Batch", "-vendor", "example.org", "-library", "chains", "-name", "build", top);
        // Batch ends with status 3 when the chain cannot be found.
        assertEquals(3, batch.status, batch.out);
        // a log file named without a folder is opened in the working folder, and each line reaches it
        Job logged = pxcmd("pb", "-l", "px.log", "-vendor", "example.org", "-library", "chains", "-gen", "build", top);
        assertTrue(read("px.log").contains("Couldn't locate chain"), logged.out);
    }

    @Test
    void switchbusesSearchesNoExcludedLibrary() throws Exception {
        design();
        // The designs folder, the new channels library, and the test folder as a third argument.
        Job job = pxcmd("sb", dir.resolve("designs").toString(), dir.resolve("channels").toString(), dir.toString());
        assertTrue(job.out.contains(EXCLUDED), job.out);
        assertTrue(job.out.contains("Nothing done as there is no busInstances found."), job.out);
    }

    @Test
    void classicDesignImportStopsWithoutTheLibraries() throws Exception {
        Path plx = design().resolve("top.plx");
        // Libraries are not copied, so the later hdl style lookup fails.
        Job job = run("com.raltetor.px.common.ClassicDesignToProject", "-projectPath", dir.resolve("project").toString(),
                "-designPath", plx.toString(), "-designName", "top", "-copyLibraries", "false");
        assertTrue(job.out.contains("Project opened") && job.out.contains(EXCLUDED), job.out);
        // The design is copied into designs/<designName>/ under the project.
        assertTrue(Files.exists(dir.resolve("project/designs/top/top.plx")));
        assertTrue(job.out.contains("Error locating hdl style"), job.out);
        // plx files straight in the top folder are each imported alone
        write("loose/a.plx", spirit("1.4", "design", "<spirit:name>a</spirit:name>"));
        write("loose/b.plx", spirit("1.4", "design", "<spirit:name>b</spirit:name>"));
        Job loose = run("com.raltetor.px.common.ClassicDesignToProject", "-projectPath", dir.resolve("loose-project").toString(),
                "-topDir", dir.resolve("loose").toString(), "-copyLibraries", "false");
        assertTrue(!loose.out.contains("Could not find file"), loose.out);
        assertTrue(Files.exists(dir.resolve("loose-project/designs/a/a.plx")), loose.out);
        // b.plx gets its own design folder and is not put with a.
        assertTrue(!Files.exists(dir.resolve("loose-project/designs/a/b.plx")), loose.out);
    }

    @Test
    void xmlToolsQueryTransformAndDump() throws Exception {
        Path bus = write("apb.xml", spirit("1.2", "busDefinition", APB_SIGNALS));
        // local-name() is used because the elements are in the SPIRIT namespace.
        Job query = run("com.raltetor.px.common.XMLDocument", "-x", "//*[local-name()='signal']", bus.toString());
        assertTrue(query.out.contains("xpath expression selected 1 node(s)."), query.out);
        Path nested = write("t.xml", "<ip:root xmlns:ip=\"" + IP + "\"><ip:a><ip:b>x</ip:b><ip:c>y</ip:c></ip:a></ip:root>");
        // Path steps without a prefix still match the ip: elements, as the assertion expects.
        Job and = run("com.raltetor.px.common.XMLDocument", "-x", "/root/a[b and c]", nested.toString());
        assertTrue(and.out.contains("xpath expression selected 1 node(s)."), and.out);
        // an empty token is no token of a name, and the search for it ends
        Job token = run("com.raltetor.px.common.XMLDocument", "-x", "//*[containsToken(local-name(), '')]", bus.toString());
        assertTrue(token.out.contains("xpath expression selected 0 node(s)."), token.out);
        // A stylesheet shipped under pxhome; it drops the 1.2 signals, as the next assertion
        // checks.
        Job xslt = run("com.raltetor.px.common.XSLTranslate", PXHOME.resolve("tools/etc/from1.2_to_1.4.xsl").toString(),
                "-o", dir.resolve("apb14.xml").toString(), bus.toString());
        assertEquals(0, xslt.status, xslt.out);
        assertTrue(read("apb14.xml").contains(SPIRIT + "1.4") && !read("apb14.xml").contains("PSEL"));
        // a value of 1024^5 keeps the last suffix, T
        Path format = Files.writeString(dir.resolve("format.xsl"), "<xsl:stylesheet version=\"1.0\" "
                + "xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" xmlns:f=\"xalan://com.raltetor.PlatformExpress.xsltLib."
                + "PxFormatExtensions\"><xsl:output method=\"text\"/><xsl:template match=\"/\">"
                + "<xsl:value-of select=\"f:format(number(/v), 0)\"/></xsl:template></xsl:stylesheet>");
        Job big = run("com.raltetor.px.common.XSLTranslate", format.toString(), "-o", dir.resolve("big.txt").toString(),
                write("big.xml", "<v>1125899906842624</v>").toString());
        // 1125899906842624 is 1024^5; with T as 1024^4 there is no larger suffix, so it prints
        // 1024 followed by T.
        assertEquals("1024T", read("big.txt").trim(), big.out);
        // Dumps the preferences as dotted paths with their values.
        Job dump = run("com.raltetor.px.design.PxProperty", PXHOME.resolve("componentLibrary/etc/preferences.xml").toString());
        assertTrue(dump.out.contains("preferences.preference: false"), dump.out);
    }

    @Test
    void commandToolsRunProcesses() throws Exception {
        Job local = run("com.raltetor.px.common.LocalCommand", "mkdir", dir.resolve("made").toString());
        assertTrue(local.status == 0 && Files.isDirectory(dir.resolve("made")), local.out);
        // Output and error of the command both go, in order, to a file named relative to the -d
        // folder.
        Job launch = run("com.raltetor.px.batch.Launch", "-d", dir.toString(), "-f", "out.txt", "sh", "-c", "pwd; echo err >&2");
        assertEquals(0, launch.status, launch.out);
        // toRealPath because pwd prints the resolved path, which can differ from the temp path
        // when it has links in it.
        assertEquals(dir.toRealPath() + "\nerr\n", read("out.txt"));
        // An absolute -f path is used as it stands, not put under the -d folder.
        Job absolute = run("com.raltetor.px.batch.Launch", "-d", dir.resolve("made").toString(), "-f",
                dir.resolve("absolute.txt").toString(), "echo", "hello");
        assertEquals("hello\n", read("absolute.txt"), absolute.out);
        // Without -DPXHOME, Pxhome prints the pxhome it found.
        Job home = run(null, false, "com.raltetor.px.pxhome.Pxhome");
        assertEquals("pxhome=" + PXHOME, home.out.trim());
    }
}
