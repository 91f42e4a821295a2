/*
 * Swing launcher that starts hosts for NEM modules described by XML manifests. The constructor
 * builds a window with a settings tab (GOV URL, manifest URI, port, run mode) and a host tab
 * (class path plus class, or a jar), placed above a scrolled output pane. Pressing Load NEM checks
 * and parses the manifest on the event thread. It then hands the GOV URL, manifest URI and port to
 * a new thread, which either runs NEMHost.main in this JVM or passes a start/cmd command line to
 * ProcessUtil.exec. Each launch thread sits in a shared synchronized list from before it starts
 * until it ends.
 */
package umf.common;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import umf.common.nem.DemoNEM;
import umf.common.nem.Manifest;
import umf.common.nem.NEMHost;

public class CodeLoader {
	
	/**
	 * Launch threads still running. The event thread adds to it when a load starts, and each
	 * launch thread removes itself as it finishes, hence the synchronized wrapper made in the
	 * constructor.
	 */
	private List<Thread> processes;
	
	private JFrame frmCodeLoader;
	private JTextField txtGOVUrl;
	private JTextField txtNEMMfUrl;
	private JSpinner spnrNEMPort;
	private JTextField txtNEMHostCP;
	private JTextField txtNEMHostClass;
	private JTextField txtNEMHostJarPath;
	private JCheckBox chckbxIsJarFile;
	private JLabel lblNEMHostCP;
	private JLabel lblNEMHostClass;
	private JLabel lblNEMHostJarPath;
	private JButton btnOpenManifest;
	private JCheckBox chckbxLoadAsSeparate;

	/**
	 * Launch the application.
	 */
    public static void main(String[] args) {
        try {
            // The look and feel must be set before any component is created, or earlier widgets
            // keep the default one; a failure is only printed and the default look stays.
            UIManager.setLookAndFeel(
                UIManager.getSystemLookAndFeelClassName());
        } 
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Components are built and shown on the event dispatch thread; an exception while
        // constructing the window is printed and the window is not shown.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    CodeLoader window = new CodeLoader();
					window.frmCodeLoader.setVisible(true);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

	/**
	 * Create the application.
	 */
	public CodeLoader() {
		// Widgets are built before the thread list exists, which works because the list is only
		// touched by Load NEM clicks and the threads they start, and those come after the window
		// is visible.
		initialize();
		
		processes = Collections.synchronizedList(new ArrayList<Thread>());
	}

	/**
	 * Initialize the contents of the frame.
	 */
	private void initialize() {
		frmCodeLoader = new JFrame();
		frmCodeLoader.setTitle("UMF Code Loader");
		frmCodeLoader.setBounds(100, 100, 561, 369);
		// Closing the window ends the whole JVM, so hosts started in-process ('Load as separate
		// process' unchecked) stop with it.
		frmCodeLoader.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		JSplitPane splitPane = new JSplitPane();
		// In a vertical split the left component is the top one; a weight of 0.8 gives the tabs
		// 80% of any extra height and the output pane the rest.
		splitPane.setResizeWeight(0.8);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		frmCodeLoader.getContentPane().add(splitPane, BorderLayout.CENTER);
		
		JScrollPane scrollPane = new JScrollPane();
		splitPane.setRightComponent(scrollPane);
		
		JOutputTextPane outputTextPane = new JOutputTextPane();
		scrollPane.setViewportView(outputTextPane);
		
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		splitPane.setLeftComponent(tabbedPane);
		
		JPanel panel = new JPanel();
		tabbedPane.addTab("Settings", null, panel, null);
		GridBagLayout gbl_panel = new GridBagLayout();
		// Columns 0 and 4 are 10-pixel gutters, and the weight 1.0 on column 2 lets the text
		// fields take all spare width.
		gbl_panel.columnWidths = new int[]{10, 0, 0, 0, 10, 0};
		gbl_panel.rowHeights = new int[]{10, 0, 0, 0, 0, 0, 10, 0};
		gbl_panel.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, 0.0, Double.MIN_VALUE};
		// Row 5 holds the only weight of 1.0, so it takes the spare height and the Load NEM button
		// anchored SOUTHEAST in it sits at the bottom right.
		gbl_panel.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel.setLayout(gbl_panel);
		
		JLabel lblGovUrl = new JLabel("GOV URL:");
		GridBagConstraints gbc_lblGovUrl = new GridBagConstraints();
		gbc_lblGovUrl.insets = new Insets(0, 0, 5, 5);
		gbc_lblGovUrl.anchor = GridBagConstraints.EAST;
		gbc_lblGovUrl.gridx = 1;
		gbc_lblGovUrl.gridy = 1;
		panel.add(lblGovUrl, gbc_lblGovUrl);
		
		txtGOVUrl = new JTextField();
		txtGOVUrl.setText("http://localhost:7777/");
		GridBagConstraints gbc_txtGOVUrl = new GridBagConstraints();
		gbc_txtGOVUrl.insets = new Insets(0, 0, 5, 5);
		gbc_txtGOVUrl.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtGOVUrl.gridx = 2;
		gbc_txtGOVUrl.gridy = 1;
		panel.add(txtGOVUrl, gbc_txtGOVUrl);
		txtGOVUrl.setColumns(10);
		
		JLabel lblNEMMfUrl = new JLabel("NEM Manifest URL:");
		GridBagConstraints gbc_lblNEMMfUrl = new GridBagConstraints();
		gbc_lblNEMMfUrl.anchor = GridBagConstraints.EAST;
		gbc_lblNEMMfUrl.insets = new Insets(0, 0, 5, 5);
		gbc_lblNEMMfUrl.gridx = 1;
		gbc_lblNEMMfUrl.gridy = 2;
		panel.add(lblNEMMfUrl, gbc_lblNEMMfUrl);
		
		txtNEMMfUrl = new JTextField();
		// Default is a file URI for a file named after DemoNEM's canonical class name plus .xml,
		// resolved against the working directory; the field holds URI text, which is what Load NEM
		// parses.
		txtNEMMfUrl.setText((new File(DemoNEM.class.getCanonicalName()+".xml")).toURI().toString());
		txtNEMMfUrl.setColumns(10);
		GridBagConstraints gbc_txtNEMMfUrl = new GridBagConstraints();
		gbc_txtNEMMfUrl.insets = new Insets(0, 0, 5, 5);
		gbc_txtNEMMfUrl.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNEMMfUrl.gridx = 2;
		gbc_txtNEMMfUrl.gridy = 2;
		panel.add(txtNEMMfUrl, gbc_txtNEMMfUrl);
		
		btnOpenManifest = new JButton("...");
		btnOpenManifest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				btnOpenManifest_actionPerformed(ae);
			}
		});
		GridBagConstraints gbc_btnOpenManifest = new GridBagConstraints();
		gbc_btnOpenManifest.insets = new Insets(0, 0, 5, 5);
		gbc_btnOpenManifest.gridx = 3;
		gbc_btnOpenManifest.gridy = 2;
		panel.add(btnOpenManifest, gbc_btnOpenManifest);
		
		JLabel lblNemPort = new JLabel("NEM Port:");
		GridBagConstraints gbc_lblNemPort = new GridBagConstraints();
		gbc_lblNemPort.anchor = GridBagConstraints.EAST;
		gbc_lblNemPort.insets = new Insets(0, 0, 5, 5);
		gbc_lblNemPort.gridx = 1;
		gbc_lblNemPort.gridy = 3;
		panel.add(lblNemPort, gbc_lblNemPort);
		
		spnrNEMPort = new JSpinner();
		// Starts at 8090 within 1..65535, step 1; each load takes the current value and then moves
		// the spinner on by one.
		spnrNEMPort.setModel(new SpinnerNumberModel(8090, 1, 65535, 1));
		GridBagConstraints gbc_spnrNEMPort = new GridBagConstraints();
		gbc_spnrNEMPort.anchor = GridBagConstraints.WEST;
		gbc_spnrNEMPort.insets = new Insets(0, 0, 5, 5);
		gbc_spnrNEMPort.gridx = 2;
		gbc_spnrNEMPort.gridy = 3;
		panel.add(spnrNEMPort, gbc_spnrNEMPort);
		
		JButton btnLoadNem = new JButton("Load NEM");
		btnLoadNem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				btnLoadNem_actionPerformed(ae);
			}
		});
		
		chckbxLoadAsSeparate = new JCheckBox("Load as separate process");
		// Checked by default, so a load starts an external process rather than running the host in
		// this JVM.
		chckbxLoadAsSeparate.setSelected(true);
		GridBagConstraints gbc_chckbxLoadAsSeparate = new GridBagConstraints();
		gbc_chckbxLoadAsSeparate.anchor = GridBagConstraints.WEST;
		gbc_chckbxLoadAsSeparate.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxLoadAsSeparate.gridx = 2;
		gbc_chckbxLoadAsSeparate.gridy = 4;
		panel.add(chckbxLoadAsSeparate, gbc_chckbxLoadAsSeparate);
		GridBagConstraints gbc_btnLoadNem = new GridBagConstraints();
		// Spanning columns 2 and 3 lines the button's right edge up with the manifest '...' button
		// in column 3.
		gbc_btnLoadNem.gridwidth = 2;
		gbc_btnLoadNem.anchor = GridBagConstraints.SOUTHEAST;
		gbc_btnLoadNem.insets = new Insets(0, 0, 5, 5);
		gbc_btnLoadNem.gridx = 2;
		gbc_btnLoadNem.gridy = 5;
		panel.add(btnLoadNem, gbc_btnLoadNem);
		
		JPanel panel_1 = new JPanel();
		tabbedPane.addTab("NEM Host Settings", null, panel_1, null);
		GridBagLayout gbl_panel_1 = new GridBagLayout();
		gbl_panel_1.columnWidths = new int[]{10, 0, 0, 10, 0};
		gbl_panel_1.rowHeights = new int[]{10, 0, 0, 0, 0, 0, 0, 0, 10, 0};
		gbl_panel_1.columnWeights = new double[]{0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		gbl_panel_1.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, Double.MIN_VALUE};
		panel_1.setLayout(gbl_panel_1);
		
		chckbxIsJarFile = new JCheckBox("Is Jar File");
		chckbxIsJarFile.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				chckbxIsJarFile_actionPerformed(ae);
			}
		});
		chckbxIsJarFile.setSelected(false);
		GridBagConstraints gbc_chckbxIsJarFile = new GridBagConstraints();
		gbc_chckbxIsJarFile.anchor = GridBagConstraints.WEST;
		gbc_chckbxIsJarFile.insets = new Insets(0, 0, 5, 5);
		gbc_chckbxIsJarFile.gridx = 2;
		gbc_chckbxIsJarFile.gridy = 1;
		panel_1.add(chckbxIsJarFile, gbc_chckbxIsJarFile);
		
		lblNEMHostCP = new JLabel("NEM Host CP:");
		lblNEMHostCP.setEnabled(false);
		GridBagConstraints gbc_lblNEMHostCP = new GridBagConstraints();
		gbc_lblNEMHostCP.anchor = GridBagConstraints.EAST;
		gbc_lblNEMHostCP.insets = new Insets(0, 0, 5, 5);
		gbc_lblNEMHostCP.gridx = 1;
		gbc_lblNEMHostCP.gridy = 2;
		panel_1.add(lblNEMHostCP, gbc_lblNEMHostCP);
		
		txtNEMHostCP = new JTextField();
		txtNEMHostCP.setEnabled(false);
		// Prefilled with the class path from SysUtil; used as the -cp argument in the class-path
		// launch form.
		txtNEMHostCP.setText(SysUtil.getClassPath());
		txtNEMHostCP.setColumns(10);
		GridBagConstraints gbc_txtNEMHostCP = new GridBagConstraints();
		gbc_txtNEMHostCP.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNEMHostCP.insets = new Insets(0, 0, 5, 5);
		gbc_txtNEMHostCP.gridx = 2;
		gbc_txtNEMHostCP.gridy = 2;
		panel_1.add(txtNEMHostCP, gbc_txtNEMHostCP);
		
		lblNEMHostClass = new JLabel("NEM Host Class:");
		lblNEMHostClass.setEnabled(false);
		GridBagConstraints gbc_lblNEMHostClass = new GridBagConstraints();
		gbc_lblNEMHostClass.anchor = GridBagConstraints.EAST;
		gbc_lblNEMHostClass.insets = new Insets(0, 0, 5, 5);
		gbc_lblNEMHostClass.gridx = 1;
		gbc_lblNEMHostClass.gridy = 3;
		panel_1.add(lblNEMHostClass, gbc_lblNEMHostClass);
		
		txtNEMHostClass = new JTextField();
		txtNEMHostClass.setEnabled(false);
		// Prefilled with NEMHost's canonical name; this is the main class given to java in the
		// class-path launch form.
		txtNEMHostClass.setText(NEMHost.class.getCanonicalName());
		txtNEMHostClass.setColumns(10);
		GridBagConstraints gbc_txtNEMHostClass = new GridBagConstraints();
		gbc_txtNEMHostClass.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNEMHostClass.insets = new Insets(0, 0, 5, 5);
		gbc_txtNEMHostClass.gridx = 2;
		gbc_txtNEMHostClass.gridy = 3;
		panel_1.add(txtNEMHostClass, gbc_txtNEMHostClass);
		
		lblNEMHostJarPath = new JLabel("NEM Host Jar:");
		GridBagConstraints gbc_lblNEMHostJarPath = new GridBagConstraints();
		gbc_lblNEMHostJarPath.anchor = GridBagConstraints.EAST;
		gbc_lblNEMHostJarPath.insets = new Insets(0, 0, 5, 5);
		gbc_lblNEMHostJarPath.gridx = 1;
		gbc_lblNEMHostJarPath.gridy = 4;
		panel_1.add(lblNEMHostJarPath, gbc_lblNEMHostJarPath);
		
		txtNEMHostJarPath = new JTextField();
		// A relative default resolves against the working directory, as the chooser's existence
		// check does.
		txtNEMHostJarPath.setText("NEMHost.jar");
		txtNEMHostJarPath.addMouseListener(new ClickableJComponentMAdapter(txtNEMHostJarPath) {
			public void leftMouseBtnClicked(MouseEvent me) {
				// The adapter's own left-click handling runs before the chooser opens.
				super.leftMouseBtnClicked(me);
				
				txtNEMHostJarPath_leftMouseClicked(me);
			}
		});
		GridBagConstraints gbc_txtNEMHostJarPath = new GridBagConstraints();
		gbc_txtNEMHostJarPath.insets = new Insets(0, 0, 5, 5);
		gbc_txtNEMHostJarPath.fill = GridBagConstraints.HORIZONTAL;
		gbc_txtNEMHostJarPath.gridx = 2;
		gbc_txtNEMHostJarPath.gridy = 4;
		panel_1.add(txtNEMHostJarPath, gbc_txtNEMHostJarPath);
		txtNEMHostJarPath.setColumns(10);
		
		// Runs the toggle once with the checkbox unchecked, so the jar label and field, created
		// enabled, start disabled while the class path and class fields start enabled; the handler
		// ignores its event, so null is accepted.
		chckbxIsJarFile_actionPerformed(null);
		
		outputTextPane.setOutErrRedirectEnabled(true);
	}

	/**
	 * Enables one host mode at a time: jar checked enables only the jar path, unchecked only the
	 * class path and class. The launch thread reads the same checkbox to pick the command form, so
	 * the enabled fields are the ones used; in-process mode ignores all three.
	 */
	protected void chckbxIsJarFile_actionPerformed(ActionEvent ae) {
		boolean isJar = chckbxIsJarFile.isSelected();
		
		lblNEMHostCP.setEnabled(!isJar);
		txtNEMHostCP.setEnabled(!isJar);
		
		lblNEMHostClass.setEnabled(!isJar);
		txtNEMHostClass.setEnabled(!isJar);
		
		lblNEMHostJarPath.setEnabled(isJar);
		txtNEMHostJarPath.setEnabled(isJar);
	}
	
	/**
	 * Opens a chooser limited to .jar files. Given an existing file, setCurrentDirectory falls
	 * back to its parent, so the dialog opens in the jar's folder with it preselected; otherwise
	 * it opens in the working directory.
	 */
	protected void txtNEMHostJarPath_leftMouseClicked(MouseEvent me) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Please select the .jar executable that will host this NEM:");
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setFileFilter(new FileNameExtensionFilter("Java executables (*.jar)", "jar"));
		fc.setAcceptAllFileFilterUsed(false);
		
		File prevFile = new File(txtNEMHostJarPath.getText());
		if (prevFile.exists()) {
			fc.setCurrentDirectory(prevFile);
			fc.setSelectedFile(prevFile);
		}
		else {
			fc.setCurrentDirectory(new File("."));
		}
		
		if (fc.showOpenDialog(frmCodeLoader) == JFileChooser.APPROVE_OPTION) {
			try {
				// A chosen jar is stored relative to the working directory, matching how the
				// field's text is resolved.
				txtNEMHostJarPath.setText(FileUtil.getRelativePath(new File("."), fc.getSelectedFile()));
			}
			catch (IOException ioe) {
				// When FileUtil signals failure with IOException the absolute path is kept
				// instead, which resolves from any directory.
				txtNEMHostJarPath.setText(fc.getSelectedFile().getAbsolutePath());
			}
		}
	}
	
	/**
	 * Manifest chooser restricted to .xml files, starting from the file the field currently points
	 * to when it exists.
	 */
	protected void btnOpenManifest_actionPerformed(ActionEvent ae) {
		JFileChooser fc = new JFileChooser();
		fc.setDialogTitle("Please locate the NEM Manifest:");
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setFileFilter(new FileNameExtensionFilter("XML file (*.xml)", "xml"));
		fc.setAcceptAllFileFilterUsed(false);
		
		// The field holds a URI string; text that is no file URI is read as a plain path.
		File prevFile;
		try {
			prevFile = new File(new URI(txtNEMMfUrl.getText()));
		} catch (URISyntaxException | IllegalArgumentException ex) {
			prevFile = new File(txtNEMMfUrl.getText());
		}
		if (prevFile.exists()) {
			fc.setCurrentDirectory(prevFile);
			fc.setSelectedFile(prevFile);
		}
		else {
			fc.setCurrentDirectory(new File("."));
		}
		
		if (fc.showOpenDialog(frmCodeLoader) == JFileChooser.APPROVE_OPTION) {
			// Stored back as a file URI, the same form as the default value and the form Load NEM
			// parses.
			txtNEMMfUrl.setText(fc.getSelectedFile().toURI().toString());
		}
	}
	
	/**
	 * Runs on the event thread: reads the fields, validates the manifest and reserves a port, then
	 * hands the launch to a new thread so the window stays responsive while a host runs.
	 */
	protected void btnLoadNem_actionPerformed(ActionEvent ae) {
		// Class path, class and GOV URL are captured now; the checkboxes and jar path are read
		// later inside the launch thread.
		final String hostClassPath = txtNEMHostCP.getText();
		final String hostClass = txtNEMHostClass.getText();
		
		final String govUrl = txtGOVUrl.getText();
		
		String nemMfUrl = txtNEMMfUrl.getText();
		URI mfURI = null;
		try {
			mfURI = new URI(nemMfUrl);
		} catch (URISyntaxException ex) {
			// A malformed URI only prints a trace; no dialog is shown and nothing is launched.
			ex.printStackTrace();
			return;
		}
		
		// A manifest that is absent from the file system is reported in a dialog and nothing is
		// launched.
		if (! (new File(mfURI)).exists()) {
			JOptionPane.showMessageDialog(frmCodeLoader, 
					"Manifest file \""+nemMfUrl+"\" was not found", 
					"Could not locate manifest file", 
					JOptionPane.INFORMATION_MESSAGE);
			
			return;
		}
		
		Manifest mf = null;
		try {
			// The manifest is parsed only to get its name for the title; any parse failure is
			// printed and aborts the load before a port is taken.
			mf = Manifest.fromURI(new URI(nemMfUrl));
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		}
		
		// The port is captured as text before the spinner moves: 8090 goes to this host and the
		// spinner shows 8091, so consecutive loads get different ports unless the user edits the
		// value.
		final String nemPort = spnrNEMPort.getValue().toString();
		spnrNEMPort.setValue((Integer)spnrNEMPort.getValue()+1);
		
		final String title = mf.getName()+" from ["+nemMfUrl+"] [";
		Thread t = new Thread() {
			public void run() {
				try {
					// The mode is read when the thread runs, not when the button was pressed.
					if (chckbxLoadAsSeparate.isSelected()) {
						String[] args;
						if (chckbxIsJarFile.isSelected()) {
							// A start/cmd command line: the first quoted argument after 'start' is
							// the console window title, 'cmd /K' keeps that console open after
							// java exits, and the host receives GOV URL, manifest URI and port as
							// its last three arguments.
							args = new String[] {"start", "\""+title+"\"", "cmd /K",
									"java", "-jar",
									txtNEMHostJarPath.getText(),
									govUrl, nemMfUrl, nemPort};
						}
						else {
							// The class path is quoted so entries containing spaces stay one
							// argument; the class name follows as the main class.
							args = new String[] {"start", "\""+title+"\"", "cmd /K",
									"java", "-cp", "\""+hostClassPath+"\"", hostClass,
									govUrl, nemMfUrl, nemPort};
						}
						
						ProcessUtil.exec(args);
					}
					else {
						// In-process mode runs the host's main on this thread with the same three
						// arguments, so the thread stays listed for as long as that call runs.
						NEMHost.main(new String[]{govUrl, nemMfUrl, nemPort});
					}
				}
				catch (Throwable e) {
					// Throwable is caught so that errors as well as exceptions fall through to the
					// removal below.
					e.printStackTrace();
				}
				
				processes.remove(this);
			}
		};
		// Listed before it starts, so its own removal when it ends comes after.
		processes.add(t);
		t.start();
	}
}
