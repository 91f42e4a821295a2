package umf.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;

/**
 * A text pane to display output and error output from the standard output and error streams.
 */
public class JOutputTextPane extends JColoredTextPane {

	private static final long serialVersionUID = 1L;
	
	//output streams
	private OutputStream outStream;
	private OutputStream errStream;
	private PrintStream outPrintStream;
	private PrintStream errPrintStream;
	private PrintStream prevOutPrintStream;
	private PrintStream prevErrPrintStream;
	
	//input stream
	private InputStream inputStream;
	private InputStream prevInputStream;
	private int inputBeginIndex;
	private Boolean hasInput = false;
	private final Object inputLock = new Object();

	// input event listeners
	private EventListenerList listenerList = new EventListenerList();
	
	/** 
	 * Constructor.
	 */
	public JOutputTextPane() {
		initialize();
	}
	
	/**
	 * Sets up this object.
	 */
	private void initialize() {
		
		//basic properties
		setFont(new Font("Monospaced", Font.PLAIN, 11));
		
		//popup menu
		final JColoredTextPane theTextArea = this;
		JPopupMenu popupMenu = new JPopupMenu();
		JMenuItem mitemSelectAll = new JMenuItem("Select All");
		mitemSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				theTextArea.select(0, theTextArea.getText().length());
			}
		});
		popupMenu.add(mitemSelectAll);
		final JMenuItem mitemCut = new JMenuItem("Cut");
		mitemCut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				int start = theTextArea.getSelectionStart(), end = theTextArea.getSelectionEnd();
				theTextArea.copy();
				theTextArea.replaceSelection("");
				// Text cut before the input start moves it back by as much.
				if (start < inputBeginIndex)
					inputBeginIndex -= Math.min(end, inputBeginIndex) - start;
			}
		});
		popupMenu.add(mitemCut);
		final JMenuItem mitemCopy = new JMenuItem("Copy");
		mitemCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				theTextArea.copy();
			}
		});
		popupMenu.add(mitemCopy);
		final JMenuItem mitemPaste = new JMenuItem("Paste");
		mitemPaste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Pasting before the input start would land inside earlier output, so the caret
				// jumps to the end first.
				if (theTextArea.getCaretPosition() < inputBeginIndex)
					theTextArea.setCaretPosition(theTextArea.getText().length());
				theTextArea.paste();
			}
		});
		popupMenu.add(mitemPaste);
		JMenuItem mitemClear = new JMenuItem("Clear");
		mitemClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				theTextArea.setText("");
				inputBeginIndex = 0;
			}
		});
		popupMenu.add(mitemClear);
		addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent me) {
		      if (me.isPopupTrigger()) {
			     doPop(me);
		      }
		   }
		
		   private void doPop(MouseEvent e) {
			  // enable/disable menu items
			  boolean anythingSelected = theTextArea.getSelectedText() != null && theTextArea.getSelectedText().length() != 0;
			  mitemCut.setEnabled(anythingSelected);
			  mitemCopy.setEnabled(anythingSelected);
			  // Paste is enabled only when the clipboard holds plain Unicode text or a string.
			  mitemPaste.setEnabled(Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this) != null && (Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.getTextPlainUnicodeFlavor()) || Toolkit.getDefaultToolkit().getSystemClipboard().isDataFlavorAvailable(DataFlavor.stringFlavor)));
			  // show menu
		      popupMenu.show(e.getComponent(), e.getX(), e.getY());
		   }
		});
		
		// output streams
		outStream = new OutputStream() {
			// Each write is decoded as a whole with the platform charset and appended in black, so
			// a character of several bytes shows as one. The error stream does the same in red.
			public void write(int b) {
				byte[] bs = new byte[1];
				bs[0] = (byte) b;
				theTextArea.append(new String(bs), Color.black);
			}
			public void write(byte[] b, int off, int len) {
				theTextArea.append(new String(b, off, len), Color.black);
			}
		};

		errStream = new OutputStream() {
			public void write(int b) {
				byte[] bs = new byte[1];
				bs[0] = (byte) b;
				theTextArea.append(new String(bs), Color.red);
			}
			public void write(byte[] b, int off, int len) {
				theTextArea.append(new String(b, off, len), Color.red);
			}
		};
		
		// Only these PrintStream wrappers move the input start. Bytes written straight to
		// outStream or errStream are appended without that bookkeeping.
		outPrintStream = new PrintStream(outStream) {
			public void write(byte[] buf, int off, int len){
				// Writing shows the pane again if it was hidden.
				if (!isVisible())
					setVisible(true);
				super.write(buf, off, len);
				// Collapses the selection to the end so the caret follows the newest output.
				select(getText().length(), getText().length());
				// Any output moves the input start past the new text, so earlier output is never
				// read as input and a line not yet read is dropped.
				inputBeginIndex = getText().length();
				hasInput = false;
			}
			public void write(int b){
				if (!isVisible())
					setVisible(true);
				super.write(b);
				select(getText().length(), getText().length());
				inputBeginIndex = getText().length();
				hasInput = false;
			}
		};
		errPrintStream = new PrintStream(errStream) {
			public void write(byte[] buf, int off, int len){
				if (!isVisible())
					setVisible(true);
				super.write(buf, off, len);
				select(getText().length(), getText().length());
				inputBeginIndex = getText().length();
				hasInput = false;
			}
			public void write(int b){
				if (!isVisible())
					setVisible(true);
				super.write(b);
				select(getText().length(), getText().length());
				inputBeginIndex = getText().length();
				hasInput = false;
			}
		};
		
		// input stream, use copy-paste/typing when in-redirected
		inputStream = new InputStream() {
			private byte[] pendingBytes = new byte[0];
			private int pendingIndex;

			public int read() throws IOException {
				// Blocks the reading thread until ENTER sets hasInput, or until it is interrupted.
				// Each pass moves focus and the caret to the end so typing lands after the output.
				while (!hasInput) {
					theTextArea.requestFocus();
					theTextArea.setCaretPosition(theTextArea.getText().length());
					synchronized (inputLock) {
						try {
							if (!hasInput)
								inputLock.wait();
						} catch (InterruptedException e) {
							Thread.currentThread().interrupt();
							throw new InterruptedIOException();
						}
					}
				}
				try {
					// Returns the entered text as bytes in the platform charset, one code point's
					// bytes after another. Once inputBeginIndex passes the end of the text,
					// codePointAt throws, so the line ends with -1 and the next read waits for
					// another ENTER.
					if (pendingIndex == pendingBytes.length) {
						int codePoint = theTextArea.getText().codePointAt(inputBeginIndex);
						inputBeginIndex += Character.charCount(codePoint);
						pendingBytes = new String(Character.toChars(codePoint)).getBytes();
						pendingIndex = 0;
					}
					return pendingBytes[pendingIndex++] & 0xff;
				} catch (Exception e) {
					hasInput = false;
					return -1;
				}
			}
		};
		
		addKeyListener(new KeyListener() {
			
			// Action keys and Alt or Ctrl combinations are let through, so navigation and
			// shortcuts still work anywhere in the text.
			public void keyTyped(KeyEvent e) {
				//make sure the caret is at the right position before a key is typed.
				if (e.isActionKey() || e.isAltDown() || e.isControlDown())
					return;
				if (theTextArea.getCaretPosition() < inputBeginIndex)
					theTextArea.setCaretPosition(theTextArea.getDocument().getLength());
			}
			
			public void keyReleased(KeyEvent e) { }

			public void keyPressed(KeyEvent e) {
				// commit current input by sending ENTER key
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// make sure the caret is at the end
					if (theTextArea.getCaretPosition() < inputBeginIndex)
						theTextArea.setCaretPosition(theTextArea.getDocument().getLength());
					// notify the input stream and the listeners
					synchronized (inputLock) {
						// Wakes a reader blocked in read(). hasInput becomes true only when no
						// listener consumed the event.
						inputLock.notifyAll();
						try {
							// The text from inputBeginIndex to the end of the document is the
							// entered line passed to listeners. If a listener consumes it,
							// inputBeginIndex moves to the end, so the input stream never sees
							// that line.
							InputEvent evt = new InputEvent(JOutputTextPane.this, theTextArea.getText(inputBeginIndex, theTextArea.getDocument().getLength() - inputBeginIndex));
							fireInputAvailable(evt);
							if (!evt.isConsumed()) 
								hasInput = true;
							else inputBeginIndex = theTextArea.getDocument().getLength();
						} catch (BadLocationException ble) {}					
					}
					// consume key event
					e.consume();
					// display a new line
					theTextArea.append(System.getProperty("line.separator"));
				} else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_TAB) {
					// ignore the key if the caret is before the input
					if (theTextArea.getCaretPosition() < inputBeginIndex)
						e.consume();
				} else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V) {
					// make sure the caret is at the end before ctrl+V (paste) is pressed.
					if (theTextArea.getCaretPosition() < inputBeginIndex)
						theTextArea.setCaretPosition(theTextArea.getDocument().getLength());
				}
			}
		});
	}
	
	/**
	 * Gets the output stream.
	 */
	public OutputStream getOutStream() {
		return outStream;
	}

	/**
	 * Gets the print stream to collect the output stream.
	 */
	public PrintStream getOutPrintStream() {
		return outPrintStream;
	}
	
	/**
	 * Gets the error output stream.
	 */
	public OutputStream getErrStream() {
		return errStream;
	}

	/**
	 * Gets the print stream to collect the error stream.
	 */
	public PrintStream getErrPrintStream() {
		return errPrintStream;
	}
	
	/**
	 * Gets the input stream when in-redirected
	 */
	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * Redirects System.out and System.err
	 * @param enabled	whether to redirect or not.
	 */
	public void setOutErrRedirectEnabled(boolean enabled) {
		if (enabled) {
			// The current stream is saved only when it isn't this pane's own, so enabling twice
			// keeps the earlier saved stream.
			if (!System.out.equals(this.outPrintStream))
				this.prevOutPrintStream = System.out;
			if (!System.err.equals(this.errPrintStream))
				this.prevErrPrintStream = System.err;
			System.setOut(this.outPrintStream);
			System.setErr(this.errPrintStream);
		} else {
			// Without an earlier enable the saved streams are null, and System.out and System.err
			// are left unchanged.
			if (this.prevOutPrintStream != null)
				System.setOut(this.prevOutPrintStream);
			if (this.prevErrPrintStream != null)
				System.setErr(this.prevErrPrintStream);
		}
	}

	/**
	 * Returns true if System.out is redirected.
	 */
	public boolean getOutErrRedirectEnabled() {
		return System.out.equals(this.outPrintStream);
	}

	/**
	 * Redirects System.in
	 * @param enabled	whether to redirect or not.
	 */
	public void setInRedirectEnabled(boolean enabled) {
		if (enabled) {
			if (!System.in.equals(this.inputStream))
				this.prevInputStream = System.in;
			System.setIn(this.inputStream);
		}
		else if (this.prevInputStream != null)
			System.setIn(this.prevInputStream);
	}

	/**
	 * Returns true if System.in is redirected.
	 */
	public boolean getInRedirectEnabled() {
		return System.in.equals(this.inputStream);
	}

	/**
	 * Adds a listener to be notified when input is entered.
	 * @param l	Listener
	 */
	public void addInputEventListener(InputEventListener l) {
		listenerList.add(InputEventListener.class, l);
	}

	/**
	 * Removes a listener from the notification list.
	 * @param l	Listener
	 */
	public void removeInputEventListener(InputEventListener l) {
		listenerList.remove(InputEventListener.class, l);
	}
	
	/**
	 * Checks if a listener is in the notification list.
	 */
	public boolean containsInputEventListener(InputEventListener listener) {
		// Compares by identity, not by equals.
		for (InputEventListener l : listenerList.getListeners(InputEventListener.class)) {
			if (l == listener)
				return true;
		}
		return false;
	}

	/**
	 * Notifies the listeners.
	 */
	protected void fireInputAvailable(InputEvent evt) {
		for (InputEventListener listener : listenerList.getListeners(InputEventListener.class)) {
			listener.inputAvailable(evt);
		}
	}
	
	/**
	 * Event object for when input is entered.
	 */
	public class InputEvent extends EventObject {
		
		private static final long serialVersionUID = 1L;
		
		private boolean consumed = false;
		private String input = null;

		/**
		 * Constructor.
		 */
		public InputEvent(Object source) {
			this(source, null);
		}
		
		/**
		 * Constructor.
		 */
		public InputEvent(Object source, String input) {
			super(source);
			this.input = input;
		}
		
		public String getInput() {
			return input;
		}
		
		/**
		 * If you do not consume this event, the input will be readable from the input stream of this pane.
		 * Otherwise, the input is skipped by the stream, i.e. the user will have to press ENTER to pass another line of text.
		 */
		public void consume() {
			this.consumed = true;
		}
		
		public boolean isConsumed() {
			return consumed;
		}
	}

	/**
	 * Listener for InputEvents
	 */
	public interface InputEventListener extends EventListener {
		public void inputAvailable(InputEvent evt);
	}
	
}
