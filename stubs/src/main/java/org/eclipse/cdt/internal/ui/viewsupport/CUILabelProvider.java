/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.viewsupport.CUILabelProvider,
 * the label provider of CDT elements: element names and the workbench's project/folder/file images, run through the
 * added label decorators.
 */
package org.eclipse.cdt.internal.ui.viewsupport;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.cdt.core.model.ICContainer;
import org.eclipse.cdt.core.model.ICElement;
import org.eclipse.cdt.core.model.ICProject;
import org.eclipse.cdt.core.model.ITranslationUnit;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.DelegatingStyledCellLabelProvider.IStyledLabelProvider;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Labels each element with its bare name and a generic workbench project, folder, file or element
 * image, then lets each added decorator replace the result; CDT's provider builds flag-driven C
 * labels and C-specific icons instead.
 */
public class CUILabelProvider extends LabelProvider implements IStyledLabelProvider {

    private final List<ILabelDecorator> labelDecorators = new ArrayList<>();

    public void addLabelDecorator(ILabelDecorator decorator) {
        labelDecorators.add(decorator);
    }

    @Override
    public Image getImage(Object element) {
        Image image = PlatformUI.getWorkbench().getSharedImages().getImage(imageKey(element));
        for (ILabelDecorator decorator : labelDecorators) {
            Image decorated = decorator.decorateImage(image, element);
            if (decorated != null) {
                image = decorated;
            }
        }
        return image;
    }

    private static String imageKey(Object element) {
        if (element instanceof ICProject || element instanceof IProject) {
            return IDE.SharedImages.IMG_OBJ_PROJECT;
        }
        if (element instanceof ICContainer || element instanceof IContainer) {
            return ISharedImages.IMG_OBJ_FOLDER;
        }
        if (element instanceof ITranslationUnit || element instanceof IFile) {
            return ISharedImages.IMG_OBJ_FILE;
        }
        return ISharedImages.IMG_OBJ_ELEMENT;
    }

    @Override
    public String getText(Object element) {
        String text;
        if (element instanceof ICElement) {
            text = ((ICElement) element).getElementName();
        } else if (element instanceof IResource) {
            text = ((IResource) element).getName();
        } else {
            text = super.getText(element);
        }
        for (ILabelDecorator decorator : labelDecorators) {
            String decorated = decorator.decorateText(text, element);
            if (decorated != null) {
                text = decorated;
            }
        }
        return text;
    }

    @Override
    public StyledString getStyledText(Object element) {
        return new StyledString(getText(element));
    }

    @Override
    public void dispose() {
        for (ILabelDecorator decorator : labelDecorators) {
            decorator.dispose();
        }
        labelDecorators.clear();
        super.dispose();
    }
}
