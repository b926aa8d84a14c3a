/*
 * Runs a numbered console menu and provides static helpers for writing aligned text to standard
 * output. Each MenuItem wraps a MenuRoutines supplying a title and an action. display() lists the
 * items from 1 upward plus a fixed exit option 99, reads a line from one shared static stdin
 * reader, runs the chosen action, and repeats until 99 is entered. Padding and underlines use a
 * display width in which fullwidth and wide characters count as two columns.
 */
package com.norberen.rms;

import com.ibm.icu.lang.UCharacter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Menu {
	public class MenuItem {
		private MenuRoutines mr;
		MenuItem(MenuRoutines pmr) {
			mr = pmr;
		}
	};

	interface MenuRoutines {
		public String title();
		public void action();
	}
	
	private static BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
	private String title = "";
	private char underLine = '-';
	private String choicePrompt;
	private String exitPrompt = CesAdminTool.getText("TITLE_EXIT");
	private String welcomeMessage;
	/**
	 * The welcome constructor sets this to false, so its message prints on the first pass of
	 * display() only; the other constructor leaves it true and no welcome is printed.
	 */
	boolean doneWelcome = true;
	
	ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();


	/**
	 * menu with welcome message
	 */
	public Menu(String welcome, String pTitle, char pUnderLine, String pChoice) {
		title = pTitle;
		underLine = pUnderLine;
		choicePrompt = pChoice;
		welcomeMessage = welcome;
		doneWelcome = false;
	}

	public Menu(String pTitle, char pUnderLine, String pChoice, String pExit) {
		title = pTitle;
		underLine = pUnderLine;
		choicePrompt = pChoice;
		exitPrompt = pExit;
	}

	public void addMenuItem(MenuRoutines mr) {
		MenuItem mi = new MenuItem(mr);
		menuItems.add(mi);
	}

	public void display() {
		// Each pass redraws the title and the whole list, including after an action returns.
		for ( ; ;) {
			outputTitle(title, underLine);
			int i=1;
			if (!doneWelcome) {
				outputInfo(welcomeMessage);
				doneWelcome = true;
			}
			for (MenuItem mi : menuItems) {
				outputInfo(String.format("%2d. %s",i++,mi.mr.title()));
			}
			outputInfo("");
			outputInfo(String.format("%2d. %s",99, exitPrompt));
			String choice = promptUser(choicePrompt);
			try {
				int c = Integer.parseInt(choice);
				if (c == 99)
					break;
				// Valid choices run from 1 to the item count. With three items, "2" runs
				// menuItems.get(1), while "0", "4" or "-1" get the bad-option message.
				if (c > 0 && c <= menuItems.size()) {
					MenuItem mic = menuItems.get(c - 1);
					if (mic != null) {
						mic.mr.action();
					}
				}
				else {
					outputInfo(CesAdminTool.getText("BAD_OPTION", choice));
				}
			}
			catch (NumberFormatException e) {
				outputInfo(CesAdminTool.getText("BAD_OPTION", choice));
			}
		}
	}
	
	public void outputTitle() {
		outputTitle(title, underLine);
	}

	public static int getWidth(String text) {
		int width = 0;
		
		for (int idx=0; idx<text.length(); idx++) {
			int c = (int) text.charAt(idx);
			// East Asian width property: fullwidth (3) and wide (5) characters take two columns
            switch (UCharacter.getIntPropertyValue(c, 4100)) {
            case 3:
            case 5:
            	width += 2;
            	break;
            default:
                width += 1;
                break;
            }
		}
		return width;
	}

	public static String fillTo(String txt, int width, boolean leftJustify) {
		int realWidth = getWidth(txt);
		// A negative shortfall is clamped, so text wider than width is returned unpadded, not cut.
		// For example, "abc" with width 5, left-justified, gives "abc  ".
		int filler = width - realWidth;
		if (filler < 0)
			filler = 0;
		String filled;
		if (leftJustify) {
			filled = txt + repeats(' ', filler);
		} else {
			filled = repeats(' ', filler) + txt;
		}
		
		return filled;
	}

	public static void outputTitle(String title, char underChar) {
		String underline;
		
		underline = repeats(underChar, getWidth(title));
		System.out.printf("\n\t%s\n\t%s\n" , title, underline);
		
		// Only titles underlined with '=' get a date line, followed by the package
		// Implementation-Version when the manifest has one.
		if (underChar == '=') {
			Date date = new Date(); 
			DateFormat df = DateFormat.getDateTimeInstance();
				
			String formattedDate = df.format(date);
			String iver = Menu.class.getPackage().getImplementationVersion();
			String ver = "";
			if (iver != null)
				ver = "v" + iver;
			System.out.printf("\t[%s] %s\n\n", formattedDate, ver);
		}
	}
	
	public static void waitForUser() {
		promptUser(CesAdminTool.getText("MAIN_MENU"));
	}

	public static String promptUser(String prompt) {
		System.out.printf("\n\t%s ", prompt);
		String choice = "";
		try {
		    choice = stdin.readLine();
		} catch (IOException e) {
		    e.printStackTrace();
		}
		// A null from readLine means end of stream, so the process exits with status 1 and callers
		// never receive null.
		if (choice == null) {
			System.out.println("END_OF_INPUT");
			System.exit(1);
		}
		return choice;
	}

	public static void outputInfo(String msg) {
		System.out.printf("\t%s\n", msg);
	}
	public static void outputError(String msg) {
		System.out.printf("\t### %s\n", msg);
}
	public static String repeats(char c, int n) {
		// A negative n throws NegativeArraySizeException, and zero gives an empty string.
		char[] chars = new char[n];
		for (int i=0; i<n; i++) {
			chars[i] = c;
		}
		return new String(chars);
	}

	public static void outputLn() {
		System.out.println();
	}

	public static void outputLn(int n) {
		// Zero or negative n prints nothing.
		for (; n>0; n--)
			System.out.println();
	}

	public static void outputInfoNoLn(String msg) {
		System.out.printf("\t%s", msg);
	}

	public static void outputInfoAdd(String msg) {
		// msg is used as the format string, so any % in it is read as a format specifier.
		System.out.printf(msg);
	}

	public static void outputDivider() {
		// Printed as a tab, four spaces and 68 dashes.
		outputInfo(String.format("    %s", Menu.repeats('-',68)));
	}

}
