/*
 * Holds one process-wide Properties map, filled once from ./config/rest.conf when the class loads,
 * with static methods that read values as strings, ints, doubles or booleans and a save that
 * writes the map back. Load errors are swallowed, so a missing file leaves the map empty. Values
 * set through put live only in memory until save is called.
 */
package umf.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class RestConfig 
{
	  /*
	   * CONFIGURATION PARAMETERS 
	   */	
		private static final String FILENAME = "." + File.separator + "config" + File.separator + "rest.conf";
		private static final String COMMENTS = "General & Common REST configuration.";
			
		// "Holds" all the configuration parameters in memory
		private static Properties prop = null;
		    
	  /*
	   * STATIC INITIALIZER
	   */
	    static
		{
			prop = new Properties();
			
			// Any failure, including a missing file, is ignored so class loading never fails.
			try
			{
				//load properties from the file
				try (FileInputStream in = new FileInputStream(FILENAME)) {
					prop.load(in);
				}
			}
			catch(Exception e) 
			{
			}
		}
		
	  /*
	   * SAVE-to-DISK
	   */
	    public static void save() throws IOException
	    {
	    	File f = new File(FILENAME);
	    	if (!f.exists()) {
	    		// The parent here is the config directory, so it is created on the first save.
	    		f.getParentFile().mkdirs();
	    		f.createNewFile();
	    	}
	    	
	    	try (FileOutputStream out = new FileOutputStream(FILENAME)) {
	    		// Rewrites the whole file with the COMMENTS header.
	    		prop.store(out, COMMENTS);
	    	}
	    }
	    
    /*
     * PUT
     */
	    public static void put(String key, String value)
	    {
	    	prop.setProperty(key, value);
	    }
	    
	    
	/*
	 * "GET" GENERIC
	 */
		public static String get(String key)
		{
			return prop.getProperty(key, "");
		}
		
		public static String get(String key, String defaultValue)
		{
			return prop.getProperty(key, defaultValue);
		}
	    
	/*
	 * "GET" INT
	 */
		public static int getInt(String key)
		{
			// A missing key yields "" and parseInt throws NumberFormatException.
			return Integer.parseInt(get(key));
		}
		
		public static int getInt(String key, String defaultValue)
		{
			// The default is a string and is parsed too, e.g. "8080" gives 8080.
			return Integer.parseInt(get(key, defaultValue));
		}
		
	/*
	 * "GET" DOUBLE
	 */
		public static double getDouble(String key)
		{
			return Double.parseDouble(get(key));
		}
		
		public static double getDouble(String key, String defaultValue)
		{
			return Double.parseDouble(get(key, defaultValue));
		}
		
    /*
     * "GET" BOOLEAN
     */
    	public static boolean getBoolean(String key)
    	{
    		// True only for "true" in any case, so a missing key gives false.
    		return Boolean.parseBoolean(get(key));
    	}
    	
    	public static Boolean getBoolean(String key, String defaultValue)
    	{
    		return Boolean.parseBoolean(get(key, defaultValue));
    	}
}
