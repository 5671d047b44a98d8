/*
 * Imports the wizard's list of files into the project under a progress monitor and fills the
 * page's memory-map combo with the resulting block names. It does nothing when the list equals
 * page.originalFiles and hasFilesModifiedSince reports no change. If files were imported before,
 * it first empties the combo and runs a Java generator, created from encodedStrings[0], with an
 * empty list. Afterwards it stores the list in page.originalFiles and stamps page.startTime, both
 * of which later runs read.
 */
package com.raltetor.regassist.interactive.ui;

import com.raltetor.regassist.dm.RABlock;
import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.generator.GeneratorUtil;
import com.raltetor.regassist.generator.RAGenerator;
import com.raltetor.regassist.generator.RAGeneratorException;
import com.raltetor.regassist.generator.RAGeneratorFactory;
import com.raltetor.regassist.util.RAUtils;
import com.raltetor.svassist.common.util.EcLog;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

class ImportFilesOperation implements IRunnableWithProgress {
	final RegisterAssistantGenerationPage page;
	private final RAProject project;
	private final static String[] encodedStrings = {
        decodeString(toScrambledChars("")),
        decodeString(toScrambledChars(""))
    };
    ImportFilesOperation( final RegisterAssistantGenerationPage page_, final RAProject project_ ) {
		page = page_;
		project = project_;
	}

	@Override
	public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
        boolean stop = RegisterAssistantGenerationPage.skipFlag;
        final List<RAUtils.RaPair<String,String>> filesToImport = ( (RegisterAssistantWizard) page.getWizard() ).getFilesToImport();
		if (filesToImport.equals(page.originalFiles) && !RegisterAssistantGenerationPage.hasFilesModifiedSince( page, filesToImport ) )
            return;
		// clean possibly obsolete files
		if (!page.originalFiles.isEmpty()) {
			page.memMapCombo.removeAll();
			final RAGenerator clGen = RAGeneratorFactory.createGenerator(
					RAGenerator.LANG.JAVA, encodedStrings[0] );
			try {
				// A generator failure here is only logged, so the import below still runs.
				clGen.generate( project, null,
						new ArrayList<>() );
			} catch ( final RAGeneratorException e) {
                EcLog.exception( encodedStrings[1], e );
            }
        }
		try {
			GeneratorUtil.importFiles( project, filesToImport, "", monitor );
			final List<RABlock> blocks = project.getBlocks();
			final RABlock topBlock = project.getTopBlock();
			// The combo index matches the block index, so selecting i picks the entry of the top
			// block.
			for ( int i = 0; i < blocks.size() || stop && i == 0; i++ ) {
                page.memMapCombo.add( blocks.get( i ).getName() );
                if( blocks.get( i ).equals( topBlock ) ) page.memMapCombo.select( i );
            }
            // If no block equals the top block, the first entry is selected instead.
            if( page.memMapCombo.getSelectionIndex() < 0 ) page.memMapCombo.select( 0 );
			page.pageValid = true; page.setErrorMessage( null ); page.setPageComplete( true );
		} catch ( RAGeneratorException e1 ) {
			page.pageValid = false;
			EcLog.exception( e1 );
		}
		page.originalFiles = filesToImport;
        page.startTime = new Date();
    }
    private static char[] toScrambledChars(String s) {
        char[] cc = s.toCharArray();  if ( cc.length < 2 ) cc[ 0 ] ^= 34;  return cc;
    }
    /**
     * Uses the same XOR-by-index-modulo-5 scheme with this class's own five keys; index 3, for
     * example, uses 91.
     */
    private static String decodeString(char[] cc) {
        for ( int i = 0,l = cc.length; i < l; i++ )
        cc[ i ] ^= i % 5 == 0 ? 65 : i % 5 == 1 ? 105 : i % 5 == 2 ? 6 : i % 5 == 3 ? 91 : 34; 
        return new String( cc ).intern();
    }
}
