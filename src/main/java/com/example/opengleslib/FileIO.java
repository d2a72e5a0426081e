/*
 * Opens bundled assets and readable or writable files by name, and gives access to shared
 * preferences.
 */
package com.example.opengleslib;

import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * FileIO.java ..
 */

public interface FileIO {
	
	InputStream readAsset(String filename) throws IOException;

	InputStream readFile(String filename)throws IOException;
	
	OutputStream writeFile(String filename)throws IOException;
	
	SharedPreferences getPreferences();
	

}//Fin FileIO
