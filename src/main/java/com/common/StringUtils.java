package com.common;

/**
 * 表示字符串的相关要功能
 * 
 *
 */
public class StringUtils {
	
	/**
	 * 判断 字符串 是否存在
	 * 
	 * @param srcString
	 * @return
	 */
	public static boolean hasText(String srcString){
		if(srcString != null && srcString.length() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断 StringBuilder 生成的字符串 是否存在
	 * 
	 * @param stringBuilder
	 * @return
	 */
	public static boolean hasText(StringBuilder stringBuilder){
		if(stringBuilder != null && stringBuilder.toString().length() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断 StringBuffer 生成的字符串 是否存在
	 * 
	 * @param stringBuffer
	 * @return
	 */
	public static boolean hasText(StringBuffer stringBuffer){
		if(stringBuffer != null && stringBuffer.toString().length() > 0){
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isObjNotNull(Object object){
		if(object != null){
			return true;
		}else{
			return false;
		}
		
	}


}
