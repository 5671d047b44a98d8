/*
 * Stand-in for CDT UI (org.eclipse.cdt.ui, not served on Maven Central): org.eclipse.cdt.internal.ui.cview.CView,
 * the C/C++ Projects view. A real view: a tree viewer over the CDT model with the hooks its subclasses use.
 */
package org.eclipse.cdt.internal.ui.cview;

import org.eclipse.cdt.core.model.CoreModel;
import org.eclipse.cdt.internal.ui.util.ProblemTreeViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.OpenEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSource;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * Shows a plain tree viewer over the CDT model; unlike CDT's view, it keeps no filters, working
 * sets or saved view state.
 */
public class CView extends ViewPart {

    private ProblemTreeViewer viewer;
    private CViewActionGroup actionGroup;

    @Override
    public void createPartControl(Composite parent) {
        viewer = createViewer(parent);
        viewer.setUseHashlookup(true);
        viewer.setContentProvider(createContentProvider());
        // Labels go straight to CViewLabelProvider with zero flags, whereas CDT's view wraps its
        // label provider in a DecoratingCLabelProvider.
        viewer.setLabelProvider(new CViewLabelProvider(0L, 0));
        initDragAndDrop();
        initListeners(viewer);
        viewer.setInput(CoreModel.getDefault().getCModel());
        getSite().setSelectionProvider(viewer);
        setActionGroup(new MainActionGroup(this));
        actionGroup.fillActionBars(getViewSite().getActionBars());
    }

    protected ProblemTreeViewer createViewer(Composite parent) {
        return new ProblemTreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
    }

    protected IContentProvider createContentProvider() {
        return new CViewContentProvider();
    }

    /** Adds the drag source and drop target that subclasses give their transfers and listeners. */
    private void initDragAndDrop() {
        int ops = DND.DROP_COPY | DND.DROP_MOVE | DND.DROP_LINK;
        new DragSource(viewer.getControl(), ops);
        new DropTarget(viewer.getControl(), ops);
    }

    protected void initListeners(TreeViewer viewer) {
        viewer.addDoubleClickListener(this::handleDoubleClick);
        viewer.addOpenListener(this::handleOpen);
        viewer.getControl().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (actionGroup != null) {
                    actionGroup.handleKeyPressed(e);
                }
            }

            @Override
            public void keyReleased(KeyEvent e) {
                if (actionGroup != null) {
                    actionGroup.handleKeyReleased(e);
                }
            }
        });
    }

    /** Expands or collapses the double-clicked element. */
    protected void handleDoubleClick(DoubleClickEvent event) {
        Object element = ((IStructuredSelection) event.getSelection()).getFirstElement();
        if (element != null && viewer.isExpandable(element)) {
            viewer.setExpandedState(element, !viewer.getExpandedState(element));
        }
    }

    /**
     * Opening does nothing here; CDT's view runs its action group's default action, which opens
     * the selected file in an editor.
     */
    protected void handleOpen(OpenEvent event) {
    }

    protected void setActionGroup(CViewActionGroup actionGroup) {
        this.actionGroup = actionGroup;
    }

    public TreeViewer getViewer() {
        return viewer;
    }

    @Override
    public void setFocus() {
        viewer.getControl().setFocus();
    }

    @Override
    public void dispose() {
        if (actionGroup != null) {
            actionGroup.dispose();
        }
        super.dispose();
    }
}
