/*
 * Tests the EcEclipseUtils helpers (file search by extension through sub-folders, the Tcl list
 * round trip, name checks, white space collapsing, copy and read) and the EcContentTypes id
 * mapping; the file tests write into a temporary folder that JUnit creates for each test.
 */
package com.raltetor.svassist.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.core.runtime.content.IContentType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EcEclipseUtilsTest {

	@TempDir
	File dir;

	/**
	 * Sorting the names makes the assertions independent of the order in which the folder listing
	 * returns files.
	 */
	private static List<String> names(List<File> files) {
		return files.stream().map(File::getName).sorted().collect(Collectors.toList());
	}

	@Test
	void getFilesCollectsFilesOfSubFoldersByExtension() throws IOException {
		File sub = new File(dir, "sub");
		sub.mkdir();
		Files.writeString(new File(dir, "a.sv").toPath(), "");
		Files.writeString(new File(sub, "b.sv").toPath(), "");
		Files.writeString(new File(sub, "c.txt").toPath(), "");

		// With "sv" only a.sv and b.sv (the latter from the sub-folder) are expected; a null
		// extension list is expected to return every file, c.txt included.
		assertEquals(Arrays.asList("a.sv", "b.sv"), names(EcEclipseUtils.getFiles(dir.getPath(), Arrays.asList("sv"))));
		assertEquals(Arrays.asList("a.sv", "b.sv", "c.txt"), names(EcEclipseUtils.getFiles(dir.getPath(), null)));
	}

	@Test
	void tclListKeepsWordsWithBlanksAndEmptyWords() {
		String[] path = {"top", "my folder", ""};
		String list = EcEclipseUtils.arrayToTclListString(path);
		// The blank in "my folder" and the empty word both force braces, and splitting the list
		// gives the same three words back.
		assertEquals("top {my folder} {}", list);
		assertArrayEquals(path, EcEclipseUtils.tclListToArray(list));
		// Quotes keep the blank inside "a b"; the leading, doubled and trailing blanks yield no
		// words.
		assertArrayEquals(new String[] {"a b", "c"}, EcEclipseUtils.tclListToArray(" \"a b\"  c "));
	}

	@Test
	void validateNameRejectsBlanksAndTclCharacters() {
		assertEquals("", EcEclipseUtils.validateName("alu_core.sv", EcEclipseUtils.ResourceTypes.FILE));
		assertFalse(EcEclipseUtils.validateName("my proj", EcEclipseUtils.ResourceTypes.PROJECT).isEmpty());
		assertFalse(EcEclipseUtils.validateName("a$b", EcEclipseUtils.ResourceTypes.TEMPLATE_PROJECT).isEmpty());
	}

	@Test
	void removeDuplicateWhitespaceJoinsLinesWithOneBlank() {
		// The tab and both line feeds become single blanks and the ends are trimmed.
		assertEquals("+define+A +incdir+x", EcEclipseUtils.removeDuplicateWhitespace("  +define+A \t\n  +incdir+x \n"));
	}

	@Test
	void copyFileReplacesTargetAndReadFileReturnsItsLines() throws IOException {
		File source = new File(dir, "source.txt");
		File target = new File(dir, "target.txt");
		Files.writeString(source.toPath(), "one\ntwo");
		Files.writeString(target.toPath(), "old content that is longer");

		EcEclipseUtils.copyFile(source, target);

		// The longer old target text is gone, and readFile ends the last line, "two", with a line
		// feed that the source lacked.
		assertEquals("one\ntwo\n", EcEclipseUtils.readFile(target.getPath()));
	}

	@Test
	void contentTypeIdsMapToKindsAndOthersToUnknown() {
		assertEquals(EcContentTypes.SV_SOURCE, EcContentTypes.getType("com.raltetor.svassist.svSource"));
		assertEquals(EcContentTypes.UNKNOWN, EcContentTypes.getType("org.eclipse.cdt.core.cSource"));
		// The cast selects the IContentType overload, which maps null to UNKNOWN.
		assertEquals(EcContentTypes.UNKNOWN, EcContentTypes.getType((IContentType) null));
	}
}
