/*
 * Opens the Swing tools and dialogs on a real display and finds their windows by title. It also
 * builds a library index from three small XML files. A class-wide temporary directory becomes
 * user.home before PxInitializer.checkenvironment runs, and the index test writes its library
 * under the same directory. Windows are found through Window.getWindows and are all disposed after
 * each test. Each test that opens a window is skipped when the environment is headless.
 */
package com.raltetor.px;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.raltetor.PlatformExpress.common.identifier.VLNVT;
import com.raltetor.px.batch.PxInitializer;
import com.raltetor.px.bbc.BBCBusInterfaceEditor;
import com.raltetor.px.bbc.BBCDesigner;
import com.raltetor.px.bbc.BBCDocument;
import com.raltetor.px.convert.ConverterDialog;
import com.raltetor.px.convert.CvtSpirit1_2ToSpirit1_4;
import com.raltetor.px.gutil.WindowInfo;
import com.raltetor.px.locator.NewMasterIndex;
import com.raltetor.px.pxdoc.DocumentationViewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Swing screens (under Xvfb in CI) and the library index that the locator builds behind the
 * licence check, in this JVM with PXHOME found as the batch tools find it.
 */
class PxScreensTest {

    @TempDir
    static Path home;

    @BeforeAll
    static void pxhome() {
        // Set first, so that any home-directory lookup during checkenvironment finds the temporary
        // directory.
        System.setProperty("user.home", home.toString());
        // finds pxhome beside target/classes, sets PXHOME and the licence library path
        PxInitializer.checkenvironment();
    }

    @AfterEach
    void close() {
        // Disposes every window, shown or not, so that a frame or dialog left by one test cannot
        // match a title lookup in the next.
        Arrays.stream(Window.getWindows()).forEach(Window::dispose);
    }

    /**
     * Returns the first showing JFrame or JDialog whose title equals title. Any other kind of
     * window maps to null, and title.equals(null) is false, so those windows never match.
     */
    static Optional<Window> shown(String title) {
        return Arrays.stream(Window.getWindows()).filter(Window::isShowing)
                .filter(w -> title.equals(w instanceof JFrame ? ((JFrame) w).getTitle()
                        : w instanceof JDialog ? ((JDialog) w).getTitle() : null)).findFirst();
    }

    @Test
    void bbcDesignerShowsWithTheBusTemplates() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        BBCDesigner.main(new String[0]);
        assertTrue(shown("Black Box Component Designer").isPresent());
        // The bus template list must be exactly one entry, APB.
        assertArrayEquals(new String[] {"APB"}, BBCBusInterfaceEditor.getBussesList());
    }

    /**
     * Depth-first stream of the descendants of c, with each component followed by its own
     * children. c itself is not in the stream.
     */
    static Stream<Component> all(Container c) {
        return Arrays.stream(c.getComponents()).flatMap(k -> Stream.concat(Stream.of(k),
                k instanceof Container ? all((Container) k) : Stream.empty()));
    }

    @Test
    void newBusInterfaceOfTheSixthBusTypeIsNamed() throws Exception {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // a template folder with six bus types, as createBusList would collect them
        TreeMap<String, Object> templates = new TreeMap<>();
        // TreeMap keeps the keys sorted, so the six bus types run AHB, APB, AXI, CAN, I2C, SPI,
        // and index 5 is SPI.
        for (String bus : new String[] {"AHB", "APB", "AXI", "CAN", "I2C", "SPI"}) templates.put(bus, new ArrayList<>());
        // Replaces the static templateFiles map by reflection. The finally block calls
        // createBusList so that later tests see a rebuilt list.
        Field files = BBCBusInterfaceEditor.class.getDeclaredField("templateFiles");
        files.setAccessible(true);
        files.set(null, templates);
        try {
            BBCBusInterfaceEditor editor = new BBCBusInterfaceEditor(null, false, new BBCDocument("doc", null));
            // Selects index 5 in the first combo box found, then clicks the first button labelled
            // OK.
            all(editor).filter(k -> k instanceof JComboBox).map(k -> (JComboBox<?>) k).findFirst().get().setSelectedIndex(5);
            all(editor).filter(k -> k instanceof AbstractButton && "OK".equals(((AbstractButton) k).getText()))
                    .map(k -> (AbstractButton) k).findFirst().get().doClick();
            // The new interface is named after the selected bus type with a _0 suffix, so SPI
            // becomes SPI_0.
            assertEquals("SPI_0", editor.getBusInterface().getName());
        } finally {
            BBCBusInterfaceEditor.createBusList();
        }
    }

    @Test
    void documentationViewerNeedsTheMainWindow() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // outside the px application no main window is registered and the runtime is not interactive
        RuntimeException e = assertThrows(RuntimeException.class, () -> DocumentationViewer.main(new String[0]));
        assertEquals("Window info is uninitialized.", e.getMessage());
        JFrame main = new JFrame("px");
        // Builds a WindowInfo around the frame. The viewer built next must then open a dialog
        // owned by that frame.
        new WindowInfo(main);
        new DocumentationViewer();
        assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog
                && "Documentation Viewer".equals(((JDialog) w).getTitle()) && w.getOwner() == main));
    }

    @Test
    void converterDialogShows() {
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display");
        // The --gui argument is passed. The title is set before run, so the showing window can
        // then be found by it.
        ConverterDialog dialog = new CvtSpirit1_2ToSpirit1_4(new String[] {"--gui"});
        dialog.setTitle("Convert from IP-XACT Schema 1.2 to IP-XACT Schema 1.4");
        dialog.run();
        assertTrue(shown("Convert from IP-XACT Schema 1.2 to IP-XACT Schema 1.4").isPresent());
    }

    @Test
    void libraryIndexBehindTheLicenceCheck() throws Exception {
        // the index PxNewLocator builds once MemMap.isMapped(); the stand-in never maps, so it is built here
        Path lib = home.resolve("lib");
        String spirit = "http://www.spiritconsortium.org/XMLSchema/SPIRIT/1.4";
        String ns = "xmlns:s=\"" + spirit + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\""
                + spirit + " " + spirit + "/index.xsd\"";
        for (String[] doc : new String[][] {{"component", "uart"}, {"busDefinition", "apb"}, {"abstractionDefinition", "apb_rtl"}}) {
            Files.createDirectories(lib.resolve(doc[0]));
            Files.writeString(lib.resolve(doc[0]).resolve(doc[1] + ".xml"), "<s:" + doc[0] + " " + ns + "><s:vendor>example.org</s:vendor>"
                    + "<s:library>test</s:library><s:name>" + doc[1] + "</s:name><s:version>1.0</s:version></s:" + doc[0] + ">");
        }
        // The index is built over the single library root given here.
        NewMasterIndex index = new NewMasterIndex(new String[] {lib.toString()});
        // An indexed object prints as vendor, library, name and version joined by colons.
        assertEquals("example.org:test:apb_rtl:1.0", index.getObjects("abstractionDefinition").get(0).toString());
        // Three files across the three folders give three objects in total.
        assertEquals(3, index.getAllObjects().length);
        VLNVT uart = index.getObjects("component").get(0);
        assertEquals("uart", uart.getName());
    }
}
