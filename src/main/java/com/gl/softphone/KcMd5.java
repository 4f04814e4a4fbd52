/*
 * Hashing and random-code helpers. getMD5 streams a file through MD5 and formats the 16-byte
 * digest with byteToHexString. md5 hashes a string and pads each byte to two hex digits. getRandom
 * builds a six-digit numeric string.
 */
package com.gl.softphone;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class KcMd5 {
	 
	/**
	 * Lookup table indexed by a 4-bit value (0–15) to give its lowercase hex digit.
	 */
	static char[] hexidgits = { '0', '1', '2', '3',  
	        '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',  
	        'd', 'e', 'f' };
	
	//转换字节数组为16进制字串
	private static String byteToHexString(byte[] b)
	{
		// Assumes a 16-byte MD5 digest, which gives exactly 32 characters.
		char[] str = new char[32];
		int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = b[i];
            // The byte is widened with sign extension before >>>, and & 0xf keeps only the high
            // nibble: 0xAB (-85) gives 'a', then 'b'.
            str[k++] = hexidgits[byte0 >>> 4 & 0xf];
            str[k++] = hexidgits[byte0 & 0xf];
        }
        return new String(str);
	}
	
	//生成MD5
	public static String getMD5(File file)
	{
		String md5String = null;
	    FileInputStream fis = null;
		// A missing path or a directory returns null before any stream is opened.
		if ( !file.isFile() )
			return null;
		
        try{
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            byte[] buf = new byte[2048];
            int readLength = 0;
            // Only the readLength bytes actually read are fed to the digest.
            while( (readLength = fis.read(buf)) != -1 )
            {
            	messagedigest.update(buf, 0, readLength);
            }
            // If any exception is caught, md5String stays null and null is returned.
            md5String = byteToHexString(messagedigest.digest());
          } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
          } catch(FileNotFoundException e)
          {
        	  e.printStackTrace();
          }catch(IOException e)
          {
        	  e.printStackTrace();
          }finally{
        	  try{
        		  if (fis != null)
        			  fis.close();
        	  }catch(IOException e)
        	  {
        		  e.printStackTrace();
        	  }
          }
          return md5String;
	}
	
	/*获取6个0-9的随机数*/
	public static String getRandom()
	{
		// Each digit is drawn from 0–9 and appended as text, so leading zeros are kept.
		Random rnd = new Random();
		String radom = "";
		for(int i = 0; i < 6; i++)
        {
			radom += rnd.nextInt(10);
        }
		return radom;
	}
	
	public static String md5(String input)
	{
			if (input == null) {
	            return null;
	        }
	        try {
	            MessageDigest digest = MessageDigest.getInstance("MD5");
	            // getBytes uses the platform default charset, so non-ASCII input can hash
	            // differently on other platforms.
	            digest.update(input.getBytes());
	            byte[] messageDigest = digest.digest();
	            // Create Hex String
	            StringBuffer hexString = new StringBuffer();
	            for (int i = 0; i < messageDigest.length; i++) {
	                // Masking with 0xFF avoids negative values, and single digits are padded, so
	                // 0x0a becomes "0a".
	                String h = Integer.toHexString(0xFF & messageDigest[i]);
	                if (h.length() == 1)
	                    hexString.append("0");

	                hexString.append(h);
	            }
	            
	            return hexString.toString();
	        } catch (NoSuchAlgorithmException e) {
	            e.printStackTrace();
	        }
	        // Reached only when MD5 is unavailable.
	        return "";
	}

}
