/*
 * Stateless string helpers: blank checks, and regex validators for phone numbers, passwords,
 * e-mail and 18-digit ID numbers. They also convert between a comma-joined string and a list,
 * zero-pad numbers, URL-encode multi-byte text and trim a date string. Each method works only on
 * its arguments, except imageSize, which reads the screen width from DensityUtils. The validators
 * match the whole string, so a valid value with extra text around it fails.
 */
package com.fenvivel.xkt.utils;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
	
	/**
	 * Whitespace-only strings count as null here ("  " returns false), unlike isNullOrEmpty.
	 */
	public static boolean isNotNull(String str) {
		if (str != null && !str.trim().equals("") ) {
			return true;
		}
		return false;
	}

	/**
	 * No trimming is done, so " " is not empty and returns false.
	 */
	public static boolean isNullOrEmpty(String str) {
		if (str == null || str.isEmpty() ) {
			return true;
		}
		return false;
	}

	/**
	 * Emoji above the Basic Multilingual Plane are stored as surrogate pairs, whose chars lie in
	 * 0xD800–0xDFFF and so fail the range test below. One such char is enough to return true. A
	 * null argument throws NullPointerException at length().
	 */
	public static boolean isIncludeExpression(String str) {
		int len = str.length();
		for (int i = 0; i < len; i++) {
			if (isEmojiCharacter(str.charAt(i))) {
				return true;
			}
		}
		return false;
	}

	// A character counts as emoji when it lies outside the valid XML character ranges.
	private static boolean isEmojiCharacter(char c) {
		return !((c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
				|| ((c >= 0x20) && (c <= 0xD7FF)) || ((c >= 0xE000) && (c <= 0xFFFD))
				|| ((c >= 0x10000) && (c <= 0x10FFFF)));
	}
	
	/**
	 * List.toString gives "[a, b]", which becomes "a,b". The regex removes every space, so an
	 * element "x y" becomes "xy". A null or empty list gives "".
	 */
	public static String formatStringList(List<String> list) {
		String str = "";
		if (list != null && list.size() > 0) {
			str = list.toString().replaceAll("^\\[| |\\]$", "");
		}
		return str;
	}

	/**
	 * Builds a pattern of digit zeros that sets a minimum width: num 7 with digit 3 uses "000" and
	 * gives "007". Wider numbers are not cut, so 1234 stays "1234".
	 */
	public static String numberToDigit(int num, int digit) {
		String proto = "";
		for (int i = 0; i < digit; i++) {
			proto += "0";
		}
		DecimalFormat mFormat = new DecimalFormat(proto);
		return mFormat.format(num);
	}
	

	/**
	 * Whole-string match of 11 digits: one of the listed three-digit prefixes followed by eight
	 * digits. No country code is allowed.
	 */
	public static boolean isMobileNumber(String mobiles) {
		Pattern p = Pattern.compile("^((13[0-9])|(15[0-35-9])|(18[0,2,3,5-9])|(17[0-8])|(147))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Allows an optional +86 or 86 in front, then 1, a digit from 3, 4, 5, 7 or 8, and nine more
	 * digits. String.matches requires the whole string to match.
	 */
	public static boolean isMobileNO(String mobileNums) {
		String telRegex = "(\\+86|86)?[1][34578]\\d{9}";
		return mobileNums.matches(telRegex);
	}
	
	
	/**
	 * Accepts either the mobile form (with optional +86) or a landline. A landline is an optional
	 * area code of 0 plus two or three digits, which may be in parentheses and followed by one
	 * space or a hyphen, then seven or eight digits.
	 */
	public static boolean isPhoneNumber(String mobiles) {
		Pattern p = Pattern.compile("(((\\+{1})?(86))?[1][34578]\\d{9})|((\\()?0[\\d]{2,3}(\\))?(\\s{0,1}|-{1}))?[0-9]{7,8}");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * Checks only length and digits: 3 to 15 digits, with no plus sign, spaces or hyphens.
	 */
	public static boolean checkPhoneNum(String value) {
		Pattern p = Pattern.compile("[\\d]{3,15}");
		Matcher m = p.matcher(value);
		return m.matches();
	}

	
	/**
	 * Accepts 6 to 20 ASCII letters or digits; any other symbol fails.
	 */
	public static boolean isPasswordNumber(String value) {
		Pattern p = Pattern.compile("^[0-9a-zA-Z]{6,20}$");
		Matcher m = p.matcher(value);
		return m.matches();
	}

	/**
	 * The domain is either dot-separated labels ending in a 2–4 letter suffix, or a bracketed form
	 * of three numeric groups and a final 1–3 digit group.
	 */
	public static boolean isEmail(String strEmail){
		Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher m = p.matcher(strEmail);
		return m.matches();
	}
	
	
    /**
     * Null or empty input gives null, not an empty list. String.split drops trailing empty pieces,
     * so "a,b," yields [a, b] while ",a" yields ["", a].
     */
    public static ArrayList<String> formatListString(String json) {
    	if(json == null || json.length()==0){
    		return null;
    	}
    	String[] strArr = json.split(",");
    	
    	ArrayList<String> list = new ArrayList<String>();
    	for ( int i = 0 ; i < strArr.length; i++) {
    		list.add(strArr[i]);
    	}
    	return list;
    }
    
    /**
     * Only 0 to 9 get the prefix: 5 with prefix "0" gives "05". Values like 12 or -3 are returned
     * unchanged.
     */
    public static String numberToOneDigit(int number,String prefix){		
	    	StringBuffer sb = new StringBuffer();		
		    if (number>=0&&number<=9) {
			     sb.append(prefix+number);
		    }else {
			    sb.append(number);
		    }
	    	return sb.toString();
    }

	/**
	 * The * quantifier also matches the empty string, so "" returns true. Signs and decimal points
	 * make it return false.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}


	/**
	 * Width in pixels for the image. Pictures narrower than the screen get the screen width.
	 * Otherwise a portrait or square picture is scaled by height/width: a 1080 screen and a
	 * 2000x3000 picture give 1080*3000/2000 = 1620.
	 */
	public static int imageSize(Context mContext, int picWidth, int picHeight) {
		int sumWidth;
		int minWidth = DensityUtils.getScreenWidth(mContext);
		if (picWidth < minWidth) {
			sumWidth = DensityUtils.getScreenWidth(mContext);
		} else if (picWidth <= picHeight) {
			sumWidth = DensityUtils.getScreenWidth(mContext) * picHeight / picWidth;
		} else {
			sumWidth = DensityUtils.getScreenWidth(mContext) * picHeight / picHeight;
		}
		return sumWidth;
	}
	
	/**
	 * Turns a "yyyy-MM-dd HH:mm:ss" style string into "MM-dd". Any other shape, including more
	 * than one space, returns "".
	 */
	public static String formatDateString(String date){
    	if(date.contains(" ") && date.contains("-")){
    		String[] strs = date.split(" ");
    		if(strs.length == 2){
    			String[] inner = strs[0].split("-");
    			if(inner.length == 3){
    				return inner[1]+"-"+inner[2];
    			}
    		}
    	}
    	return "";
    }
	
	/**
	 * getBytes uses the platform charset, UTF-8 on Android, so the byte count differs from the
	 * char count only when some char needs several bytes. In that case the whole string is
	 * URL-encoded as UTF-8. Pure ASCII, even with spaces, is returned as is.
	 */
	public static String utf8Encode(String str, String charset) {
		if (isNullOrEmpty(str))
			return str;
		else if(str.getBytes().length != str.length()){
			try {
				str = java.net.URLEncoder.encode(str, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				// On an encoding failure, returns the second argument instead of the input.
				return charset;
			}
		}
		return str;
	}

	// Checks the 18-digit ID card number against its weighted mod-11 check character.
	public static boolean getValidIdCard(String IDcard ) {
		// Only 17 digits followed by a digit or an uppercase X pass; a lowercase x fails.
		if (IDcard != null && IDcard.length() == 18 && IDcard.matches("\\d{17}[0-9X]")) {
			int[] weightArray  = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        	char[] mulriptioArr = new char[]{ '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
        	int sum = 0;
        	for (int i = 0; i < 17; i++) {
				sum += Character.getNumericValue(IDcard.charAt(i)) * weightArray[i];
			}
            // The remainder indexes the check table. For example, a weighted sum of 200 gives 200
            // % 11 = 2, so the last char must be X.
            char sourceVal = mulriptioArr[sum % 11];  
        	return (sourceVal == IDcard.charAt(17));
		}
    	return false;
	}
	
	/**
	 * Null or "" gives "0". Otherwise the input is trimmed and returned, so "  " becomes "" rather
	 * than "0", and non-digits are kept.
	 */
	public static String getNumFromString(String num) {
		String ret = "";
		if (num != null && !num.equals("")) {
			ret = num.trim();
			return ret;
		}
		ret = "0";
		return ret;
	}
	
	/**
	 * Maps null to "" and returns any other input unchanged.
	 */
	public static String getLegalString(String str){
		String ret = "";
		if (str == null) {
			return ret;
		}
		ret = str;
		return ret;
	}


}
