package com.raltetor.internal.regassist.interactive;

import com.raltetor.regassist.dm.RAProject;
import com.raltetor.regassist.interactive.ui.RAAboutDlg;
import com.raltetor.regassist.interactive.ui.RegisterAssistantImportPage;
import com.raltetor.regassist.interactive.ui.RegisterAssistantWizard;
import com.raltetor.regassist.util.HostManager;
import com.raltetor.regassist.util.RAHome;
import com.raltetor.svassist.common.IRegisterAssistantIntegrationConfigurer;
import com.raltetor.svassist.common.ui.dialogs.CommonFileDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.e4.ui.internal.workbench.E4Workbench;
import org.eclipse.e4.ui.model.application.MApplicationFactory;
import org.eclipse.jface.dialogs.TrayDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.internal.Workbench;

public class RegAssistInteractiveRunner {

	private static final String[] strings = {
			// -------- BEGIN Various strings.
			xorDecode(toXorChars("")),
			xorDecode(toXorChars("")),
			xorDecode(toXorChars(""))
			// ---------- END Various strings.
	};

	/**
	 * Counter that is incremented after a wizard run while
	 * RegisterAssistantImportPage#updateSuppressed is set.
	 */
	public static int launchCount;

	/**
	 * Executes the Register Assistant interactive wizard for the given project.
	 * See also {@link #exitWorkbench()}.
	 * <p>
	 * 
	 * @param project
	 *            the project the wizard works on
	 */
	public static void run(final RAProject project) {
		// Local copy of the static counter.
		int launchCount = RegAssistInteractiveRunner.launchCount;
		CommonFileDialog.setUseSwt(true);
		System.out
				.println(new StringBuilder(strings[0]).append(
						Platform.getProduct().getName()).append(strings[1])
						.toString());

		launchWizard(project);

		if (RegisterAssistantImportPage.updateSuppressed) {
			++launchCount;
			RegAssistInteractiveRunner.launchCount = launchCount;
		}
	}

	private static void launchWizard(final RAProject project) {
		WizardWithAboutButton dialog = new WizardWithAboutButton(PlatformUI
				.getWorkbench().getDisplay().getActiveShell(),
				new RegisterAssistantWizard(
						new IRegisterAssistantIntegrationConfigurer() {
							// -------- BEGIN
							// IRegisterAssistantIntegrationConfigurer
							// methods
							@Override
							public void updateAfterGeneration(
									IProgressMonitor monitor) {
								// Not used.
							}

							@Override
							public String getRAProjectName() {
								return project.getName();
							}

							@Override
							public String getRAProjectLocation() {
								return project.getLocation();
							}
							
							public String getOVMFileName() {
								return null;
							}
							// ---------- END IRegisterAssistantIntegrationConfigurer
							// methods
						}));
		TrayDialog.setDialogHelpAvailable(false);
		applyDefaultImage();
		dialog.open();

		// The wizard has been dismissed. Call exitWorkbench() here to close
		// the workbench.
		exitWorkbench();
	}

	private static void applyDefaultImage() {
		String iconName = HostManager.getCurrentHost().getIcon();
		if (!iconName.isEmpty()) {
			Image image = ImageDescriptor.createFromFile(null,
					RAHome.getResourcePath(new StringBuilder(strings[2])
							.append(iconName).toString())).createImage();
			WizardDialog.setDefaultImage(image);
		}
	}

	public static void openHelpAbout() {
		// The workbench is created through its non-public constructor so that
		// the about dialog can be shown. The constructor takes the display, the
		// advisor, an application model and an e4 context.
		Display display = PlatformUI.createDisplay();

		try {
			Constructor constructor = Workbench.class.getDeclaredConstructors()[0];
			constructor.setAccessible(true);
			constructor.newInstance(display, new WorkbenchAdvisor() {
				/*
				 * @see
				 * org.eclipse.ui.application.WorkbenchAdvisor#getInitialWindowPerspectiveId
				 * ()
				 */
				public String getInitialWindowPerspectiveId() {
					// No perspective of any kind is active.
					return "";
				}

			}, MApplicationFactory.INSTANCE.createApplication(), E4Workbench.getServiceContext().createChild());
			applyDefaultImage();
			(new RAAboutDlg(display.getActiveShell())).open();
		} catch (IllegalArgumentException iae) {
		} catch (InstantiationException ie) {
		} catch (IllegalAccessException iae) {
		} catch (InvocationTargetException ite) {
		}
	}

	/**
	 * Exit the entire workbench.
	 * <p>
	 * 
	 * @return true if the method completed successfully or false if it failed.
	 */
	public static boolean exitWorkbench() {
		final IWorkbench workbench = PlatformUI.getWorkbench();
		if (workbench == null) {
			// The workbench is not running.
			return false;
		}

		final Display display = workbench.getDisplay();

		// Close the workbench.
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				if (!display.isDisposed()) {
					workbench.close();
				}
			}
		});

		return true;
	}

	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] = (char) (c[0] ^ 94);
		}
		return c;
	}

	private static String xorDecode(char[] c) {
		for (int i = 0, len = c.length; i < len; ++i) {
			int m;
			switch (i % 5) {
			case 0:
				m = 48;
				break;
			case 1:
				m = 16;
				break;
			case 2:
				m = 100;
				break;
			case 3:
				m = 32;
				break;
			default:
				m = 94;
			}
			c[i] = (char) (c[i] ^ m);
		}
		return new String(c).intern();
	}
}
