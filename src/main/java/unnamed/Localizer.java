/*
 * Builds a static key-to-text table by reading paired UTF strings from a shared key file and from
 * a per-language file named by the Content-Language descriptor property. loadLocale must run
 * before getLabel, which returns null for any key not loaded.
 */
package unnamed;

import com.Sport;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

public final class Localizer 
{
	public static Hashtable labels;
	
	public static String language;
	
	private static final int VERSION = 482;
	
	private static final int LIBRARY_LENGTH = 237;
	
	public static final int getVersion()
	{
		return VERSION;
	}
	
	public static final String getLabel(String key)
	{
		return (String) labels.get(key);
	}
	
	public static final void loadLocale(Sport midlet)
	{
		labels = new Hashtable();
		
		//read locale setting from app descriptor
		language = midlet.getAppProperty ("Content-Language").trim();
		
		DataInputStream library = null, strings = null;
		
		InputStream libraryStream = midlet.getClass().getResourceAsStream("/src/locale/labels.dat");
		
		InputStream stringsStream = midlet.getClass().getResourceAsStream("/src/locale/"+language+".dat");
		
		library = new DataInputStream(libraryStream);
		strings = new DataInputStream(stringsStream);
		
		try
		{
			// Keys and texts pair by position, the nth key with the nth text, and the loop reads
			// LIBRARY_LENGTH + 1 pairs; a read failure stops loading but keeps the pairs already
			// stored.
			for(int i=0; i<=LIBRARY_LENGTH; i++)
			labels.put(library.readUTF(), strings.readUTF());
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				library.close();
				strings.close();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
}
