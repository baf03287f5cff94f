/*
 * Copies the AUTOSAR models of a selected project, or of one selected file, into another open
 * project of the same AUTOSAR release, renaming each identifiable element below each root to its
 * EClass name plus a running number. isActivable enables the action for an open project with an
 * AUTOSAR release. run asks for the target project, builds the renamed copies and a Convert record
 * for each rename, and then doSave writes the new files. GenerateReport then optionally writes the
 * list of old and new paths. The fields targetProject and targetAutosarReleaseDescription are set
 * during run and read by the save and path helpers, so those helpers work only after run has
 * chosen a target.
 */
package actions;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.common.util.IdentifiableUtil;
import org.artop.aal.workspace.natures.AutosarNature;
import org.artop.aal.workspace.preferences.AutosarPreferenceUtil;
import org.artop.ecl.emf.resource.ModelResourceDescriptor;
import org.artop.ecl.emf.util.EcorePlatformUtil;
import org.artop.ecl.emf.util.WorkspaceEditingDomainUtil;
import org.artop.ecl.emf.util.WorkspaceTransactionUtil;
import org.artop.ecl.platform.util.ExtendedPlatform;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.IUndoableOperation;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.workspace.AbstractEMFOperation;
import org.eclipse.emf.workspace.util.WorkspaceSynchronizer;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

public class ActionScriptEncryption implements IActionScript {
	
	/**
	 * Release of the source project, set in run. The target-project filter and
	 * existedTargetProject compare against it by reference, and initSave and save use it to pick
	 * the editing domain.
	 */
	AutosarReleaseDescriptor targetAutosarReleaseDescription = null;
	/**
	 * Project the copies are written to; it is chosen in the dialog in run and used by
	 * getPathForOutputFile, initSave and save.
	 */
	IProject targetProject = null;
	
	public void initialize(ActionScriptContext sc) {
		sc.setLabel("Encrypt..");
		sc.setCategory("AB Tools");
	}
	
	/**
	 * Enabled only when the selection is a project, or a file whose project is open and has an
	 * AUTOSAR release configured. targetProject is cleared first, so nothing from an earlier run
	 * remains there until run picks a new one.
	 */
	public boolean isActivable(ActionScriptContext sc) {
	    this.targetProject = null;
		if(!(sc.getSelection() instanceof IProject) && !(sc.getSelection() instanceof IFile))
			return false;
		
		IProject proj = null;

		if(sc.getSelection() instanceof IProject)
			proj = (IProject)sc.getSelection();

		if(sc.getSelection() instanceof IFile){
			IFile file = (IFile)sc.getSelection();
			proj = file.getProject();
		}
	
		
  		if(proj.isOpen()){
			if(AutosarPreferenceUtil.getAutosarRelease(proj) !=null)
				return true;
			}
		return false;
  		
	}
	
	@Override
	public void release(ActionScriptContext sc) {
	}
	
	/**
	 * Returns false only when the project dialog ends with no selection; every other path,
	 * including the no-target message, returns true.
	 */
	public boolean run(ActionScriptContext sc) {
		IProject proj = null;
		IFile file = null;

		if(sc.getSelection() instanceof IProject)
			proj = (IProject)sc.getSelection();

		if(sc.getSelection() instanceof IFile){
			file = (IFile)sc.getSelection();
			proj = file.getProject(); 
		}
		// The copies target this same release, so only projects whose release descriptor is this
		// very object qualify as targets.
		targetAutosarReleaseDescription = AutosarPreferenceUtil.getAutosarRelease(proj);
		
		if(!existedTargetProject(this.targetAutosarReleaseDescription)){
		    MessageDialog.openInformation(null, "Encrypt..", "There isn't any available target project in the workspace. Please open target project or create an empty project before encryption!");
		    return true;
		}
		
		// The overridden content provider returns children only for the workspace root, so the
		// tree lists the projects as leaves with nothing below them.
		ElementTreeSelectionDialog projectSelection = new ElementTreeSelectionDialog(null, new WorkbenchLabelProvider(), new WorkbenchContentProvider() {
            
            @Override
            public Object[] getChildren(Object element) {
                if (element instanceof IWorkspaceRoot) {
                    return super.getChildren(element);
                }
                return new Object[0];
            }
            
		});
                
		projectSelection.setInput(ResourcesPlugin.getWorkspace().getRoot());
		projectSelection.setAllowMultiple(false);

		final IProject currentProject = proj;
		
        // Keeps only open AUTOSAR projects other than the source project whose release descriptor
        // is the same object as the source release; a project whose nature check throws is hidden.
        projectSelection.addFilter(new ViewerFilter( ) {
                @Override
                public boolean select(Viewer viewer, Object parentElement, Object element) {
                        if(element instanceof IProject ) {
                        		IProject p = (IProject)element;
								try {
                                        if (p.isOpen() && p.hasNature(AutosarNature.ID)
                                                && !p.getFullPath().toString().equals(currentProject.getFullPath().toString())) {
                                        	AutosarReleaseDescriptor release = AutosarPreferenceUtil.getAutosarRelease(p);
        									if(release == targetAutosarReleaseDescription)
        										return true;
                                        } else {
                                                return false;
                                        }
                                } catch (CoreException e) {
                                        e.printStackTrace();
                                }
                        }
                        return false;
                }
        });
        
        projectSelection.setTitle("Choose a project to be encrypted to...");
        projectSelection.open();
          
        // Null when the dialog is cancelled or nothing was picked, which ends the action before
        // any copy is made.
        targetProject = (IProject) projectSelection.getFirstResult();
        	
        if(targetProject == null)
        	return false;
        

        // One counter per EClass, shared by all roots in this run, so numbering continues across
        // files: the third element of one EClass met anywhere gets that class name followed by 3.
        Map<EClass, Integer> counters = new HashMap<>();
        List<Resource> resources;
    	// With a single file selected, the project's resources are narrowed to the ones whose
    	// workspace file has the same location URI as the selection.
    	if(file!=null){
    		resources = new ArrayList<Resource>(EcorePlatformUtil.getFilteredResources(proj, AutosarPreferenceUtil.getAutosarRelease( proj)));
    		for(Iterator<Resource> it = resources.iterator(); it.hasNext(); ){
    			Resource res = it.next();
    			if(!file.getLocationURI().toString().equals(WorkspaceSynchronizer.getFile(res).getLocationURI().toString()))
    				it.remove();
    		}
    	}
    	else
    		resources = EcorePlatformUtil.getFilteredResources(proj, AutosarPreferenceUtil.getAutosarRelease( proj));
    	Collection<GAUTOSAR> autosars = getAllAutosars(resources);
        List<ModelResourceDescriptor> descriptors = new ArrayList<ModelResourceDescriptor>();
    	List<Convert> converts = new ArrayList<Convert>();
		for (GAUTOSAR oldAutosar : autosars) {
			// Deep copy, so renaming does not change the loaded source model; attaching the copy
			// to the source resource lets WorkspaceSynchronizer resolve the input file that the
			// output path is built from.
			GAUTOSAR autosar = EcoreUtil.copy(oldAutosar);
			((InternalEObject)autosar).eSetResource((Resource.Internal)oldAutosar.eResource(), null);
			IFile currentInputFile =  WorkspaceSynchronizer.getFile(autosar.eResource());
			// Each copy is saved as a new resource at the mirrored path in the target project,
			// with the release's default content type.
			descriptors.add(new ModelResourceDescriptor(autosar, getPathForOutputFile(currentInputFile), targetAutosarReleaseDescription.getDefaultContentTypeId()));
			// eAllContents walks the copy depth first, visiting containers before their contents
			// and leaving out the root itself.
			for (Iterator<EObject> it = autosar.eAllContents(); it.hasNext(); ) {
				EObject obj = it.next();
				if (IdentifiableUtil.isIdentifiable(obj)) {
					Integer count = null;
					if ((count = counters.get(obj.eClass())) == null) {
						count = 1;
					} else {
						count++;
					}
					counters.put(obj.eClass(), count);
					// Containers are renamed first, so this path already carries the ancestors'
					// new names; only its last segment is the original name.
					String before = getFullyQualifiedName((GIdentifiable)obj);
					IdentifiableUtil.setShortName(obj, obj.eClass().getName() + count);
					String after = getFullyQualifiedName((GIdentifiable)obj);
					converts.add(new Convert((GIdentifiable) obj, before, after));
					// This increment is on the local copy only; the value stored in counters is
					// unaffected.
					count++;
				}
			}
		}
		doSave(descriptors);
		
		// The report goes to the source project's Documents folder and is written only if its
		// dialog is confirmed.
		GenerateReport generateReport = new GenerateReport();
		if (generateReport.askReportFile(proj)) {
			File report = generateReport.createReport(proj,converts);
			generateReport.openEditors(report);
		}
		return true;
	}
   
    
    
	/**
	 * Collects the top-level GAUTOSAR objects of each resource in order; other top-level objects
	 * are skipped, and an empty list gives an empty result.
	 */
	public static List<GAUTOSAR> getAllAutosars(List<Resource> resources) {
    	List<GAUTOSAR> autosars = new ArrayList<GAUTOSAR>();
    	for (Resource resource : resources) {
			for (EObject object : resource.getContents()) {
    			if (object instanceof GAUTOSAR) {
    				autosars.add((GAUTOSAR) object);
    			}
    		}
    	}
    	return autosars;
    }
	
    
    
     
    /**
     * Returns true as soon as one open project with the AUTOSAR nature has a release descriptor
     * identical to the given one; a project whose nature check throws is skipped after its trace
     * is printed.
     */
    public static boolean existedTargetProject(AutosarReleaseDescriptor targetAutosarReleaseDescription){
        boolean existed = false;
        IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();
        WorkbenchContentProvider contentProvider = new WorkbenchContentProvider() {
            @Override
            public Object[] getChildren(Object element) {
                if (element instanceof IWorkspaceRoot) {
                    return super.getChildren(element);
                }
                return new Object[0];
            }
        };
        Object[] children = contentProvider.getChildren(workspaceRoot);
    	for(Object obj :children){
                if (obj instanceof IProject) {
                    IProject proj = (IProject)obj;
                    try {
                        if (proj.isOpen() && proj.hasNature(AutosarNature.ID)) {
                            AutosarReleaseDescriptor release = AutosarPreferenceUtil.getAutosarRelease(proj);
                            if(release == targetAutosarReleaseDescription){
                                existed = true;
                                break;
                            }
                        } 
                    } catch (CoreException e) {
                        e.printStackTrace();
                    }
                }
            }
            return existed;
        }
        
	/**
	 * Works in two stages: initSave creates the files and refills their roots inside a
	 * transaction, then save writes the filled models.
	 */
	private void doSave(final List<ModelResourceDescriptor> descriptors) {
		initSave(descriptors);
		save(descriptors);
	}
	private void initSave(final List<ModelResourceDescriptor> descriptors) {
		// Each root's top-level packages are moved aside here, so the first save creates each file
		// with an empty root; the operation below puts the packages back.
		final Map<ModelResourceDescriptor, List<GARPackage>> contents = new HashMap<ModelResourceDescriptor, List<GARPackage>>();
		for (ModelResourceDescriptor des : descriptors) {
			if (des.getModelRoot() instanceof GAUTOSAR) {
				GAUTOSAR autosar = (GAUTOSAR) des.getModelRoot();
				contents.put(des, new ArrayList<GARPackage>(autosar.gGetArPackages()));
				autosar.gGetArPackages().clear();
			}
		}
		TransactionalEditingDomain editingDomain = WorkspaceEditingDomainUtil.getEditingDomain(this.targetProject, this.targetAutosarReleaseDescription);
		// Creates the new resources in the target project's editing domain while their roots hold
		// no packages.
		EcorePlatformUtil.saveNewModelResources(editingDomain, descriptors, false, new NullProgressMonitor());
		
		// Create scheduling rule to use during modification of the new models
		Set<IFile> files = new HashSet<IFile>();
		for (ModelResourceDescriptor descriptor : descriptors) {
			files.add(WorkspaceSynchronizer.getFile(descriptor.getModelRoot().eResource()));
		}
		// The rule covers every new file, so the workspace runnable below holds those files while
		// the packages are re-added.
		final ISchedulingRule rule = ExtendedPlatform.createModifySchedulingRule(files);

		Map<String, Object> transactionOptions = WorkspaceTransactionUtil.getDefaultSaveNewTransactionOptions();
		// Non-undoable EMF operation on the target domain that restores the stored package lists
		// inside a write transaction.
		IUndoableOperation operation = new AbstractEMFOperation(editingDomain, "Initializing converted files...", transactionOptions) {
			public boolean canUndo() {
				return false;
			}

			protected IStatus doExecute(IProgressMonitor monitor, IAdaptable info) throws ExecutionException {
				IWorkspaceRunnable runnable = new IWorkspaceRunnable() {

					public void run(IProgressMonitor monitor) throws CoreException {
						for (ModelResourceDescriptor des : descriptors) {
							if (des.getModelRoot() instanceof GAUTOSAR) {
								GAUTOSAR autosar = (GAUTOSAR) des.getModelRoot();
								List<GARPackage> topLevelPackages = contents.get(des);
								if (topLevelPackages != null) {
									autosar.gGetArPackages().addAll(topLevelPackages);
								}
							}
						}
					}
				};

				try {
					// AVOID_UPDATE batches resource change notifications until the runnable ends;
					// a CoreException becomes the operation's status.
					ResourcesPlugin.getWorkspace().run(runnable, rule, IWorkspace.AVOID_UPDATE, monitor);
					return Status.OK_STATUS;
				} catch (CoreException ex) {
					return ex.getStatus();
				}
			}
		};
		IOperationHistory history = WorkspaceTransactionUtil.getOperationHistory(editingDomain);

		try {
			IStatus status = history.execute(operation, new NullProgressMonitor(), null);
			// matches is true when the severity is ERROR or CANCEL, and either one becomes an
			// IllegalStateException that ends run before the report.
			if (status.matches(IStatus.ERROR | IStatus.CANCEL)) {
				throw new IllegalStateException(status.getMessage(), status.getException());
			}
		} catch (ExecutionException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Second save of the same descriptors, now writing the restored packages; any exception is
	 * only printed, so run still goes on to the report.
	 */
	private void save(final List<ModelResourceDescriptor> descriptors) {
		try {
			TransactionalEditingDomain editingDomain = WorkspaceEditingDomainUtil.getEditingDomain(this.targetProject, this.targetAutosarReleaseDescription);
			EcorePlatformUtil.saveNewModelResources(editingDomain, descriptors, false, new NullProgressMonitor());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Replaces the first occurrence of the source project name in the input's full path with the
	 * target project name; for example, /Src/model/a.arxml with target Dst gives
	 * /Dst/model/a.arxml.
	 */
	private IPath getPathForOutputFile(IFile inputFile) {
		IPath oldPath = inputFile.getFullPath();
		return new Path(oldPath.toString().replaceFirst(inputFile.getProject().getName(), this.targetProject.getName()));
	}
	/**
	 * Builds a slash path from the topmost identifiable ancestor down to the element and skips
	 * containers that are not identifiable: element C inside package P inside package R gives
	 * /R/P/C.
	 */
	private String getFullyQualifiedName(GIdentifiable identifiable) {
		List<String> stack = new ArrayList<String>();
		stack.add(identifiable.gGetShortName());
		for (EObject o = identifiable.eContainer(); o != null; o = o.eContainer()) {
			if (o instanceof GIdentifiable) {
				stack.add(((GIdentifiable) o).gGetShortName());
			}
		}
		StringBuilder sb = new StringBuilder();
		// Walks the list backwards because it was filled from the element outward.
		for (int i = stack.size(); --i >= 0; ) {
			sb.append('/').append(stack.get(i));
		}
		return sb.toString();
	}
	
	/**
	 * Record of one rename: the element, its path before and its path after.
	 * EncryptionTemplatePrinter reads the two paths for the report.
	 */
	public class Convert { 
		GIdentifiable obj;
		String abs;
		String absConverted;
		
		public Convert(GIdentifiable o, String before, String after) {
			this.obj = o;
			this.abs = before;
			this.absConverted = after;
		}
	}
}
