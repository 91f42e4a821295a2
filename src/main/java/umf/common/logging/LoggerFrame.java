/*
 * Opens a window titled MSC Log whose content area holds one LoggerPanel. When given a positive
 * port, it also hands that panel to a REST container on that port. main reads an optional -p port,
 * defaulting to 8090, and builds the frame on the Swing event thread. The no-argument constructor
 * passes -1, so it never creates the container.
 */
package umf.common.logging;

import gr.tns.RestUtil;
import gr.tns.http.BasicContainer;

import java.awt.BorderLayout;
import java.awt.EventQueue;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * a frame for hosting a {@link LoggerPanel}
 * 
 */
public class LoggerFrame extends JFrame
{
	// ================================================================
	//
	// Constants
	//
	// ================================================================

	private static final long serialVersionUID = 8348566178573179265L;

	// ================================================================
	//
	// InstanceVariables
	//
	// ================================================================

	private JPanel contentPane;
	/**
	 * Created in initialize and placed in the centre, so it spans the whole window.
	 */
	private LoggerPanel loggerPanel;
	/**
	 * Stays null when the port is zero or negative, as with the no-argument constructor.
	 */
	private BasicContainer loggerContainer;

	// ================================================================
	//
	// Constructors and initialization
	//
	// ================================================================

	// Boilerplate main class for panel toolkit
	public static void main(String[] args)
	{
		// Each -p is read as followed by the port; when -p appears more than once, the last one
		// wins.
		int port = 8090;
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equals("-p"))
				port = Integer.parseInt(args[i + 1]);
		}

		final int fport = port;
		// The Swing components are built and shown on the event dispatch thread.
		EventQueue.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					LoggerFrame frame = new LoggerFrame(fport);
					frame.setVisible(true);
				}
				catch (Exception e)
				{
					// Any exception while building or showing the frame is only printed, and
					// nothing further is done.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Create the frame.
	 */
	public LoggerFrame()
	{
		this(-1);
	}

	/**
	 * @wbp.parser.constructor
	 */
	public LoggerFrame(int port)
	{
		initialize(port);
	}

	// ================================================================
	//
	// Methods
	//
	// ================================================================

	private void initialize(int port)
	{
		setTitle("MSC Log");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(100, 100, 533, 361);
		contentPane = new JPanel();
		contentPane.setBorder(null);
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);

		loggerPanel = new LoggerPanel();
		contentPane.add(loggerPanel, BorderLayout.CENTER);

		// only expose the panel over REST when a valid port is given
		if (port > 0)
		{
			loggerContainer = RestUtil.newObjectContainer(port, loggerPanel);
			// Prints the container's class name and base URL, so the address to call shows on the
			// console.
			System.out.println("[" + loggerContainer.getClass().getSimpleName() + "] @" + loggerContainer.getBaseURL());
		}
	}

	public LoggerPanel getLoggerPanel()
	{
		return loggerPanel;
	}

	/**
	 * Returns null when no container was created.
	 */
	public BasicContainer getLoggerContainer()
	{
		return loggerContainer;
	}
}
